/*
 * Builds a page for a Subject passed under "showtype": a header from HeadService, then one or more
 * subject views from SubjectViewServiceImpl. If the subject has children in
 * ConfigService.subjectToSubjectsMap and its own showPattern is -1, the children are sorted and
 * shown. Otherwise the subject itself is shown alone. The header's and each added subject's
 * component view services are collected in callBackService, which is handed to BaseActivity after
 * all views are added.
 */
package com.fendafen;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.base.utils.DisplayUtil;
import com.android.base.utils.UtilsLog;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.ActivityCallBackService;
import com.example.familycollege.viewserivce.ComparatorSubjectByOrder;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.HeadService;
import com.example.familycollege.viewserivce.SubjectViewServiceImpl;
import com.example.familycollege.viewserivce.ViewService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NextActivity extends BaseActivity {
	private LinearLayout layout,scrollLayout, headContainer;
	
	private LinearLayout contentContainer;
	private Subject subjectData;
	/**
	 * Holds the clicked subject when it is shown on its own instead of its children.
	 */
	private List<Subject> subjects=new ArrayList<Subject>();
	
	private ActivityCallBackService callBackService=new ActivityCallBackService();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nextpage);
		layout = (LinearLayout) findViewById(R.id.parentLayout);
		scrollLayout=(LinearLayout) findViewById(R.id.parentScrollLayout);
		headContainer = (LinearLayout) findViewById(R.id.headContainer);
		subjectData = (Subject) (getIntent().getExtras().getSerializable("showtype"));
		HeadService headService = new HeadService(subjectData.id,subjectData.type,subjectData.title,this);		
		View headView = headService.getHeadView();
		if (null!=headView) {
			headContainer.addView(headView);	
			// The header's component service is collected here so that setActivityCallBackService
			// receives it along with each subject's service.
			callBackService.getCallBackServiceList().add(headService.getHeadComponetViewService());
		}
		UtilsLog.e("nextPage=="+subjectData.toString());
		
		List<Subject> subjectList = ConfigService.subjectToSubjectsMap.get(subjectData.id);
		
		if (null!=subjectList) {
			//用户点击的专题自带展示类型时只展示该专题
			if (subjectData.showPattern.intValue()!=-1) {
				subjects.add(subjectData);
				addView(subjects);
			}else{			
				// Sorting happens in place, so the shared list in
				// ConfigService.subjectToSubjectsMap is reordered as well.
				Collections.sort(subjectList, new ComparatorSubjectByOrder());
				UtilsLog.e("子专题=="+subjectList.toString());
				addView(subjectList);
			}
		} else {
			subjects.add(subjectData);
			addView(subjects);
		}		
		
		// This is called last, so the list already holds every service added during addView.
		setActivityCallBackService(callBackService);
	}
	/**
	 * 三个及以上子专题时放入可滚动的容器
	 * @param subjects
	 */
	private void addView(List<Subject> subjects) {
		
		// The container is reset on each call. Fewer than three subjects go into parentLayout;
		// three or more go into parentScrollLayout, and parentLayout is hidden. For example, two
		// children stay in the fixed layout, while three scroll.
		contentContainer = layout;
		if (null != subjects) {
			if (subjects.size()>=3) {
				contentContainer = scrollLayout;
				layout.setVisibility(View.GONE);
			}			
		}
		if (null!=subjects) {
			for (Subject subject : subjects) {
				ViewService viewService = new SubjectViewServiceImpl(this, subject);
				View moduleView = viewService.getView();	
				if (subject.showPattern.intValue()==-1) {
					// A subject without a showPattern still gets a view; the long toast only
					// reports its title and id.
					Toast.makeText(this, subject.title+",id="+subject.id+",展示类型为空", Toast.LENGTH_LONG).show();
				}
				LinearLayout.LayoutParams params=null;
				// Patterns that are keys of showListMap fill the parent's height; all others wrap
				// their content.
				if (ConfigService.showListMap.containsKey(subject.showPattern)) {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				}else{				
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				}		
				
				int topDip = subject.topSpace;
				int top = DisplayUtil.dip2px(topDip, getResources()
						.getDisplayMetrics().density);
				params.setMargins(0, top, 0, 0);
				if (null != moduleView) {
					moduleView.setLayoutParams(params);					
					contentContainer.addView(moduleView);
					// Only subjects that produced a view have their component service registered.
					callBackService.getCallBackServiceList().add(viewService.getComponetViewService());
				}
			}
		}
	 
	}
	
	

}
