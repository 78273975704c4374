/*
 * Builds a row of tabs that can scroll sideways, with a ViewPager below it holding one fragment
 * per subject. Tab i and page i stand for the same subject, because both lists are filled in one
 * loop. Tapping a tab moves the pager, and swiping the pager highlights the matching tab. The
 * field current keeps the two in step.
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
import com.example.familycollege.fragment.TopTabsBarFragment;

import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceTopTabSwitch extends ComponetViewService
		implements View.OnClickListener {

	private LinearLayout tab;
	private ViewPager vPager;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<TextView> viewList = new ArrayList<TextView>();
	/**
	 * Index of the selected tab and page. It starts at 0, which matches the first highlight made
	 * at the end of initView.
	 */
	private int current;
	HorizontalScrollView scrollView;
	@Override
	public View getView() {
		View viewContainer = mInflater.inflate(R.layout.view_top_tab_switch,
				null);
		tab = (LinearLayout) viewContainer.findViewById(R.id.tab);
		vPager = (ViewPager) viewContainer.findViewById(R.id.vPager);
		scrollView=(HorizontalScrollView) viewContainer.findViewById(R.id.scrollView);
		initView();
		return viewContainer;
	}

	private void initView() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		if (subjects!=null) {
			for (int i = 0; i < subjects.size(); i++) {
				final TextView view = (TextView) mInflater.inflate(R.layout.widget_radio_button, null);
				view.setText(subjects.get(i).title);
				// Up to three tabs share the screen width. For example, 3 tabs on a 1080-pixel
				// screen are 360 px each. From four tabs on, each is a quarter of the width, 270
				// px, and the extra tabs are reached by scrolling the strip.
				if (subjects.size()<4) {
					view.setWidth(width / subjects.size());
				} else {
					view.setWidth(width / 4);
				}
				// The tag holds the position, and onClick reads it back as an Integer.
				view.setTag(i);
				view.setOnClickListener(this);
				view.setHeight(DisplayUtil.dip2px(activity, 40));
				viewList.add(view);
				tab.addView(view);	
				UtilsLog.e("tap专题    "+subjects.get(i).toString());
				fragmentList.add(new TopTabsBarFragment(subjects.get(i)));
				
			}
		}
		UtilsLog.e("frag数量====="+fragmentList.size());
		LFFragmentPagerAdapter adapter = new LFFragmentPagerAdapter(mFragmentManager,fragmentList);
		vPager.setAdapter(adapter);
		// Keeps one page on each side of the current page loaded.
		vPager.setOffscreenPageLimit(1);
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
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

		// Highlights the first tab at the start, because onPageSelected is not called for the
		// first page.
		setSrcImage(0);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		int index = (Integer) arg0.getTag();
		// A tap on the tab that is already selected does nothing.
		if (current != index) {
			current = index;
			setSrcImage(index);
			UtilsLog.e("第"+index+"页");
			vPager.setCurrentItem(index);
		}
	}
	
	/**
	 * Gives the tab at index the selected background and an orange-yellow text colour, and gives
	 * every other tab the unselected background and a grey colour.
	 */
	@SuppressLint("NewApi")
	private void setSrcImage(int index) {
		for (int i = 0; i < viewList.size(); i++) {
			if (index == i) {
				viewList.get(i).setBackgroundResource(R.drawable.bg_tab_true);
				viewList.get(i).setTextColor(0xFFFDBB52);	
			} else {
				viewList.get(i).setBackgroundResource(R.drawable.bg_tab_false);
				viewList.get(i).setTextColor(0xFF4C4C4C);	
			}
		}
	}
}
