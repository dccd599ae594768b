/*
 * Lets the user choose the location for a new event and then hands it to
 * EventsOtherCreateActivity. onCreate reads a stored coordinate point from NavigateCdpLppHolder
 * into the mPoi* fields, reverse-geocodes it, draws it on the shared SdkMapManager map, lists
 * nearby community POIs and tracks the vehicle marker through VehiclePositionListener. The
 * geocoding callbacks overwrite the mPoi* fields, then call initBitmap and setDisplayValues to
 * redraw from them. A list row, or an address typed in the dialog and geocoded, becomes an
 * NINaviPoi that starts the create screen for a result, and onActivityResult passes that result
 * back and closes this screen.
 */
package com.qualatra.vw.activity.events;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.Point;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateSimilarListAdapter;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.poi.RequestGeoinfoManager;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.searchaddress.bean.NIAddressComponent;
import com.qualatra.vw.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.business.fal.searchaddress.bean.NISearchAddressResponse;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequest;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequestData;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponse;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponseData;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;

import java.util.ArrayList;
import java.util.UUID;

public class EventsOtherAddLocationActivity extends VWBaseActivity {

	/**
	 * Copied into the inherited activityName field by setActivityName.
	 */
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsOtherAddLocationActivity";
    @Override
    public void setActivityName() {
        activityName = ACTIVITY_NAME;
    }

	private Context mContext = null;
	private LinearLayout enterAddress_backspace;
	private EditText enterAddress_et;
	private LinearLayout locNotFoundll;
	private LinearLayout alphabar;

	private FrameLayout mapFrameView;
	private ListView addLocation_lv;

	/**
	 * The mPoi* strings describe the location shown on screen. Coordinates stay strings and are
	 * converted with CommonUtils.toFloat or converseToWgs84 only at the point of use.
	 */
	private String mPoiId;// POIID
	private String mPoiName;// 名称
	private String mPoiCityName;// 城市名称
	private String mPoiAllAddr;// 地址全称
	private String mPoiDescription;// 说明/描述
	private String mPoiStateName;//在百度中对应省名字
	private String mPoiStreetName;//在百度中对应街道名字
	private String mPoiLng;// 经度
	private String mPoiLat;// 纬度
	private String mPoiTypeString;// 类型字符串，最多五组，以“+”连接
	private int mPoiCategory;// 类型id
	private String mPoiPostCode;// 邮编
	private String mPoiPhone;// 电话号码
	private String mPoiWeb;// 网址的URL
	private String mOwnerId;
	private String mPoiPubId;

	/**
	 * Stays null until a nearby-POI request succeeds, so refreshData and the row click listener
	 * both check it before use.
	 */
	private ArrayList<NINaviCommunityPoi> nearByPois;
	private NavigateSimilarListAdapter mPoiListAdapter;

	/**
	 * Passed to setPositiveButton only when the location-not-found row is tapped, which happens
	 * after findViews has assigned it at its end.
	 */
	private DialogInterface.OnClickListener enterAddressClickListener;

	private NINaviPoi naviPoi;
	/**
	 * A singleton shared across screens; initBitmap detaches its map view from any previous parent
	 * and attaches it to this screen's frame.
	 */
	private SdkMapManager sdkMapManager;

