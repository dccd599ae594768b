/*
 * Gathers the actions offered from a location detail page: sending points to the car, adding a
 * contact, opening directions, share and email intents, posting a location to a social site,
 * estimating a trip, and refreshing the sent-point history. A lazily created singleton keeps the
 * latest non-null Context given to getInstance in a static field. Every instance method depends on
 * that context, so getInstance must be called with a live one first. sendToCar hands points to
 * NIVWTspService, or in demo mode stores a local record and reports success two seconds later.
 * refreshSendToCarData fetches records that PoiRecordListener stores in PoiSentHistoryManager, and
 * getTripData requests an estimate that setTripPage writes into the caller's TextViews.
 */
package com.qualatra.vw.bo.detailfunctions;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.Point;
import com.qualatra.socialnetlib.helper.DoubanSocialHelper;
import com.qualatra.socialnetlib.helper.KaixinSocialHelper;
import com.qualatra.socialnetlib.helper.RenrenSocialHelper;
import com.qualatra.socialnetlib.helper.SinaSocialHelper;
import com.qualatra.socialnetlib.helper.TencentSocialHelper;
import com.qualatra.socialnetlib.vo.KaixinPoi;
import com.qualatra.socialnetlib.vo.RenrenPoi;
import com.qualatra.socialnetlib.vo.SinaPoi;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateShareWebSiteBO;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.poi.PoiSentHistoryManager;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.common.NINaviCommonService;
import com.qualatra.vw.business.common.calculate.bean.NICalculateTripRequest;
import com.qualatra.vw.business.common.calculate.bean.NICalculateTripRequestData;
import com.qualatra.vw.business.common.calculate.bean.NICalculateTripResponse;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsRequest;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsRequestData;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsResponse;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoiAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOISubmitRoute;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitRequest;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitRequestData;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponseData;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.view.navigate.NavigateShareLocationAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Singleton holder of detail-page actions; most of its state is static, so every caller shares the
 * same context, dialog selection and last chosen share target.
 */
public class DetailPageFunctions {
	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static DetailPageFunctions instanceDetailPageFunctions;
	/**
	 * Replaced on each sharePoiToSocialNet call and read only when the dialog's confirm button is
	 * pressed, so a second share call before confirming changes what the first dialog posts.
	 */
	private ShareBo shareBo;
	/**
	 * Last non-null context passed to getInstance; used for services, dialogs, toasts and
	 * resources by every instance method and listener here.
	 */
	private static Context mContext;
	/**
	 * Holds the tarId of the site picked in the most recent confirmed share dialog.
	 */
	private static int sname;
	
	/**
	 * Operation-type strings for a poi submit; sendToCar writes text equal to SAVE_AND_SEND into
	 * its request.
	 */
	public static String SAVE_AND_SEND = "SAVEANDSEND";
	public static String ONLY_SAVE = "SAVEONLY";


	/**
	 * Synchronized so two threads making the first call still end up with one instance. A null
	 * context keeps the earlier one: calling with activity A and then with null leaves A in use.
	 */
	public static synchronized DetailPageFunctions getInstance(Context inContext) {
		if (inContext!=null) {
			mContext = inContext;
		}
		if (instanceDetailPageFunctions == null) {
			instanceDetailPageFunctions = new DetailPageFunctions();
		}
		return instanceDetailPageFunctions;
	}
	
	/**
	 * Private so instances can only come from getInstance.
	 */
	private DetailPageFunctions() {
		init();
	}

