/*
 * Logs a user in with a phone number and a verification code, then logs into the chat service
 * using that phone number as both username and password. The code button starts a 120-second
 * TimeCount and asks VerifiactionCodeService to send a code. That service's error codes (52, 53,
 * 54) come back to handleMessageService. The login button posts to LoginService with handler.
 * LOGIN_SUCCESS starts the chat login, whose callback posts HUANXIN_LOGIN_SUCCESS or
 * HUANXIN_LOGIN_FAIL back to the same handler. On chat success the activity opens the Activity
 * class stored under "nextPage" in the launching extras, if there is one, and then finishes.
 */
package com.fendafen;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.base.businessService.LoginService;
import com.android.base.businessService.SharedUserService;
import com.android.base.service.PageStarterService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.android.base.utils.UIUtils;
import com.easemob.EMCallBack;
import com.example.familycollege.ask.ChatService;
import com.example.familycollege.service.PopDialogErrorService;
import com.example.familycollege.service.VerifiactionCodeService;
import com.example.familycollege.service.WaittingService;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.example.familycollege.widget.TitleView;
import com.java.common.service.Service;

public class LoginActivity extends Activity {
	/**
	 * IsNull, Expired and Error are the codes matched by handleMessageService after a code
	 * request. Expired also resets the countdown so that a new code can be requested at once.
	 */
	public static final int IsNull = 52;//验证码为空
	public static final int Expired = 53;//验证码已过期
	public static final int Error = 54;//验证码错误
	public static final String SendFail = "51";//发送失败
	private Button button1,proving;// 登录按钮，获取验证码按钮
	private EditText etName,etPwd;// 手机号，验证码
	private RelativeLayout mainlayout;
	private Bundle bundle;// 传入的参数
	private WaittingService waittingService;
	private TitleView mTitleView;
	/**
	 * Holds the current countdown. It is null until the code button is first pressed, which
	 * resetTimer checks for.
	 */
	private TimeCount time;
	/**
	 * Posted back after the chat login. They are kept apart from LoginService's codes in handler.
	 */
	private static final int HUANXIN_LOGIN_SUCCESS = 10;
	private static final int HUANXIN_LOGIN_FAIL = 11;

	HandleMessageService handleMessageService = new HandleMessageService(this) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IsNull:
				
				showErrorPop("验证码不能为空，请重试!!!");
				break;
			case Expired:
				
				showErrorPop("验证码已过期，请重试!!!");
				resetTimer();
				break;
			case Error:

