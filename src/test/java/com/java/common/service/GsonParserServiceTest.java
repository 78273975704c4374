/*
 * Parses a one-element JSON array into a list of Result and checks that both fields are filled
 * from their JSON names.
 */
package com.java.common.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class GsonParserServiceTest {

	@Test
	public void jsonStringToListGivesObjectsOfTheClass() {
		List<Result> list = new GsonParserService().jsonStringToList("[{\"status\":200,\"resultContent\":\"ok\"}]",
				Result.class);
		assertEquals(200, list.get(0).status);
		assertEquals("ok", list.get(0).resultContent);
	}
}
