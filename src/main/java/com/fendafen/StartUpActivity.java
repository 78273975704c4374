/*
 * Runs the launch screen. It fades in the logo, loads remote configuration, tries an automatic
 * login and, after a pause, opens either the main screen or the first-run guide. Control moves
 * through messages: ConfigDataLoader runs through NetworkLoaderService, and its callback parses
 * the JSON reply and posts configLoadSuccess to handleMessageService. That handler starts the
 * auto-login and reacts to its result codes. The static Out flag is cleared in onCreate and raised
 * in onKeyDown, so the handler drops any message that arrives after the user has left.
 */
package com.fendafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.android.base.businessService.LoginService;
import com.android.base.data.AbstractDataLoader;
import com.android.base.service.MetaDataGetService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.SharedPreferenceService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.android.base.utils.UtilsLog;
import com.example.familycollege.service.InitService;
import com.example.familycollege.service.WebPageService;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.java.common.service.Service;
import com.java.common.service.http.Parameters;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StartUpActivity extends Activity {
	protected static final int baibai = -1;
	protected static final int configLoadSuccess = 0;
	private static final String GUIDE = "guide";
	private static final String TAG = StartUpActivity.class.getName();
	private NetworkLoaderService networkLoaderService;
	private String appkey;
	private static boolean Out = false;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.start_up);
		RelativeLayout startLogo = (RelativeLayout) findViewById(R.id.startLogo);
		// The page fetch runs on its own thread so it does not block the main thread; an
		// IOException is only printed, and startup carries on either way.
		new Thread() {
			public void run() {
				WebPageService service = new WebPageService();
				try {
					service.loadDataByIdValue("http://news.sina.com.cn/society/?from=wap", "class", "blk121");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		// Alpha rises from 0.1 to 1.0 over 3000 ms, so the logo starts faint rather than fully
		// invisible.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(3000);
		startLogo.startAnimation(alphaAnimation);

		Out = false;
		appkey = new MetaDataGetService(StartUpActivity.this).getMetaDataFromApplication("appkey");
		// Without an appkey meta-data entry nothing is loaded and no message is ever posted, so
		// the screen stays on the logo.
		if (appkey == null) {
			Log.i(TAG, "您没有配置appkey");
		} else {
			InitService initService = new InitService();
			initService.init();
			ConfigDataLoader configDataLoader = new ConfigDataLoader();
			networkLoaderService = new NetworkLoaderService(configDataLoader, handleMessageService.getBaseHandleMessageService());
			networkLoaderService.submit();
		}
	}

	/**
	 * Returns "0" when no guide value is saved; the baibai case treats only "1" as meaning the
	 * guide was already seen.
	 */
	public String getGuide() {
		return new SharedPreferenceService(StartUpActivity.this).getValue(GUIDE, "0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class ConfigDataLoader extends AbstractDataLoader {

		@Override
		public void run() {
			Map<String, String> para = new HashMap<String, String>();
			para.put("appkey", appkey);
			// Defaults to "0" when no lastUpdateTime has been stored yet.
			String lastUpdateTime = new SharedPreferenceService(StartUpActivity.this).getValue("lastUpdateTime", "0");
			para.put("lastUpdateTime", lastUpdateTime);
			para.put("osType", "0");
			DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
			String url = proxy.getUrl("loadConfig");
			Parameters parameters = new Parameters(url, para);
			Service service = new Service() {

				@Override
				public Object service(Object object) throws Exception {
					String jsonString = (String) object;
					UtilsLog.e(jsonString);
					Log.i(TAG, "您没有配置" + jsonString);
					// A null or empty reply returns without posting configLoadSuccess, so the flow
					// stops on the start screen.
					if (jsonString == null || "".equals(jsonString))
						return null;
					ConfigService configService = new ConfigService();
					configService.clearCache();
					configService.parseBaseConfig(jsonString, StartUpActivity.this);

					HandlerService handlerService = new HandlerService(handleMessageService.getHandler());
					handlerService.sendMessage2Handler(configLoadSuccess, 0);
					return null;
				}

			};
			networkLoaderService.load(parameters, service);

		}
	}

	HandleMessageService handleMessageService = new HandleMessageService(StartUpActivity.this) {
		@Override
		public void handleMessage(Message msg) {
			// Once the user has left, later messages are ignored, such as the baibai posted 3000
			// ms after login, so no new screen starts after finish.
			if (Out) {
				return;
			}
			switch (msg.what) {
			case configLoadSuccess:
				DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
				String url = proxy.getUrl("loginByCellPhoneNumber", "appId", ConfigService.APP_ID);
				LoginService loginService = new LoginService(getHandler(), StartUpActivity.this, url);
				loginService.autoLoginByCellPhoneNumber();
				break;

			// Whichever login result arrives, the screen waits 3000 ms and then posts baibai to move
			// on.
			case LoginService.LOGIN_SUCCESS:
			case LoginService.LOGIN_FAIL:
			case LoginService.NO_LOGIN_DATA:
				new HandlerService(getHandler()).sendMessage2Handler(baibai, 0, 3000);
				break;
			case baibai:
				Intent intent = new Intent();
				Log.e("mylog", getGuide());
				// Example: a saved guide of "1" opens TestMainActivity, while the default "0" or
				// any other value opens GuideActivity.
				if ("1".equals(getGuide())) {
					intent.setClass(StartUpActivity.this, TestMainActivity.class);
				} else {// 第一次进入app 的引导页
					intent.setClass(StartUpActivity.this, GuideActivity.class);
				}
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only Back, clears the config cache, raises Out and closes the screen
		// before the default key handling runs.
		ConfigService configService = new ConfigService();
		configService.clearCache();
		Out = true;
		this.finish();
		return super.onKeyDown(keyCode, event);
	}
}
