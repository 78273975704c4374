/*
 * Caches the icon and progress bar of one waterfall tile for reuse.
 */
package com.example.familycollege.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

class Holder {
	public ImageView ivIcon;
	public ProgressBar pbLoad;
}
