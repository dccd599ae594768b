/*
 * Hosts two action-bar tabs of friends and lets the user either pull the friend list from the
 * server or pick phone contacts to upload. Each tab shows a layout built by the shared
 * FriendsManager singleton inside one content area. The contacts path runs from the options menu
 * to a choice dialog, then a confirmation dialog, then requestAddressBook, which loads contacts in
 * an AsyncTask and binds them to ContactAdapter. uploadFriendList turns the checked contacts into
 * NIContactRequest objects, and buildSyncData and syncFriendList send them through
 * NIFriendsService. Progress and results appear as NotificationMessage entries, which are added
 * and removed by generated ids. contactList is shared by the adapter, the scroll listener, the
 * section helpers and the upload, and each address-book load replaces it.
 */
package com.qualatra.vw.activity.friends;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.contact.AppContactInfo;
import com.qualatra.vw.bo.contact.AppContactManager;
import com.qualatra.vw.bo.friends.DBFriendManager;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.friend.NIFriendsService;
import com.qualatra.vw.business.friend.syncfriends.bean.NIContactRequest;
import com.qualatra.vw.business.friend.syncfriends.bean.NIContactResponse;
import com.qualatra.vw.business.friend.syncfriends.bean.NIImage;
import com.qualatra.vw.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.business.friend.syncfriends.bean.NISyncFriendsResponse;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields such as width, actionBar, layoutInflater and notificationManager are not declared here
 * and come from VWBaseActivity. As the TabListener of both tabs, this activity rebuilds the
 * content area on each tab selection.
 */
public class FriendsMainActivity extends VWBaseActivity implements ActionBar.TabListener {
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.friends.FriendsMainActivity";
	public static final int FAVORITE_ITEM_INDEX = 0;
	public static final int BAN_ITEM_INDEX = 1;
	public static final int UNBAN_ITEM_INDEX = 2;
	public static final int MEETME_ITEM_INDEX = 3;
	public static final int POSITION_ITEM_INDEX = 4;
	/**
	 * Tags attached to the two tabs. onTabSelected dispatches on them, and currTabName holds one
	 * of them.
	 */
	public static final String TAB_TYPE_FAVORITE = "favorite";
	public static final String TAB_TYPE_VWFRIENDS = "vwFriends";

	/**
	 * Boolean extra read from a returned result Intent in onActivityResult; when it is true,
	 * friendsManager.onBanlistLayoutClick is called.
	 */
	public static final String LOAD_BANLIST_INFO = "loadBanlistInfo";

	public static final int DIALOG_ACCESS_ADDRESSBOOK_ID = 21; // 弹出访问通讯录对话框Id
	/** 访问通讯录方式 */
	public static final int DIALOG_ACCESS_OPTION_ID = 22;
	/** 通讯录对话框ID */
	public static final int DIALOG_ADDRESSBOOK_ID = 23;
	/**
	 * Indices into the two-item single-choice list of DIALOG_ACCESS_OPTION_ID, in the order of its
	 * string array: 0 syncs from the server, 1 opens the address-book confirmation.
	 */
	public static final int OPTION_NAME_SYNC_SERVER = 0;
	public static final int OPTION_NAME_SELECT_FROM_LIST = 1;

