/*
 * Passes an activity's lifecycle calls on to every ActivityCallBack in one list, in list order.
 * Callers add listeners through the list that getCallBackServiceList returns, which is the field
 * itself, not a copy. With an empty list each call does nothing.
 */
package com.example.familycollege.viewserivce;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallBackService {

	private List<ActivityCallBack> callBackServiceList = new ArrayList<ActivityCallBack>();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityCallBack activityCallBackService : callBackServiceList) {
			activityCallBackService.onActivityResult(requestCode, resultCode,
					data);
		}
	}

	public void onDestroy() {
		for (ActivityCallBack activityCallBackService : callBackServiceList) {
			activityCallBackService.onDestroy();
		}
	}

	public void onPause() {
		for (ActivityCallBack activityCallBackService : callBackServiceList) {
			activityCallBackService.onPause();
		}
	}

	public void onResume() {
		for (ActivityCallBack activityCallBackService : callBackServiceList) {
			activityCallBackService.onResume();
		}
	}

	public void onStart() {
		for (ActivityCallBack activityCallBackService : callBackServiceList) {
			activityCallBackService.onStart();
		}
	}

	public void onStop() {
		for (ActivityCallBack activityCallBackService : callBackServiceList) {
			activityCallBackService.onStop();
		}
	}

	/**
	 * Adding or removing entries while a forwarding loop runs makes the ArrayList iterator throw
	 * ConcurrentModificationException.
	 */
	public List<ActivityCallBack> getCallBackServiceList() {
		return callBackServiceList;
	}

}
