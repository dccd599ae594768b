/*
 * Holds one shared set of demo MMF entries: one list where the current user sends the request, and
 * one where the same request comes to the current user. getInstance records the latest non-null
 * context and builds the instance on the first call. Construction asks FriendsManager for the
 * friend list with that context, and only the success callback fills the two lists. Until that
 * callback runs, and for good if loading fails, both getters return null. Each list holds two
 * entries that share one POI object and MMF id and differ only in expire flag and type.
 */
package com.qualatra.vw.bo.testdata;

import android.content.Context;

import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Demo MMF lists, built once the friend list has loaded.
 */

public class MMFDemoDataManager {
	
	
	private Random random=new Random();
	
	/**
	 * Entries where the current user is the requester and a demo friend is the receiver; null
	 * until the friend list loads.
	 */
	private ArrayList<NIMMFInfo> fromMeList;
	/**
	 * Mirror of fromMeList with requester and receiver swapped.
	 */
	private ArrayList<NIMMFInfo> toMeList;
	
	private MMFDemoDataManager(){
		initDemoData();
	}
	
	/**
	 * Static so the constructor can read it; a null argument leaves the earlier context in place.
	 */
	private static Context mContext;
	private static MMFDemoDataManager itself;
	
	/**
	 * Synchronized so concurrent first calls create one instance. The context is stored before
	 * construction because initDemoData passes it on to FriendsManager.
	 */
	public synchronized static MMFDemoDataManager getInstance(Context context){
		if (context!=null) {
			mContext = context;
		}
		
		if (itself==null) {
			itself=new MMFDemoDataManager();
		}
		return itself;
	}
	
