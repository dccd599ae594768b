/*
 * Loads the device's contacts that have a phone number or postal address, sorts them, and shows
 * them in a dialog as a list split into letter sections, where each row loads its contact's
 * addresses and photo in the background. getInstance stores the context and builds a new manager,
 * and the constructor starts InitContactNameList, which fills allDataArrayList and then sets
 * isInitContactNameOver. showMainDialog inflates the views and starts InitAllContactList, which
 * waits on that flag and then binds ContactMainAdapter. Once a row is loaded, a click opens
 * LocationInfoActivity directly for one address or a chooser dialog for several.
 */
package com.qualatra.vw.bo.navigate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.pinyin.PingYinUtil;
import com.qualatra.vw.common.pinyin.PinyinComparator;
import com.qualatra.vw.view.navigate.NavigateMainMapTabManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

@SuppressLint("ResourceAsColor")
public class CommonContactListManager {

	/**
	 * Static so the private constructor and every inner class read the context that getInstance
	 * sets; several paths cast it to Activity, so it must be one.
	 */
	private static Context mContext;
	private NavigateMainMapTabManager mMapActivity;
	/**
	 * Holds the manager most recently built by getInstance.
	 */
	private static CommonContactListManager contactListManager;
	/**
	 * Filled and sorted by InitContactNameList on a background thread; the same list object
	 * becomes mData when the adapter is created, so row loads write into it.
	 */
	private ArrayList<ContactBO> allDataArrayList;
	private FrameLayout mParentView;
	private ListView mContactListView;
	private TextView mContactTitleView;
	private PingYinUtil mPingYinUtil;
	private String mTitleString;
	private LayoutInflater mInflater;
	private ContentResolver myContentResolver;
	private ContentProviderClient mCProviderClient;
	private NIAlertDialog mainAlertDialog;
	/** 数据源 */
	private ArrayList<ContactBO> mData;
	/**
	 * Set in InitAllContactList.onPostExecute; AsyncGetItemOtherData calls notifyDataSetChanged on
	 * it, which works because row loads only start from this adapter's getView.
	 */
	private ContactMainAdapter mAdapter;
	private AbsListView.OnScrollListener mScrollListener;

	// flag for init contact name List
	public volatile boolean isInitContactNameOver = false;
	private Random random;
	private ArrayList<Integer> randomHeadIC;
	/** 实际数据字段 */
	private static final String[] mContactsProjection = new String[] {
			ContactsContract.Data.CONTACT_ID,
			ContactsContract.Contacts.DISPLAY_NAME,
			ContactsContract.Contacts.PHOTO_ID,
			ContactsContract.Contacts.SORT_KEY_PRIMARY

	};

	/** 无参构造方法 */
	private CommonContactListManager() {

		// mContext must already be set, which getInstance does before calling this constructor.
		myContentResolver = mContext.getContentResolver();
		mCProviderClientAddress = myContentResolver
				.acquireContentProviderClient(ContactsContract.CommonDataKinds.Email.CONTENT_URI);
		// Reading starts here, so the name list is usually filling before any view asks for it.
		initContactName();

	}

	private void findViews() {
		// Default section letter until the first scroll event sets it from the top visible row.
		mTitleString = "Z";
		mInflater = LayoutInflater.from(mContext);
		mParentView = (FrameLayout) mInflater.inflate(
				R.layout.navi_main_map_contacts_view, null);
		mContactListView = (ListView) mParentView
				.findViewById(R.id.navi_main_map_contacts_listview);
		mContactTitleView = (TextView) mParentView
				.findViewById(R.id.navi_main_map_contacts_titleview);

	}

	/**
	 * Each call overwrites the static context and builds a fresh manager, which starts a new
	 * contact read; an earlier instance is never reused.
	 */
	public static synchronized CommonContactListManager getInstance(
			Context inContext) {
		mContext = inContext;		
		contactListManager = new CommonContactListManager();
		return contactListManager;
	}

	/**
	 * get Contact List View
	 */
	public FrameLayout getContactListView() {
		// findViews must run first because initALLContactDataListView uses the inflater and parent
		// view it creates; each call inflates new views, so the list is built again from scratch.
		findViews();
		initALLContactDataListView();
		CommonUtils.removeParentView(mParentView);
		TypefaceManager.getInstance().setTypeface(mParentView);
		return mParentView;
	}

