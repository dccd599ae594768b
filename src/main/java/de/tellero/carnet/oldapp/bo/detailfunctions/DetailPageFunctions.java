/*
 * Sends a list of POIs to the user's car through a single shared instance. sendToCar either fakes
 * a successful result in demo mode or prepares the list and submits it with
 * NIVWTspService.poiSubmitV2, using operation "SAVEANDSEND". Before the real send, each POI's
 * name, user ID, phone number and country are rewritten. getInstance stores the application
 * context that the language check in sendToCar reads, so it must have been called with a non-null
 * context before a real send.
 */
package de.tellero.carnet.oldapp.bo.detailfunctions;

import android.content.Context;
import android.os.Handler;

import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoiAddress;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOISubmitRoute;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitRequest;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitRequestData;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class DetailPageFunctions {
	// Debug Tag
	private static final String TAG = DetailPageFunctions.class
			.getSimpleName();
	private static DetailPageFunctions instanceDetailPageFunctions = null;
	/**
	 * Stored as the application context so that keeping it in a static field does not hold an
	 * Activity. Each getInstance call with a non-null context replaces it.
	 */
	private static Context mContext;

	private DetailPageFunctions() {
	}

	/**
	 * Synchronized so that concurrent first calls create one instance. The context is refreshed
	 * even when the instance already exists.
	 */
	public static synchronized DetailPageFunctions getInstance(Context inContext) {
		if (inContext != null) {
			mContext = inContext.getApplicationContext();
		}

		if (instanceDetailPageFunctions == null) {
			instanceDetailPageFunctions = new DetailPageFunctions();
		}
		return instanceDetailPageFunctions;
	}

	/**
	 * The list must hold at least one element, or get(0) throws. onPreExecute fires at once, and
	 * 2000 ms later the Handler's thread gets a response with code "2000" whose extraMap holds
	 * "poiSendDate" as a Long of milliseconds. new Handler() binds to the calling thread's Looper,
	 * so this must run on a thread that has one.
	 */
	private void demoSendToCar(List<NIPOI> poiList, final NetBaseListener listener) {
		// 把 NIPOI 转为 NIRecordsResultPoi
		final NIRecordsResultPoi poi = conversNIPOI2NIRecordPoi(poiList.get(0));
		final long curMillis = System.currentTimeMillis();
		String poiSendDate = OldTimeUtils.formatDateToString(new Date(curMillis), "yyyy-MM-dd HH:mm:ss");
		poi.setPoiSendDate(poiSendDate);
		listener.onPreExecute();
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				NIPoiSubmitResponse response = new NIPoiSubmitResponse();
				NIPoiSubmitResponseData resData = new NIPoiSubmitResponseData();
				response.setData(resData);
				HashMap<String, Object> extraMap = new HashMap<>();
				response.setExtraMap(extraMap);
				response.setResponseCode("2000");
				response.getExtraMap().put("poiSendDate", curMillis);
				listener.onSuccess(response);
			}
		}, 2000);
	}

	/**
	 * In demo mode the list goes straight to demoSendToCar without a null check. Otherwise a null
	 * or empty list sends nothing and the listener is never called.
	 */
	public void sendToCar(List<NIPOI> poiList, NetBaseListener listener) {

		if (ModApp.getInstance().getDemo()) {
			demoSendToCar(poiList, listener);
		} else {
			NIPoiSubmitRequest request = new NIPoiSubmitRequest();
			NIPoiSubmitRequestData data = new NIPoiSubmitRequestData();
			NIPOISubmitRoute route = new NIPOISubmitRoute();
			if (null != poiList && !poiList.isEmpty()) {
				NIAccount currAccount = AppUserManager.getInstance()
						.getCurrAccount();
				String tcuid = "";
				String accountId = "";
				String vin = "";
				String appUserName = ModApp.getAppUserName();
				// Without an account or its info, tcuid, accountId and vin are sent as "".
				if (currAccount != null
						&& currAccount.getAccountInfo() != null) {
					tcuid = currAccount.getAccountInfo().getTcuid();
					accountId = currAccount.getAccountInfo().getAccountId();
					vin = currAccount.getAccountInfo().getVin();
				}

				int size = poiList.size();
				// Each step changes the caller's NIPOI objects in place, and every POI must have a
				// non-null address here.
				for (int i = 0; i < size; i++) {
					poiList.get(i).setPoiName(
							handleSpecialCharacter(poiList.get(i).getPoiName()));
					poiList.get(i).setUserID(accountId);//记录当前登录用户

					String num = poiList.get(i).getPoiAddress().getPhoneNumber();
					poiList.get(i).getPoiAddress().setPhoneNumber(OldCommonUtils.getSinglePhoneNum(num));

					// The country depends on the app language, read through mContext: "中国" when it
					// is Chinese, "CN" otherwise.
					if(OldCommonUtils.isChineseLanguage(mContext)){
						poiList.get(i).getPoiAddress().setCountry("中国");
					}else {
						poiList.get(i).getPoiAddress().setCountry("CN");
					}
				}
				route.setPoiList(poiList);
				data.setPoiSubmitRoute(route);
				data.setWebSite("MOSC");
				// The request-level account ID is the app user name, while each POI's userID above
				// is the account info's accountId.
				data.setAccountId(appUserName);
				data.setVin(vin);
				data.setTcuid(tcuid);
				data.setOperationType("SAVEANDSEND");
				request.setData(data);
				NIVWTspService.getInstance().poiSubmitV2(request, listener);
			}
		}
	}

	/**
	 * Copies the address fields only when an address is present, else leaves a blank address. Send
	 * and status dates are both set to now, formatted in the default locale, the status is "1",
	 * and the row and transaction IDs are new "demo_"-prefixed UUIDs.
	 */
	private NIRecordsResultPoi conversNIPOI2NIRecordPoi(NIPOI nipoi) {
		Date d = new Date();
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String dateString = sdformat.format(d);
		NIRecordsResultPoiAddress address = new NIRecordsResultPoiAddress();
		if (nipoi.getPoiAddress() != null) {
			address.setCity(nipoi.getPoiAddress().getCity());
			address.setPhoneNumber(nipoi.getPoiAddress().getPhoneNumber());
			address.setStreetName(nipoi.getPoiAddress().getStreetName());
			address.setStreetNumber(nipoi.getPoiAddress().getStreetNumber());
			address.setZipCode(nipoi.getPoiAddress().getZipCode());
		}
		NIRecordsResultPoi tarPoi = new NIRecordsResultPoi();
		tarPoi.setExternalPoiId(nipoi.getExternalPoiId());
		tarPoi.setImmediateDestination(nipoi.getImmediateDestination());
		tarPoi.setLatitude(nipoi.getLatitude());
		tarPoi.setLongitude(nipoi.getLongitude());
		tarPoi.setPoiAddress(address);
		tarPoi.setPoiDBRowId(OldCommonUtils.getUUID("demo_"));
		tarPoi.setPoiName(nipoi.getPoiName());
		tarPoi.setPoiSendDate(dateString);
		tarPoi.setPoiStatus("1");
		tarPoi.setPoiStatusDate(dateString);
		tarPoi.setTransactionId(OldCommonUtils.getUUID("demo_"));
		tarPoi.setVipCategory(nipoi.getVipCategory());
		return tarPoi;
	}

	private final String handleSpecialCharacter(final String value) {
		if (value == null)
			return null;
		StringBuilder stringbuilder = new StringBuilder();

		for (int i = 0, length = value.length(); i < length; i++) {
			char c = value.charAt(i);

			switch (c) {
				case '\t':
				case '\n':
				case '\r':
					stringbuilder.append(c);
					break;
				// '<', '>' and '&' are appended unchanged, the same result the default range check
				// would give them.
				case '<':
					stringbuilder.append(c);
					break;
				case '>':
					stringbuilder.append(c);
					break;
				case '&':
					stringbuilder.append(c);
					break;
				default:
					if ((c >= ' ' && c <= '\ud7ff')
							|| (c >= '\ue000' && c <= '\ufffd'))
						stringbuilder.append(c);
					break;
			}
		}
		return stringbuilder.toString();
	}

	private class ShareBo {
		private String mPoiCity;
		private String mPoiState;
		private String mPoiLat;
		private String mPoiLng;
		private String mPoiStreet;
	}
}
