/*
 * Shows a full-width image for the current subject or module and, in the background, loads the
 * resources for this component's id. When the loader's message arrives, the resource list is
 * replaced and a click listener is attached to the image. Tapping the image then opens a web view
 * with the first resource, but only if that resource has a content URL or a description.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.bean.Resource;
import com.java.common.service.StringService;

import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceShowImage extends ComponetViewService {

	private ImageLoaderService imageLoaderService;
	private ImageView ivIcon;
	NetworkLoaderService networkLoaderService;
	private List<Resource> resources = new ArrayList<Resource>();
	HandleMessageService handleMessageService = new HandleMessageService(
			activity) {
		@Override
		public void handleMessage(Message msg) {
			// Only messages whose what is 1 are handled. Any other code is ignored.
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					// The list is cleared before it is filled, so it holds only the latest load.
					resources.clear();
					resources.addAll((List<Resource>) msg.obj);
					setClick();
				}
				break;
			}
		}
	};

	@Override
	public View getView() {
		imageLoaderService = new ImageLoaderService(R.drawable.wan_beijing, 0);
		View view = mInflater.inflate(R.layout.view_show_image, null);
		ivIcon = (ImageView) view.findViewById(R.id.ivIcon);

		// The screen width in pixels is passed to the loader as the target width of the image.
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels;
		
		if (subject != null && subject.icon != null) {
			imageLoaderService.showBigIcon(
					subject.icon, ivIcon, screenWidth);
		}
		// When both a subject icon and a module icon exist, the module's icon is requested second.
		if (module != null && module.icon != null) {
			imageLoaderService.showBigIcon(
					module.icon, ivIcon, screenWidth);
		}

		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id,
				handleMessageService, activity);
		networkLoaderService = new NetworkLoaderService(subjectDataLoader,
				handleMessageService.getBaseHandleMessageService());

		networkLoaderService.submit();

		return view;
	}

	/**
	 * Called only after the data arrives. Until then the image has no listener, so taps do
	 * nothing.
	 */
	protected void setClick() {

		ivIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This check prevents get(0) from running on an empty list. Only the first
				// resource is ever used.
				if (resources.size() != 0) {
					StringService stringService = new StringService();
					 if (!stringService.isNullOrEmpty(resources.get(0).getContentUrl())
						    || !stringService.isNullOrEmpty(resources.get(0).getDesc())) {
					Bundle bundle = new Bundle();
									
					bundle.putSerializable("resource", resources.get(0));
					UIUtils.nextPage(activity,
							WebViewActivity.class, bundle);
				}
		}

	}
 });
}
}
