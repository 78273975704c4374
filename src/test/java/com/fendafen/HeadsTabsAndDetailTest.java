/*
 * Exercises heads, banners, horizontal strips, tabs, function bars, single blocks, and the detail
 * and buy pages. Most tests start the main screen, find views by text or type with recursive
 * helpers, tap them and read the next started intent. They launch that intent when the following
 * page must be checked too. Banner tests take snapshots of the threads whose stacks run inside
 * ComponetViewServiceBanner and require the new ones to end once their page or component is
 * destroyed. Login state decides where taps lead: first to the login gate, then, after logIn, to
 * the target itself.
 */
package com.fendafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.service.SharedPreferenceService;
import com.example.familycollege.bean.Module;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.fragment.PageFragment;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceBanner;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceBannerResource;
import com.example.familycollege.viewserivce.componetViewService.ComponetViewServiceBannerSubject;
import com.example.familycollege.widget.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

/** Heads, banner, strips, tabs, bars, single blocks and the detail page against the stand-in server. */
public class HeadsTabsAndDetailTest extends StandInServerTest {

	@Test
	public void headsShowTheirTitleAndOpenSubjectPagesAndTheBell() throws Exception {
		TestMainActivity main = startMainScreen();
		View head = main.findViewById(R.id.headContainer);
		assertEquals("分分家长学院", text(head, R.id.title));
		// left1 on the main head opens a subject page, which is launched to check its head and
		// text block.
		head.findViewById(R.id.left1).performClick();
		NextActivity about = launch(nextStarted(main));
		// sub-page head over the sp 25 text block of subject 911
		View subHead = about.findViewById(R.id.headContainer);
		assertEquals("关于我们", text(subHead, R.id.title));
		// the page's title goes on its own head, the shared default head keeps its own
		assertEquals("详情", ConfigService.defaultSubPageHeadSubject.title);
		assertEquals("分分家长学院：陪伴家长和孩子一起成长。", text(about.getWindow().getDecorView(), R.id.showText));
		subHead.findViewById(R.id.right2).performClick();
		NextActivity share = launch(nextStarted(about));
		// sp 37 web block shows the first resource of subject 961
		WebView web = find(share.getWindow().getDecorView(), WebView.class).get(0);
		// The web block loads asynchronously; String.valueOf turns a not-yet-set URL into "null"
		// so that endsWith can be called.
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("page/60.html"));
		for (Activity page : new Activity[] { main, share }) {
			// On both a main page and a sub-page, the bell tapped while logged out opens the login
			// gate with AskPageActivity as nextPage.
			page.findViewById(R.id.right1).performClick();
			Intent bell = nextStarted(page);
			assertEquals(LoginActivity.class.getName(), bell.getComponent().getClassName());
			assertEquals(AskPageActivity.class, bell.getSerializableExtra("nextPage"));
		}
		share.findViewById(R.id.left1).performClick();
		// left1 on a sub-page head finishes that page.
		assertTrue(share.isFinishing());
	}

	@Test
	public void bannerAdvancesOpensTheDetailAndStopsWithThePage() throws Exception {
		// Threads running before the banner, such as those of earlier tests, are removed from the
		// later snapshot.
		Set<Thread> before = bannerThreads();
		ActivityController<TestMainActivity> controller = Robolectric.buildActivity(TestMainActivity.class, startUp()).setup();
		TestMainActivity main = controller.get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null);
		TextView caption = (TextView) main.findViewById(R.id.tv_image_miaoshu);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.ll_point_group);
		// Three banner resources give three dots, and the enabled dot marks the current image.
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertEquals("新学期家长必修课", caption.getText().toString());
		// The pager advances by itself from item 0 to 1, and the caption and dots follow it.
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals("亲子阅读月", caption.getText().toString());
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());
		// Tapping child 0 of the pager opens resource 1's detail.
		pager.getChildAt(0).performClick();
		Intent detail = nextStarted(main);
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(Integer.valueOf(1), ((Resource) detail.getSerializableExtra("resource")).id);

		Set<Thread> mine = bannerThreads();
		mine.removeAll(before);
		assertFalse(mine.isEmpty());
		// Pausing, stopping and destroying the activity must end every thread the banner started.
		controller.pause().stop().destroy();
		waitFor(() -> mine.stream().noneMatch(Thread::isAlive));
	}

	@Test
	public void aBannerOfSubjectsOpensTheSubjectAndStopsAndAnEmptyBannerLightsNoDot() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Set<Thread> before = bannerThreads();
		List<Subject> subjects = new ArrayList<Subject>();
		for (String title : new String[] { "亲子阅读", "入园准备", "习惯养成" }) {
			Subject subject = new Subject();
			// Ids 1, 2 and 3 come from the list's size before each add.
			subject.id = subjects.size() + 1;
			subject.title = title;
			subjects.add(subject);
		}
		ComponetViewServiceBannerSubject banner = new ComponetViewServiceBannerSubject();
		banner.setSubjects(subjects);
		banner.setActivity(host);
		host.setContentView(banner.getView());
		ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals("入园准备", text(host.getWindow().getDecorView(), R.id.tv_image_miaoshu));
		View image = pager.getChildAt(0);
		image.performClick();
		Intent next = nextStarted(host);
		assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
		// Each image carries its subject as the view tag, and the page opened is for that same id.
		assertEquals(((Subject) image.getTag()).id, ((Subject) next.getSerializableExtra("showtype")).id);
		Set<Thread> mine = bannerThreads();
		mine.removeAll(before);
		assertFalse(mine.isEmpty());
		banner.onDestroy();
		waitFor(() -> mine.stream().noneMatch(Thread::isAlive));

		// subject 802 has no resources
		ComponetViewServiceBannerResource empty = new ComponetViewServiceBannerResource();
		empty.setId(802);
		empty.setActivity(host);
		View view = empty.getView();
		waitFor(() -> ((ViewPager) view.findViewById(R.id.viewpager)).getAdapter() != null);
		// The empty banner adds no dots once its adapter is set.
		assertEquals(0, ((ViewGroup) view.findViewById(R.id.ll_point_group)).getChildCount());
		empty.onDestroy();
	}

	@Test
	public void stripsOpenTheDetailDialogWithAttentionAndAskThroughTheLoginGate() throws Exception {
		TestMainActivity main = startMainScreen();
		// sp 32 (experts 5-7), then sp 4 (teachers 8-9)
		String[][] firsts = { { "王老师", "儿童心理", "情绪管理", "从事儿童心理咨询十五年。" }, { "陈老师", "幼儿园园长", "入园适应", "二十年幼教经验。" } };
		List<HorizontalListView> strips = find(main.findViewById(R.id.containerScroll), HorizontalListView.class);
		assertEquals(2, strips.size());
		for (int i = 0; i < 2; i++) {
			HorizontalListView strip = strips.get(i);
			waitFor(() -> strip.getAdapter().getCount() > 1);
			Dialog dialog = tapFirst(strip);
			View content = dialog.getWindow().getDecorView();
			int[] fields = { R.id.name, R.id.title, R.id.ability, R.id.simple };
			for (int j = 0; j < fields.length; j++) {
				assertEquals(firsts[i][j], text(content, fields[j]));
			}
		}
		// not logged in: attention asks for the login, the ask button too
		Dialog dialog = tapFirst(strips.get(0));
		// Logged out, attention opens the gate with from=check, and ask opens it with
		// MessageActivity as nextPage.
		dialog.findViewById(R.id.attention).performClick();
		assertEquals("check", nextStarted(main).getStringExtra("from"));
		dialog.findViewById(R.id.askButton).performClick();
		assertEquals(MessageActivity.class, nextStarted(main).getSerializableExtra("nextPage"));

		logIn("13800000007");
		dialog = tapFirst(strips.get(0));
		dialog.findViewById(R.id.attention).performClick();
		SharedPreferenceService preferences = new SharedPreferenceService(main);
		// Logged in, following expert 5 stores true under the key "5" in shared preferences.
		waitFor(() -> preferences.getValue("5", false));
		dialog.findViewById(R.id.askButton).performClick();
		assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void babyTreeAndTopTabsFollowTapsAndSwipes() throws Exception {
		TestMainActivity main = startMainScreen();
		// top tabs (sp 33) of navigation 2, reached through a module
		ViewPager tabs = tabPager(main.findViewById(R.id.mViewPager), "习惯");
		switchTabs(tabs, "习惯");

		// baby tree (sp 30) of subject 1021, reached through SubjectViewServiceImpl from the grid
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.myGrid);
		waitFor(() -> grid.getChildCount() > 0);
		// The first grid cell opens subject 1021's page, whose show pattern is 30.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		NextActivity tree = launch(nextStarted(main));
		assertEquals(Integer.valueOf(30), ((Subject) tree.getIntent().getSerializableExtra("showtype")).showPattern);
		ViewPager pages = tabPager(tree.getWindow().getDecorView(), "1-3岁");
		switchTabs(pages, "1-3岁");
		// the first page holds the cards of 0-1岁's children
		tree.findViewById(R.id.image1).performClick();
		Subject card = (Subject) nextStarted(tree).getSerializableExtra("showtype");
		// Either child subject may be on the first card, so both ids are accepted.
		assertTrue(card.id == 102111 || card.id == 102112);
	}

	@Test
	public void functionBarsAndSingleBlocksOpenTheirTargets() throws Exception {
		TestMainActivity main = startMainScreen();
		// sp 44 image opens its first resource
		View image = main.findViewById(R.id.ivIcon);
		// The test waits until the image has a click listener before tapping it.
		waitFor(() -> image.hasOnClickListeners());
		image.performClick();
		assertEquals(Integer.valueOf(10), ((Resource) nextStarted(main).getSerializableExtra("resource")).id);

		// sp 24 on navigation 3 opens its first resource's detail once it is loaded
		List<ImageView> bottom = find(main.findViewById(R.id.bottomLayout), ImageView.class);
		// Bottom icon index 2 switches the main screen to navigation 3.
		bottom.get(2).performClick();
		View bar = page(main, "发现").getChildAt(1);
		// The bar is tapped on every poll until a page is started. peek leaves the intent in place
		// for nextStarted to read.
		waitFor(() -> {
			bar.performClick();
			return shadowOf(main).peekNextStartedActivity() != null;
		});
		// resource 51 has no contentUrl: the detail page shows its whole desc, colour included
		WebViewActivity live = launch(nextStarted(main));
		assertEquals(Integer.valueOf(51), ((Resource) live.getIntent().getSerializableExtra("resource")).id);
		// With no contentUrl, the page loads desc itself as data, inline style included.
		assertEquals("<p style=\"color:#e53935\">直播嘉宾：王老师。</p>",
				shadowOf((WebView) live.findViewById(R.id.myWebView)).getLastLoadDataWithBaseURL().data);

		// navigation 4 (bars with no icon show their title): 402 sp 17 and 403 sp 38 go through the
		// login gate; 404 sp 39 and 406 sp 27 straight to the module page; 405 sp 41 is a line
		bottom.get(3).performClick();
		ViewGroup mine = page(main, "我的");
		assertEquals("个人资料", text(mine.getChildAt(1), R.id.title));
		assertEquals("意见反馈", text(mine.getChildAt(5), R.id.title));
		// Child 4's first child is a plain View, the line of sp 41.
		assertEquals(View.class, ((ViewGroup) mine.getChildAt(4)).getChildAt(0).getClass());
		// Logged out, bars 1 and 2 open the login gate with MouduleNextActivity as nextPage.
		for (int i = 1; i <= 2; i++) {
			mine.getChildAt(i).performClick();
			assertEquals(MouduleNextActivity.class, nextStarted(main).getSerializableExtra("nextPage"));
		}
		logIn("13800000007");
		// Bar positions among the page's children, with child 4, the line, skipped; each opens the
		// module page titled as listed.
		int[] bars = { 1, 2, 3, 5 };
		String[] titles = { "个人资料", "我的订单", "预约咨询", "意见反馈" };
		for (int i = 0; i < bars.length; i++) {
			mine.getChildAt(bars[i]).performClick();
			Intent next = nextStarted(main);
			assertEquals(MouduleNextActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(titles[i], ((Module) next.getSerializableExtra("showtype")).title);
		}
	}

	@Test
	public void askEntryShowsItsResource() throws Exception {
		TestMainActivity main = startMainScreen();
		TextView ask = (TextView) main.findViewById(R.id.askToSuperManButton);
		waitFor(() -> "向专家提问".equals(ask.getText().toString()));
		assertEquals("30位专家在线", text(main.getWindow().getDecorView(), R.id.hint));
		assertEquals("已为1268位家长解答", text(main.getWindow().getDecorView(), R.id.statistics));
	}

	@Test
	public void detailPageLoadsItsPageAndTheBuyBarOpensTheOrder() throws Exception {
		TestMainActivity main = startMainScreen();
		// tab 习惯 of the courses page lists resources 22 (isFree 1), 23 (businessType 2)
		ViewPager tabs = tabPager(main.findViewById(R.id.mViewPager), "习惯");
		// Moves to tab 1 so that its list is drawn.
		tabs.setCurrentItem(1);
		WebViewActivity paid = detail(main, "21天好习惯养成");
		// The paid resource loads its own page URL, and the price line shows 29.
		assertTrue(String.valueOf(shadowOf((WebView) paid.findViewById(R.id.myWebView)).getLastLoadedUrl()).endsWith("page/22.html"));
		assertEquals("价格：29", text(paid.getWindow().getDecorView(), R.id.price));
		paid.findViewById(R.id.bt_buy).performClick();
		BuyActivity buy = launch(nextStarted(paid));
		View order = buy.getWindow().getDecorView();
		assertEquals("29元", text(order, R.id.buy_tvpriceall));
		assertEquals("21天好习惯养成", text(order, R.id.buy_tvbeihzu));
		// Choosing WeChat Pay shows its check mark and hides the other. Buying then toasts the
		// chosen method's name.
		buy.findViewById(R.id.buy_weixin).performClick();
		assertEquals(View.VISIBLE, buy.findViewById(R.id.buy_choicimageView2).getVisibility());
		assertEquals(View.INVISIBLE, buy.findViewById(R.id.buy_choicimageView1).getVisibility());
		buy.findViewById(R.id.buy_bt_buy).performClick();
		assertEquals("微信", ShadowToast.getTextOfLatestToast());
		paid.findViewById(R.id.back).performClick();
		assertTrue(paid.isFinishing());
	}

	/** Opens the detail page of the list row with this title, as the row's tap does. */
	private static WebViewActivity detail(Activity page, String title) throws Exception {
		waitFor(() -> withText(page.getWindow().getDecorView(), title) != null);
		View row = withText(page.getWindow().getDecorView(), title);
		// Climbs parents from the matched text to the view with id row, whose click opens the
		// detail.
		while (row.getId() != R.id.row) {
			row = (View) row.getParent();
		}
		row.performClick();
		WebViewActivity web = launch(nextStarted(page));
		// the page has loaded, as the system would tell
		WebView view = (WebView) web.findViewById(R.id.myWebView);
		// onPageFinished is called on the page's WebViewClient directly, with the last loaded URL.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
		return web;
	}

	/** Taps the second tab, swipes back to the first, then taps the second again. */
	private static void switchTabs(ViewPager pager, String second) {
		// The tab is searched within the pager's parent. Tapping it must select page 1 both at
		// first and after swiping back to page 0.
		View tab = withText((View) pager.getParent(), second);
		tab.performClick();
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		tab.performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	private static ViewPager tabPager(View root, String tab) throws Exception {
		waitFor(() -> withText(root, tab) != null);
		View view = withText(root, tab);
		while (find(view, ViewPager.class).isEmpty()) {
			view = (View) view.getParent();
		}
		return find(view, ViewPager.class).get(0);
	}

	/** The module views of the main screen's page for this navigation. */
	private static ViewGroup page(TestMainActivity main, String navigation) {
		// Idling the main looper lets pending fragment work finish before the fragments are
		// listed.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (navigation.equals(((PageFragment) fragment).title)) {
				ViewGroup scroll = (ViewGroup) fragment.getView().findViewById(R.id.containerScroll);
				// A page uses containerScroll when it has children and falls back to container
				// otherwise.
				return scroll.getChildCount() > 0 ? scroll : (ViewGroup) fragment.getView().findViewById(R.id.container);
			}
		}
		return null;
	}

	private static Dialog tapFirst(HorizontalListView strip) {
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		// The dialog the tap opened is read as the latest dialog shown.
		return ShadowDialog.getLatestDialog();
	}

	/** The banners' auto-scroll threads now running. */
	private static Set<Thread> bannerThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : entry.getValue()) {
				// A thread counts when any frame's class name starts with the banner class's name,
				// which also matches its nested classes.
				if (frame.getClassName().startsWith(ComponetViewServiceBanner.class.getName())) {
					threads.add(entry.getKey());
				}
			}
		}
		return threads;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View withText(View root, String text) {
		// Returns the first TextView, depth first, whose text equals the given text, or null when
		// there is none.
		for (TextView view : find(root, TextView.class)) {
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	private static <T> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
