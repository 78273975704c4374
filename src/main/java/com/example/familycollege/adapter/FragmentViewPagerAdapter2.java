package com.example.familycollege.adapter;

import android.support.v4.app.FragmentManager;

import com.example.familycollege.fragment.PageFragment;

import java.util.List;

/**
 * Pager adapter of the main screen: one PageFragment per navigation, in list order.
 */
public class FragmentViewPagerAdapter2 extends LFFragmentPagerAdapter {

	public FragmentViewPagerAdapter2(FragmentManager fm, List<PageFragment> fragments) {
		super(fm, fragments);
	}
}
