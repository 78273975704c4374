/*
 * Shows a settings row with the size of the app's cache folder and clears caches when the row is
 * tapped. getView inflates the chosen layout, and findViews binds the row, shows the module or
 * subject icon at a height of 20dp and writes the current size into the text view. A tap runs
 * ClearCacheFunction, empties the image loader's memory and disk caches, then reads the size
 * again.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.android.AndroidInfoService;
import com.android.base.utils.DisplayUtil;
import com.fendafen.BaseActivity;
import com.fendafen.R;
import com.example.familycollege.function.ClearCacheFunction;
import com.example.familycollege.widget.DataCleanManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ComponetViewServiceCleanCache extends ComponetViewService{

	private RelativeLayout layout;
	private ImageView ivPhoto;
	private ImageLoaderService imageLoaderService;
	private TextView more;
	
	/**
	 * Layout to inflate; the int constructor replaces this default.
	 */
	int viewLayout = R.layout.view_function_clean_cache;

	public ComponetViewServiceCleanCache() {}

	public ComponetViewServiceCleanCache(int viewLayout) {
		this.viewLayout = viewLayout;
	}
	
	public View getView() {
		View view = mInflater.inflate(viewLayout,
				null);
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading,0);
		findViews(view);
		return view;
	}
	
	private void findViews(View view) {
		
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
		more = (TextView) view.findViewById(R.id.more);
		
		// The result of this first call is discarded; the text is set at the end of findViews.
		getFileSize();
		
		// When both module and subject are set, both icons are requested into the same ImageView,
		// subject second.
		if(module != null)
			imageLoaderService.showByHigh(module.icon, ivPhoto,DisplayUtil.dip2px(activity,20));
		if(subject != null)
		imageLoaderService.showByHigh(subject.icon, ivPhoto,DisplayUtil.dip2px(activity,20));
		
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cleanCache();
			}
		});
		
		more.setText(getFileSize());
	}
	
	protected void cleanCache() {
		ClearCacheFunction clear = new ClearCacheFunction();
		// activity must be a BaseActivity, or this cast throws ClassCastException.
		clear.setBaseActivity((BaseActivity) activity);
		clear.execute();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		more.setText(getFileSize());
	}

	/**
	 * Returns the formatted size of the folder from getConfigCacheFileName, or null if
	 * DataCleanManager throws.
	 */
	private String getFileSize() {
		String size = null;
		try {
			size = DataCleanManager.getCacheSize(getConfigCacheFileName(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Wraps, as a File, the path that AndroidInfoService reports for this activity.
	 */
	private File getConfigCacheFileName(Activity activity) {

		AndroidInfoService androidInfoService = new AndroidInfoService();
		String path = androidInfoService.getPath(activity);
		return new File(path);
	}

}
