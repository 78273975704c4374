// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob;

/**
 * Outcome of a chat login or send.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
