/*
 * Seeds the local stores behind NavigatePOIManager with fixed sample records for the "demoUser"
 * user: one sent POI, one shared POI and two favorite POIs. Each data method clears its store
 * before adding records. The lazily created instance keeps the last non-null Context in a static
 * field, and every store call, the friends request and the category lookup read it, so getInstance
 * must receive a Context before any data method runs. initDemoData writes the shared record only
 * from the friend-list success callback, while the favorite and sent records are written without
 * waiting. The helper methods draw canned strings and numbers from one shared Random field.
 */
package com.qualatra.vw.bo.testdata;

import android.content.Context;

import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoiAddress;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.tolist.bean.NIToListResponseData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class PoiDemoDataManager {
	
	/**
	 * Static, so every caller shares it; each non-null Context passed to getInstance replaces it,
	 * and a null one leaves it unchanged.
	 */
	private static Context mContext;
	private static PoiDemoDataManager itself = null;
	/**
	 * Set when the instance is built; getRandomSentStatus and getRandomShareTargetName assign a
	 * fresh Random on every call, while the other helpers create one only when the field is null.
	 */
	private Random random = new Random();
	
	private PoiDemoDataManager() {
		
	}
	
	/**
	 * Synchronized so two first calls cannot both see null and build two instances; the returned
	 * object is the same on every call, only the stored Context may change.
	 */
	public static synchronized PoiDemoDataManager getInstance(Context context) {
		if (itself == null) {
			itself = new PoiDemoDataManager();
		}
		if (context != null) {
			mContext = context;
		}
		return itself;
	}
	
	public void initDemoData() {
		System.out.println("#### init navigate demo data");
	
		// Hands the stored Context to FriendsManager before the request that follows.
		FriendsManager.getInstance().setContext(mContext);
		
		// Share data needs the friend list, so it is written only from the success callback; on
		// failure nothing is written for shares, while favorites and sent records below are still
		// written.
		FriendsManager.getInstance().requestFriendList(new FriendListener() {

			@Override
			public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
				// init demo share data
				initDemoShareData();
			}

			@Override
			public void onLoadFriendSuccessFailed() {
				
			}
		}, false);

		// init demo fav data
		initDemoFavData();
		
		// init sent data
		initDemoSentData();
	}
	
	public void initDemoSentData() {
		// Clears this user's and account's sent records before the new one is added, so running
		// this again rewrites the set rather than building on it.
		NavigatePOIManager.getInstance(mContext).deleteAllLocalSentPoi("demoUser","demoAccountId");
		
		ArrayList<NIRecordsResultPoi> pois = new ArrayList<NIRecordsResultPoi>();
		NIRecordsResultPoi tarPoi = null;
		NIRecordsResultPoiAddress address = null;
		address = new NIRecordsResultPoiAddress();
		address.setCity("北京市");
		address.setPhoneNumber("010-67082693");
		address.setStreetName("东城区崇文门外大街3号");
		// An empty street number; the street text above carries the full location.
		address.setStreetNumber("");
		address.setZipCode("100062");
		
		tarPoi = new NIRecordsResultPoi();
		tarPoi.setExternalPoiId("30116");
		tarPoi.setImmediateDestination("false");
		tarPoi.setLatitude("39.89902");
		tarPoi.setLongitude("116.41834");
		tarPoi.setPoiAddress(address);
		// Row id and transaction id come from two separate getUUID calls with the same "demo_"
		// prefix, so each gets its own generated value.
		tarPoi.setPoiDBRowId(CommonUtils.getUUID("demo_"));
		tarPoi.setPoiName("肯德基新世界餐厅");
		// Sent and status dates are plain strings in yyyy-MM-dd HH:mm:ss form, unlike the Date
		// objects that the share and favorite records use.
		tarPoi.setPoiSendDate("2014-01-02 12:11:11");
		tarPoi.setPoiStatus("1");
		tarPoi.setPoiStatusDate("2014-01-02 12:11:11");
		tarPoi.setTransactionId(CommonUtils.getUUID("demo_"));
		tarPoi.setVipCategory("Rest_04");
		pois.add(tarPoi);
		
		NavigatePOIManager.getInstance(mContext).addLocalSentPoiData(pois,"demoUser", "demoAccountId");
	}
	
	public void initDemoShareData() {
		// Clears this user's shared records before the single new one is added.
		NavigatePOIManager.getInstance(mContext).deleteAllLocalSharePoi("demoUser");
		
		ArrayList<NIShareHistoryInfo> pois = new ArrayList<NIShareHistoryInfo>();
		NIShareHistoryInfo tempSharePoiHistoryInfo = new NIShareHistoryInfo();
		NINaviPoi poi = new NINaviPoi();
		
		Date date = null;
		// The literal matches this pattern; if parsing ever failed, the exception is only printed
		// and date stays null, passing null to setSendTime and setCreateTime.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = format.parse("2014-04-13 12:11:11");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ArrayList<Friend> friends = FriendsManager.getInstance().getAllFriendsList();
		// Falls back to placeholder id and name when the list is null, empty or starts with a null
		// entry; otherwise the first friend is used, e.g. a list of two friends yields the first
		// one's id and name.
		if (friends == null || friends.isEmpty() || friends.get(0) == null) {
			tempSharePoiHistoryInfo.setFriendId("demoFriendId");
			tempSharePoiHistoryInfo.setFriendName("demoFriendName");
		}
		else {
			Friend friend = friends.get(0);
			tempSharePoiHistoryInfo.setFriendId(friend.getFriendId());
			tempSharePoiHistoryInfo.setFriendName(friend.getFriendName());
		}
		tempSharePoiHistoryInfo.setAngle(0);
		tempSharePoiHistoryInfo.setInfoId("demoSharePoiHistoryId");
		tempSharePoiHistoryInfo.setSendTime(date);
		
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
		// Coordinates are floats here, while the sent record stores the same point as strings.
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
		// The five rating sums and rateArg are set separately; rateArg is not derived from the
		// sums in this code.
		poi.setRate1Sum(1);
		poi.setRate2Sum(0);
		poi.setRate3Sum(1);
		poi.setRate4Sum(0);
		poi.setRate5Sum(1);
		poi.setRateArg(3);
		poi.setRegionCode("110101");
		poi.setRegionName("东城区");
		
		// The POI is attached to the history entry before the entry goes into the list passed to
		// the store.
		tempSharePoiHistoryInfo.setPoi(poi);
		pois.add(tempSharePoiHistoryInfo);
		NavigatePOIManager.getInstance(mContext).addLocalSharePoiData(pois,"demoUser");
	}
	
	public void initDemoFavData() {
		// Clears this user's favorites before the two new ones are added.
		NavigatePOIManager.getInstance(mContext).deleteAllLocalFavPoi("demoUser");
		
		ArrayList<NIFavoritePoi> pois = new ArrayList<NIFavoritePoi>();
		NIFavoritePoi tempPoi = new NIFavoritePoi();
		NINaviPoi poi = new NINaviPoi();
		
		Date date = null;
		// One formatter serves both favorites, and its pattern matches both date literals.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tempPoi.setFavTime(date);
		tempPoi.setType("3");
		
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
		
		tempPoi.setPoi(poi);
		pois.add(tempPoi);
		
		NIFavoritePoi tempPoi1 = new NIFavoritePoi();
		NINaviPoi poi1 = new NINaviPoi();
		
		// Reset before the second parse so a failure there yields null rather than reusing the
		// first favorite's date.
		date = null;
		try {
			date = sdf.parse("2014-04-08 14:12:50");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tempPoi1.setFavTime(date);
		tempPoi1.setType("3");
		
		poi1.setAddress("将台路2号院1-9");
		poi1.setAliasName("");
		poi1.setCategory("Rest_04");
		poi1.setCityCode("110099");
		poi1.setCityName("北京市");
		poi1.setConatctsNumber("010-51358311");
		poi1.setCreateTime(date);
		poi1.setCurrentUserRate(0);
		poi1.setDescription("随便坐坐");
		poi1.setEmail("");
		poi1.setFavorite("2");
		poi1.setIsMyPoi(1);
		poi1.setIsUserReported(0);
		poi1.setKind("10C1");
		poi1.setLat(39.97634f);
		poi1.setLink("");
		poi1.setLon(116.48349f);
		poi1.setOpenLevel("1");
		poi1.setOwnerId("");
		poi1.setPhotoId("");
		poi1.setPoiId("534cad6fe4b0abf08cc2bbd7");
		poi1.setPoiName("星巴克咖啡海润店");
		poi1.setPostCode("110000");
		poi1.setPoiPubId("1309256");
		poi1.setProvinceCode("");
		poi1.setProvinceName("北京市");
		poi1.setRate1Sum(1);
		poi1.setRate2Sum(0);
		poi1.setRate3Sum(1);
		poi1.setRate4Sum(0);
		poi1.setRate5Sum(1);
		poi1.setRateArg(3);
		poi1.setRegionCode("110105");
		poi1.setRegionName("朝阳区");
		
		tempPoi1.setPoi(poi1);
		pois.add(tempPoi1);
		
		// Both favorites go to the store in one call, in list order: the first entry, then the
		// second.
		NavigatePOIManager.getInstance(mContext).addLocalFavPoiData(pois,"demoUser");
	}
	
	/**
	 * Draws 0, 1 or 2 with equal odds and maps each to a status string; the default branch is
	 * never taken because nextInt(3) returns only those values.
	 */
	private String getRandomSentStatus() {
		random = new Random();
		int index = random.nextInt(3);
		switch (index) {
		case 0:
			return "POISUCCESS";
			
		case 1:
			return "TRANSMISSIONTIMEOUT";
		case 2:
			return "PENDING";
			
		default:
			return "POISUCCESS";
		}
	}
	
	/**
	 * nextInt(4) yields 0 to 3 and each maps to a fixed time, so the trailing "12:00" is never
	 * returned.
	 */
	private String getRandomSentTime() {
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(4)) {
		case 0:
			return "12:30";
			
		case 1:
			return "18:30";
			
		case 2:
			return "04:45";
			
		case 3:
			return "10:03";

		default:
			break;
		}
		return "12:00";
	}
	
	/**
	 * Seventeen fixed timestamps for indexes 0 to 16; the "2008" fallback is never reached because
	 * nextInt(17) stays within that range.
	 */
	private String getRandomTime() {
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(17)) {
		case 0:
			return "2012-10-17 12:55:54";
			
		case 1:
			return "2012-12-10 13:55:54";
			
		case 2:
			return "2012-11-27 15:15:54";
			
		case 3:
			return "2012-07-11 19:25:54";
			
		case 4:
			return "2012-12-12 19:35:54";
			
		case 5:
			return "2012-07-13 19:15:54";
			
		case 6:
			return "2012-12-14 19:25:54";
			
		case 7:
			return "2012-12-15 12:35:54";
			
		case 8:
			return "2012-12-16 11:55:54";
			
		case 9:
			return "2012-12-17 10:45:54";
			
		case 10:
			return "2012-11-17 19:35:54";
			
		case 11:
			return "2012-11-13 18:25:54";
			
		case 12:
			return "2012-07-14 17:15:54";
			
		case 13:
			return "2012-07-15 16:15:54";
			
		case 14:
			return "2012-07-16 15:05:54";
			
		case 15:
			return "2012-12-17 19:55:54";
			
		case 16:
			return "2012-12-18 19:55:54";

		default:
			break;
		}
		return "2008";
	}
	
	/**
	 * Four names for indexes 0 to 3; the fallback name after the switch is never reached.
	 */
	private String getRandomSentCarName() {
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(4)) {
		case 0:
			return "Beetle";
			
		case 1:
			return "Santana";
		
		case 2:
			return "Bora";
			
		case 3:
			return "Passat";
		
		default:
			break;
		}
		return "Polo";
	}
	
	/**
	 * Four target names for indexes 0 to 3; "Polo Group" after the switch is never returned.
	 */
	private String getRandomShareTargetName() {
		random = new Random();
		switch (random.nextInt(4)) {
		case 0:
			return "Li Lei";
			
		case 1:
			return "Lucy";
			
		case 2:
			return "Han meimei";
			
		case 3:
			return "Passat Group";

		default:
			break;
		}
		return "Polo Group";
	}
	
	/**
	 * Ten street names for indexes 0 to 9; "No Address" is never returned.
	 */
	public String getRandomStreetName(){
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(10)) {
		case 0:
			return "Zhongshan Street";
			
		case 1:
			return "Nanjing Street";
			
		case 2:
			return "Changjiang Street";
			
		case 3:
			return "Qingnian Street";
			
			
		case 4:
			return "Huanghe Street";
			
		case 5:
			return "Fengtian Street";
			
		case 6:
			return "Tianhougong Street";
		
		case 7:
			return "Xiaoxi Street";
			
		case 8:
			return "Daxi Street";
			
		case 9:
			return "Sanhao Street";
		
		default:
			break;
		}
		return "No Address";
	}
	
	/**
	 * Five city names for indexes 0 to 4; the fallback is never returned.
	 */
	public String getRandomCityName(){
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(5)) {
		case 0:
			return "xxx City";
			
		case 1:
			return "yyy City";
			
		case 2:
			return "aaa City";
			
		case 3:
			return "bbb City";
			
			
		case 4:
			return "ccc City";
			
			
		default:
			break;
		}
		return "No Address";
	}
	
	/**
	 * Ten region names for indexes 0 to 9; the fallback is never returned.
	 */
	public String getRandomStateName() {
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(10)) {
		case 0:
			return "Guangdong";
			
		case 1:
			return "Fujian";
			
		case 2:
			return "Liaoning";
			
		case 3:
			return "Shandong";
			
			
		case 4:
			return "Beijing";
			
		case 5:
			return "Shanxi";
			
		case 6:
			return "Qinghai";
		
		case 7:
			return "Guangxi";
			
		case 8:
			return "Xizang";
			
		case 9:
			return "Jiangsu";
		
		default:
			break;
		}
		return "No Address";
	}
	
	/**
	 * Ten road-and-number strings for indexes 0 to 9; the fallback is never returned.
	 */
	public String getRandomDetailAddr() {
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(10)) {
		case 0:
			return "Zhongshan Road No.36";
			
		case 1:
			return "Nanjing Road No.10";
			
		case 2:
			return "Changjiang Road No.95";
			
		case 3:
			return "Qingnian Road No.84";
			
			
		case 4:
			return "Huanghe Road No.7";
			
		case 5:
			return "Fengtian Road No.62";
		
		case 6:
			return "Tianhougong Road No.53";
			
		case 7:
			return "Xiaoxi Road No.47";
			
		case 8:
			return "Daxi Road No.31";
			
		case 9:
			return "Sanhao Road No.22";
		
		default:
			break;
		}
		return "No Address";
	}
	
	/**
	 * Eight descriptions for indexes 0 to 7; "no description" is never returned.
	 */
	private String getRandomLocDesc() {
		if (random == null) {
			random = new Random();
		}
		
		switch (random.nextInt(8)) {
		case 0:
			return "Nice";
			
		case 1:
			return "Terrible";
			
		case 2:
			return "Good";
			
		case 3:
			return "Wonderful";
			
			
		case 4:
			return "Just so so";
			
		case 5:
			return "Well enough";
			
		case 6:
			return "not Bad";
			
		case 7:
			return "too Bad";
			
		default:
			break;
		}
		return "no description";
	}
	
	/**
	 * Asks CategoryPlistReader, built with the stored Context, for the category id at a random
	 * index from 0 to 13.
	 */
	private String getRandomCate() {
		if (random == null) {
			random = new Random();
		} 
		CategoryPlistReader cateManager = CategoryPlistReader.getInstance(mContext);
		
		return cateManager.getVWCategoryIdByIdx(random.nextInt(14));
	}
	
	/**
	 * Returns one of eight angles in 45-degree steps, so index n gives n times 45, e.g. index 3
	 * gives 135; the trailing 180 is only a fallback the switch never reaches.
	 */
	public int getRandomDir() {
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(8)) {
		case 0:
			return 0;
			
		case 1:
			return 45;
			
		case 2:
			return 90;
			
		case 3:
			return 135;
			
		case 4:
			return 180;	
			
		case 5:
			return 225;
			
		case 6:
			return 270;
		
		case 7:
			return 315;
		}
		return 180;
	}
	
	/**
	 * Indexes 0 to 6 give "1" to "7" and index 7 gives "9", so "8" never comes out and the "10"
	 * fallback is never reached.
	 */
	public String getRandomDis() {
		if (random == null) {
			random = new Random();
		}
		switch (random.nextInt(8)) {
		case 0:
			return "1";
			
		case 1:
			return "2";
			
		case 2:
			return "3";
			
		case 3:
			return "4";
			
			
		case 4:
			return "5";
			
		case 5:
			return "6";
			
		case 6:
			return "7";
		
		case 7:
			return "9";	
			
		default:
			break;
		}
		return "10";
	}
	
	/**
	 * Returns 0 to 5 inclusive.
	 */
	private int getRandomRating() {
		if (random == null) {
			random = new Random();
		}
		return random.nextInt(6); 
	}
	
	/**
	 * Returns 0 to 499 inclusive.
	 */
	private int getRandomRatingNum() {
		if (random == null) {
			random = new Random();
		}
		return random.nextInt(500);
	}
	
	/**
	 * Uses random without a null check; the field is set at construction and no code here sets it
	 * back to null. Values step by 0.01 from 116.404960 to 116.494960, but the index order is not
	 * ascending.
	 */
	public String getRandomLng(){
		switch (random.nextInt(10)) {
		case 0:
			return "116.454960";
			
		case 1:
			return "116.444960";
			
		case 2:
			return "116.434960";
			
		case 3:
			return "116.424960";
			
			
		case 4:
			return "116.414960";
			
		case 5:
			return "116.404960";
			
		case 6:
			return "116.464960";
		
		case 7:
			return "116.474960";
			
		case 8:
			return "116.484960";
			
		case 9:
			return "116.494960";
		
		default:
			break;
		}
		return "0";
	}
	
	/**
	 * Ten latitudes for indexes 0 to 9, listed in no numeric order; the trailing value repeats
	 * index 0 and is never reached.
	 */
	public String getRandomLat(){
		switch (random.nextInt(10)) {
		case 0:
			return "39.961130";
			
		case 1:
			return "39.901130";
			
		case 2:
			return "39.975130";
			
		case 3:
			return "39.970130";
			
			
		case 4:
			return "39.985130";
			
		case 5:
			return "39.980130";
			
		case 6:
			return "39.951130";
		
		case 7:
			return "39.941130";
			
		case 8:
			return "39.931130";
			
		case 9:
			return "39.921130";
		
		default:
			break;
		}
		return "39.961130";
	}
	
	public void initDemoMeetMeData(){
		NIToListResponseData tempMeetMeData = new NIToListResponseData();
		ArrayList<NIMMFInfo> nimmfList = new ArrayList<NIMMFInfo>();
		NIMMFInfo temInfo = new NIMMFInfo();
	}
}