	private void initDemoData(){
		System.out.println("#### init MMF demo data");
		
		// The loaded friend list is not read; its successful arrival only triggers building both
		// lists, and each later success replaces them with fresh lists.
		FriendsManager.getInstance().setContext(mContext);
		FriendsManager.getInstance().requestFriendList(
				new FriendListener() {
					@Override
					public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
						initFromMeList();
						initToMeList();
					}

					// On failure the lists are left as they were, which is null if they were never
					// built.
					@Override
					public void onLoadFriendSuccessFailed() {
					}
				}, false); 
	}
	
	public ArrayList<NIMMFInfo> getDemoFromMeList(){
		return fromMeList;
	}
	
	public ArrayList<NIMMFInfo> getDemoToMeList(){
		return toMeList;
	}
	
	private void initFromMeList(){
		fromMeList = new ArrayList<NIMMFInfo>();
		
		NIMMFInfo mmfInfo = new NIMMFInfo();
		NINaviPoi poi = new NINaviPoi();
		
		// A parse failure is printed and leaves date and createTime null, and those nulls are then
		// set on the POI and the entries.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		Date date = null;
		Date createTime = null;
        try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			sdf.parse("2014-04-14 12:11:11");
			sdf.parse("2014-04-15 12:11:11");
			sdf.parse("2014-04-13 12:11:11");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		poi.setAddress("崇文门外大街3号");
		poi.setAliasName("");
		poi.setCategory("Rest_04");
		poi.setCityCode("110099");
		poi.setCityName("北京市");
		poi.setConatctsNumber("010-67082693");
		poi.setCreateTime(date);
		poi.setCurrentUserRate(0);
		poi.setDescription("顺路方便");
		poi.setEmail("");
		poi.setFavorite("2");
		poi.setIsMyPoi(1);
		poi.setIsUserReported(0);
		poi.setKind("10C1");
		poi.setLat(39.89902f);
		poi.setLink("");
		poi.setLon(116.41834f);
		poi.setOpenLevel("1");
		poi.setOwnerId("");
		poi.setPhotoId("");
		poi.setPoiId("534cabece4b0abf08cc2bbd5");
		poi.setPoiName("肯德基新世界餐厅");
		poi.setPostCode("100062");
		poi.setPoiPubId("30116");
		poi.setProvinceCode("");
		poi.setProvinceName("北京市");
		poi.setRate1Sum(1);
		poi.setRate2Sum(0);
		poi.setRate3Sum(1);
		poi.setRate4Sum(0);
		poi.setRate5Sum(1);
		poi.setRateArg(3);
		poi.setRegionCode("110101");
		poi.setRegionName("东城区");
		
		mmfInfo.setCreateTime(createTime);
		mmfInfo.setExpireFlag("2");
		mmfInfo.setLifeTime(7200);
		mmfInfo.setMmfId("demoMMFId");
		mmfInfo.setPoi(poi);
		mmfInfo.setReceiveUserId("demoFriendId");
		mmfInfo.setReceiveUserName("demoFriendName");
		mmfInfo.setRequestDesc("我将在 崇文门外大街3号肯德基新世界餐厅 逗留 2h. 希望我们可以在这里会面.");
		// Requester fields are read from AppUserManager and MainMenuActivity when the list is
		// built, so a later user change shows only after the lists are rebuilt.
		mmfInfo.setRequestUserId(AppUserManager.getInstance().getVWId());
		mmfInfo.setRequestUserName(MainMenuActivity.getAppUserName());
		mmfInfo.setResponseDesc("");
		mmfInfo.setResponseState("0");
		mmfInfo.setType("0");
		
		fromMeList.add(mmfInfo);
		
		// The second entry reuses the same poi object, so a change to the POI through one entry
		// shows in both.
		NIMMFInfo mmfInfo1 = new NIMMFInfo();
		mmfInfo1.setCreateTime(createTime);
		mmfInfo1.setExpireFlag("1");
		mmfInfo1.setLifeTime(7200);
		mmfInfo1.setMmfId("demoMMFId");
		mmfInfo1.setPoi(poi);
		mmfInfo1.setReceiveUserId("demoFriendId");
		mmfInfo1.setReceiveUserName("demoFriendName");
		mmfInfo1.setRequestDesc("我将在 崇文门外大街3号肯德基新世界餐厅 逗留 2h. 希望我们可以在这里会面.");
		mmfInfo1.setRequestUserId(AppUserManager.getInstance().getVWId());
		mmfInfo1.setRequestUserName(MainMenuActivity.getAppUserName());
		mmfInfo1.setResponseDesc("");
		mmfInfo1.setResponseState("0");
		mmfInfo1.setType("1");
		fromMeList.add(mmfInfo1);
		
	}
	
	private void initToMeList(){
		toMeList = new ArrayList<NIMMFInfo>();
		
		NIMMFInfo mmfInfo = new NIMMFInfo();
		// Built apart from the POI in initFromMeList, so the two lists never share a POI object.
		NINaviPoi poi = new NINaviPoi();
		
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		Date date = null;
		Date createTime = null;
        try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			sdf.parse("2014-04-14 12:11:11");
			sdf.parse("2014-04-15 12:11:11");
			sdf.parse("2014-04-13 12:11:11");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		poi.setAddress("崇文门外大街3号");
		poi.setAliasName("");
		poi.setCategory("Rest_04");
		poi.setCityCode("110099");
		poi.setCityName("北京市");
		poi.setConatctsNumber("010-67082693");
		poi.setCreateTime(date);
		poi.setCurrentUserRate(0);
		poi.setDescription("顺路方便");
		poi.setEmail("");
		poi.setFavorite("2");
		poi.setIsMyPoi(1);
		poi.setIsUserReported(0);
		poi.setKind("10C1");
		poi.setLat(39.89902f);
		poi.setLink("");
		poi.setLon(116.41834f);
		poi.setOpenLevel("1");
		poi.setOwnerId("");
		poi.setPhotoId("");
		poi.setPoiId("534cabece4b0abf08cc2bbd5");
		poi.setPoiName("肯德基新世界餐厅");
		poi.setPostCode("100062");
		poi.setPoiPubId("30116");
		poi.setProvinceCode("");
		poi.setProvinceName("北京市");
		poi.setRate1Sum(1);
		poi.setRate2Sum(0);
		poi.setRate3Sum(1);
		poi.setRate4Sum(0);
		poi.setRate5Sum(1);
		poi.setRateArg(3);
		poi.setRegionCode("110101");
		poi.setRegionName("东城区");
		
		mmfInfo.setCreateTime(createTime);
		mmfInfo.setExpireFlag("2");
		mmfInfo.setLifeTime(7200);
		mmfInfo.setMmfId("demoMMFId");
		mmfInfo.setPoi(poi);
		// Here the current user is the receiver and the demo friend the requester, the reverse of
		// initFromMeList.
		mmfInfo.setReceiveUserId(AppUserManager.getInstance().getVWId());
		mmfInfo.setReceiveUserName(MainMenuActivity.getAppUserName());
		mmfInfo.setRequestDesc("我将在 崇文门外大街3号肯德基新世界餐厅 逗留 2h. 希望我们可以在这里会面.");
		mmfInfo.setRequestUserId("demoFriendId");
		mmfInfo.setRequestUserName("demoFriendName");
		mmfInfo.setResponseDesc("");
		mmfInfo.setResponseState("0");
		mmfInfo.setType("0");
		
		toMeList.add(mmfInfo);
		
		NIMMFInfo mmfInfo1 = new NIMMFInfo();
		mmfInfo1.setCreateTime(createTime);
		mmfInfo1.setExpireFlag("1");
		mmfInfo1.setLifeTime(7200);
		mmfInfo1.setMmfId("demoMMFId");
		mmfInfo1.setPoi(poi);
		mmfInfo1.setReceiveUserId(AppUserManager.getInstance().getVWId());
		mmfInfo1.setReceiveUserName(MainMenuActivity.getAppUserName());
		mmfInfo1.setRequestDesc("我将在 崇文门外大街3号肯德基新世界餐厅 逗留 2h. 希望我们可以在这里会面.");
		mmfInfo1.setRequestUserId("demoFriendId");
		mmfInfo1.setRequestUserName("demoFriendName");
		mmfInfo1.setResponseDesc("");
		mmfInfo1.setResponseState("0");
		mmfInfo1.setType("1");
		toMeList.add(mmfInfo1);
		
	}

}
