/*
 * Orders contacts by their contact-list sort key, ignoring case. A contact with an empty or null
 * key comes before one with a key, and two empty keys count as equal.
 */
package com.qualatra.vw.bo.contact;

import android.text.TextUtils;

import java.util.Comparator;

public class LetterComparator implements Comparator<AppContactInfo> {

	@Override
	public int compare(AppContactInfo obj1, AppContactInfo obj2) {
		int comparaCode = 0;
		String nameOneSort = obj1.getSortKeyPrimary();
		String nameTwoSort = obj2.getSortKeyPrimary();
		
		if(TextUtils.isEmpty(nameOneSort) || TextUtils.isEmpty(nameTwoSort)){
			if(!TextUtils.isEmpty(nameOneSort)){
				return 1;
			}else if(!TextUtils.isEmpty(nameTwoSort)){
				return -1;
			}
		}else{
			nameOneSort = nameOneSort.toUpperCase();
			nameTwoSort = nameTwoSort.toUpperCase();

			comparaCode = nameOneSort.compareTo(nameTwoSort);
		}
		return comparaCode;
	}

}
