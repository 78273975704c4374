package com.example.familycollege.viewserivce.componetViewService;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.example.familycollege.bean.Module;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.ActivityCallBack;

import java.util.List;

/**
 * Base of every page component named by a showPattern. The view services hand it its data through
 * the setters, then call init and getView. The lifecycle hooks do nothing here; components that
 * need them override them.
 */
public abstract class ComponetViewService implements ActivityCallBack {

	protected FragmentActivity activity;
	protected LayoutInflater mInflater;
	protected List<Subject> subjects;
	protected Subject subject;
	protected Module module;
	protected Integer id;
	protected String token;
	protected FragmentManager mFragmentManager;

	public abstract View getView();

	public void init() {
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
		this.mInflater = LayoutInflater.from(activity);
		// A page inside a fragment gives its child manager through setFragManaget.
		if (mFragmentManager == null) {
			mFragmentManager = activity.getSupportFragmentManager();
		}
	}

	public void setSubjects(List<Subject> subjects) {
		this.subjects = subjects;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setFragManaget(FragmentManager mFragmentManager) {
		this.mFragmentManager = mFragmentManager;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}
}
