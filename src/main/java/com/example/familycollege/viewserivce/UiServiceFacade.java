/*
 * Fans Android lifecycle and activity callbacks out to a list of UiServiceInterface objects. The
 * constructor builds that list by creating one new object for each class registered in
 * ConfigService.showPatternMap. Every other method then calls the matching callback on each list
 * entry in turn.
 */
package com.example.familycollege.viewserivce;

import android.content.Intent;
import android.view.KeyEvent;

import com.android.base.utils.UtilsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UiServiceFacade {
	List<UiServiceInterface> list;

	public UiServiceFacade() {
		list = new ArrayList<UiServiceInterface>();
		// Each class here must implement UiServiceInterface; if it does not, the cast throws
		// ClassCastException, which is not caught. The newInstance call creates objects owned by
		// this list alone, so they are separate from any instance a view service creates.
		for (Map.Entry<Integer, Class> entry : ConfigService.showPatternMap.entrySet()) {
			Class value = entry.getValue();
			try {
				UiServiceInterface uiService = (UiServiceInterface) value.newInstance();
				list.add(uiService);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		UtilsLog.e("初始化接口的数量" + list.size());
	}

	public void onResume() {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onResume();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onBackPressed();
		}
	}

	public void onDestroy() {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onDestroy();
		}
	}

	/**
	 * The boolean that each entry returns is dropped, so callers cannot learn whether any entry
	 * handled the key.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onKeyDown(keyCode, event);
		}
	}

	public void onLowMemory() {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onLowMemory();
		}
	}

	public void onPause() {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onPause();
		}
	}

	public void onStart() {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onStart();
		}
	}

	public void onStop() {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.onStop();
		}
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		for (UiServiceInterface uiServiceInterface : list) {
			uiServiceInterface.startActivityForResult(intent, requestCode);
		}
	}

}
