/*
 * Shows a horizontally scrollable strip of subject tabs above a ViewPager that holds one
 * TreeFragment per subject. Subjects are sorted first, so tab i, fragment i and subject i always
 * line up. Clicking a tab and swiping a page both lead to setSrcImage, which colours the selected
 * tab and scrolls the strip toward it. The field current holds the selected index, which both
 * paths read and write.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.utils.DisplayUtil;
import com.android.base.utils.UtilsLog;
import com.fendafen.R;
import com.example.familycollege.adapter.LFFragmentPagerAdapter;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.fragment.TreeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComponetViewServiceBabyTree extends ComponetViewService implements View.OnClickListener  {
	private ViewPager mViewPager;
	/**
	 * Index of the selected tab, starting at 0. onClick ignores a click on the tab that equals it.
	 */
	private int current;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	LinearLayout tab;
	HorizontalScrollView scrollView;
	/**
	 * Tab views kept in subject order, so a tag or page position can index this list directly.
	 */
	private List<TextView> viewList = new ArrayList<TextView>();
	
	@Override
	public View getView() {
        View viewContainer = mInflater.inflate(R.layout.view_baby_tree, null);
		mViewPager = (ViewPager) viewContainer.findViewById(R.id.vPager);
		tab = (LinearLayout) viewContainer.findViewById(R.id.tab);
		scrollView =(HorizontalScrollView) viewContainer.findViewById(R.id.scrollView);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Computes the tab margin from 10 and the screen density. It is applied on the left, right
		// and bottom, with no top margin.
		int px = DisplayUtil.dip2px(10,activity.getResources().getDisplayMetrics().density);
		params.setMargins(px,0,px,px);
		
		// Sorts the shared subject list in place (Subject must be Comparable) before any tab or
		// page is built. A subject with no children gets no tab.
		if (subjects == null) {
			subjects = new ArrayList<Subject>();
		}
		Collections.sort(subjects);
		for (int i = 0; i < subjects.size() ; i++) {
			
			@SuppressLint("InflateParams") TextView v = (TextView)mInflater.inflate(R.layout.textview, null);
			v.setLayoutParams(params);
			v.setText(subjects.get(i).title);
			// The position is stored as the tag, and onClick reads it back as an Integer.
			v.setTag(i);
			v.setOnClickListener(this);
			viewList.add(v);
			tab.addView(v);
			// Each page gets the subject's id and order, added in the same order as the tab.
			fragmentList.add(new TreeFragment(subjects.get(i).id,subjects.get(i).order));
		}
		
		LFFragmentPagerAdapter adapter = new LFFragmentPagerAdapter(mFragmentManager, fragmentList);
		mViewPager.setAdapter(adapter);
		// Keeps one page on each side of the shown page alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps current in step with swipes, so a later click on the tab already shown is
				// ignored.
				current = position;
				setSrcImage(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The first tab, if any, is highlighted at start, matching current's initial 0.
		if (!viewList.isEmpty()) {
			setSrcImage(0);
		}
		return viewContainer;
	}
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if(current==index){
			return;
		}
		current = index;
		setSrcImage(index);
		// After current and the colours are set here, the pager's own onPageSelected callback
		// fires for the new page and repeats setSrcImage.
		mViewPager.setCurrentItem(index);
	}

	@SuppressLint("NewApi")
	private void setSrcImage(int index) {
		for (int i = 0; i < viewList.size(); i++) {
			if (index == i) {
				viewList.get(i).setBackgroundResource(R.drawable.shap_bg_line_org);
				viewList.get(i).setTextColor(0xFFFFFFFF);
			} else {
				viewList.get(i).setBackgroundResource(R.drawable.shap_bg_line_green);
				viewList.get(i).setTextColor(0xFF56B614);
			}
		}
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);  
		int width = metric.widthPixels;
		
		// The offset is the tab's x inside the strip minus half the screen width. For example, a
		// width of 1080 and a tab at x 900 give 360, so the strip scrolls to 360. A tab left of
		// 540 gives a value of 0 or less, and the strip is not moved.
		float xSpace=viewList.get(index).getX()-width/2;
		if(xSpace>0){
			scrollView.smoothScrollTo((int)xSpace, 0);
		}
	}
	@Override
	public void onPause() {
		// These lifecycle overrides only log and then call the superclass.
		UtilsLog.e("===========onPause");
		super.onPause();
	}
	@Override
	public void onResume() {
		UtilsLog.e("======================onResume");
		super.onResume();
	}
	@Override
	public void onStart() {
		UtilsLog.e("===========onStart");
		super.onStart();
	}
	@Override
	public void onStop() {
		UtilsLog.e("==================onStop");
		super.onStop();
	}
}
