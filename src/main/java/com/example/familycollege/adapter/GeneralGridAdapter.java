/*
 * Binds a list of Resource items into grid cells inflated from a caller-chosen layout, reusing
 * each cell's views through a ViewHolder kept in the view tag. Each view lookup is optional, so
 * one adapter serves layouts that leave out any of the row, photo, title, price or up views.
 * Clicks on the row and on the up view go to one shared listener, which finds the clicked item
 * through the view's tag.
 */
package com.example.familycollege.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.fendafen.R;
import com.example.familycollege.bean.Resource;

import java.util.List;

public class GeneralGridAdapter extends BaseListAdapter<Resource> {

	int layoutId;
	View.OnClickListener listener;
	
	private ImageLoaderService imageLoaderService;
	
	public GeneralGridAdapter(Context context, List<Resource> values, int layoutId,View.OnClickListener listener) {
		super(context, values);
		this.layoutId = layoutId;
		this.listener = listener;
		
		// One ImageLoaderService per adapter, built with the loading drawable as its placeholder,
		// serves every cell's photo.
		imageLoaderService  = new ImageLoaderService(R.drawable.imageloading);
	}

	@Override
	protected View getItemView(View convertView, int pos) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with a null parent, so the root layout parameters of the item layout are
			// not resolved against the grid.
			convertView = mInflater.inflate(layoutId, null);
			
			holder.row = (RelativeLayout)convertView.findViewById(R.id.row);
			holder.ivPhoto = (ImageView)convertView.findViewById(R.id.ivPhoto);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.up = (TextView)convertView.findViewById(R.id.up);			
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		Resource messageData = mValues.get(pos);
		
		if(holder.row != null){
			// The tag carries the bound Resource so the shared listener can tell which item was
			// clicked; it is reset on every bind because a recycled cell shows a different item.
			holder.row.setTag(messageData);
			holder.row.setOnClickListener(listener);
		}
	
		if(holder.title != null)
			holder.title.setText(messageData.getTitle());
		
		if(holder.price != null)
			holder.price.setText("¥" + messageData.getPrice1());
		
		if(holder.up != null){
			holder.up.setTag(messageData);
			holder.up.setOnClickListener(listener);
			holder.up.setText(String.valueOf(messageData.getUpCount()));
		}
		
		if(holder.ivPhoto != null){
			imageLoaderService.show(messageData.gridIconUrl, holder.ivPhoto);
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		public RelativeLayout row;
		public ImageView ivPhoto;
		public TextView title;
		public TextView price;
		public TextView up;
	}
	

}
