/*
 * Collects a name and phone number to enroll in the Resource passed under "resource", and submits
 * them through a PrivateDataSaver run by NetworkLoaderService. The title bar's save action calls
 * SubmitData. If the user is not logged in, it opens LoginActivity with "from" set to "check"
 * instead of submitting. Replies arrive on handleMessageService: code 1002 shows a success toast,
 * and 10021 re-enables the title view and shows an error dialog.
 */
package com.fendafen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.PrivateDataSaver;
import com.example.familycollege.widget.TitleView;
import com.java.common.service.CommonEnum;
import com.java.common.service.Service;
import com.java.common.service.StringService;

/**
 * 报名详细填写页面
 *
 */
public class EnrollActivity extends BaseActivity {
	private Resource resource;
	private TitleView tv;
	private EditText etName, etPhoneNum;
	private FragmentActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the starting Intent must carry extras with a
		// Serializable Resource under "resource".
		resource = (Resource) (intent.getExtras().getSerializable("resource"));
		setContentView(R.layout.view_enroll);
		tv = (TitleView) findViewById(R.id.mTitleView);
		etName = (EditText) findViewById(R.id.etName);
		etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
		
		tv.setLeftA(R.drawable.ic_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EnrollActivity.this.finish();
			}
		});
		tv.setRightA("保存", R.drawable.anniu_tijiao, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitData();
			}
		});
	}

	/**
	 * Checks run in order: login, then name, then phone. A field counts as empty only at zero
	 * length, so text made only of spaces passes.
	 */
	protected void SubmitData() {
		LoginCheckService loginCheckService = new LoginCheckService(this);
		if (!loginCheckService.testIsLogin()) {
			PageStarterService pss = new PageStarterService(this);
			pss.nextPage(LoginActivity.class,"from", "check");
		} else {
			// 提交数据
			ToastService tss=new ToastService();
			if (etName.getText().toString().length()<1) {
				tss.showMsgLong(EnrollActivity.this, "输入姓名");					
			} else if (etPhoneNum.getText().toString().length()<1) {
				tss.showMsgLong(EnrollActivity.this, "输入手机号");					
			} else {
				// The title view stays unclickable while the request is in flight. Only the 10021
				// error branch below turns it back on.
				tv.setClickable(false);
				// The handler passed here is the one whose handleMessage below receives codes 1002
				// and 10021. The phone and name setters are called before submit.
				PrivateDataSaver dataLoader = new PrivateDataSaver(
						resource, CommonEnum.HandlerType.Enroll,
						handleMessageService.getHandler(), this);
				dataLoader.setPhoneNum(etPhoneNum.getText().toString());
				dataLoader.setRealName(etName.getText().toString());
				NetworkLoaderService networkLoaderService = new NetworkLoaderService(
						dataLoader,handleMessageService.getBaseHandleMessageService());
				networkLoaderService.submit();
			}
		}
	}

	/**
	 * As a field initialiser, this runs before onCreate, so the handler already exists when
	 * SubmitData reads it.
	 */
	HandleMessageService handleMessageService = new HandleMessageService(this) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1002:
				ToastService.showMsgLong(mActivity, "报名成功");
				break;
			case 10021:{//服务器异常
				tv.setClickable(true);
				String errMsg = (String) msg.obj;
				StringService service = new StringService();			
				// A null or empty server message is replaced by a generic server-error text before
				// the dialog shows it.
				if (service.isNullOrEmpty(errMsg)) {
					errMsg = "服务端出错";

				}
				PopDialogErrorService errorService = new PopDialogErrorService(
						mActivity);
				// The confirm callback returns null and no cancel action is given, so the dialog
				// only informs the user.
				errorService.popDialog(errMsg, "确定", "取消", new Service() {
					@Override
					public Object service(Object data) throws Exception {
						return null;
					}
				}, null);
				break;
			}
			default:
				break;
			}
		};
	};
}
