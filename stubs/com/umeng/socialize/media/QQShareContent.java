// Stand-in for the umeng share SDK, which cannot be had here (see README "Stand-ins"); it shares nothing.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareContent extends BaseShareContent {

	public QQShareContent() {
		super(SHARE_MEDIA.QQ);
	}
}
