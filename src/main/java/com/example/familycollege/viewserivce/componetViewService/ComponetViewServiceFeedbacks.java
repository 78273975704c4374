/*
 * Shows a feedback form whose button sends the trimmed text through FeedBackService. The class is
 * its own click listener: empty input only shows a toast, and other input goes to FeedBackService
 * together with handleMessageService. The handler maps message code 1 to a hint dialog whose
 * callback clears the field and finishes the activity, and code 2 to an error dialog with a no-op
 * callback.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.R;
import com.example.familycollege.service.FeedBackService;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.PopDialogHintService;
import com.java.common.service.Service;

public class ComponetViewServiceFeedbacks extends ComponetViewService implements
		View.OnClickListener {

	private EditText feed;
	private Button commit;
	/**
	 * Message codes the handler reacts to; other codes are ignored.
	 */
	private final static int SUCCESS = 1;
	private final static int ERROR = 2;

	/**
	 * The null check covers a call made before initView has bound the field.
	 */
	private void reset() {
		if (feed != null) {
			feed.setText("");
		}
	}

	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.view_feed_back, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		feed = (EditText) view.findViewById(R.id.feed_editText2);
		commit = (Button) view.findViewById(R.id.feed_button1);
		commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		String feeds = feed.getText().toString().trim();

		// Text is trimmed first, so input of only spaces counts as empty.
		if ("".equals(feeds)) {
			ToastService.showMsg(activity, "反馈意见不可为空");
		} else {
			UpTextview(feeds);
		}
	}

	HandleMessageService handleMessageService = new HandleMessageService(
			activity) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				showReminePop("反馈成功!!!");
				break;

			case ERROR:
				showErrorPop("提交失败,请稍后再试!!!");
				break;
			}
		}

	};

	private void UpTextview(String feeds) {
		FeedBackService feedService = new FeedBackService(handleMessageService, activity);
		feedService.feedupdate(feeds.trim());
	}

	/**
	 * 提交成功
	 */
	private void showReminePop(String string) {
		final PopDialogHintService pds = new PopDialogHintService(activity);
		// On confirmation the callback clears the input and then finishes the activity.
		pds.popDialog(string, "确定", "取消", new Service() {
			@Override
			public Object service(Object arg0) throws Exception {
				reset();

				activity.finish();

				return null;
			}
		}, null);
	}

	/**
	 * 显示错误信息
	 */
	private void showErrorPop(String string) {

		// The callback passed to the error dialog is a no-op that returns null.
		final PopDialogErrorService pds = new PopDialogErrorService(activity);
		pds.popDialog(string, "确定", "取消", new Service() {
			@Override
			public Object service(Object arg0) throws Exception {
				return null;
			}
		}, null);
	}

}
