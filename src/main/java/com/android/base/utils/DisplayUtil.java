package com.android.base.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dpValue) {
		return dip2px(dpValue, context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Rounds to the nearest pixel: 10dp at scale 1.5 gives 15.
	 */
	public static int dip2px(float dpValue, float scale) {
		return (int) (dpValue * scale + 0.5f);
	}
}