	/**
	 * @Description: 在onCreate函数中调用初始化函数
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events_other_addlocation_activity);
		mContext = this;
		getSupportActionBar().setTitle(getText(R.string.txt_actionbartitle_events_other_20));

		sdkMapManager = SdkMapManager.getInstance();
		sdkMapManager.initMapView(mContext);
		// Touch is turned off, so the map only displays the location and cannot be panned by the
		// user.
		sdkMapManager.setTouchEnable(false);

		// Must run before the address request and initBitmap, because both read mPoiLng and
		// mPoiLat. It reads NavigateCdpLppHolder, not the launching intent.
		getIntentData();
		// Must precede initBitmap, which adds the map into mapFrameView and raises alphabar, both
		// looked up here.
		findViews();

		//只传经纬度地址为空时，需要化为地址
		RequestGeoinfoManager geoinfoManager = new RequestGeoinfoManager((VWBaseActivity) mContext);
    	// Reverse-geocodes the starting point. The false flag stops the callback from requesting
    	// nearby POIs again, because getNearByPois is called directly below.
    	geoinfoManager.requestAddress(mContext, mPoiLng,mPoiLat, new SearchAddressListerner(mContext, UUID.randomUUID().toString(),false));
		
		// At this point only the coordinates are known. The address callback calls initBitmap
		// again once names arrive.
		initBitmap();
		getNearByPois();

		VehiclePositionListener listener = new VehiclePositionListener();
		// Registered under the key mContext.toString(); onDestroy removes it with the same key.
		CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(listener, mContext.toString());
	}

	
	/**
	 * @Description: 点击home按钮的处理函数，点击后本Activity finish掉。并将原Activity显示出来
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case android.R.id.home:

			// The home button cancels, exactly like onBackPressed.
			setResult(Activity.RESULT_CANCELED);
			finish();
			flag = true;
			break;

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	private void findViews() {
		addLocation_lv = (ListView) findViewById(R.id.events_other_addlocation_poilist);

		// location not found
		locNotFoundll = (LinearLayout) findViewById(R.id.events_other_enterAddress_ll);

		// Starts empty; refreshData fills it when the nearby-POI response arrives.
		mPoiListAdapter = new NavigateSimilarListAdapter(mContext, layoutInflater);

		addLocation_lv.setAdapter(mPoiListAdapter);
		addLocation_lv.setOnItemClickListener(new AddLocationListener());
		// Sizes the list from its current rows. refreshData repeats this after new rows are set.
		NavigateStaticData.setListViewHeightBasedOnChildren(addLocation_lv);

		mapFrameView = (FrameLayout) findViewById(R.id.events_other_addlocation_map_Webview_fl);
		alphabar = (LinearLayout) findViewById(R.id.events_other_addlocation_currentlocation_ll);

		// Tapping the location-not-found row opens a dialog in which the user types an address to
		// geocode.
		locNotFoundll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new layout and EditText are inflated on every tap, so enterAddress_et always
				// refers to the field of the most recently opened dialog.
				LinearLayout aLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.navi_address_editview_with_backspace, null);
				TypefaceManager.getInstance().setTypeface(aLayout);
				enterAddress_et = (EditText) aLayout.findViewById(R.id.navi_address_input_et);
				// Prefilled with the current full address, which setDisplayValues may have built
				// from the state, city and street parts.
				enterAddress_et.setText(CommonUtils.trim(mPoiAllAddr));

				enterAddress_et.setSingleLine();// 设置单行
				// The keyboard shows a search action, which sends the same geocoding request as
				// the dialog's positive button.
				enterAddress_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
				enterAddress_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						String addrString = enterAddress_et.getText().toString();
						RequestGeoinfoManager geoinfoManager = new RequestGeoinfoManager((VWBaseActivity) mContext);
                    	// On success, the callback itself opens the create screen with the
                    	// geocoded location.
                    	geoinfoManager.requestLngLat( addrString, new Address2LngLatListerner(mContext, UUID.randomUUID().toString(),true));
                    	collapseSoftInputMethod();
						
						return false;
					}
				});
				enterAddress_backspace = (LinearLayout) aLayout.findViewById(R.id.navi_address_input_bt);
				enterAddress_backspace.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes one character before the cursor.
						deleteText(enterAddress_et);
					}
				});

				enterAddress_backspace.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// Returning false leaves the long press unconsumed.
						return false;
					}

				});

				NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);

				builder.setTitle(getTextString(R.string.txt_popup_navigate_search_5));
				builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), enterAddressClickListener);
				// The negative button has an empty handler, so it performs no extra action.
				builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				builder.setView(aLayout);
				NIAlertDialog alert = builder.create();
				// 将光标移到文本末尾
				enterAddress_et.setSelection(enterAddress_et.getText().toString().length());
				alert.show();

			}
		});

		// Positive-button handler: it reads the current dialog field and sends the same geocoding
		// request as the keyboard action.
		enterAddressClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String addrString = enterAddress_et.getText().toString();
				RequestGeoinfoManager geoinfoManager = new RequestGeoinfoManager((VWBaseActivity) mContext);
            	geoinfoManager.requestLngLat( addrString, new Address2LngLatListerner(mContext, UUID.randomUUID().toString(),true));
				
			}
		};
	}

	private int getEditTextCursorIndex(EditText mEditText) {
		// For an EditText with no cursor, getSelectionStart returns -1, which deleteText treats
		// the same as position 0.
		return mEditText.getSelectionStart();
	}

	@SuppressWarnings("unused")
	private void insertText(EditText mEditText, String mText) {
		// Inserts the text at the cursor position.
		mEditText.getText().insert(getEditTextCursorIndex(mEditText), mText);

	}

	/**
	 * Example: text "abc" with the cursor at 3 runs delete(2, 3) and leaves "ab". Empty text, or a
	 * cursor at 0 or -1, changes nothing.
	 */
	private void deleteText(EditText mEditText) {
		if (!StringUtils.isEmpty(mEditText.getText().toString())) {
			if (getEditTextCursorIndex(mEditText) > 0)
				mEditText.getText().delete(getEditTextCursorIndex(mEditText) - 1,
						getEditTextCursorIndex(mEditText));
		}

	}

