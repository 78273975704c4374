/*
 * Checks how content components render server data and where their taps lead: lists, full lists,
 * grids, a waterfall, order tabs, subject pages, error replies, dp margins and rebuilt pages.
 * Subjects and modules are looked up in ConfigService's maps after startUp. They are shown through
 * NextActivity, MouduleNextActivity or a module view placed in a bare FragmentActivity. Helpers
 * wait for adapters to reach an expected count, draw rows through the adapter and read the next
 * started intent to learn which detail or subject page a tap opened. Several results change with
 * login state, so some tests log in partway and compare before and after.
 */
package com.fendafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.businessService.LoginCheckService;
import com.android.base.utils.DisplayUtil;
import com.example.familycollege.bean.Module;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.ModuleViewServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists, grids and the subject and module pages that show them, against the stand-in server.
 */
public class ContentPagesTest extends StandInServerTest {

	@Test
	public void resourceListsShowTheServedRowsAndTheirButtonsWork() throws Exception {
		// Each test here calls startUp before looking up any subject or module.
		startUp();
		// subject id, rows, id of the last row: sp 10, 11, 12, 14, 19, 20, 21, 22, 36
		int[][] pages = { { 1023, 2, 15 }, { 1041, 2, 17 }, { 3014, 2, 50 }, { 1042, 2, 19 }, { 1043, 2, 21 },
				{ 2012, 3, 24 }, { 912, 2, 57 }, { 921, 2, 59 }, { 2013, 2, 26 } };
		for (int[] page : pages) {
			NextActivity next = open(subject(page[0]));
			ListView list = list(next, R.id.mListView, page[1]);
			row(list, page[1] - 1, R.id.row).performClick();
			assertEquals(Integer.valueOf(page[2]), detail(next).id);
		}

		NextActivity teachers = open(subject(1023));
		ListView list = list(teachers, R.id.mListView, 2);
		// an intro expanded in one row starts collapsed when that row's view shows another
		View reused = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		reused.findViewById(R.id.more).performClick();
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, reused, list);
		assertEquals("更多", text(reused, R.id.more));
		assertEquals(3, ((TextView) reused.findViewById(R.id.simple)).getMaxLines());
		// Logged out, following a teacher opens the login gate marked from=check. After logging
		// in, the same tap turns the button's background to yiguanzhu.
		row(list, 0, R.id.attention).performClick();
		Intent gate = nextStarted(teachers);
		assertEquals("check", gate.getStringExtra("from"));
		logIn(gate);
		row(list, 0, R.id.attention).performClick();
		waitFor(() -> shadowOf(row(list, 0, R.id.attention).getBackground()).getCreatedFromResId() == R.drawable.yiguanzhu);

