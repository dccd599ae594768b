package com.qualatra.vw.net.business.poisharing.search.bean;

import java.util.Comparator;

// Orders search results by ascending distance.
public class NISerachResultComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		Double temp=null;

		NISerachResult file1=(NISerachResult)lhs;
		NISerachResult file2=(NISerachResult)rhs;

		// The sign of the difference gives -1, 0 or 1; for example, distances 3.5 and 1.2 give 1.
		temp = file1.getDistance()-file2.getDistance();

		int flag=0;

		if(temp>0)
		{
			flag=1;
		}
		else if(temp<0)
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
