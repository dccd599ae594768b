/*
 * Orders FriendInfo objects by the lower-cased pinyin of their friend names, comparing the strings
 * lexicographically. A friend whose pinyin is empty sorts before one whose pinyin is not, and two
 * empty ones compare equal.
 */
package de.tellero.carnet.oldapp.common.contact;

import android.text.TextUtils;

import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;

import java.util.Comparator;

public class FriendComparator implements Comparator<FriendInfo> {

	public int compare(FriendInfo obj1, FriendInfo obj2) {
		int comparaCode = 0;
		String nameOneSort = PingYinUtil.getPingYin(obj1.getFriendName())
				.toLowerCase();
		String nameTwoSort = PingYinUtil.getPingYin(obj2.getFriendName())
				.toLowerCase();

		// e.g. comparing "" with "li" returns -1, so the empty name comes first.
		if(TextUtils.isEmpty(nameOneSort) || TextUtils.isEmpty(nameTwoSort)){
			if(!TextUtils.isEmpty(nameOneSort)){
				return 1;
			}else if(!TextUtils.isEmpty(nameTwoSort)){
				return -1;
			}
		}else{
			nameOneSort = PingYinUtil.getPingYin(obj1.getFriendName())
					.toLowerCase();
			nameTwoSort = PingYinUtil.getPingYin(obj2.getFriendName())
					.toLowerCase();
			comparaCode = nameOneSort.compareTo(nameTwoSort);
		}
		return comparaCode;

	}

}