		NextActivity talks = open(subject(1041));
		ListView upList = list(talks, R.id.mListView, 2);
		assertEquals(Integer.valueOf(8), item(upList, 0).upCount);
		row(upList, 0, R.id.up).performClick();
		// The list is pulled to refresh on every poll until item 0 reads 9, one more than the 8
		// read before the tap.
		waitFor(() -> {
			pull(upList);
			return item(upList, 0).upCount == 9;
		});
	}

	@Test
	public void fullListsOpenTheirRowsAndChildSubjects() throws Exception {
		startUp();
		// subject id, rows, id of the last row: sp 23, 28, 34, 29, 26, 60
		int[][] pages = { { 3011, 2, 44 }, { 3012, 2, 46 }, { 3013, 2, 48 }, { 20111, 2, 38 }, { 20112, 2, 40 },
				{ 20113, 2, 42 } };
		for (int[] page : pages) {
			NextActivity next = open(subject(page[0]));
			ListView list = list(next, R.id.myListView, page[1]);
			row(list, page[1] - 1, R.id.row).performClick();
			assertEquals(Integer.valueOf(page[2]), detail(next).id);
		}
		// Subject 804's single row is a child subject, so its tap opens subject page 8041 rather
		// than a detail.
		NextActivity withChildren = open(subject(804));
		row(list(withChildren, R.id.myListView, 1), 0, R.id.row).performClick();
		assertEquals(Integer.valueOf(8041), subjectPage(withChildren).id);
	}

	@Test
	public void gridsOpenTheirCells() throws Exception {
		startUp();
		// A bare FragmentActivity hosts module views built the way a navigation page builds them.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// sp 3: child subjects
		AbsListView grid = grid(moduleView(host, 1, 102), R.id.myGrid, 4);
		assertEquals("精品课程", text(grid.getAdapter().getView(1, null, grid), R.id.name));
		grid.performItemClick(null, 1, 0);
		assertEquals(Integer.valueOf(1022), subjectPage(host).id);
		// sp 5: child subjects
		grid(moduleView(host, 3, 301), R.id.grid_happy_class, 4).performItemClick(null, 3, 0);
		assertEquals(Integer.valueOf(3014), subjectPage(host).id);
		// sp 6: three subjects in three images
		moduleView(host, 1, 104).findViewById(R.id.image3).performClick();
		assertEquals(Integer.valueOf(1043), subjectPage(host).id);
		// sp 13: a grid of questions under each label
		AbsListView labels = grid(open(subject(3031)).getWindow().getDecorView(), R.id.mListView, 5);
		View label = labels.getAdapter().getView(0, null, labels);
		assertEquals("幼儿园", text(label, R.id.lable));
		assertEquals(24, ((AbsListView) label.findViewById(R.id.myGrid)).getAdapter().getCount());

		// sp 15: logged out, the up-vote is refused ("请先登录") and the page goes on
		NextActivity refused = open(subject(1022));
		AbsListView loggedOut = grid(refused.getWindow().getDecorView(), R.id.gridView, 3);
		loggedOut.getAdapter().getView(0, null, loggedOut).findViewById(R.id.up).performClick();
		// No reply can be observed here, so the test waits two seconds of wall time. It then
		// checks that the page stayed open with its three cells.
		long replied = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > replied);
		assertFalse(refused.isFinishing());
		assertEquals(3, loggedOut.getAdapter().getCount());

		// sp 15: title, price and up-votes; a cell opens the detail
		logIn(new Intent(host, LoginActivity.class));
		NextActivity courses = open(subject(1022));
		AbsListView prices = grid(courses.getWindow().getDecorView(), R.id.gridView, 3);
		View cell = prices.getAdapter().getView(0, null, prices);
		assertEquals("正面管教", text(cell, R.id.title));
		assertEquals("¥99", text(cell, R.id.price));
		cell.findViewById(R.id.up).performClick();
		assertEquals("13", text(prices.getAdapter().getView(0, null, prices), R.id.up));
		cell.findViewById(R.id.row).performClick();
		assertEquals(Integer.valueOf(11), detail(courses).id);

		// sp 35: a keyword opens its resource, or (sp 35020) the subject page derived from it
		NextActivity words = open(subject(801));
		grid(words.getWindow().getDecorView(), R.id.myGrid, 1).performItemClick(null, 0, 0);
		assertEquals(Integer.valueOf(61), detail(words).id);
		NextActivity hot = open(subject(1024));
		grid(hot.getWindow().getDecorView(), R.id.myGrid, 4).performItemClick(null, 0, 0);
		// Cell 0 of subject 1024 opens a subject built from the keyword, with id 10240031 and show
		// pattern 20. Its page lists the single resource 34.
		Intent derived = nextStarted(hot);
		Subject sub = (Subject) derived.getSerializableExtra("showtype");
		assertEquals(Integer.valueOf(10240031), sub.id);
		assertEquals(Integer.valueOf(20), sub.showPattern);
		assertEquals(Integer.valueOf(34), item(list(launch(derived), R.id.mListView, 1), 0).id);
	}

	@Test
	public void waterfallAndOrdersOpenTheirItems() throws Exception {
		startUp();
		// sp 40 of resources: two columns, an image opens the detail
		NextActivity hobbies = open(subject(2014));
		// The waterfall fills asynchronously, so the test waits for four row_icon views; the
		// second column holds two of them.
		waitFor(() -> views(hobbies.getWindow().getDecorView(), R.id.row_icon).size() == 4);
		ViewGroup columns = (ViewGroup) hobbies.findViewById(R.id.water_list);
		assertEquals(2, ((ViewGroup) columns.getChildAt(1)).getChildCount());
		((ViewGroup) columns.getChildAt(1)).getChildAt(0).findViewById(R.id.row_icon).performClick();
		assertEquals(Integer.valueOf(28), detail(hobbies).id);
		// sp 40 of child subjects: an image opens the subject page
		NextActivity albums = open(subject(803));
		views(albums.getWindow().getDecorView(), R.id.row_icon).get(0).performClick();
		assertEquals(Integer.valueOf(8031), subjectPage(albums).id);

		// sp 31 on the module page of "我的订单": each state tab shows only its orders
		Intent intent = new Intent(hobbies, MouduleNextActivity.class);
		intent.putExtra("showtype", module(4, 403));
		MouduleNextActivity orders = launch(intent);
		assertEquals("我的订单", text(orders.findViewById(R.id.headContainer), R.id.title));
		ListView list = list(orders, R.id.mListView, 4);
		// The tabs stand for order states 1 to 4, and after tapping state s only row s-1 is
		// visible. For example, overPay (state 2) leaves only row index 1 visible.
		int[] tabs = { R.id.readyPay, R.id.overPay, R.id.hasBeenUsed, R.id.hasCancel };
		for (int state = 1; state <= 4; state++) {
			orders.findViewById(tabs[state - 1]).performClick();
			for (int i = 0; i < 4; i++) {
				assertEquals(i + 1 == state, row(list, i, R.id.row).getVisibility() == View.VISIBLE);
			}
		}
		row(list, 3, R.id.row).performClick();
		assertEquals(Integer.valueOf(55), detail(orders).id);
	}

	@Test
	public void subjectPageShowsItsHeadAndSortedChildren() throws Exception {
		startUp();
		NextActivity page = open(subject(80));
		assertEquals("专题列表", text(page.findViewById(R.id.headContainer), R.id.title));
		// the head is resumed with the page: a message broadcast lights its icon
		page.sendBroadcast(new Intent("com.answer.servive"));
		waitFor(() -> shadowOf(((ImageView) page.findViewById(R.id.right1)).getDrawable()).getCreatedFromResId() == R.drawable.have_message);
		// children in their order; the row tapped is the one opened
		ListView list = list(page, R.id.mListView, 4);
		row(list, 0, R.id.row).performClick();
		Intent first = nextStarted(page);
		// Row 0 is subject 802, which shows the children's order is kept.
		assertEquals(Integer.valueOf(802), ((Subject) first.getSerializableExtra("showtype")).id);
		NextActivity empty = launch(first);
		// Subject 802 has nothing to show, so its page ends with noData visible.
		waitFor(() -> empty.findViewById(R.id.noData).getVisibility() == View.VISIBLE);

		// a subject without a show pattern of its own shows its children sorted, each with its list
		NextActivity early = open(subject(2011));
		// Subject 2011 gets one myListView per child, two in all; the second loads asynchronously
		// to two rows.
		List<View> lists = views(early.findViewById(R.id.parentLayout), R.id.myListView);
		assertEquals(2, lists.size());
		waitFor(() -> ((ListView) lists.get(1)).getCount() == 2);
		assertEquals(Integer.valueOf(37), ((Resource) ((ListView) lists.get(0)).getItemAtPosition(0)).id);
	}

	@Test
	public void aServerErrorReplyShowsItsMessageInsteadOfAList() throws Exception {
		startUp();
		NextActivity hot = open(subject(1024));
		// Cell 3 opens a subject the server does not know. The error text is shown in a dialog and
		// the list stays at zero data rows.
		grid(hot.getWindow().getDecorView(), R.id.myGrid, 4).performItemClick(null, 3, 0);
		NextActivity unknown = launch(nextStarted(hot));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该专题不存在", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.pop_content));
		assertEquals(0, count((ListView) unknown.findViewById(R.id.mListView)));
		// pulled to refresh, the failed request closes the refresh header again
		ListView list = (ListView) unknown.findViewById(R.id.mListView);
		Dialog first = ShadowAlertDialog.getLatestAlertDialog();
		pull(list);
		// The pull sends a second failing request, seen as a new dialog. The refresh header at
		// adapter position 0 then has its first child's height back at 0.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		assertEquals(0, ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getLayoutParams().height);
	}

	@Test
	public void topSpaceIsInDpWhateverTheFontScale() throws Exception {
		startUp();
		// At font scale 2, the margins must still equal 10 dp converted by DisplayUtil, so they do
		// not grow with text size.
		RuntimeEnvironment.setFontScale(2f);
		// subject 4072 on its own page, and as a row of its module 407's page
		NextActivity subjectPage = open(subject(4072));
		// Child 1 of parentLayout is the component placed under the head.
		View alone = ((ViewGroup) subjectPage.findViewById(R.id.parentLayout)).getChildAt(1);
		assertEquals(DisplayUtil.dip2px(subjectPage, 10), ((ViewGroup.MarginLayoutParams) alone.getLayoutParams()).topMargin);
		Bundle bundle = new Bundle();
		bundle.putSerializable("showtype", module(4, 407));
		MouduleNextActivity modulePage = launch(new Intent(RuntimeEnvironment.getApplication(), MouduleNextActivity.class).putExtras(bundle));
		View row = ((ViewGroup) modulePage.findViewById(R.id.parentId)).getChildAt(1);
		assertEquals(DisplayUtil.dip2px(modulePage, 10), ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin);
		// and the 10 dp beside the 育儿树 tabs
		View tab = ((ViewGroup) open(subject(1021)).findViewById(R.id.tab)).getChildAt(0);
		assertEquals(DisplayUtil.dip2px(modulePage, 10), ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).leftMargin);
	}

	@Test
	public void pagesAreBuiltAgainWhenTheSystemRecreatesThem() throws Exception {
		// the main screen's navigation pages, with 课程's tab pages, and the 育儿树 tree pages
		TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class, startUp()).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Fragments of a fragment ViewPager adapter are tagged android:switcher:<pager
		// id>:<position>. Position 0 is the home page, expected to hold seven module views.
		View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0").getView();
		assertEquals(7, ((ViewGroup) home.findViewById(R.id.containerScroll)).getChildCount());
		Bundle bundle = new Bundle();
		bundle.putSerializable("showtype", subject(1021));
		NextActivity tree = Robolectric.buildActivity(NextActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NextActivity.class).putExtras(bundle)).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, tree.findViewById(R.id.image1).getVisibility());
	}

	/**
	 * Scans every subject list in the map and returns the first subject whose id matches. An
	 * unknown id fails the test.
	 */
	private static Subject subject(int id) {
		for (List<Subject> subjects : ConfigService.subjectToSubjectsMap.values()) {
			for (Subject subject : subjects) {
				if (subject.id == id) {
					return subject;
				}
			}
		}
		throw new AssertionError("no subject " + id);
	}

	private static Module module(int navigation, int id) {
		// Only the given navigation's modules are searched.
		for (Module module : ConfigService.navigationsToModule_map.get(navigation)) {
			if (module.id == id) {
				return module;
			}
		}
		throw new AssertionError("no module " + id);
	}

	/** The subject page, as the components open it. */
	private static NextActivity open(Subject subject) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putSerializable("showtype", subject);
		return launch(new Intent(RuntimeEnvironment.getApplication(), NextActivity.class).putExtras(bundle));
	}

	/** A module's view as a navigation page builds it, shown in the host. */
	private static View moduleView(FragmentActivity host, int navigation, int id) {
		// The view is set as the host's content so it is attached to the host's window.
		View view = new ModuleViewServiceImpl(host, module(navigation, id), host.getSupportFragmentManager()).getView();
		host.setContentView(view);
		return view;
	}

	/** The detail page the activity opened next, and its resource. */
	private static Resource detail(Activity activity) throws Exception {
		// Fails unless the next started intent targets WebViewActivity.
		Intent next = nextStarted(activity);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		return (Resource) next.getSerializableExtra("resource");
	}

	/** The subject page the activity opened next, and its subject. */
	private static Subject subjectPage(Activity activity) throws Exception {
		Intent next = nextStarted(activity);
		assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
		return (Subject) next.getSerializableExtra("showtype");
	}

	private static void logIn(Intent loginPage) throws Exception {
		final LoginActivity login = logIn(loginPage, "13800000006");
		// Waits until LoginCheckService reports the user as logged in.
		waitFor(() -> new LoginCheckService(login).testIsLogin());
	}

	private static ListView list(Activity page, int id, int rows) throws Exception {
		ListView list = (ListView) page.findViewById(id);
		// count excludes headers and footers, so rows counts data rows only.
		waitFor(() -> count(list) == rows);
		return list;
	}

	private static AbsListView grid(View root, int id, int cells) throws Exception {
		AbsListView grid = (AbsListView) root.findViewById(id);
		waitFor(() -> grid.getAdapter().getCount() == cells);
		return grid;
	}

	private static int count(ListView list) {
		// For example, one header, no footer and three items give getCount 4 and a count of 3.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static Resource item(ListView list, int index) {
		// The index is shifted past the header views to reach data item index.
		return (Resource) list.getItemAtPosition(list.getHeaderViewsCount() + index);
	}

	/** The view of that id in the row the list's adapter draws for the item. */
	private static View row(ListView list, int index, int id) {
		// The row is drawn fresh through the adapter rather than taken from the list's children,
		// so it exists whether or not it is on screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list).findViewById(id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Pulls the list down from its top and lets go. */
	private static void pull(ListView list) {
		// Touch y moves 10, 100, 200, 400 at x 10 and is released at 400, a drag of 390 pixels
		// downward.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } };
		for (int[] move : moves) {
			// The arguments are down time 0, event time 0, the action, x 10, the move's y and meta
			// state 0.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
		}
	}

	/**
	 * Depth first with the root before its children, so matches come in layout order.
	 */
	private static List<View> views(View root, int id) {
		List<View> found = new ArrayList<View>();
		if (root.getId() == id) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}
}
