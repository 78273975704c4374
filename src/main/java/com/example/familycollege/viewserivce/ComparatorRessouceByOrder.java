/*
 * Orders Resource objects by ascending order value: orders 1 and 4 give -1, and equal orders give
 * 0. A null order on either side makes the pair equal.
 */
package com.example.familycollege.viewserivce;

import com.example.familycollege.bean.Resource;

import java.util.Comparator;

public class ComparatorRessouceByOrder implements Comparator<Resource> {

	@Override
	public int compare(Resource lhs, Resource rhs) {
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
