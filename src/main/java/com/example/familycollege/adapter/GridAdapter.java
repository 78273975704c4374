/*
 * Starts empty and is filled through setList, which swaps in the caller's list and redraws the
 * grid. Cells reuse recycled views.
 */
package com.example.familycollege.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendafen.R;
import com.example.familycollege.bean.QuestionLibData;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of names: one item_word_text cell (its title view) per QuestionLibData.
 */
public class GridAdapter extends BaseListAdapter<QuestionLibData> {

	public GridAdapter(Context context) {
		super(context, new ArrayList<QuestionLibData>());
	}

	public void setList(List<QuestionLibData> list) {
		// The given list itself is kept, not copied. A null list shows an empty grid, since
		// getCount then returns 0.
		mValues = list;
		notifyDataSetChanged();
	}

	@Override
	protected View getItemView(View convertView, int pos) {
		// Only a missing view is inflated; a recycled one just gets its text replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_word_text, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(mValues.get(pos).getName());
		return convertView;
	}
}
