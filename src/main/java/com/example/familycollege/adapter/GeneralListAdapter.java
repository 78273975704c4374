/*
 * Binds Resource items into list rows from a caller-chosen layout, so one adapter drives several
 * screens whose layouts hold different subsets of views; each view is looked up once and bound
 * only if present. The imageState flag fixes the image path at construction: 0 loads small list
 * icons with a placeholder, any other value loads the big icon sized to the screen width measured
 * then. Row, ask, attention, up and comment views share one click listener and carry their
 * Resource in the tag. The optional Function string can stripe titles by position, and a more
 * label toggles the introduction's height.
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
import com.android.base.service.SharedPreferenceService;
import com.fendafen.R;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GeneralListAdapter extends BaseListAdapter<Resource> {

	private int layoutId;
	private View.OnClickListener listenter;
	
	/**
	 * 0 means small list icons; any other value means big icons sized by screenWidth.
	 */
	private int imageState = 0;
	
	/**
	 * Only "changeColor" has an effect; the empty default leaves title colors as the layout set
	 * them.
	 */
	String Function ="";
	
	private ImageLoaderService imageLoaderService;
	private DisplayImageOptions options;
	int screenWidth;
	
	public GeneralListAdapter(Context context, List<Resource> values, int layoutId,View.OnClickListener listenter,int imageState) {
		super(context, values);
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
	
	/**
	 * Same setup as the five-argument constructor plus the Function mode; the two bodies repeat
	 * each other, so a change to one must be made in both.
	 */
	public GeneralListAdapter(Context context, List<Resource> values, int layoutId,View.OnClickListener listenter,int imageState,String Function) {
		super(context, values);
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(layoutId, null);
			
			holder.row = (RelativeLayout)convertView.findViewById(R.id.row);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.time_text = (TextView)convertView.findViewById(R.id.time_text);
			holder.reply_number = (TextView)convertView.findViewById(R.id.reply_number);
			holder.ivPhoto = (RoundedImageView)convertView.findViewById(R.id.ivPhoto);
			holder.ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
			holder.simple = (TextView)convertView.findViewById(R.id.simple);
			holder.mark = (TextView)convertView.findViewById(R.id.mark);
			
			holder.up = (TextView)convertView.findViewById(R.id.up);
			holder.comment = (TextView)convertView.findViewById(R.id.comment);
			holder.askButton = (TextView)convertView.findViewById(R.id.askButton);
			
			holder.Professor = (TextView)convertView.findViewById(R.id.Professor);
			holder.attention = (TextView)convertView.findViewById(R.id.attention);
			holder.ability = (TextView)convertView.findViewById(R.id.ability);	
			holder.more = (TextView)convertView.findViewById(R.id.more);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		Resource messageData = mValues.get(pos);
		
		if(holder.row != null){
			holder.row.setTag(messageData);
			holder.row.setOnClickListener(listenter);
		}
		
		if(holder.askButton != null){
			holder.askButton.setTag(messageData);
			holder.askButton.setOnClickListener(listenter);
		}
		
		if(holder.attention != null){
			holder.attention.setTag(messageData);
			holder.attention.setOnClickListener(listenter);	
			// Followed state lives in shared preferences under the item id joined to the current
			// user name, so each user has their own flag; id 42 and user name "u1" read key
			// "42u1", false when absent. Both services are built again on every bind.
			SharedUserService user=new SharedUserService((Activity)mContext);
			SharedPreferenceService sharePre=new SharedPreferenceService((Activity)mContext);			
			String key=messageData.getId()+user.getUserName();
			if(sharePre.getValue(key, false)){
				// Both branches set a background, so a recycled row never keeps the previous
				// item's state.
				holder.attention.setBackgroundResource(R.drawable.yiguanzhu);
			}else{
				holder.attention.setBackgroundResource(R.drawable.guanzhu);	
			}
		}
		
		if(holder.up != null){
			holder.up.setTag(messageData);
			holder.up.setOnClickListener(listenter);
		}
		
		if(holder.comment != null){
			holder.comment.setTag(messageData);
			holder.comment.setOnClickListener(listenter);
		}
		
		if(holder.title != null){
			if("changeColor".equals(Function)){
				// Even positions get the darker gray and odd positions the lighter one: pos 0
				// gives 0xff333333, pos 1 gives 0xff666666.
				if (pos%2 == 0) {
					holder.title.setTextColor(0xff333333);
				}else {
					holder.title.setTextColor(0xff666666);
				}
			}
			
			holder.title.setText(messageData.title);
		}
		
		if(holder.time_text != null)
			holder.time_text.setText("提问时间：" + messageData.getAskDate());
		
		if(holder.reply_number != null)
			holder.reply_number.setText("回复数" + messageData.getReplyNumber());
		
		if(holder.simple != null){
			holder.simple.setText(messageData.getIntroduce());
			final ViewHolder finalHolder = holder;
			// The line count is only known after layout, so the check is posted to run once the
			// text is measured; fewer than 3 lines hides more, 3 or more shows it.
			holder.simple.post(new Runnable() {
	               @Override
	               public void run() {
	                   if ( finalHolder.simple.getLineCount() < 3) {
	                	   if(finalHolder.more != null)
	                		   finalHolder.more.setVisibility(View.GONE);
	                   }else {
	                	   if(finalHolder.more != null)
	                		   finalHolder.more.setVisibility(View.VISIBLE);
	                   }
	               }
	       });
		}
		
		if(holder.mark != null)
			holder.mark.setText(messageData.getMark());
		
		if(holder.name !=null)
			holder.name.setText(messageData.getName());
		
		if(holder.ability != null)
			holder.ability.setText(messageData.getArea());
		
		if(holder.Professor !=null)
			holder.Professor.setText(messageData.getProfessor());
		
		if(holder.more !=null){
			final ViewHolder finalHolder = holder;
			// The toggle decides by comparing its own label text, so that text must match the
			// literal exactly. It expands to 20 lines or collapses back to 3. A layout that has
			// more must also have simple, or this throws. A reused row starts collapsed.
			holder.simple.setMaxLines(3);
			holder.more.setText("更多");
			holder.more.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if("更多".equals(finalHolder.more.getText().toString())){
						finalHolder.simple.setMaxLines(20);
						finalHolder.more.setText("收起");
					}else{
						finalHolder.simple.setMaxLines(3);	
						finalHolder.more.setText("更多");
					}
				}
			});
		}
		
		if(holder.ivPhoto != null){
			// Both image views follow the same mode: small icons come from getListIconUrl, big
			// icons from the listBigIconUrl field scaled with screenWidth.
			if (imageState == 0) {
				imageLoaderService.show(messageData.getListIconUrl(), holder.ivPhoto);
			}else {
				imageLoaderService.showBigIcon(messageData.listBigIconUrl, holder.ivPhoto,screenWidth);
			}
			
		}
		
		if (holder.ivIcon != null) {
			if (imageState == 0) {
				imageLoaderService.show(messageData.getListIconUrl(), holder.ivIcon);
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
		
		public TextView more;
	}

}