	private LinearLayout addressBookLayout;
	private RelativeLayout contentLayout;
	/**
	 * Last firstVisibleItem seen by the contact list's scroll listener. It is reset to -1 before
	 * each load, so the first scroll callback always differs from it and sets the section title.
	 */
	private int lastFirstVisibleItem = -1;
	private ContactAdapter contactAdapter;
	/**
	 * Contacts from the most recent address-book load. It is read by ContactAdapter, the scroll
	 * listener, getFristLetterChar, getPosition and uploadFriendList, and it is replaced on each
	 * non-empty load.
	 */
	private List<AppContactInfo> contactList;
	private FriendsManager friendsManager;
	/**
	 * Tag of the visible tab; onActivityResult uses it to choose which list to refresh.
	 */
	private String currTabName;
	/**
	 * Id of the notification posted for the current server friend-list request, so both listener
	 * outcomes remove that exact message.
	 */
	private String reqFriendMessageId;
	/**
	 * Selected row of the access-option dialog. It persists across dialog rebuilds, so the last
	 * choice is preselected, and it starts at 0 (server sync).
	 */
	private int optionIndex;

	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager gets this activity as context before any tab content is built from it, and
		// the friend database is initialised before initFavorite fills the first tab.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_tab_layout);
		friendsManager = FriendsManager.getInstance();
		friendsManager.setContext(this);
		initView();
		// 初始化好友数据库
		DBFriendManager.getInstance().initFriendData();
		initFavorite();
	}

	/**
	 * Switches the action bar to tab navigation and adds two tabs inflated from the same indicator
	 * layout, differing only in text, icon and tag. The tag is what onTabSelected dispatches on.
	 */
	public void initView() {
		int width2 = width / 2;
		contentLayout = (RelativeLayout) findViewById(R.id.common_tab_content);
		actionBar.setTitle(getString(R.string.txt_actionbartitle_friendslist_5));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		ActionBar.Tab tab = actionBar.newTab();
		LinearLayout layout = (LinearLayout) this.layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		this.setVWTypeface(layout);
		TextView textView = (TextView) layout.findViewById(R.id.app_tab_ind_text_tv);
		textView.setText(this.getString(R.string.txt_tabbar_friendslist_5));

		ImageView imageView = (ImageView) layout.findViewById(R.id.app_tab_ind_icon_iv);
		imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.friends_main_favorite));

		tab.setCustomView(layout);
		tab.setTabListener(this);
		tab.setTag(TAB_TYPE_FAVORITE);
		actionBar.addTab(tab);

		// 第二个tab
		tab = actionBar.newTab();
		layout = (LinearLayout) this.layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		this.setVWTypeface(layout);
		textView = (TextView) layout.findViewById(R.id.app_tab_ind_text_tv);
		textView.setText(this.getString(R.string.txt_tabbar_friendslist_10));

		imageView = (ImageView) layout.findViewById(R.id.app_tab_ind_icon_iv);
		imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.friends_main_vwfriend));

		tab.setCustomView(layout);
		tab.setTabListener(this);
		tab.setTag(TAB_TYPE_VWFRIENDS);
		actionBar.addTab(tab);
	}

	/**
	 * Adds a single always-visible action item with id 0, which onOptionsItemSelected maps to the
	 * access-option dialog.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String title = this.getString(R.string.txt_cnt_friendslist_1);
		MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, title);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home leaves through goBack with RESULT_OK, and item id 0 opens the sync-or-pick choice.
	 * Every item is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int index = item.getItemId();
		if (index == android.R.id.home) {
			this.goBack();
		} else if (index == 0) {
			this.showDialog(DIALOG_ACCESS_OPTION_ID);
		}
		return true;
	}

	// 加载好友数据
	public void loadFriends() {
		// Shows the wait dialog and requests the friend list with no listener; onFinishLoadFriend
		// is where the wait dialog is dismissed.
		this.showWaitDialog();
		friendsManager.requestFriendList(null, false);
		friendsManager.setNotificationManager(this.notificationManager);
	}

	/**
	 * Dismisses the wait dialog and shows the matching tab. When isVwTab is true the friends tab
	 * is shown. Otherwise the favorite tab is shown only if the manager holds at least one
	 * favorite, with the friends tab as the fallback for a null or empty list. Example: isVwTab
	 * false with zero favorites selects tab index 1.
	 */
	public void onFinishLoadFriend(boolean isVwTab) {

		this.cancelWaitDialog();
		if (friendsManager != null) {
			if (isVwTab) {
				currTabName = TAB_TYPE_VWFRIENDS;
				initVWFriends();
				actionBar.selectTab(actionBar.getTabAt(1));
				this.setVWTypeface(contentLayout);
			} else {
				if (friendsManager.getFavoriteFriendsList() != null && friendsManager.getFavoriteFriendsList().size() > 0) {
					currTabName = TAB_TYPE_FAVORITE;
					initFavorite();
					actionBar.selectTab(actionBar.getTabAt(0));
					this.setVWTypeface(contentLayout);
				} else {
					currTabName = TAB_TYPE_VWFRIENDS;
					initVWFriends();
					actionBar.selectTab(actionBar.getTabAt(1));
					this.setVWTypeface(contentLayout);
				}
			}
		}
	}

	/**
	 * Marks each incoming request NEW in place, collects the same objects into a new list, and
	 * sends them with the current user's id. A null or empty input still sends an empty list.
	 */
	private void buildSyncData(List<NIContactRequest> list) {
		List<NIContactRequest> contactList = new ArrayList<NIContactRequest>();
		if (list != null && list.size() > 0) {
			int size = list.size();
			Log.d("Friends", " buildSyncData size  ----" + size);
			for (int i = 0; i < size; i++) {
				NIContactRequest request = list.get(i);
				String action = "NEW";
				request.setAction(action);
				contactList.add(request);
			}
		}

		String vwId = AppUserManager.getInstance().getVWId();
		AppUserManager.getInstance().getVwToken();
		String appToken = "123";
		syncFriendList(contactList, vwId, appToken);
	}

	/**
	 * Returns UPDATE when the request's mobile phone equals the phone number of any non-null
	 * friend, and NEW otherwise. A null request, a null phone, or a null or empty friend list also
	 * gives NEW. The loop does not stop at a match, so duplicate numbers give the same result.
	 * Example: a phone equal to the second of three friends' numbers gives UPDATE.
	 */
	public String getSyncAction(NIContactRequest request, List<Friend> friendList) {
		String action = "NEW";
		if (friendList != null && friendList.size() > 0) {
			if (request == null || request.getMobilephone() == null) {
				action = "NEW";
			} else {
				int size = friendList.size();
				for (int i = 0; i < size; i++) {
					Friend friend = friendList.get(i);
					if (friend != null) {
						if (request.getMobilephone().equals(friend.getPhoneNumber())) {
							// 修改
							action = "UPDATE";
						}
					}
				}
			}
		} else {
			action = "NEW";
		}
		return action;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After any child activity returns, the manager is pointed back at this activity and
		// refreshes the current tab's list. It passes true for favorite, false for friends, and
		// true when no tab name has been set yet.
		super.onActivityResult(requestCode, resultCode, data);
		if (friendsManager != null) {
			friendsManager.setContext(this);
			friendsManager.setNotificationManager(this.notificationManager);
			boolean isFavirate = true;
			if (TAB_TYPE_FAVORITE.equals(this.currTabName)) {
				isFavirate = true;
			} else if (TAB_TYPE_VWFRIENDS.equals(this.currTabName)) {
				isFavirate = false;
			}
			friendsManager.refreshData(isFavirate);
		}
		// Only a RESULT_OK result with data is checked for LOAD_BANLIST_INFO, which defaults to
		// false when absent.
		if (resultCode == RESULT_OK && data != null) {
			boolean loadBanList = data.getBooleanExtra(LOAD_BANLIST_INFO, false);
			if (loadBanList) {
				if (friendsManager != null) {
					friendsManager.onBanlistLayoutClick();
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Finishes with RESULT_OK and the Intent that started this activity; both the back key and the
	 * home item end here.
	 */
	protected void goBack() {
		FriendsMainActivity.this.setResult(RESULT_OK, this.getIntent());
		FriendsMainActivity.this.finish();
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Records the tag first, then rebuilds the content and reapplies the typeface to the new
		// views. A tag matching neither constant leaves the previous content in place.
		currTabName = tab.getTag().toString();
		if (tab.getTag().equals(TAB_TYPE_FAVORITE)) {
			initFavorite();
		} else if (tab.getTag().equals(TAB_TYPE_VWFRIENDS)) {
			initVWFriends();
		}
		this.setVWTypeface(contentLayout);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Clears the content area and attaches the manager's favorite layout at full size. The
	 * manager's initFavorite runs before getFavoriteLayout, so the layout is initialised before it
	 * is attached.
	 */
	private void initFavorite() {
		contentLayout.removeAllViews();
		friendsManager.initFavorite();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(friendsManager.getFavoriteLayout(), params);
	}

	/**
	 * Same steps as initFavorite, but for the friends layout.
	 */
	private void initVWFriends() {
		contentLayout.removeAllViews();
		friendsManager.initVWFriends();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(friendsManager.getVwFriendsLayout(), params);

	}

	/**
	 * Opens the favorite detail screen for a friend id, passed as extra friendIdName, with request
	 * code 802. Its result arrives in onActivityResult, which refreshes the current tab.
	 */
	public void goFriendFavoriteDetail(String friendId) {
		Intent intent = new Intent();
		intent.setClass(this, FriendFavoriteDetailActivity.class);
		intent.putExtra("friendIdName", friendId);
		this.startActivityForResult(intent, 802);
	}

	/**
	 * Opens the friend detail screen under the same extra name but with request code
	 * CodeInfo.REQUEST_FRIENDS_DETAIL_MAIN.
	 */
	public void goFriendDetail(String friendId) {
		Intent intent = new Intent();
		intent.setClass(this, FriendsDetailActivity.class);
		intent.putExtra("friendIdName", friendId);
		this.startActivityForResult(intent, CodeInfo.REQUEST_FRIENDS_DETAIL_MAIN);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		if (id == DIALOG_ACCESS_ADDRESSBOOK_ID) {
			NIAlertDialog.Builder dlgBuilder = new NIAlertDialog.Builder(this);
			dlgBuilder.setTitle(R.string.txt_popup_friendslist_1);
			dlgBuilder.setMessage(R.string.txt_popup_friendslist_2);
			dlgBuilder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The contact picker is started before this confirmation dialog is removed.
					requestAddressBook();
					removeDialog(DIALOG_ACCESS_ADDRESSBOOK_ID);
				}
			});

			dlgBuilder.setNegativeButton(R.string.txt_popup_overall_1362, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(DIALOG_ACCESS_ADDRESSBOOK_ID);
				}

			});
			dialog = dlgBuilder.create();

		} else if (id == DIALOG_ACCESS_OPTION_ID) {
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);
			builder.setTitle(getString(R.string.friend_sync_title_info));
			// Item order matches OPTION_NAME_SYNC_SERVER (0) and OPTION_NAME_SELECT_FROM_LIST (1).
			String[] content = new String[] { getString(R.string.friend_sync_service_info), getString(R.string.friend_select_from_list_info) };
			builder.setSingleChoiceItems(content, optionIndex, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only records the choice; the chosen action runs on the positive button.
					optionIndex = which;
				}

			});
			builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Example: with optionIndex 1, the address-book confirmation dialog opens, and
					// requestAddressBook runs only if the user accepts it.
					if (optionIndex == OPTION_NAME_SYNC_SERVER) {
						requestServerFriendList();
					} else if (optionIndex == OPTION_NAME_SELECT_FROM_LIST) {
						FriendsMainActivity.this.showDialog(DIALOG_ACCESS_ADDRESSBOOK_ID);
					}
					removeDialog(DIALOG_ACCESS_OPTION_ID);
				}

			});
			builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(DIALOG_ACCESS_OPTION_ID);
				}

			});
			dialog = builder.create();
		} else if (id == DIALOG_ADDRESSBOOK_ID) {
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);
			// Not cancelable, so the back key leaves it open. The layout's cancel area or a
			// successful uploadFriendList removes it.
			builder.setCancelable(false);
			builder.setTitle(this.getString(R.string.txt_cnt_navigate_addressbook_11));
			// requestAddressBook inflates addressBookLayout just before calling showDialog;
			// without it the dialog has only a title.
			if (addressBookLayout != null) {
				builder.setView(addressBookLayout);
			}
			dialog = builder.create();
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared FriendsManager singleton when this activity is destroyed.
		FriendsManager.getInstance().clear();
	}

	/**
	 * Posts a type-1 message with the sync-in-progress text under a fresh Friend_ id kept in
	 * reqFriendMessageId. It then asks the manager for the server list with a listener, passing
	 * true. Both outcomes remove that message by id with type 1 and then post a result message.
	 */
	private void requestServerFriendList() {
		NotificationMessage message = new NotificationMessage();
		reqFriendMessageId = CommonUtils.getUUID("Friend_");
		message.setMessageId(reqFriendMessageId);
		message.setMessageType(1);
		message.setMessageText(this.getString(R.string.process_syncfriends));
		notificationManager.addMessage(message);

		FriendsManager friendManager = FriendsManager.getInstance();
		friendManager.setContext(this);
		friendManager.requestFriendList(new FriendListener() {
			@Override
			public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
				if (notificationManager != null) {
					notificationManager.removeMessage(reqFriendMessageId, 1);
				}
				showRequestServerFriendListSuccessMessage();
			}

			@Override
			public void onLoadFriendSuccessFailed() {
				if (notificationManager != null) {
					notificationManager.removeMessage(reqFriendMessageId, 1);
				}
				showRequestServerFriendListFailMessage();
			}
		}, true);
	}

	/**
	 * Posts a type-0 message with the sync-success text. Its fresh id is not stored, because this
	 * class never removes result messages.
	 */
	private void showRequestServerFriendListSuccessMessage() {
		if (notificationManager != null) {
			NotificationMessage message = new NotificationMessage();
			String messageId = CommonUtils.getUUID("Friend_");
			message.setMessageId(messageId);
			message.setMessageType(0);
			message.setMessageText(this.getString(R.string.success_syncfriends));
			notificationManager.addMessage(message);
		}
	}

	/**
	 * Same as the success message, but type 2 with the sync-error text.
	 */
	private void showRequestServerFriendListFailMessage() {
		if (notificationManager != null) {
			NotificationMessage message = new NotificationMessage();
			String messageId = CommonUtils.getUUID("Friend_");
			message.setMessageId(messageId);
			message.setMessageType(2);
			message.setMessageText(this.getString(R.string.error_basic_syncfriends));
			notificationManager.addMessage(message);
		}
	}

	/**
	 * Inflates a new address-book layout, wires its cancel and confirm areas, shows the dialog,
	 * then loads contacts off the UI thread. The dialog appears before the data, and
	 * onLoadContactFinish later hides the wait view and shows either the list or the empty view.
	 */
	private void requestAddressBook() {
		lastFirstVisibleItem = -1;
		RelativeLayout cancelLayout;
		RelativeLayout okLayout;
		addressBookLayout = (LinearLayout) this.layoutInflater.inflate(R.layout.app_contacts_layout, null);
		cancelLayout = (RelativeLayout) addressBookLayout.findViewById(R.id.app_left_root_layout);
		okLayout = (RelativeLayout) addressBookLayout.findViewById(R.id.app_right_root_layout);

		// 取消处理
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the managed dialog discards it, so the next opening builds it from a
				// new layout.
				removeDialog(DIALOG_ADDRESSBOOK_ID);
			}

		});

		// 确认按钮点击处理
		okLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open if nothing is checked, because uploadFriendList removes it
				// only after building a non-empty request list.
				uploadFriendList();
			}
		});

		this.showDialog(DIALOG_ADDRESSBOOK_ID);

		// doInBackground queries contacts through AppContactManager on a worker thread.
		// onPostExecute then hands that list to onLoadContactFinish on the UI thread.
		class ContactAsyncTask extends AsyncTask<String, Integer, String> {
			private List<AppContactInfo> contactList;

			@Override
			protected String doInBackground(String... params) {
				String result = "0";
				AppContactManager intance = AppContactManager.getIntance(FriendsMainActivity.this);
				contactList = intance.requestContactList();
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				onLoadContactFinish(contactList);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}

		ContactAsyncTask contactAsyncTask = new ContactAsyncTask();
		contactAsyncTask.execute();
	}

	/**
	 * Hides the wait view. With a non-empty list, it stores the list as contactList and attaches a
	 * new ContactAdapter and a scroll listener that sets the sticky section title; otherwise it
	 * shows the no-result view. It does nothing once addressBookLayout is null.
	 */
	private void onLoadContactFinish(List<AppContactInfo> list) {
		if (addressBookLayout != null) {
			RelativeLayout contactLayout = (RelativeLayout) addressBookLayout.findViewById(R.id.app_contact_layout);
			RelativeLayout noResltLayout = (RelativeLayout) addressBookLayout.findViewById(R.id.app_contact_noresult_layout);
			RelativeLayout waitLayout = (RelativeLayout) addressBookLayout.findViewById(R.id.app_contact_wait_layout);
			ListView listView = (ListView) addressBookLayout.findViewById(R.id.app_contact_listview);
			LinearLayout titleLayout = (LinearLayout) addressBookLayout.findViewById(R.id.app_contact_title_layout);
			final TextView titleTv = (TextView) titleLayout.findViewById(R.id.app_contact_title_tv);
			waitLayout.setVisibility(View.GONE);
			if (list != null && list.size() > 0) {
				contactLayout.setVisibility(View.VISIBLE);
				noResltLayout.setVisibility(View.GONE);
				contactList = list;
				contactAdapter = new ContactAdapter();
				listView.setAdapter(contactAdapter);
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// The title is the first letter of the first contact whose sort key starts
						// with the same upper-cased character as the top visible row. Example:
						// rows Anna, Bob, Ben; with Ben at the top, section B maps to position 1
						// (Bob), and Bob's first letter is shown.
						int section = getFristLetterChar(firstVisibleItem);
						// The title is updated only when the top row changes, not on every scroll
						// callback.
						if (firstVisibleItem != lastFirstVisibleItem) {
							int position = getPosition(section);
							String firstLetter = "";
							// getPosition returns -1 when no contact matches, which leaves the
							// title blank.
							if (position >= 0 && position < contactList.size()) {
								if (contactList.get(position) != null) {
									firstLetter = contactList.get(position).getFristLetter();
								}
							}
							titleTv.setText(firstLetter);
						}
						lastFirstVisibleItem = firstVisibleItem;
					}

				});

				contactAdapter.notifyDataSetChanged();
			} else {
				contactLayout.setVisibility(View.GONE);
				noResltLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds one NIContactRequest per checked, non-null contact. It copies the names and phone,
	 * uses the display name as the nickname, and uses the header icon as image data. The icon
	 * stays null until that contact's photo task has completed with a photo.
	 */
	private void uploadFriendList() {
		if (contactList == null || contactList.size() <= 0) {
			return;
		}

		List<NIContactRequest> list = new ArrayList<NIContactRequest>();
		int contactSize = contactList.size();
		for (int i = 0; i < contactSize; i++) {
			AppContactInfo contact = contactList.get(i);
			if (contact != null && contact.isChecked()) {
				NIContactRequest request = new NIContactRequest();
				request.setFirstname(contact.getFirstName());
				request.setLastname(contact.getLastName());
				request.setMobilephone(contact.getPhoneNumber());
				request.setNickname(contact.getDisplayName());
				// When both name parts are empty, the display name goes into lastname, so a
				// contact with only a display name still sends a name.
				if (TextUtils.isEmpty(contact.getFirstName()) && TextUtils.isEmpty(contact.getLastName())) {
					request.setLastname(contact.getDisplayName());
				}
				NIImage image = new NIImage();
				image.setData(contact.getHeaderIcon());
				request.setImage(image);

				list.add(request);
			}
		}
		// With no checked contact, nothing is sent and the dialog stays open.
		if (list != null && list.size() > 0) {
			buildSyncData(list);
			removeDialog(DIALOG_ADDRESSBOOK_ID);
		}
	}

	/**
	 * Wraps the requests with the user id, the app token and friend method realtime, then sends
	 * them through NIFriendsService; FriendSyncListener reports progress and outcome.
	 */
	private void syncFriendList(List<NIContactRequest> friendsList, String vwId, String appToken) {
		NISyncFriendsRequest friendsRequest = new NISyncFriendsRequest();
		friendsRequest.setVwId(vwId);
		friendsRequest.setApptoken(appToken);
		friendsRequest.setFriendMethod("realtime");
		friendsRequest.setSyncFriendsList(friendsList);
		NIFriendsService.getInstance().syncFriendList(friendsRequest, new FriendSyncListener(this));
	}

	/**
	 * Network callback for the upload. onPreExecute posts a progress message on the UI thread and
	 * keeps its id in msgId. onCallback removes that message and reports the result.
	 */
	private class FriendSyncListener extends NetBaseListener {
		private String msgId = "";

		public FriendSyncListener(Context context) {
		}

		@Override
		public void onPreExecute() {
			FriendsMainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					NotificationMessage message = new NotificationMessage();
					// The id is kept in the listener so onCallback can remove this exact message.
					msgId = CommonUtils.getUUID("Friend_");
					message.setMessageId(msgId);
					message.setMessageType(1);
					String txt = FriendsMainActivity.this.getString(R.string.friend_upload_process);
					message.setMessageText(txt);
					notificationManager.addMessage(message);
				}
			});
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			if (notificationManager != null) {
				notificationManager.removeMessage(msgId, 1);
			}
			try {
				if (response != null) {
					int code = response.getResuleCode();
					if (code == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null) {
						if (response.getResponse() instanceof NISyncFriendsResponse) {
							NISyncFriendsResponse friendResponse = (NISyncFriendsResponse) response.getResponse();
							List<NIContactResponse> friendList = friendResponse.getSyncFriendsList();
							int okCount = 0;
							int failureCount = 0;
							if (friendList != null && friendList.size() > 0) {
								int size = friendList.size();
								for (int i = 0; i < size; i++) {
									NIContactResponse contact = friendList.get(i);
									// Null entries are counted neither as ok nor as failed.
									if (contact != null) {
										if (contact.isError()) {
											failureCount++;
										} else {
											okCount++;
										}
									}
								}
								System.out.println("--------okCount " + okCount + " failureCount:" + failureCount);
								if (failureCount <= 0) {

									if (notificationManager != null) {
										NotificationMessage message = new NotificationMessage();
										message.setMessageId(CommonUtils.getUUID("Friends_"));
										message.setMessageType(0);
										String txt = FriendsMainActivity.this.getString(R.string.friend_upload_successful);
										message.setMessageText(txt);
										notificationManager.addMessage(message);
										requestServerFriendList();
									}
									// Returning here skips syncFriendFailed, while finally still
									// cancels the wait dialog.
									return;
								}
							}
						}
					}
					syncFriendFailed();
				}
			} catch (Exception e) {
				syncFriendFailed();
			} finally {
				cancelWaitDialog();
			}
		}
	}

	/**
	 * Posts a type-2 message with the upload-failure text under a fresh Friends_ id.
	 */
	private void syncFriendFailed() {
		if (notificationManager != null) {
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(CommonUtils.getUUID("Friends_"));
			message.setMessageType(2);
			String txt = FriendsMainActivity.this.getString(R.string.friend_upload_fail);
			message.setMessageText(txt);
			notificationManager.addMessage(message);
		}
	}

	/**
	 * Adapter over contactList for the address-book dialog. Each row's checkbox writes its state
	 * back to the matching AppContactInfo, so the selection survives view recycling and is what
	 * uploadFriendList reads.
	 */
	class ContactAdapter extends BaseAdapter {
		public Bitmap defalutIcon;

		public ContactAdapter() {
			Resources resources = FriendsMainActivity.this.getResources();
			// The default icon is decoded once per adapter and shown for any contact without a
			// loaded photo.
			defalutIcon = BitmapFactory.decodeResource(resources, R.drawable.navi_popup_contactlist_head_ic_default);
		}

		@Override
		public int getCount() {
			return contactList != null ? contactList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row view gets its holder and a single checkbox listener; a recycled row reuses
			// both from the view tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.app_contacts_item_layout, null);
				viewHolder.letterTv = (TextView) convertView.findViewById(R.id.app_letter_info);
				viewHolder.contactNameTv = (TextView) convertView.findViewById(R.id.app_contact_name_info);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.app_contact_cb);
				viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.app_contact_icon_iv);
				viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// the row position is kept in the tag because the view is reused
						int checkedPosition = (Integer) buttonView.getTag();
						if (contactList != null) {
							if (contactList.get(checkedPosition) != null) {
								contactList.get(checkedPosition).setChecked(isChecked);
							}
						}
					}

				});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// position is within contactList because getCount reports its size.
			AppContactInfo contactInfo = contactList.get(position);

			// Each contact's photo is requested once, because isLoad is set right after the task
			// starts. A loaded photo shows the next time the row is bound.
			if (contactInfo != null && !contactInfo.isLoad()) {
				Long contactId = CommonUtils.toLong(contactInfo.getContactId());
				PhotoAsyncTack photoAsyncTack = new PhotoAsyncTack(position, contactId, new PhotoLoadClass() {

				});
				photoAsyncTack.execute();
				contactInfo.setLoad(true);
			}
			String contactName = "";
			Bitmap icon = null;
			boolean isChecked = false;
			String firstLetter = "";
			if (contactInfo != null) {
				contactName = contactInfo.getDisplayName();
				icon = contactInfo.getHeaderIcon();
				isChecked = contactInfo.isChecked();
				firstLetter = contactInfo.getFristLetter();
			}
			// A header letter appears only on the first row of each section, found by matching
			// this row's upper-cased sort character. Row 0 never shows one. Example: rows Anna,
			// Bob, Ben; row 1 shows B because getPosition('B') is 1, and row 2 does not.
			int firstChar = getFristLetterChar(position);
			int index = getPosition(firstChar);
			if (position == 0) {
				viewHolder.letterTv.setVisibility(View.GONE);
			} else if (position == index) {
				viewHolder.letterTv.setVisibility(View.VISIBLE);
				viewHolder.letterTv.setText(firstLetter);
			} else {
				viewHolder.letterTv.setVisibility(View.GONE);
			}

			viewHolder.contactNameTv.setText(contactName);
			if (icon != null) {
				viewHolder.iconIv.setImageBitmap(icon);
			} else {
				viewHolder.iconIv.setImageBitmap(defalutIcon);
			}
			// The tag must be set before setChecked. setChecked fires the listener, which reads
			// the tag to find its contact, so this order writes the state back to the current
			// row's contact rather than the contact the view showed before.
			viewHolder.checkBox.setTag(position);
			viewHolder.checkBox.setChecked(isChecked);
			return convertView;
		}

	}

	/**
	 * Cached child views of one contact row, stored in the row's tag so that reused rows skip
	 * findViewById.
	 */
	static final class ViewHolder {
		TextView letterTv;
		TextView contactNameTv;
		ImageView iconIv;
		CheckBox checkBox;
	}

	/**
	 * Loads one contact's photo off the UI thread. On completion it stores the photo on the
	 * contact at the recorded position and sets that contact's load flag.
	 */
	private class PhotoAsyncTack extends AsyncTask<Void, Void, String> {
		private int position;
		private long contactId;
		private Bitmap icon;
		private PhotoLoadClass photoLoadClass;
		/**
		 * Captured when the task is constructed, so a later address-book load does not change
		 * which list is written.
		 */
		private List<AppContactInfo> list = contactList;

		public PhotoAsyncTack(int position, long contactId, PhotoLoadClass photoLoadClass) {
			this.position = position;
			this.contactId = contactId;
			this.photoLoadClass = photoLoadClass;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Null when the contact has no photo or reading it fails.
			icon = getPhotoImage(contactId);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// contactList can be replaced by a newer address book load while the photo loads, so
			// the icon goes into the list this task was started for, on the UI thread.
			if (list != null && position >= 0 && position < list.size()) {
				if (list.get(position) != null) {
					list.get(position).setHeaderIcon(icon);
					list.get(position).setLoad(true);
				}
			}
			if (photoLoadClass != null) {
				photoLoadClass.onLoadImageSuccess(icon);
			}
		}

	}

	/*
	 * Returns the upper-cased first character of the sort key of the contact at the given position, or 0.
	 */
	public int getFristLetterChar(int position) {
		// Example: a sort key of "zhang" gives 'Z' (90). A null contact, an empty sort key or a
		// position past the end gives 0.
		int fristChar = 0;
		if (contactList != null && contactList.size() > 0 && position < contactList.size()) {
			if (contactList.get(position) != null) {
				if (!TextUtils.isEmpty(contactList.get(position).getSortKeyPrimary())) {
					fristChar = Character.toUpperCase(contactList.get(position).getSortKeyPrimary().charAt(0));
				}
			}
		}
		return fristChar;
	}

	/*
	 * 获取排序键首字母为指定字符的第一个联系人的位置.
	 */
	public int getPosition(int firstChar) {
		// Linear scan that compares against the upper-cased first character of each sort key,
		// matching getFristLetterChar. It returns -1 for an empty list or no match, and it runs on
		// every row bind and on every top-row change.
		if (contactList != null && contactList.size() > 0) {
			int size = contactList.size();
			for (int i = 0; i < size; i++) {
				AppContactInfo contactInfo = contactList.get(i);
				if (contactInfo != null) {

					String letter = contactInfo.getSortKeyPrimary();
					if (!TextUtils.isEmpty(letter)) {
						if (firstChar == letter.toUpperCase().charAt(0)) {
							return i;
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Builds the contact content URI from the id, opens its photo stream and decodes it. It
	 * returns null when there is no stream or any step throws, and finally closes the stream in
	 * either case.
	 */
	private Bitmap getPhotoImage(long contactId) {
		Bitmap photoIcon = null;
		InputStream input = null;
		try {
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			input = ContactsContract.Contacts.openContactPhotoInputStream(this.getContentResolver(), uri);
			if (input != null) {
				photoIcon = BitmapFactory.decodeStream(input);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return photoIcon;
	}

	/**
	 * onPostExecute passes the icon, possibly null, to onLoadImageSuccess; both methods have empty
	 * bodies.
	 */
	private class PhotoLoadClass {
		public void onLoadImageSuccess(Bitmap icon) {
		}

		public void onLoadImageFail() {
		}
	}
}
