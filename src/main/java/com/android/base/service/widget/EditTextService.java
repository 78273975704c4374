/*
 * Reads the current text of an EditText found by id in the activity's views.
 */
package com.android.base.service.widget;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.base.service.AbstractService;
import com.android.base.service.ViewService;

/**
 * EditText相关接口
 *
 */
public class EditTextService extends AbstractService {
	
	private static final String TAG = EditTextService.class.getName();
	
	/**
	 * 获取EditText中的内容
	 * @return
	 */
	public String getEditTextContent(int editTextId){
		ViewService viewService = new ViewService(activity);
		String content = null ;
		// When the id is not found, this logs and returns null. A view that exists but is not an
		// EditText makes the cast below throw.
		View editText = viewService.getViewById(editTextId,null);
		if(editText!=null ){
			content = ((EditText)editText).getText().toString();
		}else {
			Log.d(TAG, "The editText is null In the layout !!");
		}
		return content;
	}

}
