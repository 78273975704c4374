/*
 * Serves pages straight from the held list, so the page count and order follow that list.
 */
package com.example.familycollege.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments, page i showing fragment i.
 */
public class LFFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The wildcard type accepts a list of any Fragment subclass, such as a list of PageFragment.
	 */
	private List<? extends Fragment> fragments;

	public LFFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the end of the list throws, so the list must not shrink while the pager
		// shows it.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
