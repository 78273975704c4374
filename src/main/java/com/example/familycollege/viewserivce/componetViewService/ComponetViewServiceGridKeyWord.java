/*
 * Shows keyword resources loaded for `id` as a four-column grid of text cells. getView binds the
 * adapter to resouceDataList and submits a SubjectDataLoader. handleMessageService appends each
 * non-null result and refreshes the adapter. What a tap opens depends on subject.showPattern:
 * either a derived subject page in NextActivity or the tapped resource in a web view.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.adapter.BaseListAdapter;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid word接口
 * 1、获取视图  2、初始化
 */
public class ComponetViewServiceGridKeyWord extends ComponetViewService {

	private List<Resource> resouceDataList = new ArrayList<Resource>();

	MyGridView gridView;
	private GeneralGridAdapter adapter;
	int layoutID;


	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.module_go_lib, null);
		gridView = (MyGridView) view.findViewById(R.id.myGrid);
		adapter = new GeneralGridAdapter(activity, resouceDataList);
		gridView.setAdapter(adapter);
		// The load runs in the background, so its results arrive through the handler after getView
		// has returned.
		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id, handleMessageService, activity);
		NetworkLoaderService networkLoaderService = new NetworkLoaderService(subjectDataLoader, handleMessageService.getBaseHandleMessageService());
		networkLoaderService.submit();
		//gridview布局列数
		gridView.setNumColumns(4);
		//横向间距
		gridView.setHorizontalSpacing(2);
		//纵向间距
		gridView.setVerticalSpacing(2);

		// Opaque white background, so the 2px spacing shows as white gaps.
		gridView.setBackgroundColor(0xFFFFFFFF);


		/*
		 * 点击GridView事件
		 */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/*
			 * view点击事件的监听者
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes resouceDataList, the same list the adapter draws.
				int resId = resouceDataList.get(position).getId();
				//分割showpatten
				if (subject.showPattern > 1000) {
					Subject sub = new Subject();

					// Example: 12003 / 1000 is 12, which is below 1000, so the pattern becomes
					// 12003 % 1000 = 3. For 2000000 the quotient 2000 fails the test, so the
					// pattern becomes 2000.
					if ((subject.showPattern / 1000) < 1000) {
						// Packs the two ids, for example subject 5 and resource 27 give 50027. The
						// parts stay separable only while resId is below 10000.
						sub.id = subject.id * 10000 + resId;
						sub.showPattern = subject.showPattern % 1000;
						sub.type = subject.type;
						sub.topSpace = 0;
					} else {
						sub.id = subject.id * 10000 + resId;
						sub.showPattern = subject.showPattern / 1000;
						sub.type = subject.type;
						sub.topSpace = 0;
					}
					bundle.putSerializable("showtype", sub);
					UIUtils.nextPage(activity, NextActivity.class, bundle);
				} else {
					bundle.putSerializable("resource", resouceDataList.get(position));
					PageStarterService pageStarterService = new PageStarterService(activity);
					pageStarterService.nextPage(WebViewActivity.class, bundle);
				}
			}
		});
		return view;
	}


	public class GeneralGridAdapter extends BaseListAdapter<Resource> {

		public GeneralGridAdapter(Context context, List<Resource> values) {
			super(context, values);
		}

		@Override
		protected View getItemView(View convertView, int pos) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_word_text, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Resource messageData = mValues.get(pos);

			holder.title.setText(messageData.title);
			return convertView;
		}

		public class ViewHolder {
			private TextView title;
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
			// msg.what is not checked: any non-null payload is taken as a List<Resource> and
			// appended to whatever the list already holds.
			if (msg.obj != null) {
				resouceDataList.addAll((List<Resource>) msg.obj);
				UtilsLog.e(resouceDataList.toString());
				adapter.notifyDataSetChanged();
			}
		}

	};

}
