/*
 * Hosts the main screen: a bottom tab bar and an XViewPager that holds one PageFragment per entry
 * of the shared ConfigService.navigations list. initView sorts that list, then builds a tab image
 * and a fragment for each entry in the same order, so tab i and page i always match. Tapping a tab
 * swaps the icons through setSrcImage and moves the pager. onCreate also starts NotifyService,
 * which onDestroy stops, and requests upgrade info when the version check says so. Back must be
 * pressed twice within 2000 ms to leave.
 */
package com.fendafen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.base.service.ImageLoaderService;
import com.android.base.upgradeService.UpGradeService;
import com.android.base.upgradeService.VersionCompareService;
import com.android.base.utils.DisplayUtil;
import com.example.familycollege.adapter.FragmentViewPagerAdapter2;
import com.example.familycollege.fragment.PageFragment;
import com.example.familycollege.service.componetservice.NotifyService;
import com.example.familycollege.viewserivce.ComparatorNavigationByOrder;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.example.familycollege.viewserivce.componetViewService.UpGradeListener;
import com.example.familycollege.widget.XViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab height in pixels, set in initView and reused by setSrcImage for every icon load.
	 */
	int high;
	private List<ImageView> viewList = new ArrayList<ImageView>();
	private ImageLoaderService imageLoaderService;
	/**
	 * Index of the selected tab; its default of 0 matches the setSrcImage(0) call in initView.
	 */
	private int current;
	private XViewPager mViewPager;
	private LinearLayout bottomLayout;// 底部布局
	private List<PageFragment> fragmentList;
	private FragmentManager mFragmentManager;
	protected LayoutInflater mInflater;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.test_activity_main);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading, 0);
		initView();
		Intent intent=new Intent(this,NotifyService.class);
		startService(intent);
		
		upGrade();
	}

	private void upGrade() {
		VersionCompareService versionCompareService=new VersionCompareService(this);
		// Upgrade info is requested only when compare returns true for the server's latest
		// version, and UpGradeListener receives the reply.
		if(versionCompareService.compare(ConfigService.serverLastestVersion)){
			DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
			String url = proxy.getUrl("loadUpGradeInfo");
			UpGradeListener upGradeListener=new UpGradeListener(this);
			UpGradeService upGradeService=new UpGradeService(this, upGradeListener, url);
			upGradeService.loadUpGradeInfo(ConfigService.APP_ID, String.valueOf(0));
		}
	}

	private void initView() {
		mViewPager = (XViewPager) findViewById(R.id.mViewPager);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		int size = ConfigService.navigations.size();
		// Sorts the static list in place, so every later reader of navigations sees this order;
		// size is read before the sort, which does not change it.
		Collections.sort(ConfigService.navigations, new ComparatorNavigationByOrder());
		for (int i = 0; i < size; i++) {
			View view = mInflater.inflate(R.layout.layout, null);
			ImageView iv = (ImageView) view.findViewById(R.id.tabImage);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// 40 dp converted with the screen density, e.g. 80 px at a density of 2.0. The value is
			// the same every pass, and setSrcImage reuses it.
			high = DisplayUtil.dip2px(40	, getResources().getDisplayMetrics().density);
			// Width 0 with weight 1 makes the tabs split the bottom bar equally; for example, four
			// tabs get a quarter each.
			view.setLayoutParams(new LinearLayout.LayoutParams(0, high, 1));

			imageLoaderService.showByHigh(ConfigService.navigations.get(i).icon, iv, high);
			viewList.add(iv);
			bottomLayout.addView(view);
			// The tag stores the tab index that onClick reads back.
			iv.setTag(Integer.valueOf(i));
			iv.setOnClickListener(this);
		}
		setSrcImage(0);

		fragmentList = new ArrayList<PageFragment>();
		for (int i = 0; i < size; i++) {

			fragmentList.add(new PageFragment(ConfigService.navigations.get(i)));

		}

		mFragmentManager = getSupportFragmentManager();
		FragmentViewPagerAdapter2 adapter = new FragmentViewPagerAdapter2(mFragmentManager, fragmentList);
		mViewPager.setAdapter(adapter);
		// Keeps one page on each side of the current page alive.
		mViewPager.setOffscreenPageLimit(1);
	}

	@Override
	public void onClick(View v) {
		int index = ((Integer) v.getTag()).intValue();
		// Tapping the already selected tab does nothing.
		if (current != index) {
			current = index;
			setSrcImage(index);
			mViewPager.setCurrentItem(index);
		}
	}

	private void setSrcImage(int index) {
		for (int i = 0; i < viewList.size(); i++) {
			if (index == i) {
				imageLoaderService.showByHigh(ConfigService.navigations.get(i).iconSelected, viewList.get(i),high);
			} else {
				imageLoaderService.showByHigh(ConfigService.navigations.get(i).icon, viewList.get(i),high);
			}
		}
	}

	@Override
	protected void onDestroy() {
		Intent intent=new Intent(this,NotifyService.class);
		stopService(intent);
		super.onDestroy();
	}

	private long mExitTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast. Example: presses
			// at t and t+1500 ms exit, while a second press at t+2500 ms only shows the toast
			// again and restarts the timer.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				ConfigService configService=new ConfigService();
				configService.clearCache();
				finish();
			}
			// Back is always consumed here; other keys go to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
