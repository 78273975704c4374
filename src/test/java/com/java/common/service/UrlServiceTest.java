/*
 * Checks makeUrlByPre: null stays null, http and https URLs pass unchanged, and a relative path is
 * appended to resourceUrlPre.
 */
package com.java.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlServiceTest {

	@Test
	public void makeUrlByPre() {
		// Static, so the prefix stays set for later code in the same JVM.
		UrlService.resourceUrlPre = "http://127.0.0.1:8080/res/";
		UrlService urlService = new UrlService();

		assertNull(urlService.makeUrlByPre(null));
		assertEquals("http://a.b/x.png", urlService.makeUrlByPre("http://a.b/x.png"));
		assertEquals("https://a.b/x.png", urlService.makeUrlByPre("https://a.b/x.png"));
		assertEquals("http://127.0.0.1:8080/res/img/x.png", urlService.makeUrlByPre("img/x.png"));
	}
}
