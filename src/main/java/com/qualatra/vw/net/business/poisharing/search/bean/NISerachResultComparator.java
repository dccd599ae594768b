/*
 * Compares two search results by the sign of their distance difference: 3.5 against 2.0 gives 1.5,
 * so 1. Equal distances, or a NaN distance, give 0.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import java.util.Comparator;

// Orders search results by ascending distance.
public class NISerachResultComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		Double difference=null;

		// The raw Comparator accepts any Object, so an element of another type throws
		// ClassCastException here.
		NISerachResult lhsResult=(NISerachResult)lhs;
		NISerachResult rhsResult=(NISerachResult)rhs;

		difference = lhsResult.getDistance()-rhsResult.getDistance();

		int flag=0;

		if(difference>0)
		{
			flag=1;
		}
		else if(difference<0)
		 {
			flag=-1;
		 }
		else
		{
			flag=0;
		};
		return flag;
	}

}
