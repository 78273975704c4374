/*
 * Builds the header for a sub page. It inflates the layout, sets the title from subject, and makes
 * the left1 image finish the activity. The first entry of subjects fills the right2 and right1
 * slots with its children's icons, and clicking a slot opens NextActivity with that child under
 * "showtype". The right1 image is also handed to a NotifyHintService, which is registered in
 * onResume and unregistered in onPause; getView must therefore run before those callbacks.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.PageStarterService;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.ConfigService;

import java.util.List;

public class ComponetViewSerivceSubPageDefaultHead extends ComponetViewService implements View.OnClickListener {
	/**
	 * right1 is also the view given to NotifyHintService, so a second child's icon and click tag
	 * go onto that same view.
	 */
	private Integer[] rightResourceIds = new Integer[] { R.id.right2, R.id.right1 };
	private TextView title;

	private NotifyHintService notifyHintService;

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.head_sub_page_default, null);
		ImageView notifyView = (ImageView) view.findViewById(R.id.right1);
		title = (TextView) view.findViewById(R.id.title);
		title.setText(subject.title);
		ImageView back = (ImageView) view.findViewById(R.id.left1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		notifyHintService = new NotifyHintService(activity, notifyView);
		notifyHintService.init();

		// Only the first subject is used here; any further entries in subjects are ignored.
		if (this.subjects != null) {
			if (this.subjects.size() >= 1) {
				Subject subjectRight = this.subjects.get(0);
				init(view, subjectRight, rightResourceIds);
			}
		}
		return view;
	}

	/**
	 * Children beyond the slot count are dropped: with 2 slots, a third child is never shown. A
	 * slot id missing from the layout is skipped, and its index is still consumed.
	 */
	private void init(View view, Subject subject, Integer[] imageViewIds) {
		if (subject != null) {
			ImageLoaderService imageService = new ImageLoaderService(R.drawable.loading);
			List<Subject> children = ConfigService.subjectToSubjectsMap.get(subject.id);
			if (children != null) {
				for (int index = 0; index < children.size(); index++) {
					Subject s = children.get(index);
					if (index >= imageViewIds.length) {
						break;
					} else {
						Integer imageViewId = imageViewIds[index];
						ImageView v = (ImageView) view.findViewById(imageViewId);
						if (v != null) {
							v.setOnClickListener(this);
							v.setTag(s);
							imageService.show(s.icon, v);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		PageStarterService pss = new PageStarterService(activity);
		Object object = v.getTag();

		// Views without a Subject tag, such as an unfilled slot, do nothing on click.
		if (object != null && object instanceof Subject) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("showtype", (Subject) object);
			pss.nextPage(NextActivity.class, bundle);
		}
	}

	@Override
	public void onPause() {
		notifyHintService.unRegisterMessageNotify();
		super.onPause();
	}

	@Override
	public void onResume() {
		notifyHintService.registerMessageNotify();
		super.onResume();
	}

}
