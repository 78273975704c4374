/*
 * Builds the header view for a page. It looks up the head subject for id in ConfigService.headMap,
 * falling back to a default subject chosen by type. It then instantiates the component class that
 * showPatternMap registers for that subject's showPattern, feeds it the subject, its child
 * subjects and the activity, and returns the component's view. The method returns null when no
 * subject is found, when showPattern is -1, or when the class does not yield a
 * ComponetViewService.
 */
package com.example.familycollege.viewserivce;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewService;
import com.java.common.service.GsonParserService;
import com.java.common.service.ObjectService;

import java.util.List;

public class HeadService {

	private static final String TAG = HeadService.class.getName();
	private FragmentActivity activity;
	private String title;
	private Integer id;
	private Integer type;// 1首页,2其他页面
	private ComponetViewService componetViewService;

	public HeadService(Integer id, Integer type, String title, FragmentActivity activity) {
		this.id = id;
		this.type = type;
		this.activity = activity;
		this.title = title;
	}

	public View getHeadView() {
		View view = null;

		// When headMap has no entry for id, type picks the fallback: 1 gives the navigation
		// default and any other value gives the sub-page default. type is unboxed here, so it must
		// not be null on this path.
		Subject subject = ConfigService.headMap.get(id);

		if (subject == null) {
			if (this.type == 1) {
				subject = ConfigService.defaultNaviHeadSubject;
			} else {
				subject = ConfigService.defaultSubPageHeadSubject;
			}
		}
		if (subject == null) {
			Log.i(TAG, "没有头的任何信息!!!!");
		} else {
			Integer showPattern = subject.showPattern;
			// A showPattern of -1 means no header: nothing is instantiated and the method returns
			// null.
			if (showPattern == -1) {
				Log.i(TAG, "showPattern为-1,没有头需要显示!!!!");
			} else {
				Class showPatternClass = ConfigService.showPatternMap.get(showPattern);
				ObjectService objectService = new ObjectService();
				// If the instance is null or not a ComponetViewService, view stays null and
				// componetViewService keeps whatever it held before.
				Object object = objectService.instance(showPatternClass);
				if (object != null && object instanceof ComponetViewService) {
					componetViewService = (ComponetViewService) object;
					// 把头传递过去

					if (title != null) {
						// The title goes on a copy, so the shared config subject keeps its own.
						GsonParserService gsonParserService = new GsonParserService();
						subject = gsonParserService.jsonStringToOjbect(gsonParserService.ojbectTojsonString(subject), Subject.class);
						subject.title = title;
					}
					// Children are looked up by the subject's id after the optional copy; the list
					// is null when the map has no entry, and it is passed on unchanged.
					List<Subject> subjects = ConfigService.subjectToSubjectsMap.get(subject.id);
					componetViewService.setSubjects(subjects);
					componetViewService.setSubject(subject);
					componetViewService.setActivity(activity);
					// init is called only after every setter, so the component already has its
					// subjects, subject and activity when it builds.
					componetViewService.init();
					view = componetViewService.getView();
				}
			}
		}
		return view;
	}

	/**
	 * Returns null until getHeadView has built a component.
	 */
	public ComponetViewService getHeadComponetViewService() {
		return this.componetViewService;
	}
}
