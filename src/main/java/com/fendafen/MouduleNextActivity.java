/*
 * Builds a page for a Module passed under "showtype". A header from HeadService goes into
 * headContainer. The Module's child subjects, looked up by id in
 * ConfigService.subjectToSubjectsMap, are sorted and stacked into parentId. Each subject gets its
 * view from SubjectViewServiceImpl and a top margin from its topSpace. When the id has no entry in
 * the map, only the header is shown.
 */
package com.fendafen;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.base.utils.DisplayUtil;
import com.android.base.utils.UtilsLog;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.ComparatorSubjectByOrder;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.HeadService;
import com.example.familycollege.viewserivce.SubjectViewServiceImpl;
import com.example.familycollege.viewserivce.ViewService;

import java.util.Collections;
import java.util.List;

public class MouduleNextActivity extends BaseActivity{
    private LinearLayout layout;
    private com.example.familycollege.bean.Module subjectData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nextpage);
        layout = (LinearLayout) findViewById(R.id.parentId);
        LinearLayout headContainer =(LinearLayout) findViewById(R.id.headContainer);
        // getExtras() is dereferenced directly, so the starting Intent must carry a Serializable
        // Module under "showtype".
        subjectData = (com.example.familycollege.bean.Module) getIntent().getExtras().getSerializable("showtype");
		HeadService headService = new HeadService(subjectData.id,subjectData.type,subjectData.title,this);		
		View headView = headService.getHeadView();
		if (null!=headView) {
			headContainer.addView(headView);			
		}
		
		UtilsLog.e("nextPage=="+subjectData.toString());
		// containsKey still admits a null value for this id; the null check in addView covers that
		// case.
		if (ConfigService.subjectToSubjectsMap.containsKey(subjectData.id)) {
			List<Subject> subjects = ConfigService.subjectToSubjectsMap.get(subjectData.id);
			addView(subjects);
		}
    }
 
	private void addView(List<Subject> subjects) {
		if (null!=subjects) {
			// Sorting happens in place, so it also reorders the list held in the shared
			// ConfigService.subjectToSubjectsMap.
			Collections.sort(subjects, new ComparatorSubjectByOrder());
			for(Subject subject:subjects){
				ViewService viewService =new SubjectViewServiceImpl(this,subject);					
				View moduleView = viewService.getView();
				LinearLayout.LayoutParams params = new   LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				int topDip = subject.topSpace;
				// topSpace is in dip and is converted using the screen density.
				int top = DisplayUtil.dip2px(topDip, getResources().getDisplayMetrics().density );
				params.setMargins(0,top , 0, 0);
				// A subject whose view service returns null is skipped, so it adds nothing to the
				// layout.
				if (null!=moduleView) {
					moduleView.setLayoutParams(params);
					layout.addView(moduleView);
				}
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
