/*
 * Orders Subject objects by ascending order value: orders 6 and 2 give 1, and equal orders give 0.
 * If either order is null, the pair counts as equal.
 */
package com.example.familycollege.viewserivce;

import com.example.familycollege.bean.Subject;

import java.util.Comparator;

/**
 * Subject 排序用
 * 
 *
 */
public class ComparatorSubjectByOrder implements Comparator<Subject> {

	@Override
	public int compare(Subject lhs, Subject rhs) {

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
