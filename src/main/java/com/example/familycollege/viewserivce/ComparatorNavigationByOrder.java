/*
 * Orders Navigation objects by ascending order value: orders 7 and 3 give 1, and equal orders give
 * 0. If either order is null, the two compare as equal.
 */
package com.example.familycollege.viewserivce;

import com.example.familycollege.bean.Navigation;

import java.util.Comparator;

/**
 * Navigation 排序用
 * 
 *
 */
public class ComparatorNavigationByOrder implements Comparator<Navigation> {

	@Override
	public int compare(Navigation lhs, Navigation rhs) {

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
