/*
 * Fills the device contacts provider with fake people when constructed: initTestData seeds a
 * Random and builds the given-name, family-name and address pools, then the constructor calls
 * addContacts fifty times. Each addContacts call inserts one empty raw contact and attaches data
 * rows to its id: a name drawn from the pools, zero to four postal addresses, one fixed phone
 * number and one fixed email. The pools and the Random are shared state, so initTestData must run
 * before any addContacts call.
 */
package com.qualatra.vw.bo.testdata;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.Random;

/**
 * 功能描述：生成测试用的联系人数据
 */
public class TestContactData {
	private Context mContext;

	/**
	 * Given-name pool; it and the other two pools must stay non-empty, because Random.nextInt
	 * throws IllegalArgumentException for a bound of zero.
	 */
	private ArrayList<String> mNameList;
	private ArrayList<String> mFamilyNameList;
	private ArrayList<String> mAddressList;

	/**
	 * Seeded from the clock in initTestData, so each run yields a different mix of names and
	 * addresses.
	 */
	private Random mRan;

	public TestContactData(Context incContext) {
		mContext = incContext;

		// init test data
		this.initTestData();
		
		ContentResolver cResolver = mContext.getContentResolver();
		// Both provider clients are released in the finally block whether or not the inserts
		// throw.
		ContentProviderClient contactsClient = cResolver.acquireContentProviderClient(ContactsContract.Contacts.CONTENT_URI);
		ContentProviderClient emailClient = cResolver.acquireContentProviderClient(ContactsContract.CommonDataKinds.Email.CONTENT_URI);
		
		try {
			// add contacts
			for (int i = 0; i < 50; i++) {
				this.addContacts();
			}
		} finally {
			if (contactsClient != null) {
				contactsClient.release();
			}
			if (emailClient != null) {
				emailClient.release();
			}
		}
	}

	private void addContacts() {
		// insert a new row
		ContentValues mContentValues = new ContentValues();
		// An empty ContentValues creates a raw contact with no account fields; the id parsed from
		// the returned URI links every following data row to this contact.
		Uri rawContactUri = mContext.getContentResolver().insert(
				RawContacts.CONTENT_URI, mContentValues);
		long rawContactId = ContentUris.parseId(rawContactUri);
		// The same ContentValues is reused for every row, so it is cleared before each fill;
		// otherwise keys from the previous row, such as the name columns, would be sent again with
		// the next insert.
		mContentValues.clear();

		// insert name
		mContentValues.put(Data.RAW_CONTACT_ID, rawContactId);
		mContentValues
				.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		mContentValues.put(StructuredName.GIVEN_NAME,
				mNameList.get(mRan.nextInt(mNameList.size())));
		mContentValues.put(StructuredName.FAMILY_NAME,
				mFamilyNameList.get(mRan.nextInt(mFamilyNameList.size())));
		mContext.getContentResolver().insert(
				android.provider.ContactsContract.Data.CONTENT_URI,
				mContentValues);

		// insert address
		int countAddress = mRan.nextInt(5);
		// nextInt(5) yields 0 to 4, so some contacts get no address, and each address gets its own
		// data row.
		for (int i = 0; i < countAddress; i++) {
			mContentValues.clear();
			mContentValues.put(Data.RAW_CONTACT_ID, rawContactId);
			mContentValues.put(Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
			// For postal rows DATA2 is the address type; nextInt(3) + 1 gives 1, 2 or 3, that is
			// home, work or other. DATA1 holds the formatted address, here a single city or
			// province name.
			mContentValues.put(Data.DATA2, mRan.nextInt(3) + 1);
			mContentValues.put(Data.DATA1,
					mAddressList.get(mRan.nextInt(mAddressList.size())));
			mContext.getContentResolver().insert(
					android.provider.ContactsContract.Data.CONTENT_URI,
					mContentValues);
		}

		// insert phone
		mContentValues.clear();
		mContentValues.put(Data.RAW_CONTACT_ID, rawContactId);
		mContentValues.put(Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
		mContentValues.put(Data.DATA1, "13800001111");
		// DATA2 value 1 marks the phone as a home number; every contact gets the same number.
		mContentValues.put(Data.DATA2, 1);
		mContext.getContentResolver().insert(
				android.provider.ContactsContract.Data.CONTENT_URI,
				mContentValues);
		
		// insert email
		mContentValues.clear();
		mContentValues.put(Data.RAW_CONTACT_ID, rawContactId);
		mContentValues.put(Data.MIMETYPE, "vnd.android.cursor.item/email_v2");
		mContentValues.put(Data.DATA1, "test.user@mail.example");
		// DATA2 value 2 marks the email as a work address.
		mContentValues.put(Data.DATA2, 2);
		mContext.getContentResolver().insert(
				android.provider.ContactsContract.Data.CONTENT_URI,
				mContentValues);
	}

	private void initTestData() {
		mRan = new Random(System.currentTimeMillis());

		mNameList = new ArrayList<String>();
		mFamilyNameList = new ArrayList<String>();
		mAddressList = new ArrayList<String>();

		// given name
		mNameList.add("Anna");
		mNameList.add("Ben");
		mNameList.add("Carl");
		mNameList.add("Dora");
		mNameList.add("Emil");
		mNameList.add("Fay");
		mNameList.add("Gus");
		mNameList.add("Hana");
		mNameList.add("Ivo");
		mNameList.add("Jana");
		mNameList.add("Kurt");
		mNameList.add("Lena");
		mNameList.add("Milo");
		mNameList.add("Nina");
		mNameList.add("Otto");
		mNameList.add("Pia");
		mNameList.add("Rolf");

		// family name
		mFamilyNameList.add("Cris");
		mFamilyNameList.add("Alpha");
		mFamilyNameList.add("Bravo");
		mFamilyNameList.add("Charlie");
		mFamilyNameList.add("Delta");
		mFamilyNameList.add("Echo");
		mFamilyNameList.add("Foxtrot");
		mFamilyNameList.add("Golf");
		mFamilyNameList.add("Hotel");
		mFamilyNameList.add("India");
		mFamilyNameList.add("Juliet");
		mFamilyNameList.add("Kilo");
		mFamilyNameList.add("Lima");
		mFamilyNameList.add("Mike");
		mFamilyNameList.add("November");
		mFamilyNameList.add("Oscar");
		mFamilyNameList.add("Papa");
		mFamilyNameList.add("Quebec");
		mFamilyNameList.add("Romeo");
		mFamilyNameList.add("Sierra");
		mFamilyNameList.add("Tango");
		mFamilyNameList.add("Uniform");
		mFamilyNameList.add("Victor");
		mFamilyNameList.add("Whiskey");
		mFamilyNameList.add("Xray");
		mFamilyNameList.add("Yankee");
		mFamilyNameList.add("Zulu");

		// Address pool of city and province names, stored as the formatted address.
		mAddressList.add("上海");
		mAddressList.add("北京");
		mAddressList.add("四川");
		mAddressList.add("深圳");
		mAddressList.add("重庆");
		mAddressList.add("大连");
		mAddressList.add("沈阳");
		mAddressList.add("海口");
		mAddressList.add("抚顺");
		mAddressList.add("石家庄");
		mAddressList.add("天津");
		mAddressList.add("广西");
		mAddressList.add("湖北");
		mAddressList.add("武汉");
		mAddressList.add("海南");
		mAddressList.add("郑州");
		mAddressList.add("河南");
		mAddressList.add("西安");
		mAddressList.add("大庆");
	}
}
