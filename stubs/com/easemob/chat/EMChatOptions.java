// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob.chat;

/**
 * Notification options; the stand-in keeps them and does not sound or vibrate itself.
 */
public class EMChatOptions {

	private boolean noticeBySound = true;
	private boolean noticedByVibrate = true;

	public void setNoticeBySound(boolean noticeBySound) {
		this.noticeBySound = noticeBySound;
	}

	public void setNoticedByVibrate(boolean noticedByVibrate) {
		this.noticedByVibrate = noticedByVibrate;
	}
}
