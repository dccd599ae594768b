/*
 * Keeps the current user's friends, ban list and favorites in one process-wide instance and builds
 * the list views of the friends screens from them. Data comes from one of three sources: fixed
 * sample friends in demo mode, the local FRIEND_INFO table through DBFriendManager, or the
 * friend-list service followed by the ban-list service, whose merged result is saved to the
 * database and read back. allFriendsList, vwFriendsList and banFriendList are shared state that
 * these paths rewrite and that adapters, click handlers and lookups read; friendType picks which
 * list the shared adapter shows. setContext must come first, because view inflation, bitmap
 * decoding and callbacks into FriendsMainActivity all use the stored context, and initVWFriends or
 * initFavorite must run before the refresh and click methods that use the views they create.
 */
package com.qualatra.vw.bo.friends;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.friends.FriendsMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.friend.NIFriendsService;
import com.qualatra.vw.business.friend.getfriendslist.bean.NIContact;
import com.qualatra.vw.business.friend.getfriendslist.bean.NIGetFriendListRequest;
import com.qualatra.vw.business.friend.getfriendslist.bean.NIGetFriendListResponse;
import com.qualatra.vw.business.friend.syncfriends.bean.NIContactRequest;
import com.qualatra.vw.business.friend.syncfriends.bean.NIImage;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.addban.bean.NIBanInfo;
import com.qualatra.vw.business.mmf.banlist.bean.NIBanListRequest;
import com.qualatra.vw.business.mmf.banlist.bean.NIBanListRequestData;
import com.qualatra.vw.business.mmf.banlist.bean.NIBanListResponse;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FriendsManager {
	public static final boolean isTrueData = true;

	/**
	 * Passed as isVwTab to onFinishLoadFriend in the finally block of the ban-list callback that
	 * follows a server friend load.
	 */
	public final static boolean ISFAL = true;

	/**
	 * Values for friendType: getFriendsList hands out vwFriendsList for TYPE_VW_FRIEND and
	 * banFriendList for TYPE_BANLIST, and any other value yields null.
	 */
	public static final int TYPE_VW_FRIEND = 0;
	public static final int TYPE_BANLIST = 1;
	public static final int TYPE_FAVORITE = 1;

	/**
	 * Created lazily by getInstance and shared by every caller, so all list and view fields below
	 * belong to the whole app process, not to one screen.
	 */
	private static FriendsManager friendsManager;

	/**
	 * Every loaded friend; vwFriendsList holds the non-banned ones and banFriendList the banned
	 * ones. When there are no bans, generateVWFriendList and initLocalFriends make vwFriendsList
	 * the very same object as allFriendsList, so a change to one shows in the other.
	 */
	private ArrayList<Friend> allFriendsList;
	private ArrayList<Friend> vwFriendsList;
	private ArrayList<Friend> banFriendList;
	private Context context;

	private LinearLayout favoriteLayout;
	private LinearLayout vwFriendsLayout;

	private ListView listView;
	private VWFriendBaseAdapter friendAdaper;
	private FavoriteAdapter favoriteAdaper;

	/**
	 * Set only by refreshListView; getFriendsList and the item click handler read it to know which
	 * list the adapter is showing.
	 */
	private int friendType;

	private NINotificationManager notificationManager;

	private TextView bottomFriendTv;
	private TextView bottomFavoriteTv;

	// the content is banlist/none banlist
	private RelativeLayout friendContentLayout;
	/**
	 * Set by requestFriendList and reset to null by initVWFriends. When it is null,
	 * requestBanSuccessful refreshes the list view itself instead of leaving that to a caller
	 * waiting for the load.
	 */
	private FriendListener friendListener;

	public static final String FRIEND_ID_NAME = "friendIdName";

	private FriendsManager() {

	}

	/**
	 * The second null check inside the lock keeps two threads that both saw null from each
	 * creating an instance.
	 */
	public static FriendsManager getInstance() {
		if (friendsManager == null) {
			synchronized (FriendsManager.class) {
				if (friendsManager == null) {
					friendsManager = new FriendsManager();
				}
			}
		}
		return friendsManager;
	}

	/**
	 * Inflates the favorites layout and fills a new adapter from getFavoriteFriendsList. Needs a
	 * non-null context; getFavoriteLayout returns the result for the caller to attach.
	 */
	public void initFavorite() {
		favoriteLayout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.friends_favorite_layout, null);
		ListView listView = (ListView) favoriteLayout
				.findViewById(R.id.friends_favorite_lv);
		favoriteAdaper = new FavoriteAdapter(context);
		ArrayList<Friend> friendList = getFavoriteFriendsList();
		favoriteAdaper.setFriendList(friendList);

		// The position indexes a freshly built favorites list, which matches the adapter's rows as
		// long as favorites have not changed since the adapter was filled.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				onFavoriteItemClick(position);
			}
		});
		listView.setAdapter(favoriteAdaper);
	}

	/**
	 * Builds the favorites screen list from the database: the user's own row (SELF_FLAG = 1) comes
	 * first, then every non-self row of this user whose FRIEND_ID is among the stored favorite
	 * ids. With no stored favorites it returns an empty list and does not add the self row either.
	 */
	private ArrayList<Friend> getDBFavoriteList() {
		ArrayList<Friend> friendList = new ArrayList<Friend>();
		String userVWId = AppUserManager.getInstance().getVWId();
		// Favorite list
		ArrayList<DBFavoriteFriendInfo> favoriteList = DBFriendManager
				.getInstance().getDBFavoriteListByVWId(userVWId);
		if (favoriteList != null && favoriteList.size() > 0) {
			String friendIds = "(";
			int size = favoriteList.size();
			for (int i = 0; i < size; i++) {
				DBFavoriteFriendInfo favoriteFriend = favoriteList.get(i);
				String friendId = favoriteFriend.getFriendId();
				// Ids are lowercased to match Lower(FRIEND_ID), and each single quote is doubled
				// so it stays inside the SQL literal. Favorites "Ab" and "c'd" give the clause
				// ('ab', 'c''d').
				friendIds = friendIds + "'"
						+ friendId.toLowerCase().replace("'", "''") + "'";
				// A separator goes after every id but the last, so a single favorite gives ('ab').
				if (i != (size - 1)) {
					friendIds = friendIds + ", ";
				}
			}
			friendIds = friendIds + ")";

			// Meself
			String sqlByme = "select * from FRIEND_INFO where "
					+ " Lower(USER_VWID)= '"
					+ userVWId.toLowerCase().replace("'", "''")
					+ "' and SELF_FLAG = 1";

			// Only the first matching self row is used; if there is none, the list starts with the
			// favorites.
			ArrayList<DBFriendInfo> meList = DBFriendManager.getInstance()
					.getDBFriendListBySQL(sqlByme);
			if (meList != null && meList.size() > 0) {
				DBFriendInfo meInfo = meList.get(0);
				Friend friend = convertToFriend(meInfo);
				friendList.add(friend);
			}


			String sql = "select * from FRIEND_INFO where "
					+ "Lower(FRIEND_ID) in "
					+ friendIds + " and "
					+ " Lower(USER_VWID)= '"
					+ userVWId.toLowerCase().replace("'", "''")
					+ "' and SELF_FLAG = " + 0;

			ArrayList<DBFriendInfo> dbFriendList = DBFriendManager
					.getInstance().getDBFriendListBySQL(sql);
			if (dbFriendList != null && dbFriendList.size() > 0) {
				for (DBFriendInfo f : dbFriendList) {
					Friend friend = convertToFriend(f);
					friendList.add(friend);
				}
				return friendList;
			}
		}
		return friendList;
	}

	private void onFavoriteItemClick(int position) {
		ArrayList<Friend> friendsList = getFavoriteFriendsList();
		if (friendsList != null && friendsList.size() > 0) {
			Friend friend = friendsList.get(position);
			if (friend != null) {
				String friendId = friend.getFriendId();
				if (context != null && context instanceof FriendsMainActivity) {
					((FriendsMainActivity) context)
							.goFriendFavoriteDetail(friendId);
				}
			}
		}

	}

	/**
	 * Builds the VW friends tab. If friends are already in memory, or rows exist in the database
	 * and are loaded into memory without a listener, the list view is shown; otherwise
	 * friendContentLayout is shown instead. It then wires the adapter, shows the VW list and sets
	 * up the two bottom tabs.
	 */
	public void initVWFriends() {
		// With no listener, later ban-list results refresh this tab's list directly through
		// requestBanSuccessful.
		friendListener = null;

		vwFriendsLayout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.friends_vwfriends_layout, null);

		friendContentLayout = (RelativeLayout) vwFriendsLayout
				.findViewById(R.id.friends_vwfrinds_content_layout);

		listView = (ListView) vwFriendsLayout
				.findViewById(R.id.friends_vwfrinds_lv);
		friendAdaper = new VWFriendBaseAdapter(context);

		if (vwFriendsList != null && vwFriendsList.size() > 0) {
			showVWFriendView();
		} else {
			ArrayList<DBFriendInfo> dbFriendList = DBFriendManager
					.getInstance().getDBFriendList(
							AppUserManager.getInstance().getVWId());
			if (dbFriendList != null && dbFriendList.size() > 0) {
				genenateDBFriendList(null);
				showVWFriendView();
			} else {
				showBanListView();
			}
		}
		// Must come after the adapter is created above, since initListView attaches friendAdaper
		// and refreshListView writes to it.
		initListView();
		refreshListView(FriendsManager.TYPE_VW_FRIEND);

		// Bottom 1
		LinearLayout bottomFriendLayout = (LinearLayout) vwFriendsLayout
				.findViewById(R.id.friends_vwfrinds_bottom_vw_layout);
		bottomFriendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onFriendLayoutClick();
			}
		});

		bottomFriendTv = (TextView) bottomFriendLayout
				.findViewById(R.id.friends_vwfrinds_bottom_vw_tv);
		// The friends tab starts highlighted; onFriendLayoutClick and onBanlistLayoutClick swap
		// the blue and white colors between the two tab labels.
		bottomFriendTv.setTextColor(context.getResources().getColor(
				R.color.vw_app_blue));

		bottomFriendTv.setText(R.string.txt_cnt_friendslist_10);

		// more
		TextView vwFriendTv = (TextView) vwFriendsLayout
				.findViewById(R.id.friends_vwfrinds_bottom_vw_tv);
		if (vwFriendTv != null) {
			vwFriendTv.setText(R.string.txt_cnt_friendslist_10);
		}

		// Bottom 2
		LinearLayout bottomBanlistLayout = (LinearLayout) vwFriendsLayout
				.findViewById(R.id.friends_vwfrinds_bottom_banlist_layout);
		bottomBanlistLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBanlistLayoutClick();
			}
		});
		// Holds the ban-list tab's label; onBanlistLayoutClick colors it blue.
		bottomFavoriteTv = (TextView) bottomBanlistLayout
				.findViewById(R.id.friends_vwfrinds_bottom_banlist_tv);

		bottomFavoriteTv.setText(R.string.txt_cnt_friendslist_15);
	}

	/**
	 * listView is only set by initVWFriends, so before that this does nothing.
	 */
	private void initListView() {
		if (listView != null) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					onVWFriendsItemClick(position);
				}
			});
			listView.setAdapter(friendAdaper);

		}
	}

	/**
	 * First rebuilds vwFriendsList from allFriendsList minus banFriendList, then returns the list
	 * that friendType selects, sorted in place with FriendComparator. Sorting the shared field
	 * itself means the click handler, which calls this again, sees the same order the adapter was
	 * given.
	 */
	public ArrayList<Friend> getFriendsList() {
		generateVWFriendList();
		ArrayList<Friend> friendList = null;
		if (friendType == TYPE_VW_FRIEND) {
			friendList = vwFriendsList;
		} else if (friendType == TYPE_BANLIST) {
			friendList = banFriendList;
		}
		if (friendList != null && friendList.size() > 0) {
			Collections.sort(friendList, new FriendComparator());
		}
		return friendList;
	}

	/**
	 * Re-sorting through getFriendsList gives the same order the adapter holds, so the position
	 * maps to the tapped row unless the lists changed since the last refresh.
	 */
	private void onVWFriendsItemClick(int position) {
		ArrayList<Friend> friendsList = getFriendsList();
		if (friendsList != null && friendsList.size() > 0) {
			Friend friend = friendsList.get(position);
			if (friend != null) {
				String friendId = friend.getFriendId();
				if (context != null && context instanceof FriendsMainActivity) {
					((FriendsMainActivity) context).goFriendDetail(friendId);
				}
			}
		}
	}

	/**
	 * Pushes fresh data into the favorites adapter or the VW/ban adapter; adapters not yet created
	 * by the init methods are skipped.
	 */
	public void refreshData(boolean isFavorite) {
		if (isFavorite) {
			ArrayList<Friend> favoriteFriendList = getFavoriteFriendsList();
			if (favoriteAdaper != null) {
				favoriteAdaper.setFriendList(favoriteFriendList);
				favoriteAdaper.notifyDataSetChanged();
			}
		} else {
			ArrayList<Friend> friendList = getFriendsList();
			if (friendAdaper != null) {
				friendAdaper.setFriendList(friendList);
				friendAdaper.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Stores the type first because getFriendsList reads friendType. A null or empty list is
	 * replaced by a new empty list, so the adapter is never given null. Requires friendAdaper,
	 * which initVWFriends creates.
	 */
	private void refreshListView(int type) {

		friendType = type;
		ArrayList<Friend> friendList = getFriendsList();

		if (friendList != null && friendList.size() > 0) {
			friendAdaper.setFriendList(friendList);
		} else {
			friendAdaper.setFriendList(new ArrayList<Friend>());
		}

		friendAdaper.notifyDataSetChanged();

	}

	/**
	 * Switches to the VW friends list; with no VW friends, friendContentLayout is shown in place
	 * of the list.
	 */
	public void onFriendLayoutClick() {
		bottomFriendTv.setTextColor(context.getResources().getColor(
				R.color.vw_app_blue));

		bottomFavoriteTv.setTextColor(context.getResources().getColor(
				R.color.white));

		refreshListView(TYPE_VW_FRIEND);
		if (vwFriendsList != null && vwFriendsList.size() > 0) {
			showVWFriendView();
		} else {
			showBanListView();
		}
	}

	/**
	 * Rebuilds the ban list from memory or the database and shows it in the list view, even when
	 * it is empty.
	 */
	public void onBanlistLayoutClick() {
		bottomFriendTv.setTextColor(context.getResources().getColor(
				R.color.white));

		bottomFavoriteTv.setTextColor(context.getResources().getColor(
				R.color.vw_app_blue));

		generateBanFriendsList();
		if (friendAdaper != null) {
			refreshListView(TYPE_BANLIST);
		}
		showVWFriendView();

	}

	/**
	 * Always replaces banFriendList with a new list. In demo mode it keeps the in-memory friends
	 * with ban-list type 1; otherwise it converts the current user's database rows with ban-list
	 * type 1.
	 */
	private void generateBanFriendsList() {
		if (MainMenuActivity.isDemoMode()) {
			banFriendList = new ArrayList<Friend>();
			ArrayList<Friend> friendsList = getAllFriendsList();
			if (friendsList != null && friendsList.size() > 0) {
				for (int i = 0; i < friendsList.size(); i++) {
					Friend friend = friendsList.get(i);
					if (friend != null) {
						if (friend.getBanListType() == 1) {
							banFriendList.add(friend);
						}
					}
				}
			}
		} else {
			String userVWId = AppUserManager.getInstance().getVWId();
			ArrayList<DBFriendInfo> dbFriendList = DBFriendManager
					.getInstance().getDBFriendList(userVWId);
			banFriendList = new ArrayList<Friend>();

			if (dbFriendList != null && dbFriendList.size() > 0) {
				for (int i = 0; i < dbFriendList.size(); i++) {
					DBFriendInfo dbInfo = dbFriendList.get(i);
					if (dbInfo != null) {
						if (dbInfo.getBanListType() == 1) {
							Friend friend = convertToFriend(dbInfo);
							if (friend != null) {
								banFriendList.add(friend);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the list view and hides friendContentLayout; showBanListView does the reverse, so only
	 * one of them is visible at a time.
	 */
	public void showVWFriendView() {
		// layout
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
		}
		if (friendContentLayout != null) {
			friendContentLayout.setVisibility(View.GONE);
		}
	}

	public void showBanListView() {
		// layout
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}
		if (friendContentLayout != null) {
			friendContentLayout.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * Replaces allFriendsList with fixed sample friends whose photos are decoded from drawable
	 * resources, and then makes vwFriendsList the same list object. The favorite and ban-list
	 * types set on each sample decide what getFavoriteFriendsList and the ban filters later
	 * return. Does nothing when there is no context.
	 */
	private void initLocalFriends() {

		boolean isTest = true;
		if (context != null) {
			if (MainMenuActivity.isDemoMode()) {
				allFriendsList = new ArrayList<Friend>();
				Friend f1 = new Friend();
				f1.setFriendId("10000004");
				f1.setFavoriteType(0);
				f1.setFriendName("AndroidUser1");
				f1.setPhoneNumber("13900000001");

				Bitmap bm1 = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.navi_popup_contactlist_head_ic_sample1);
				f1.setPhoto(bm1);
				allFriendsList.add(f1);

				Friend f2 = new Friend();
				f2.setFriendId("10000012");
				f2.setFavoriteType(0);
				f2.setFriendName("AndroidUser2");
				f2.setPhoneNumber("13900000002");

				Bitmap bm2 = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.navi_popup_contactlist_head_ic_sample2);
				f2.setPhoto(bm2);
				allFriendsList.add(f2);

				Friend f3 = new Friend();
				f3.setFriendId("10000007");
				f3.setBanListType(0);
				f3.setFriendName("AndroidUser3");
				f3.setPhoneNumber("13900000003");

				Bitmap bm3 = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.navi_popup_contactlist_head_ic_sample3);
				f3.setPhoto(bm3);
				allFriendsList.add(f3);
			} else {
				// This sample set includes an entry marked as the user (setSelf(true)) and entries
				// with favorite type 1 or ban-list type 1.
				if (isTest) {
					allFriendsList = new ArrayList<Friend>();

					Friend me = new Friend();
					me.setFriendId("f_0");
					me.setFavoriteType(1);
					me.setFriendName("Me");
					me.setPhoneNumber("13900000004");

					Bitmap bmMe = BitmapFactory
							.decodeResource(
									context.getResources(),
									R.drawable.navi_popup_contactlist_head_ic_sample3);
					me.setPhoto(bmMe);
					me.setSelf(true);
					allFriendsList.add(me);


					Friend f2 = new Friend();
					f2.setFriendId("10000004");
					f2.setFavoriteType(0);
					f2.setFriendName("Android_10000004");
					f2.setPhoneNumber("13900000001");

					Bitmap bm2 = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_sample1);
					f2.setPhoto(bm2);
					allFriendsList.add(f2);

					Friend f3 = new Friend();
					f3.setFriendId("10000012");
					f3.setFavoriteType(1);
					f3.setFriendName("Android_10000012");
					f3.setPhoneNumber("13900000005");

					Bitmap bm3 = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_sample2);
					f3.setPhoto(bm3);
					allFriendsList.add(f3);

					Friend f4 = new Friend();
					f4.setFriendId("10000007");
					f4.setBanListType(1);
					f4.setFriendName("Android_10000007");
					f4.setPhoneNumber("13900000006");

					Bitmap bm4 = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_sample3);
					f4.setPhoto(bm4);
					allFriendsList.add(f4);

					Friend f5 = new Friend();
					f5.setFriendId("10000015");
					f5.setFavoriteType(0);
					f5.setFriendName("Android_10000015");
					f5.setPhoneNumber("13900000007");

					Bitmap bm5 = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_sample4);
					f5.setPhoto(bm5);
					allFriendsList.add(f5);


					Friend f7 = new Friend();
					f7.setFriendId("10552040");
					f7.setVwId("130206002253918815");
					f7.setFavoriteType(1);
					f7.setFriendName("Android_10552040");
					f7.setPhoneNumber("13900000008");

					Bitmap bm7 = BitmapFactory
							.decodeResource(
									context.getResources(),
									R.drawable.navi_popup_contactlist_head_ic_sample5);
					f7.setPhoto(bm7);
					allFriendsList.add(f7);


					Friend f8 = new Friend();
					f8.setFriendId("10552043");
					f8.setVwId("121206103446190767");
					f8.setBanListType(1);
					f8.setFriendName("Android_10552043");
					f8.setPhoneNumber("13900000009");

					Bitmap bm8 = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_sample3);
					f8.setPhoto(bm8);
					allFriendsList.add(f8);

					Friend f9 = new Friend();
					f9.setFriendId("10551991");
					f9.setVwId("130206002253918806");
					f9.setFavoriteType(0);
					f9.setFriendName("Android_10551991");
					f9.setPhoneNumber("13900000010");

					Bitmap bm9 = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_sample4);
					f9.setPhoto(bm9);
					allFriendsList.add(f9);

					Friend f10 = new Friend();
					f10.setFriendId("10551994");
					f10.setFavoriteType(0);
					f10.setFriendName("Android_10551994");
					f10.setPhoneNumber("13900000011");

					Bitmap bm10 = BitmapFactory
							.decodeResource(
									context.getResources(),
									R.drawable.navi_popup_contactlist_head_ic_sample5);
					f10.setPhoto(bm10);
					allFriendsList.add(f10);
				} else {

					allFriendsList = new ArrayList<Friend>();
					// One extra sample is added only when the app user name equals the first
					// literal below; every user gets the two samples that follow.
					String userId = MainMenuActivity.getAppUserName();

					Friend f1 = new Friend();
					if ("10000004".equals(userId)) {
						Friend f2 = new Friend();
						f2.setFriendId("10000012");
						f2.setFavoriteType(0);
						f2.setFriendName("Android_10000012");
						f2.setPhoneNumber("13900000001");

						Bitmap bm2 = BitmapFactory
								.decodeResource(
										context.getResources(),
										R.drawable.navi_popup_contactlist_head_ic_sample1);
						f2.setPhoto(bm2);
						allFriendsList.add(f2);
					} else if ("10000012".equals(userId)) {
						// No favorite list
					}

					Friend f3 = new Friend();
					f3.setFriendId("10000007");
					f3.setBanListType(1);
					f3.setFriendName("Android_10000007");
					f3.setPhoneNumber("13900000006");

					Bitmap bm3 = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_sample3);
					f3.setPhoto(bm3);
					allFriendsList.add(f3);

					Friend f4 = new Friend();
					f4.setFriendId("10000015");
					f4.setFavoriteType(0);
					f4.setFriendName("Android_10000015");
					f4.setPhoneNumber("13900000007");

					Bitmap bm4 = BitmapFactory
							.decodeResource(
									context.getResources(),
									R.drawable.navi_popup_contactlist_head_ic_sample4);
					f4.setPhoto(bm4);
					allFriendsList.add(f4);
				}
			}
			// Only reached with a context; from here on both fields point to one list.
			vwFriendsList = allFriendsList;
		}
	}

	public ArrayList<Friend> getAllFriendsList() {
		return allFriendsList;
	}

	/**
	 * Never returns null. In demo mode it filters the in-memory friends with favorite type 1;
	 * otherwise it reads them from the database through getDBFavoriteList.
	 */
	public ArrayList<Friend> getFavoriteFriendsList() {
		ArrayList<Friend> favoriteList = new ArrayList<Friend>();
		if (MainMenuActivity.isDemoMode()) {
			ArrayList<Friend> friendsList = getAllFriendsList();
			if (friendsList != null && friendsList.size() > 0) {
				for (int i = 0; i < friendsList.size(); i++) {
					Friend friend = friendsList.get(i);
					if (friend != null) {
						if (friend.getFavoriteType() == 1) {
							favoriteList.add(friend);
						}
					}
				}
			}
		} else {
			favoriteList = getDBFavoriteList();
		}
		return favoriteList;
	}

	/**
	 * Case-insensitive search of allFriendsList that returns the first match; friends with empty
	 * ids are skipped. Returns null when nothing matches, when the list is unset, or when friendId
	 * is null, because equalsIgnoreCase(null) is false.
	 */
	public Friend getFriendById(String friendId) {
		ArrayList<Friend> friendList = getAllFriendsList();
		if (friendList != null && friendList.size() > 0) {
			for (int i = 0; i < friendList.size(); i++) {
				Friend f = friendList.get(i);
				if (f != null && !TextUtils.isEmpty(f.getFriendId())) {

					if (f.getFriendId().equalsIgnoreCase(friendId)) {
						return f;
					}

				}
			}
		}
		return null;
	}

	/**
	 * Returns an empty string when no friend matches.
	 */
	public String getFriendName(String friendId) {
		String friendName = "";
		Friend friend = getFriendById(friendId);
		if (friend != null) {
			friendName = friend.getFriendName();
		}
		return friendName;
	}

	/**
	 * In demo mode looks the friend up in memory, which can return null. Otherwise it reads the
	 * FRIEND_INFO row whose FRIEND_ID matches case-insensitively and converts it, which always
	 * yields a Friend object; friendId must then be non-null, since toLowerCase is called on it.
	 */
	public Friend getDBFriendById(String friendId) {
		Friend friend;
		if (MainMenuActivity.isDemoMode()) {
			friend = getInstance().getFriendById(friendId);
		} else {

			String sql = "select * from FRIEND_INFO where "
					+ "Lower(FRIEND_ID)" + " = "
					+ "'" + friendId.toLowerCase().replace("'", "''") + "'"
					+ " ";

			DBFriendInfo info = new DBFriendInfo();

			SQLiteDatabaseManager.getInstance().readData(info, sql);

			friend = convertToFriend(info);

		}

		return friend;
	}

	/**
	 * The id and token come from two places: the app user name and the stored VW token normally,
	 * or the stored VW id and a fixed token literal when AppInfo.isFCBUrl() is true.
	 */
	private NIGetFriendListRequest getFriendRequest() {

		NIGetFriendListRequest request = new NIGetFriendListRequest();
		String userName = MainMenuActivity.getAppUserName();

		if (!AppInfo.isFCBUrl()) {
			request.setVwId(userName);

			String appToken = AppUserManager.getInstance().getVwToken();
			request.setApptoken(appToken);
		} else {

			String vwId = AppUserManager.getInstance().getVWId();

			request.setVwId(vwId);

			request.setApptoken("123");
		}
		return request;

	}

	/**
	 * Loads friends and reports through the given listener, which is also kept for the later
	 * callbacks. Demo mode uses sample data; otherwise isFromServer forces a network request, and
	 * without it cached database rows are used and the server is asked only when there are none.
	 */
	public void requestFriendList(FriendListener friendListener,
			boolean isFromServer) {
		this.friendListener = friendListener;

		System.out.println("@@@ requestFriendList isFromServer " + isFromServer);
		// In demo mode samples are rebuilt only when isFromServer is true, so the listener may get
		// the existing or still-null vwFriendsList. Without a listener the activity is notified
		// with false and then with true.
		if (MainMenuActivity.isDemoMode()) {
			if (isFromServer) {
				initLocalFriends();
			}
			if (friendListener != null) {
				friendListener.onLoadFriendSuccessfully(vwFriendsList);
			} else {
				onFinishLoadFriend(false);
			}

			onFinishLoadFriend(true);
		} else {
			NIGetFriendListRequest request = getFriendRequest();
			Log.d("Friends", "requestFriendList 1 ");
			// The network path is asynchronous: BackendFrinedListener fills allFriendsList and
			// chains the ban-list request, and the listener is called from there.
			if (isFromServer) {
				// Request from server
				Log.d("Friends", "requestFriendList 2 ");
				NIFriendsService.getInstance().getFriendList(request,
						new BackendFrinedListener(context
								));
			} else {

				// DB
				DBFriendManager dbFriendManager = DBFriendManager.getInstance();
				String uservwId = AppUserManager.getInstance().getVWId();
				ArrayList<DBFriendInfo> dbFriendList = dbFriendManager
						.getDBFriendList(uservwId);


				Log.d("Friends", "requestFriendList 3 ");
				if (dbFriendList != null && dbFriendList.size() > 0) {
					// The database path is synchronous: the lists are rebuilt and the listener is
					// called before this method returns.
					genenateDBFriendList(friendListener);
				} else {
					// Request from server
					Log.d("Friends", "requestFriendList 4 ");
					NIFriendsService.getInstance().getFriendList(request,
							new BackendFrinedListener(context
									));
				}

			}

		}
	}

	/**
	 * Rebuilds all three lists from the current user's database rows. Rows with ban-list type 0 go
	 * to vwFriendsList, any other value to banFriendList, and every row goes to allFriendsList;
	 * null rows are skipped. With no rows it returns at once, leaving the lists unchanged and not
	 * calling the listener.
	 */
	public void genenateDBFriendList(FriendListener friendListener) {

		// DB
		DBFriendManager dbFriendManager = DBFriendManager.getInstance();
		String uservwId = AppUserManager.getInstance().getVWId();
		ArrayList<DBFriendInfo> dbFriendList = dbFriendManager
				.getDBFriendList(uservwId);


		if (dbFriendList == null || dbFriendList.size() == 0) {
			return;
		} else {
			this.vwFriendsList = new ArrayList<Friend>();
			this.allFriendsList = new ArrayList<Friend>();
			this.banFriendList = new ArrayList<Friend>();
			for (DBFriendInfo info : dbFriendList) {
				if (info == null) {
					continue;
				}

				Friend friend = convertToFriend(info);
				if (info.getBanListType() == 0) {
					this.vwFriendsList.add(friend);
				} else {
					this.banFriendList.add(friend);
				}
				this.allFriendsList.add(friend);
			}

			// Load data successful
			if (friendListener != null) {
				friendListener.onLoadFriendSuccessfully(this.vwFriendsList);
			}
		}
	}

	/**
	 * For the VW tab only the adapter is refreshed; for the ban-list tab a new ban list is
	 * fetched, and with a null listener its result refreshes the list view.
	 */
	public void loadFriendInfo() {
		// Show friendlist
		if (friendType == TYPE_VW_FRIEND) {
			refreshListView(FriendsManager.TYPE_VW_FRIEND);
		} else if (friendType == TYPE_BANLIST) {
			String clientUserId = AppUserManager.getInstance().getVWId();
			requestBanListInfo(clientUserId, null);
		}
	}

	// vw friend list request successful
	private void getFriendListSuccessful() {

		NIBanListRequest request = new NIBanListRequest();
		NIBanListRequestData data = new NIBanListRequestData();

		String userId = MainMenuActivity.getAppUserName();
		String vwId = AppUserManager.getInstance().getVWId(userId);
		data.setUserId(vwId);
		request.setData(data);
		NIMeetMyFriendService.getInstance().getBanList(request,
				new NetBaseListener(


				) {

					@Override
					public void onPreExecute() {

					}

					@Override
					public void onCallback(NetBaseResponse response) {

						try {

							if (response != null) {
								int code = response.getResuleCode();
								// Any other result code, or an unexpected payload, skips the merge
								// and save, so the friends fetched from the server are not written
								// to the database.
								if (code == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null
										&& response.getResponse() instanceof NIBanListResponse) {
									NIBanListResponse banListResponse = (NIBanListResponse) response
											.getResponse();
									requestBanSuccessful(banListResponse);

									// Must follow requestBanSuccessful: it needs the new
									// banFriendList, and it sets ban-list type 1 on matched
									// friends so the saved rows carry the ban flag.
									generateVWFriendList();

									// save to database
									DBFriendManager.getInstance().saveFriendToDB(
											allFriendsList);
									// save to list
									genenateDBFriendList(null);

									if (friendListener != null) {
										friendListener
												.onLoadFriendSuccessfully(vwFriendsList);
									}
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {

							if (allFriendsList != null) {
								CommonUtils.println("allFriendsList  "
										+ allFriendsList.size());
							}

							if (vwFriendsList != null) {
								CommonUtils.println("vwFriendsList  "
										+ vwFriendsList.size());
							}

							if (banFriendList != null) {
								CommonUtils.println("banFriendList  "
										+ banFriendList.size());
							}

							// In the finally block, so the activity is notified even when the
							// merge throws; the exception is only printed.
							onFinishLoadFriend(FriendsManager.ISFAL);
						}
					}
				});

	}

	/**
	 * Tells the listener of the failure, then the activity, with isVwTab false.
	 */
	private void getFriendListFailed() {
		if (friendListener != null) {
			friendListener.onLoadFriendSuccessFailed();
		}
		onFinishLoadFriend(false);
	}

	/**
	 * Only acts when the stored context is a FriendsMainActivity; any other context is ignored.
	 */
	private void onFinishLoadFriend(boolean isVwTab) {
		if (context != null && context instanceof FriendsMainActivity) {
			((FriendsMainActivity) context).onFinishLoadFriend(isVwTab);
		}
	}

	/**
	 * In demo mode the ban list is filtered from memory and shown at once. Otherwise it is fetched
	 * for the stored VW id, and whether banFriendListener is null decides how GetBanListListener
	 * handles the result.
	 */
	public void requestBanListInfo(String userId,
			BanFriendListener banFriendListener) {

		if (MainMenuActivity.isDemoMode()) {
			banFriendList = new ArrayList<Friend>();
			ArrayList<Friend> friendsList = getAllFriendsList();
			if (friendsList != null && friendsList.size() > 0) {
				for (int i = 0; i < friendsList.size(); i++) {
					Friend friend = friendsList.get(i);
					if (friend != null) {
						if (friend.getBanListType() == 1) {
							banFriendList.add(friend);
						}
					}
				}
			}
			refreshListView(FriendsManager.TYPE_BANLIST);
		} else {
			NIBanListRequest request = new NIBanListRequest();
			NIBanListRequestData data = new NIBanListRequestData();

			String vwId = AppUserManager.getInstance().getVWId();

			data.setUserId(vwId);

			request.setData(data);
			NIMeetMyFriendService.getInstance().getBanList(request,
					new GetBanListListener(context, banFriendListener));
		}
	}

	/**
	 * Delivers a ban-list response either to this manager's own list view (no listener) or to the
	 * given listener after parsing.
	 */
	private class GetBanListListener extends NetBaseListener {
		private BanFriendListener banFriendListener;

		public GetBanListListener(Context context,
				BanFriendListener banFriendListener) {
			this.banFriendListener = banFriendListener;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			if (notificationManager != null) {
				notificationManager.clearMessage(1);
			}
			try {
				if (response != null) {
					int code = response.getResuleCode();
					if (code == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null
							&& response.getResponse() instanceof NIBanListResponse) {
						NIBanListResponse banListResponse = (NIBanListResponse) response
								.getResponse();

						// Without a listener the manager updates its own view; with one,
						// banFriendList is only parsed and the caller decides what to refresh.
						if (banFriendListener == null) {
							requestBanSuccessful(banListResponse);
						} else {
							paserBanData(banListResponse);
							banFriendListener.onBanSuccessful();
						}
					} else {
						if (banFriendListener == null) {
							requestBanFailed();
						} else {
							banFriendListener.onBanFailed();
						}
					}
				}
			} catch (Exception e) {
				// Failures inside the handling, including exceptions thrown by the listener's
				// success callback, are reported the same way as a bad result code.
				e.printStackTrace();

				if (banFriendListener == null) {
					requestBanFailed();
				} else {
					banFriendListener.onBanFailed();
				}
			}
		}
	}

	/**
	 * Keeps the current ban list when the response or its data is null. Otherwise it replaces
	 * banFriendList with entries matched against allFriendsList; ban numbers that match no known
	 * friend are dropped, so allFriendsList must be loaded first.
	 */
	private void paserBanData(NIBanListResponse banListResponse) {
		if (banListResponse == null || banListResponse.getData() == null) {
			return;
		}
		List<NIBanInfo> banList = banListResponse.getData().getBanList();
		banFriendList = new ArrayList<Friend>();

		if (banList != null && banList.size() > 0) {
			for (int i = 0; i < banList.size(); i++) {
				NIBanInfo banInfo = banList.get(i);
				Friend friend = convertToFriend(banInfo);
				if (friend != null) {
					banFriendList.add(friend);
				}
			}
		}
	}

	/**
	 * The list view is refreshed only when no load listener is waiting and the VW tab's adapter
	 * exists.
	 */
	private void requestBanSuccessful(NIBanListResponse banListResponse) {
		paserBanData(banListResponse);
		if (friendListener == null) {
			if (friendAdaper != null) {
				refreshListView(TYPE_BANLIST);
			}
		}

	}

	/**
	 * Posts a notification with message type 2 and a unique id built by getUUID when a
	 * notification manager is set, which then also needs a non-null context. It then shows the ban
	 * list as it stands, which needs friendAdaper to exist.
	 */
	private void requestBanFailed() {
		if (notificationManager != null) {
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(CommonUtils.getUUID("Friends_"));
			message.setMessageType(2);
			message.setMessageText(context.getResources().getString(
					R.string.frined_request_banlist_failed_info));
			notificationManager.addMessage(message);
		}

		refreshListView(TYPE_BANLIST);
	}

	/**
	 * With bans, vwFriendsList becomes a new list of the friends not found in banFriendList, and
	 * each friend that is found gets ban-list type 1; e.g. all [A, B, C] with bans [B] gives [A,
	 * C] and marks B. Membership uses List.contains, so it depends on Friend.equals, and ban
	 * entries are separate objects built by convertToFriend(NIBanInfo). Without bans vwFriendsList
	 * is allFriendsList itself.
	 */
	private void generateVWFriendList() {
		if (banFriendList != null && banFriendList.size() > 0) {
			vwFriendsList = new ArrayList<Friend>();
			if (allFriendsList != null) {
				int size = allFriendsList.size();
				for (int i = 0; i < size; i++) {
					Friend friend = allFriendsList.get(i);
					if (!banFriendList.contains(friend)) {
						vwFriendsList.add(friend);
					} else {
						friend.setBanListType(1);
					}
				}
			}
		} else {
			vwFriendsList = allFriendsList;
		}
	}

	/**
	 * Returns null when the ban number matches no known friend, and an empty Friend when banInfo
	 * is null. A match is copied as a banned, non-favorite, non-self friend, with the default
	 * photo used when the match has none and a context is set.
	 */
	private Friend convertToFriend(NIBanInfo banInfo) {
		Friend friendInfo = new Friend();

		if (banInfo != null) {
			Friend f = getFriend(banInfo.getBanNumber());

			if (f == null) {
				friendInfo = null;
			} else {
				String friendId = f.getFriendId();

				friendInfo.setFriendId(friendId);
				friendInfo.setFavoriteType(0);
				friendInfo.setBanListType(1);
				friendInfo.setFriendName(f.getFriendName());
				friendInfo.setPhoneNumber(f.getPhoneNumber());
				if (f != null && f.getPhoto() != null) {
					friendInfo.setPhoto(f.getPhoto());
				} else if (context != null) {
					Bitmap bm = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_default);
					friendInfo.setPhoto(bm);
				}
				friendInfo.setSelf(false);
			}


		}
		return friendInfo;
	}

	/**
	 * Returns the first friend whose phone number or friend id equals number, ignoring case, or
	 * null; number must be non-null, since equalsIgnoreCase is called on it.
	 */
	private Friend getFriend(String number) {
		Friend friend = null;

		if (allFriendsList != null && allFriendsList.size() > 0) {
			for (int i = 0; i < allFriendsList.size(); i++) {
				Friend f = allFriendsList.get(i);
				if (f != null) {
					if (number.equalsIgnoreCase(f.getPhoneNumber()) || number.equalsIgnoreCase(f.getFriendId())) {
						friend = f;
						break;
					}
				}
			}
		}

		return friend;
	}

	/**
	 * Returns a map keyed by phone number, filled with two fixed entries chosen by whether
	 * AppInfo.APP_VERSION ends with "S" or "P"; any other version gets an empty map. A repeated
	 * phone key would replace the earlier entry.
	 */
	public HashMap<String, FriendData> initFriendDataList() {
		HashMap<String, FriendData> friendDataList = new HashMap<String, FriendData>();

		if (AppInfo.APP_VERSION.endsWith("S")) {
			FriendData data = new FriendData();
			data.userId = "10552040";

			data.phone = "13900000008";
			data.vwid = "130206002253918815";

			friendDataList.put(data.phone, data);

			FriendData data1 = new FriendData();
			data1.userId = "10552043";

			data1.phone = "13900000009";
			data1.vwid = "121206103446190767";

			friendDataList.put(data1.phone, data1);
		} else if (AppInfo.APP_VERSION.endsWith("P")) {

			FriendData data = new FriendData();
			data.userId = "10000004";

			data.phone = "13900000012";
			data.vwid = "130206002253918817";

			friendDataList.put(data.phone, data);

			FriendData data1 = new FriendData();
			data1.userId = "10000012";

			data1.phone = "13900000007";
			data1.vwid = "130206002253918814";

			friendDataList.put(data1.phone, data1);
		}

		return friendDataList;
	}

	/**
	 * Turns a server contact into a non-favorite, non-banned, non-self friend. A null real name
	 * becomes an empty string, and the default photo is used when the image or its data is
	 * missing. A null contact yields an empty Friend.
	 */
	private Friend convertToFriend(NIContact contact) {
		Friend friend = new Friend();
		if (contact != null) {
			friend.setFriendId(contact.getVwContactId());
			friend.setFavoriteType(0);
			friend.setBanListType(0);

			String realName = contact.getRealname();
			if (realName == null) {
				realName = "";
			}
			friend.setFriendName(realName);

			String phone = contact.getMobilephone();
			friend.setPhoneNumber(phone);
			if (contact.getImage() != null) {
				Bitmap bm;
				if (contact.getImage().getData() == null) {
					bm = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_default);
				} else {
					bm = contact.getImage().getData();
				}
				friend.setPhoto(bm);

			} else if (context != null) {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.navi_popup_contactlist_head_ic_default);
				friend.setPhoto(bm);
			}
			friend.setSelf(false);
			friend.setScreenName(contact.getScreenName());
		}
		return friend;
	}

	/**
	 * Photo bytes from the row are decoded into a bitmap, and the default photo is used when there
	 * are none; without a context no photo is set. The vwId comes from the row's user VW id, and
	 * only a self flag of 1 marks the friend as self.
	 */
	public Friend convertToFriend(DBFriendInfo info) {
		Friend friend = new Friend();
		if (info != null) {
			friend.setFriendId(info.getFriendId());
			friend.setFavoriteType(info.getFavoriteType());
			friend.setBanListType(info.getBanListType());

			friend.setFriendName(info.getFriendName());

			friend.setPhoneNumber(info.getPhoneNumber());

			if (context != null) {
				if (info.getPhoto() != null) {
					friend.setPhoto(BitmapFactory.decodeByteArray(
							info.getPhoto(), 0, info.getPhoto().length));
				} else {
					Bitmap bm = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.navi_popup_contactlist_head_ic_default);
					friend.setPhoto(bm);
				}
			}

			friend.setVwId(info.getUserVWId());

			if (info.getSelfFlag() == 1) {
				friend.setSelf(true);
			} else {
				friend.setSelf(false);
			}

		}
		return friend;
	}

	// columns read from the phone contacts
	private final static String[] mContactsProjection = new String[] {
			Phone.CONTACT_ID, StructuredName.DATA2, Phone.NUMBER,
			Phone.DISPLAY_NAME, Phone.PHOTO_ID };

	/**
	 * get phone contact list
	 */
	public List<NIContactRequest> getContactList() {
		List<NIContactRequest> contactList = new ArrayList<NIContactRequest>();
		try {
			HashMap<String, NIContactRequest> dataMap = new HashMap<String, NIContactRequest>();
			Cursor cursor = ((Activity) context).managedQuery(
					Phone.CONTENT_URI, mContactsProjection, null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				int i = 0;

				String[] contactIds = new String[cursor.getCount()];

				while (cursor.moveToNext()) {

					String phoneNumber = cursor.getString(cursor
							.getColumnIndex(Phone.NUMBER));

					String displayName = cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME));
					String contactId = cursor.getString(cursor
							.getColumnIndex(Phone.CONTACT_ID));

					NIContactRequest request = new NIContactRequest();

					// Display name is the fallback; the structured-name pass below replaces first
					// and last name when the contact has such a row.
					request.setFirstname(CommonUtils.trimNull(displayName));
					request.setLastname("");
					request.setNickname(displayName);
					request.setMobilephone(CommonUtils.trimNull(phoneNumber));

					// The photo is loaded once per phone row, so a contact with several numbers
					// has its photo decoded several times.
					NIImage phone = getPhotoImage(CommonUtils
							.toLong(contactId));
					request.setImage(phone);

					contactIds[i] = contactId;
					dataMap.put(contactId, request);
					i++;
				}

				String where = Data.MIMETYPE + "='"
						+ StructuredName.CONTENT_ITEM_TYPE + "'";
				Cursor nameCursor = context.getContentResolver().query(
						Data.CONTENT_URI,
						new String[] { StructuredName.CONTACT_ID,
								StructuredName.DISPLAY_NAME,
								StructuredName.FAMILY_NAME,
								StructuredName.GIVEN_NAME,
								StructuredName.MIDDLE_NAME }, where, null, null);

				// Only contacts already seen in the phone cursor are updated: first name takes
				// FAMILY_NAME and last name takes GIVEN_NAME. The finally block closes this cursor
				// even if reading fails.
				if (nameCursor != null) try {
					while (nameCursor.moveToNext()) {

						String firstName = CommonUtils.trimNull(nameCursor
								.getString(nameCursor
										.getColumnIndex(StructuredName.FAMILY_NAME)));
						String lastName = CommonUtils.trimNull(nameCursor
								.getString(nameCursor
										.getColumnIndex(StructuredName.GIVEN_NAME)));

						String contactId = nameCursor.getString(nameCursor
								.getColumnIndex(StructuredName.CONTACT_ID));

						if (dataMap != null
								&& dataMap
										.containsKey(String.valueOf(contactId))) {
							dataMap.get(String.valueOf(contactId)).setFirstname(
									firstName);
							dataMap.get(String.valueOf(contactId)).setLastname(
									lastName);
						}

					}
				} finally {
					nameCursor.close();
				}

				if (dataMap != null && dataMap.size() > 0) {
					Iterator<String> keyList = dataMap.keySet().iterator();
					while (keyList.hasNext()) {
						String key = keyList.next();
						NIContactRequest r = dataMap.get(key);
						contactList.add(r);
					}
					return contactList;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactList;
	}

	/**
	 * Returns null when the contact has no photo or when opening or decoding fails; the stream is
	 * closed in every case.
	 */
	private NIImage getPhotoImage(long contactId) {
		NIImage phoneImage = null;
		InputStream input = null;

		try {
			Uri uri = ContentUris.withAppendedId(
					android.provider.ContactsContract.Contacts.CONTENT_URI,
					contactId);

			input = android.provider.ContactsContract.Contacts
					.openContactPhotoInputStream(context.getContentResolver(),
							uri);
			if (input != null) {
				Bitmap bm = BitmapFactory.decodeStream(input);
				phoneImage = new NIImage();
				phoneImage.setData(bm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return phoneImage;
	}

	/**
	 * Case-insensitive search of the current ban list; false when the list is unset or empty.
	 */
	public boolean isBanFriend(String friendId) {
		boolean isBan = false;

		List<Friend> banFriendList = getBanFriendList();
		if (banFriendList != null && banFriendList.size() > 0) {
			for (int i = 0; i < banFriendList.size(); i++) {
				Friend f = banFriendList.get(i);
				if (f != null && f.getFriendId() != null) {
					if (f.getFriendId().equalsIgnoreCase(friendId)) {
						isBan = true;
						break;
					}
				}
			}
		}

		return isBan;
	}

	/**
	 * On a successful response with friends, replaces allFriendsList with the converted contacts
	 * and chains the ban-list request. An empty list, another result code or an exception counts
	 * as failure. A null response triggers neither path, so no listener or activity callback
	 * follows.
	 */
	private class BackendFrinedListener extends NetBaseListener {

		public BackendFrinedListener(Context context) {

		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			try {
				if (response != null) {
					int code = response.getResuleCode();
					if (code == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null
							&& response.getResponse() instanceof NIGetFriendListResponse) {
						NIGetFriendListResponse friendResponse = (NIGetFriendListResponse) response
								.getResponse();
						List<NIContact> list = friendResponse.getFriendsList();
						if (list != null && list.size() > 0) {
							allFriendsList = new ArrayList<Friend>();
							int size = list.size();
							for (int i = 0; i < size; i++) {
								Friend friend = convertToFriend(list.get(i));
								allFriendsList.add(friend);
							}
							// vwFriendsList is not rebuilt yet; that happens once the ban list
							// arrives.
							getFriendListSuccessful();
						} else {
							getFriendListFailed();
						}
					} else {
						getFriendListFailed();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				getFriendListFailed();
			}
		}
	}

	/**
	 * Empties the lists in place instead of dropping them, so adapters that hold the same list
	 * objects see them empty too; an aliased vwFriendsList is simply cleared twice.
	 */
	public void clear() {
		if (allFriendsList != null) {
			allFriendsList.clear();
		}

		if (vwFriendsList != null) {
			vwFriendsList.clear();
		}

		if (banFriendList != null) {
			banFriendList.clear();
		}
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Must be set before any init or request method. getContactList casts it to Activity, and
	 * callbacks reach the screen only when it is a FriendsMainActivity.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public LinearLayout getFavoriteLayout() {
		return favoriteLayout;
	}

	public LinearLayout getVwFriendsLayout() {
		return vwFriendsLayout;
	}

	public NINotificationManager getNotificationManager() {
		return notificationManager;
	}

	/**
	 * Optional; without it ban-list failures post no notification.
	 */
	public void setNotificationManager(
			NINotificationManager notificationManager) {
		this.notificationManager = notificationManager;
	}

	public ArrayList<Friend> getBanFriendList() {
		return banFriendList;
	}

	/**
	 * Replaces the list that isBanFriend, generateVWFriendList and the ban-list view read.
	 */
	public void setBanFriendList(ArrayList<Friend> banFriendList) {
		this.banFriendList = banFriendList;
	}
}
