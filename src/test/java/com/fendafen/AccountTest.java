/*
 * Walks account flows through real activities: SMS login, register, profile edit, feedback,
 * appointment, enrolment, favourites, share and settings. Each flow is checked through toasts,
 * popups, started intents, stored preferences and what the server recorded per phone number.
 * Helpers find views by text, or by row position on the 我的 page of TestMainActivity, and launch
 * whatever a tapped bar starts. Tests that log in or register use distinct numbers, so issued
 * codes and records do not mix. Flows behind the login gate either call logIn first, or check that
 * a tap starts LoginActivity before logging in and tapping again.
 */
package com.fendafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.businessService.SharedUserService;
import com.android.base.service.SharedPreferenceService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.function.CloseMessageVioceFunction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The user's account and actions (login, register, profile, feedback, appointment, enroll,
 * favourite, cache, switch, share) against the stand-in server.
 */
public class AccountTest extends StandInServerTest {

	/** The first view under root whose text is the given one. */
	private static View find(View root, String text) {
		// Tests root itself first, then its children depth-first in index order, so the first
		// match in layout order is returned; null means nothing under root matched.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static TextView text(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * Only the latest toast is compared, so an earlier toast with the right text does not count.
	 */
	private static void toast(String expected) {
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** The "我的" page of the main screen, its bottom tab tapped. */
	private static ViewGroup minePage(TestMainActivity main) throws Exception {
		((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(3).findViewById(R.id.tabImage).performClick();
		// The page may not show its title straight after the tab tap, so the helper waits for it
		// before searching.
		waitFor(() -> find(main.getWindow().getDecorView(), "个人中心") != null);
		View page = find(main.getWindow().getDecorView(), "个人中心");
		// Climbs from the title to the view whose parent is the ViewPager, which is the root of
		// that page.
		while (!(page.getParent() instanceof android.support.v4.view.ViewPager)) {
			page = (View) page.getParent();
		}
		return (ViewGroup) page;
	}

	/** Row i of the "我的" page: 0 profile, 1 profile bar, 3 appointment, 5 feedback, 6 settings. */
	private static View mine(TestMainActivity main, int i) throws Exception {
		// Child 1 of the page is taken as the scroll view, and its first child as the column of
		// rows; the row indices above depend on this layout.
		ViewGroup scroll = (ViewGroup) minePage(main).getChildAt(1);
		return ((ViewGroup) scroll.getChildAt(0)).getChildAt(i);
	}

	/** Taps the bar in row i of the "我的" page and returns the page it opens. */
	private static <T extends Activity> T openBar(TestMainActivity main, int i) throws Exception {
		mine(main, i).findViewById(R.id.layout).performClick();
		// Launches the intent the tap started, and returns that activity as the caller's expected
		// type.
		return launch(nextStarted(main));
	}

	/** The detail page of a resource, as the lists open it. */
	private static WebViewActivity detail() throws Exception {
		// Resource 23 is the id that the enrolment and favourite records are later checked for.
		Resource resource = new Resource();
		resource.id = 23;
		resource.title = "家长学堂线下课";
		resource.introduce = "周末线下小班课。";
		resource.isFree = 0;
		resource.businessType = 2;
		// The page address uses the server's port; the share test looks for this same path.
		resource.contentUrl = "http://127.0.0.1:" + server.getPort() + "/res/page/23.html";
		resource.shareUrl = resource.contentUrl;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("resource", resource);
		return launch(intent);
	}

	@Test
	public void smsLoginThroughTheGate() throws Exception {
		TestMainActivity main = startMainScreen();
		// Row 1 is the profile bar; when logged out, its tap must start LoginActivity.
		mine(main, 1).findViewById(R.id.layout).performClick();
		Intent gate = nextStarted(main);
		assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
		LoginActivity login = launch(gate);

		// Tapping login with no phone number is refused with a toast.
		login.findViewById(R.id.login1_button1).performClick();
		toast("请输入手机号");
		text(login, R.id.etName1).setText("13800000001");
		login.findViewById(R.id.register_btproving1).performClick();
		// Waits until the server has issued a code and the button shows a countdown ending in 秒;
		// while counting, the button must not be clickable.
		waitFor(() -> server.getIssuedCode("13800000001") != null && text(login, R.id.register_btproving1).getText().toString().endsWith("秒"));
		assertFalse(login.findViewById(R.id.register_btproving1).isClickable());

		text(login, R.id.etPwd1).setText("x");
		login.findViewById(R.id.login1_button1).performClick();
		// A wrong code is reported in a popup rather than a toast.
		popup("验证码错误");

		text(login, R.id.etPwd1).setText(server.getIssuedCode("13800000001"));
		login.findViewById(R.id.login1_button1).performClick();
		Intent next = nextStarted(login);
		assertEquals(MouduleNextActivity.class.getName(), next.getComponent().getClassName());
		SharedUserService user = new SharedUserService(login);
		assertEquals("13800000001", user.getCellPhoneNumber());
		assertFalse(user.getToken().isEmpty());
		// A successful login starts MouduleNextActivity and finishes LoginActivity.
		assertTrue(login.isFinishing());

		// logged in, the gate opens the page itself
		mine(main, 1).findViewById(R.id.layout).performClick();
		assertEquals(MouduleNextActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void aFailedChatLoginClosesTheWaitingDialogAndTheLoginPageStays() throws Exception {
		// this phone's chat account was opened with another password
		EMChatManager.getInstance().login("13800000010", "other", new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		LoginActivity login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000010");
		// The chat failure shows as a toast; after it, the waiting dialog must be closed and
		// LoginActivity left open.
		waitFor(() -> "登录到在线提问专家出错，请查看网络并重试!!".equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog is the waiting dialog here, so it must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		// The 注册 link is found by its text inside the login title bar.
		find(login.findViewById(R.id.login1_mTitleView), "注册").performClick();
		RegisterActivity register = launch(nextStarted(login));
		View sure = register.findViewById(R.id.reg_tvRightA);
		sure.performClick();
		// Submitting with an empty form names the user name first.
		toast("请输入用户名");
		text(register, R.id.register_usertruename).setText("xiaoming");
		text(register, R.id.register_userpwd).setText("secret");
		// The second password differs only in case, which still counts as a mismatch.
		text(register, R.id.register_userpwd_too).setText("secreT");
		sure.performClick();
		toast("两次输入密码不一致");
		text(register, R.id.register_userpwd_too).setText("secret");
		text(register, R.id.register_phone).setText("13800000002");
		register.findViewById(R.id.register_btproving).performClick();
		waitFor(() -> server.getIssuedCode("13800000002") != null);
		text(register, R.id.register_proving).setText("x");
		sure.performClick();
		// A wrong code is reported in a popup, and the page stays open.
		popup("验证码错误，请重试!!!");

		text(register, R.id.register_proving).setText(server.getIssuedCode("13800000002"));
		sure.performClick();
		Dialog done = popup("注册成功!!!");
		// Confirming the success popup finishes RegisterActivity.
		done.findViewById(R.id.pop_sure).performClick();
		assertTrue(register.isFinishing());
	}

	@Test
	public void profileAndItsEdit() throws Exception {
		logIn("13800000003");
		TestMainActivity main = startMainScreen();
		// Once logged in, row 1 opens the profile editor.
		Activity edit = openBar(main, 1);
		edit.findViewById(R.id.sure).performClick();
		// Saving without a birthday is refused with a toast.
		toast("请输入生日");
		edit.findViewById(R.id.birthday_view).performClick();
		// The date picker is picked out by type from all shown dialogs.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DatePickerDialog).findFirst().get();
		// DatePickerDialog months are zero-based, so 0 is January, and the field shows 2020-1-1
		// without leading zeros.
		picker.updateDate(2020, 0, 1);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2020-1-1".equals(text(edit, R.id.birthday).getText().toString()));
		// One tap on the sex control makes it 女, as the profile text checked below shows.
		edit.findViewById(R.id.sex).performClick();
		text(edit, R.id.email).setText("mama@example.com");
		edit.findViewById(R.id.sure).performClick();
		Dialog done = popup("修改成功个人信息成功！");
		done.findViewById(R.id.pop_sure).performClick();
		// After the popup is confirmed, the profile texts refresh with the saved sex and birthday.
		waitFor(() -> "性别：女".equals(text(edit, R.id.personal_net_sex).getText().toString()));
		assertEquals("生日：2020-1-1", text(edit, R.id.personal_net_simple).getText().toString());

		main = startMainScreen();
		View profile = mine(main, 0);
		waitFor(() -> find(profile, "13800000003") != null);
		// The expected age is whole years since 2020-01-01 plus one: on 2025-06-01, between gives
		// 5, so the text reads 6.
		int age = java.time.Period.between(java.time.LocalDate.of(2020, 1, 1), java.time.LocalDate.now()).getYears() + 1;
		assertEquals("宝宝今年已经" + age + "岁啦", ((TextView) profile.findViewById(R.id.simple)).getText().toString());
	}

	@Test
	public void feedback() throws Exception {
		logIn("13800000004");
		// Row 5 opens the feedback page.
		Activity page = openBar(startMainScreen(), 5);
		page.findViewById(R.id.feed_button1).performClick();
		toast("反馈意见不可为空");
		text(page, R.id.feed_editText2).setText("希望多些绘本课");
		page.findViewById(R.id.feed_button1).performClick();
		Dialog done = popup("反馈成功!!!");
		// The server record for this phone must hold the sent text before the popup is closed.
		assertTrue(server.getRecord("13800000004").contains("希望多些绘本课"));
		done.findViewById(R.id.pop_sure).performClick();
		// Confirming the popup clears the input field.
		assertEquals("", text(page, R.id.feed_editText2).getText().toString());
	}

	@Test
	public void appointmentThroughTheGate() throws Exception {
		// Row 3 opens the appointment page without a login; only saving checks for one.
		Activity page = openBar(startMainScreen(), 3);
		page.findViewById(R.id.button_save).performClick();
		// Saving while logged out starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
		logIn("13800000005");
		page.findViewById(R.id.button_save).performClick();
		// Once logged in, a phone number is still required.
		toast("输入手机号");
		text(page, R.id.etPhoneNum).setText("13800000005");
		text(page, R.id.etProblem).setText("孩子挑食");
		page.findViewById(R.id.button_save).performClick();
		popup("预约成功");
		// The record must carry handleType 3 before the problem text; the enrolment record uses 4
		// and the favourite record uses 2.
		assertTrue(server.getRecord("13800000005").matches(".*\"handleType\":\"3\".*孩子挑食.*"));
	}

	@Test
	public void enrollOnItsPageAndFromTheDetailPage() throws Exception {
		logIn("13800000006");
		TestMainActivity main = startMainScreen();
		// left1 on the 我的 page opens the enrolment page directly.
		minePage(main).findViewById(R.id.left1).performClick();
		Activity page = launch(nextStarted(main));
		page.findViewById(R.id.tvRightA).performClick();
		toast("输入姓名");
		text(page, R.id.etName).setText("小明妈妈");
		text(page, R.id.etPhoneNum).setText("13800000006");
		page.findViewById(R.id.tvRightA).performClick();
		// On this page, success is reported by a toast, not a popup.
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

		// Reset so the next wait cannot be met by the first enrolment's toast.
		ShadowToast.reset();
		WebViewActivity detail = detail();
		detail.findViewById(R.id.bt_buy).performClick();
		// bt_buy on the detail page opens EnrollActivity for resource 23.
		EnrollActivity enroll = launch(nextStarted(detail));
		enroll.findViewById(R.id.tvRightA).performClick();
		toast("输入姓名");
		text(enroll, R.id.etName).setText("小红爸爸");
		text(enroll, R.id.etPhoneNum).setText("13800000007");
		enroll.findViewById(R.id.tvRightA).performClick();
		// The second enrolment is filed under the logged-in phone 13800000006, not the entered
		// 13800000007.
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()) && server.getRecord("13800000006").contains("小红爸爸"));
		// handleType 4, the first enrolment's name and resourceId 23 must appear in this order
		// somewhere in the record.
		assertTrue(server.getRecord("13800000006").matches(".*\"handleType\":\"4\".*小明妈妈.*\"resourceId\":\"23\".*"));

		// a reply that cannot be read is told as a failure, and the button works again
		server.setEmptyReplies(true);
		enroll.findViewById(R.id.tvRightA).performClick();
		// An empty reply is shown as the connection-failure popup.
		popup("连接服务失败");
		server.setEmptyReplies(false);
		assertTrue(enroll.findViewById(R.id.mTitleView).isClickable());
	}

	@Test
	public void favouriteThroughTheGate() throws Exception {
		WebViewActivity detail = detail();
		// When logged out, the favourite button starts LoginActivity instead of saving.
		detail.findViewById(R.id.collection).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		logIn("13800000008");
		detail.findViewById(R.id.collection).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// In the favourite record, resourceId 23 comes before handleType 2, the reverse of the
		// enrolment record's order.
		assertTrue(server.getRecord("13800000008").matches(".*\"resourceId\":\"23\".*\"handleType\":\"2\".*"));
	}

	@Test
	public void shareShowsTitleAndLink() throws Exception {
		WebViewActivity detail = detail();
		detail.findViewById(R.id.share).performClick();
		// The share dialog's message must hold the title and the page path with the server's port.
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(shown, shown.contains("家长学堂线下课") && shown.contains(":" + server.getPort() + "/res/page/23.html"));
	}

	@Test
	public void settingsVibrateSwitchAndCleanCache() throws Exception {
		logIn("13800000009");
		Activity settings = openBar(startMainScreen(), 6);
		// Row 0 under parentId holds the vibrate switch, and row 1 the cache row.
		ViewGroup rows = (ViewGroup) settings.findViewById(R.id.parentId);
		View vibrate = rows.getChildAt(0).findViewById(R.id.switchButton);
		vibrate.performClick();
		SharedPreferenceService preferences = new SharedPreferenceService(RuntimeEnvironment.getApplication());
		// Turning the switch off stores false under switchMessageStatus; the default true makes
		// the check fail if nothing was stored.
		assertFalse(preferences.getValue("switchMessageStatus", true));
		assertEquals(R.drawable.switch_off, shadowOf(vibrate.getBackground()).getCreatedFromResId());
		// The chat option is read by reflection, and must follow the stored switch.
		java.lang.reflect.Field option = EMChatOptions.class.getDeclaredField("noticedByVibrate");
		option.setAccessible(true);
		assertFalse(option.getBoolean(EMChatManager.getInstance().getChatOptions()));
		vibrate.performClick();
		// The default false means only a stored true passes.
		assertTrue(preferences.getValue("switchMessageStatus", false));
		assertTrue(option.getBoolean(EMChatManager.getInstance().getChatOptions()));
		// the message sound function turns the chat sound off with the same stored switch
		CloseMessageVioceFunction sound = new CloseMessageVioceFunction();
		sound.setBaseActivity((BaseActivity) settings);
		// Toggled from getCurrentState while the stored switch is on after the second vibrate tap;
		// noticeBySound must then be false.
		sound.switchFunction(!sound.getCurrentState());
		java.lang.reflect.Field soundOption = EMChatOptions.class.getDeclaredField("noticeBySound");
		soundOption.setAccessible(true);
		assertFalse(soundOption.getBoolean(EMChatManager.getInstance().getChatOptions()));

		TextView size = (TextView) rows.getChildAt(1).findViewById(R.id.more);
		// The file a_10001 must exist before the cache row is tapped and be gone afterwards.
		File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a_10001");
		assertTrue(config.exists());
		String before = size.getText().toString();
		rows.getChildAt(1).findViewById(R.id.layout).performClick();
		assertFalse(config.exists());
		// Cleaning the cache also ends the login.
		assertFalse(new LoginCheckService(settings).testIsLogin());
		// The size text only has to change; its new value is not fixed.
		assertFalse(before.equals(size.getText().toString()));
	}
}