	/**
	 * The dialog is kept in mainAlertDialog so the multi-address click path can dismiss it before
	 * opening its address chooser.
	 */
	public void showMainDialog() {
		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
		builder.setTitle(CommonUtils.getTextString(mContext,
				R.string.txt_cnt_navigate_addressbook_11));
		builder.setIcon(R.drawable.navi_popup_contactlist_title_image);
		builder.setNegativeButton( CommonUtils.getTextString(mContext,
						R.string.txt_popup_overall_1359), null);
		
		builder.setView(getContactListView());
		mainAlertDialog = builder.create();
		mainAlertDialog.show();
	}

	public void dismissMainDialog() {
		if (mainAlertDialog != null) {
			mainAlertDialog.dismiss();
		}
	}

	public ArrayList<ContactBO> getContactArrayList() {
		return allDataArrayList;
	}

	/**
	 * init contact name and contact id list
	 */
	private void initContactName() {
		ContentResolver cResolver = mContext.getContentResolver();
		
		mCProviderClient = cResolver
				.acquireContentProviderClient(ContactsContract.Contacts.CONTENT_URI);
		// The task's only signal to InitAllContactList is isInitContactNameOver, set at the end of
		// doInBackground.
		InitContactNameList asynctaskContactNameList = new InitContactNameList();
		asynctaskContactNameList.execute();

	}

	/** 初始化列表，添加数据 */
	private void initALLContactDataListView() {

		// The progress layout stands in for the title and list until InitAllContactList finishes;
		// its text is hidden, so only the progress indicator shows.
		LinearLayout progressView = (LinearLayout) mInflater.inflate(
				R.layout.common_progressview, null);
		TextView tView = (TextView) progressView
				.findViewById(R.id.progresstext);
		tView.setText(CommonUtils.getTextString(mContext,
				R.string.app_loading));
		tView.setVisibility(View.GONE);

		// The task starts before the views are swapped, but onPostExecute is delivered later on
		// the UI thread, so it finds the progress view already in place.
		InitAllContactList initasyncTask = new InitAllContactList();
		initasyncTask.execute();

		mParentView.removeAllViews();
		mParentView.addView(progressView, 0);

	}

