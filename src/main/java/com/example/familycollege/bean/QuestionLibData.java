package com.example.familycollege.bean;

/**
 * One name in a GeneralBean's group.
 */
public class QuestionLibData {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
