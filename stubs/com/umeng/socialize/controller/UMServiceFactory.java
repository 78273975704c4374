// Stand-in for the umeng share SDK, which cannot be had here (see README "Stand-ins"); it shares nothing.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
