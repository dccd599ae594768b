/*
 * Shows one dealer's details: a map centred on the dealer, a two-tab pane with contact data and
 * opening hours, and an action bar with a favourite star and menu actions. onCreate looks the
 * dealer up by id, first in the in-memory DealerManager list and then in the local database.
 * init() then builds the tabs and map from the dealerInfo field, which most other methods also
 * read. A vehicle-state listener, registered under this activity's toString() key, moves the
 * vehicle marker on the map; onDestroy removes it with the same key. The star adds, deletes or
 * replaces the first favourite slot, either in a demo-mode id kept by DealerManager or in per-user
 * database rows, with confirmation dialogs for replacing and deleting.
 */
package com.qualatra.vw.activity.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.map.MapWebView;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.AddressGeoinfoManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.service.DBDealerManager;
import com.qualatra.vw.bo.service.DBFavoriteDealerInfo;
import com.qualatra.vw.bo.service.DBFavoriteDealerManager;
import com.qualatra.vw.bo.service.DealerManager;
import com.qualatra.vw.business.base.vo.NIDealerAddress;
import com.qualatra.vw.business.base.vo.NIDealerDayOfWeek;
import com.qualatra.vw.business.base.vo.NIDealerDepartment;
import com.qualatra.vw.business.base.vo.NIDealerInfo;
import com.qualatra.vw.business.base.vo.NIDealerPhone;
import com.qualatra.vw.business.base.vo.NIDealerWebsite;
import com.qualatra.vw.business.dealersearch.NIDealerSearchService;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdRequest;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdRequestData;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdResponse;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NILocationInfo;
import com.qualatra.vw.common.NILocationListener;
import com.qualatra.vw.common.NILocationManager;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主服务-经销商详情Activity
 * 
 */