				showErrorPop("验证码错误，请重试!!!");
				break;
			default:
				break;
			};
		}
	};
	/**
	 * 显示错误时的提示
	 * 
	 */
	private void showErrorPop(String string) {
		PopDialogErrorService errorService = new PopDialogErrorService(this);
		// An empty message falls back to a generic login-error text. A null string passes through
		// unchanged, because equals is called on the literal.
		errorService.popDialog("".equals(string)?"登录出错！":string,"确定","取消",new Service() {
			
			@Override
			public Object service(Object data) throws Exception {
				return null;
			}
		},null);		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login1);
		button1 = (Button) findViewById(R.id.login1_button1);
		etName = (EditText) findViewById(R.id.etName1);
		etPwd = (EditText) findViewById(R.id.etPwd1);
		mainlayout = (RelativeLayout) findViewById(R.id.mainlayout1);
		mTitleView = (TitleView) findViewById(R.id.login1_mTitleView);
		mTitleView.setTitle("用户登录");
		mTitleView.setLeftA(R.drawable.icon_fanhui, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleView.setRightA("注册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PageStarterService(LoginActivity.this).nextPage(RegisterActivity.class);
			}
		});

		proving = (Button) findViewById(R.id.register_btproving1);
		button1.setOnClickListener(listener);
		mainlayout.setOnClickListener(listener);
		// This may be null when the activity starts with no extras. The chat-success branch checks
		// for that before reading "nextPage".
		bundle = getIntent().getExtras();// 获取传过来的参数
		waittingService = new WaittingService(this);
		proving.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String phonenum = etName.getText().toString();				
				// An empty phone number stops here, before the countdown starts or a code is
				// requested.
				if (TextUtils.isEmpty(phonenum)) {
					ToastService.showMsg(LoginActivity.this, "请输入手机号");
					return;
				} 					
					// The countdown starts before the code request is sent, so the button locks
					// and counts down right away, whatever the request's outcome.
					getCode();
					VerifiactionCodeService verifiactionCodeService = new VerifiactionCodeService(
							handleMessageService);
					verifiactionCodeService.sendVerifiactionCode(phonenum);
					
			}
		});//验证码
		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}		
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the phone number cancels the countdown and makes the button
				// clickable again, so a code can be requested for the new number.
				resetTimer();
			}
		});
	}
	private void getCode() {
		// 120000 ms in total with 1000 ms ticks counts down in one-second steps. Each call creates
		// a new timer and stores it in time.
		time = new TimeCount(120000, 1000);
		time.start();
	}	
	private void resetTimer(){
		// Guards the case where no code has been requested yet.
		if(null!=time){
			time.cancel();
		}
		proving.setText("获取验证码");
		proving.setClickable(true);
	}
	/**
	 * The field initialiser creates this Handler on the thread that constructs the activity, so
	 * its cases can update views and dialogs directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// This case leaves the waiting dialog open; it stays up until the chat login reports
			// back through one of the HUANXIN cases.
			case LoginService.LOGIN_SUCCESS:// 登陆
				// Wraps this same handler, so the chat callbacks below report their result as a
				// message handled by the HUANXIN cases.
				HandlerService handlerService = new HandlerService(this);
				
				ChatService chatService = new ChatService(
						LoginActivity.this);
				SharedUserService sharedUserService = new SharedUserService(
						LoginActivity.this);
				String username = sharedUserService.getCellPhoneNumber();
				// 环信的用户名与密码都用手机号
				String password = sharedUserService.getCellPhoneNumber();
				chatService.login(username, password, new EMCallBack() {

					@Override
					public void onSuccess() {
						handlerService.sendMessage2Handler(HUANXIN_LOGIN_SUCCESS);
					}

					@Override
					public void onError(int code, String message) {
						handlerService.sendMessage2Handler(HUANXIN_LOGIN_FAIL);
					}

					@Override
					public void onProgress(int arg0, String arg1) {

					}
				});
				break;
			case LoginService.LOGIN_FAIL:
				waittingService.closeWaitingDialog();
				// The error text arrives in msg.obj and is shown through showErrorPop, whose
				// empty-string fallback applies.
				String mess = (String) msg.obj;
				showErrorPop(mess);
				break;
			case HUANXIN_LOGIN_SUCCESS:
				ToastService.showMsg(LoginActivity.this, "登陆成功");
				PageStarterService pss = new PageStarterService(
						LoginActivity.this);
				//判断是否跳转
				if (bundle != null) {
					// This is an unchecked cast, so the "nextPage" extra must hold a Class object.
					// The whole launching bundle is forwarded to that page.
					Class<Activity> c = (Class<Activity>) bundle.get("nextPage");
					if (c != null) {
						pss.nextPage(c, bundle);
					}

					waittingService.closeWaitingDialog();
					finish();
				} else {
					finish();
				}
				break;
			case HUANXIN_LOGIN_FAIL:// 登录失败

				// The activity stays open after a chat failure, so the user can log in again.
				waittingService.closeWaitingDialog();
				ToastService.showMsg(LoginActivity.this, "登录到在线提问专家出错，请查看网络并重试!!");

				break;
			}
		}
	};
	/**
	 * 监听
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the login button has a case here; taps on mainlayout also reach this listener
			// but match nothing.
			case R.id.login1_button1:
				String cellPhoneNumber = etName.getText().toString();
				String verificationCode = etPwd.getText().toString();
				if (TextUtils.isEmpty(cellPhoneNumber)) {
					UIUtils.showMsg(LoginActivity.this, "请输入手机号");
					return;
				} 
				if (TextUtils.isEmpty(verificationCode)) {
					UIUtils.showMsg(LoginActivity.this, "请输入验证码");
					return;
				}
				DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
				// The login request goes to the URL built for "registerByCellPhoneNumber", with
				// appId set to ConfigService.APP_ID.
				String url = proxy.getUrl("registerByCellPhoneNumber",
						"appId", ConfigService.APP_ID);
				LoginService loginService = new LoginService(handler,
						LoginActivity.this, url);
				// The waiting dialog is shown before the request. The handler's failure cases
				// close it, and so does the chat-success case when extras exist.
				waittingService.showWaitingDialog();
				loginService.loginByCellPhoneNumber(cellPhoneNumber, verificationCode);
				
				break;
			}
		}
	};
	
	/**
	 * Drives the code button. Each tick disables it and shows the whole seconds left; for example,
	 * 119999 ms / 1000 gives "119". When the countdown finishes, the button is enabled again with
	 * a retry label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			proving.setText("重新获取");
			proving.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			proving.setClickable(false);
			proving.setText(millisUntilFinished / 1000 + "秒");
		}

	}
}
