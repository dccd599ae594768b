/*
 * Builds a fixed set of sample event records for eight event lists and keeps them in one
 * process-wide instance. The instance is created on the first call to getInstance, and its
 * constructor asks FriendsManager for the friend list. Only when that request reports success are
 * the eight builder methods run, and each one assigns a new one-element list to its own field.
 * Until then every getter returns null. Each builder fills a point of interest, an event and
 * either a join user or a forwarding user, and uses the first loaded friend when one is available.
 */
package com.qualatra.vw.bo.testdata;

import android.content.Context;

import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIForwardEventInfo;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.common.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * One instance is shared through getInstance. It holds eight lists, and each list is written by
 * exactly one builder method and read by exactly one getter.
 */
public class EventDemoDataManager {
	/**
	 * Set only once, inside the synchronized getInstance, so every caller after the first gets
	 * this same object.
	 */
	private static EventDemoDataManager itself;
	/**
	 * Static, so it outlives any one call. getInstance overwrites it with each non-null context,
	 * but it is passed to FriendsManager only once, when the instance is built.
	 */
	private static Context mContext;

	/**
	 * These four lists back the upcoming-event getters. They stay null until the friend-load
	 * success callback assigns them.
	 */
	private ArrayList<NIEventInfo> vwEventInfos;
	private ArrayList<NIEventInfo> comEventInfos;
	private ArrayList<NIForwardEventInfo> incomingComEvents;
	private ArrayList<NIForwardEventInfo> incomingPriArrayList;

	/**
	 * These four lists back the personal, friends' and past-event getters, and are assigned in the
	 * same callback as the lists above.
	 */
	private ArrayList<NIEventInfo> myEventArrayList;
	private ArrayList<NIEventInfo> fromFriendsEventArrayList;
	private ArrayList<NIEventInfo> pastVwEventArrayList;
	private ArrayList<NIEventInfo> pastOtherEventArrayList;
	/**
	 * Created in the constructor and kept for the life of the instance.
	 */
	private Random random;

	/**
	 * Private, so the only way in is getInstance. The friend request starts here, so it runs once
	 * per process, not once per getInstance call.
	 */
	private EventDemoDataManager() {
		random = new Random();

		initDemoData();

	}

	/**
	 * Synchronized, so two threads calling at the same time cannot build two instances or send two
	 * friend requests. A null context does not replace a stored one, so a later null call keeps
	 * the last real context. A later non-null call updates mContext, but it does not rebuild the
	 * data or send a new context to FriendsManager.
	 */
	public static synchronized EventDemoDataManager getInstance(Context context) {
		if (context != null) {
			mContext = context;
		}
		if (itself == null) {
			itself = new EventDemoDataManager();
		}
		return itself;
	}

	/**
	 * Called only from the constructor. mContext therefore holds whatever the first getInstance
	 * call supplied, which may be null if that call passed null.
	 */
	private void initDemoData() {
		System.out.println("#### init event demo data");
		// The context is set before the request is made, so the request runs with this manager's
		// context.
		FriendsManager.getInstance().setContext(mContext);
		// The builders run only inside the success callback, so demo data exists only after the
		// friend load succeeds. A builder that runs later picks up the friend list present at that
		// time.
		FriendsManager.getInstance().requestFriendList(
				new FriendListener() {

					@Override
					public void onLoadFriendSuccessfully(
							ArrayList<Friend> vwFriendList) {

						// The builders do not depend on each other. Each creates its own list and
						// reads the friend list itself, so their order does not change the result.
						// If the callback fires again, every field is replaced by a new list, and
						// lists handed out earlier stay as they were.
						initDemoVwEventListData();
						initDemoComEventListData();
						initDemoIncomingEventListData();
						initDemoIncomingPriEventListData();
						initDemoFromFriendEventListData();
						initDemoMyEventListData();

						initDemoPastOtherEventListData();
						initDemoPastVwEventListData();

					}

					// Nothing is assigned here, so after a failed load every getter keeps
					// returning null. Callers must be ready for null.
					@Override
					public void onLoadFriendSuccessFailed() {

					}

				}, false);

	}

