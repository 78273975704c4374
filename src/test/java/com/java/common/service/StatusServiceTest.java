/*
 * Checks that two status codes each map to their own message text rather than a shared or default
 * one.
 */
package com.java.common.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatusServiceTest {

	@Test
	public void jsonErrorAndTakenUserNameKeepTheirOwnTexts() {
		StatusService statusService = new StatusService();
		assertEquals("生成json数据时出错!!", statusService.getResult(StatusService.MAKE_JSON_ERROR));
		assertEquals("您的用户名已经存在, 请更换!!!", statusService.getResult(StatusService.USERNAME_EXIST));
	}
}
