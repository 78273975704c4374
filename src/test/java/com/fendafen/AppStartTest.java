/*
 * Starts the app's activities the way a user meets them. StartUpActivity comes first, with its
 * pause and config load, then GuideActivity, then TestMainActivity with one tab and one ViewPager
 * page per navigation in ConfigService. State is read from shared preferences,
 * ConfigService.navigations, the splash's log, each page fragment's callBackService, and pixels
 * drawn by the views. Native graphics mode makes views draw real pixels, which waitForIcons
 * compares with the centre pixel of each icon fetched from the server.
 */
package com.fendafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.service.SharedPreferenceService;
import com.example.familycollege.bean.Navigation;
import com.example.familycollege.fragment.PageFragment;
import com.example.familycollege.viewserivce.ActivityCallBack;
import com.example.familycollege.viewserivce.ActivityCallBackService;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.java.common.service.http.HttpService;
import com.java.common.service.http.Parameters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app as the manifest starts it: splash, guide, main screen and its pages, against the stand-in
 * server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends StandInServerTest {
	/**
	 * Preferences on the application context, the same store the activities read and write.
	 */
	private final SharedPreferenceService prefs = new SharedPreferenceService(RuntimeEnvironment.getApplication());

	@Test
	public void firstStartLogsTheStoredPhoneInAndOpensTheGuideAfterThePause() throws Exception {
		String phone = "13800000005";
		HttpService http = new HttpService();
		DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
		// Asks the server for a code, then registers the phone with it under appId 10001, so the
		// splash has a known account to log in.
		http.loadNetWorkData(new Parameters(proxy.getUrl("getVerificationCode"),
				Collections.singletonMap("cellPhoneNumber", phone)));
		Map<String, String> login = new HashMap<String, String>();
		login.put("cellPhoneNumber", phone);
		login.put("verificationCode", server.getIssuedCode(phone));
		http.loadNetWorkData(new Parameters(proxy.getUrl("registerByCellPhoneNumber", "appId", "10001"), login));
		prefs.putValue("cellPhoneNumber", phone);
		// A stale token, so the check below shows the splash replaced it.
		prefs.putValue("token", "old");

		long started = SystemClock.uptimeMillis();
		Intent next = nextStarted(Robolectric.buildActivity(StartUpActivity.class).setup().get());
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The splash holds for at least 3000 ms of uptime before starting the guide.
		assertTrue(SystemClock.uptimeMillis() - started >= 3000);
		String token = prefs.getValue("token", "");
		// The token must be neither empty nor the old value.
		assertFalse(token.isEmpty() || token.equals("old"));
	}

	@Test
	public void guideButtonStoresTheFlagSoLaterStartsOpenTheMainScreen() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// The guide button starts the main screen and stores guide=1, so a later splash skips the
		// guide.
		guide.findViewById(R.id.guideStart).performClick();
		assertEquals(TestMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", prefs.getValue("guide", "0"));
		Intent next = nextStarted(Robolectric.buildActivity(StartUpActivity.class).setup().get());
		assertEquals(TestMainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void mainScreenHasATabPerNavigationSwappedOnTapAndClosesOnBackTwice() throws Exception {
		final TestMainActivity main = startMainScreen();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottomLayout);
		// Four navigations give four tabs in this order.
		assertEquals(Arrays.asList("首页", "课程", "发现", "我的"), titles());
		assertEquals(4, tabs.getChildCount());
		// Tab 0 is selected at start, so it must show its selected icon and the other tabs their
		// plain ones.
		waitForIcons(tabs, 0);
		tabs.getChildAt(1).findViewById(R.id.tabImage).performClick();
		// A tap on tab 1 moves the pager to page 1.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
		waitForIcons(tabs, 1);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only warns with a toast; the second one finishes the activity.
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void eachNavigationPageShowsItsHeadAndItsModulesInOrder() throws Exception {
		TestMainActivity main = startMainScreen();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottomLayout);
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// Each line is the head title followed by the component class names, in list order, with
		// the ComponetViewSerivce or ComponetViewService prefix removed.
		String[] expected = {
				"分分家长学院: NaviDefaultHead BannerResource GridCompactSubject AskToExpert TodayPush HorizontalList HorizontalListOnlyImage ShowImage",
				"分分家长学院: NaviDefaultHead TopTabSwitch",
				"分分家长学院: NaviDefaultHead HappyClass FunctionBar FunctionBarTitle FunctionBarTitle",
				"个人中心: NaviDefaultHead PersonalInformation FunctionBarCheckLogin FunctionBarCheckLoginTransparent FunctionBarTitleTransparent ViewLine FunctionBarTitle FunctionBarTitle" };
		for (int i = 0; i < expected.length; i++) {
			tabs.getChildAt(i).findViewById(R.id.tabImage).performClick();
			// Idling the main looper lets the tapped page build its view before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			PageFragment page = (PageFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
			View view = page.getView();
			String shown = ((TextView) view.findViewById(R.id.headContainer).findViewById(R.id.title)).getText() + ":";
			ActivityCallBackService callBacks = ReflectionHelpers.getField(page, "callBackService");
			for (ActivityCallBack component : callBacks.getCallBackServiceList()) {
				// The regex covers both spellings of the class-name prefix.
				shown += " " + component.getClass().getSimpleName().replaceFirst("ComponetViewSer(vice|ivce)", "");
			}
			assertEquals(expected[i], shown);
			// The two containers together hold one child fewer than the component list; the head's
			// title is read from headContainer above.
			assertEquals(callBacks.getCallBackServiceList().size() - 1,
					((ViewGroup) view.findViewById(R.id.container)).getChildCount()
							+ ((ViewGroup) view.findViewById(R.id.containerScroll)).getChildCount());
		}
	}

	@Test
	public void withACurrentConfigTheServerLeavesOutSubjectAndTheCachedCopyDrawsTheSameTabs() throws Exception {
		// A first start loads the config, whose navigation titles are kept for comparison.
		startUp();
		List<String> first = titles();
		// Cleared so the first log entry under StartUpActivity's tag is the reply to the second
		// start.
		ShadowLog.clear();
		TestMainActivity main = startMainScreen();
		String reply = ShadowLog.getLogsForTag(StartUpActivity.class.getName()).get(0).msg;
		// The reply must hold appId but no subject, yet the titles, and the four tabs drawn from
		// the cached copy, stay the same.
		assertTrue(reply.contains("appId") && !reply.contains("subject"));
		assertEquals(first, titles());
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildCount());
	}

	@Test
	public void anEmptyConfigReplyLeavesTheSplashWithoutMovingOn() throws Exception {
		// Empty replies stay on until finally turns them off, even if an assertion fails.
		server.setEmptyReplies(true);
		try {
			// guide=1 means the splash would go on to the main screen if a config arrived.
			prefs.putValue("guide", "1");
			StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
			waitFor(() -> !ShadowLog.getLogsForTag(StartUpActivity.class.getName()).isEmpty());
			// Waits for the splash's log entry, then idles five seconds of looper time, past the
			// 3000 ms pause.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			// No activity may have been started, and the splash must not be finishing.
			assertNull(shadowOf(splash).getNextStartedActivity());
			assertFalse(splash.isFinishing());
		} finally {
			server.setEmptyReplies(false);
		}
	}

	private static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Navigation navigation : ConfigService.navigations) {
			titles.add(navigation.title);
		}
		return titles;
	}

	/** Waits until each tab shows its navigation's icon from the server, the selected one its selected icon. */
	private static void waitForIcons(final ViewGroup tabs, final int selected) throws Exception {
		// Tab i shows navigation i; only the selected index compares against iconSelected.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			final View tab = tabs.getChildAt(i).findViewById(R.id.tabImage);
			Navigation navigation = ConfigService.navigations.get(i);
			final int icon = served(i == selected ? navigation.iconSelected : navigation.icon);
			// Each tab is waited for in turn, until its centre pixel equals the served icon's
			// centre pixel.
			waitFor(() -> shown(tab) == icon);
		}
	}

	/** The colour at the middle of what the view draws. */
	private static int shown(View view) {
		// Before layout, the width is 0 and createBitmap would throw, so 0 is returned; that
		// matches only a fully transparent served centre.
		if (view.getWidth() == 0) {
			return 0;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	/** The colour at the middle of the image the server serves at this address. */
	private static int served(String url) throws Exception {
		// Reads the image straight from its URL, outside the app, to get the reference colour.
		InputStream in = new URL(url).openStream();
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
