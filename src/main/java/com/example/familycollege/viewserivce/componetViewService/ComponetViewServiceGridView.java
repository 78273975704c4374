/*
 * Shows resources loaded for `id` in a grid whose cell layout comes from the constructor, and
 * handles clicks from the cells. The adapter is given this object as its click listener, so taps
 * on a cell's "up" view or its row arrive in onClick. getView submits a SubjectDataLoader, and the
 * handler appends results sent with message 1.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.adapter.GeneralGridAdapter;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.service.PrivateDataSaver;
import com.java.common.service.CommonEnum;

import java.util.ArrayList;
import java.util.List;

/**
 *  GridView接口
 *  1、获取视图  2、初始化
 */
public class ComponetViewServiceGridView extends ComponetViewService  implements View.OnClickListener{

	/*
	 * GridView 组件
	 */
	GridView gridView;
	/*
	 * 自定义的Adapter类
	 */
	private GeneralGridAdapter adapter;

	private List<Resource> resouceDataList = new ArrayList<Resource>();
	/*
	 * 列表项布局
	 */
	int layoutID;

	/**
	 * The cell layout is handed to the adapter; for example, ComponetViewServiceGridViewUpAndPrice
	 * passes item_grid_up_and_price.
	 */
	public ComponetViewServiceGridView(int layoutID) {
		this.layoutID = layoutID;
	}

	@Override
	public View getView() {
		UtilsLog.e("GRIDVIEW");
		View view = mInflater.inflate(R.layout.view_gridview, null);
		gridView = (GridView) view.findViewById(R.id.gridView);
		adapter = new GeneralGridAdapter(activity, resouceDataList, layoutID, this);
		gridView.setAdapter(adapter);
		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id, handleMessageService, activity);
		NetworkLoaderService networkLoaderService = new NetworkLoaderService(subjectDataLoader, handleMessageService.getBaseHandleMessageService());
		networkLoaderService.submit();
		return view;
	}

	@Override
	public void onClick(View v) {
		// Each clicked view's tag must be its Resource.
		Resource data = (Resource) v.getTag();
		switch (v.getId()) {
			case R.id.up:
				// The save is submitted with type Up, and its replies go back through this
				// object's own handler.
				PrivateDataSaver dataSaver = new PrivateDataSaver(data, CommonEnum.HandlerType.Up, handleMessageService.getHandler(), activity);
				NetworkLoaderService networkLoaderService = new NetworkLoaderService(dataSaver, handleMessageService.getBaseHandleMessageService());
				networkLoaderService.submit();
				// The count rises locally at once, without waiting for the save, and the refresh
				// shows it immediately.
				data.upCount++;
				adapter.notifyDataSetChanged();
				break;
			case R.id.row:
				Bundle bundle = new Bundle();
				bundle.putSerializable("resource", data);
				UIUtils.nextPage(activity, WebViewActivity.class, bundle);
				break;
		}

	}

	/*
	 * handler处理方法
	 */
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		/*
		 * 获取数据，添加到resouceDataList中，并更新视图
		 */
		@Override
		public void handleMessage(Message msg) {
			UtilsLog.e("GRIDVIEWDATA");
			// Only message 1 with a payload is used; its list is appended to, never replaced.
			if (msg.what == 1 && msg.obj != null) {
				resouceDataList.addAll((List<Resource>) msg.obj);
				UtilsLog.e(resouceDataList.toString());
				adapter.notifyDataSetChanged();
			}
		}

	};


}
