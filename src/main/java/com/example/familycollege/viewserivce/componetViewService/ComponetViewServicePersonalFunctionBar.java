/*
 * Builds a one-row function bar that shows the title and icon of either the inherited module or
 * subject and hides the more arrow when subjects is null. Tapping the title opens
 * MouduleNextActivity with the module, or NextActivity with a reduced copy of the subject, each
 * under the Bundle key "showtype".
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.utils.UIUtils;
import com.fendafen.MouduleNextActivity;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Subject;

public class ComponetViewServicePersonalFunctionBar extends ComponetViewService {
	private RelativeLayout layout;
	private ImageView ivPhoto, more;
	private TextView title;
	private ImageLoaderService imageLoaderService;

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.view_personal_function_bar, null);
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
		title = (TextView) view.findViewById(R.id.title);
		more = (ImageView) view.findViewById(R.id.more);
		if (module != null) {
			title.setText(module.title);
			imageLoaderService.show(module.icon, ivPhoto);
		}
		// Runs after the module block, so if both are set the subject's title and icon are what
		// stay shown.
		if (subject != null) {
			title.setText(subject.title);
			imageLoaderService.show(subject.icon, ivPhoto);
		}
		if (subjects == null) {
			more.setVisibility(View.GONE);
		}
		title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The module wins for navigation; the else branch reads subject without a check,
				// so one of the two must be set.
				if (module != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("showtype", module);
					UIUtils.nextPage(activity, MouduleNextActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					// The copy carries only id, type and title, with showPattern forced to -1.
					Subject data = new Subject();
					data.id = subject.id;
					data.type = subject.type;
					data.title = subject.title;
					data.showPattern = -1;
					bundle.putSerializable("showtype", data);
					UIUtils.nextPage(activity, NextActivity.class, bundle);
				}
			}
		});

	}
}
