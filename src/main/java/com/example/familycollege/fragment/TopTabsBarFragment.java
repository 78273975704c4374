/*
 * Shows the child subjects of one Subject as stacked views. loadView looks the subject up in
 * ConfigService.subjectToSubjectsMap and sorts any children by their natural order; when there are
 * none, it shows the subject itself. addView builds each view through SubjectViewServiceImpl,
 * sizes it from ConfigService.showListMap with a density-scaled top margin, and places it in a
 * fixed or a scrolling layout depending on how many views there are. The inflated view is cached
 * across onCreateView calls.
 */
package com.example.familycollege.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.base.utils.DisplayUtil;
import com.android.base.utils.UtilsLog;
import com.fendafen.R;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.SubjectViewServiceImpl;
import com.example.familycollege.viewserivce.ViewService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopTabsBarFragment extends BaseFragment  {
	private LinearLayout layout;
	private LinearLayout scrollLayout;
	View view;
	private Subject subjectData;
	private List<Subject> subjects = new ArrayList<Subject>();

	public TopTabsBarFragment() {// 不加构造器，一个空的构造器，会抛异常 ;构造器没有参数否则找不到
	}
	public TopTabsBarFragment(Subject subject) {
		this.subjectData = subject;
		// Kept in the arguments, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putSerializable("subject", subject);
		setArguments(arguments);

	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A cached view is detached from its old parent and reused, so loadView runs only on the
		// first creation.
		if (view != null) {
			UtilsLog.e("return view");
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.fragment_top_tab, container, false);
			layout = (LinearLayout) view.findViewById(R.id.parentLayout);
			scrollLayout = (LinearLayout) view.findViewById(R.id.parentScrollLayout);
			// Taken from the arguments, so the tab survives recreation through the no-argument
			// constructor.
			subjectData = (Subject) getArguments().getSerializable("subject");
			loadView();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void loadView() {
		UtilsLog.e("bbbbb");
		if (ConfigService.subjectToSubjectsMap
				.containsKey(subjectData.id)) {// 读取二级的子集数据
			List<Subject> modules = ConfigService.subjectToSubjectsMap
					.get(subjectData.id);
			// Sorts the shared list held in the map in place.
			Collections.sort(modules);
			addView(modules);
		} else {
			// 当做二级为一级处理
			subjects.add(subjectData);
			addView(subjects);
		}
	}

	private void addView(List<Subject> modules) {
		if (modules != null) {
			for (Subject subject : modules) {
				UtilsLog.e("tab下显示的"+subject.toString());
				ViewService viewService = new SubjectViewServiceImpl(getActivity(),
						subject);
				View moduleView = viewService.getView();

				// A showPattern of -1 only raises a long toast naming the subject's title and id;
				// the view is still sized and added.
				if (subject.showPattern==-1) {
					Toast.makeText(getActivity(),
							subject.title+",id="+subject.id+",展示类型为空",
							Toast.LENGTH_LONG).show();
				}
				LinearLayout.LayoutParams params;
				// Patterns listed in showListMap fill the parent's height; all others wrap their
				// content.
				if (ConfigService.showListMap
						.containsKey(subject.showPattern)) {
					params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				} else {
					params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				int dpTopSpace = DisplayUtil.dip2px(subject.topSpace.intValue(),
						getResources().getDisplayMetrics().density);
				params.setMargins(0, dpTopSpace, 0, 0);

				if (moduleView != null) {
					moduleView.setLayoutParams(params);
					// With 3 or fewer views, all go into the fixed layout. With 4 or more, the
					// fixed layout is hidden and every view goes into the scrolling one, so one
					// call never splits views between the two.
					if (modules.size() <=3) {
						layout.addView(moduleView);
					}else
					{
						layout.setVisibility(View.GONE);
						scrollLayout.addView(moduleView);
					}
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		getUserVisibleHint();
	}

}
