/*
 * Shows the subjects list either as up to three fixed image slots or, for any other count, as a
 * grid. Each slot or grid cell opens the next page with its own subject under "showtype". getView
 * finds the views and adds the three slots to imageList in order, then fillView picks a layout
 * from the size of the list.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.base.service.ImageLoaderService;
import com.android.base.utils.UIUtils;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.adapter.MouduleGridAdapter;
import com.example.familycollege.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceTodayPush extends ComponetViewService {
	MyGridView gridView;
	ImageView image1,image2,image3;
	/**
	 * The order is image1, image2, image3, so the slot at index i shows subjects.get(i).
	 */
	List<ImageView> imageList=new ArrayList<ImageView>();
	private MouduleGridAdapter adpter;

	private ImageLoaderService imageLoaderService;
	LinearLayout overallLayout,secondLayoutView;
	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.module_push, null);
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading);
		image1=(ImageView) view.findViewById(R.id.image1);
		image2=(ImageView) view.findViewById(R.id.image2);
		image3=(ImageView) view.findViewById(R.id.image3);
		gridView = (MyGridView) view.findViewById(R.id.myGrid);
		imageList.add(image1);
		imageList.add(image2);
		imageList.add(image3);
		overallLayout=(LinearLayout) view.findViewById(R.id.overallLayout);
		secondLayoutView=(LinearLayout) view.findViewById(R.id.secondLayoutView);
		fillView();
		return view;
	}

	/**
	 * For 1 subject, only the first slot is filled. For 2, the second row is made visible as well.
	 * For 3, image3 is also shown. For 0 subjects or 4 and more, the fixed layout is hidden and
	 * every subject goes into the grid. A null list leaves the layout as it was inflated.
	 */
	private void fillView() {
		if (subjects != null) {
			if (subjects.size()==1) {
				setImage(1);
			} else if (subjects.size()==2) {
				secondLayoutView.setVisibility(View.VISIBLE);
				setImage(2);
			} else if (subjects.size()==3) {
				secondLayoutView.setVisibility(View.VISIBLE);
				image3.setVisibility(View.VISIBLE);
				setImage(3);
			} else {
				overallLayout.setVisibility(View.GONE);
				adpter = new MouduleGridAdapter(activity, subjects,
						R.layout.item_grid_only_image);
				// Each grid position matches the same index in subjects, which the click listener
				// relies on.
				gridView.setAdapter(adpter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("showtype",
								subjects.get(position));
						UIUtils.nextPage(activity, NextActivity.class, bundle);			
					}
				});
			}
		}

	}

	/**
	 * size must not be more than 3, the number of slots, nor more than subjects.size().
	 */
	public void setImage(int size) {
	  for (int i=0;i<size;i++) {
		  imageLoaderService.show(subjects.get(i).icon,imageList.get(i));
		  // The loop index is copied into a final local so that each listener keeps its own
		  // position.
		  final int position =i;
		  imageList.get(i).setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					Bundle bundle=new Bundle();
					bundle.putSerializable("showtype", subjects.get(position));
					UIUtils.nextPage(activity, NextActivity.class, bundle);
				}
			});
	  }
	}
}
