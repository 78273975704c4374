/*
 * Turns a Subject into a view. It reduces the subject's showPattern to a base pattern and picks
 * the component class that showPatternMap registers for it. It then fills the component with the
 * subject, its id, its child subjects and the activity, and returns the built view. The method
 * returns null when no ComponetViewService can be made.
 */
package com.example.familycollege.viewserivce;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.base.utils.UtilsLog;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewService;
import com.java.common.service.ObjectService;

import java.util.List;

public class SubjectViewServiceImpl implements ViewService {

	Subject subject;
	FragmentActivity activity;
	private ComponetViewService componetViewService;

	public SubjectViewServiceImpl(FragmentActivity activity, Subject subject) {
		this.subject = subject;
		this.activity = activity;
	}

	@Override
	public View getView() {

		View view = null;

		// Strip the thousands part until the base show pattern remains
		Integer showPattern = subject.showPattern;
		// For example, 2003 becomes 2, and 2000001 becomes 2000 and then 2. A value of exactly
		// 1000 or below is kept as is. showPattern must not be null, because the comparison
		// unboxes it.
		while (showPattern > 1000) {
			showPattern = showPattern / 1000;
		}

		UtilsLog.e("z展示的类型" + showPattern + "原始的类型" + subject.showPattern);

		Class showPatternClass = ConfigService.showPatternMap.get(showPattern);
		ObjectService objectService = new ObjectService();
		Object object = objectService.instance(showPatternClass);
		if (object != null && object instanceof ComponetViewService) {
			componetViewService = (ComponetViewService) object;
			// The child list is null when the subject has no entry in the map.
			List<Subject> subjects = ConfigService.subjectToSubjectsMap.get(subject.id);
			componetViewService.setSubjects(subjects);
			componetViewService.setId(subject.id);
			componetViewService.setSubject(subject);
			componetViewService.setActivity(activity);
			componetViewService.init();
			view = componetViewService.getView();
		}
		return view;
	}



	@Override
	public ComponetViewService getComponetViewService() {
		// Returns null until getView has produced a component.
		return this.componetViewService;
	}

}
