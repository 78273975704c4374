/*
 * Builds a search box that, when its button is tapped, loads resources for this component's id and
 * the trimmed query text through a background network loader. Results come back as a message to
 * the handler field, which adds them to a list and may open the next page. The page opens only
 * when the current subject's showPattern is above 1000. In that case a new Subject is built from
 * part of that number and passed on in the Bundle under "showtype".
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;

import java.util.ArrayList;
import java.util.List;

public class ComponetViewServiceSearchEdit extends ComponetViewService {
	EditText searchEdit;
	private List<Resource> resouceDataList = new ArrayList<Resource>();
	/**
	 * Receives the loader's result. Each result is added to resouceDataList without clearing it
	 * first, so results from earlier searches stay in the list.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				resouceDataList.addAll((List<Resource>) msg.obj);
				UtilsLog.e(resouceDataList.toString());
				Bundle bundle = new Bundle();
				// Example: a showPattern of 2005 gives 2005/1000 = 2, which is below 1000, so the
				// new Subject gets 2005%1000 = 5. A value of 3004005 gives 3004, so it gets 3004.
				// A showPattern of 1000 or less opens nothing.
				if (subject.showPattern>1000) {
					Subject sub = new Subject();
					if ((subject.showPattern/1000)<1000 ) {
						sub.showPattern = subject.showPattern%1000;
						sub.type = subject.type;
						sub.topSpace=0;
					} else {
						sub.showPattern = subject.showPattern/1000;
						sub.type = subject.type;
						sub.topSpace=0;
					}
					// The Bundle carries only the derived Subject. The loaded resource list is not
					// put in it.
					bundle.putSerializable("showtype",sub);
					UIUtils.nextPage(activity, NextActivity.class, bundle);
				} 
			} 
		}
	};

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.view_serach_edit, null);
		ImageView searchButton = (ImageView) view
				.findViewById(R.id.searchButton);
		searchEdit = (EditText) view.findViewById(R.id.searchEdit);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new loader and network service are made on every tap. Each tap therefore sends
				// its own request, even when the query text has not changed.
				String searchTarget = searchEdit.getText().toString().trim();
				SubjectDataLoader subjectDataLoader = new SubjectDataLoader(
						id, searchTarget, handleMessageService, activity);
				NetworkLoaderService networkLoaderService = new NetworkLoaderService(
						subjectDataLoader,
						handleMessageService.getBaseHandleMessageService());
				networkLoaderService.submit();
			}
		});

		return view;
	}
}
