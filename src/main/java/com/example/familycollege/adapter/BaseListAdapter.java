package com.example.familycollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a caller's list. It keeps the list itself, so changes to it show after
 * notifyDataSetChanged. Subclasses build each row in getItemView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mValues;

	public BaseListAdapter(Context context, List<T> values) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mValues = values;
	}

	protected abstract View getItemView(View convertView, int position);

	@Override
	public int getCount() {
		return mValues == null ? 0 : mValues.size();
	}

	@Override
	public Object getItem(int position) {
		return mValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(convertView, position);
	}
}
