/*
 * Builds a sorted list of the device's contacts from the Android contacts provider, with one
 * AppContactInfo per distinct phone number. getIntance keeps a single shared instance and stores
 * the application context in a static field. requestContactList reads that field, so getIntance
 * must be called first. The listing runs two queries. Phone and postal-address data rows are
 * gathered into a map keyed by the space-stripped number, then structured-name rows copy names
 * onto entries with the same contact ID. The map's values are finally ordered with
 * LetterComparator.
 */
package de.tellero.carnet.oldapp.common.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppContactManager {

	private final static String TAG = AppContactManager.class.getSimpleName();

	/**
	 * Set on every getIntance call to the application context, so the contacts queried are always
	 * read through the latest caller's application context.
	 */
	private static Context context = null;

	private static AppContactManager contactManager = null;

	private final static String[] CONTACTS_PROJECTION = {
			ContactsContract.Data.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.Data.DISPLAY_NAME,
			ContactsContract.Data.PHOTO_ID,
			ContactsContract.Data.SORT_KEY_PRIMARY };

	private AppContactManager() {

	}

	/**
	 * Each call replaces the stored context, even when the instance already exists; the instance
	 * itself is created only on the first call.
	 */
	public static AppContactManager getIntance(Context ctx) {
		AppContactManager.context = ctx.getApplicationContext();

		if (contactManager == null) {
			contactManager = new AppContactManager();
		}

		return contactManager;
	}

	/**
	 * Reads the device contacts (excluding the logged-in user's own number),
	 * keyed by phone number and sorted by sort key.
	 *
	 * @return the contact list, or null if none were found
	 */
	public List<AppContactInfo> requestContactList() {
		// Stays null when there is no context, when no row is usable, or when a failure happens
		// before the list is built; callers get null rather than an empty list.
		List<AppContactInfo> dataList = null;

		Cursor cursor = null;
		Cursor nameCur = null;
		try {
			if (context == null) {
				return dataList;
			}

			// Empty when no user is logged in; empty numbers are skipped before the comparison, so
			// this empty default never removes a row.
			String currUserPhoneNumber = "";
			AppUserManager appUserManager = AppUserManager.getInstance();
			if (appUserManager.getLoginUserData() != null) {
				currUserPhoneNumber = AppUserManager.getInstance()
						.getLoginUserData().getPhone();
			}

			Map<String, AppContactInfo> map = new HashMap<String, AppContactInfo>();
			String where = ContactsContract.Data.MIMETYPE
					+ "='vnd.android.cursor.item/postal-address_v2' or "
					+ ContactsContract.Data.MIMETYPE
					+ "='vnd.android.cursor.item/phone_v2'";

			cursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, CONTACTS_PROJECTION,
					where, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						AppContactInfo info = new AppContactInfo();

						String phoneNumber = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						String name = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));

						String phoneId = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.CONTACT_ID));

						// Only spaces are removed, so "0151 234" and "0151234" become the same map
						// key, while numbers that differ by dashes or brackets stay separate.
						if (!TextUtils.isEmpty(phoneNumber)) {
							if (phoneNumber.indexOf(" ") != -1) {
								phoneNumber = phoneNumber.replaceAll(" ", "");
							}
						}

						// skip empty numbers and the logged-in user's own number
						if (TextUtils.isEmpty(phoneNumber) || phoneNumber.equals(currUserPhoneNumber)) {
							// Inside a do-while, continue jumps to the moveToNext condition, so a
							// skipped row still advances the cursor.
							continue;
						}

						info.setPhoneNumber(phoneNumber);
						info.setContactId(phoneId);
						info.setDisplayName(name);

						String primaryMsg = cursor.getString(cursor
								.getColumnIndexOrThrow(ContactsContract.Data.SORT_KEY_PRIMARY));

						// The first letter is the upper-cased first character of the sort key,
						// e.g. "miller" gives "M"; rows without a sort key get neither field and
						// sort first.
						if (!TextUtils.isEmpty(primaryMsg)) {
							String firstWord = primaryMsg.substring(0, 1)
									.toUpperCase();
							info.setFristLetter(firstWord);
							info.setSortKeyPrimary(primaryMsg);
						}

						// For a number that appears on several rows, the first row read is kept
						// and the later ones are dropped.
						if (!map.containsKey(phoneNumber)) {
							map.put(phoneNumber, info);
						}

					} while (cursor.moveToNext());

					// The phone cursor is closed before the name query opens; the finally block
					// checks isClosed, so it is not closed a second time.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}

					String whereName = ContactsContract.Data.MIMETYPE
							+ "='vnd.android.cursor.item/name'";
					// Second query, over structured-name rows; of its columns only CONTACT_ID,
					// DATA2 and DATA3 are read, and each name value is passed through trimNull.
					nameCur = context.getContentResolver().query(
							ContactsContract.Data.CONTENT_URI,
							new String[] { ContactsContract.Data.CONTACT_ID,
									ContactsContract.Data.DATA1,
									ContactsContract.Data.DATA3,
									ContactsContract.Data.DATA2,
									ContactsContract.Data.DATA5 }, whereName,
							null, null);

					if (nameCur != null && nameCur.getCount() > 0) {
						nameCur.moveToFirst();
						do {
							String lastName = OldCommonUtils.trimNull(nameCur.getString(nameCur
									.getColumnIndex(ContactsContract.Data.DATA2)));
							String firstName = OldCommonUtils.trimNull(nameCur.getString(nameCur
									.getColumnIndex(ContactsContract.Data.DATA3)));
							String contactId = nameCur
									.getString(nameCur
											.getColumnIndex(ContactsContract.Data.CONTACT_ID));

							// Linear scan of all entries for each name row; every entry with
							// this contact ID gets the names.
							if (!map.isEmpty()) {
								Set<String> keySet = map.keySet();
								Iterator<String> keyIte = keySet.iterator();

								while (keyIte.hasNext()) {
									String numKey = keyIte.next();
									AppContactInfo info = map.get(numKey);
									if (info != null) {
										String infoContactId = info
												.getContactId();

										// Name rows without a contact ID and entries without one
										// are skipped; a contact with several numbers gets its
										// names copied onto each of its entries.
										if (!TextUtils.isEmpty(contactId)
												&& !TextUtils
														.isEmpty(infoContactId)) {
											if (infoContactId
													.equals(contactId)) {
												info.setFirstName(firstName);
												info.setLastName(lastName);
											}
										}

									}
								}
							}
						} while (nameCur.moveToNext());

						nameCur.close();
					}
				}
			}

			// HashMap iteration order is arbitrary, so the list gets its final order only from the
			// sort below.
			if (!map.isEmpty()) {
				dataList = new ArrayList<AppContactInfo>();

				Set<String> keySet = map.keySet();
				Iterator<String> ite = keySet.iterator();
				while (ite.hasNext()) {
					String phoneNum = ite.next();
					AppContactInfo info = map.get(phoneNum);
					dataList.add(info);
				}

				LetterComparator comparator = new LetterComparator();
				Collections.sort(dataList, comparator);
			}

		} catch (Exception ex) {
			// Any exception, such as getColumnIndexOrThrow failing, is only logged; the method
			// then returns whatever dataList holds, normally null.
			OldLogUtils.eInfo(TAG, ex.getMessage(), ex);
		} finally {
			// Runs on every exit path, including the early return, so a cursor left open by a
			// failure is still released.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (nameCur != null && !nameCur.isClosed()) {
				nameCur.close();
			}
		}

		return dataList;
	}

}
