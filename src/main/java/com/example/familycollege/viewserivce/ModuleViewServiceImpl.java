/*
 * Turns a Module into a view. It picks the component class that showPatternMap registers for
 * module.showPattern, instantiates it and fills it with the module, its id, the activity and the
 * child subjects stored under module.id. A fragment manager is passed only when one was given to
 * the constructor. It then calls init and getView in that order, and returns null when no
 * ComponetViewService can be made.
 */
package com.example.familycollege.viewserivce;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewService;
import com.java.common.service.ObjectService;

import java.util.List;

public class ModuleViewServiceImpl implements ViewService {

	com.example.familycollege.bean.Module module;
	FragmentActivity activity;
	private ComponetViewService componetViewService;
	private FragmentManager mFragmentManager;

	public ModuleViewServiceImpl(FragmentActivity activity, com.example.familycollege.bean.Module module) {
		this.module = module;
		this.activity = activity;
	}
	
	/**
	 * This constructor is for components that need a FragmentManager; the two-argument form leaves
	 * the manager null.
	 */
	public ModuleViewServiceImpl(FragmentActivity activity, com.example.familycollege.bean.Module module,FragmentManager mFragmentManager) {
		this.module = module;
		this.activity = activity;
		this.mFragmentManager = mFragmentManager;
	}
	
	
	
	
	@Override
	public View getView() {

		View view = null;
		Integer showPattern = module.showPattern;
		Class showPatternClass = ConfigService.showPatternMap.get(showPattern);
		ObjectService objectService = new ObjectService();
		Object object = objectService.instance(showPatternClass);
		if (object != null && object instanceof ComponetViewService) {
			componetViewService = (ComponetViewService) object;
			List<Subject> subjects = ConfigService.subjectToSubjectsMap.get(module.id);
			componetViewService.setSubjects(subjects);
			componetViewService.setModule(module);
			componetViewService.setId(module.id);
			componetViewService.setActivity(activity);
			// The fragment manager is skipped when null, so components built through the
			// two-argument constructor never receive one.
			if(mFragmentManager!=null){
				componetViewService.setFragManaget(mFragmentManager);
			}
			// init must follow all the setters, since the component builds from the state they
			// set.
			componetViewService.init();
			view = componetViewService.getView();

		}
		return view;
	}

	/**
	 * Returns null until getView has produced a component.
	 */
	@Override
	public ComponetViewService getComponetViewService() {
		return this.componetViewService;
	}

}