	/**
	 * Returns the field itself, not a copy. A caller that adds or removes items changes the list
	 * every other caller sees, until the next callback replaces it.
	 */
	public ArrayList<NIEventInfo> getVwDemoEvent() {
		return vwEventInfos;
	}

	public ArrayList<NIEventInfo> getComDemoEvent() {
		return comEventInfos;
	}

	/**
	 * This list and the next one hold forwarded-event records (NIForwardEventInfo), not plain
	 * NIEventInfo items. Each one carries a requesting user and forward details instead of join
	 * users.
	 */
	public ArrayList<NIForwardEventInfo> getIncomingComDemoEvent() {
		return incomingComEvents;
	}

	public ArrayList<NIForwardEventInfo> getIncomingPriDemoEvent() {
		return incomingPriArrayList;
	}

	public ArrayList<NIEventInfo> getMyEventDemoEvent() {
		return myEventArrayList;
	}

	public ArrayList<NIEventInfo> getFromFriendsDemoEvent() {
		return fromFriendsEventArrayList;
	}

	public ArrayList<NIEventInfo> getPastVwEventDemoEvent() {
		return pastVwEventArrayList;
	}

	public ArrayList<NIEventInfo> getPastOtherDemoEvent() {
		return pastOtherEventArrayList;
	}

	// 初始化VW events 列表demo数据
	private void initDemoVwEventListData() {
		// A fresh list each run, so a repeated success callback leaves one entry, not a growing
		// list.
		vwEventInfos = new ArrayList<NIEventInfo>();

		NIEventInfo eventInfo;
		// Each date starts as null, so if a parse throws partway through, the dates not yet parsed
		// stay null and are passed on as null.
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null;

		eventInfo = new NIEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		// The pattern matches every literal below, so these parses do not throw. SimpleDateFormat
		// uses the device's default time zone, so the resulting Date instants depend on that zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The POI creation time, the event creation time and the handle time are all parsed
			// from the same text. The start is one day later and the end two days later, so each
			// event lasts exactly one day.
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
		} catch (ParseException e) {
			// On failure the stack trace is printed and the build goes on, so the record is still
			// added, with null dates where parsing stopped.
			e.printStackTrace();
		}

		poi.setAddress("崇文门外大街3号");
		poi.setAliasName("");
		poi.setCategory("Rest_04");
		poi.setCityCode("110099");
		poi.setCityName("北京市");
		poi.setConatctsNumber("010-67082693");
		// The POI gets the same creation instant as the event.
		poi.setCreateTime(date);
		poi.setCurrentUserRate(0);
		poi.setDescription("顺路方便");
		poi.setEmail("");
		poi.setFavorite("2");
		poi.setIsMyPoi(1);
		poi.setIsUserReported(0);
		poi.setKind("10C1");
		// The double literal is narrowed to float, which keeps about seven significant digits, so
		// the stored coordinate can differ slightly in the last decimal places.
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
		poi.setOpenLevel("1");
		poi.setOwnerId("");
		poi.setPhotoId("");
		poi.setPoiId("534cabece4b0abf08cc2bbd5");
		poi.setPoiName("肯德基新世界餐厅");
		poi.setPostCode("100062");
		poi.setPoiPubId("30116");
		poi.setProvinceCode("");
		poi.setProvinceName("北京市");
		// These rating counters and the average are stored exactly as given. Nothing here computes
		// the average from them.
		poi.setRate1Sum(1);
		poi.setRate2Sum(0);
		poi.setRate3Sum(1);
		poi.setRate4Sum(0);
		poi.setRate5Sum(1);
		poi.setRateArg(3);
		poi.setRegionCode("110101");
		poi.setRegionName("东城区");
		// The POI is attached by reference. The event and its POI are new objects in every
		// builder, so records in different lists never share them.
		event.setPoi(poi);
		// The prefix is joined to the value of CommonUtils.getUUID() called at build time, so the
		// ID is fixed when the callback runs, not when a getter is called.
		event.setEventId("demoVwEventId_" + CommonUtils.getUUID());
		event.setEventType("1");
		event.setName("demoVwEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		// These are the Date objects parsed above; if parsing failed they are null here.
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);
		// The event is attached before the join users are built. Only these two parts, plus the
		// read flag, make up the item.
		eventInfo.setEvent(event);

