package com.fendafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.businessService.SharedUserService;
import com.example.familycollege.bean.Resource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The user's account and actions (login, register, profile, feedback, appointment, enroll,
 * favourite, cache, switch, share) against the stand-in server.
 */
public class AccountTest extends StandInServerTest {

	/** The first view under root whose text is the given one. */
	private static View find(View root, String text) {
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

	static void dump(View v, String p) {
		System.out.println("DUMP " + p + v.getClass().getSimpleName() + " " + (v instanceof TextView ? ((TextView) v).getText() : "") + " vis=" + v.getVisibility());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), p + "  ");
	}

	private static TextView text(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	/** Waits for a popup and returns its text. */
	private static String popup() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.pop_content) != null;
			}
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_content)).getText().toString();
	}

	private static void toast(String expected) {
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** Row i of the "我的" page of the main screen (its bottom tab tapped): 0 profile, 1 profile bar, 3 appointment, 5 feedback, 6 settings. */
	private static View mine(TestMainActivity main, int i) throws Exception {
		((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(3).findViewById(R.id.tabImage).performClick();
		waitFor(() -> find(main.getWindow().getDecorView(), "个人中心") != null);
		View page = find(main.getWindow().getDecorView(), "个人中心");
		while (!(page.getParent() instanceof android.support.v4.view.ViewPager)) {
			page = (View) page.getParent();
		}
		ViewGroup scroll = (ViewGroup) ((ViewGroup) page).getChildAt(1);
		return ((ViewGroup) scroll.getChildAt(0)).getChildAt(i);
	}

	/** Taps the bar in row i of the "我的" page and returns the page it opens. */
	private static <T extends Activity> T openBar(TestMainActivity main, int i) throws Exception {
		mine(main, i).findViewById(R.id.layout).performClick();
		return launch(nextStarted(main));
	}

	/** Logs in on LoginActivity with the code the server "sent" by SMS. */
	private static LoginActivity logIn(LoginActivity login, String phone) throws Exception {
		text(login, R.id.etName1).setText(phone);
		login.findViewById(R.id.register_btproving1).performClick();
		waitFor(() -> server.getIssuedCode(phone) != null);
		text(login, R.id.etPwd1).setText(server.getIssuedCode(phone));
		login.findViewById(R.id.login1_button1).performClick();
		waitFor(login::isFinishing);
		return login;
	}

	private static void logIn(String phone) throws Exception {
		logIn((LoginActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone);
	}

	/** The detail page of a resource, as the lists open it. */
	private static WebViewActivity detail() throws Exception {
		Resource resource = new Resource();
		resource.id = 23;
		resource.title = "家长学堂线下课";
		resource.introduce = "周末线下小班课。";
		resource.isFree = 0;
		resource.businessType = 2;
		resource.contentUrl = server.getBaseUrl() + "/resource/23";
		resource.shareUrl = resource.contentUrl;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("resource", resource);
		return launch(intent);
	}

	@Test
	public void smsLoginThroughTheGate() throws Exception {
		TestMainActivity main = startMainScreen();
		mine(main, 1).findViewById(R.id.layout).performClick();
		Intent gate = nextStarted(main);
		assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
		LoginActivity login = launch(gate);

		login.findViewById(R.id.login1_button1).performClick();
		toast("请输入手机号");
		text(login, R.id.etName1).setText("13800000001");
		login.findViewById(R.id.register_btproving1).performClick();
		waitFor(() -> server.getIssuedCode("13800000001") != null && text(login, R.id.register_btproving1).getText().toString().endsWith("秒"));
		assertFalse(login.findViewById(R.id.register_btproving1).isClickable());

		text(login, R.id.etPwd1).setText("x");
		login.findViewById(R.id.login1_button1).performClick();
		assertEquals("验证码错误", popup());
		ShadowDialog.reset();

		text(login, R.id.etPwd1).setText(server.getIssuedCode("13800000001"));
		login.findViewById(R.id.login1_button1).performClick();
		Intent next = nextStarted(login);
		assertEquals(MouduleNextActivity.class.getName(), next.getComponent().getClassName());
		SharedUserService user = new SharedUserService(login);
		assertEquals("13800000001", user.getCellPhoneNumber());
		assertFalse(user.getToken().isEmpty());
		assertTrue(login.isFinishing());

		// logged in, the gate opens the page itself
		mine(main, 1).findViewById(R.id.layout).performClick();
		assertEquals(MouduleNextActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void register() throws Exception {
		RegisterActivity register = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		View sure = register.findViewById(R.id.reg_tvRightA);
		sure.performClick();
		toast("请输入用户名");
		text(register, R.id.register_usertruename).setText("xiaoming");
		text(register, R.id.register_userpwd).setText("secret");
		text(register, R.id.register_userpwd_too).setText("secreT");
		sure.performClick();
		toast("两次输入密码不一致");
		text(register, R.id.register_userpwd_too).setText("secret");
		text(register, R.id.register_phone).setText("13800000002");
		register.findViewById(R.id.register_btproving).performClick();
		waitFor(() -> server.getIssuedCode("13800000002") != null);
		text(register, R.id.register_proving).setText("x");
		sure.performClick();
		assertEquals("验证码错误，请重试!!!", popup());
		ShadowDialog.reset();

		text(register, R.id.register_proving).setText(server.getIssuedCode("13800000002"));
		sure.performClick();
		assertEquals("注册成功!!!", popup());
		ShadowDialog.getLatestDialog().findViewById(R.id.pop_sure).performClick();
		assertTrue(register.isFinishing());
	}

	@Test
	public void profileAndItsEdit() throws Exception {
		logIn("13800000003");
		TestMainActivity main = startMainScreen();
		Activity edit = openBar(main, 1);
		edit.findViewById(R.id.sure).performClick();
		toast("请输入生日");
		edit.findViewById(R.id.birthday_view).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((android.app.DatePickerDialog) picker).updateDate(2020, 0, 1);
		((android.app.DatePickerDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2020-1-1".equals(text(edit, R.id.birthday).getText().toString()));
		edit.findViewById(R.id.sex).performClick();
		text(edit, R.id.email).setText("mama@example.com");
		edit.findViewById(R.id.sure).performClick();
		assertEquals("修改成功个人信息成功！", popup());
		ShadowDialog.getLatestDialog().findViewById(R.id.pop_sure).performClick();
		waitFor(() -> "性别：女".equals(text(edit, R.id.personal_net_sex).getText().toString()));
		assertEquals("生日：2020-1-1", text(edit, R.id.personal_net_simple).getText().toString());

		main = startMainScreen();
		View profile = mine(main, 0);
		waitFor(() -> find(profile, "13800000003") != null);
		int age = java.time.Period.between(java.time.LocalDate.of(2020, 1, 1), java.time.LocalDate.now()).getYears() + 1;
		assertEquals("宝宝今年已经" + age + "岁啦", ((TextView) profile.findViewById(R.id.simple)).getText().toString());
	}
}
