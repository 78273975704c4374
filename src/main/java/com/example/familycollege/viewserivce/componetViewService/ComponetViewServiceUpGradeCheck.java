/*
 * Shows a row with an icon that starts an app version check when tapped. The icon comes from the
 * module and then the subject, scaled to a height of 20 dp. A tap looks up the upgrade-info URL
 * and starts an upgrade service with a listener tied to the activity, and the service then checks
 * the app's version.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.service.ImageLoaderService;
import com.android.base.upgradeService.UpGradeService;
import com.android.base.utils.DisplayUtil;
import com.fendafen.R;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;

public class ComponetViewServiceUpGradeCheck extends ComponetViewService {
	private ImageView ivPhoto;
	/**
	 * This is the default layout. The one-argument constructor replaces it with a caller-supplied
	 * layout, which must still contain views with the ids layout, ivPhoto and more.
	 */
	int viewLayout = R.layout.view_function_clean_cache;
	private TextView more;
	private RelativeLayout layout;
	
	private ImageLoaderService imageLoaderService;

	public ComponetViewServiceUpGradeCheck() {

	}

	public ComponetViewServiceUpGradeCheck(int viewLayout) {
		this.viewLayout = viewLayout;	
	}

	@Override
	public View getView() {
		View view = mInflater.inflate(viewLayout, null);
		imageLoaderService = new ImageLoaderService(R.drawable.imageloading,0);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
		more = (TextView) view.findViewById(R.id.more);

		if (module != null) {
			imageLoaderService.showByHigh(module.icon,
					ivPhoto,DisplayUtil.dip2px(activity, 20));
		}
		// The subject's icon is requested after the module's, so when both exist the subject's
		// request comes last.
		if (subject != null) {
			imageLoaderService.showByHigh(subject.icon,
					ivPhoto,DisplayUtil.dip2px(activity, 20));
		}
	
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new URL lookup, listener and service are made on each tap.
				String url = new DataInterfaceServiceProxy().getUrl("loadUpGradeInfo");
		    	UpGradeListener upGradeListener = new UpGradeListener(activity);
		    	UpGradeService upGradeService = new UpGradeService(activity, upGradeListener, url);
		        // The second argument is always the string "0".
		        upGradeService.checkVersion(ConfigService.APP_ID, String.valueOf(0));	
			}
		});
		// The "more" view is always hidden in this component.
		more.setVisibility(View.GONE);
	}
}
