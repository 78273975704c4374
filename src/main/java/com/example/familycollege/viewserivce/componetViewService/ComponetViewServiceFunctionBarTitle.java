/*
 * Builds a tappable title bar for a module or subject that shows its icon or, when it has none,
 * its title. On tap it puts the module, or a reduced copy of the subject, into a bundle under
 * "showtype" and opens the next page. isCheckLogin chooses between two routes: going through
 * LoginCheckService, which is also given LoginActivity, or going straight to the target. When
 * subjects is null, the bar hides its "more" image and drops its click listener, so it only
 * displays.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.ImageLoaderService;
import com.android.base.utils.DisplayUtil;
import com.android.base.utils.UIUtils;
import com.fendafen.LoginActivity;
import com.fendafen.MouduleNextActivity;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Subject;
import com.java.common.service.StringService;

/**
 *  FunctionBar类    标题部分
 *
 */
public class ComponetViewServiceFunctionBarTitle extends ComponetViewService {
	private ImageLoaderService imageLoaderService;
	private TextView title;
	private RelativeLayout layout;
	private ImageView ivPhoto, more;
	/**
	 * Default layout; the two-argument constructor replaces it.
	 */
	int viewLayout = R.layout.view_function_bar_check_login;
	Boolean isCheckLogin = false;

	public ComponetViewServiceFunctionBarTitle(int viewLayout, Boolean isCheckLogin) {
		this.viewLayout = viewLayout;
		this.isCheckLogin = isCheckLogin;
	}
	public ComponetViewServiceFunctionBarTitle() {
	}

	@Override
	public View getView() {
		View view = mInflater.inflate(viewLayout, null);
		imageLoaderService = new ImageLoaderService(R.drawable.default_small, 0);
		findViews(view);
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
				imageLoaderService.showByHigh(module.icon, ivPhoto, DisplayUtil.dip2px(activity, 20));
			} else {
				ivPhoto.setVisibility(View.GONE);
				title.setText(module.title);
				title.setVisibility(View.VISIBLE);
			}
		}

		// Runs after the module block, so when both are set the subject's icon or title wins.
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
				LoginCheckService loginCheckService = new LoginCheckService(activity);
				// On tap a module takes priority: the subject branch runs only when module is
				// null.
				if (module != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("showtype", module);
					if (isCheckLogin) {
						loginCheckService.nextPage(bundle, MouduleNextActivity.class, LoginActivity.class);
					} else {
						UIUtils.nextPage(activity, MouduleNextActivity.class, bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					// The copy carries only id, type and title, and showPattern is set to -1
					// rather than copied from the subject.
					Subject data = new Subject();
					data.id = subject.id;
					data.type = subject.type;
					data.title = subject.title;
					data.showPattern = -1;
					bundle.putSerializable("showtype", data);
					if (isCheckLogin) {
						loginCheckService.nextPage(bundle, NextActivity.class, LoginActivity.class);
					} else {
						UIUtils.nextPage(activity, NextActivity.class, bundle);
					}
				}
			}

		});

		// This must come after the listener is set, because clearing it here overrides the one set
		// just above.
		if (subjects == null) {
			more.setVisibility(View.GONE);
			layout.setOnClickListener(null);
		}
	}
}
