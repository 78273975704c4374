/*
 * Binds Subject items into rows of a caller-chosen layout, looking up only the row, title, simple
 * and two image views and binding each one that is present. Unlike the Resource adapters, the row
 * tag holds the position as an Integer instead of the item, so the shared click listener must
 * index into its own copy of the list. The imageState passed at construction picks small icons
 * from the icon field with a placeholder, or big icons from listBigIconUrl scaled to the screen
 * width. A Function of "changeColor" stripes titles by row position.
 */
package com.example.familycollege.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.fendafen.R;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SubjectListAdapter extends BaseListAdapter<Subject> {

	private int layoutId;
	private View.OnClickListener listenter;
	
	private int imageState = 0;
	
	private ImageLoaderService imageLoaderService;
	private DisplayImageOptions options;
	int screenWidth;
	/**
	 * Stays null with the five-argument constructor; the equals check is called on the literal, so
	 * a null here just skips the striping.
	 */
	String Function;
	public SubjectListAdapter(Context context, List<Subject> subjects, int layoutId,View.OnClickListener listenter,int imageState) {
		super(context, subjects);
		this.layoutId = layoutId;
		this.listenter = listenter;
		this.imageState = imageState;
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth=metric.widthPixels;
		
		if(imageState == 0){
			imageLoaderService  = new ImageLoaderService(R.drawable.imageloading);
		}else{
			imageLoaderService = new ImageLoaderService(-1,0);
		}
	}
	public SubjectListAdapter(Context context, List<Subject> subjects, int layoutId,View.OnClickListener listenter,int imageState,String Function) {
		super(context, subjects);
		this.layoutId = layoutId;
		this.listenter = listenter;
		this.imageState = imageState;
		this.Function = Function;
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth=metric.widthPixels;
		
		if(imageState == 0){
			imageLoaderService  = new ImageLoaderService(R.drawable.imageloading);
		}else{
			imageLoaderService = new ImageLoaderService(-1,0);
		}
	}
	

	@Override
	protected View getItemView(View convertView, int pos) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(layoutId, null);
			
			holder.row = (RelativeLayout)convertView.findViewById(R.id.row);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.ivPhoto = (RoundedImageView)convertView.findViewById(R.id.ivPhoto);
			holder.ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
			holder.simple = (TextView)convertView.findViewById(R.id.simple);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		Subject messageData = mValues.get(pos);
		if (holder.row != null){
			// The position, not the Subject, goes in the tag, so a listener that casts the tag to
			// Subject throws ClassCastException.
			holder.row.setTag(pos);
			holder.row.setOnClickListener(listenter);
		}
		
		if(holder.title != null)
		{
			if ("changeColor".equals(Function)) {
				// Even positions are darker than odd ones: pos 0 gives 0xff333333, pos 1 gives
				// 0xff666666.
				if (pos%2 == 0) {
					holder.title.setTextColor(0xff333333);
				}else {
					holder.title.setTextColor(0xff666666);
				}
			}
			
			holder.title.setText(messageData.title);
		}
		
		if(holder.simple != null)
			holder.simple.setText(messageData.desc);
		
		if(holder.ivPhoto != null){
			if (imageState == 0) {
				// Small mode reads the icon field, while big mode reads listBigIconUrl with the
				// screen width.
				imageLoaderService.show(messageData.icon, holder.ivPhoto);
			}else {
				imageLoaderService.showBigIcon(messageData.listBigIconUrl, holder.ivPhoto,screenWidth);
			}
		}
		if (holder.ivIcon != null) {
			if (imageState == 0) {
				imageLoaderService.show(messageData.icon, holder.ivIcon);
			}else {
				imageLoaderService.showBigIcon(messageData.listBigIconUrl, holder.ivIcon,screenWidth);
			}
		}
		return convertView;
	}
	
	public class ViewHolder{
		public RelativeLayout row;
		public TextView title;
		public TextView time_text;
		public TextView reply_number;
		public ImageView ivIcon;
		public RoundedImageView ivPhoto;
		public TextView simple;
		public TextView mark;
		public TextView Professor;
		public TextView name;
		public TextView up;
		public TextView comment;
		public TextView attention;
		public TextView ability;
		public TextView askButton;

	}
}
