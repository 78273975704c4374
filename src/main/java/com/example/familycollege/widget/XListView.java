/*
 * A pull works by changing the header text's height on each move event. While the list shows its
 * first row, each move adds part of the finger's travel. On release the height either snaps to
 * mRefreshHeight and starts a refresh or drops back to zero. mPullRefreshing and mPullLoading stop
 * a second refresh or load until the caller calls stopRefresh or stopLoadMore. The footer responds
 * to a click, not a pull.
 */
package com.example.familycollege.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.utils.DisplayUtil;

/**
 * ListView with pull-to-refresh: pulling down at the top of the list opens a header, and letting
 * go once it is fully open calls onRefresh until stopRefresh. With pull-load enabled, a footer
 * "查看更多" calls onLoadMore until stopLoadMore.
 */
public class XListView extends ListView {

	private IXListViewListener mListViewListener;
	private TextView mHeaderText;
	private TextView mFooterText;
	/**
	 * 50 dp in pixels: the header height at which a release refreshes, and the footer's height.
	 */
	private int mRefreshHeight;
	/**
	 * -1 means no previous y is known, so the next move only records where it is.
	 */
	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private String mRefreshTime;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mRefreshHeight = DisplayUtil.dip2px(context, 50);
		// Each text sits in a wrap_content holder, so a hidden text takes no room in the list.
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		// The header text starts at height 0, so the header starts closed.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// The header is list position 0, so getFirstVisiblePosition() == 0 means the header row is
		// on screen.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mPullLoading && mListViewListener != null) {
					mPullLoading = true;
					mFooterText.setText("正在加载...");
					mListViewListener.onLoadMore();
				}
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRefreshHeight));
		addFooterView(footer, null, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderText.getLayoutParams().height;
			// Once the header is partly open, upward moves shrink it as well. Returning true keeps
			// the list from scrolling during the pull. A 90 px move down opens the header 50 px
			// (90 / 1.8).
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// The header opens at about half the finger's travel.
				setHeaderHeight(height + (int) (deltaY / 1.8f));
				return true;
			}
			break;
		// Up, cancel and any other action end the pull.
		default:
			mLastY = -1;
			if (!mPullRefreshing && mHeaderText.getLayoutParams().height > 0) {
				// Without a listener even a full pull just closes again.
				if (mHeaderText.getLayoutParams().height >= mRefreshHeight && mListViewListener != null) {
					mPullRefreshing = true;
					setHeaderHeight(mRefreshHeight);
					mListViewListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// Heights below 0 become 0, so pushing past closed leaves the header shut.
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
		// "Refreshing" while a refresh runs, "release to refresh" once fully open, else "pull to
		// refresh".
		String text = mPullRefreshing ? "正在刷新..." : lp.height >= mRefreshHeight ? "松开刷新" : "下拉刷新";
		if (mRefreshTime != null) {
			text += "\n最近更新：" + mRefreshTime;
		}
		mHeaderText.setText(text);
	}

	public void setPullLoadEnable(boolean enable) {
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	/**
	 * Shown under the header text from the next height change on.
	 */
	public void setRefreshTime(String time) {
		mRefreshTime = time;
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
