/*
 * Feeds a grid of image tiles from either a Subject list or a Resource list, depending on which
 * constructor ran; whenever subjects is non-null it wins in getCount, getView and the click
 * handler. Each tile loads its list icon URL through Universal Image Loader with shared display
 * options, showing a progress bar while loading and hiding it on completion or failure. Tapping a
 * tile opens the next screen with the tapped item placed in a Bundle.
 */
package com.example.familycollege.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.base.service.PageStarterService;
import com.android.base.utils.UIUtils;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class WaterfallAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so with the Subject constructor it stays empty and subjects alone decides
	 * count and content.
	 */
	private List<Resource> resouceDataList = new ArrayList<Resource>();
	private List<Subject> subjects;
	private Context context;
	private int type = 0;
	private DisplayImageOptions defaultOptions;

	public WaterfallAdapter(List<Resource> resourceDataList, Context context) {
		this.resouceDataList = resourceDataList;
		this.context = context;
		
		// One placeholder is used for an empty URI, a failure and while loading; images are cached
		// in memory and on disk, fade in over 50 ms, decode as RGB_565 (2 bytes per pixel instead
		// of 4) and scale exactly to the view.
		defaultOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.imageloading)
			.showImageOnFail(R.drawable.imageloading)
			.showImageOnLoading(R.drawable.imageloading)
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.displayer(new FadeInBitmapDisplayer(50))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	}
	
	public WaterfallAdapter(List<Subject> subjects, Context context,int type) {
		this.subjects = subjects;
		this.context = context;
		this.type = type;
		
		defaultOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.imageloading)
			.showImageOnFail(R.drawable.imageloading)
			.showImageOnLoading(R.drawable.imageloading)
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.displayer(new FadeInBitmapDisplayer(50))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	}

	@Override
	public int getCount() {
		
		// Subjects take priority; the Resource list is counted only when subjects is null, and a
		// null list counts as 0.
		if (subjects != null) {
			return subjects != null ? subjects.size() : 0;
		}else {
			return resouceDataList != null ? resouceDataList.size() : 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		if(view == null){
			holder = new Holder();
			// Every tile uses image_item, whichever list backs the adapter.
			view = LayoutInflater.from(context).inflate(R.layout.image_item, null);
			holder.ivIcon = (ImageView) view.findViewById(R.id.row_icon);
			
			holder.pbLoad = (ProgressBar) view.findViewById(R.id.pb_load);
			
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		
		String url = null;
		// Subjects expose the icon URL as the listIconUrl field, Resources through getListIconUrl.
		if (subjects != null) {
			url = subjects.get(position).listIconUrl;
		}else {
			url = resouceDataList.get(position).getListIconUrl();
		}
		
		final Holder finalHolder = holder;
		// The anonymous listener needs a final reference to the holder to toggle that tile's
		// progress bar.
		ImageLoader.getInstance().displayImage(url, holder.ivIcon, defaultOptions, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				finalHolder.pbLoad.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				String message = null;
			      // Only out-of-memory and unknown failures show a toast; every failure type still
			      // hides the progress bar below.
			      switch (failReason.getType()) {
			        case OUT_OF_MEMORY:
			          message = "内存不足";
			          Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			          break;
			        case UNKNOWN:
			          message = "Unknown error";
			          Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			          break;
			        default:
			          break;
			      }
			      
					finalHolder.pbLoad.setVisibility(View.GONE);
			      
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				finalHolder.pbLoad.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		
		// A new listener is set on every bind so it captures the current position, not the one
		// from when the view was first created.
		holder.ivIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("TAG", "image click");
				
				if (subjects != null) {
					Bundle bundle = new Bundle();
					// Subjects go to NextActivity under "showtype", and resources go to
					// WebViewActivity under "resource".
					bundle.putSerializable("showtype", subjects.get(position));
					UIUtils.nextPage((Activity) context,NextActivity.class, bundle);
				}else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("resource", resouceDataList.get(position));
					// Both paths cast context to Activity, so the adapter needs an Activity
					// context to open the next screen.
					PageStarterService pss =  new PageStarterService((Activity)context);
					pss.nextPage(WebViewActivity.class, bundle);
				}
				
			}
		});

		return view;
	}
	
}
