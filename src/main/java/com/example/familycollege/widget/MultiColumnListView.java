/*
 * Keeps two vertical LinearLayouts as its only children and refills them from the adapter whenever
 * it is set or reports a change. Each fill drops every cell and asks the adapter for new ones.
 */
package com.example.familycollege.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Waterfall list: its adapter's views stacked in two columns side by side, item i in column
 * i % 2, so each column keeps its cells' own heights. The columns are built again whenever the
 * adapter's data changes.
 */
public class MultiColumnListView extends LinearLayout {

	private static final int COLUMN_COUNT = 2;
	private ListAdapter mAdapter;
	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	public MultiColumnListView(Context context) {
		super(context);
		init(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		for (int i = 0; i < COLUMN_COUNT; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(VERTICAL);
			// Zero width with weight 1 splits the row's width equally between the two columns.
			addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillColumns();
	}

	private void fillColumns() {
		// getChildAt relies on the two columns from init being the only children.
		for (int i = 0; i < COLUMN_COUNT; i++) {
			((LinearLayout) getChildAt(i)).removeAllViews();
		}
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// With five items, 0, 2 and 4 go to the left column and 1 and 3 to the right.
			LinearLayout column = (LinearLayout) getChildAt(i % COLUMN_COUNT);
			// No recycled view is passed, so the adapter makes a fresh cell for each item on every
			// fill.
			View item = mAdapter.getView(i, null, column);
			column.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
