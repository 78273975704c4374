/*
 * Shows a form for a phone number and a problem description and submits it as an appointment for
 * the component's id. A tap on the save button first checks login, and a user who is not logged in
 * is sent to LoginActivity with "from" set to "check". A logged-in user must enter a non-empty
 * phone number. The data then goes through a PrivateDataSaver run by a NetworkLoaderService, which
 * reports back through the handler: code 1002 shows a success popup and 10021 shows an error
 * popup.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.LoginActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.PopDialogHintService;
import com.example.familycollege.service.PrivateDataSaver;
import com.java.common.service.CommonEnum;
import com.java.common.service.Service;
import com.java.common.service.StringService;

public class ComponetViewServiceAppointment extends ComponetViewService {

	private Button bt_save;
	private EditText etPhoneNum;
	private EditText etProblem;
	/**
	 * Copied from activity in getView and used by the error popup, so getView must run before a
	 * failure can be shown.
	 */
	FragmentActivity mActivity;

	@Override
	public View getView() {
		mActivity = activity;
		View view = mInflater.inflate(R.layout.view_appointment, null);

		etProblem = (EditText) view.findViewById(R.id.etProblem);
		etPhoneNum = (EditText) view.findViewById(R.id.etPhoneNum);
		bt_save = (Button) view.findViewById(R.id.button_save);

		bt_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SubmitData();
			}
		});
		return view;
	}

	protected void SubmitData() {
		LoginCheckService loginCheckService = new LoginCheckService(activity);
		if (!loginCheckService.testIsLogin()) {// 没有登录
			PageStarterService pss = new PageStarterService(activity);
			pss.nextPage(LoginActivity.class, "from", "check");
		} else {// 登录了
			ToastService toastService = new ToastService();
			// Only an empty field is refused; a phone number made of spaces passes this check.
			if (etPhoneNum.getText().toString().length() < 1) {
				toastService.showMsgLong(activity, "输入手机号");
			} else {
				
				
				Resource resource = new Resource();
				// The resource carries just the component's id; phone and problem text go to the
				// saver separately, and the problem text may be empty.
				resource.setId(id);
				PrivateDataSaver dataLoader = new PrivateDataSaver(resource, CommonEnum.HandlerType.Appointment, handleMessageService.getHandler(), activity);
				dataLoader.setPhoneNum(etPhoneNum.getText().toString());
				dataLoader.setProblemDesc(etProblem.getText().toString());

				// The saver reports through the handler taken from handleMessageService, which
				// routes the reply to handleMessage below.
				NetworkLoaderService networkLoaderService = new NetworkLoaderService(dataLoader, handleMessageService.getBaseHandleMessageService());
				networkLoaderService.submit();
			}


		}
	}

	private void showReminePop(String string) {
		PopDialogHintService hintService = new PopDialogHintService(activity);
		// Both buttons do nothing beyond closing, because the callback just returns null.
		hintService.popDialog(string, "确定", "取消", new Service() {

			@Override
			public Object service(Object arg) throws Exception {
				return null;
			}
		}, null);
	}

	/**
	 * Only codes 1002 and 10021 are acted on; any other message is ignored.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(this.activity) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1002:
				showReminePop("预约成功");
				break;
			case 10021:
				String errMsg = (String) msg.obj;
				StringService service = new StringService();
				// A null or empty message from the server is replaced with a generic server-error
				// text.
				if (service.isNullOrEmpty(errMsg)) {
					errMsg = "服务端出错";
				}
				PopDialogErrorService errorService = new PopDialogErrorService(mActivity);
				errorService.popDialog(errMsg, "确定", "取消", new Service() {

					@Override
					public Object service(Object arg) throws Exception {
						return null;
					}
				}, null);

				break;

			default:
				break;
			}
		}
	};

}
