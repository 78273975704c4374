// Stand-in for the umeng share SDK, which cannot be had here (see README "Stand-ins"); it shares nothing.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private SocializeConfig config = new SocializeConfig();
	private Map<SHARE_MEDIA, BaseShareContent> media = new HashMap<SHARE_MEDIA, BaseShareContent>();

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * Sets what would be shared to the content's platform.
	 */
	public void setShareMedia(BaseShareContent content) {
		media.put(content.getPlatform(), content);
	}

	/**
	 * Shows, for each platform of the panel, what would be shared there (title, text and link), and
	 * shares nothing.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		StringBuilder text = new StringBuilder();
		for (SHARE_MEDIA platform : config.getPlatforms()) {
			BaseShareContent content = media.get(platform);
			text.append(platform).append(": ").append(content == null ? "-" : content.toString()).append("\n\n");
		}
		new AlertDialog.Builder(activity).setTitle("分享 (stand-in: nothing is sent)").setMessage(text)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
