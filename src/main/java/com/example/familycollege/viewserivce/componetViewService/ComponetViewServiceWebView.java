package com.example.familycollege.viewserivce.componetViewService;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.example.familycollege.bean.Resource;
import com.java.common.service.StringService;

import java.util.List;

/**
 * Shows the first resource of this id inline in a web view, as WebViewActivity does: its
 * contentUrl when set, else its desc as HTML.
 */
public class ComponetViewServiceWebView extends ComponetViewService {

	private WebView webView;
	HandleMessageService handleMessageService = new HandleMessageService(activity) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && msg.obj != null) {
				List<Resource> resources = (List<Resource>) msg.obj;
				if (resources.size() != 0) {
					show(resources.get(0));
				}
			}
		}
	};

	@Override
	public View getView() {
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Links open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());

		SubjectDataLoader subjectDataLoader = new SubjectDataLoader(id, handleMessageService, activity);
		new NetworkLoaderService(subjectDataLoader, handleMessageService.getBaseHandleMessageService()).submit();
		return webView;
	}

	private void show(Resource resource) {
		if (!new StringService().isNullOrEmpty(resource.getContentUrl())) {
			webView.loadUrl(resource.getContentUrl());
		} else {
			webView.loadData(resource.getDesc(), "text/html; charset=UTF-8", null);
		}
	}
}
