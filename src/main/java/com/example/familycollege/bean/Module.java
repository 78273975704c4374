/*
 * Serializable navigation entry for modules; it adds nothing to Navigation except its own
 * serialVersionUID.
 */
package com.example.familycollege.bean;

/**
 * 模块
 * 
 */
public class Module extends Navigation {

	private static final long serialVersionUID = 1L;
}
