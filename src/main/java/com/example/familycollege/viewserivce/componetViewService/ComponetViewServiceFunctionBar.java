/*
 * Builds a function bar that shows the module's or subject's icon, or its title when there is no
 * icon, and opens the first loaded resource in a web page when tapped. getView inflates the layout
 * and wires the views in findViews. It then submits a SubjectDataLoader for `id`, whose results
 * reach handleMessageService and fill `resources`. The click listener reads that same list, so a
 * tap before the load has delivered does nothing.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.DisplayUtil;
import com.android.base.utils.UIUtils;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.bean.Resource;
import com.java.common.service.StringService;

import java.util.ArrayList;
import java.util.List;

/**
 *  FunctionBar类    内容部分
 *
 */
public class ComponetViewServiceFunctionBar extends ComponetViewService {
	private ImageLoaderService imageLoaderService;
	private TextView title;
	private RelativeLayout layout;
	private ImageView ivPhoto, more;
	/**
	 * Only the handler writes this list, on message 1; the click listener reads only its first
	 * entry.
	 */
	private List<Resource> resources = new ArrayList<Resource>();
	/**
	 * Default layout; the two-argument constructor replaces it.
	 */
	int viewLayout = R.layout.view_function_bar_check_login;
	Boolean isCheckLogin = false;

	public ComponetViewServiceFunctionBar(int viewLayout, Boolean isCheckLogin) {
		this.viewLayout = viewLayout;
		this.isCheckLogin = isCheckLogin;
	}
	public ComponetViewServiceFunctionBar() {
	}

	@Override
	public View getView() {
		View view = mInflater.inflate(viewLayout, null);
		// The loader must exist before findViews runs, because findViews uses it to show the
		// icons.
		imageLoaderService = new ImageLoaderService(R.drawable.default_small, 0);
		findViews(view);
		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id, handleMessageService, activity);
		networkLoaderService = new NetworkLoaderService(subjectDataLoader, handleMessageService.getBaseHandleMessageService());
		networkLoaderService.submit();
		return view;
	}

	private void findViews(View view) {
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
		more = (ImageView) view.findViewById(R.id.more);
		title = (TextView) view.findViewById(R.id.title);
		StringService stringService = new StringService();
		if (module != null) {
			if (!stringService.isNullOrEmpty(module.icon)) {
				// The icon is drawn 20dp high, converted to pixels for the device's density.
				imageLoaderService.showByHigh(module.icon, ivPhoto, DisplayUtil.dip2px(activity, 20));
			} else {
				ivPhoto.setVisibility(View.GONE);
				title.setText(module.title);
				title.setVisibility(View.VISIBLE);
			}
		}

		// If both module and subject are set, this block runs second, so the subject's icon or
		// title is what ends up showing.
		if (subject != null) {
			if (!stringService.isNullOrEmpty(subject.icon)) {
				imageLoaderService.showByHigh(subject.icon, ivPhoto, DisplayUtil.dip2px(activity, 20));
			} else {
				ivPhoto.setVisibility(View.GONE);
				title.setText(subject.title);
				title.setVisibility(View.VISIBLE);
			}
		}
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringService stringService = new StringService();
				// The list stays empty until the first load delivers a result, so early taps are
				// ignored.
				if (resources.isEmpty()) {
					return;
				}
				// The first resource opens only if it has a content URL or a description; when
				// both are null or empty, the tap does nothing.
				if (stringService.isNullOrEmpty(resources.get(0).getContentUrl()) && stringService.isNullOrEmpty(resources.get(0).getDesc())) {
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("resource", resources.get(0));
					UIUtils.nextPage(activity, WebViewActivity.class, bundle);
				}
			}
		});
	}

	HandleMessageService handleMessageService = new HandleMessageService(activity) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null payload keeps the previous list, and a non-null one replaces it entirely.
				if (msg.obj != null) {
					resources.clear();
					resources.addAll((List<Resource>) msg.obj);
				}
				break;
			}
		}

	};
	NetworkLoaderService networkLoaderService;
}
