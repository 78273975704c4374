/*
 * Lists the activity lifecycle and result callbacks that a UI component takes from
 * UiServiceFacade, which forwards each one to every registered component.
 */
package com.example.familycollege.viewserivce;

import android.content.Intent;
import android.view.KeyEvent;

public interface UiServiceInterface {


	public void onResume();

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onBackPressed();

	public void onDestroy();

	/**
	 * The return value reports whether the key was handled, but UiServiceFacade ignores it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event);

	public void onLowMemory();

	public void onPause();

	public void onStart();

	public void onStop();

	public void startActivityForResult(Intent intent, int requestCode);

}
