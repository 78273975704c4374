/*
 * Serializable navigation entry for subjects, adding nothing beyond Navigation's fields and
 * ordering.
 */
package com.example.familycollege.bean;

/**
 * 学科
 * 
 */
public class Subject extends Navigation {

	private static final long serialVersionUID = 1L;
}
