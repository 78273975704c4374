/*
 * Lifecycle hooks that ActivityCallBackService forwards from an activity to each listener.
 */
package com.example.familycollege.viewserivce;

import android.content.Intent;

public interface ActivityCallBack {

	void onStart();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onDestroy();

	void onPause();

	void onResume();

	void onStop();
}
