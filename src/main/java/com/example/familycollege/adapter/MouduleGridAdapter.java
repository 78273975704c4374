/*
 * The caller chooses the cell layout, so one adapter can serve grids with different cell designs.
 * Each cell's views are found once and kept in a ViewHolder stored in the view's tag. Every bind
 * sets the title and hands the chosen image address to one shared ImageLoaderService.
 */
package com.example.familycollege.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.fendafen.R;
import com.example.familycollege.bean.Subject;
import com.java.common.service.StringService;

import java.util.List;

/**
 * Grid of a module's subjects: each cell shows the subject's title and its grid icon (its icon when
 * it has none). A layout holds only the views it shows (title, ivPhoto).
 */
public class MouduleGridAdapter extends BaseListAdapter<Subject> {

	private int layoutId;
	private ImageLoaderService imageLoaderService;

	public MouduleGridAdapter(Context context, List<Subject> values, int layoutId) {
		super(context, values);
		this.layoutId = layoutId;
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
	}

	@Override
	protected View getItemView(View convertView, int pos) {
		ViewHolder holder;
		// A new cell is inflated and its views are looked up once; a recycled cell takes them back
		// from its tag and skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(layoutId, null);
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Subject subject = mValues.get(pos);
		// findViewById returns null when the layout lacks a view, so each view is filled only when
		// it is present.
		if (holder.title != null) {
			holder.title.setText(subject.title);
		}
		if (holder.ivPhoto != null) {
			// When isNullOrEmpty holds for gridIconUrl, icon is loaded instead; for example, an
			// empty gridIconUrl with icon set loads icon.
			String url = new StringService().isNullOrEmpty(subject.gridIconUrl) ? subject.icon : subject.gridIconUrl;
			imageLoaderService.show(url, holder.ivPhoto);
		}
		return convertView;
	}

	/**
	 * Holds the views of one cell; either of them may be null when the layout lacks it.
	 */
	public class ViewHolder {
		private ImageView ivPhoto;
		private TextView title;
	}
}