		ArrayList<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
		NIJoinUser joinUser = new NIJoinUser();
		// Read fresh at build time, inside the success callback, rather than from the callback's
		// parameter.
		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// Covers a null list, an empty list and a null first element. Any of these falls through
		// to the fixed demo user, so this line never throws on a missing friend. Only the first
		// friend is used.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			joinUser.setMemberUserId(friend.getFriendId());
			joinUser.setMemberUserName(friend.getFriendName());
		} else {
			joinUser.setMemberUserId("demoJoinUserId");
			joinUser.setMemberUserName("demoJoinUserName");
		}
		// The handle time reuses the creation instant, and the state is the fixed string "0".
		joinUser.setHandleTime(handleTime);
		joinUser.setState("0");
		joinUsers.add(joinUser);
		// Exactly one join user per event.
		eventInfo.setJoinUsers(joinUsers);
		eventInfo.setReadFlag("0");
		// The VW list always ends with exactly one item.
		vwEventInfos.add(eventInfo);

	}

	private void initDemoComEventListData() {
		// Same structure and values as the VW builder. Only the ID prefix, the event name and the
		// target field differ.
		comEventInfos = new ArrayList<NIEventInfo>();

		NIEventInfo eventInfo;
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null;

		eventInfo = new NIEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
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
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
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
		event.setPoi(poi);
		// This prefix is used only by this builder. The other builders all use the VW prefix.
		event.setEventId("demoComEventId_" + CommonUtils.getUUID());
		event.setEventType("1");
		event.setName("demoComEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);
		eventInfo.setEvent(event);

		ArrayList<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
		NIJoinUser joinUser = new NIJoinUser();
		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// Same first-friend rule and fallback as the VW builder.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			joinUser.setMemberUserId(friend.getFriendId());
			joinUser.setMemberUserName(friend.getFriendName());
		} else {
			joinUser.setMemberUserId("demoJoinUserId");
			joinUser.setMemberUserName("demoJoinUserName");
		}
		joinUser.setHandleTime(handleTime);
		joinUser.setState("0");
		joinUsers.add(joinUser);
		eventInfo.setJoinUsers(joinUsers);
		eventInfo.setReadFlag("0");
		// One item, stored in the list returned by getComDemoEvent.
		comEventInfos.add(eventInfo);
	}

	private void initDemoIncomingEventListData() {
		// Builds a forwarded-event record. It wraps an event like the others, but has no join
		// users.
		incomingComEvents = new ArrayList<NIForwardEventInfo>();

		NIForwardEventInfo eventInfo;
		// One more date than the NIEventInfo builders, used for the forward time. handleTime is
		// parsed but not used in this builder.
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null, forwardTime = null;

		eventInfo = new NIForwardEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
			// The forward time is parsed from the same text as the creation time, so the event
			// counts as forwarded at the moment it was created.
			forwardTime = sdf.parse("2014-04-13 12:11:11");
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
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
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
		event.setPoi(poi);
		event.setEventId("demoVwEventId_" + CommonUtils.getUUID());
		event.setEventType("1");
		// Event type "1", the same as the VW and community events. The private-forward builder
		// below uses "2".
		event.setName("demoForwardEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);

		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// The first friend becomes the requesting user. Without one, a fixed demo requester is
		// used instead, with the same null and empty checks as the join-user builders.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			eventInfo.setRequestUserId(friend.getFriendId());
			eventInfo.setRequestUserName(friend.getFriendName());
		} else {
			eventInfo.setRequestUserId("demoforwardId");
			eventInfo.setRequestUserName("demoforwardName");
		}
		// In the forward builders the event is attached after the requester is set. The order does
		// not matter, because each setter works on a different field.
		eventInfo.setEvent(event);
		// Every forward record gets the same fixed forward ID, so it cannot tell this record apart
		// from the private one.
		eventInfo.setForwardId("demoForwardId");
		eventInfo.setForwardTime(forwardTime);
		eventInfo.setForwardType("1");
		// The forward builders set the read flag to "1", while every NIEventInfo builder sets "0".
		eventInfo.setReadFlag("1");
		incomingComEvents.add(eventInfo);

	}

	private void initDemoIncomingPriEventListData() {
		// Same as the incoming community builder, except for the event type and the name.
		incomingPriArrayList = new ArrayList<NIForwardEventInfo>();
		NIForwardEventInfo eventInfo;
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null, forwardTime = null;

		eventInfo = new NIForwardEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
			forwardTime = sdf.parse("2014-04-13 12:11:11");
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
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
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
		event.setPoi(poi);
		event.setEventId("demoVwEventId_" + CommonUtils.getUUID());
		// Type "2", unlike the type "1" forward record built above.
		event.setEventType("2");
		event.setName("demoForwardPrivateEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);

		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// Same requester rule as the incoming community record. The first loaded friend is used
		// when present.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			eventInfo.setRequestUserId(friend.getFriendId());
			eventInfo.setRequestUserName(friend.getFriendName());
		} else {
			eventInfo.setRequestUserId("demoforwardId");
			eventInfo.setRequestUserName("demoforwardName");
		}
		eventInfo.setEvent(event);
		eventInfo.setForwardId("demoForwardId");
		eventInfo.setForwardTime(forwardTime);
		// The forward type, ID, time and read flag are the same as in the community forward
		// record. Only the wrapped event differs.
		eventInfo.setForwardType("1");
		eventInfo.setReadFlag("1");
		// One item, returned by getIncomingPriDemoEvent.
		incomingPriArrayList.add(eventInfo);

	}

	private void initDemoMyEventListData() {
		// Same NIEventInfo structure as the VW builder, but with event type "2" and its own name.
		myEventArrayList = new ArrayList<NIEventInfo>();
		NIEventInfo eventInfo;
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null;

		eventInfo = new NIEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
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
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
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
		event.setPoi(poi);
		event.setEventId("demoVwEventId_" + CommonUtils.getUUID());
		// The personal, friends' and past-other lists use type "2". The VW, community and past-VW
		// lists use "1".
		event.setEventType("2");
		event.setName("demoMyEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);
		eventInfo.setEvent(event);

		ArrayList<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
		NIJoinUser joinUser = new NIJoinUser();
		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// The join user is the first loaded friend, or the fixed demo user.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			joinUser.setMemberUserId(friend.getFriendId());
			joinUser.setMemberUserName(friend.getFriendName());
		} else {
			joinUser.setMemberUserId("demoJoinUserId");
			joinUser.setMemberUserName("demoJoinUserName");
		}
		joinUser.setHandleTime(handleTime);
		joinUser.setState("0");
		joinUsers.add(joinUser);
		eventInfo.setJoinUsers(joinUsers);
		eventInfo.setReadFlag("0");
		// One item, returned by getMyEventDemoEvent.
		myEventArrayList.add(eventInfo);

	}

	private void initDemoFromFriendEventListData() {
		// Same fields as the personal-event builder. Only the event name and target list differ.
		fromFriendsEventArrayList = new ArrayList<NIEventInfo>();

		NIEventInfo eventInfo;
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null;

		eventInfo = new NIEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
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
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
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
		event.setPoi(poi);
		event.setEventId("demoVwEventId_" + CommonUtils.getUUID());
		// Type "2", matching the personal-event record.
		event.setEventType("2");
		event.setName("demoFromFriendEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);
		eventInfo.setEvent(event);

		ArrayList<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
		NIJoinUser joinUser = new NIJoinUser();
		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// Same guard and fallback as the other join-user builders. The first friend is not checked
		// against anything, so it may also appear in every other list.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			joinUser.setMemberUserId(friend.getFriendId());
			joinUser.setMemberUserName(friend.getFriendName());
		} else {
			joinUser.setMemberUserId("demoJoinUserId");
			joinUser.setMemberUserName("demoJoinUserName");
		}
		joinUser.setHandleTime(handleTime);
		joinUser.setState("0");
		joinUsers.add(joinUser);
		eventInfo.setJoinUsers(joinUsers);
		eventInfo.setReadFlag("0");
		// One item, returned by getFromFriendsDemoEvent.
		fromFriendsEventArrayList.add(eventInfo);
	}

	private void initDemoPastVwEventListData() {
		// Runs last in the callback, after the past-other builder. Because the builders are
		// independent, swapping them has no effect.
		pastVwEventArrayList = new ArrayList<NIEventInfo>();

		NIEventInfo eventInfo;
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null;

		eventInfo = new NIEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			// The start and end dates are the same as in the upcoming-event builders, so these
			// records are set apart by their name and list, not by their dates.
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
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
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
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
		event.setPoi(poi);
		event.setEventId("demoVwEventId_" + CommonUtils.getUUID());
		// Type "1", the same as the VW record it mirrors.
		event.setEventType("1");
		event.setName("demoPastVwEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);
		eventInfo.setEvent(event);

		ArrayList<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
		NIJoinUser joinUser = new NIJoinUser();
		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// Same first-friend join user and fallback as the other join-user builders.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			joinUser.setMemberUserId(friend.getFriendId());
			joinUser.setMemberUserName(friend.getFriendName());
		} else {
			joinUser.setMemberUserId("demoJoinUserId");
			joinUser.setMemberUserName("demoJoinUserName");
		}
		joinUser.setHandleTime(handleTime);
		joinUser.setState("0");
		joinUsers.add(joinUser);
		eventInfo.setJoinUsers(joinUsers);
		eventInfo.setReadFlag("0");
		// One item, returned by getPastVwEventDemoEvent.
		pastVwEventArrayList.add(eventInfo);

	}

	private void initDemoPastOtherEventListData() {
		// Mirrors the past-VW builder, but with event type "2" and its own name.
		pastOtherEventArrayList = new ArrayList<NIEventInfo>();

		NIEventInfo eventInfo;
		Date date = null, createTime = null, startTime = null, endTime = null, handleTime = null;

		eventInfo = new NIEventInfo();
		NINaviEvent event = new NINaviEvent();
		NINaviPoi poi = new NINaviPoi();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse("2014-04-13 12:11:11");
			createTime = sdf.parse("2014-04-13 12:11:11");
			startTime = sdf.parse("2014-04-14 12:11:11");
			endTime = sdf.parse("2014-04-15 12:11:11");
			handleTime = sdf.parse("2014-04-13 12:11:11");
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
		poi.setLat((float) 39.899020D);
		poi.setLink("");
		poi.setLon((float) 116.418340D);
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
		event.setPoi(poi);
		event.setEventId("demoVwEventId_" + CommonUtils.getUUID());
		// Type "2", the same as the personal and friends' records.
		event.setEventType("2");
		event.setName("demoPastPrivateEventName");
		event.setDescription("SomeDescripiton");
		event.setCreatorImg("");
		event.setEventImg("");
		event.setTopicCode("1");
		event.setCityCode("1");
		event.setStartTime(startTime);
		event.setEndTime(endTime);
		event.setRemind("");
		event.setLink("");
		event.setCreatorId("demoCreatorId");
		event.setCreator("demoCreator");
		event.setCreateTime(createTime);
		event.setAttendSum(0);
		event.setCommentSum(0);
		event.setLikeSum(0);
		event.setNotLikeSum(0);
		event.setCurrentUserRate(0);
		eventInfo.setEvent(event);

		ArrayList<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
		NIJoinUser joinUser = new NIJoinUser();
		ArrayList<Friend> friends = FriendsManager.getInstance()
				.getAllFriendsList();
		// The join user comes from the first friend when present, with the same checks as
		// elsewhere.
		if (friends != null && friends.size() > 0 && friends.get(0) != null) {
			Friend friend = friends.get(0);
			joinUser.setMemberUserId(friend.getFriendId());
			joinUser.setMemberUserName(friend.getFriendName());
		} else {
			joinUser.setMemberUserId("demoJoinUserId");
			joinUser.setMemberUserName("demoJoinUserName");
		}
		joinUser.setHandleTime(handleTime);
		joinUser.setState("0");
		joinUsers.add(joinUser);
		eventInfo.setJoinUsers(joinUsers);
		eventInfo.setReadFlag("0");
		// One item, returned by getPastOtherDemoEvent. After this builder runs, all eight fields
		// hold one-element lists.
		pastOtherEventArrayList.add(eventInfo);

	}
}
