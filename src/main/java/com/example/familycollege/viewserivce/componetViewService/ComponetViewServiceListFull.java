/*
 * Builds a vertical list from one of two sources and routes taps on the widgets inside its rows.
 * With inherited subjects, getView shows a copy of them through SubjectListAdapter. Otherwise it
 * shows resouceDataList through GeneralListAdapter and submits a SubjectDataLoader, whose answer
 * handleMessageService appends. The constructors choose the row layout and, where given, the list
 * layout, an image mode and a Function string, all passed on to the adapter. onClick reads each
 * tapped view's tag as an Integer position when subjects exist, or as a Resource otherwise.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.adapter.GeneralListAdapter;
import com.example.familycollege.adapter.SubjectListAdapter;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 后台列表
 *
 */
public  class ComponetViewServiceListFull extends ComponetViewService implements  View.OnClickListener{

	private ListView mListView;

	private GeneralListAdapter adapter;
	private SubjectListAdapter subAdapter;
	private List<Resource> resouceDataList = new ArrayList<Resource>();
	
	int itemLayoutID ;
	int defaultLayoutList= R.layout.view_mylist;
	/**
	 * Stays view_mylist unless the three-argument constructor replaces it.
	 */
	int layoutList = defaultLayoutList;
	/**
	 * 0 unless a constructor sets it; it is passed unchanged to whichever adapter getView builds.
	 */
	int imageState = 0;
	/**
	 * Null unless the String constructor sets it; it is also handed on to the adapter.
	 */
	String Function;
	
	private NetworkLoaderService networkLoaderService;
	
	public ComponetViewServiceListFull(int listitemLayout){
		this.itemLayoutID = listitemLayout;
	}
	public ComponetViewServiceListFull(int listitemLayout, int imageState){
		this.itemLayoutID = listitemLayout;
		this.imageState = imageState;
	}
	public ComponetViewServiceListFull(int listitemLayout, int listLayout, int imageState){
		this.itemLayoutID = listitemLayout;
		this.layoutList = listLayout;
		this.imageState = imageState;
	}
	public ComponetViewServiceListFull(int listitemLayout, String Function){
		this.itemLayoutID = listitemLayout;
		this.Function =Function;
	}
	
	@Override
	public View getView() {
		View view = mInflater.inflate(layoutList, null);
		mListView = (ListView) view.findViewById(R.id.myListView);
		
		if(subjects != null){
			UtilsLog.e("GETVIEW");
			// The adapter gets a list of its own, so changes to its rows do not touch subjects.
			List<Subject> subjectsCopy = new ArrayList<Subject>();
			subjectsCopy.addAll(subjects);
			// This service is passed to the adapter as the click listener, which is how row taps
			// reach onClick.
			subAdapter= new SubjectListAdapter(activity, subjectsCopy, itemLayoutID, ComponetViewServiceListFull.this, imageState, Function);
			mListView.setAdapter(subAdapter);
		}else{
			UtilsLog.e("listFull");
			adapter = new GeneralListAdapter(activity,resouceDataList,itemLayoutID, ComponetViewServiceListFull.this, imageState, Function);
			mListView.setAdapter(adapter);
			
			SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id, handleMessageService, activity);
			networkLoaderService = new NetworkLoaderService(subjectDataLoader, handleMessageService.getBaseHandleMessageService());
			networkLoaderService.submit();
		}
		return view;
		
	}

	
	/**
	 * The only msg.what value handled below; messages with any other value are ignored.
	 */
	protected static final int LoadSuccess = 1;
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			
			case LoadSuccess:
				if(msg.obj!=null){
					// Items are appended, so each answer adds to the rows already shown.
					resouceDataList.addAll((List<Resource>)msg.obj);
					UtilsLog.e(resouceDataList.toString());
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	

	@Override
	public void onClick(View v) {
		// Both start with defaults, an empty Resource and position 0. Only the one that fits the
		// current source is replaced from the tag.
		Resource data = new  Resource();
		int position = 0;
   		if(subjects != null){
   			// The cast requires the tag to be an Integer. In the resource branch below, the tag
   			// must be a Resource instead.
   			position =  (Integer)v.getTag();
   		}else{
   			data =(Resource) v.getTag();
   		}
		

   		
		switch (v.getId()) {
		case R.id.up:
			UIUtils.showMsg(activity, "点赞成功");
			break;
		case R.id.attention:
			UIUtils.showMsg(activity, "已关注");
			break;
		// A row tap opens NextActivity with the subject at position when subjects exist. Otherwise
		// it opens WebViewActivity with the tagged Resource under the key "resource".
		case R.id.row:
			if(subjects!= null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("showtype", subjects
						.get(position));
				UIUtils.nextPage(activity, NextActivity.class, bundle);
			}else{
			Bundle bundle = new Bundle();
			bundle.putSerializable("resource", data);
			UIUtils.nextPage(activity, WebViewActivity.class, bundle);
			}
			break;
		case R.id.comment:
			UIUtils.showMsg(activity, "进入评论");

			
			break;
		case R.id.askButton:
			UIUtils.showMsg(activity, "提问按钮");
			break;
		default:

			break;
		}
	}

}
