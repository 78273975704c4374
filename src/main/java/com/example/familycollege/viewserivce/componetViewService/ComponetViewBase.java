package com.example.familycollege.viewserivce.componetViewService;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.familycollege.bean.Subject;

import java.util.List;

public class ComponetViewBase extends ComponetViewService {
	ComponetViewService componetViewServiceListView;
	@Override
	public View getView() {
		return componetViewServiceListView.getView();
	}
	
	public void init(){
		componetViewServiceListView.init();
	}
	
	public void setActivity(FragmentActivity activity) {
		componetViewServiceListView.setActivity(activity);
	}
	
	public void setSubjects(List<Subject> subjects) {
		componetViewServiceListView.setSubjects(subjects);
	}
	
	public void setId(Integer id) {
		componetViewServiceListView.setId(id);
	}
	
	public void setToken(String token) {
		componetViewServiceListView.setToken(token);
	}

	public void setSubject(Subject subject) {
		componetViewServiceListView.setSubject(subject);
	}
	
	public void setModule(com.example.familycollege.bean.Module module){
		componetViewServiceListView.setModule(module);
	}

}
