/*
 * Shows one Resource passed in the launching intent under "resource", either by loading its
 * content URL or by rendering its description as HTML. After each page finishes, showBuy decides
 * from isFree, businessType and the isBuyPage flag whether the bottom buy bar appears and what it
 * says. The buy controls lead to enrollment, a purchase screen or a second content URL. The other
 * controls go back, save the resource as a favourite after a login check, or open the share panel
 * that initShare filled with the resource's title, introduction and share URL.
 */
package com.fendafen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.PageStarterService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.service.PrivateDataSaver;
import com.java.common.service.CommonEnum;
import com.java.common.service.StringService;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class WebViewActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar bar;
	private String url;
	private TextView collection;
	private TextView share;
	private ImageView back;
	private TextView btText;
	private RelativeLayout bt_buy;
	private RelativeLayout bt_buy_price2;
	private RelativeLayout bt_buy_price3;
	private TextView primeCost2;
	private TextView groupPriceText;
	private TextView primeCost3;
	private TextView experiencePriceText;
	private TextView price;
	private TextView line2;
	private TextView line3;
	private Resource resource;
	private TextView titleText;
	private UMSocialService mController;
	/**
	 * Set when the isFree 2 branch loads contentUrl2; once it is true, showBuy keeps the buy bar
	 * hidden for later pages unless businessType is 2.
	 */
	private Boolean isBuyPage = false;
	private TextView htmlTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Precondition: the launching intent carries a Resource under "resource", and every later
		// step reads from it.
		resource = (Resource) intent.getExtras().getSerializable("resource");
		UtilsLog.e("pageData" + resource.toString());
		setContentView(R.layout.activity_fun_webview);
		htmlTextView = (TextView) findViewById(R.id.htmlTextView);

		titleText = (TextView) findViewById(R.id.titleText);
		collection = (TextView) findViewById(R.id.collection);
		share = (TextView) findViewById(R.id.share);
		back = (ImageView) findViewById(R.id.back);
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.myWebView);
		bt_buy_price2 = (RelativeLayout) findViewById(R.id.bt_buy_price2);
		bt_buy_price3 = (RelativeLayout) findViewById(R.id.bt_buy_price3);

		bt_buy = (RelativeLayout) findViewById(R.id.bt_buy);
		btText = (TextView) findViewById(R.id.btText);
		primeCost2 = (TextView) findViewById(R.id.primeCost2);
		groupPriceText = (TextView) findViewById(R.id.groupPriceText);

		primeCost3 = (TextView) findViewById(R.id.primeCost3);
		experiencePriceText = (TextView) findViewById(R.id.experiencePriceText);

		price = (TextView) findViewById(R.id.price);
		line2 = (TextView) findViewById(R.id.line2);
		line3 = (TextView) findViewById(R.id.line3);

		titleText.setVisibility(View.GONE);

		bt_buy_price2.setOnClickListener(this);
		bt_buy_price3.setOnClickListener(this);
		bt_buy.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		collection.setOnClickListener(this);
		// initShare runs after resource is read, because every share content is filled from it.
		initShare();
		initWebSetting(webView);
		// A null or empty content URL falls back to rendering the description as HTML; url then
		// stays null, as the later log shows.
		if (!new StringService().isNullOrEmpty(resource.getContentUrl())) {
			url = resource.getContentUrl();
			webView.loadUrl(url);
		} else {
			webView.loadDataWithBaseURL(null, resource.getDesc(), "text/html; charset=UTF-8", "UTF-8", null);

		}

		UtilsLog.e("pageData" + url);
	}

	private void showBuy() {

		// The rules apply in order, so later ones win: isFree other than 0 shows the bar with
		// price1, isBuyPage hides it, and businessType 2 shows it again as a sign-up button with
		// no price. Example: isFree 1, isBuyPage true and businessType 2 end with the bar visible.
		if (resource.getIsFree().intValue() != 0) {
			bt_buy.setVisibility(View.VISIBLE);

			price.setText("价格：" + resource.price1);
		} else {
			bt_buy.setVisibility(View.GONE);
		}
		if (isBuyPage) {
			bt_buy.setVisibility(View.GONE);
		}
		if (resource.getBusinessType() != null && 2 == resource.getBusinessType().intValue()) {

			bt_buy.setVisibility(View.VISIBLE);
			btText.setText("报名");
			price.setText("");

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_buy_price2:
		case R.id.bt_buy_price3:
		case R.id.bt_buy:
			UtilsLog.e("购买" + resource.toString());
			// businessType 2 goes to EnrollActivity before isFree is checked at all.
			if (resource.getBusinessType() != null && 2 == resource.getBusinessType().intValue()) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("resource", resource);
				UIUtils.nextPage(this, EnrollActivity.class, bundle);
				return;
			}
			// isFree 1 opens the purchase screen, 2 loads the second content URL in place, and any
			// other value, such as 0, does nothing.
			if (resource.getIsFree().intValue() == 1) {
				gotoNextpager();

			} else if (resource.getIsFree().intValue() == 2) {
				webView.loadUrl(resource.getContentUrl2());
				// showBuy reads this flag when the newly loaded page finishes, so that page shows
				// no buy bar.
				isBuyPage = true;
			}

			break;
		case R.id.back:
			finish();
			break;
		case R.id.collection:
			LoginCheckService loginCheckService = new LoginCheckService(WebViewActivity.this);
			// Without a login, LoginActivity opens with from=check and nothing is saved.
			if (loginCheckService.testIsLogin() == false) {
				PageStarterService pss = new PageStarterService(this);
				pss.nextPage(LoginActivity.class, "from", "check");
				return;
			}
			PrivateDataSaver privateDataSaver = new PrivateDataSaver(resource, CommonEnum.HandlerType.Favourite, handleMessageService.getHandler(), this);
			// The saver reports through handleMessageService, which answers message 1002 with the
			// favourite-saved toast below.
			NetworkLoaderService networkLoaderService = new NetworkLoaderService(privateDataSaver, handleMessageService.getBaseHandleMessageService());
			networkLoaderService.submit();
			break;
		case R.id.share:
			// Removes the listed platforms from the share config before the panel opens.
			mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);

			mController.openShare(WebViewActivity.this, false);
			break;
		}

	}

	HandleMessageService handleMessageService = new HandleMessageService(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1002:
				UIUtils.showMsg(WebViewActivity.this, "收藏成功");
				break;
			}
		}
	};

	private void initShare() {
		// Each platform handler is registered with the share SDK and given its own share content;
		// all four contents carry the same introduce, title and shareUrl from the resource.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		String appID = "YOUR_QQ_APP_ID";
		String appSecret = "YOUR_QQ_APP_KEY";
		// QQ

		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(WebViewActivity.this, appID, appSecret);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(resource.introduce);
		qqShareContent.setTitle(resource.title);
		qqShareContent.setTargetUrl(resource.shareUrl);
		mController.setShareMedia(qqShareContent);

		// QQ空间
		// 设置QQ空间分享内容
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(WebViewActivity.this, appID, appSecret);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(resource.introduce);
		qzone.setTargetUrl(resource.shareUrl);
		qzone.setTitle(resource.title);
		mController.setShareMedia(qzone);

		// 微信
		appID = "YOUR_WECHAT_APP_ID";
		appSecret = "YOUR_WECHAT_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);// 微信环境注册
		wxHandler.addToSocialSDK();

		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);// 微信朋友圈环境注册
		// setToCircle makes this second handler the circle target, separate from the friend
		// handler registered above.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();

		weixinContent.setShareContent(resource.introduce);

		weixinContent.setTitle(resource.title);

		weixinContent.setTargetUrl(resource.shareUrl);
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();

		circleMedia.setShareContent(resource.introduce);
		circleMedia.setTitle(resource.title);
		circleMedia.setTargetUrl(resource.shareUrl);
		mController.setShareMedia(circleMedia);
	}

	private void gotoNextpager() {
		Bundle bundle = new Bundle();
		// The resource is passed under the key "showtype", not "resource".
		bundle.putSerializable("showtype", resource);
		PageStarterService pageStarterService = new PageStarterService(this);
		pageStarterService.nextPage(BuyActivity.class, bundle);
	}

	private void initWebSetting(WebView view) {
		WebSettings ws = webView.getSettings();
		// JavaScript, file access and the app cache are turned on; LOAD_DEFAULT uses cached data
		// under the normal HTTP cache rules.
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setTextSize(WebSettings.TextSize.NORMAL);
		// These clients call showBuy on each finished page and drive the progress bar.
		webView.setWebViewClient(new WebViewClientCustom());
		webView.setWebChromeClient(new MyWebChromeClient());
	}

	private class WebViewClientCustom extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView and returns true, so followed links stay
			// inside the app.
			view.loadUrl(url);
			
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page, including links followed inside the view, so the buy
			// bar is recomputed each time.
			showBuy();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
	};

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides; any lower value shows it again if a new load began after it
			// was hidden, then sets the progress.
			if (newProgress == 100) {
				bar.setVisibility(View.GONE);

			} else {
				if (View.GONE == bar.getVisibility()) {
					bar.setVisibility(View.VISIBLE);
				}
				bar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

}
