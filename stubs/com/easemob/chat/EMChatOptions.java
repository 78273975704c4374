// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob.chat;

/**
 * Notification options; the stand-in keeps them and does not vibrate itself.
 */
public class EMChatOptions {

	private boolean noticedByVibrate = true;

	public void setNoticedByVibrate(boolean noticedByVibrate) {
		this.noticedByVibrate = noticedByVibrate;
	}
}
