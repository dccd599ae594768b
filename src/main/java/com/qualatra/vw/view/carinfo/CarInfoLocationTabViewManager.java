/*
 * Runs the location tab of the car-info screen: it inflates the tab layout, mounts the shared map
 * view from SdkMapManager into its frame, and fills the address, distance and direction views for
 * either the LPP point or the CDP point. Both points are read from the NavigateCdpLppHolder
 * singleton; CDP is written there by onReceiveLocation. Vehicle data and address come from
 * CarInfoStaticDataManager, which calls back through the two inner listeners registered in the
 * constructor. The flags isDisplayLpp and isDisplayCdp record which point the text currently
 * describes, and addContact and setCarHasAddress branch on them. Button handlers zoom, re-center
 * on a point, or switch the map type through a dialog.
 */
package com.qualatra.vw.view.carinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.MapWebView;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NILocationData;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.carinfo.CarInfoMainActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleAddressListener;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.AddressGeoinfoManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiRequest;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiRequestData;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiResponse;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiResponseData;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NILocationInfo;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;

import java.util.ArrayList;

/**
 * 车辆信息tab页，车辆位置管理类
 */
public class CarInfoLocationTabViewManager {
	/**
	 * Root of the inflated tab; getmLocationTabView hands it to the caller after remounting the
	 * map.
	 */
	private RelativeLayout mLocationTabView;
	/**
	 * After displayMapView this frame holds exactly two children: the map view at index 0 and the
	 * button layout at index 1.
	 */
	private FrameLayout mMapViewFrameLayout;
	/**
	 * Found inside the inflated layout, then removed from the frame by removeAllViews and added
	 * back on every displayMapView call.
	 */
	private LinearLayout mMapViewButtonLayout;
	private LayoutInflater mInflater;

	/** all context */
	private Context mContext;

	private TextView currentPosition_tv;
	private TextView addr1_State_tv;
	private TextView addr2_City_tv;
	private TextView addr3_Street_tv;
	private ImageView direction_iv;
	private TextView distance_tv;

	private NavigateStaticData staticData;

	private SdkMapManager sdkMapManager;

	 
	private MapWebView mMapWebView;
	private CarInfoStaticDataManager carDataManager;

	// Map Display one of LPP or CDP
	private boolean isDisplayLpp = false;
	private boolean isDisplayCdp = false;
	/**
	 * Reset by getmLocationTabView and set by setMapPopularPOIs, so the searched POIs are placed
	 * at most once per display of the tab.
	 */
	public Boolean hasShowInitialPois = false;

	private String mCarAddr1_State;
	private String mCarAddr2_City;
	private String mCarAddr3_Street;
	private String mCarAddrAll;
	
	private String mCarName;
	private String mCarDescription; 
	private String mCarLng;
	private String mCarLat;
	private String mCarDistance;
	private int mCarDirection;
	private String mCarPrecisionTrueness;
	private int mCarPrecisionInMeters;  
	/**
	 * Kept so destory can tell whether a listener was registered before asking the manager to
	 * remove it.
	 */
	private VehiclePositionListener listener ;
	private VehicleAddrListener  addrlistener;
	
	/** 构造方法 */
	public CarInfoLocationTabViewManager(Context inContext,
			LayoutInflater inflater) {
		this.mInflater = inflater;
		this.mContext = inContext;
		staticData = NavigateStaticData.getInstance(mContext);
		carDataManager = CarInfoStaticDataManager.getInstance(mContext);
		NavigateStaticData.getInstance(mContext);
		// Must run before bindListeners and the setText below, because both use the views it
		// inflates and looks up.
		findViews();
		bindListeners();
		currentPosition_tv.setText(CommonUtils.getTextString(mContext,
				R.string.txt_cnt_carinfo_location_details_260));

		this.isFirstGetLocation = true;
		// displayMapView also sets the address texts through initMapZoomAndCenter, so the views
		// from findViews must already exist.
		displayMapView();
		 
		this.listener = new VehiclePositionListener();
		this.addrlistener = new VehicleAddrListener();
		// The key joins the context's and this object's toString values; destory builds the same
		// key to unregister, so it has to be called on this same instance.
		CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(listener, mContext.toString() + toString());
		CarInfoStaticDataManager.getInstance(mContext).addVehicleAddressListener(addrlistener, mContext.toString() +toString());
		
	}
	

	/**
	 * Each call remounts the shared map and recomputes zoom and center, and allows the initial
	 * POIs to be placed again.
	 */
	public RelativeLayout getmLocationTabView() {
		hasShowInitialPois = false;
		displayMapView();
		return mLocationTabView;
	}

	public String getmCarLng() {
		return mCarLng;
	}

	public void setmCarLng(String mCarLng) {
		this.mCarLng = mCarLng;
	}

	public String getmCarLat() {
		return mCarLat;
	}

