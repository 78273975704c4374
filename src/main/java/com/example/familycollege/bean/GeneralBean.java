package com.example.familycollege.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled group of names: the label and the names shown under it.
 */
public class GeneralBean {

	private String name;
	public List<QuestionLibData> listdata = new ArrayList<QuestionLibData>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
