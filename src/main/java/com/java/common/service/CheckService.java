/*
 * Checks strings against regular expressions; each method compiles its pattern on every call and
 * needs the whole string to match, not just a part of it.
 */
package com.java.common.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckService {

	public boolean RegexName(String name, String expression) {
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();

	}

	public boolean checkEmail(String account) {
		// Null or empty input returns false before any matching, so neither check throws on it.
		if (account == null || "".equals(account)) {
			return false;
		} else {
			Pattern mailPattern = Pattern
					.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher mailMatcher = mailPattern.matcher(account);
			return mailMatcher.matches();
		}
	}

	public boolean checkPhone(String account) {
		if (account == null || "".equals(account)) {
			return false;
		} else {
			// Exactly eleven digits with a leading 1; any other length or character fails.
			Pattern phonePattern = Pattern.compile("1[0-9]{10}");
			Matcher phoneMatcher = phonePattern.matcher(account);
			return phoneMatcher.matches();
		}
	}
}
