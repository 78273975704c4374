/*
 * Builds page components straight from Subject objects made in the test, then runs
 * SubjectDataLoader against the inherited server and against a local HttpServer. The first test
 * covers components given a null or empty child list, and a grid whose getView is called twice.
 * The second test checks which resources come back for a search text, and that a resource without
 * links is still returned. load wraps the loader: a HandleMessageService records what and obj, and
 * the test waits until what is set, then requires it to be 1.
 */
package com.example.familycollege.viewserivce.componetViewService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.base.service.handler.HandleMessageService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.fendafen.R;
import com.fendafen.StandInServerTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Page components built from hand-made subjects, and the resource loader they share. */
public class PageComponentsTest extends StandInServerTest {

	@Test
	public void componentsBuildWithoutChildSubjectsAndAGridBuildsAgain() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// a head subject with no children shows its title alone
		ComponetViewSerivceNaviDefaultHead head = new ComponetViewSerivceNaviDefaultHead();
		head.setSubject(subject(1, "首页"));
		head.setActivity(host);
		assertEquals("首页", ((TextView) head.getView().findViewById(R.id.title)).getText().toString());
		// Runs once with null and once with an empty list, with fresh component instances each
		// time.
		for (List<Subject> none : Arrays.<List<Subject>>asList(null, new ArrayList<Subject>())) {
			ComponetViewServiceAskToExpert ask = new ComponetViewServiceAskToExpert();
			ask.setSubjects(none);
			ask.setActivity(host);
			// With no subjects, the ask-to-expert component yields no view at all, while the tree
			// still builds its tab container, just with no children.
			assertNull(ask.getView());
			ComponetViewServiceBabyTree tree = new ComponetViewServiceBabyTree();
			tree.setSubjects(none);
			tree.setActivity(host);
			assertEquals(0, ((ViewGroup) tree.getView().findViewById(R.id.tab)).getChildCount());
		}
		ComponetViewServiceGridCompactSubject grid = new ComponetViewServiceGridCompactSubject();
		grid.setSubjects(Arrays.asList(subject(1, "育儿树"), subject(2, "精品课程")));
		grid.setActivity(host);
		// The first getView result is discarded; the second call must still give a grid with the
		// same two cells.
		grid.getView();
		AdapterView<?> cells = (AdapterView<?>) grid.getView().findViewById(R.id.myGrid);
		assertEquals(2, cells.getAdapter().getCount());
	}

	@Test
	public void loaderSendsTheWholeSearchTextAndKeepsResourcesWithoutLinks() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// subject 3014 holds 小猪佩奇第一集 and 巧虎第一集
		assertEquals(1, load(host, 3014, "巧虎").size());
		// The & must stay inside one search text; if it split the query, the first part alone
		// would still match 巧虎第一集 and give 1.
		assertEquals(0, load(host, 3014, "巧虎&小猪").size());

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			// One resource with only an id and a title, no link fields.
			byte[] body = "{\"status\":\"0\",\"resource\":[{\"id\":7,\"title\":\"无链接\"}]}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		// Pointed at this HttpServer so the next load is answered by the reply above.
		System.setProperty("serviceServer", "http://127.0.0.1:" + http.getAddress().getPort() + "/ServiceServer");
		try {
			assertEquals(Integer.valueOf(7), load(host, 1, "").get(0).id);
		} finally {
			// Restored in finally so later loads reach the inherited server again, even when the
			// assertion fails.
			System.setProperty("serviceServer", server.getBaseUrl());
			http.stop(0);
		}
	}

	/** The resource list the loader hands its page. */
	@SuppressWarnings("unchecked")
	private static List<Resource> load(FragmentActivity host, int id, String search) throws Exception {
		// Slot 0 takes what and slot 1 takes obj; slot 0 stays null until a message arrives.
		final Object[] got = new Object[2];
		HandleMessageService handler = new HandleMessageService(host) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = msg.what;
				got[1] = msg.obj;
			}
		};
		new SubjectDataLoader(id, search, handler, host).run();
		waitFor(() -> got[0] != null);
		// Uses obj as the failure message when what is not 1, so an error payload shows in the
		// report.
		assertEquals(String.valueOf(got[1]), 1, got[0]);
		return (List<Resource>) got[1];
	}

	/**
	 * A Subject with only id and title set, which is all these components are given here.
	 */
	private static Subject subject(int id, String title) {
		Subject subject = new Subject();
		subject.id = id;
		subject.title = title;
		return subject;
	}
}
