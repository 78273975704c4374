package com.example.familycollege.bean;

import java.util.List;

/**
 * Reply of loadUserProperty: the profile list under "result".
 */
public class PersonalBean {

	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}
}
