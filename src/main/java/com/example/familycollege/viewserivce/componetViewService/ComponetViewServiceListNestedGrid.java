/*
 * Shows a list of labels, each with a grid of names beneath it, all built from fixed arrays in
 * this class. getView inflates the layout, rebuilds listdata through initData and binds a new
 * QuestionAdapter to the list view. initData turns each label into a GeneralBean whose own
 * listdata holds one QuestionLibData per name. For each row, QuestionAdapter sets the label text
 * and fills the row's grid from that bean's names.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.R;
import com.example.familycollege.adapter.BaseListAdapter;
import com.example.familycollege.adapter.GridAdapter;
import com.example.familycollege.bean.GeneralBean;
import com.example.familycollege.bean.QuestionLibData;
import com.example.familycollege.widget.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceListNestedGrid extends ComponetViewService {
	private GridAdapter adapter;
	private List<GeneralBean> listdata = new ArrayList<GeneralBean>();

	/**
	 * Five labels give five list rows, and "行为习惯" appears twice, so two rows carry that text.
	 */
	private final String[] lable = { "幼儿园", "行为习惯","性教育", "行为习惯","性格培养"};
	/**
	 * 24 entries, where the second half repeats the first 12. Every label's grid receives all 24.
	 */
	private final String[] name = {
			"爱哭闹", "脾气大","爱打人", "不起床","总哭","自我管理","自信","冲突","一二三四","凑字数","兴趣爱好","宽容","爱哭闹", "脾气大","爱打人", "不起床","总哭","自我管理","自信","冲突","一二三四","凑字数","兴趣爱好","宽容" };
	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.view_serach_list_grid, null);
		initData();
 
		// This local adapter drives the outer list. The adapter field is a different object, the
		// grid adapter set for each row.
		QuestionAdapter adapter = new QuestionAdapter(activity, listdata);
		ListView mListView = (ListView) view.findViewById(R.id.mListView);
		mListView.setAdapter(adapter);

		return view;
	}

	private void initData() {
		// Every label gets the full name array: 5 labels × 24 names gives 120 grid items. What an
		// earlier call added is dropped first.
		listdata.clear();
		int length = lable.length;
		for (int i = 0; i < length; i++) {
			GeneralBean item = new GeneralBean();
			item.setName(lable[i]);
			listdata.add(item);
			for (int j = 0; j < name.length; j++) {
				QuestionLibData nameItem = new QuestionLibData();
				nameItem.setName(name[j]);
				// get(i) is the item just added, as listdata was emptied before the loop.
				listdata.get(i).listdata.add(nameItem);
			}
		}

	}


	public class QuestionAdapter extends BaseListAdapter<GeneralBean>{
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		
		public QuestionAdapter(Context context, List<GeneralBean> values) {
			super(context, values);
		}
		@Override
		protected View getItemView(View convertView, int pos) {
			ViewHolder holder;
			   if(convertView == null){
				   holder = new ViewHolder();
				   convertView = mInflater.inflate(R.layout.item_lib_lable, null);
				   holder.myGrid = (MyGridView) convertView.findViewById(R.id.myGrid);
				   holder.lable = (TextView) convertView.findViewById(R.id.lable);
				   convertView.setTag(holder);
			   } else{
					holder = (ViewHolder) convertView.getTag();
			   }
			   final GeneralBean messageData = mValues.get(pos);
				holder.lable.setText(messageData.getName());
				// A fresh GridAdapter is built on every call, even for a recycled row, so the grid
				// always shows this row's names. The field keeps only the most recently built one.
				adapter = new GridAdapter(activity);
				adapter.setList(messageData.listdata);
				holder.myGrid.setAdapter(adapter);
				holder.myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
					}
				});
			return convertView;
		}
		public class ViewHolder {
			private MyGridView myGrid;
			private TextView lable;
			
		}
	}
	
}
