/*
 * Shows an image carousel that advances itself, fed either by the given subjects or by resources
 * fetched over the network, as chosen by isHandleSubject. initView makes one ImageView and one
 * indicator dot per item. It then sets a MyAdapter that reports size*1000 pages and maps each page
 * to item position % size. It also swaps ViewPager's scroller through reflection so each page
 * change animates over 2000 ms, and starts a thread that moves to the next page every 5 s.
 * onPageSelected keeps the title and dots in step. Clicking an image opens NextActivity for a
 * subject or WebViewActivity for a resource.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceBanner extends ComponetViewService implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private ViewPager viewPager;
	private LinearLayout ll;
	/**
	 * One view per item. Every page whose position has the same remainder modulo size reuses that
	 * view.
	 */
	private List<ImageView> imagelist;
	private TextView tv;
	private View convertView;
	/**
	 * The pager reports size*1000 pages, and each page maps back to an item by position % size.
	 */
	private int size;// 轮播图数量
	private ImageLoaderService imageLoaderService;
	private List<Resource> resources = null;
	// 上一个亮点位置
	private int preEnablePositon = 0;
	/**
	 * Marked volatile so the timer thread sees the write made by onDestroy.
	 */
	private volatile boolean isStop = false;
	private NetworkLoaderService networkLoaderService;
	/**
	 * True means subjects are shown directly; false means resources are loaded by id and shown
	 * when they arrive.
	 */
	private boolean isHandleSubject;
	
	public ComponetViewServiceBanner(boolean isHandleSubject){
		this.isHandleSubject = isHandleSubject;
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading,0);
	}
	@Override
	public View getView() {
		convertView = mInflater.inflate(R.layout.test_banner, null);
		// In subject mode the carousel is built at once. In resource mode initView runs only after
		// the load's result reaches handleMessageService.
		if(isHandleSubject){
			initView();
		}else{
			SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id,handleMessageService,activity);
			networkLoaderService = new NetworkLoaderService(subjectDataLoader,handleMessageService.getBaseHandleMessageService());
			networkLoaderService.submit();
		}
		return convertView;
	}
	
	HandleMessageService handleMessageService = new HandleMessageService(activity) {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				Log.i("","后台没有数据返回!!");
			} else if (msg.obj instanceof List) {
				@SuppressWarnings("unchecked")
				List<Resource> nResources = (List<Resource>) msg.obj;
				// The list is stored before initView runs, since initView, getTitle, MyAdapter and
				// onClick all read it from this field.
				resources = nResources;
				initView();
			}
		}
		
	};
	
	private void initView() {
		viewPager = (ViewPager) convertView.findViewById(R.id.viewpager);
		ll = (LinearLayout) convertView.findViewById(R.id.ll_point_group);
		tv = (TextView) convertView.findViewById(R.id.tv_image_miaoshu);
		imagelist = new ArrayList<ImageView>();
		// size comes from whichever list the mode uses, and it fixes the number of images, dots
		// and pages.
		size = 0;
		if(isHandleSubject){
			size = subjects.size();
		}else{
			size = resources.size();
		}
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(activity);
			if(isHandleSubject){
				iv.setTag(subjects.get(i));
			}else{
				iv.setTag(resources.get(i));
			}
			iv.setOnClickListener(this);
			imagelist.add(iv);

			View view = new View(activity);
			view.setBackgroundResource(R.drawable.point_background);
			// Each dot is 20 by 20 px with a 20 px left margin. Every dot starts disabled, and
			// only the current item's dot is enabled.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.leftMargin  = 20;
			view.setEnabled(false);
			view.setLayoutParams(params);
			ll.addView(view);
		}
		viewPager.setAdapter(new MyAdapter());
		
		viewPager.setOnPageChangeListener(this);
		
		// getTitle returns an empty string when the list is empty.
		tv.setText(getTitle(0));
		// With no item there is no dot to enable.
		if(size>0){
			ll.getChildAt(0).setEnabled(true);
		}
		
		// The scroller is swapped before the first setCurrentItem, so every later page change uses
		// its fixed duration.
		ViewPagerScroller viewPagerScroller = new ViewPagerScroller(activity);
		viewPagerScroller.initViewPagerScroll(viewPager);
		viewPager.setCurrentItem(0);
		
		// Every 5 s the page is advanced on the UI thread, since views may only be changed there.
		// The loop runs while isStop is false; onDestroy sets it.
		Thread myThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while(!isStop){
					SystemClock.sleep(5000);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Wraps at the page count. For example, with size 3 the pages run from
							// 0 to 2999, so from page 2999 the next index is 3000, which becomes
							// 0, and 0 % 3 is item 0 again.
							int newindex = viewPager.getCurrentItem()+1;
							if(newindex==size*1000){
								newindex =0;
							}
							viewPager.setCurrentItem(newindex);
						}
					});
				}
			}
		});
		myThread.start();
	}

	/**
	 * index must be below the list size. The callers pass either 0 or position % size.
	 */
	private String getTitle(int index) {
		String title = "";
		if(isHandleSubject){
			if (subjects.size() != 0) {
				Subject subject = subjects.get(index);
				title = subject.title;
			}
		}else{
			if (resources.size() != 0) {
				Resource resource = resources.get(index);
				title = resource.title;
			}
		}
		return title;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// For example, with size 3 and position 7 the item is 1. The dot stored in
		// preEnablePositon is disabled, dot 1 is enabled, and 1 is remembered for the next change.
		String title = getTitle(position%imagelist.size());
		tv.setText(title);
		ll.getChildAt(preEnablePositon).setEnabled(false);
		ll.getChildAt(position%imagelist.size()).setEnabled(true);
		preEnablePositon = position%imagelist.size();
	}
	
	/**
	 * Presents the carousel's items as an endless series of pages by reusing imagelist modulo its
	 * size.
	 */
	class MyAdapter extends PagerAdapter{
		@Override// view,object表视图是否等于对象
		public boolean isViewFromObject(View view, Object object) {
			return view==object;//此处主要判断view和object的关系
		}

		@Override// 是否要销毁ViewPager的子View对象
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 不移除子View，instantiateItem中会复用
		}

		@Override// 要返回的View对象,类似于ListView中的getView
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView child = imagelist.get(position%imagelist.size());
			
			//判断child是否已有parent
			ViewParent vp = child.getParent();
			// A view can belong to only one parent, and addView throws if it already has one. This
			// matters when two pages in use map to the same ImageView.
			if(vp!=null){
				ViewGroup parent = (ViewGroup)vp;
				parent.removeView(child);
			}
			
			container.addView(child);
			
			//为这个child设置数据
			if(isHandleSubject){
				// The image is loaded from the item's viewPageIconUrl into the reused view, with
				// the loading drawable passed to the constructor.
				imageLoaderService.show(subjects.get(position%imagelist.size()).viewPageIconUrl, child);
			}else{
				Resource resource = resources.get(position%imagelist.size());
				imageLoaderService.show(resource.viewPageIconUrl, child);
			}
			return  child;
		}
		
		@Override 
		public int getCount(){
			// This is 0 when there are no items.
			return size*1000;
		}
	}
	@Override
	public void onClick(View v) {
		// The tag set in initView is sent on: a subject to NextActivity under the key "showtype",
		// a resource to WebViewActivity under the key "resource".
		if(isHandleSubject){
			Bundle bundle = new Bundle();
			bundle.putSerializable("showtype", (Subject) v.getTag());
			UIUtils.nextPage(activity, NextActivity.class, bundle);
			return;
		}
		// The tag is the Resource set in initView, since in this mode the images carry resources.
		Resource resource = (Resource) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resource", resource);
        UIUtils.nextPage(activity, WebViewActivity.class, bundle);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		// Only the flag is set. The thread stops after its current 5 s sleep, and it may post one
		// more advance before that.
		isStop = true;
	}
	@Override
	public void onResume() {
		// Only logs.
		UtilsLog.e("======================Banner onResume");
	}
	@Override
	public void onStart() {
		super.onStart();
		UtilsLog.e("===========onStart");
	}
	@Override
	public void onStop() {
		super.onStop();
		UtilsLog.e("===========onStart");
	}
	
	/**
	 * Gives every page scroll a fixed duration, mScrollDuration, in place of the duration
	 * ViewPager asks for.
	 */
	public class ViewPagerScroller extends Scroller {
		 
	    /**
	     * 滑动速率
	     */
	    private int mScrollDuration = 2000; // 滑动速度
	 
	    /**
	     * 设置速率
	     *
	     * @param duration
	     */
	    public void setScrollDuration(int duration) {
	        this.mScrollDuration = duration;
	    }
	 
	    public ViewPagerScroller(Context context) {
	        super(context);
	    }
	 
	    public ViewPagerScroller(Context context, Interpolator interpolator) {
	        super(context, interpolator);
	    }
	 
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	        // Both startScroll forms discard any requested duration and use mScrollDuration, which
	        // defaults to 2000 ms.
	        super.startScroll(startX, startY, dx, dy, mScrollDuration);
	    }
	 
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy) {
	        super.startScroll(startX, startY, dx, dy, mScrollDuration);
	    }
	    
	    /**
	     * Writes this scroller into ViewPager's private mScroller field. If the reflection fails,
	     * the stack trace is printed and the pager keeps its own scroller.
	     */
	    public void initViewPagerScroll(ViewPager viewPager) {
	        try {
	            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
	            mScroller.setAccessible(true);
	            mScroller.set(viewPager, this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	}   
	
	/**
	 * Turns pages like the faces of a cube. A page left of centre turns about its right edge and a
	 * page right of centre about its left edge, both through 90° times position. For example,
	 * position -0.5 gives -45°.
	 */
	public class CubeTransformer implements ViewPager.PageTransformer {
	    @Override
	    @SuppressLint("NewApi")
		public void transformPage(View view, float position) {
	        if (position <= 0f) {
	            ViewHelper.setPivotX(view, view.getMeasuredWidth());
	            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
	            ViewHelper.setRotationY(view, 90f * position);
	        } else if (position <= 1f) {
	            ViewHelper.setPivotX(view, 0);
	            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
	            ViewHelper.setRotationY(view, 90f * position);
	        }
	    }
	} 
	
	/**
	 * The page on the left stays as it is. The page on the right fades, shrinks toward MIN_SCALE,
	 * and is shifted back against its slide, so it seems to sit behind.
	 */
	public class DepthPageTransformer implements ViewPager.PageTransformer {
	    private static final float MIN_SCALE = 0.75f;

	    @SuppressLint("NewApi")
		public void transformPage(View view, float position) {
	        int pageWidth = view.getWidth();

	        if (position < -1) { // [-Infinity,-1)

	            ViewHelper.setAlpha(view, 0);

	        } else if (position <= 0) { // [-1,0]

	            ViewHelper.setAlpha(view, 1);
	            ViewHelper.setTranslationX(view, 0);
	            ViewHelper.setScaleX(view, 1);
	            ViewHelper.setScaleY(view, 1);

	        } else if (position <= 1) { // (0,1]

	            // For example, at position 0.5 alpha is 0.5, translationX is minus half the page
	            // width, and the scale is 0.75 + 0.25 * 0.5 = 0.875.
	            ViewHelper.setAlpha(view, 1 - position);
	            ViewHelper.setTranslationX(view, pageWidth * -position);
	            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
	            ViewHelper.setScaleX(view, scaleFactor);
	            ViewHelper.setScaleY(view, scaleFactor);

	        } else { // (1,+Infinity]
	            ViewHelper.setAlpha(view, 1);
	        }
	    }
	} 
	 
}
