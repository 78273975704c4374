/*
 * Builds a panel with one button and two text views for asking an expert. getView inflates the
 * layout and puts the module title on the button. If the first subject exists, getView also stores
 * it in AskPageActivity's static field and submits a network load. The load's result reaches
 * handleMessageService, which overwrites the button text, hint and statistics with the first
 * returned Resource. A button click passes an empty bundle, AskPageActivity and LoginActivity to
 * LoginCheckService.nextPage.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.TextViewHtmlService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.AskPageActivity;
import com.fendafen.LoginActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.java.common.service.StringService;

import java.util.List;

public class ComponetViewServiceAskToExpert extends ComponetViewService implements View.OnClickListener {
	private static final String TAG = ComponetViewServiceAskToExpert.class.getName();
	private Button askToSuperManButton;
	private TextView hint;
	private  NetworkLoaderService networkLoaderService;
	private TextView statistics;
	public ComponetViewServiceAskToExpert() {
	}

	/**
	 * Built as an instance initializer, so it receives whatever activity holds when this object is
	 * constructed. It is also the handler that SubjectDataLoader and NetworkLoaderService report
	 * to in getView.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(activity) {

		@Override
		public void handleMessage(Message msg) {
			// A null result only logs, and the views keep the text getView gave them.
			if (msg.obj == null) {
				Log.i(TAG, "后台没有数据返回!!");
			} else if (msg.obj instanceof List) {
				@SuppressWarnings("unchecked")
				List<Resource> resources = (List<Resource>) msg.obj;
				// Only the first resource is used, and an empty list leaves the views unchanged.
				// Its name replaces the module title that getView put on the button.
				if (resources.size() == 0) {
					return;
				}
				Resource resource = resources.get(0);
				askToSuperManButton.setText(resource.getName());
				TextViewHtmlService htmlService = new TextViewHtmlService();
				htmlService.formatAndSet(hint, resource.getTitle());
				htmlService.formatAndSet(statistics, resource.getIntroduce());
			}
		}
	};

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.module_ask_to_expert, null);
		askToSuperManButton = (Button) view.findViewById(R.id.askToSuperManButton);
		askToSuperManButton.setOnClickListener(this);
		hint = (TextView) view.findViewById(R.id.hint);
		statistics = (TextView) view.findViewById(R.id.statistics);
		
		// This runs before the subject checks, so the title is set even when getView then returns
		// null.
		if ((module != null) && !new StringService().isNullOrEmpty(module.title)) {
			askToSuperManButton.setText(module.title);
		}
		// With no usable first subject, null is returned instead of the inflated view, and no load
		// is submitted.
		if (subjects == null || subjects.isEmpty()) {
			return null;
		}
		Subject subject = subjects.get(0);
		if (subject == null) {
			return null;
		}
		// The field is static and shared by every instance, so the last getView to run decides
		// which subject AskPageActivity sees.
		AskPageActivity.subject = subject;
		// The component id selects the data, and the result comes back through
		// handleMessageService.
		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id,handleMessageService,activity);
		networkLoaderService = new NetworkLoaderService(subjectDataLoader,handleMessageService.getBaseHandleMessageService());
		networkLoaderService.submit();
		return view;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		LoginCheckService loginCheckService = new LoginCheckService(activity);
		loginCheckService.nextPage(bundle,AskPageActivity.class, LoginActivity.class);
	}
	

}