	/**
	 * 异步处理
	 */
	private class InitAllContactList extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Polls every 200 ms off the UI thread; the flag is set only after sorting, so
			// onPostExecute reads a complete, ordered list.
			while (!isInitContactNameOver) {
				SystemClock.sleep(200);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A missing or empty list replaces the progress view with a centred white message 300
			// pixels high.
			if (allDataArrayList==null||allDataArrayList.size() == 0) {
				TextView tempView = new TextView(mContext);
				tempView.setTextColor(Color.WHITE);
				String text = CommonUtils.getTextString(mContext,
						R.string.navi_contacts_read_error);
				tempView.setText(text);
				mParentView.removeAllViews();
				tempView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,300));
				tempView.setGravity(Gravity.CENTER);
				mParentView.addView(tempView, 0);
			} else {

				// The adapter constructor assigns allDataArrayList to mData, so the scroll
				// listener and getView read the same sorted list.
				mAdapter = new ContactMainAdapter(allDataArrayList);
				mContactListView.setAdapter(mAdapter);

				mScrollListener = new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// 显示当前索引首位字母
						if (mData.size() != 0) {
							// The title follows the top visible row: if that row's sort key is
							// "Li", the title shows "L".
							String sortKey = mData.get(firstVisibleItem)
									.getSortKeyPrimary();
							mTitleString = getFirstLetter(sortKey);
							mContactTitleView.setText(mTitleString);
						} else
							CommonUtils.println("mData size 0");
					}
				};

				mContactListView.setOnScrollListener(mScrollListener);

				if (mData.size() != 0) {

					mParentView.removeAllViews();
					// Title and list replace the progress view; the title is then raised so it
					// draws over the list.
					mParentView.addView(mContactTitleView);
					mParentView.addView(mContactListView);
					// 保证title view置于 listview 的上方
					mParentView.bringChildToFront(mContactTitleView);

				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 异步通讯录读取
	 */
	private class InitContactNameList extends
			AsyncTask<Void, Void, ArrayList<ContactBO>> {

		@Override
		protected ArrayList<ContactBO> doInBackground(Void... params) {
			long t = System.currentTimeMillis();
			// Assigned before the query, so it is non-null when later read even if the query
			// throws.
			allDataArrayList = new ArrayList<ContactBO>();
			Cursor mCursor = null;
			ContactBO tempContactBo = null;
			// A contact with several phone or address rows yields one Data row each; the set keeps
			// only the first row per contact id, so ids 7, 7, 9 give two entries.
			HashSet<String> seenContactIds = new HashSet<String>();
			CommonUtils.println("begin Read Coatcts Ids");
			try {

				// Selects Data rows of the postal-address and phone MIME types; managedQuery is an
				// Activity method, so mContext must be an Activity.
				mCursor = ((Activity) mContext).managedQuery(
						ContactsContract.Data.CONTENT_URI,
						mContactsProjection,
								  "mimetype='vnd.android.cursor.item/postal-address_v2' or "
								  + "mimetype='vnd.android.cursor.item/phone_v2'",
								  null, null);

				if (mCursor != null && mCursor.getCount() > 0) {
					if (mCursor.moveToFirst()) {
						do {
							tempContactBo = new ContactBO();
							String displayName = mCursor
									.getString(mCursor
											.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
							String contactId = mCursor
									.getString(mCursor
											.getColumnIndex(ContactsContract.Data.CONTACT_ID));										
							if (!seenContactIds.add(contactId)) {
								continue;
							}
							tempContactBo.setContactId(contactId);

							tempContactBo.setDisPlayName(displayName);
							String sortKeyPrimary = mCursor
									.getString(mCursor
											.getColumnIndexOrThrow(ContactsContract.Contacts.SORT_KEY_PRIMARY));
							// The sort key drives both the ordering and the section letters.
							tempContactBo.setSortKeyPrimary((sortKeyPrimary));
							allDataArrayList.add(tempContactBo);
							System.out.println("===ReadContacts=="
									+ tempContactBo.getDisPlayName());
						} while (mCursor.moveToNext());
					}
				}

			} catch (Exception e) {
				// A failure keeps the rows read so far; they are still sorted and the flag is
				// still set, so the waiting task goes on.
				e.printStackTrace();
			}
			if (allDataArrayList != null) {
				// Sorting happens before the flag is set, so the waiting task only sees the final
				// order.
				Collections.sort(allDataArrayList, new PinyinComparator());
				isInitContactNameOver = true;
			}

			long t1 = System.currentTimeMillis() - t;
			System.out.println("Read Names and Ids time ->>>>>>>>>>>>" + t1);

			return allDataArrayList;
		}
	}

	/**
	 * 读取联系人头像数据
	 */
	private InputStream openPhoto(long contactId) {
		// Builds the contact's photo directory URI, whose PHOTO column holds the thumbnail bytes;
		// returns a stream over them, or null when there is no cursor, no row or no blob, and
		// closes the cursor on every path after the query.
		Uri contactUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri,
				ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

		Context mContext = CommonContactListManager.mContext;
		Cursor cursor = mContext.getContentResolver().query(photoUri,
				new String[] { ContactsContract.Contacts.Photo.PHOTO }, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				byte[] data = cursor.getBlob(0);
				if (data != null) {

					return new ByteArrayInputStream(data);
				}
			}
		} finally {
			cursor.close();
		}

		return null;
	}

	/**
	 * 获取姓名的首字母
	 */
	private String getFirstLetter(String sortKey) {
		// Returns the first character of the sort key, so "Zhang" gives "Z", or an empty string
		// when CommonUtils.isEmpty reports the key empty; section headers and the scroll title
		// show this value.
		String temp = "";
		if (!CommonUtils.isEmpty(sortKey) && sortKey.length() > 0) {
			temp = sortKey.substring(0, 1);
		}
		return temp;
	}

	/**
	 * Set in the constructor; every row's AsyncGetItemOtherData runs its postal address query
	 * through it.
	 */
	private ContentProviderClient mCProviderClientAddress;

	/**
	 * 内部类，列表填充器
	 */
	private class ContactMainAdapter extends BaseAdapter {

		/**
		 * Stores the caller's list in the outer mData by reference, so background changes to its
		 * ContactBO entries show on the next getView.
		 */
		public ContactMainAdapter(ArrayList<ContactBO> inData) {
			mData = inData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {

			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are recycled: a new view gets a ViewHolder as its tag and a recycled one reuses
			// it, so every piece of row state below is set again on each call.
			ViewHolder holder = null;

			if (convertView == null) {

				convertView = mInflater.inflate(
						R.layout.navi_main_map_contacts_listitem, null);

				TypefaceManager.getInstance().setTypeface(convertView);
				/* 创建ViewHolder对象，并对其成员变量初始化 */
				holder = new ViewHolder();

				holder.itemTitleHintView = (LinearLayout) convertView
						.findViewById(R.id.navi_main_map_contact_itemhinttitle_ll);

				holder.itemBodyView = (LinearLayout) convertView
						.findViewById(R.id.navi_main_map_contact_itembody_ll);

				holder.itemTitleHintTextview = (TextView) convertView
						.findViewById(R.id.navi_main_map_contact_itemhinttitle_tv);

				holder.itemNameTextView = (TextView) convertView
						.findViewById(R.id.navi_main_map_contact_itemname_tv);
				holder.itemNameTextView.setSelected(true);
				holder.itemImageView = (ImageView) convertView
						.findViewById(R.id.navi_main_map_contact_itemimage_iv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.itemBodyView.setClickable(true);

			/*
			 * 在这里去 findViewById 异步进行是否有地址列表, 如果有给item view 加点击事件OnClickContactHasAddress
			 * , 没有地址列表, 给item view 加点击事件OnClickContactNoAddress
			 */

			if (!mData.get(position).alreadyLoaded) {
				// Marked loaded before the task runs, so repeated getView calls for this position
				// start only one load. Until the load finishes, the row shows the default image,
				// has no click listener and its text colour is not set.
				holder.itemImageView
						.setImageResource(R.drawable.navi_popup_contactlist_head_ic_default);
				holder.itemBodyView.setOnClickListener(null);
				AsyncGetItemOtherData getItemData = new AsyncGetItemOtherData(
						position, mData.get(position).getContactId());
				mData.get(position).alreadyLoaded = true;
				getItemData.execute();

			} else {

				// The loaded branch shows the decoded photo, or the default image when the contact
				// has none.
				if (mData.get(position).headIcon != null)
					holder.itemImageView.setImageBitmap(mData.get(position).headIcon);
				else
					holder.itemImageView
							.setImageResource(R.drawable.navi_popup_contactlist_head_ic_default);
				// A contact with no address gets a grey name and a toast on click; one with
				// addresses gets the normal colour and the address handler.
				if (!mData.get(position).hasAdddress) {
					holder.itemBodyView
							.setOnClickListener(new OnClickContactNoAddress(
									position));
					holder.itemNameTextView.setTextColor(mContext.getResources().getColor(R.color.app_contact_txt_grey_color));
				} else {
					holder.itemBodyView
							.setOnClickListener(new OnClickContactHasAddress(
									position));
					holder.itemNameTextView.setTextColor(mContext.getResources().getColor(R.color.app_contact_txt_color));
				}

			}

			holder.itemNameTextView.setText(mData.get(position)
					.getDisPlayName());

			// 取上一项的首字母
			String previewString;
			// Row 0 is compared with a placeholder longer than one character, which never equals a
			// one-letter result, so the first row always shows its header; keys "An", "Bo", "Bi"
			// give headers A and B on rows 0 and 1 and none on row 2.
			if ((position - 1) >= 0) {
				String sortKey = mData.get(position - 1).getSortKeyPrimary();
				previewString = getFirstLetter(sortKey);

			} else {
				previewString = "tempPreviewString";
			}

			String currentString = getFirstLetter(mData.get(position)
					.getSortKeyPrimary());
			// 首字母与上一项不同时显示索引，否则不显示
			if (previewString.equals(currentString)) {
				holder.itemTitleHintView.setVisibility(View.GONE);
			} else if (!previewString.equals(currentString)) {
				holder.itemTitleHintView.setVisibility(View.VISIBLE);
				holder.itemTitleHintTextview.setText(currentString);

			}

			return convertView;
		}

		/**
		 * item 中 直接有地址的点击事件
		 */
		private class OnClickContactHasAddress implements View.OnClickListener {
			/**
			 * The icon, address list and name are captured when the listener is built, so a click
			 * uses the data that was loaded when getView attached it.
			 */
			private int mPosition;

			public OnClickContactHasAddress(int position) {
				super();
				mPosition = position;
				headicon = mData.get(mPosition).headIcon;
				mAddrArrayList = mData.get(mPosition).addrArray;
				addressCounter = mAddrArrayList.size();
				mNameString = mData.get(mPosition).getDisPlayName();
			}

			private Bitmap headicon;
			private ArrayList<ContactAddress> mAddrArrayList;
			private int addressCounter;
			private String mNameString;

			@Override
			public void onClick(View v) {
				// One address opens LocationInfoActivity directly with request code 100; several
				// close the contact dialog and open a chooser; this listener is attached only when
				// hasAdddress is true, so the list is not empty here.
				if (addressCounter == 1) {
					Intent aIntent = new Intent();
					Bundle aBundle = new Bundle();
					aBundle.putString("contactId",
							mData.get(mPosition).getContactId());
					aBundle.putString("poiName", mNameString);
					aBundle.putString("poiAddr1",
							mAddrArrayList.get(0).AddrString);
					aBundle.putByteArray("headicon",
							CommonUtils.bitmapToByte(headicon));
					aIntent.setClass(mContext, LocationInfoActivity.class);
					aIntent.putExtra("contact poi", aBundle);
					((Activity) mContext).startActivityForResult(aIntent, 100);
				} else if (addressCounter > 1) {
					if (mainAlertDialog != null) {
						mainAlertDialog.dismiss();
					}
					ListView lView = new ListView(mContext);
					lView.setAdapter(new PersonAddrListAdapter(mAddrArrayList,
							mNameString, mData.get(mPosition).getContactId()));

					NIAlertDialog.Builder builder = new NIAlertDialog.Builder(
							mContext);
					builder.setTitle(CommonUtils.getTextString(mContext,
							R.string.txt_cnt_navigate_addressbook_10));
					builder.setView(lView);
					NIAlertDialog alert = builder.create();
					alert.show();
				}
			}
		}

		/**
		 * item 中 无地址的点击事件
		 */
		private class OnClickContactNoAddress implements View.OnClickListener {
			private String nameString;
			private int mPosition;

			public OnClickContactNoAddress(int position) {
				super();
				mPosition = position;

			}

			/**
			 * Tells the user with a short toast that the contact has no address.
			 */
			@Override
			public void onClick(View v) {

				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext,
								CommonUtils.getTextString(mContext,
										R.string.txt_popup_navigate_addressbook_1),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		/**
		 * 异步获取item 的其他数据，地址列表，联系人的头像
		 */
		private class AsyncGetItemOtherData extends AsyncTask<Void, Void, String> {

			private String mContactId;

			private ArrayList<ContactAddress> mAddressArrayList;

			private int mPosition;

			/**
			 * Each task loads one row, identified by position in mData and by contact id.
			 */
			public AsyncGetItemOtherData(int position, String contactId) {
				super();
				mContactId = contactId;
				mPosition = position;
				mAddressArrayList = new ArrayList<ContactAddress>();

			}

			@Override
			protected String doInBackground(Void... params) {

				try {
					// Selects the contact's postal rows by CONTACT_ID joined into the selection
					// text, so the id must be numeric, as the Long.parseLong call below also
					// requires.
					Cursor mCursorAddress = mCProviderClientAddress.query(
							CommonDataKinds.StructuredPostal.CONTENT_URI, null,
							CommonDataKinds.StructuredPostal.CONTACT_ID
									+ " = " + mContactId, null, null);
					if (mCursorAddress.moveToFirst()) {
						do {
							ContactAddress addrBo = new ContactAddress();
							// Home, work, other and custom replace this label and fill AddrString
							// from FORMATTED_ADDRESS; any other type code keeps this label, leaves
							// AddrString null and still adds the entry.
							addrBo.AddrType = "No Category";
							int postalType = mCursorAddress
									.getInt(mCursorAddress
											.getColumnIndex(CommonDataKinds.StructuredPostal.TYPE));
							if (postalType == CommonDataKinds.StructuredPostal.TYPE_HOME) {
								addrBo.AddrString = mCursorAddress
										.getString(mCursorAddress
												.getColumnIndexOrThrow(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
								addrBo.AddrType = "Home";
							}
							if (postalType == CommonDataKinds.StructuredPostal.TYPE_WORK) {
								addrBo.AddrString = mCursorAddress
										.getString(mCursorAddress
												.getColumnIndexOrThrow(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
								addrBo.AddrType = "Work";
							}
							if (postalType == CommonDataKinds.StructuredPostal.TYPE_OTHER) {
								addrBo.AddrString = mCursorAddress
										.getString(mCursorAddress
												.getColumnIndexOrThrow(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
								addrBo.AddrType = "Other";
							}
							if (postalType == CommonDataKinds.StructuredPostal.TYPE_CUSTOM) {
								addrBo.AddrString = mCursorAddress
										.getString(mCursorAddress
												.getColumnIndexOrThrow(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
								addrBo.AddrType = "Custom";
							}
							mAddressArrayList.add(addrBo);

						} while (mCursorAddress.moveToNext());

					}
					mCursorAddress.close();
				} catch (RemoteException e) {
					e.printStackTrace();
				}


				// Results go into the shared ContactBO from the background thread; hasAdddress is
				// true once at least one postal row was found, and getView reads these fields
				// after the redraw below.
				ContactBO tempBo = mData.get(mPosition);
				if (mAddressArrayList.size() == 0) {
					tempBo.hasAdddress = false;
				} else {
					tempBo.hasAdddress = true;
				}
				tempBo.alreadyLoaded = true;
				tempBo.addrArray = mAddressArrayList;

				// The contact id is parsed as a long to build the photo URI; without a photo
				// headIcon stays unset and the row keeps the default image.
				InputStream input = openPhoto(Long.parseLong(mData.get(
						mPosition).getContactId()));
				if (input != null) {
					tempBo.headIcon = BitmapFactory.decodeStream(input);					

				}
				mData.set(mPosition, tempBo);

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// Runs on the UI thread and redraws visible rows; this row now takes the loaded
				// branch of getView.
				mAdapter.notifyDataSetChanged();
			}

		}

		private class ViewHolder {

			LinearLayout itemTitleHintView;
			LinearLayout itemBodyView;
			TextView itemTitleHintTextview;
			ImageView itemImageView;
			TextView itemNameTextView;
		}

	}

	/**
	 * 内部类，列表填充器
	 */
	private class PersonAddrListAdapter implements ListAdapter {
		/**
		 * The address list of the clicked contact; the name and id are passed on to
		 * LocationInfoActivity.
		 */
		ArrayList<ContactAddress> mAddrArrayList;
		String mNameString;
		String mContactId;

		public PersonAddrListAdapter(ArrayList<ContactAddress> inArrayList,
				String inName, String contactId) {
			super();
			mAddrArrayList = inArrayList;
			mNameString = inName;
			mContactId = contactId;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Every item reports itself disabled, so the list's own item clicks are off and selection
		 * goes through each row's OnSelectAddress listener.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		/**
		 * Observers are not stored, so the list is never told of changes; the addresses stay fixed
		 * while the dialog is open.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public int getCount() {
			return mAddrArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAddrArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.navi_main_contact_address_alertdialog_listitem,
						null);
				TypefaceManager.getInstance().setTypeface(convertView);
				/* 创建ViewHolder对象，并对其成员变量初始化 */
				holder = new ViewHolder();
				holder.addressTextView = (TextView) convertView
						.findViewById(R.id.navi_main_contact_address_alert_listitem_addr_tv);
				holder.typeTextView = (TextView) convertView
						.findViewById(R.id.navi_main_contact_address_alert_listitem_type_tv);
				convertView.setClickable(true);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is rebound on every call so it matches the current position.
			convertView.setOnClickListener(new OnSelectAddress(position));
			holder.addressTextView.setText(mAddrArrayList.get(position).AddrString);
			holder.typeTextView.setText(mAddrArrayList.get(position).AddrType);

			return convertView;
		}

		private class ViewHolder {
			TextView addressTextView;
			TextView typeTextView;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			// Reports non-empty regardless of size; this adapter is created only for contacts with
			// more than one address.
			return false;
		}

		private class OnSelectAddress implements View.OnClickListener {

			int mPosition;

			public OnSelectAddress(int position) {
				super();
				mPosition = position;
			}

			@Override
			public void onClick(View v) {
				// Sends the same extras as the single-address path, without the head icon and with
				// poiCategory set to the no-category index; request code 100 returns the result to
				// the activity's onActivityResult.
				String addressString = mAddrArrayList.get(mPosition).AddrString;

				Intent aIntent = new Intent();

				Bundle aBundle = new Bundle();
				aBundle.putString("contactId", mContactId);
				aBundle.putString("poiName", mNameString);
				aBundle.putString("poiAddr1", addressString);
				aBundle.putInt("poiCategory", CategoryPlistReader
						.getInstance(mContext).getNoCategoryIdx());
				aIntent.setClass(mContext, LocationInfoActivity.class);
				aIntent.putExtra("contact poi", aBundle);
				((Activity) mContext).startActivityForResult(aIntent, 100);
			}
		}

	}
}
