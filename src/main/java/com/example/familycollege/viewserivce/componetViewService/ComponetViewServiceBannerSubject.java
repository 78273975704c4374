/*
 * Wraps a ComponetViewServiceBanner in subject mode and passes view creation, init, the setup
 * setters and onDestroy on to it. setSubjects must be called before getView, because the subjects
 * are shown directly with no network load.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.familycollege.bean.Subject;

import java.util.List;

public class ComponetViewServiceBannerSubject extends ComponetViewService{
	/**
	 * Passing true makes the banner show the forwarded subjects and open NextActivity when one is
	 * clicked.
	 */
	ComponetViewServiceBanner componetViewServiceBanner = new ComponetViewServiceBanner(true);
	
	@Override
	public View getView() {
		return componetViewServiceBanner.getView();
	}

	@Override
	public void init() {
		componetViewServiceBanner.init();
	}

	@Override
	public void setActivity(FragmentActivity activity) {
		componetViewServiceBanner.setActivity(activity);
	}

	@Override
	public void setSubjects(List<Subject> subjects) {
		componetViewServiceBanner.setSubjects(subjects);
	}

	@Override
	public void setId(Integer id) {
		componetViewServiceBanner.setId(id);
	}

	@Override
	public void setToken(String token) {
		componetViewServiceBanner.setToken(token);
	}
	@Override
	public void onDestroy() {
		// This stops the inner banner's thread, which otherwise advances pages every 5 s.
		componetViewServiceBanner.onDestroy();
	}
}