	private void initBitmap() {
		sdkMapManager = SdkMapManager.getInstance();
		NIMapView sdkmap = sdkMapManager.getMapView();
		sdkMapManager.setTouchEnable(false);
		// An Android view may have only one parent, so the shared map view must be detached before
		// addView below. This also lets the callbacks call initBitmap more than once.
		sdkMapManager.removeParentView();
		sdkMapManager.setVWAlphaBarLayoutinfo(mContext);
		mapFrameView.addView(sdkmap);

		// A marker is added and the camera moved only when both coordinate strings are non-null.
		// The marker text is built from the state, city and street names.
		if (mPoiLng != null && mPoiLat != null) {
			PoiInfo poiInfo = new PoiInfo();
			poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
			
			poiInfo.setDescribe(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName));
			
			sdkMapManager.addPoi(poiInfo);
			sdkMapManager.moveTo(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
		}

		// The default zoom is applied after the move, so every redraw ends at the same zoom level.
		sdkMapManager.setDefaultZoom();

		// 设置地图的实际显示高度
		mapFrameView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mapFrameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						NavigateStaticData.getInstance(mContext).mapHeightPx));
				return true;
			}
		});
		mapFrameView.requestLayout();
		// Keeps the current-location bar drawn above the map view that was just added to the same
		// frame.
		mapFrameView.bringChildToFront(alphabar);
	}

	private void getIntentData() {
		NavigateCdpLppHolder cdpLppHoder = NavigateCdpLppHolder.getInstance(mContext);

	Point CDPPoint =	cdpLppHoder.getCdp();

		// Both coordinates are copied as strings. An empty value makes getNearByPois return early
		// and stops initBitmap from placing a marker only when it is null.
		mPoiLng = CDPPoint.getLng();
		mPoiLat = CDPPoint.getLat();
	}

	private void getNearByPois() {

		// Without both coordinates, no nearby request is sent and the list stays empty.
		if (CommonUtils.isEmpty(mPoiLat) || CommonUtils.isEmpty(mPoiLng)) {
			return;
		}

		NINaviPoi poi = new NINaviPoi();
		poi.setAddress(CommonUtils.trimNull(mPoiAllAddr));
		poi.setLon(CommonUtils.toFloat(mPoiLng));
		poi.setLat(CommonUtils.toFloat(mPoiLat));
		poi.setPoiName(CommonUtils.trimNull(mPoiName));
		poi.setCityName(CommonUtils.trimNull(mPoiCityName));

		NIGetNearbyPoiRequest request = new NIGetNearbyPoiRequest();
		NIGetNearbyPoiRequestData data = new NIGetNearbyPoiRequestData();
		data.setLat(CommonUtils.toFloat(mPoiLat));
		data.setLon(CommonUtils.toFloat(mPoiLng));
		// Requests the first page, with at most 10 POIs.
		data.setPage(0);
		data.setSize(10);
		request.setData(data);

		// The list changes only if every check passes: a transport result of OK, a response of the
		// expected type, a header code of 0 and non-null data. Any other outcome leaves the list
		// as it was.
		NIPoiSharingService.getInstance().getNearbyPoi(request, new NetBaseListener() {
			String mMessageId = UUID.randomUUID().toString();

			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			public void onCallback(NetBaseResponse response) {

				if (response != null) {
					if (NetBaseResponse.RESULT_CODE_OK == response.getResuleCode()
							&& response.getResponse() != null) {
						if (response.getResponse() instanceof NIGetNearbyPoiResponse) {
							NIGetNearbyPoiResponse nearByPoisResponse = (NIGetNearbyPoiResponse) response.getResponse();
							if (0 == nearByPoisResponse.getHeader().getCode()) {

								if (null != nearByPoisResponse.getData() ) {
									NIGetNearbyPoiResponseData data=nearByPoisResponse.getData();
									
									// The POI list is used as an ArrayList both here and by the
									// adapter.
									nearByPois = (ArrayList<NINaviCommunityPoi>) data.getPoiList();
									refreshData();
								}
							}

						}

					}
				}
			}
		});
	}

	private void refreshData() {
		// An empty or missing list keeps whatever rows the adapter already shows.
		if (null != nearByPois && nearByPois.size() > 0 && mPoiListAdapter != null) {
			mPoiListAdapter.setmData(nearByPois);
			mPoiListAdapter.notifyDataSetChanged();

			NavigateStaticData.setListViewHeightBasedOnChildren(addLocation_lv);
		}
	}

	/**
	 * @Description: 地址列表点击响应事件
	 */
	private class AddLocationListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is checked against the list size before get, so a stale click cannot
			// index past the end.
			if (null != nearByPois && nearByPois.size() > 0 && position < nearByPois.size()) {

				NINaviPoi poi = (NINaviPoi) nearByPois.get(position);
				if (null != poi) {

					Bundle aBundle = new Bundle();
					// Uses the same extra keys, "poi in location" holding a bundle with
					// "NINaviPoi", as the typed-address path. EventsOtherCreateActivity therefore
					// receives both kinds of result the same way.
					aBundle.putParcelable("NINaviPoi", poi);

					Intent aIntent = new Intent();
					aIntent.putExtra("poi in location", aBundle);
					aIntent.setClass(mContext, EventsOtherCreateActivity.class);
					((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_OTHER_CREATE);
				}
			}
		}

	}

	private void setDisplayValues() {

		TextView alphabarNameText = (TextView) alphabar.findViewById(R.id.events_other_addlocation_currentlocation_poiname_tv);
		TextView alphabarAddrText = (TextView) alphabar.findViewById(R.id.events_other_addlocation_currentlocation_poiaddr_tv);

		// When there is no POI name, a placeholder text from resources is shown.
		if (!CommonUtils.isEmpty(mPoiName)) {
			alphabarNameText.setText(mPoiName);
		} else {
			alphabarNameText.setText(getTextString(R.string.navi_locedit_tempname));
		}
		String address = buildAddress(mPoiStateName, mPoiCityName, mPoiStreetName);
		// The full address wins. Otherwise the state, city and street parts are joined, shown, and
		// saved into mPoiAllAddr so the address dialog is prefilled with them.
		if (!CommonUtils.isEmpty(mPoiAllAddr)) {
			alphabarAddrText.setText(CommonUtils.trimNull(mPoiAllAddr));
		} else if (!CommonUtils.isEmpty(address)) {
			alphabarAddrText.setText(address);
			mPoiAllAddr = address;
		}
	}

	private String buildAddress(String poiStateName, String poiCityName, String poiStreetName) {
		return CommonUtils.buildAddressString(poiStateName, poiCityName, poiStreetName);
	}

	@Override
	public void onBackPressed() {
		// Cancels and closes, with no confirmation step.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * @Description: 程序退出时调用的函数
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 解绑定
		CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the create screen returns, this screen also finishes. RESULT_OK is passed on,
		// and every other code becomes RESULT_CANCELED.
		switch (requestCode) {
		case CodeInfo.REQUEST_CODE_EVENTS_OTHER_CREATE: {
			if (resultCode == Activity.RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Handles the reverse-geocoding reply for the starting coordinates. Through the getNearPois
	 * flag, it can also refresh nearby POIs.
	 */
	private class SearchAddressListerner extends NetBaseListener {
		@SuppressWarnings("unused")
		private String mMessageId;
		private boolean getNearPois;

		public SearchAddressListerner(Context context, String messageId,boolean needGetNearPois) {
			mMessageId = messageId;
			getNearPois = needGetNearPois;

		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onCallback(NetBaseResponse response) {

			if (response != null) {
				System.out.println("===response != null");
				if (NetBaseResponse.RESULT_CODE_OK == response.getResuleCode()) {
					System.out.println("===RESULT_CODE_OK");
					if (response.getResponse() != null) {
						if (response.getResponse() instanceof NIReverseAddressResponse) {
							System.out.println("===instanceof");
							NIReverseAddressResponse searchAddressResponse = (NIReverseAddressResponse) response.getResponse();
							int resCode = searchAddressResponse.getStatus();
							System.out.println("===code" + resCode);
							if (0 == resCode) {

								// The location fields are overwritten only when land, poi and
								// adminregion are all present. A partial reply changes nothing and
								// falls through to the failure print.
								if (null != searchAddressResponse.getLand()&&null != searchAddressResponse.getPoi()
										&& null != searchAddressResponse.getAdminregion()) {
									// Numeric coordinates become strings through concatenation
									// with "".
									mPoiLng = CommonUtils.trimNull(searchAddressResponse.getLand().getLon() + "");
									mPoiLat = CommonUtils.trimNull(searchAddressResponse.getLand().getLat() + "");
									mPoiName = CommonUtils.trimNull(searchAddressResponse.getPoi().getName());
									mPoiAllAddr = CommonUtils.trimNull(searchAddressResponse.getAddress());
									mPoiCityName = CommonUtils.trimNull(searchAddressResponse.getAdminregion().getCityname());
									// The district name is stored in mPoiStreetName, which
									// setDisplayValues and the map marker use as the third address
									// part.
									mPoiStreetName = CommonUtils.trimNull(searchAddressResponse.getAdminregion().getDistname());
									mPoiStateName = CommonUtils.trimNull(searchAddressResponse.getAdminregion().getProvname());
									
									
									// Redraws the map marker and the location bar from the newly
									// set fields.
									initBitmap();
									setDisplayValues();
									if (getNearPois) {
										getNearByPois();
									}
									if(CommonUtils.isEmpty(mPoiLng) || CommonUtils.isEmpty(mPoiLat)){
										System.out.println("##event addlocation_address_nolnglat");
									}
									
									// Returning here skips the failure print below, so that
									// message only appears when a check has failed.
									return;
								}

							}

						}
					}

				}
			}
			System.out.println("##event addlocation_address_failed");
		}

	}

	//由地址查经纬度
	private class Address2LngLatListerner extends NetBaseListener {
		
		private boolean getNearPois;
		private String tempPoiName;
		

		public Address2LngLatListerner(Context context, String messageId,boolean needGetNearPois) {
			getNearPois = needGetNearPois;
			
			
		}

		@Override
		public void onPreExecute() {
			// Captures the typed text before the request is sent, and later uses it as the POI
			// name.
			tempPoiName = enterAddress_et.getText().toString();
		}

		@Override
		public void onCallback(NetBaseResponse response) {
		
		
			if (response != null) {
				if (NetBaseResponse.RESULT_CODE_OK == response.getResuleCode()) {
					if (response.getResponse() != null) {
						
						if (response.getResponse() instanceof NISearchAddressResponse) {
							
							NISearchAddressResponse searchAddressResponse = (NISearchAddressResponse) response.getResponse();
							int resCode = searchAddressResponse.getStatus();

						
							if (0 == resCode) {
								if( searchAddressResponse.getObjList()!=null){
									if( searchAddressResponse.getObjList().size()>0){
										// Only the first match is used.
										NIResultObj obj =searchAddressResponse.getObjList().get(0);
										if (!CommonUtils.isEmpty(obj.getPointLat()) && !CommonUtils.isEmpty(obj.getPointLon())) {
											
											
												// The coordinates are replaced only when both are
												// non-empty. Otherwise the earlier location stays in
												// place.
												mPoiLng = CommonUtils.trimNull(obj.getPointLon());
												mPoiLat = CommonUtils.trimNull(obj.getPointLat());
											
											if (obj .getAddressComponentList() != null) {
												ArrayList<NIAddressComponent> addressComponents = (ArrayList<NIAddressComponent>) obj.getAddressComponentList();
												// The address parts are cleared, so components
												// missing from this reply do not keep earlier
												// values.
												mPoiStateName = "";
												mPoiCityName = "";
												mPoiAllAddr = "";
												mPoiStreetName="";
												String addr4 = "";
												String addr5 = "";
												String addr6 = "";
												String addr7 = "";
												String addr8 = "";
												
												for ( int i =0;i<addressComponents.size();i++) {
													NIAddressComponent addressComponent =addressComponents.get(i);
													// Type codes "1", "2" and "3" fill the state, city
													// and street fields. Types "4" to "8" are gathered
													// only for the full address.
													if ("1".equals(addressComponent.getType())) {
														mPoiStateName = CommonUtils.trimNull(addressComponent.getName());
													}else if ("2".equals(addressComponent.getType())) {
														mPoiCityName = CommonUtils.trimNull(addressComponent.getName());
													}else if ("3".equals(addressComponent.getType())) {
														mPoiStreetName = CommonUtils.trimNull(addressComponent.getName());
													}
													
													if ("4".equals(addressComponent.getType())) {
														addr4 = CommonUtils.trimNull(addressComponent.getName());
													}
													if ("5".equals(addressComponent.getType())) {
														addr5 = CommonUtils.trimNull(addressComponent.getName());
													}
													if ("6".equals(addressComponent.getType())) {
														addr6 = CommonUtils.trimNull(addressComponent.getName());
													}
													if ("7".equals(addressComponent.getType())) {
														addr7 = CommonUtils.trimNull(addressComponent.getName());
													}
													if ("8".equals(addressComponent.getType())) {
														addr8 = CommonUtils.trimNull(addressComponent.getName());
													}
													// Rebuilt on every pass, so the value after the last
													// component is the one kept. The state name is not
													// part of it. Example: type 2 "A", then 3 "B", then
													// 4 "C" ends as "ABC".
													mPoiAllAddr=mPoiCityName+mPoiStreetName+addr4+addr5+addr6+addr7+addr8;

												}
											
											}

										}

									}

								}

								// Reached whenever the status is 0, even with no match. In that
								// case the earlier mPoi* values and the typed name make up the POI
								// sent on.
								initBitmap();
								setDisplayValues();
								if (CommonUtils.isEmpty(mPoiLng) || CommonUtils.isEmpty(mPoiLat)) {
									System.out.println("##event addlocation_address2LngLat_nolnglat");
								}
								
								NINaviPoi poi = new NINaviPoi();
								poi.setPoiName(CommonUtils.trimNull(tempPoiName));
								poi.setProvinceName(CommonUtils.trimNull(mPoiStateName));
								poi.setCityName(CommonUtils.trimNull(mPoiCityName));						
								poi.setRegionName(CommonUtils.trimNull(mPoiStreetName));	
								
								poi.setAddress(CommonUtils.trimNull(mPoiAllAddr));					
								poi.setLon(CommonUtils.toFloat(mPoiLng));
								poi.setLat(CommonUtils.toFloat(mPoiLat));
								// The POI gets the category id that CategoryPlistReader stores at
								// its no-category index.
								poi.setCategory(CategoryPlistReader.getInstance(mContext).getVWCategoryIdByIdx(CategoryPlistReader.getInstance(mContext).getNoCategoryIdx()));

								Bundle aBundle = new Bundle();
								aBundle.putParcelable("NINaviPoi", poi);
								Intent aIntent = new Intent();

								aIntent.putExtra("poi in location", aBundle);
								aIntent.setClass(mContext, EventsOtherCreateActivity.class);
								((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_OTHER_CREATE);
								return;
							}

						}
					}
				}
			}

			// Printed when any check fails, and no screen is opened.
			System.out.println("##event addlocation_address2LngLat_failed");
			
		}

	}
	
	/**
	 * 车辆状态回调，更新地图上的车辆位置
	 */
	private class VehiclePositionListener implements VehicleStateListener{

		@Override
		public void onSuccess(NIGetRecentVehicleStatusDataResponseData data) {
			
			String lng = data.getVehicleLocation().getLongitude();
			String lat = data.getVehicleLocation().getLatitude();
			String dirString = data.getVehicleLocation().getCourse();
			
			sdkMapManager.updateLppPoi(new WGS84(lng, lat), dirString);
		}


		@Override
		public void onFail(Point OldLpp) {
			sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir()+"");

		}


		@Override
		public void onIgonre(Point OldLpp) {
			sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir()+"");

		}

	}
}
