/*
 * Builds one list screen that shows either the sub-subjects of the current subject or, when there
 * are none, the resources loaded over the network for id. getView picks the mode and installs the
 * matching adapter. In resource mode it also submits a SubjectDataLoader, whose results and errors
 * come back through handleMessageService as message codes. Row buttons call back into onClick,
 * which reads each clicked view's tag as a position or as a Resource, depending on the same mode.
 * Pull-to-refresh resubmits the stored loader, and onLoad ends the refresh animation after each
 * reply.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.SharedPreferenceService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.LoginActivity;
import com.fendafen.MessageActivity;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.adapter.GeneralListAdapter;
import com.example.familycollege.adapter.SubjectListAdapter;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.PrivateDataSaver;
import com.example.familycollege.service.WaittingService;
import com.example.familycollege.viewserivce.ComparatorRessouceByOrder;
import com.example.familycollege.viewserivce.ComparatorSubjectByOrder;
import com.example.familycollege.widget.XListView;
import com.java.common.service.CommonEnum;
import com.java.common.service.Service;
import com.java.common.service.StringService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComponetViewServiceListView extends ComponetViewService implements View.OnClickListener,XListView.IXListViewListener{

	private XListView mListView;
	/**
	 * Backing list shared with GeneralListAdapter; it is cleared and refilled in place so the
	 * adapter keeps seeing the same list object.
	 */
	private List<Resource> resouceDataList=new ArrayList<Resource>();
	private int layoutID;
	private String showText="";
	/**
	 * Passed to both adapters; the only-image variant passes 1 and every other variant keeps 0.
	 */
	private int			imageState	= 0;
	private Boolean	isOrder	= false;
	private WaittingService	waittingService;
	private TextView noData;

	private SubjectListAdapter subAdapter;
	private GeneralListAdapter adapter;
	/**
	 * Resource last chosen for attention; the what-1002 reply builds its preference key from this
	 * object's id, so it must be set before that request is sent.
	 */
	Resource attentionData=new Resource();
	FragmentActivity mActivity;
	NetworkLoaderService networkLoaderService;
	/**
	 * Each constructor fixes the row layout; this one also sets the adapter image mode.
	 */
	public ComponetViewServiceListView(int layoutID,int imageState) {
		super();
		this.layoutID=layoutID;
		this.imageState=imageState;
	}
	
	public ComponetViewServiceListView(int layoutID,Boolean isOrder) {
		super();
		this.layoutID=layoutID;
		this.isOrder=isOrder;
	}
	public ComponetViewServiceListView(int layoutID) {
		super();
		this.layoutID=layoutID;
	}
	
	@Override
	public View getView() {
		// Keeps the activity for handler code that runs later, when replies arrive.
		this.mActivity=activity;
		waittingService=new WaittingService(activity);
		View view = mInflater.inflate(R.layout.view_list, null);
		mListView = (XListView) view.findViewById(R.id.mListView);
		noData= (TextView) view.findViewById(R.id.noData);
		// Load-more is switched off, so only pull-to-refresh reaches this listener.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		//如果有子专题 填充子专题
		if(subjects!=null)
		{
			List<Subject>subList=new ArrayList<Subject>();
			// Sorting a copy leaves the order of the subjects list itself unchanged.
			subList.addAll(subjects);
			UtilsLog.e(subject.title+"下的子专题："+subjects.toString());
			Collections.sort(subList, new ComparatorSubjectByOrder());
			subAdapter=new SubjectListAdapter(activity, subList, layoutID, this,imageState);
			mListView.setAdapter(subAdapter);
		}
		else
		{//否则填充资源数据，
	
			adapter=new GeneralListAdapter(activity, resouceDataList, layoutID, this,imageState);
			mListView.setAdapter(adapter);
			
			// Resource mode starts with an empty list that fills on a what-1 reply; the loader is
			// kept in a field so onRefresh can submit it again.
			SubjectDataLoader subjectDataLoader=new SubjectDataLoader(id, handleMessageService, activity);
			networkLoaderService=new NetworkLoaderService(subjectDataLoader,handleMessageService.getBaseHandleMessageService());
			networkLoaderService.submit();
			// The dialog closes either on a non-null what-1 reply or on a what-10021 error.
			waittingService.showWaitingDialog();
		}
		
		return view;
	}
	
	/**
	 * Replies arrive here by message code: 1 carries the loaded resource list, 1002 follows an
	 * attention request, and 10021 carries an error text.
	 */
	HandleMessageService handleMessageService=new HandleMessageService(activity)
	{

		@Override
		public void handleMessage(Message msg) {

			switch(msg.what)
			{
			case 1:
				if(msg.obj!=null)
				{
					waittingService.closeWaitingDialog();
					// Replacing the contents rather than the list keeps GeneralListAdapter
					// pointing at the current data; a null payload is ignored.
					resouceDataList.clear();
					resouceDataList.addAll((List<Resource>) msg.obj);
					Collections.sort(resouceDataList, new ComparatorRessouceByOrder());
					UtilsLog.e(resouceDataList.toString());
					adapter.notifyDataSetChanged();
					onLoad();
					// An empty result shows the noData text over the empty list; rows hide it again.
					if(resouceDataList.size()==0)
					{
						noData.setVisibility(View.VISIBLE);
					}
					else
					{
						noData.setVisibility(View.GONE);
					}
				}
				break;
			case 1002:
				SharedUserService user=new SharedUserService(mActivity);
				SharedPreferenceService sharePre=new SharedPreferenceService(mActivity);
				// Key is the resource id followed by the user name (for example id 7 and user u1
				// give 7u1), so each user's follows are stored separately before the list is
				// redrawn.
				String key=attentionData.id+user.getUserName();
				sharePre.putValue(key,true);
				adapter.notifyDataSetChanged();
				break;
			case 10021:
				waittingService.closeWaitingDialog();
				onLoad();
				String errMsg=(String) msg.obj;
				StringService service=new StringService();
				// A null or empty error text falls back to a fixed message.
				if(service.isNullOrEmpty(errMsg))
				{
					errMsg="服务端出错";
				}
				PopDialogErrorService errorService=new PopDialogErrorService(mActivity);
				// The confirm callback does nothing and returns null.
				errorService.popDialog(errMsg, "确定", "取消",new Service() {
					
					@Override
					public Object service(Object arg) throws Exception {
						return null;
					}
				}, null);
				
				break;
			}
		}
		
	};


	@Override
	public void onClick(View v) {

		// Tags follow the mode: subject rows carry an Integer position and resource rows carry the
		// Resource itself; in subject mode data stays a new, empty Resource.
		Resource data=new Resource();
		int position=0;
		if(subjects!=null)
		{
			position=(Integer) v.getTag();
		}
		else
		{
			data=(Resource) v.getTag();
		}
		
		switch(v.getId())
		{
			case R.id.up:
				showText="点赞成功";
				// Submits an up request for the tapped resource; the reply comes back through
				// handleMessageService.
				PrivateDataSaver upDataLoader=new PrivateDataSaver(data, CommonEnum.HandlerType.Up, handleMessageService.getHandler(), activity);
				NetworkLoaderService upNetworkLoaderService=new NetworkLoaderService(upDataLoader,handleMessageService.getBaseHandleMessageService());
				upNetworkLoaderService.submit();
				break;
			case R.id.attention:
				showText="关注成功";
				// Stored before the login check so that a later what-1002 reply knows which
				// resource to mark.
				attentionData=data;
				//用于判断是否登录
				LoginCheckService loginCheckService=new LoginCheckService(activity);
				// If the user is not logged in, the login page opens with from=check and no
				// request is sent.
				if(!loginCheckService.testIsLogin())
				{
					PageStarterService pss=new PageStarterService(activity);
					pss.nextPage(LoginActivity.class, "from", "check");
					break;
				}
					
				PrivateDataSaver dataLoader=new PrivateDataSaver(data, CommonEnum.HandlerType.Attention, handleMessageService.getHandler(), activity);
				NetworkLoaderService networkLoaderService=new NetworkLoaderService(dataLoader,handleMessageService.getBaseHandleMessageService());
				networkLoaderService.submit();
				break;
			case R.id.row:
				
				if(subjects!=null)
				{
					Bundle bundle=new Bundle();
					// position indexes the sorted copy held by subAdapter, not the original
					// subjects order.
					bundle.putSerializable("showtype", (Subject) subAdapter.getItem(position));
					UIUtils.nextPage(activity, NextActivity.class, bundle);
					
				}	
				else
				{
					StringService stringService=new StringService();
					// A resource with neither a content URL nor a description opens nothing.
					if(stringService.isNullOrEmpty(data.getContentUrl())&&stringService.isNullOrEmpty(data.getDesc())){
						
					}else{
						Bundle bundle=new Bundle();
						bundle.putSerializable("resource", data);
						UIUtils.nextPage(activity, WebViewActivity.class, bundle);	
					}
						
				}
				
				break;
			case R.id.comment:
				UIUtils.showMsg(activity, "进入评论");
				break;
			case R.id.askButton:
				Bundle bundle=new Bundle();
				LoginCheckService askLoginCheckService=new LoginCheckService(activity);
				askLoginCheckService.nextPage(bundle, MessageActivity.class, LoginActivity.class);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UtilsLog.e("QWEQWEQWEQWEQWEQWEQWEQWEQWE");
	}
	
	
	@Override
	public void onRefresh() {
		// Only resource mode has a loader; in subject mode a refresh just ends the pull animation.
		if(networkLoaderService!=null)
		{
			networkLoaderService.submit();
		}
		else
		{
			onLoad();
		}
		
	}

	@Override
	public void onLoadMore() {
		
		
	}
	

	/**
	 * Ends both the header and footer animations and stamps the refresh time with a fixed text; it
	 * is called after each data or error reply.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	

}
