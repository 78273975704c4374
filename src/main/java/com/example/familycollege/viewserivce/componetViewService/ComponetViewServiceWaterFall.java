/*
 * Shows items in several columns through a waterfall adapter, and at the same time loads resources
 * for this component's id in the background. If subjects were supplied, the adapter is built from
 * them with an extra mode argument of 1. If not, the adapter is bound to resouceDataList, which
 * the handler fills when the loaded data arrives. The handler then calls init2 to redraw.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.R;
import com.example.familycollege.adapter.WaterfallAdapter;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.widget.MultiColumnListView;

import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceWaterFall extends ComponetViewService {
	private View view;
	private MultiColumnListView waterfallView;
	private WaterfallAdapter adapter;
	private NetworkLoaderService networkLoaderService;
	private List<Resource> resouceDataList = new ArrayList<Resource>();
	/**
	 * Only a non-null List is accepted. Its items are added to any already in the list and are
	 * never cleared.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null&&(msg.obj instanceof List<?>)) {
				resouceDataList.addAll((List<Resource>) msg.obj);
				init2();
			}
		}
	};

	@Override
	public View getView() {
		view = mInflater.inflate(R.layout.view_water_fall, null);
		waterfallView = (MultiColumnListView) view.findViewById(R.id.water_list);
		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id, handleMessageService, activity);
		networkLoaderService = new NetworkLoaderService(subjectDataLoader,handleMessageService.getBaseHandleMessageService());
		
		networkLoaderService.submit();
		if (subjects!=null) {
		    Log.e("mingren",subjects.toString());
		}
		
		// In this branch the adapter holds subjects, so data added to resouceDataList later is not
		// part of this adapter.
		if (subjects!=null) {
			 Log.e("mingren","1");
			adapter = new WaterfallAdapter(subjects, activity,1);
			waterfallView.setAdapter(adapter);
		}else{		  
		  // The adapter keeps this same list object, so items added by the handler appear after
		  // notifyDataSetChanged.
		  adapter = new WaterfallAdapter(resouceDataList, activity);
		  waterfallView.setAdapter(adapter);
		 }
		return view;
	}
	
	/**
	 * This relies on adapter having been assigned in getView.
	 */
	private void init2(){
		  adapter.notifyDataSetChanged();
	}
	
}