	public void setmCarLat(String mCarLat) {
		this.mCarLat = mCarLat;
	}
	
	
	/**
	 * Removes both registrations under the key built in the constructor; without this call the
	 * manager keeps calling back into this instance.
	 */
	public void destory()
	{ 
		if(listener != null)
		{
			CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString() + toString());
		}
		if(addrlistener != null)
		{
			CarInfoStaticDataManager.getInstance(mContext).removeVehilceAddressLister(mContext.toString() +toString());
		}
	}	 

	/** 实例化view */
	private void findViews() {
		// Inflated with no parent, so the root is detached until the caller adds the returned view
		// to a container.
		mLocationTabView = (RelativeLayout) mInflater.inflate(
				R.layout.carinfo_loc_main_ll, null);
		// Applies the shared typeface to the whole inflated tree in one pass.
		TypefaceManager.getInstance().setTypeface(mLocationTabView);
		mMapViewFrameLayout = (FrameLayout) mLocationTabView
				.findViewById(R.id.carinfo_loc_map_framelayout);
		mMapViewButtonLayout = (LinearLayout) mLocationTabView
				.findViewById(R.id.carinfo_loc_map_buttonlayout);

		addr1_State_tv = (TextView) mLocationTabView
				.findViewById(R.id.carinfo_loc_addr1_tv);
		addr2_City_tv = (TextView) mLocationTabView
				.findViewById(R.id.carinfo_loc_addr2_tv);
		addr3_Street_tv = (TextView) mLocationTabView
				.findViewById(R.id.carinfo_loc_addr3_tv);

		currentPosition_tv = (TextView) mLocationTabView
				.findViewById(R.id.carinfo_loc_currentposition_tv);
		direction_iv = (ImageView) mLocationTabView
				.findViewById(R.id.carinfo_loc_cardirection_iv);
		distance_tv = (TextView) mLocationTabView
				.findViewById(R.id.carinfo_loc_cardistance_tv);
	}

	/**
	 * True only in the two-child state that displayMapView leaves, map plus button layout; an
	 * empty frame or any other child count returns false.
	 */
	public boolean isMapExistHere() {
		if (mMapViewFrameLayout != null
				&& mMapViewFrameLayout.getChildCount() == 2)
			return true;
		return false;
	}

	/** 切换显示mapView */
	private void displayMapView() {
		NavigateCdpLppHolder.getInstance(mContext).getCdp();
		NavigateCdpLppHolder.getInstance(mContext).getLpp();
		CommonUtils.println("into displayMapView");
		// Clears whatever the frame held, including the button layout, so the two addView calls
		// below rebuild a fixed order.
		mMapViewFrameLayout.removeAllViews();

		// 根据类型加载地图
		sdkMapManager = SdkMapManager.getInstance();
		// The map view comes from a shared singleton and is added to this frame below; Android
		// refuses to add a view that still has a parent, so this call comes first.
		sdkMapManager.removeParentView();

		NIMapView niMapView = sdkMapManager.getMapView();
		// App map type 0 selects SDK type 0 and app type 1 selects SDK type 2, the same mapping
		// MapViewListener uses; any other value leaves the SDK type unchanged.
		if (NavigateStaticData.getAppMapType() == 0) {
			sdkMapManager.setMapType(0);
		} else if (NavigateStaticData.getAppMapType() == 1) {
			sdkMapManager.setMapType(2);
		}

		// Added at index 0 so the button layout added next is drawn above it; the height is fixed
		// by NavigateStaticData.mapHeightPx while the width fills the frame.
		mMapViewFrameLayout.addView(niMapView, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, NavigateStaticData.mapHeightPx));
		sdkMapManager.setTouchEnable(true); 

		mMapViewFrameLayout.addView(mMapViewButtonLayout, 1);
		mMapViewFrameLayout.requestLayout();
		
		//Manager LPP POI and its Callout
		sdkMapManager.createLppPoi(); 
		
		// 地图缩放级别
		initMapZoomAndCenter();

		// Cleared only after initMapZoomAndCenter has read it, so the LPP and CDP error
		// notifications appear only on a display that follows the flag being set to true.
		carDataManager.setCreateCarinfo(false);
	}

	/** 如果没有地址信息，设置文本 */
	private void setTextNoAddress() {
		// Writes a placeholder string into the first address line and empties the other two, so no
		// old address remains visible.
		addr1_State_tv.setText(CommonUtils.getTextString(mContext,
				R.string.txt_cnt_carinfo_location_details_261));
		addr2_City_tv.setText("");
		addr3_Street_tv.setText("");
	}

	/** 如果车辆有地址信息，设置文本，不要担心此方法被多次调用 */
	private void setCarHasAddress() {
		// Only refreshes while the LPP text is shown; an address arriving while the CDP text is
		// shown changes nothing, and repeated calls just rewrite the same values.
		if (isDisplayLpp) {
			setTextDisplayLpp();
		}
	}

	/** 绑定按钮点击事件 */
	private void bindListeners() {
		// The zoom handlers use sdkMapManager, which is first assigned in displayMapView; the
		// constructor calls that right after this method, before any click can arrive.
		ImageView LPPButton = (ImageView) mLocationTabView
				.findViewById(R.id.carinfo_loc_bottom_lpp_bt);
		ImageView CDPButton = (ImageView) mLocationTabView
				.findViewById(R.id.carinfo_loc_bottom_cdp_bt);

		ImageView viewButton = (ImageView) mLocationTabView
				.findViewById(R.id.carinfo_loc_bottom_view_bt);
		ImageButton zoomInButton = (ImageButton) mLocationTabView
				.findViewById(R.id.carinfo_loc_map_zoomin);
		ImageButton zoomOutButton = (ImageButton) mLocationTabView
				.findViewById(R.id.carinfo_loc_map_zoomout);

		zoomInButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sdkMapManager.zoomIn();
			}
		});

		zoomOutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sdkMapManager.zoomOut();
			}
		});

		LPPButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CarInfoStaticDataManager.getInstance(mContext).getServiceCacheLPP(
						null);
				Point lppPoint = NavigateCdpLppHolder.getInstance(mContext)
						.getLpp();

				// The LPP direction is turned into a String by concatenation, unlike the CDP
				// handler, which passes getDir() directly.
				sdkMapManager.updateLppPoi(new WGS84(lppPoint.getLng(),
						lppPoint.getLat()), lppPoint.getDir() + "");
				sdkMapManager.moveTo(new WGS84(lppPoint.getLng(), lppPoint
						.getLat()));
				setTextDisplayLpp();
			}
		});

		CDPButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果GPS 可用
				if (CommonUtils.isGpsEnabled(mContext)) {
					Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext)
							.getCdp();

					sdkMapManager.updateCdpPoi(new WGS84(CDPPoint.getLng(),
							CDPPoint.getLat()), CDPPoint.getDir());

					sdkMapManager.moveTo(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()));
					setTextDisplayCdp();
				}
				//如果GPS 不可用
				else {
					CommonUtils.showGPSErrorDialog(mContext);
				}
			}
		});

		viewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NIAlertDialog.Builder builder = new NIAlertDialog.Builder(
						mContext);
				CharSequence[] items = new CharSequence[] {
						CommonUtils
								.getTextString(
										mContext,
										R.string.txt_popup_carinfo_location_225),
						CommonUtils
								.getTextString(
										mContext,
										R.string.txt_popup_carinfo_location_230), };
				builder.setIcon(R.drawable.navi_popup_mapview_title_image);
				builder.setTitle(CommonUtils.getTextString(mContext,
						R.string.txt_popup_carinfo_location_5));
				// The preselected item is the current app map type, so items 0 and 1 line up with
				// the cases in MapViewListener.
				builder.setSingleChoiceItems(items,
						NavigateStaticData.getAppMapType(), new MapViewListener()

				);

				NIAlertDialog alert = builder.create();
				alert.show();
			}
		});

	}

	/** 添加到联系人 */
	public void addContact() {
		// The branch follows the text shown: with CDP the address comes from the map's location
		// data for the phone, otherwise from the cached car address, and the contact name differs
		// to match.
		if (isDisplayCdp) {
			Point cdpPoint = NavigateCdpLppHolder.getInstance(mContext)
					.getCdp();
			NILocationData data  = sdkMapManager.getCdpLocationData();
			// Until the phone's address is known there is no location data: the contact gets no address.
			if (data == null) {
				data = new NILocationData();
			}
			DetailPageFunctions.addContact(
					mContext,
					"",
					mContext.getText(
							R.string.txt_cnt_carinfo_location_details_260)
							.toString(), CommonUtils.buildAddressString(data.ProvName,data.CityName,data.DisName) +
									CommonUtils.trimNull(data.Address) +
									CommonUtils.trimNull(data.PoiName)
									,
					"", null, null,null);
			
			// The address saved against the CDP coordinates is the same string given to the
			// contact; with an empty postcode getContactAddr returns it unchanged.
			saveAddressAndLngLat(getContactAddr(CommonUtils.buildAddressString(data.ProvName,data.CityName,data.DisName) +
									 CommonUtils.trimNull(data.Address) +
									CommonUtils.trimNull(data.PoiName)
									,""),cdpPoint.getLng(),
					cdpPoint.getLat());
		} else {
			Point lppPoint = NavigateCdpLppHolder.getInstance(mContext)
					.getLpp();
			DetailPageFunctions.addContact(
					mContext,
					"",
					MainMenuActivity.getSelectCarName()
							+ " Position",
					CommonUtils.buildAddressString(mCarAddr1_State,
							mCarAddr2_City, mCarAddr3_Street), "", null, null,null);
			// Stores the car address under the LPP coordinates so the same address can later be
			// matched to that point.
			saveAddressAndLngLat(
					getContactAddr(CommonUtils.buildAddressString(mCarAddr1_State,
							mCarAddr2_City, mCarAddr3_Street) +CommonUtils.trimNull("")+CommonUtils.trimNull(""), ""), lppPoint.getLng(), lppPoint.getLat());
		}
 
	}
	
	/**
	 * Delegates to AddressGeoinfoManager, which keys the coordinates by the address string.
	 */
	private void saveAddressAndLngLat(String addressKey, String lng, String lat){
		AddressGeoinfoManager addrManager = AddressGeoinfoManager.getInstance(mContext);
		addrManager.saveLngLatAddress(lng, lat, addressKey);
	}
	/**
	 * Joins address and postcode with one space only when both are non-empty: ("Main St", "1000")
	 * gives "Main St 1000", ("Main St", "") gives "Main St", and an empty address gives ""
	 * whatever the postcode.
	 */
	private String getContactAddr(String addr, String postCode){
		String address = "";
		if(!CommonUtils.isEmpty(addr)&&!CommonUtils.isEmpty(postCode)){
			address = addr+" "+CommonUtils.trimNull(postCode);
		}else if(!CommonUtils.isEmpty(addr)){
			address = addr;
		}
		return address;
	}

	/** 分享位置 */
	public void shareLocation() {
		// Prefers the coordinates in the latest vehicle data and falls back to the cached LPP
		// point; the three address parts are whatever setTextDisplayLpp last stored.
		if (carDataManager.getVehicleData() != null) {
			
			DetailPageFunctions.getInstance(mContext).sharePoiToSocialNet(
					mCarName,
					carDataManager.getVehicleData().getVehicleLocation().getLongitude(), 
					carDataManager.getVehicleData().getVehicleLocation().getLatitude(),
					mCarAddr1_State, mCarAddr2_City, mCarAddr3_Street,"");
					 
		} else {
			Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext)
					.getLpp();
			DetailPageFunctions.getInstance(mContext).sharePoiToSocialNet(
					mCarName,
					LPP_Test_Point.getLng(), 
					LPP_Test_Point.getLat(),
					mCarAddr1_State, mCarAddr2_City, mCarAddr3_Street,"");
		}
	}

	/**
	 * Refreshes the manager reference, rewrites the LPP text, and centers the map on the vehicle
	 * location from the newly received data.
	 */
	public void notifiOcuDataReceived() {// 接受到OCU数据后被通知
		carDataManager = CarInfoStaticDataManager.getInstance(mContext);

		carDataManager.getVehicleData()
				.getVehicleLocation().getLongitude();
		carDataManager.getVehicleData()
				.getVehicleLocation().getLatitude();
		System.out.println("###!! aaaaaaaa");
		// Also sets isDisplayLpp, so a later addContact takes its LPP branch.
		setTextDisplayLpp();
		PoiInfo lppinInfo = new PoiInfo();
		if (sdkMapManager != null) {
			System.out.println("###!! bbbbbb");
			lppinInfo.setWgs84Pos(CommonUtils.converseToWgs84(carDataManager
							.getVehicleData().getVehicleLocation()
							.getLongitude(), carDataManager
							.getVehicleData().getVehicleLocation()
							.getLatitude()));
			sdkMapManager.moveTo(CommonUtils.converseToWgs84(carDataManager
							.getVehicleData().getVehicleLocation()
							.getLongitude(), carDataManager
							.getVehicleData().getVehicleLocation()
							.getLatitude()));
		} else {
			System.out.println("###!! ccccccc");
			Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(
					mContext).getLpp();
			lppinInfo.setWgs84Pos(CommonUtils.converseToWgs84(
					LPP_Test_Point.getLng(), LPP_Test_Point.getLat()));
			sdkMapManager.moveTo(CommonUtils.converseToWgs84(
					LPP_Test_Point.getLng(), LPP_Test_Point.getLat()));
		}

	}

	// 根据车辆信息初始化地图缩放级别
	/** 初始化地图缩放级别 */
	private void initMapZoomAndCenter() {
		// ocu,显示车辆位置
		if (AppUserManager.getInstance().isOcu() || MainMenuActivity.isDemoMode()) {
			// OCU accounts and demo mode try LPP first: with LPP and GPS the map fits both points,
			// with LPP only it centers on the car. Without LPP, or for other users, it centers on
			// CDP when GPS is on and falls back to the world view when GPS is off.
			if (CarInfoStaticDataManager.getInstance(mContext).isLppAvailable()) {
				setTextDisplayLpp();
				// 手机GPS打开
				if (CommonUtils.isGpsEnabled(mContext)) {
					// 新建LPP、CDP两个点 ，包含两个显示区域
					setMapContainCDPLPP();
				} else {
					// 设置车辆位置居中
					setMapLppCenter();
				}
			} else {
				setTextDisplayCdp();
				// 手机GPS打开
				if (CommonUtils.isGpsEnabled(mContext)) {

					// The cast requires this manager to have been built with a CarInfoMainActivity
					// context; any other context throws ClassCastException here.
					if (carDataManager.isCreateCarinfo()) {
						((CarInfoMainActivity) mContext)
								.showLPPErrorNotification();
					}

					// 将CDP坐标点设置为中心
					setMapCdpCenter();
				} else {

					if (carDataManager.isCreateCarinfo()) {
						((CarInfoMainActivity) mContext)
								.showCDPErrorNotification();
					}
					// 将地图设置为世界地图
					setMapWorldZoom();
				}
			}
		} else {

			// Accounts that are neither OCU nor demo use the same CDP-based steps as the branch
			// where LPP is unavailable.
			setTextDisplayCdp();
			// 手机GPS打开
			if (CommonUtils.isGpsEnabled(mContext)) {

				if (carDataManager.isCreateCarinfo()) {
					((CarInfoMainActivity) mContext)
							.showLPPErrorNotification();
				}

				// 将CDP坐标点设置为中心
				setMapCdpCenter();
			} else {

				if (carDataManager.isCreateCarinfo()) {
					((CarInfoMainActivity) mContext)
							.showCDPErrorNotification();
				}
				// 将地图设置为世界地图
				setMapWorldZoom();
			}
		}
	}

	/** 设置地图包含CDP,LPP两个点,包含两个显示区域 */
	public void setMapContainCDPLPP() { 
		// Moves both markers, then passes the two positions, CDP first and LPP second, to
		// setBestZoomAndPosition, which picks the zoom and center for them.
		Point CDPPoint = NavigateCdpLppHolder.getInstance(
				mContext).getCdp();
		Point LPPPoint = NavigateCdpLppHolder.getInstance(
				mContext).getLpp();
		 
		sdkMapManager.updateCdpPoi(new WGS84(CDPPoint.getLng(), CDPPoint
				.getLat()), CDPPoint.getDir());

		sdkMapManager
				.updateLppPoi(
						new WGS84(LPPPoint.getLng(), LPPPoint
								.getLat()),
						LPPPoint.getDir() + ""); 

		
		ArrayList<PoiInfo> tempArrayList = new ArrayList<PoiInfo>();
		PoiInfo cdpinInfo = new PoiInfo();
		cdpinInfo.setAutoGetLocation(true);
		cdpinInfo.setWgs84Pos(new WGS84(CDPPoint.getLng(), CDPPoint
				.getLat()));
		PoiInfo lppinInfo = new PoiInfo();
		lppinInfo.setAutoGetLocation(true);
		lppinInfo.setWgs84Pos(new WGS84(LPPPoint.getLng(), LPPPoint
				.getLat()));

		tempArrayList.add(cdpinInfo);
		tempArrayList.add(lppinInfo);

		sdkMapManager.setBestZoomAndPosition(tempArrayList);

	}

	/** 将地图设置为世界地图 */
	public void setMapWorldZoom() {
		// Updates both markers from converted coordinates, then moves the map to the CDP position
		// with an explicit second argument instead of the default zoom.
		Point CDPPoint = NavigateCdpLppHolder.getInstance(
				mContext).getCdp();
		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(
				mContext).getLpp();
		PoiInfo cdpinInfo = new PoiInfo();
		cdpinInfo.setAutoGetLocation(true);
		{
			cdpinInfo.setWgs84Pos(CommonUtils.converseToWgs84(CDPPoint
					.getLng(), CDPPoint.getLat()));
			sdkMapManager
					.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint
							.getLng(), CDPPoint.getLat()), CDPPoint
							.getDir());
			 
			sdkMapManager
					.updateLppPoi(CommonUtils
							.converseToWgs84(LPP_Test_Point.getLng(),
									LPP_Test_Point.getLat()),
							LPP_Test_Point.getDir());
		}

		sdkMapManager.moveTo(cdpinInfo.getWgs84Pos(),20); 
	}

	/** 将当前位置(CDP)设置为地图中心 */
	public void setMapCdpCenter() {
		// 将CDP坐标点设置为中心
		Point CDPPoint = NavigateCdpLppHolder.getInstance(
				mContext).getCdp();
		// Both markers are refreshed even though only CDP is centered, so the LPP marker also
		// matches the holder's latest point.
		sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(
				CDPPoint.getLng(), CDPPoint.getLat()), CDPPoint.getDir());

		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(
				mContext).getLpp();
		sdkMapManager.updateLppPoi(CommonUtils.converseToWgs84(
				LPP_Test_Point.getLng(), LPP_Test_Point.getLat()),
				LPP_Test_Point.getDir());
		PoiInfo cdpinInfo = new PoiInfo();
		cdpinInfo.setAutoGetLocation(true);
		cdpinInfo.setWgs84Pos(CommonUtils.converseToWgs84(
				CDPPoint.getLng(), CDPPoint.getLat()));
		// The zoom is reset before the move, so the map always lands on CDP at the default zoom,
		// whatever the user zoomed to before.
		sdkMapManager.setDefaultZoom();
		sdkMapManager.moveTo(cdpinInfo.getWgs84Pos());

	}

	/** 将车辆位置设置为地图中心 */
	public void setMapLppCenter() {
		// Mirror of setMapCdpCenter: updates both markers, resets the zoom, then centers on the
		// LPP point.
		Point CDPPoint = NavigateCdpLppHolder.getInstance(
				mContext).getCdp();
		sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(
				CDPPoint.getLng(), CDPPoint.getLat()), CDPPoint.getDir());

		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(
				mContext).getLpp();
		sdkMapManager.updateLppPoi(CommonUtils.converseToWgs84(
				LPP_Test_Point.getLng(), LPP_Test_Point.getLat()),
				LPP_Test_Point.getDir());

		PoiInfo lppinInfo = new PoiInfo();
		lppinInfo.setAutoGetLocation(true);
		lppinInfo.setWgs84Pos(CommonUtils.converseToWgs84(
				LPP_Test_Point.getLng(), LPP_Test_Point.getLat()));
		sdkMapManager.setDefaultZoom();
		sdkMapManager.moveTo(lppinInfo.getWgs84Pos());

	}

	/**
	 * Shows the current car name as the heading and the car address from CarInfoStaticDataManager,
	 * or the placeholder when no address is available.
	 */
	private void setTextDisplayLpp() {
		NavigateCdpLppHolder.getInstance(
				mContext).getLpp();
 
		this.currentPosition_tv.setText(AppUserManager.getInstance()
				.getCurrCarName());
		
		if(carDataManager.isAddrAvailable())
		{
			//初始化车辆地址,可能为空
			this.mCarAddr1_State = CommonUtils.trimNull(carDataManager.getmCarAddr1_State());
			this.mCarAddr2_City = CommonUtils.trimNull(carDataManager.getmCarAddr2_City());
			// Street and the extra part are joined with no separator: "Main St" and "12" give
			// "Main St12".
			this.mCarAddr3_Street = CommonUtils.trimNull(carDataManager.getmCarAddr3_Street()) + CommonUtils.trimNull(carDataManager.getmCarAddr_Other());

			this.addr1_State_tv.setText(this.mCarAddr1_State);
			this.addr2_City_tv.setText(this.mCarAddr2_City);
			this.addr3_Street_tv.setText(this.mCarAddr3_Street);

		}
		else
		{
			setTextNoAddress();
		}

		// Distance and direction are only computed in setTextDisplayCdp, so they are hidden while
		// the car's own point is described.
		direction_iv.setVisibility(View.INVISIBLE);
		distance_tv.setVisibility(View.INVISIBLE);

		// 显示车辆具体位置
		isDisplayLpp = true;
		isDisplayCdp = false;
	}

	/**
	 * Fills the address from the map's location data for the phone; with data present, an empty
	 * field leaves that view's earlier text in place rather than clearing it.
	 */
	private void setTextDisplayCdp() {
		NILocationData data = sdkMapManager.getCdpLocationData();
		if( data != null) {
			if(!CommonUtils.isEmpty(data.ProvName))
			{
				addr1_State_tv.setText(data.ProvName);
			}
			if(!CommonUtils.isEmpty(data.CityName))
			{
				addr2_City_tv.setText(data.CityName);
			}
			if(!CommonUtils.isEmpty(data.DisName))
			{
				// The street line is only written when a district name exists: district "D" and
				// address "A" give "D A", and an address with no district writes nothing.
				String addrString = data.DisName;
				if(!CommonUtils.isEmpty(data.Address))
				{
					addrString += " "+data.Address;
				}
				addr3_Street_tv.setText(addrString);
			}

		} else {
			setTextNoAddress();
		}
		currentPosition_tv.setText(mContext.getText(R.string.txt_cnt_carinfo_location_details_260));
		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(
				mContext).getLpp();

		// 有LPP时按车辆最新位置计算距离方向，否则按缓存的LPP计算
		if (carDataManager.isLppAvailable()) {
			// 设置距离、方向
			distance_tv.setText(NavigateStaticData.getInstance(mContext)
					.getPoiDistance_OfCDP(carDataManager
							.getVehicleData().getVehicleLocation()
							.getLongitude(), carDataManager
							.getVehicleData().getVehicleLocation()
							.getLatitude()));

			this.direction_iv.setImageResource(NavigateStaticData.getInstance(mContext)
					.getPoiDirectionRES_OfCDP(carDataManager
							.getVehicleData().getVehicleLocation()
							.getLongitude(), carDataManager
							.getVehicleData().getVehicleLocation()
							.getLatitude()));
		} else {
			// 设置距离、方向
			distance_tv.setText(NavigateStaticData.getInstance(mContext).getPoiDistance_OfCDP(
					LPP_Test_Point.getLng(), LPP_Test_Point.getLat()));

			this.direction_iv.setImageResource(NavigateStaticData.getInstance(mContext)
					.getPoiDirectionRES_OfCDP(LPP_Test_Point.getLng(),
							LPP_Test_Point.getLat()));
		}

		// Made visible again because setTextDisplayLpp hides both views.
		distance_tv.setVisibility(View.VISIBLE);

		direction_iv.setVisibility(View.VISIBLE);

		isDisplayLpp = false;
		isDisplayCdp = true;
	}

	/**
	 * Builds a nearby POI search around CDP with a 10000 radius, an empty keyword, and order and
	 * sort type 2, starting at page 0; the reply is handled by InitialPoiListener.
	 */
	private void getInitialPois() {

		NavigateCdpLppHolder holder = NavigateCdpLppHolder.getInstance(mContext);
		Point cdp = holder.getCdp();

		NISearchPoiRequest searchPoiRequest = new NISearchPoiRequest();
		NISearchPoiRequestData data = new NISearchPoiRequestData();
		data.setRadius(10000);
		data.setKeyword("");

		// SOP2 builds request 0 entries of one list and 20 of the other; other builds request 10
		// of each.
		if (AppInfo.isVersionSop2()) {
			data.setVwPageSize(0);
			data.setNavPageSize(20);
		} else {
			data.setVwPageSize(10);
			data.setNavPageSize(10);
		}

		data.setOrderby(2);
		// The position string has the form POINT(lng lat); when no CDP exists the request goes out
		// with no position or coordinates set.
		if (cdp != null) {
			String currentPos = "" + "POINT(" + holder.getCdp().getLng() + " "
					+ holder.getCdp().getLat() + ")";
			data.setCurrentPos(currentPos);
			data.setLat(cdp.getLat());
			data.setLon(cdp.getLng());
		}
		data.setSorttype(2);
		data.setPage(0);

		searchPoiRequest.setData(data);

		NIPoiSharingService.getInstance().search(searchPoiRequest,
				new InitialPoiListener());
	}

	/**
	 * Clears the existing POI markers, then adds one animated marker per POI when the list has 20
	 * or fewer entries.
	 */
	private void setMapPopularPOIs(ArrayList<NINaviPoi> webPoiList) {
		if (!hasShowInitialPois) {
			// 清空Poi标注
			sdkMapManager.clearPois();
			System.out.println("###@@ webPoiList size "+webPoiList.size());
			if (webPoiList != null) {
				// POIs are only shown when there are at most 20
				ArrayList<PoiInfo> tempPointArrayList = new ArrayList<PoiInfo>();
				// A list of 21 entries leaves the map cleared with no markers, and
				// hasShowInitialPois still becomes true, so no retry happens until
				// getmLocationTabView resets it.
				if (webPoiList.size() <= 20) {
					for (int i = 0; i < webPoiList.size(); i++) {

						// 将NINaviPoi转换成PoiInfo
						PoiInfo temPoint = NavigateStaticData
								.conversToPoiInfo(webPoiList.get(i));
						CommonUtils.println("#### temPoint lng "
								+ temPoint.getWgs84Pos().longitude);
						CommonUtils.println("#### temPoint lat "
								+ temPoint.getWgs84Pos().latitude);
						temPoint.setTitle(webPoiList.get(i).getPoiName()
								);
						temPoint.setDescribe(
								CommonUtils.buildAddressString(webPoiList.get(i).getProvinceName(), 
											webPoiList.get(i).getCityName(),
											webPoiList.get(i).getRegionName()));

						temPoint.setIcon(CategoryPlistReader
								.getInstance(mContext)
								.getBitMapByVWIDString_alpha(
										webPoiList.get(i).getCategory()));
						// Each marker gets POI type 1, and its full address is set to the same
						// province, city and region text as its description.
						temPoint.setPoiType(1);
						temPoint.allAddr=temPoint.getDescribe();

						tempPointArrayList.add(temPoint);
						sdkMapManager.addPoiWithAnimation(temPoint);

					}

				}
				hasShowInitialPois = true;
			}
		}
	}

	/**
	 * Only a response with RESULT_CODE_OK whose payload is an NISearchPoiResponse with
	 * NISearchPoiResponseData and a non-null POI list reaches setMapPopularPOIs; every other reply
	 * is dropped silently.
	 */
	private class InitialPoiListener extends NetBaseListener {

		@Override
		public void onCallback(NetBaseResponse response) {
			if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
				Object obj = response.getResponse();
				NISearchPoiResponse searchPoiResponse = null;
				if (obj != null && response.getResponse() instanceof NISearchPoiResponse) {
					searchPoiResponse = (NISearchPoiResponse) response
							.getResponse();
					NISearchPoiResponseData resultData = null;
					if (searchPoiResponse.getData() != null && searchPoiResponse.getData() instanceof NISearchPoiResponseData) {
						resultData = searchPoiResponse.getData();
						ArrayList<NINaviPoi> templist = new ArrayList<NINaviPoi>();

						if (resultData.getPoiList() != null) {
							System.out.println("@@ webPoiList total "+resultData.getTotal());
							for (int i = 0; i < resultData.getPoiList().size(); i++) {
								if(resultData.getPoiList().get(i).getPoi().getKind()!=null){
									String kindString =
											resultData.getPoiList().get(i).getPoi().getKind();
									// POIs of kind "AC01", "AC02" or "AC03" get the category
									// "GovCom_09" before conversion, which is the value
									// CategoryPlistReader uses to pick their icon.
									if("AC01".equals(kindString)
											||"AC02".equals(kindString)
											||"AC03".equals(kindString)){
										resultData.getPoiList().get(i).getPoi().setCategory("GovCom_09");
									}
								}
								// Entries without a POI object are left out of the list passed on.
								if(resultData.getPoiList().get(i).getPoi()!=null){
									templist.add(resultData.getPoiList().get(i).getPoi());
								}
								
							}
							// 把返回Poi信息，生成对应的标注点
							setMapPopularPOIs(templist);
						}

					}
				}
			}
		}

	}

	/**
	 * Item 0 and any unknown index store app type 0 and SDK type 0; item 1 stores app type 1 and
	 * SDK type 2. Every case closes the dialog.
	 */
	public class MapViewListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0: // 自驾地图
				sdkMapManager.setMapType(0);
				NavigateStaticData
						.setAppMapType(0);
				dialog.dismiss();
				break;
			case 1:// 卫星地图
				sdkMapManager.setMapType(2);
				NavigateStaticData
						.setAppMapType(1);
				dialog.dismiss();
				break;
			default:
				sdkMapManager.setMapType(0);
				NavigateStaticData
						.setAppMapType(0);
				dialog.dismiss();
				break;
			}
		}
	}

	// ////////////////////////////////Callback///////////////////////////////////////////////////////////////////////

	private boolean isFirstGetLocation = true;
	/**
	 * Stores each fix that passes checkGpsPoint as the new CDP point; the marker is redrawn only
	 * when checkGpsChange reports a change from the previous fix.
	 */
	public void onReceiveLocation(NILocationInfo location) {

		System.out.println("3### location "+location.dir);

		// get location
		boolean isGpsAvailable = CommonUtils.checkGpsPoint(
				location.lon, location.lat);
		if (isGpsAvailable) {
			NavigateCdpLppHolder.getInstance(mContext).setCdp(
					String.valueOf(location.lon),
					String.valueOf(location.lat), location.dir);
			Point CDPPoint = NavigateCdpLppHolder.getInstance(
					mContext).getCdp();

			WGS84 wgs84 = new WGS84(CDPPoint.getLng(),
					CDPPoint.getLat());

			// The previous fix lives in static fields of NavigateStaticData, so it is shared with
			// any other code that reads or writes them.
			if (CommonUtils.checkGpsChange(
					CommonUtils.toDouble(CDPPoint.getLng()),
					CommonUtils.toDouble(CDPPoint.getLat()),
					NavigateStaticData.CDPLngOld,
					NavigateStaticData.CDPLatOld)) {
				sdkMapManager.updateCdpPoi(wgs84, location.dir);
				sdkMapManager.refreshMap();
			}

			// Saved after the comparison, so the next fix is measured against this one; invalid
			// fixes leave both the CDP point and the saved fix unchanged.
			NavigateStaticData.CDPLatOld = location.lat;
			NavigateStaticData.CDPLngOld = location.lon;
		}
	}

	public void onLocationFailed() {
	}

	public void onLocationDisabled() {
	}

	/**
	 * Redraws the LPP marker whenever vehicle status arrives: with LPP available from the new
	 * data, otherwise from the cached point; on failure or ignore, from the point passed in.
	 */
	private class VehiclePositionListener implements VehicleStateListener{

		@Override
		public void onSuccess(NIGetRecentVehicleStatusDataResponseData data) {
		
			if(carDataManager.isLppAvailable())
			{	
				String lng = data.getVehicleLocation().getLongitude();
				String lat = data.getVehicleLocation().getLatitude();
				String dirString = data.getVehicleLocation().getCourse();
				
				sdkMapManager.updateLppPoi(new WGS84(lng, lat), dirString);
				sdkMapManager.refreshMap();
			}
			else
			{
				Point OldLpp = NavigateCdpLppHolder.getInstance(
						mContext).getLpp();
				
				sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp
						.getLat()), OldLpp.getDir());
				sdkMapManager.refreshMap();
			}
				
		}

		@Override
		public void onFail(Point OldLpp) {
		 
			sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp
					.getLat()), OldLpp.getDir());
			sdkMapManager.refreshMap();
		}

		@Override
		public void onIgonre(Point OldLpp) {
			 
			sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp
					.getLat()), OldLpp.getDir());
			sdkMapManager.refreshMap();
		}
		
		
	}
	
	/**
	 * Ignores the strings passed in; setCarHasAddress re-reads the address from
	 * CarInfoStaticDataManager, and only while the LPP text is shown.
	 */
	private class VehicleAddrListener implements VehicleAddressListener{
		 
		@Override
		public void onSuccess(String state, String city, String Street,
				String all) {
			setCarHasAddress();
		}
		 
	}
	
	 
}
