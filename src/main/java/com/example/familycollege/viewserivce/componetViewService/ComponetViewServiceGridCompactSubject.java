/*
 * Presents the compact subject grid with subject handling off. It holds a
 * ComponetViewServiceGridCompact built with false and forwards init, the activity, subjects, id,
 * token and getView to it. Any state set through methods not overridden here stays on this wrapper
 * and never reaches the inner grid.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.familycollege.bean.Subject;

import java.util.List;

/**
 *  Grid compact接口
 *  1、获取视图  2、初始化
 */
public class ComponetViewServiceGridCompactSubject extends ComponetViewService {

	ComponetViewServiceGridCompact  componetViewServiceCompactGrid =new ComponetViewServiceGridCompact(false);


	@Override
	public void init() {
		componetViewServiceCompactGrid.init();
	}

	@Override
	public void setActivity(FragmentActivity activity) {
		componetViewServiceCompactGrid.setActivity(activity);
	}

	@Override
	public void setSubjects(List<Subject> subjects) {
		componetViewServiceCompactGrid.setSubjects(subjects);

	}

	@Override
	public void setId(Integer Id) {
		componetViewServiceCompactGrid.setId(Id);
	}

	@Override
	public void setToken(String token) {
		componetViewServiceCompactGrid.setToken(token);
	}

	@Override
	public View getView() {
		return componetViewServiceCompactGrid.getView();
	}
}
