/*
 * Shows the subjects as a compact grid of icon-and-title cells, and opens NextActivity with the
 * tapped subject under "showtype". getView copies subjects into listdata, which a new
 * GeneralGridAdapter then renders. The adapter reuses recycled cells through ViewHolder tags and
 * draws every cell's image with the image loader built in the constructor.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.utils.UIUtils;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.adapter.BaseListAdapter;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *  Grid compact接口
 *  1、获取视图  2、初始化
 *  用于加载图片
 */
public class ComponetViewServiceGridCompact extends ComponetViewService {

	MyGridView gridView;
	private GeneralGridAdapter adpter;
	private List<Subject> listdata = new ArrayList<Subject>();
	private ImageLoaderService imageLoaderService;
	private boolean isHandleSubject = false;


	public ComponetViewServiceGridCompact(boolean isHandleSubject) {
		this.isHandleSubject = isHandleSubject;
		// One loader per instance is shared by every cell, with imageloading as the placeholder
		// while images load.
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
	}

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.module_go_lib, null);
		// Subjects are copied into listdata on each getView call, in place of what an earlier
		// call copied.
		listdata.clear();
		if(subjects!=null){
			listdata.addAll(subjects);
		}
		initView(view);
		return view;
	}

	private void initView(View view) {
		gridView = (MyGridView) view.findViewById(R.id.myGrid);
		// A fresh adapter is bound to listdata on each getView, so it shows whatever the copy
		// above just produced.
		adpter = new GeneralGridAdapter(activity, listdata);
		gridView.setAdapter(adpter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes subjects directly, which matches listdata because getView
				// copied subjects in the same order, as long as subjects is not replaced
				// afterwards.
				bundle.putSerializable("showtype", subjects.get(position));
				UIUtils.nextPage(activity, NextActivity.class, bundle);
			}
		});
	}


	public class GeneralGridAdapter extends BaseListAdapter<Subject> {

		public GeneralGridAdapter(Context context, List<Subject> values) {
			super(context, values);
		}

		@Override
		protected View getItemView(View convertView, int pos) {
			ViewHolder holder;
			// A new cell is inflated and its holder cached in its tag only when there is no
			// recycled view to reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_lib_grid, null);
				holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Subject messageData = mValues.get(pos);
			holder.name.setText(messageData.title);
			// Each cell's image comes from the subject's gridIconUrl.
			imageLoaderService.show(messageData.gridIconUrl, holder.ivPhoto);
			return convertView;
		}

		public class ViewHolder {
			private TextView name;
			private ImageView ivPhoto;
		}
	}
}
