/*
 * Shows a grid of resource icons in a ListView, eleven icons to a row, and opens WebViewActivity
 * for a tapped icon. getView inflates the layout and starts a network load through
 * SubjectDataLoader. It then measures the space left under a 197dp header and installs an adapter
 * that starts empty. When handleMessageService later receives a list, the list is appended to
 * resouceDataList and init2 recomputes the row counts and sets a new adapter. The fields imgs,
 * chushu and count are read by the adapter and must be refreshed before each new adapter is set. A
 * tap maps the row and slot back to a list index and passes that Resource in a Bundle.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.base.service.ImageLoaderService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.R;
import com.fendafen.WebViewActivity;
import com.example.familycollege.bean.Resource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceCelebrityChildhood extends ComponetViewService {

	private View view;
	/**
	 * Collects every list the handler receives; the adapter reads it by index row * 11 + slot - 1.
	 */
	private List<Resource> resouceDataList = new ArrayList<Resource>();
	/**
	 * Cached size of resouceDataList, refreshed only in init2; the adapter bounds its loops by
	 * this value rather than the list size.
	 */
	private int imgs;
	private ListView lv;
	private NetworkLoaderService networkLoaderService;
	private ImageLoaderService imageLoaderService;
	/**
	 * Screen height in pixels, set by scanlheight.
	 */
	private int height;
	private int statebarheight;
	/**
	 * Pixels taken by the 197dp header plus the status bar.
	 */
	private int heightbar;
	/**
	 * Height given to each row's spacer view: height minus heightbar.
	 */
	private int itemheight;
	/**
	 * Number of full rows of 11; for example, 25 resources give 2.
	 */
	private int chushu;
	/**
	 * Rows reported by the adapter: the full rows plus one for any remainder; 25 resources give 3,
	 * 22 give 2.
	 */
	private int count;

	@Override
	public View getView() {
		view = mInflater.inflate(R.layout.view_celebrity_young, null);
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
		// Results come back through handleMessageService, whose handler calls init2; init2 uses
		// lv, which only init assigns.
		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id,handleMessageService, activity);
		networkLoaderService = new NetworkLoaderService(subjectDataLoader,
				handleMessageService.getBaseHandleMessageService());
		networkLoaderService.submit();
		scanlheight();
		init(view);
		return view;
	}
	
	public ComponetViewServiceCelebrityChildhood() {
		imgs = resouceDataList.size();
	}
	/**
	 * A non-null msg.obj is cast to List<Resource>, appended rather than replacing earlier data,
	 * and the grid is rebuilt; a null obj is ignored.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(
			activity) {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				resouceDataList.addAll((List<Resource>) msg.obj);
				Log.e("mylog", resouceDataList.toString());
				init2();
			}
		}

	};

	/**
	 * Example: a 1920px screen, a 72px status bar and density 3 give heightbar = 591 + 72 = 663
	 * and itemheight = 1257.
	 */
	private void scanlheight() {
		/* 获取手机的像素 */
		WindowManager wm = activity.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		/* 状态栏高度 */
		statebarheight = getStatusBarHeight(activity);
		/* 头像布局高度 */
		heightbar = dip2px(activity, 197) + statebarheight;
		/* 填满高度 */
		itemheight = height - heightbar;
	}

	private void init(View view) {
		/* 获取ListView */
		lv = (ListView) view.findViewById(R.id.young_listView);
		// With no resources, chushu and count both end at 0, so the list shows no rows until data
		// arrives.
		if (imgs == 0) {
			chushu = 0;
		} else {
			chushu = (imgs / 11);
		}
		if (imgs % 11 == 0) {
			count = chushu;
		} else {
			count = chushu + 1;
		}

		lv.setAdapter(new MyAdapter());
	}

	private void init2() {
		// Same row arithmetic as init, but imgs is first refreshed from the collected list.
		imgs = resouceDataList.size();
		if (imgs == 0) {
			chushu = 0;
		} else {
			chushu = (imgs / 11);
		}
		if (imgs % 11 == 0) {
			count = chushu;
		} else {
			count = chushu + 1;
		}

		lv.setAdapter(new MyAdapter());
	}

	/**
	 * num is the 1-based slot within the row; row 2, slot 3 reads index 2 * 11 + 3 - 1 = 24.
	 */
	private void GoClick(int position, int num) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(
				"resource",
				resouceDataList.get(position * 11 + num - 1));
		PageStarterService pss = new PageStarterService(activity);
		pss.nextPage(WebViewActivity.class, bundle);
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts rows, not resources; each row holds up to 11 icons.
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Only a freshly inflated row has its spacer resized and its views looked up; recycled
			// rows reuse the ViewHolder kept in the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(activity,
						R.layout.item_celebrity_young, null);
				vh.iv_height = convertView.findViewById(R.id.iv_height);

				// The params read here are replaced at once by new ones with width 0 and height
				// itemheight.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.iv_height.getLayoutParams();
				/* 重设置宽高 */
				layoutParams = new LinearLayout.LayoutParams(0, itemheight);
				/* 设置置顶布局 */
				vh.iv_height.setLayoutParams(layoutParams);

				vh.iv_1 = (ImageView) convertView
						.findViewById(R.id.lv_imageView1);
				vh.iv_2 = (ImageView) convertView
						.findViewById(R.id.lv_imageView2);
				vh.iv_3 = (ImageView) convertView
						.findViewById(R.id.lv_imageView3);
				vh.iv_4 = (ImageView) convertView
						.findViewById(R.id.lv_imageView4);
				vh.iv_5 = (ImageView) convertView
						.findViewById(R.id.lv_imageView5);
				vh.iv_6 = (ImageView) convertView
						.findViewById(R.id.lv_imageView6);
				vh.iv_7 = (ImageView) convertView
						.findViewById(R.id.lv_imageView7);
				vh.iv_8 = (ImageView) convertView
						.findViewById(R.id.lv_imageView8);
				vh.iv_9 = (ImageView) convertView
						.findViewById(R.id.lv_imageView9);
				vh.iv_10 = (ImageView) convertView
						.findViewById(R.id.lv_imageView10);
				vh.iv_11 = (ImageView) convertView
						.findViewById(R.id.lv_imageView11);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			ImageView[] ivs = new ImageView[] { vh.iv_1, vh.iv_2, vh.iv_3,
					vh.iv_4, vh.iv_5, vh.iv_6, vh.iv_7, vh.iv_8, vh.iv_9,
					vh.iv_10, vh.iv_11, };

			// Only the row after the full rows enters here, and it hides slots j + 1 through 11;
			// with 25 resources, row 2 has j = 3 and slots 4 to 11 become invisible.
			if (position + 1 > chushu) {
				int j = imgs % 11;
				for (int k = 11; k >= j + 1; k--) {
					ivs[k - 1].setVisibility(View.INVISIBLE);
				}
			} else {
				// Full rows make every slot visible again, which a recycled view that last showed
				// the partial row would otherwise keep hidden.
				for (int k = 11; k >= 1; k--) {
					ivs[k - 1].setVisibility(View.VISIBLE);
				}
			}

			final int nowpos = position;
			// Loads icons for slots whose index c is below imgs and stops at the first index past
			// the end; for row 2 of 25 that is indices 22 to 24.
			for (int i = 1; i <= 11; i++) {
				final int c = nowpos * 11 + i - 1;
				if (c < imgs) {
					imageLoaderService.show(resouceDataList.get(c)
							.getListIconUrl(), ivs[i - 1]);
				} else {
					break;
				}
			}

			final int nowpos1 = position;
			// Every slot gets a listener, hidden ones included; the slot number comes from the
			// view id, not from the loop index.
			for (int i = 0; i < ivs.length; i++) {
				ivs[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stays slot 1 if the id matches none of the cases.
						int num = 1;
						switch (v.getId()) {
						case R.id.lv_imageView1:
							num = 1;
							break;
						case R.id.lv_imageView2:
							num = 2;
							break;
						case R.id.lv_imageView3:
							num = 3;
							break;
						case R.id.lv_imageView4:
							num = 4;
							break;
						case R.id.lv_imageView5:
							num = 5;
							break;
						case R.id.lv_imageView6:
							num = 6;
							break;
						case R.id.lv_imageView7:
							num = 7;
							break;
						case R.id.lv_imageView8:
							num = 8;
							break;
						case R.id.lv_imageView9:
							num = 9;
							break;
						case R.id.lv_imageView10:
							num = 10;
							break;
						case R.id.lv_imageView11:
							num = 11;
							break;
						}
						GoClick(nowpos1, num);
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			public View iv_height;
			public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8,
					iv_9, iv_10, iv_11;
		}
	}

	/**
	 * Rounds dp to pixels; 197dp at density 1.5 gives 295.5 + 0.5 = 296.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Reads the status bar dimension by reflection on the platform's internal resource class; any
	 * exception is printed and 0 is returned, so heightbar then counts only the header.
	 */
	public static int getStatusBarHeight(Context context) {

		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}
}
