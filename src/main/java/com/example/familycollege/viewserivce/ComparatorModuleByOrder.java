/*
 * Orders Module objects by ascending order value: orders 2 and 5 give -1, and equal orders give 0.
 * If either order is null, the pair counts as equal.
 */
package com.example.familycollege.viewserivce;

import com.example.familycollege.bean.Module;

import java.util.Comparator;

/**
 * Module 排序用
 * 
 *
 */
public class ComparatorModuleByOrder implements Comparator<Module> {

	@Override
	public int compare(Module lhs, Module rhs) {

		int result = 0;
		if (lhs.order != null && rhs.order != null) {
			if (lhs.order.intValue() < rhs.order.intValue()) {
				result = -1;
			} else if (lhs.order.intValue() > rhs.order.intValue()) {
				result = 1;
			}
		}
		return result;
	}

}
