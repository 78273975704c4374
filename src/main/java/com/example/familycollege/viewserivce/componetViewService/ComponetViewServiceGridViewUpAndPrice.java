/*
 * Shows the resource grid with the item_grid_up_and_price cell layout. It wraps a
 * ComponetViewServiceGridView and forwards getView, init, the activity, subjects, id and token to
 * it, so loading and click handling all happen in the inner object.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fendafen.R;
import com.example.familycollege.bean.Subject;

import java.util.List;

/**
 *  GridView接口
 *  1、获取视图  2、初始化
 */
public class ComponetViewServiceGridViewUpAndPrice extends ComponetViewService {
	/**
	 * Built at field initialisation, so it exists before any forwarded setter is called.
	 */
	ComponetViewServiceGridView componetViewServiceGridView = new ComponetViewServiceGridView(R.layout.item_grid_up_and_price);
	@Override
	public View getView() {
		return componetViewServiceGridView.getView();
	}

	@Override
	public void init() {
		componetViewServiceGridView.init();
	}

	@Override
	public void setActivity(FragmentActivity activity) {
		componetViewServiceGridView.setActivity(activity);
	}

	@Override
	public void setSubjects(List<Subject> subjects) {
		componetViewServiceGridView.setSubjects(subjects);
	}

	@Override
	public void setId(Integer Id) {
		componetViewServiceGridView.setId(Id);
	}

	@Override
	public void setToken(String token) {
		componetViewServiceGridView.setToken(token);
	}
}
