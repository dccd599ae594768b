/*
 * Orders ContactBO objects by primary sort key, ignoring case by uppercasing both keys; an empty
 * key sorts before a non-empty one and two empty keys compare equal.
 */
package com.qualatra.vw.common.pinyin;

import com.qualatra.vw.bo.navigate.ContactBO;
import com.qualatra.vw.common.CommonUtils;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object> { 
	
    public int compare(Object o1, Object o2) { 
    	int flag = 0;
    	String firstCh = ((ContactBO) o1).getSortKeyPrimary();
    	String secondCh = ((ContactBO) o2).getSortKeyPrimary(); 
		if (!CommonUtils.isEmpty(firstCh)&&(!CommonUtils.isEmpty(secondCh))) {
			firstCh = firstCh.toUpperCase();			
			secondCh = secondCh.toUpperCase();
			
			// For example "b" against "A" compares "B" with "A", so "A" sorts first.
			flag = firstCh.compareTo(secondCh);
			
		}else{
			if(!CommonUtils.isEmpty(firstCh)){
				flag = 1;
			}else if(!CommonUtils.isEmpty(secondCh)){
				flag = -1;
			}
		}
        return flag;
    } 
}