	private void init() {
	
	}
	/**
	 * Demo path: only the first poi is turned into a local sent record, so the list must hold at
	 * least one element. onPreExecute runs at once on the caller's thread, and onSuccess follows
	 * after 2000 ms with a response whose code is "2000" and whose data object is empty.
	 */
	private void demoSendToCar(ArrayList<NIPOI> poiList, NetBaseListener listener){
		NIRecordsResultPoi poi = conversNIPOI2NIRecordPoi(poiList.get(0));
		NavigatePOIManager.getInstance(mContext).addSingleLocalSentPoiData(poi);
		
		listener.onPreExecute();
		// A handler on the main looper makes the delayed onSuccess run on the UI thread whatever
		// thread called sendToCar.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				NIPoiSubmitResponse response = new NIPoiSubmitResponse();
				NIPoiSubmitResponseData resData = new NIPoiSubmitResponseData();
				response.setData(resData);
				response.setResponseCode("2000");
				listener.onSuccess(response);
				
			}
		}, 2000);
		
	}
	/**
	 * Fills in each poi in the caller's list in place, then wraps the list in a route and submits
	 * it with the account's identifiers; the listener gets the service result.
	 */
	public void sendToCar(ArrayList<NIPOI> poiList, NetBaseListener listener){
		if (MainMenuActivity.isDemoMode()) {
			demoSendToCar(poiList, listener);
			return;
		}
		NIPoiSubmitRequest request = new NIPoiSubmitRequest();
		NIPoiSubmitRequestData data = new NIPoiSubmitRequestData();
		NIPOISubmitRoute Route = new NIPOISubmitRoute();
		
		// With a null or empty list the method returns without calling the listener at all, so
		// callers get no callback in that case.
		if (poiList==null || poiList.size()<=0) {
			
			return;
		}
		// Without a current account or its account info, tcuId, accountId and vin stay empty
		// strings and are sent that way.
		NIAccount account = AppUserManager.getInstance().getCurrAccount();
		String tcuId="";
		String accountId="";
		String vin="";
		// The app user name becomes the request's AccountId, while each poi's UserID receives the
		// account's accountId.
		String userId = VWBaseActivity.getAppUserName();
		if (account!=null && account.getAccountInfo()!=null) {
			tcuId = account.getAccountInfo().getTcuid();
			accountId = account.getAccountInfo().getAccountId();
			vin = account.getAccountInfo().getVin();
		}
		for (int i = 0; i < poiList.size(); i++) {
			poiList.get(i).setUserID(accountId);
			// Each poi must have a non-null address here; its phone field is passed through
			// CommonUtils.getSinglePhoneNum before sending.
			String num = poiList.get(i).getPoiAddress().getPhoneNumber();
			poiList.get(i).getPoiAddress().setPhoneNumber(CommonUtils.getSinglePhoneNum(num));
			// The country text depends on the UI language: Chinese text when the app language is
			// Chinese, otherwise "CN".
			if(CommonUtils.isChineseLanguage(mContext)){
				 poiList.get(i).getPoiAddress().setCountry("中国");
			}else {
				poiList.get(i).getPoiAddress().setCountry("CN");
			}
		}
		Route.setPoiList(poiList);
		
		data.setPoiSubmitRoute(Route);
		// A fixed website identifier is sent with every submit.
		data.setWebSite("MOSC");
		data.setAccountId(userId);
		System.out.println("### sendtocar userid:" + userId);
		data.setVin(vin);
		data.setTcuid(tcuId);
		data.setOperationType("SAVEANDSEND");
		request.setData(data);
		
		NIVWTspService.getInstance().poiSubmitV2(request, listener);
	}
	
	
	/**
	 * Opens the system insert-contact screen with fields filled in; each field is added only when
	 * non-empty, and the user still confirms the save.
	 */
	public static void addContact(Context inContext, String phone, String name, String addr, String website, Bitmap bit, String postCode, String email){
		Intent i = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI); 
		i.setType("vnd.android.cursor.dir/contact"); 
		
		if (!CommonUtils.isEmpty(name)) {
			i.putExtra(ContactsContract.Intents.Insert.NAME, name);
		}
        if (!CommonUtils.isEmpty(phone)) {
        	i.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		}
        // Postal text joins address and post code with a space, so "1 Main St" and "100000" give
        // "1 Main St 100000"; without a post code the address alone is used, and without an
        // address nothing is added even if a post code exists.
        if (!CommonUtils.isEmpty(addr) && !CommonUtils.isEmpty(postCode)) {
        	i.putExtra(ContactsContract.Intents.Insert.POSTAL, addr+" "+CommonUtils.trimNull(postCode));
		}else if (!CommonUtils.isEmpty(addr)) {
			i.putExtra(ContactsContract.Intents.Insert.POSTAL, addr);
		}
        if (!CommonUtils.isEmpty(email)) {
        	i.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
		}
		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		// The photo travels as an extra Data row with the photo MIME type and the bitmap's bytes;
		// no row is added when the bitmap is null.
		if (bit!=null) {
			CommonUtils.println("$$$ add bitmap" + bit.getByteCount());
			ContentValues row = new ContentValues();
			row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, CommonUtils.bitmapToByte(bit));
			data.add(row);
			i.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		}
		inContext.startActivity(i); 
		
	}
	/**
	 * Opens a driving-directions web page. Arguments arrive as longitude then latitude, but the
	 * URL puts latitude first, so baselng "116.4" and baselat "39.9" give an origin of
	 * "39.9,116.4".
	 */
	public static void directions(Context inContext, String baselng, String baselat, String tarlng, String tarlat){
		Uri uri = Uri.parse("http://api.map.baidu.com/direction?origin=name:起点|latlng:"+ baselat + "," + baselng
				+ "&destination=name:终点|latlng:"+ tarlat + "," + tarlng
				+ "&mode=driving&region=?&output=html");  
		        // ACTION_VIEW lets whichever browser or app handles the URL show the route.
		        Intent it = new Intent(Intent.ACTION_VIEW, uri);  
		        inContext.startActivity(it);
	}
	/**
	 * Shares the address as plain text with a fixed English prefix, leaving the target app to the
	 * system chooser or default handler.
	 */
	public static void shareCarLocation(Context inContext, String addr){
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My car is here: " + addr);
		sharingIntent.setType("text/plain"); 
	    inContext.startActivity(sharingIntent);
	}
	/**
	 * Stores the trimmed poi fields, then shows a dialog listing share targets. Posting happens
	 * only when a row is picked and confirm is pressed. category is final because only the Sina
	 * branch of the confirm listener reads it.
	 */
	public void sharePoiToSocialNet(String mPoiName, String mPoiLng, String mPoiLat, String mPoiStateName, String mPoiCityName, String mPoiStreetName, final String category){
		// Reset to -1 so that pressing confirm without picking a row does nothing.
		chosenSocialNetIdx = -1;
		this.shareBo = new ShareBo();
		shareBo.mPoiName = CommonUtils.trimNull(mPoiName);
		shareBo.mPoiLng = CommonUtils.trimNull(mPoiLng);
		shareBo.mPoiLat = CommonUtils.trimNull(mPoiLat);
		shareBo.mPoiState = CommonUtils.trimNull(mPoiStateName);
		shareBo.mPoiCity = CommonUtils.trimNull(mPoiCityName);
		shareBo.mPoiStreet = CommonUtils.trimNull(mPoiStreetName);
		
		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
		builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_locations_15));
		
		ListView lView = new ListView(mContext);
		// Kept in a static field so the confirm listener can look up the picked row's item.
		lViewAdapter = new NavigateShareLocationAdapter(mContext);
		lView.setAdapter(lViewAdapter);
		lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Records the picked position and highlights the row, clearing the highlight on
				// the row picked before, which currentView remembers.
				chosenSocialNetIdx = arg2;
				if (currentView!=null) {
					currentView.setBackgroundColor(Color.TRANSPARENT);
				}
				arg1.setBackgroundColor(0xFF2274AC);
				currentView = arg1;
			}
		});
		builder.setView(lView);
		
		// A null listener on the negative button just dismisses the dialog.
		builder.setNegativeButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1359), null);
		builder.setPositiveButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1358), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The picked adapter item's tarId chooses the helper: 100 RenrenSocialHelper, 101
				// TencentSocialHelper, 102 SinaSocialHelper, 103 DoubanSocialHelper, 104
				// KaixinSocialHelper; any other value posts nothing. Each helper reports back
				// through a listener that shows a success or failure toast.
				if (chosenSocialNetIdx!=-1) {
					NavigateShareWebSiteBO tempBo = lViewAdapter.getDataItem(chosenSocialNetIdx);
					sname = tempBo.tarId;
					if (sname==102) {
						//sina
						SinaPoi poi = new SinaPoi();
						poi.setSrcid(20);
						poi.setName(shareBo.mPoiName);
						// The address is built from state, city and street by
						// CommonUtils.buildAddressString.
						poi.setAddress(CommonUtils.buildAddressString(shareBo.mPoiState, shareBo.mPoiCity, shareBo.mPoiStreet));
						poi.setCityName(shareBo.mPoiCity);
						poi.setCategory(CommonUtils.trimNull(category));
						poi.setLongitude(shareBo.mPoiLng);
						poi.setLatitude(shareBo.mPoiLat);
						SinaSocialHelper.addPoi(mContext, poi, new SinaSocialHelper.SinaListener() {
							
							@Override
							public void onSuccess() {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.success_share), Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onError(String error) {
								System.out.println("#### sina error:" + error);
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.error_basic_share), Toast.LENGTH_SHORT).show();
							}
						});
						
					}else if (sname==101) {
						//tencent
						TencentSocialHelper.addPoi(mContext, shareBo.mPoiLng, shareBo.mPoiLat, new com.qualatra.socialnetlib.helper.TencentSocialHelper.TencentListener() {
							
							@Override
							public void onSuccess() {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.success_share), Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onError(String error) {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.error_basic_share), Toast.LENGTH_SHORT).show();
							}
						});
						
					}else if (sname==103) {
						//douban
						DoubanSocialHelper.addPoi(mContext, shareBo.mPoiLng, shareBo.mPoiLat, new com.qualatra.socialnetlib.helper.DoubanSocialHelper.DoubanListener() {
							
							@Override
							public void onSuccess() {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.success_share), Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onError(String error) {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.error_basic_share), Toast.LENGTH_SHORT).show();
							}
						});
						
					}else if (sname==104) {
						//kaixin
						KaixinPoi poi = new KaixinPoi();
						poi.setLocName(shareBo.mPoiName);
						poi.setAddr(CommonUtils.buildAddressString(shareBo.mPoiState, shareBo.mPoiCity, shareBo.mPoiStreet));
						poi.setLon(shareBo.mPoiLng);
						poi.setLat(shareBo.mPoiLat);
						KaixinSocialHelper.addPoi(mContext, poi, new com.qualatra.socialnetlib.helper.KaixinSocialHelper.KaixinListener() {
							
							@Override
							public void onSuccess() {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.success_share), Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onError(String error) {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.error_basic_share), Toast.LENGTH_SHORT).show();
							}
						});
						
					}else if (sname==100) {
						//renren
						RenrenPoi poi = new RenrenPoi();
						// The poi id is a random UUID with its hyphens removed, leaving 32 hex
						// characters.
						poi.setPoiId(java.util.UUID.randomUUID().toString().replaceAll("-", ""));
						poi.setName(shareBo.mPoiName);
						poi.setAddress(CommonUtils.buildAddressString(shareBo.mPoiState, shareBo.mPoiCity, shareBo.mPoiStreet));
						poi.setLongitude(shareBo.mPoiLng);
						poi.setLatitude(shareBo.mPoiLat);
						RenrenSocialHelper.addPoi(mContext, poi, new RenrenSocialHelper.RenrenListener() {
							
							@Override
							public void onSuccess() {
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.success_share), Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onError(String error) {
								System.out.println("#### renren error:" + error);
								Toast.makeText(mContext, CommonUtils.getTextString(mContext, R.string.error_basic_share), Toast.LENGTH_SHORT).show();
							}
						});
						
						
						
					}
				}
			}
		});

		    
		  //调用create()方法创建Dialog 
		 NIAlertDialog alert = builder.create();
		 
		 // Shown right away; nothing is posted until the confirm button's listener runs.
		 alert.show();
		
	}
	
	/**
	 * Takes the origin from the LPP point when CarInfoStaticDataManager reports it available,
	 * otherwise from the CDP point. Both ends are sent as "lat,lng": lng "121.47" and lat "31.23"
	 * give a destination of "31.23,121.47".
	 */
	public void getTripData(String mPoiLng, String mPoiLat, final TextView distanceTextView, final TextView timeTextView, 
			final TextView rangeTextView, final TextView consumTextView, final TextView titleTextView) {
		String lng = "";
		String lat = "";
		if (CarInfoStaticDataManager.getInstance(mContext).isLppAvailable()) {
			Point lpp = NavigateCdpLppHolder.getInstance(mContext).getLpp();
			lng = lpp.getLng();
			lat = lpp.getLat();
		}else {
			Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
			lng = CDPPoint.getLng();
			lat = CDPPoint.getLat();
		}
		NICalculateTripRequest request = new NICalculateTripRequest();
		NICalculateTripRequestData data = new NICalculateTripRequestData();
		data.setDestination(mPoiLat + "," + mPoiLng);
		data.setOrigin(lat + "," + lng);
		CommonUtils.println("### Start:" + data.getOrigin());
		CommonUtils.println("### end:" + data.getDestination());
		request.setData(data);
		
		// The callback shows real values only when the transport result is OK, the response is an
		// NICalculateTripResponse, the header code is 0 and data is present; every other case
		// falls through to placeholders.
		NINaviCommonService.getInstance().calculateTrip(request, new NetBaseListener() {

			@Override
			public void onCallback(NetBaseResponse response) {

				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
						&& response.getResponse() != null
						&& response.getResponse() instanceof NICalculateTripResponse) {
					NICalculateTripResponse searchAddressResponse = (NICalculateTripResponse) response.getResponse();
					int resCode = searchAddressResponse.getHeader().getCode();
					if (resCode == 0) {
						if (searchAddressResponse.getData() != null) {
							double distance = searchAddressResponse.getData().getDistance();
							long duration = searchAddressResponse.getData().getDuration();
							double consum = searchAddressResponse.getData().getFuelConsumption();
							// "###0" rounds to a whole number with DecimalFormat's default
							// half-even mode, so 12.6 becomes "13" and 12.5 becomes "12".
							DecimalFormat df = new DecimalFormat("###0");
							String consumString = df.format(consum);
							
							String distanceString = df.format(distance);
							
							setTripPage(distanceString, duration, consumString, distanceTextView, timeTextView, rangeTextView, consumTextView, titleTextView);
							
							return;
						}
					}
				}
				// Empty distance and a zero duration make setTripPage show "---" placeholders
				// instead of leaving stale text.
				setTripPage("", 0 ,"", distanceTextView, timeTextView, rangeTextView, consumTextView, titleTextView);

			}
		});
	}
	
	/**
	 * Writes trip values into whichever TextViews are non-null, using "--- unit" when a value is
	 * missing. The title names the current car when LPP is available, otherwise it uses a fixed
	 * string resource.
	 */
	private void setTripPage(String distance, long duration, String consum, TextView distanceTextView, TextView timeTextView, 
			TextView rangeTextView, TextView consumTextView, TextView titleTextView){
		String rangeString = "---";
		String nameString = "";
		if (CarInfoStaticDataManager.getInstance(mContext).isLppAvailable()) {
			nameString = AppUserManager.getInstance().getCurrCarName();
		}else {
			nameString = CommonUtils.getTextString(mContext, R.string.txt_actionbartitle_carinfo_location_details_270);
		}
		// The range defaults to "---" unless the vehicle data has a status-change block with an
		// estimated cruise range.
		if (CarInfoStaticDataManager.getInstance(mContext).getVehicleData()!=null && CarInfoStaticDataManager.getInstance(mContext).getVehicleData().getVehicleStatusChange()!=null) {
			rangeString = CarInfoStaticDataManager.getInstance(mContext).getVehicleData().getVehicleStatusChange().getEstimatedCruiseRange();
		}
		
		if (titleTextView != null) {
			System.out.println("");
			String title = "";
			if (mContext != null) {
				title = mContext.getResources().getString(
						R.string.navi_locationinfo_detail_trip_title_info,
						"'"+nameString+"'");
			}
			titleTextView.setText(title);
		}
		
		// Distance and range use the same unit resource.
		String distanceKmString = CommonUtils.getTextString(mContext, R.string.txt_cnt_overall_1665);
		String consumLKmString = CommonUtils.getTextString(mContext, R.string.txt_cnt_overall_1420);
		String rangeKmString = CommonUtils.getTextString(mContext, R.string.txt_cnt_overall_1665);
		String timeHString = CommonUtils.getTextString(mContext, R.string.txt_cnt_overall_1667);
		
		
		if (CommonUtils.isEmpty(distance)) {
			if (distanceTextView!=null) {
				distanceTextView.setText("--- " + distanceKmString);
			}
		}else {
			if (distanceTextView!=null) {
				distanceTextView.setText(distance + " " + distanceKmString);
			}
		}
		// A duration of 0 means no estimate; otherwise TimeUtils.getTripTime formats it.
		if (duration ==0) {
			if (timeTextView!=null) {
				timeTextView.setText("--- " + timeHString);
			}
		}else {
			if (timeTextView!=null) {
				timeTextView.setText(TimeUtils.getTripTime(duration));
			}
		}
		// -1 marks an unparsable range: the default "---" or a null value leaves it at -1. Values
		// above 2000 are also hidden, so "350" shows "350" plus the unit and "2500" shows the
		// placeholder.
		double rangeDouble = -1;
		try {
			rangeDouble = Double.parseDouble(rangeString);
		} catch (NumberFormatException | NullPointerException e) {
		}
		if (CommonUtils.isEmpty(rangeString)||rangeDouble==-1 || rangeDouble>2000) {
			if (rangeTextView!=null) {
				rangeTextView.setText("--- " + rangeKmString);
			}
		}else {
			if (rangeTextView!=null) {
				rangeTextView.setText(rangeString + " " + rangeKmString);
			}
		}

		// The consumption text comes from MainMenuActivity.getAvgConsumption, with a placeholder
		// when that value is empty.
		String avgConsumption = MainMenuActivity.getAvgConsumption();
		if (CommonUtils.isEmpty(avgConsumption)) {
			if (consumTextView!=null) {
				consumTextView.setText("--- " + consumLKmString);
			}
		}else {
			if (consumTextView!=null) {
				consumTextView.setText(avgConsumption + " " + consumLKmString);
			}
		}
	}

	/**
	 * Does nothing unless the address is non-empty and both the context and the poi are non-null.
	 * The body is one labelled line each for name, province, city, region and address, and a
	 * chooser lets the user pick the mail app.
	 */
	public void sendEmail(String mPoiEmail, NINaviPoi poi) {
		if (!CommonUtils.isEmpty(mPoiEmail) && mContext!=null && poi!=null) {
			Intent email = new Intent(android.content.Intent.ACTION_SEND);    
	        email.setType("text/plain");    
	        String[] emailReciver = new String[]{mPoiEmail};    
	        String emailSubject = mContext.getString(R.string.app_email_title);    
	        String emailBody = mContext.getString(R.string.app_email_poiname) + poi.getPoiName() + "\n" + 
		        mContext.getString(R.string.app_email_State) + poi.getProvinceName() + "\n" + 
		        mContext.getString(R.string.app_email_City) + poi.getCityName() + "\n" + 
		        mContext.getString(R.string.app_email_Region) + poi.getRegionName() + "\n" + 
		        mContext.getString(R.string.app_email_Address) + poi.getAddress();    
	        
	        email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);    
	        email.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);    
	        email.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);    
	        // 调用系统的邮件系统    
	        mContext.startActivity(Intent.createChooser(email, mContext.getText(R.string.app_email_choose)));
		}
	}

	/**
	 * Requests the sent-point records for the current account, defaulting to empty identifiers
	 * when none exists. The lowercased user name and account id are given to PoiRecordListener,
	 * which uses them to key the stored history; each call gets a fresh random message id.
	 */
	public void refreshSendToCarData() {
		NIPoiRecordsRequestData data = new NIPoiRecordsRequestData();
		
		NIAccount account = AppUserManager.getInstance().getCurrAccount();
		String tcuId="";
		String accountId="";
		String vin="";
		if (account!=null && account.getAccountInfo()!=null) {
			tcuId = account.getAccountInfo().getTcuid();
			accountId = account.getAccountInfo().getAccountId();
			vin = account.getAccountInfo().getVin();
		}
		data.setAccountId(accountId);
		data.setVin(vin);
		data.setTcuid(tcuId);
		data.setUserId(VWBaseActivity.getAppUserName());
		
		NIPoiRecordsRequest tempRequest = new NIPoiRecordsRequest();
		tempRequest.setData(data);
		String userNameString = VWBaseActivity.getAppUserName().toLowerCase();
		String accountid = accountId.toLowerCase();
		
		NIVWTspService.getInstance().poiRecordsV2(tempRequest, new PoiRecordListener(mContext, UUID.randomUUID().toString(), userNameString, accountid));
		
	}
	/**
	 * Receives the poi records response and stores the result in PoiSentHistoryManager under the
	 * user name and account id it was built with.
	 */
	private class PoiRecordListener extends NetBaseListener{
		private String mMessageId;
		private String mUserNameString = "";
		private String mAccountId = "";
		public PoiRecordListener(Context context, String messageId, String userName, String accoundId) {
			this.mMessageId = messageId;
			this.mUserNameString = userName;
			this.mAccountId = accoundId;
		}
		@Override
		public void onPreExecute() {
			
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			// Only a transport-OK NIPoiRecordsResponse is handled; failures and other response
			// codes leave the stored history unchanged.
			if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
					&& response.getResponse() != null
					&& response.getResponse() instanceof NIPoiRecordsResponse) {
				

				NIPoiRecordsResponse poiRecordResponse = (NIPoiRecordsResponse) response.getResponse();
				
				String resCodeString = poiRecordResponse.getResponseCode();
				// On "2000" each record's send and status dates are reformatted with
				// TimeUtils.changeDateFormat(0, ...), its status is replaced by
				// NavigateStaticData.getTransStatus as text, and the list is edited in place
				// before being stored. Missing data stores an empty list.
				if (resCodeString.equals("2000")) {
					ArrayList<NIRecordsResultPoi> arrayList = new ArrayList<NIRecordsResultPoi>();
					if (poiRecordResponse.getData()!=null) {
						arrayList = (ArrayList<NIRecordsResultPoi>) poiRecordResponse.getData().getRecordsResultPoilist();
						
						for (int i = 0; i < arrayList.size(); i++) {
							String timeSendString = arrayList.get(i).getPoiSendDate();
							String timeStatusString = arrayList.get(i).getPoiStatusDate();
							timeSendString = TimeUtils.changeDateFormat(0, timeSendString);
							arrayList.get(i).setPoiSendDate(timeSendString);
							
							timeStatusString = TimeUtils.changeDateFormat(0, timeStatusString);
							arrayList.get(i).setPoiStatusDate(timeStatusString);
							
							String statusString = arrayList.get(i).getPoiStatus();
							arrayList.get(i).setPoiStatus(NavigateStaticData.getTransStatus(statusString) + "");
						}
					}
					PoiSentHistoryManager.getInstance(mContext).setPoiArrayList(arrayList, mUserNameString, mAccountId);
					
				}else if (resCodeString.equals("1003")) {
					ArrayList<NIRecordsResultPoi> arrayList = new ArrayList<NIRecordsResultPoi>();
					PoiSentHistoryManager.getInstance(mContext).setPoiArrayList(arrayList, mUserNameString, mAccountId);
					
				}
			}
			
		}
		
	}
	
	/**
	 * Holds the trimmed poi fields between opening the share dialog and pressing confirm.
	 */
	private class ShareBo{
		public String mPoiName;
		public String mPoiLng;
		public String mPoiLat;
		public String mPoiState;
		public String mPoiCity;
		public String mPoiStreet;
	}
	/**
	 * Static dialog state shared by the item-click and confirm listeners; it persists from one
	 * dialog to the next.
	 */
	private static NavigateShareLocationAdapter lViewAdapter;
	private static int chosenSocialNetIdx;
	private static View currentView;
	
	/**
	 * Builds the local record used by the demo path. Send and status dates are the current time as
	 * "yyyy-MM-dd HH:mm:ss", the status is "1", and the row and transaction ids come from
	 * CommonUtils.getUUID("demo_"). Address fields are copied only when the source has an address,
	 * but an address object is always attached.
	 */
	private NIRecordsResultPoi conversNIPOI2NIRecordPoi(NIPOI nipoi){
		Date date = new Date();
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = sdformat.format(date);
		
		NIRecordsResultPoiAddress address = new NIRecordsResultPoiAddress();
		if (nipoi.getPoiAddress()!=null) {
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
		tarPoi.setPoiDBRowId(CommonUtils.getUUID("demo_"));
		tarPoi.setPoiName(nipoi.getPoiName());
		tarPoi.setPoiSendDate(dateString);
		tarPoi.setPoiStatus("1");
		tarPoi.setPoiStatusDate(dateString);
		tarPoi.setTransactionId(CommonUtils.getUUID("demo_"));
		tarPoi.setVipCategory(nipoi.getVipCategory());
		
		
		
		return tarPoi;
	}

}
