package com.example.familycollege.viewserivce.componetViewService;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendafen.R;
import com.example.familycollege.widget.HorizontalListView;

/**
 * Image-only form of ComponetViewServiceHorizontalList: the same resources, order and detail dialog
 * on tap, with each cell showing only its image.
 */
public class ComponetViewServiceHorizontalListOnlyImage extends ComponetViewServiceHorizontalList {

	@Override
	public View getView() {
		View view = super.getView();
		HorizontalListView listview = (HorizontalListView) view.findViewById(R.id.listView);
		listview.setAdapter(new OnlyImageAdapter());
		return view;
	}

	/**
	 * The cells of the list's own adapter with their texts hidden. Observers go to that adapter, so
	 * its notifyDataSetChanged reaches the list.
	 */
	class OnlyImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = adapter.getView(position, convertView, parent);
			cell.findViewById(R.id.name).setVisibility(View.GONE);
			cell.findViewById(R.id.department).setVisibility(View.GONE);
			return cell;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