public class ServiceDealerDetailActivity extends VWBaseActivity implements
		NILocationListener {

	/**
	 * Stored by setActivityName and used as the class name in every logging entry built by
	 * getLoggingInfo.
	 */
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.service.ServiceDealerDetailActivity";

	/**
	 * Tab tags passed to newTabSpec and compared in setTabHostBg to decide which underline is
	 * drawn at the selected height.
	 */
	public static final String TAB_NAME_CONTACT = "Contact";
	public static final String TAB_NAME_OPENHOURS = "OpenHours";
	public static final String TAB_NAME_SERVICE = "Service";
	/**
	 * Dialog ids are offsets from this base: favourite replacement is 12, deleting the first
	 * favourite is 13 and deleting the second is 14; onCreateDialog builds a dialog only for these
	 * three.
	 */
	public static final int DIALOG_SERVICE_DEALER_DETAIL_BASE_ID = 11;
	public static final int DIALOG_SERVICE_DEALER_DETAIL_FAVORITE_ID = DIALOG_SERVICE_DEALER_DETAIL_BASE_ID + 1;
	// 删除常用的二次确认
	public static final int DIALOG_SERVICE_DEALER_DELETE_FAVORITE1_ID = DIALOG_SERVICE_DEALER_DETAIL_BASE_ID + 2;
	public static final int DIALOG_SERVICE_DEALER_DELETE_FAVORITE2_ID = DIALOG_SERVICE_DEALER_DETAIL_BASE_ID + 3;

	/**
	 * Menu item ids given to menu.add and compared in onOptionsItemSelected; the favourite id is
	 * not dispatched there because clicks on its action view go straight to saveFavorite.
	 */
	public static final int FAVORITE_ITEM_INDEX = 0;
	public static final int SHARE_LOCATION_ITEM_INDEX = 1;
	public static final int ADD_CONTACT_ITEM_INDEX = 2;
	public static final int DIRECTION_ITEM_INDEX = 3;

	private TabHost tabHost;
	/**
	 * Each underline image is switched between the normal and the selected height to mark the
	 * current tab.
	 */
	private ImageView tabUnderLineIv0;
	private ImageView tabUnderLineIv1;
	private ImageView tabUnderLineIv2;
	private HorizontalScrollView tabScrollView;

	/**
	 * Current dealer. It stays null when neither the in-memory list nor the database knows the id,
	 * which is why most readers check it first. requestDealerDetailByIdSuccessful replaces it.
	 */
	private NIDealerInfo dealerInfo;
	/**
	 * Pixel heights read from dimension resources in initTabView, truncated to int.
	 */
	private int tabUnderlineHeight;
	private int tabUnderlineSelectedHeight;

	/**
	 * Shared singleton; onCreate gives it this activity as its context before any lookup.
	 */
	private DealerManager dealerManager;
	/**
	 * Created in onCreateOptionsMenu; setFavoriteAction needs favoriteItem to exist when it
	 * re-attaches the star view.
	 */
	private MenuItem favoriteItem;
	private MenuItem shareItem;
	private MenuItem addContactItem;
	private MenuItem directionItem;
	/**
	 * Star view hosted as the favourite item's action view; its click listener calls saveFavorite.
	 */
	private ImageView favoriteView;
	/**
	 * Container that receives the shared map view in initMapView and loses it again in removeMap.
	 */
	private FrameLayout mapViewLayout;
	private MapWebView mapView;

	/**
	 * Obtained through getInstance in initMapView; its map view is detached from any earlier
	 * parent before being added to mapViewLayout.
	 */
	private SdkMapManager mapManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dealer_detail_layout);
		setVWTypeface();

		// 【启动数据访问-经销商】 地图自适应所需要的
		mapViewLayout = (FrameLayout) findViewById(R.id.service_dealer_mapview_layout);

		actionBar.setTitle(R.string.txt_actionbartitle_services_dealer_1130);
		// The context is set before getDealerInfo so the manager works against this activity.
		dealerManager = DealerManager.getInstance();
		dealerManager.setContext(this);

		// The extra "dealerDetailDataId" carries the dealer id; if it is absent the id is null and
		// both lookups run with null.
		Intent intent = getIntent();
		String dealerId = intent
				.getStringExtra("dealerDetailDataId");
		
		// The in-memory list is searched only when it holds at least one dealer; otherwise, or
		// when the id is not found there, the database lookup below supplies dealerInfo.
		if (dealerManager.getDealerDataList() != null
				&& dealerManager.getDealerDataList().size() > 0) {
			dealerInfo = dealerManager.getDealerInfo(dealerId);
		}
		
		if(dealerInfo == null) {
			dealerInfo = DBDealerManager.getInstance().getDealerInfoByDealerId(dealerId);
		}

		// Must run after dealerInfo is resolved, since the tab contents and the map marker are
		// filled from it.
		init();
		
		// Created here so onCreateOptionsMenu, which the framework calls after onCreate, can set
		// its bitmap and use it as the favourite action view.
		favoriteView = new ImageView(this);
		favoriteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveFavorite();
			}
		});

		initLocationInfo();
		
		// Registered after init() so mapManager is already set when the listener updates the
		// vehicle marker. The key toString() must match the one passed to removeVehilceStateLister
		// in onDestroy.
		VehiclePositionListener listener = new VehiclePositionListener();
		CarInfoStaticDataManager
				.getInstance(ServiceDealerDetailActivity.this)
				.addVehicleStateListener(listener, toString());

	}

	/**
	 * All three callbacks move the same marker through updateLppPoi. onSuccess takes position and
	 * course from the fresh status data, while onFail and onIgonre use the Point handed to them.
	 */
	private class VehiclePositionListener implements VehicleStateListener {

		@Override
		public void onSuccess(
				NIGetRecentVehicleStatusDataResponseData responseData) {
			// Coordinates arrive as strings; the WGS84 constructor is given longitude first, then
			// latitude.
			String lng = responseData.getVehicleLocation().getLongitude();
			String lat = responseData.getVehicleLocation().getLatitude();
			String dirString = responseData.getVehicleLocation().getCourse();

			mapManager.updateLppPoi(new WGS84(lng,lat), dirString);
		}

		@Override
		public void onFail(Point loc) {
			mapManager.updateLppPoi(new WGS84(loc.getLng(),loc.getLat()), loc.getDir());

		}
		
		@Override
		public void onIgonre(Point loc) {
			mapManager.updateLppPoi(new WGS84(loc.getLng(),loc.getLat()), loc.getDir());
		}
	};

	/**
	 * 显示页面
	 */
	private void init() {
		// 导航tab （联系方式，营业时间）
		initTabView();
		// Runs after initTabView; both read dealerInfo, so calling init() again after a new dealer
		// arrives rebuilds both parts from the replacement.
		initMapView();
	}

	@Override
	public void setActivityName() {
		// Fills the activityName field inherited from the base activity with the fixed class name.
		this.activityName = ACTIVITY_NAME;
	}

	private void initLocationInfo() {
	}

	/**
	 * Stops the shared NILocationManager singleton; onDestroy calls this so location updates stop
	 * when the page closes.
	 */
	private void destoryLocationInfo() {
		// 销毁的时候关闭GPS
		NILocationManager locationInfoManager = NILocationManager.getInstance();
		locationInfoManager.stop();

	}

	/**
	 * tab 相关界面
	 */
	private void initTabView() {
		// setup() is required before addTab when the TabHost is found with findViewById instead of
		// hosted by a TabActivity.
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabUnderlineHeight = (int) getResources().getDimension(
				R.dimen.app_tab_underline_height);
		tabUnderlineSelectedHeight = (int) getResources().getDimension(
				R.dimen.app_tab_selected_underline_height);

		// Scroll view that moveTabCenter scrolls to keep the chosen tab centred.
		tabScrollView = (HorizontalScrollView) findViewById(R.id.service_dealer_tab_scrollview);

		// 增加选项－联系方式
		TabHost.TabSpec contactTab = tabHost.newTabSpec(TAB_NAME_CONTACT);
		// Each tab indicator is inflated from the same title layout and given its own icon, text
		// and underline. The contact tab starts with the selected underline height because the
		// first added tab is current by default.
		LinearLayout llTitle = (LinearLayout) layoutInflater.inflate(
				R.layout.common_tabspec_title_layout, null);
		ImageView iv = (ImageView) llTitle
				.findViewById(R.id.common_tabspec_title_iv);
		iv.setBackgroundResource(R.drawable.service_main_contact);
		TextView tv = (TextView) llTitle
				.findViewById(R.id.common_tabspec_title_text_tv);
		tv.setText(R.string.txt_tabbar_services_dealer_detail_1);
		tabUnderLineIv0 = (ImageView) llTitle
				.findViewById(R.id.common_tabspec_bg_iv);
		tabUnderLineIv0.setVisibility(View.VISIBLE);
		tabUnderLineIv0.getLayoutParams().height = tabUnderlineSelectedHeight;

		// Inflated once and captured as final so the content factory returns this same, already
		// filled view.
		final LinearLayout ll = (LinearLayout) layoutInflater.inflate(
				R.layout.service_dealer_detail_contact_content_layout, null);
		// The contact content is filled before the tab is added, so the first display already
		// shows dealer data.
		initPoiLayout(ll);

		TabHost.TabContentFactory tcbContact = new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return ll;
			}
		};

		contactTab.setIndicator(llTitle);
		contactTab.setContent(tcbContact);

		tabHost.addTab(contactTab);

		// 增加选项－营业时间
		TabHost.TabSpec openTab = tabHost.newTabSpec(TAB_NAME_OPENHOURS);
		LinearLayout llOpenTitle = (LinearLayout) layoutInflater.inflate(
				R.layout.common_tabspec_title_layout, null);
		iv = (ImageView) llOpenTitle.findViewById(R.id.common_tabspec_title_iv);
		iv.setBackgroundResource(R.drawable.service_dealer_detail_openhour);
		tv = (TextView) llOpenTitle
				.findViewById(R.id.common_tabspec_title_text_tv);
		tv.setText(R.string.txt_tabbar_services_dealer_detail_2);
		tabUnderLineIv1 = (ImageView) llOpenTitle
				.findViewById(R.id.common_tabspec_bg_iv);
		// The opening-hours tab starts with the normal underline height, since it is not selected
		// initially.
		tabUnderLineIv1.getLayoutParams().height = tabUnderlineHeight;
		tabUnderLineIv1.setVisibility(View.VISIBLE);
		final LinearLayout llOpenHour = (LinearLayout) layoutInflater.inflate(
				R.layout.service_dealer_detail_openhour_content_layout, null);

		TabHost.TabContentFactory tcbOpen = new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return llOpenHour;
			}
		};

		openTab.setIndicator(llOpenTitle);
		openTab.setContent(tcbOpen);
		tabHost.addTab(openTab);

		// Row containers for weekday, weekend and service hours; each is hidden below when its
		// value string stays empty.
		LinearLayout openHourWeekLayout = (LinearLayout) llOpenHour
				.findViewById(R.id.service_dealer_detail_openhour_week_layout);
		LinearLayout openHourWeekEndLayout = (LinearLayout) llOpenHour
				.findViewById(R.id.service_dealer_detail_openhour_weekend_layout);
		LinearLayout serviceHourWeekLayout = (LinearLayout) llOpenHour
				.findViewById(R.id.service_dealer_detail_servicehour_week_layout);

		TextView openHourWeekValueTv = (TextView) llOpenHour
				.findViewById(R.id.service_dealer_detail_openhour_weekvalue_tv);
		TextView openHourWeekEndValueTv = (TextView) llOpenHour
				.findViewById(R.id.service_dealer_detail_openhour_weekendvalue_tv);
		TextView serviceHourWeekValueTv = (TextView) llOpenHour
				.findViewById(R.id.service_dealer_detail_servicehour_weekvalue_tv);

		// Start empty so that any row with no usable hours ends up hidden.
		String openHourWeekDate = "";
		String openHourWeekEndDate = "";
		String serviceHourWeekDate = "";

		
		if (dealerInfo != null) {
			List<NIDealerDepartment> operationList = dealerInfo
					.getHoursOfOperation();
			if (operationList != null && operationList.size() > 0) {
				int size = operationList.size();
				for (int i = 0; i < size; i++) {
					NIDealerDepartment department = operationList.get(i);
					if (department != null) {
						String departmentName = department.getDepartmentName();
						if (!CommonUtils.isEmpty(departmentName)) {
							// 营业时间
							if ("SALES".equals(departmentName)) {
								String openTime = "";
								String closeTime = "";
								// 营业时间：取最后一项(示例：10:00-18:00)
								List<NIDealerDayOfWeek> dayList = department
										.getBusinessHours();
								// The loop keeps the times of the last non-null day, so with
								// entries 09:00–17:00 then 10:00–18:00 the row shows "10:00 -
								// 18:00". If that last entry has an empty open or close time, the
								// range is not built and the row stays hidden.
								if (dayList != null && dayList.size() > 0) {
									for (int j = 0; j < dayList.size(); j++) {
										NIDealerDayOfWeek dealerDay = dayList
												.get(j);
										if (dealerDay != null) {

											openTime = dealerDay.getOpenTime();
											closeTime = dealerDay
													.getCloseTime();
										}
									}
								}

								// 周内使用
								if (!TextUtils.isEmpty(openTime)
										&& !TextUtils.isEmpty(closeTime)) {
									openHourWeekDate = openTime + " - "
											+ closeTime;
									openHourWeekEndDate = openTime + " - "
											+ closeTime;
								}
							} else if ("SVC".equals(departmentName)) {
								// 服务时间
								String openTime = "";
								String closeTime = "";
								// 服务时间：取最后一项(示例：10:00-18:00)
								List<NIDealerDayOfWeek> dayList = department
										.getBusinessHours();
								// Same last-entry rule as the sales hours, applied to the service
								// department.
								if (dayList != null && dayList.size() > 0) {
									for (int j = 0; j < dayList.size(); j++) {
										NIDealerDayOfWeek dealerDay = dayList
												.get(j);
										if (dealerDay != null) {

											openTime = dealerDay.getOpenTime();
											closeTime = dealerDay
													.getCloseTime();
										}
									}
								}

								// 周内使用
								if (!TextUtils.isEmpty(openTime)
										&& !TextUtils.isEmpty(closeTime)) {
									serviceHourWeekDate = openTime + " - "
											+ closeTime;
								}
							}
						}
					}
				}
			}
		}
		
		// Views are null-checked because they come from inflated layouts; an empty string is
		// written when no hours were found.
		if (openHourWeekValueTv != null) {
			openHourWeekValueTv.setText(openHourWeekDate);
		}

		if (openHourWeekEndValueTv != null) {
			openHourWeekEndValueTv.setText(openHourWeekEndDate);
		}

		if (serviceHourWeekValueTv != null) {
			serviceHourWeekValueTv.setText(serviceHourWeekDate);
		}
		

		// The containers are used without a null check, so these row ids must exist in the
		// opening-hours layout.
		if (TextUtils.isEmpty(openHourWeekDate)) {
			openHourWeekLayout.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(openHourWeekEndDate)) {
			openHourWeekEndLayout.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(serviceHourWeekDate)) {
			serviceHourWeekLayout.setVisibility(View.GONE);
		}
		
		// Inflated views get setVWTypeface applied one by one, since they were created after the
		// onCreate call.
		setVWTypeface(llTitle);
		setVWTypeface(ll);

		setVWTypeface(llOpenTitle);
		setVWTypeface(llOpenHour);

		// width is inherited from the base activity; each tab is set to half of it, so 720 gives
		// 360 pixels per tab.
		int count = tabHost.getTabWidget().getChildCount();
		int cellWidth = width / 2;
		for (int i = 0; i < count; i++) {
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = cellWidth;
		}
		// Each tab change resizes the underlines and scrolls the new tab towards the centre.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				setTabHostBg(tabId);
			}
		});
	}

	/**
	 * Fills the contact tab from dealerInfo: title, address, postcode and a bottom bar with phone,
	 * email, web and send-to-car actions. With no dealer, the texts keep their layout defaults and
	 * no action gets a listener.
	 */
	private void initPoiLayout(LinearLayout llContact) {
		TextView titleTv = (TextView) llContact
				.findViewById(R.id.service_dealer_detail_contact_title_tv);
		TextView addressTv = (TextView) llContact
				.findViewById(R.id.service_dealer_detail_contact_address_tv);
		TextView postCodeTv = (TextView) llContact
				.findViewById(R.id.service_dealer__detail_contact_postcode_tv);
		LinearLayout poiLayout = (LinearLayout) llContact
				.findViewById(R.id.service_dealer_detail_contact_poi_layout);

		// The shared bottom bar layout is added into the contact layout's POI container, filling
		// it in both directions.
		LinearLayout poiView = (LinearLayout) layoutInflater.inflate(
				R.layout.common_poi_detail_bottom_layout, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		poiLayout.addView(poiView, layoutParams);

		// Phone, email and web rows, each with a separator view, are made visible only below when
		// their value is non-empty.
		LinearLayout phoneRoot = (LinearLayout) poiView
				.findViewById(R.id.common_poidetail_bottom_phone_layout);
		View phoneLine = poiView
				.findViewById(R.id.common_poidetail_bottom_phone_v);
		LinearLayout emailRoot = (LinearLayout) poiView
				.findViewById(R.id.common_poidetail_bottom_email_layout);
		View emailLine = poiView
				.findViewById(R.id.common_poidetail_bottom_email_v);
		LinearLayout webRoot = (LinearLayout) poiView
				.findViewById(R.id.common_poidetail_bottom_web_layout);
		View webLine = poiView
				.findViewById(R.id.common_poidetail_bottom_web_v);
		LinearLayout toCarRoot = (LinearLayout) poiView
				.findViewById(R.id.common_poidetail_bottom_sendtocar_layout);

		// 构造三方app所需要的参数
		if (dealerInfo != null) {
			String tempPhone = "";
			String tempEmail = "";
			String tempWebsiteUrl = "";
			String title = "";
			String desc = "";
			String postCode = "";// 邮编
			// The area is the fallback description; it is replaced when the first address entry
			// exists.
			title = dealerInfo.getLegalName(); // 单位名称或者机构名称
			desc = dealerInfo.getArea(); // 行政区域
			List<NIDealerAddress> addressList = dealerInfo.getAddresses();
			if (addressList != null && addressList.size() > 0) {
				NIDealerAddress addressInfo = addressList.get(0);
				if (addressInfo != null) {
					postCode = addressInfo.getPostalCode(); // 邮编
					String stateName = addressInfo.getState();
					String cityName = addressInfo.getCity();
					String streetName = addressInfo.getStreet();
					// The description joins state, city and street with no separator. When state
					// equals city the city is dropped, so state "S", city "S" and street "R" give
					// "SR" rather than "SSR".
					desc = CommonUtils.trimNull(stateName)
							+ CommonUtils.trimNull(cityName)
							+ CommonUtils.trimNull(streetName);
					
					if(!TextUtils.isEmpty(stateName)
							&& !TextUtils.isEmpty(cityName)
							&& stateName.equals(cityName)) {
						desc = CommonUtils.trimNull(stateName)
								+ CommonUtils.trimNull(streetName);
					}
				}
			}
			// Only the first phone number and, below, the first website are used; later entries
			// are ignored.
			List<NIDealerPhone> phoneNumList = dealerInfo.getPhones();
			if (phoneNumList != null && phoneNumList.size() > 0) {
				NIDealerPhone phoneInfo = phoneNumList.get(0);
				if (phoneInfo != null) {
					tempPhone = phoneInfo.getNumber(); // 电话号码
				}
			}
			tempEmail = dealerInfo.getEmail(); // 邮件
			List<NIDealerWebsite> websiteList = dealerInfo.getWebsites();
			if (websiteList != null && websiteList.size() > 0) {
				NIDealerWebsite webInfo = websiteList.get(0);
				if (webInfo != null) {
					tempWebsiteUrl = webInfo.getUrl(); // 网站url
				}
			}

			// Copied into final locals so the click listeners below can capture them.
			final String phone = tempPhone;
			final String email = tempEmail;
			final String websiteUrl = tempWebsiteUrl;

			if (titleTv != null) {
				titleTv.setText(title);
			}
			if (addressTv != null) {
				addressTv.setText(desc);
			}

			if (postCodeTv != null) {
				postCodeTv.setText(postCode);
			}

			if (!CommonUtils.isEmpty(phone)) {
				phoneRoot.setVisibility(View.VISIBLE);
				phoneLine.setVisibility(View.VISIBLE);
				// 拨打电话
				phoneRoot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPhoneClick(phone);
					}
				});
				// Returning true consumes the long press, so the toast is shown without also
				// triggering the call.
				phoneRoot.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						showToastInfo(phone);
						return true;
					}
				});
			}

			if (!CommonUtils.isEmpty(email)) {
				emailRoot.setVisibility(View.VISIBLE);
				emailLine.setVisibility(View.VISIBLE);
				emailRoot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onEmailClick(email);
					}
				});
			}

			if (!CommonUtils.isEmpty(websiteUrl)) {
				webRoot.setVisibility(View.VISIBLE);
				webLine.setVisibility(View.VISIBLE);
				webRoot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onWebClick(websiteUrl);
					}
				});
			}

			// Send-to-car is wired whenever a dealer exists; onSendToCarClick builds its request
			// from dealerInfo at click time.
			toCarRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSendToCarClick();
				}
			});
		}

	}

	/**
	 * 重置tab相关界面的背景
	 * 
	 * @param tabId
	 */
	private void setTabHostBg(String tabId) {
		// The underline of the chosen tab gets the selected height and the others the normal
		// height. moveTabCenter then scrolls that tab towards the middle.
		if (TAB_NAME_CONTACT.equals(tabId)) {
			tabUnderLineIv0.getLayoutParams().height = tabUnderlineSelectedHeight;
			tabUnderLineIv1.getLayoutParams().height = tabUnderlineHeight;
			moveTabCenter(0);
		} else if (TAB_NAME_OPENHOURS.equals(tabId)) {
			tabUnderLineIv0.getLayoutParams().height = tabUnderlineHeight;
			tabUnderLineIv1.getLayoutParams().height = tabUnderlineSelectedHeight;
			moveTabCenter(1);
		} else if (TAB_NAME_SERVICE.equals(tabId)) {
			tabUnderLineIv0.getLayoutParams().height = tabUnderlineHeight;
			tabUnderLineIv1.getLayoutParams().height = tabUnderlineHeight;
			tabUnderLineIv2.getLayoutParams().height = tabUnderlineSelectedHeight;
			moveTabCenter(2);
		}
	}

	/**
	 * 将tab在屏幕中居中显示
	 * 
	 * @param position
	 */
	private void moveTabCenter(int position) {
		// The scroll target is the tab's left edge minus half the leftover screen width. A
		// 360-wide tab at left 360 on a 720 screen gives 360 - 180 = 180. A negative result, such
		// as -180 for the first tab, is clamped to 0 by smoothScrollTo.
		View view = tabHost.getTabWidget().getChildAt(position);
		int x = view.getLeft();
		int scrollDistance = x - ((width - view.getWidth()) / 2);
		tabScrollView.smoothScrollTo(scrollDistance, 0);
	}

	/**
	 * poi相关界面初始化
	 */
	private void initMapView() {
		// The map manager is a singleton, so its single map view is shared; initMapView binds it
		// to this activity before taking the view.
		mapManager = SdkMapManager.getInstance();
		mapManager.initMapView(ServiceDealerDetailActivity.this);
		NIMapView mapView = mapManager.getMapView();
		// With isJsMap fixed at false, the native map branch below always runs.
		boolean isJsMap = false;
		if (!isJsMap) {
			// A view can have only one parent, so the shared map view is detached before addView;
			// otherwise addView throws IllegalStateException.
			mapManager.removeParentView();
			mapViewLayout.addView(mapView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));

			// Zoom level is set before moving, so the map lands on the dealer at level 15.
			mapManager.setZoom(15);

			if (dealerInfo != null) {
				double lon = dealerInfo.getGeoLocationLongitude();
				double lat = dealerInfo.getGeoLocationLatitude();
				// The dealer's coordinates are copied into the public fields of a fresh WGS84,
				// which is both the camera target and the marker position.
				WGS84 wgs84 = new WGS84();

				wgs84.longitude = lon;
				wgs84.latitude = lat;
				mapManager.moveTo(wgs84);

				// The dealer marker uses the legal name as title, the area as description, a logo
				// bitmap decoded from resources and POI type 1.
				PoiInfo pi = new PoiInfo();
				pi.setTitle(dealerInfo.getLegalName());
				Bitmap bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.navi_main_vwlogo_ic_trans);
				pi.setIcon(bm);
				pi.setPoiType(1);
				pi.setDescribe(dealerInfo.getArea());
				pi.setWgs84Pos(wgs84);
				pi.setShow(false);
				mapManager.addPoi(pi);
			}
		}
	}

	/**
	 * 点击电话的响应函数
	 * 
	 * @param phoneNumber
	 */
	private void onPhoneClick(String phoneNumber) {
		// ACTION_CALL places the call directly instead of opening the dialler, which requires the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		startActivity(intent);
	}

	/**
	 * 点击邮件的响应函数
	 * 
	 * @param email
	 */
	private void onEmailClick(String email) {
		// Sends a plain-text message addressed to the dealer with a fixed subject and body through
		// a chooser, so the user picks the mail app.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email }); // 收件人
		intent.putExtra(Intent.EXTRA_SUBJECT, "Send mail"); // 主题
		intent.putExtra(Intent.EXTRA_TEXT, "hi "); // 正文
		startActivity(Intent.createChooser(intent, "please choose a Email-sender"));
	}

	/**
	 * 点击网址的响应函数
	 * 
	 * @param url
	 */
	private void onWebClick(String url) {
		if (!url.startsWith("http") && !url.startsWith("https")) {
			url = "http://" + url;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * 点击发送至车辆的响应函数
	 */
	private void onSendToCarClick() {
		// Builds a single point-of-interest from dealerInfo and sends it to the car. State and
		// street number are sent empty, and every value passes through trimNull before reaching
		// the request objects.
		if (dealerInfo != null) {
			String phone = DealerManager.getPhoneNumber(dealerInfo);
			NIDealerAddress addressObj = DealerManager.getAddress(dealerInfo);

			String streetName = "";
			String zipCode = "";
			String city = "";
			if (addressObj != null) {
				streetName = addressObj.getStreet();
				zipCode = addressObj.getPostalCode();
				city = addressObj.getCity();
			}
			String title = DealerManager.getTitle(dealerInfo);

			String londitude = "";
			String latitude = "";
			if (dealerInfo != null) {
				// Coordinates are turned into decimal strings by concatenation with an empty
				// string.
				londitude = dealerInfo.getGeoLocationLongitude() + "";
				latitude = dealerInfo.getGeoLocationLatitude() + "";
			}

	        // 发送数据请求构造
			NIPOIAddress POIAddress = new NIPOIAddress();
			POIAddress.setPhoneNumber(CommonUtils.trimNull(phone));
			POIAddress.setState(CommonUtils.trimNull(""));

			POIAddress
					.setStreetName(CommonUtils.trimNull(streetName)
							+ CommonUtils.trimNull(""));
			POIAddress.setCity(CommonUtils.trimNull(city));
			POIAddress.setZipCode(CommonUtils.trimNull(zipCode));
			POIAddress.setStreetNumber(CommonUtils.trimNull(""));

			NIPOI POI = new NIPOI();
			POI.setPoiName(CommonUtils.trimNull(title));
			POI.setLatitude(CommonUtils.trimNull(latitude));
			POI.setLongitude(CommonUtils.trimNull(londitude));
			POI.setPoiAddress(POIAddress);
			// Fixed type, category and an immediate-destination flag of "false" are sent for every
			// dealer.
			POI.setPoiType("SinglePointOfInterest");
			POI.setImmediateDestination("" + false);
			// The user id comes from the current account; it stays empty when there is no account
			// or no account info.
			NIAccount account = AppUserManager.getInstance().getCurrAccount();
			String userId = "";
			if (account != null) {
				if (account.getAccountInfo() != null) {
					userId = account.getAccountInfo().getAccountId();
				}
			}
			POI.setUserID(userId);
			POI.setVipCategory("NoCategory");

			ArrayList<NIPOI> sendCarPoi = new ArrayList<NIPOI>();
			sendCarPoi.add(POI);

			// A fresh UUID is given to the listener so the "processing" notification it posts can
			// be removed when the result arrives.
			DetailPageFunctions.getInstance(this).sendToCar(sendCarPoi,
					new SendtocarListener(CommonUtils.getUUID()));
		}
	}

	/**
	 * Tracks one send-to-car request through notification messages. onPreExecute posts a
	 * processing message (type 1) under the given id. onCallback removes that message and posts
	 * either success (type 0) or failure (type 2) under a new "Dealer_" id.
	 */
	public class SendtocarListener extends NetBaseListener {
		private String sendtocarMsgId;

		public SendtocarListener(String sendtocarMsgId) {
			this.sendtocarMsgId = sendtocarMsgId;
		}

		@Override
		public void onPreExecute() {
			NotificationMessage sendtocarMsg = new NotificationMessage();
			sendtocarMsg.setMessageId(sendtocarMsgId);
			// 1: 处理中
			sendtocarMsg.setMessageType(1);
			String processTxt = getTextString(R.string.process_sendpoi);
			sendtocarMsg.setMessageText(processTxt);
			notificationManager.addMessage(sendtocarMsg);

		}

		@Override
		public void onCallback(NetBaseResponse response) {
			// Success needs an OK result code, a NIPoiSubmitResponse payload and the response code
			// "2000". Anything else, including a null response, falls through to the failure
			// message.
			if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
					&& response.getResponse() != null
					&& response.getResponse() instanceof NIPoiSubmitResponse) {
				NIPoiSubmitResponse sendtocarResult = (NIPoiSubmitResponse) response
						.getResponse();
				String responseCode = sendtocarResult.getResponseCode();
				if (responseCode.equals("2000")) {
					NotificationMessage sendtocarMsg = new NotificationMessage();
					sendtocarMsg.setMessageId(CommonUtils.getUUID("Dealer_"));
					// 0: 成功
					sendtocarMsg.setMessageType(0);
					sendtocarMsg.setCommandId("SEND 2 CAR");
					String successTxt = CommonUtils.getTextString(
							ServiceDealerDetailActivity.this,
							R.string.success_sendpoi);
					sendtocarMsg.setMessageText(successTxt);
					sendtocarMsg.setSourceActivityName(getActivityName());
					notificationManager.removeMessage(sendtocarMsgId, 1);
					notificationManager.addMessage(sendtocarMsg);
					// Returning here keeps the failure message below from being added after a
					// success.
					return;
				}
			}

			NotificationMessage sendtocarMsg = new NotificationMessage();
			sendtocarMsg.setMessageId(CommonUtils.getUUID("Dealer_"));
			// 2: 失败
			sendtocarMsg.setMessageType(2);
			sendtocarMsg.setCommandId("SEND 2 CAR");
			String errorTxt = getTextString(R.string.error_basic_sendpoi);
			sendtocarMsg.setMessageText(errorTxt);
			sendtocarMsg.setSourceActivityName(getActivityName());
			notificationManager.removeMessage(sendtocarMsgId, 1);
			notificationManager.addMessage(sendtocarMsg);

		}
	}

	@Override
	protected void onDestroy() {
		// removeMap detaches the shared map view so a later activity can attach it again.
		super.onDestroy();
		removeMap();
		
		destoryLocationInfo();
		
		// Uses the same toString() key as the registration in onCreate, so this activity's
		// listener is removed.
		CarInfoStaticDataManager
		.getInstance(this)
		.removeVehilceStateLister(toString());
	}

	/**
	 * 移除map界面
	 */
	private void removeMap() {
		// Only detaches the view; the singleton manager and its map view stay alive.
		if (mapManager != null && mapManager.getMapView() != null) {
			mapViewLayout.removeView(mapManager.getMapView());
		}
	}

	/**
	 * Managed dialogs: removeDialog discards the cached instance, so the next showDialog builds it
	 * again. For the favourite dialog this means fresh content from initFavoriteDialogLayout.
	 * Unknown ids are passed to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		NIAlertDialog.Builder dialogBuilder = new NIAlertDialog.Builder(this);
		Dialog finalDialog = null;
		if (id == DIALOG_SERVICE_DEALER_DETAIL_FAVORITE_ID) {
			dialogBuilder.setIcon(R.drawable.navi_popup_alert_title_image);
			dialogBuilder
					.setTitle(R.string.txt_popup_services_dealer_1);
			// dialog内容
			LinearLayout dialogLayoutFavorite = dealerManager
					.initFavoriteDialogLayout();
			dialogBuilder.setView(dialogLayoutFavorite);
			// Confirming replaces the first favourite slot with this dealer; both buttons discard
			// the dialog afterwards.
			dialogBuilder.setPositiveButton(R.string.txt_popup_overall_1358,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// 替换常用-处理
							replaceFavorite();
							removeDialog(DIALOG_SERVICE_DEALER_DETAIL_FAVORITE_ID);
						}
					});
			dialogBuilder.setNegativeButton(R.string.txt_popup_overall_1359,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							removeDialog(DIALOG_SERVICE_DEALER_DETAIL_FAVORITE_ID);
						}
					});
			finalDialog = dialogBuilder.create();

		} else if (id == DIALOG_SERVICE_DEALER_DELETE_FAVORITE1_ID) {
			dialogBuilder.setMessage(R.string.service_dealer_detail_del_favorite1_dialog_content_info);
			// Confirming clears the first favourite slot; the negative button does nothing beyond
			// the dialog's default dismissal.
			dialogBuilder.setPositiveButton(R.string.txt_popup_overall_1358,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// 删除常用第一项
							delFavorite1Info();
							removeDialog(DIALOG_SERVICE_DEALER_DELETE_FAVORITE1_ID);
						}
					});
			dialogBuilder.setNegativeButton(R.string.txt_popup_overall_1359,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			finalDialog = dialogBuilder.create();

		} else if (id == DIALOG_SERVICE_DEALER_DELETE_FAVORITE2_ID) {
			dialogBuilder.setMessage(R.string.service_dealer_detail_del_favorite2_dialog_content_info);
			// Confirming clears the second favourite slot through delFavorite2Info.
			dialogBuilder.setPositiveButton(R.string.txt_popup_overall_1358,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// 删除常用第二项
							delFavorite2Info();
							removeDialog(DIALOG_SERVICE_DEALER_DELETE_FAVORITE2_ID);
						}
					});
			dialogBuilder.setNegativeButton(R.string.txt_popup_overall_1359,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			finalDialog = dialogBuilder.create();
		}
		if (finalDialog == null) {
			return super.onCreateDialog(id);
		} else {
			return finalDialog;
		}

	}

	/**
	 * The favourite star is an action view, so its state is drawn from the database or demo id
	 * each time the menu is created. The other actions sit in the overflow.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// 星型
		favoriteItem = menu.add(0, FAVORITE_ITEM_INDEX, 0, "");
		Bitmap bm = getFavoriteBitmap();
		favoriteView.setImageBitmap(bm);
		favoriteItem.setActionView(favoriteView);
		favoriteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		
		// The share entry is added only when AppInfo.isVersionFinal() is true; otherwise the menu
		// has no item with that id.
		if(AppInfo.isVersionFinal()) {
			// 分享
			shareItem = menu.add(0, SHARE_LOCATION_ITEM_INDEX, 0,
					R.string.txt_actionbar_services_dealer_1);
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			shareItem.setIcon(R.drawable.action_sharelocation);
		}

		// 添加联系人
		addContactItem = menu.add(0, ADD_CONTACT_ITEM_INDEX, 0,
				R.string.txt_actionbar_services_dealer_2);
		addContactItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		addContactItem.setIcon(R.drawable.action_addcontact);

		// 路线
		directionItem = menu.add(0, DIRECTION_ITEM_INDEX, 0,
				R.string.txt_actionbar_services_dealer_3);
		directionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		directionItem.setIcon(R.drawable.action_direction);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and back both go through goBack. The method returns true for every item, including ones
	 * it does not handle.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			goBack();
		} else if (id == SHARE_LOCATION_ITEM_INDEX) {
			shareLocation();
		} else if (id == ADD_CONTACT_ITEM_INDEX) {
			addContact();
		} else if (id == DIRECTION_ITEM_INDEX) {
			callNativeMaps();
		}

		return true;
	}

	/**
	 * 分享位置功能
	 */
	private void shareLocation() {
		// Values stay empty strings when there is no dealer; otherwise the name, coordinates and
		// the first address's state, city and street are handed to sharePoiToSocialNet.
		String poiName = "";
		String poiLongitude = "";
		String poiLatirude = "";
		String poiStateName = "";
		String poiCityName = "";
		String poiStreetName = "";

		if (dealerInfo != null) {
			poiName = dealerInfo.getLegalName();
			poiLongitude = String.valueOf(dealerInfo.getGeoLocationLongitude());
			poiLatirude = String.valueOf(dealerInfo.getGeoLocationLatitude());
			List<NIDealerAddress> addressList = dealerInfo.getAddresses();
			if (addressList != null && addressList.size() > 0) {
				NIDealerAddress addressInfo = addressList.get(0);
				if (addressInfo != null) {
					poiStateName = addressInfo.getState();
					poiCityName = addressInfo.getCity();
					poiStreetName = addressInfo.getStreet();
				}
			}
		}

		DetailPageFunctions.getInstance(this).sharePoiToSocialNet(poiName,
				poiLongitude, poiLatirude, poiStateName, poiCityName,
				poiStreetName, "");
	}

	/**
	 * 添加联系人
	 */
	private void addContact() {
		// Contact fields come from the DealerManager helpers. The email and the coordinate save
		// happen only when a dealer exists, and the field passed as null to addContact is left
		// unset.
		String phone = DealerManager.getPhoneNumber(dealerInfo);
		String title = DealerManager.getTitle(dealerInfo);
		String address = DealerManager.getDescrption(dealerInfo);
		String postCode = DealerManager.getPostCode(dealerInfo);
		String website = DealerManager.getWebSite(dealerInfo);
		String email = "";
		if (dealerInfo != null) {
			email = dealerInfo.getEmail(); // 邮件
			String lng = dealerInfo.getGeoLocationLongitude() + "";
			String lat = dealerInfo.getGeoLocationLatitude() + "";
			// 经销商的经纬度信息第三方app用，将经纬度和地址保存到db中
			saveAddressAndLngLat(address, lng, lat);
		}
		DetailPageFunctions.addContact(this, phone, title, address, website,
				null, postCode, email);
	}

	/**
	 * 保存经、纬度以及地址信息
	 * 
	 * @param address
	 * @param lng
	 * @param lat
	 */
	private void saveAddressAndLngLat(String address, String lng, String lat) {
		// Stores the longitude, latitude and address strings through AddressGeoinfoManager so they
		// can be looked up later by address.
		AddressGeoinfoManager addrManager = AddressGeoinfoManager
				.getInstance(this);
		addrManager.saveLngLatAddress(lng, lat, address);
	}

	/**
	 * 调用车辆的地图进行导航
	 */
	private void callNativeMaps() {
		// The destination falls back to 0, 0 when there is no dealer. The origin is
		// DealerManager's current longitude and latitude, all passed as strings.
		double poiLongitude = 0;
		double poiLatitude = 0;
		if (dealerInfo != null) {
			poiLongitude = dealerInfo.getGeoLocationLongitude();
			poiLatitude = dealerInfo.getGeoLocationLatitude();
		}
		NavigateStaticData.getInstance(this);
		DetailPageFunctions.directions(this,
				String.valueOf(DealerManager.getInstance().getCurrLon()),
				String.valueOf(DealerManager.getInstance().getCurrLat()),
				String.valueOf(poiLongitude), String.valueOf(poiLatitude));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Returns RESULT_OK with the launching intent unchanged, so the caller gets back the same
	 * extras it sent.
	 */
	protected void goBack() {
		setResult(RESULT_OK, getIntent());
		this.finish();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	/**
	 * 获取是否常用资源id
	 * 
	 * @return
	 */
	private Drawable getFavoriteResDrawble() {
		// Picks the filled star when isFavoriteDealer reports a match, otherwise the empty star.
		boolean isFavorite = isFavoriteDealer();
		int imgId;
		if (isFavorite == false) {
			imgId = R.drawable.navi_actionbar_star_off_ic;
		} else {
			imgId = R.drawable.navi_actionbar_star_on_ic;
		}
		return getResources().getDrawable(imgId);
	}

	private Bitmap getFavoriteBitmap() {
		// These locals shadow the inherited width field; the star is scaled to the favourite icon
		// dimensions.
		int width = (int) getResources().getDimension(
				R.dimen.service_dealer_detail_favorite_icon_width);
		int height = (int) getResources().getDimension(
				R.dimen.service_dealer_detail_favorite_icon_height);
		Bitmap bm = CommonUtils
				.zoomBitmap(getFavoriteResDrawble(), width, height);

		return bm;
	}

	/**
	 * Re-attaches the star view after its bitmap changes, so the action bar shows the current
	 * favourite state.
	 */
	private void setFavoriteAction() {
		Bitmap bm = getFavoriteBitmap();
		favoriteView.setImageBitmap(bm);
		favoriteItem.setActionView(favoriteView);
	}

	/**
	 * 是否是常用的提示信息
	 */
	private boolean isFavoriteDealer() {
		// In demo mode the dealer counts as favourite only when its id equals the stored demo id.
		// Otherwise any database favourite row for this dealer and user counts, whatever its
		// index.
		boolean isFavorite = false;
		if (this.dealerInfo != null) {
			String dealerId = this.dealerInfo.getDealerId();
			if (MainMenuActivity.isDemoMode()) {
				String demoFavoriteDealerId = DealerManager.getInstance()
						.getDemoDealerFavoriteId();
				if (!CommonUtils.isEmpty(demoFavoriteDealerId)
						&& demoFavoriteDealerId.equals(dealerId)) {
					isFavorite = true;
				}
			} else {
				String userId = MainMenuActivity.getAppUserName();
				DBFavoriteDealerManager dbDealerManager = DBFavoriteDealerManager
						.getInstace();
				DBFavoriteDealerInfo dealerInfo = dbDealerManager.getFavorite(
						dealerId, userId);
				if (dealerInfo != null) {
					isFavorite = true;
				}
			}
		}
		return isFavorite;
	}

	/**
	 * 保存常用的经销商
	 */
	private void saveFavorite() {
		// Demo mode keeps one favourite id. The same dealer clears it, a different dealer opens
		// the replace dialog, and no stored id saves this dealer straight away. The star is
		// redrawn right away, before any dialog answer; replaceFavorite redraws it again.
		if (MainMenuActivity.isDemoMode()) {
			String demoFavoriteDealerId = DealerManager.getInstance()
					.getDemoDealerFavoriteId();
			if (!CommonUtils.isEmpty(demoFavoriteDealerId)) {
				if (dealerInfo != null) {
					if (!CommonUtils.isEmpty(dealerInfo.getDealerId())
							&& dealerInfo.getDealerId().equals(
									demoFavoriteDealerId)) {
						// 已是常用，直接删除
						delFavorite1Info();
					} else {
						// 替换常用
						showDialog(DIALOG_SERVICE_DEALER_DETAIL_FAVORITE_ID);
					}
				}
			} else if (dealerInfo != null) {
				// 第一次直接保存
				DealerManager.getInstance().setDemoDealerFavoriteId(
						dealerInfo.getDealerId());
			}
			// 改变ui
			setFavoriteAction();
		} else {
			if (dealerInfo != null) {
				String dealerId = dealerInfo.getDealerId();
				String userId = MainMenuActivity.getAppUserName();
				DBFavoriteDealerManager dbDealerManager = DBFavoriteDealerManager
						.getInstace();
				List<DBFavoriteDealerInfo> list = dbDealerManager
						.getFavoriteList(userId);
				// The user's favourites are scanned for this dealer. Found at index 0 means
				// delete; not found, or found at a later index, opens the replace dialog. With
				// list [A, B], dealer A is deleted and dealer B triggers the dialog.
				if (list != null && list.size() > 0) {
					int favoriteIndex = -1;
					for (int i = 0; i < list.size(); i++) {
						DBFavoriteDealerInfo tempDealerInfo = list.get(i);
						if (tempDealerInfo != null
								&& tempDealerInfo.getDealerId() != null
								&& tempDealerInfo.getDealerId().equals(dealerId)) {
							favoriteIndex = i;
							break;
						}
					}

					if (favoriteIndex == 0) {
						// 已是常用，直接删除
						delFavorite1Info();
					} else {
						// 替换常用
						showDialog(DIALOG_SERVICE_DEALER_DETAIL_FAVORITE_ID);
					}
				} else {
					// 第一次直接保存
					dbDealerManager.saveFavorite(dealerId, userId, 0);
				}
				// 改变ui
				setFavoriteAction();
			}
		}

	}

	/**
	 * 替换常用的经销商
	 */
	private void replaceFavorite() {
		// favoriteIndex is fixed at 0, so replacement always rewrites the first slot: the demo id,
		// or the dealer id in the user's row at index 0.
		int favoriteIndex = 0;
		if (MainMenuActivity.isDemoMode()) {
			if (dealerInfo != null) {
				DealerManager.getInstance().setDemoDealerFavoriteId(
						dealerInfo.getDealerId());
			}
		} else {
			if (dealerInfo != null && favoriteIndex != -1) {
				String userId = MainMenuActivity.getAppUserName();
				DBFavoriteDealerInfo favoriteDealerInfo = DBFavoriteDealerManager
						.getInstace().getFavoriteByIndex(userId, favoriteIndex);
				if (favoriteDealerInfo != null) {
					favoriteDealerInfo.setDealerId(dealerInfo.getDealerId());
				}
				DBFavoriteDealerManager.getInstace().updateFavorite(
						favoriteDealerInfo);
			}
		}
		// 改变ui
		setFavoriteAction();
	}

	/**
	 * 清除常用的第一项
	 */
	private void delFavorite1Info() {
		// In demo mode the stored id is cleared. Otherwise slot 0 is deleted, and the row at index
		// 1, read before the delete, is moved down to index 0. With [A at 0, B at 1], A is removed
		// and B becomes the first favourite.
		String userId = MainMenuActivity.getAppUserName();
		if (MainMenuActivity.isDemoMode()) {
			DealerManager.getInstance().setDemoDealerFavoriteId("");
		} else {
			DBFavoriteDealerInfo dbInfo = DBFavoriteDealerManager.getInstace()
					.getFavoriteByIndex(userId, 1);
			if (dbInfo != null) {
				DBFavoriteDealerManager.getInstace().deleteFavorite(userId, 0);
				dbInfo.setFavoriteIndex(0);
				DBFavoriteDealerManager.getInstace().updateFavorite(dbInfo);
			} else {
				DBFavoriteDealerManager.getInstace().deleteFavorite(userId, 0);
			}
		}
		// 改变ui
		setFavoriteAction();
	}

	/**
	 * 清除常用的第二项
	 */
	private void delFavorite2Info() {
		// Deletes only the user's row at index 1 and has no demo-mode branch.
		String userId = MainMenuActivity.getAppUserName();
		DBFavoriteDealerManager.getInstace().deleteFavorite(userId, 1);
		// 改变ui
		setFavoriteAction();
	}
	
	/**
	 * 根据经销商id请求经销商详情
	 * @param dealerid
	 */
	public void requestDealerDetailById(String dealerid) {
		// Skipped in demo mode. The callback hands the returned dealer to
		// requestDealerDetailByIdSuccessful on an OK result and calls
		// requestDealerDetailByIdFailed on a failed result or any exception. The finally block
		// always closes the wait dialog.
		if (!MainMenuActivity.isDemoMode()) {
			
			NIDealerSearchByIdRequestData requestData = new NIDealerSearchByIdRequestData();
			requestData.setDealerid(dealerid);
			
			NIDealerSearchByIdRequest sRequest = new NIDealerSearchByIdRequest();
	        sRequest.setData(requestData);
			
	        NIDealerSearchService.getInstance().searchById(sRequest, new NetBaseListener() {
				
				@Override
				public void onPreExecute() {
					
				}
				
				@Override
				public void onCallback(NetBaseResponse response) {
					try {
						if (response != null) {
							int resultCode = response.getResuleCode();
							// Result codes other than OK and FAILED are ignored, apart from
							// closing the wait dialog.
							switch (resultCode) {
							case NetBaseResponse.RESULT_CODE_OK:
								if (response.getResponse() != null
										&& response.getResponse() instanceof NIDealerSearchByIdResponse) {
									NIDealerSearchByIdResponse dealerResponse = (NIDealerSearchByIdResponse) response
											.getResponse();
									if (dealerResponse != null) {
										NIDealerSearchByIdResponseData dealerResponseData = dealerResponse
												.getData();
										if (dealerResponseData != null) {
											// 处理经销商ID的请求结果获取的经销商实体
											requestDealerDetailByIdSuccessful(dealerResponseData.getDraler());
										}
									}
								}
								break;
							case NetBaseResponse.RESULT_CODE_FAILED:
								// 处理经销商ID的请求结果失败
								requestDealerDetailByIdFailed();
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						// 处理经销商ID的请求结果失败
						requestDealerDetailByIdFailed();
					} finally {
						cancelWaitDialog();
					}
				}
			});
		}
	}
	
	/**
	 * 处理经销商ID的请求结果失败
	 */
	private void requestDealerDetailByIdFailed() {
		
	}
	
	/**
	 * 处理经销商ID的请求结果获取的经销商实体
	 * @param draler
	 */
	private void requestDealerDetailByIdSuccessful(NIDealerInfo draler) {
		// Replaces the current dealer, even with null, and runs init() again so tabs and map are
		// rebuilt from the new data.
		dealerInfo = draler;
		init();
	}


	/*********************************************************************
	 * Logging
	 *********************************************************************/
	@Override
	public LoggingInfo getLoggingInfo() {
		// A new object is built on each call, so content set by one log entry never carries over
		// to the next.
		LoggingInfo info = new LoggingInfo();
		info.setType("info");
		info.setContentType("GPS");
		info.setModuleName("Service");
		info.setClassName(ACTIVITY_NAME);

		return info;
	}
	
	/*********************************************************************
	 * location handle
	 *********************************************************************/
	@Override
	public void onReceiveLocation(NILocationInfo location) {
		// Only points passed by checkGpsPoint are stored as the current position in
		// NavigateCdpLppHolder. The log entry and the map update below run for every location.
		if (CommonUtils.checkGpsPoint(location.lon, location.lat)) {
			NavigateCdpLppHolder navigateCdpLppHolder = NavigateCdpLppHolder.getInstance(ServiceDealerDetailActivity.this);
			navigateCdpLppHolder.setCdp(
					String.valueOf(location.lon), 
					String.valueOf(location.lat), 
					location.dir);
		}
		
		double lon = location.lon;
		double lat = location.lat;
		
		String s = "onReceiveLocation lon " + location.lon
				+ " lat : " + location.lat + " type : "
				+ location.locationType;

		LoggingInfo info = getLoggingInfo();
		info.setContent("" + s);
		LoggingManager.saveLoggingInfo(info);
		// The map is recentred on the received position, then its POIs are cleared.
		mapView.mapTo(String.valueOf(lon), String.valueOf(lat));
		mapView.clearPoi();

	}
	@Override
	public void onLocationFailed() {
		// Failure and disabled notices are only logged, with the fixed content text as the
		// message.
		LoggingInfo info = getLoggingInfo();
		info.setContent("onLocationFailed");
		LoggingManager.saveLoggingInfo(info);
	}
	
	@Override
	public void onLocationDisabled() {
		LoggingInfo info = getLoggingInfo();
		info.setContent("onLocationDisabled");
		LoggingManager.saveLoggingInfo(info);
	}

}
