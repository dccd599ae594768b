/*
 * Process-wide static flags for the friend feature, read and written through plain getters and
 * setters with no synchronization. It also turns FriendInfo lists into maps keyed by field name,
 * and checks the network through the top activity. Callers share these flags, so a value set by
 * one screen is what the next reader sees.
 */
package de.tellero.carnet.oldapp.mmf.common;

import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MmfCommonUtils {
	
	private MmfCommonUtils(){
		
	}
	
	/**
	 * -1 until setFriendSyncStatus is first called.
	 */
	private static int friendSyncStatus = -1; // 记录联系人同步状态
	
	private static boolean isShow = false;
	
	private static boolean isGetServiceCacheLPP = false;
	
	private static boolean isSyncRefresh = false;
	
	public static final int INIT_FRIEND_REQUEST_TYPE = 0;
	public static final int SYNC_FRIEND_REQUEST_TYPE = 1;
	
	public static int getFriendSyncStatus() {
		return friendSyncStatus;
	}
	public static void setFriendSyncStatus(int friendSyncStatus) {
		MmfCommonUtils.friendSyncStatus = friendSyncStatus;
	}
	
	public static boolean isShow() {
		return isShow;
	}
	public static void setIsShow(boolean isShow) {
		MmfCommonUtils.isShow = isShow;
	}
	
	

	public static boolean isGetServiceCacheLPP() {
		return isGetServiceCacheLPP;
	}

	public static void setIsGetServiceCacheLPP(boolean isGetServiceCacheLPP) {
		MmfCommonUtils.isGetServiceCacheLPP = isGetServiceCacheLPP;
	}

	/**
	 * 是否是要加载(同步时)联系人
	 */
	public static boolean isSyncRefresh() {
		return isSyncRefresh;
	}
	/**
	 * 设置是否是要加载(同步时)联系人
	 */
	public static void setIsSyncRefresh(boolean isSyncRefresh) {
		MmfCommonUtils.isSyncRefresh = isSyncRefresh;
	}
	/**
	 * 转换FriendInfo为Map<String,Object>
	 */
	public static List<Map> convertFriendInfoList(List<FriendInfo> friendList){
		List<Map> result = new ArrayList<Map>();
		// A null list is treated as empty, so the result is an empty list, not an exception.
		int friendListLength = friendList == null ? 0 : friendList.size();
		
		for(int i=0; i< friendListLength; i++){
			Map map = new HashMap();
			map.put("friendName", friendList.get(i).getFriendName());
			// The key is spelled "fristLetter". Readers of these maps must use that exact
			// spelling.
			map.put("fristLetter", friendList.get(i).getFristLetter());
			map.put("photo", friendList.get(i).getPhoto());
			map.put("banListType", friendList.get(i).getBanListType());
			map.put("phoneNumber", friendList.get(i).getPhoneNumber());
			result.add(map);
		}
		
		return result;
	}
	/**
	 * 判断网络状态
	 * @return 返回当前网络状态是否正常
	 */
	public static boolean checkNetworkStatus(){

		BaseActivity baseActivity = BaseActivity.getTopVWActivity();
		
		// Defaults to true when no top activity exists, so the check only reports no network when
		// an activity says so.
		boolean hasNetworkStatus = true;
		if(baseActivity != null){
			hasNetworkStatus = baseActivity.hasNetwork();
		}
	

		return hasNetworkStatus;
	}
}
