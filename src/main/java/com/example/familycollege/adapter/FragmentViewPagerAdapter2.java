package com.example.familycollege.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.familycollege.fragment.PageFragment;

import java.util.List;

/**
 * Pager adapter of the main screen: one PageFragment per navigation, in list order.
 */
public class FragmentViewPagerAdapter2 extends FragmentPagerAdapter {

	private List<PageFragment> fragments;

	public FragmentViewPagerAdapter2(FragmentManager fm, List<PageFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
