/*
 * Shows the module's subjects as a grid and opens the next page for the tapped one. getView
 * inflates the layout and copies the inherited subjects into listdata. initView then binds the
 * grid to an adapter over that same list and installs the tap handler, so getView must run before
 * any tap.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.base.utils.UIUtils;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.adapter.MouduleGridAdapter;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 快乐课堂
 *
 */
public class ComponetViewServiceHappyClass extends ComponetViewService {

	MyGridView gridView;
	private List<Subject> listdata = new ArrayList<Subject>();
	private MouduleGridAdapter adpter;

	@Override
	public View getView() {
		 View view = mInflater.inflate(R.layout.module_happy_class, null);
		 
		 // With no subjects, the grid is still built, over an empty list.
		 if (subjects != null) {
			 listdata.addAll(subjects);
		}
	
		initView(view);
		return view;
	}

	private void initView(View view) {
		gridView = (MyGridView) view.findViewById(R.id.grid_happy_class);
		adpter = new MouduleGridAdapter(activity, listdata, R.layout.item_general_grid);
		gridView.setAdapter(adpter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle bundle = new Bundle();
				// Position indexes listdata, the list the adapter shows.
				bundle.putSerializable("showtype", listdata
						.get(position));
				// The tapped Subject goes to NextActivity under the key "showtype".
				UIUtils.nextPage(activity, NextActivity.class, bundle);

			}
		});
	}
}
