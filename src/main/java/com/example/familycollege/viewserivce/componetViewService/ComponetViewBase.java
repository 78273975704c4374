/*
 * Forwards getView, init and the setters to a wrapped ComponetViewService; any other inherited
 * member runs on this object itself. Every forwarding method dereferences delegate, so it must be
 * assigned before the first call.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.familycollege.bean.Subject;

import java.util.List;

public class ComponetViewBase extends ComponetViewService {
	ComponetViewService delegate;
	@Override
	public View getView() {
		return delegate.getView();
	}
	
	public void init(){
		delegate.init();
	}
	
	public void setActivity(FragmentActivity activity) {
		delegate.setActivity(activity);
	}
	
	public void setSubjects(List<Subject> subjects) {
		delegate.setSubjects(subjects);
	}
	
	public void setId(Integer id) {
		delegate.setId(id);
	}
	
	public void setToken(String token) {
		delegate.setToken(token);
	}

	public void setSubject(Subject subject) {
		delegate.setSubject(subject);
	}
	
	public void setModule(com.example.familycollege.bean.Module module){
		delegate.setModule(module);
	}

}
