/*
 * Builds an enrollment form with name and phone fields under a title bar. The bar's left button
 * closes the activity and its right button submits. Submitting first requires a login, and
 * otherwise sends the user to LoginActivity; after that, both fields must be non-empty. The form
 * is sent by a PrivateDataSaver of type Enroll run through NetworkLoaderService.
 * handleMessageService reports the outcome: code 1002 shows a success toast, and 10021 shows an
 * error dialog and makes the title bar clickable again.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.fendafen.LoginActivity;
import com.fendafen.R;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.PrivateDataSaver;
import com.example.familycollege.widget.TitleView;
import com.java.common.service.CommonEnum;
import com.java.common.service.Service;
import com.java.common.service.StringService;

public class ComponetViewServiceEnroll extends ComponetViewService {

	TitleView tv;
	private EditText etName;
	private EditText etPhoneNum;
	/**
	 * Copy of activity taken in getView; the handler uses it for its toast and dialog.
	 */
	FragmentActivity mActivity;
	
	
	
	@Override
	public View getView() {
		mActivity = activity;
		View view = mInflater.inflate(R.layout.view_enroll, null);
		
		tv = (TitleView) view.findViewById(R.id.mTitleView);
		etName = (EditText) view.findViewById(R.id.etName);
		etPhoneNum = (EditText) view.findViewById(R.id.etPhoneNum);

		tv.setLeftA(R.drawable.ic_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();

					}
				});

		tv.setRightA("保存",R.drawable.anniu_tijiao,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						LoginCheckService loginCheckService = new LoginCheckService(
								activity);
						// A user who is not logged in is sent to LoginActivity with extra
						// from=check, and nothing is submitted.
						if (!loginCheckService.testIsLogin()) {
							PageStarterService pss = new PageStarterService(
									activity);
							pss.nextPage(LoginActivity.class, "from", "check");
						} else {
							ToastService toast = new ToastService();
							// Length is checked without trimming, so input of only spaces passes.
							if (etName.getText().toString().length()<1) {
								ToastService.showMsgLong(activity, "输入姓名");
								return;
							}
							else if(etPhoneNum.getText().toString().length() < 1){
								ToastService.showMsgLong(activity, "输入手机号");
								return;
							}
							
							// Blocks taps on the title bar while the request runs; only the 10021
							// branch re-enables it, so after a success it stays blocked.
							tv.setClickable(false);
							
							// The saver gets the handler's Handler while NetworkLoaderService gets
							// the base service; both come from handleMessageService.
							PrivateDataSaver dataLoader = new PrivateDataSaver(
									null, CommonEnum.HandlerType.Enroll,
									handleMessageService.getHandler(), activity);
							
							dataLoader.setPhoneNum(etPhoneNum.getText().toString());
							dataLoader.setRealName(etName.getText().toString());
							
							NetworkLoaderService networkLoaderService = new NetworkLoaderService(
									dataLoader,
									handleMessageService
											.getBaseHandleMessageService());
							networkLoaderService.submit();
						}
					}
				});
		return view;
	}
	
	
	HandleMessageService handleMessageService = new HandleMessageService(
			activity) {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1002: {
				ToastService toast = new ToastService();
				toast.showMsgLong(mActivity, "报名成功");
				break;
			}
			case 10021: {

				tv.setClickable(true);
				
				// msg.obj is read as a String; null or empty falls back to a generic server-error
				// text.
				String errMsg = (String)msg.obj;
				
				StringService stringService = new StringService();
				if(stringService.isNullOrEmpty(errMsg))
					errMsg = "服务端出错";
				//显示错误信息
				PopDialogErrorService pds = new PopDialogErrorService(
						mActivity);
				// The callback passed to the dialog does nothing and returns null.
				pds.popDialog(errMsg, "确定", "取消", new Service() {

					@Override
					public Object service(Object arg0) throws Exception {
						return null;
					}
				}, null);
				break;
			}

			default:
				break;
			}
		}
	};

}
