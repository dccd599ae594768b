/*
 * Lets the user pick a Home or Work favorite by panning an AMap map under a fixed center pin. The
 * camera's resting target becomes the saved coordinate, and reverse geocoding turns it into the
 * address line. onCreate reads the intent extras, builds the views, wires the listeners and sets
 * up the map. When no coordinates were passed, the first successful location fix centers the map
 * on the user. Saving writes the point to per-user preference keys and to a list of NIFavoritePoi
 * stored under the user id, replacing any entry of the same kind (0 Home, 1 Work), then posts a
 * route event and closes; deleting clears the same data after a confirmation dialog.
 */
package com.brivebex.vzt.library.ui.act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.bean.DestinationAddress;
import com.qualatra.common.database.SharedPreferenceManager;
import com.brivebex.vzt.library.dialog.EditFavoriteDialog;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.mapManages.CalendarSearchManage;
import com.brivebex.vzt.library.mapManages.InputTipTask;
import com.brivebex.vzt.library.mapManages.LocateManage;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加收藏夹,编辑收藏夹地址,添加编辑收藏夹位置
 */
public class EditFavoriteActivity extends FragmentActivity implements
		AMap.OnCameraChangeListener, AMapLocationListener, EditFavoriteDialog.OnDialogOKListener, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
	public static final String TAG = EditFavoriteActivity.class.getSimpleName();
	public ImageView ivBack;
	ImageView ivFavoriteType;
	public ImageView markerForNewArea;
	private VztBaseDialog confirmDia;
	/**
	 * Set from the camera target in onCameraChangeFinish and read when saving; they stay 0.0 until
	 * the first camera move settles.
	 */
	public double latitude, longitude;
	public TextView tvFavoriteTitle, tvSave, tvCancel;
	ImageButton btnEditFavorite, btnMapMyLocation;
	RelativeLayout customRela;
	public TextView tvAddress,tvName;
	/**
	 * From the "isHome" extra, false by default, so a missing extra means Work mode; it picks the
	 * keys, labels, icons and type code.
	 */
	public boolean isHome;
	EditFavoriteDialog editFavoriteDialog;
	public CalendarSearchManage mCalendarSearchManage;
	private LocateManage mLocateManage;
	public AMapLocation mAMapLocation;
	/**
	 * When true, reverse-geocode results update the address line and the save button, and the
	 * my-location button jumps the camera instead of animating it.
	 */
	public boolean isChangeListener = true;
	/**
	 * Set when an "area" extra is given, so the first reverse-geocode result does not overwrite
	 * that address; cleared after skipping one result.
	 */
	boolean isInitAddress = false;
	// 当前位置

	public LatLng mCurrentLatLng;
	private VztBaseDialog.OnCloseListener confirmListener;
	SharedPreferenceManager sharedPreferenceManager;
	public AMap aMap;
	MapView mMapView;
	View view;

	/**
	 * Last settled camera target, also kept as JSON under the preference
	 * "mFavoriScreenCenterLatLng".
	 */
	public LatLng mScreenCenterLatLng;

	// 为0时，反向地理编码的结果写入地址栏
	int type = -1;
	/**
	 * Index 1 of the DisplayUtils array is used as height and index 0 as width.
	 */
	public int screenHeight;

	public int screenWidth;
	/**
	 * The current user's id; it is both the preference key of the favorites list and the prefix of
	 * the Home/Work keys.
	 */
	public String FAVORITE_OR_WORK;
	private int LOCATION_CODE = 1;
	/**
	 * A non-null latitude extra marks an existing favorite: the delete button is shown and the
	 * first location fix does not recenter the map.
	 */
	String latitudeStr = null;
	String longitudeStr = null;
	/**
	 * Custom label; null or empty means the default Home/Work string, and OnDialogOK replaces it.
	 */
	String name = null;

	/**
	 * Guards onLocationChanged so the automatic centering runs only for the first fix.
	 */
	boolean isFrist = false;
	/**
	 * Extras are read before initView because it uses isHome, name and the coordinates;
	 * MapView.onCreate must run before initView calls getMap, and initListener needs the views
	 * initView finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vzt_cn_a_fragment_favorite_edit);
		isHome = getIntent().getBooleanExtra("isHome", false);
		latitudeStr = getIntent().getStringExtra("latitude");
		longitudeStr = getIntent().getStringExtra("longitude");
		name = getIntent().getStringExtra("name");
		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);// 此方法必须重写

		FAVORITE_OR_WORK = AppUserManager.getInstance().getVWId();
		mCalendarSearchManage = CalendarSearchManage.getInstance();
		// Set up before initView, which writes calendarStr on this shared manager.
		mCalendarSearchManage.initSearch(this);

		initView();
		initListener();
		onMainMapReady();
		setGoogleMapType();
	}

	/**
	 * Finds the views, locks rotation and tilt, picks Home or Work labels and pins, and moves the
	 * camera to any passed coordinates.
	 */
	private void initView() {
		screenHeight = DisplayUtils.getScreenHeight(this)[1];
		screenWidth = DisplayUtils.getScreenHeight(this)[0];
		aMap = mMapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止转动
		aMap.getUiSettings().setTiltGesturesEnabled(false); // 禁止倾斜
		// Raises the map logo 110dp plus 5 pixels above the bottom edge.
		aMap.getUiSettings().setLogoBottomMargin(DisplayUtils.dip2px(this, 110)+5);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		String area = getIntent().getStringExtra("area");
		// A passed "area" is shown at once, and isInitAddress protects it from the first geocode
		// result.
		if (area != null) {
			isInitAddress = true;
			tvAddress.setText(area);
		}
		btnMapMyLocation = (ImageButton) findViewById(R.id.btnMapMyLocation);
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvFavoriteTitle = (TextView) findViewById(R.id.tvFavoriteTitle);
		ivFavoriteType = (ImageView) findViewById(R.id.ivFavoriteType);
		markerForNewArea = (ImageView) findViewById(R.id.markerForNewArea);
		customRela = (RelativeLayout) findViewById(R.id.simple_rela);
		btnEditFavorite = (ImageButton) findViewById(R.id.btnEditFavorite);
		if (isHome) {
			if(name==null){
				tvFavoriteTitle.setText(getString(R.string.Home));
			}else {
				tvFavoriteTitle.setText(name);
			}
			// calendarStr always gets the default Home label, even when a custom name is shown as
			// the title.
			mCalendarSearchManage.calendarStr = getString(R.string.Home);
			markerForNewArea.setBackgroundResource(R.drawable.a_icn_pin_home_01);
			ivFavoriteType.setBackgroundResource(R.drawable.a_icn_home);
		} else {
			if(name==null){
				tvFavoriteTitle.setText(getString(R.string.Work));
			}else {
				tvFavoriteTitle.setText(name);
			}
			mCalendarSearchManage.calendarStr = getString(R.string.Work);
			markerForNewArea.setBackgroundResource(R.drawable.a_icn_pin_work_01);
			ivFavoriteType.setBackgroundResource(R.drawable.a_icn_work);
		}
		// These boxed locals shadow the latitude/longitude fields; parseDouble throws
		// NumberFormatException on a malformed extra.
		Double latitude = null;
		Double longitude = null;
		if(	latitudeStr != null) {
			latitude = Double.parseDouble(latitudeStr);
		}
		if (longitudeStr != null){
			longitude= Double.parseDouble(longitudeStr);
		}
		// The camera moves only when both extras exist; that move ends in onCameraChangeFinish,
		// which sets the fields and starts geocoding.
		if (latitudeStr != null && longitudeStr != null) {
			LatLng latLng = new LatLng(latitude, longitude);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
		}
	}
	
	private void initListener() {
		sharedPreferenceManager = new SharedPreferenceManager(this);
		aMap.setOnCameraChangeListener(this);
		mLocateManage = LocateManage.getInstance();
		// This activity is passed as the location listener, so fixes arrive in onLocationChanged.
		mLocateManage.setupLocationStyle(this, aMap, this);
		btnMapMyLocation.setOnClickListener(this);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the stored favorites list; an empty string starts a new list.
				String favoriteStr = (String) SharedPreferencesHelper.getInstance().getSharedPreference(FAVORITE_OR_WORK, "");
				List<NIFavoritePoi> list;
				if (TextUtils.isEmpty(favoriteStr))
					list = new ArrayList<>();
				else
					list = new Gson().fromJson(favoriteStr, new TypeToken<List<NIFavoritePoi>>(){}.getType());
				// Local type code, 1 Work and 0 Home, which shadows the field type; it matches
				// getIsFavorite on stored entries.
				int type = 1;
				if (isHome) {
					type = 0;
					if(TextUtils.isEmpty(name)){
						// Keys are the user id plus kind plus field, e.g. id "u1" gives
						// "u1Homename", "u1Homelatitude", "u1Homelongitude" and "u1Homearea".
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Home") + "name", getString(R.string.Home));
					}else {
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Home") + "name", name);
					}
					// Stores the field value as a decimal string, "0.0" if the camera has not
					// settled yet.
					sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Home") + "latitude", latitude + "");
					sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Home") + "longitude", longitude + "");
					sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Home") + "area", tvAddress.getText().toString().trim());
					sharedPreferenceManager.commit();

					// The posted event carries the default label, the custom name if any, and the
					// chosen point as the route end.
					Main.ShowRouteEvent event =  new Main.ShowRouteEvent();
					event.calendarStr = getString(R.string.Home);
					if(!TextUtils.isEmpty(name)) {
						event.name = name;
					}
					event.end = new LatLonPoint(latitude, longitude);

					EventBus.getDefault().post(event);


				} else {
					if(TextUtils.isEmpty(name)){
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Work") + "name", getString(R.string.Work));
					}else {
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Work") + "name", name);
					}
					sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Work") + "latitude", latitude + "");
					sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Work") + "longitude", longitude + "");
					sharedPreferenceManager.putString(FAVORITE_OR_WORK+("Work") + "area", tvAddress.getText().toString().trim());
					sharedPreferenceManager.commit();

					Main.ShowRouteEvent event =  new Main.ShowRouteEvent();
					event.calendarStr = getString(R.string.Work);
					if(!TextUtils.isEmpty(name)) {
						event.name = name;
					}
					event.end = new LatLonPoint(latitude, longitude);
					EventBus.getDefault().post(event);
				}

				//如果已经存在同类型的收藏就先删除，再插入新的
				if(list.size() > 0){
					// Walks backward so that a removal does not shift entries still to be visited;
					// [Home, Work, Home] with type 0 removes index 2, then index 0, leaving
					// [Work].
					for(int a = list.size() - 1 ; a >= 0 ; --a){
						if(list.get(a).getIsFavorite() ==  type){
							list.remove(a);
						}
					}
				}

				NIFavoritePoi niFavoritePoiBean = new NIFavoritePoi();
				NINaviPoi poiDetailBean = new NINaviPoi();

				// Coordinates are narrowed to float for the bean, which keeps about seven
				// significant digits.
				poiDetailBean.setLon((float) longitude);
				poiDetailBean.setLat((float) latitude);
				poiDetailBean.setPoiName(tvFavoriteTitle.getText().toString().trim());
				poiDetailBean.setAddress(tvAddress.getText().toString().trim());
				poiDetailBean.setCreateTime(new Date());
				niFavoritePoiBean.setIsFavorite(type);
				LogUtils.eInfo("test",type+",, type ,,,");
                niFavoritePoiBean.setPoi(poiDetailBean);

                list.add(niFavoritePoiBean);

				// Writes the list back, now holding exactly one entry of this kind plus the other
				// entries.
				SharedPreferencesHelper.getInstance().put(FAVORITE_OR_WORK, list);

				finish();
			}
		});
		btnEditFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built and shown on each click, then its labels and input are
				// filled.
				editFavoriteDialog = new EditFavoriteDialog(EditFavoriteActivity.this);
				editFavoriteDialog.show();

				if (isHome) {
					editFavoriteDialog.tvInputLabel.setText(getString(R.string.home_name));
					if(name==null){
						editFavoriteDialog.tvDialogHeadline.setText(getString(R.string.TM_Label_Edit) + "  " + getString(R.string.Home));
					}else {
						editFavoriteDialog.tvDialogHeadline.setText(getString(R.string.TM_Label_Edit) + "  " + name);
					}
				} else {
					editFavoriteDialog.tvInputLabel.setText(getString(R.string.work_name));
					if(name==null){
						editFavoriteDialog.tvDialogHeadline.setText(getString(R.string.TM_Label_Edit) + "  " + getString(R.string.Work));
					}else {
						editFavoriteDialog.tvDialogHeadline.setText(getString(R.string.TM_Label_Edit) + "  " + name);
					}
				}
				editFavoriteDialog.textInput.setText(tvFavoriteTitle.getText().toString().trim());
				// Prefills the input with the current title and puts the cursor at its end.
				editFavoriteDialog.textInput.setSelection(tvFavoriteTitle.getText().toString().length());
				editFavoriteDialog.setOnDialogOKListener(EditFavoriteActivity.this);
				CommonUtil.setEditTextInhibitInputSpeChat(editFavoriteDialog.textInput);

				// Delete is offered only when an existing favorite was passed in.
				if (latitudeStr != null) {
					editFavoriteDialog.btnDialogDelete.setVisibility(View.VISIBLE);
				}else{
					editFavoriteDialog.btnDialogDelete.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Permission is checked on every resume; the dialog's OK button opens the app settings screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		if (!AndroidUtils.isHasLocationPermission(this)) {
		ShowLocationDialog(new VztBaseDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, int viewId) {
				if (viewId == R.id.btnDialogOk_dealer) {
					AndroidUtils.openAppSettingsScreen(EditFavoriteActivity.this);
					dialog.dismiss();
				} else if (viewId == R.id.btnDialog_cancel_dealer) {

					dialog.dismiss();
				}
			}
		}, R.string.Error_PopupTitle_GeoCDPosition, R.string.vzt_Error_Popup_GeoCDPositionSecure_Android);
	}
	}

	/**
	 * MapView needs each lifecycle call forwarded to it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	/**
	 * Stores the settled target as the chosen point, persists it, and starts a reverse geocode
	 * whose result arrives in onRegeocodeSearched.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if (cameraPosition != null) {

			latitude = cameraPosition.target.latitude; // 维度
			longitude = cameraPosition.target.longitude;

			mScreenCenterLatLng = cameraPosition.target;
			SharedPreferencesHelper.getInstance().put("mFavoriScreenCenterLatLng", new Gson().toJson(mScreenCenterLatLng));
			InputTipTask.getGeocodeSearch(new LatLonPoint(mScreenCenterLatLng.latitude, mScreenCenterLatLng.longitude), this,this);
		} else {

			// With no position, the last saved center is restored and the saved city is cleared.
			String mScreenCenterLatLngJson = (String) SharedPreferencesHelper.getInstance().getSharedPreference("mFavoriScreenCenterLatLng", "");
			mScreenCenterLatLng = new Gson().fromJson(mScreenCenterLatLngJson, LatLng.class);
			SharedPreferencesHelper.getInstance().put("edit_save_search_Ctiy","");
		}
	}

	/**
	 * Styles the location dot with a custom icon and transparent circle, hides the built-in
	 * controls, and moves the map center up for the bottom panel.
	 */
	protected void onMainMapReady() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationType(5).myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icn_cdp_positon))
				.radiusFillColor(Config.STROKE_COLOR);// 设置圆形的填充颜色
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		// Replaces the Config.STROKE_COLOR fill set above with a transparent one.
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15.f));
		int[] screenHeight = DisplayUtils.getScreenHeight(this);
		// E.g. a 1080x1920 screen with x100 = 200px puts the center at (540, 860).
		aMap.setPointToCenter(screenHeight[0] / 2, (int) ((screenHeight[1] - getResources().getDimension(R.dimen.x100)) / 2));
	}

	/**
	 * Stores each successful fix and publishes it to AppUserManager; the first fix for a new
	 * favorite fills the address and centers the map.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

			mAMapLocation = aMapLocation;
			if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				mCurrentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
				AppUserManager.getInstance().setCurrentLatLng(mCurrentLatLng);
				if (!isFrist && latitudeStr == null) {
					location();
					new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
					isFrist = true;
					// Reuses the my-location button handler, which moves the camera to
					// mAMapLocation.
					onClick(btnMapMyLocation);
				}
			}
		}
	}

	/**
	 * The new label replaces name, so saving stores it and the delete dialog shows it.
	 */
	@Override
	public void OnDialogOK() {
		name = editFavoriteDialog.textInput.getText().toString().trim();
		tvFavoriteTitle.setText(name);
	}

	/**
	 * Asks for confirmation; on OK it blanks the Home/Work keys, removes list entries of this
	 * kind, asks the main screen to reinitialize and closes.
	 */
	@Override
	public void OnDelete() {
		confirmListener = new VztBaseDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, int viewId) {
				if (viewId == R.id.btnDialogOk) {

					confirmDia.dismiss();

					int type = 1;
					if (isHome) {
						type = 0;
						// Keys are overwritten with empty strings, not removed.
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Homename", "");
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Homelatitude", "");
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Homelongitude", "");
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Homearea", "");
						sharedPreferenceManager.commit();
					} else {
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Workname", "");
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Worklatitude", "");
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Worklongitude", "");
						sharedPreferenceManager.putString(FAVORITE_OR_WORK+"Workarea", "");
						sharedPreferenceManager.commit();
					}


					//如果已经存在我们的HOMe/work就删除掉
                    String favoriteStr = (String) SharedPreferencesHelper.getInstance().getSharedPreference(FAVORITE_OR_WORK, "");
                    // An empty stored string means there is nothing to remove.
                    if(!"".equals(favoriteStr)){
                        List<NIFavoritePoi> list = new Gson().fromJson(favoriteStr, new TypeToken<List<NIFavoritePoi>>(){}.getType());
                        if(list != null && !list.isEmpty()){

                            for(int a = list.size() - 1;a >= 0;a--){
                                if(list.get(a).getIsFavorite() == type){
                                    list.remove(a);
                                }
                            }
                            SharedPreferencesHelper.getInstance().put(FAVORITE_OR_WORK, list);
                        }
                    }
					EventBus.getDefault().post(new Main.InitMainActivityEvent());
					finish();
				} else if (viewId == R.id.btnDialogCancel) {

					confirmDia.dismiss();
				}
			}
		};

		confirmDia = ShowDialog.showDialog(this, R.layout.vzt_cn_confirm_dialog);
		TextView tvDialogHeadline = (TextView) confirmDia.findViewById(R.id.tvDialogHeadline);
		TextView tvDialogInfoMessage = (TextView) confirmDia.findViewById(R.id.tvDialogInfoMessage);
		if (isHome) {
			tvDialogHeadline.setText(getString(R.string.str_delete) + "  "+ (TextUtils.isEmpty(name) ? getString(R.string.Home) : name));
		} else {
			tvDialogHeadline.setText(getString(R.string.str_delete) + "  "+ (TextUtils.isEmpty(name) ? getString(R.string.Work) : name));
		}
		tvDialogInfoMessage.setText(getResources().getString(R.string.Confirm_Delete_Work));
		confirmDia.setViewListener(confirmListener, R.id.btnDialogOk,R.id.btnDialogCancel);
		// Stretches the confirmation dialog to the full screen width.
		WindowManager.LayoutParams lp = confirmDia.getWindow().getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		lp.width = d.widthPixels; // 屏幕的宽度
		confirmDia.getWindow().setAttributes(lp);
		confirmDia.show();

	}
	/**
	 * For "zh-CN" the formatted location address is shown as is; in other languages an address
	 * with Chinese characters shows a loading text and is re-fetched by reverse geocoding.
	 */
	public void location() {
		if ("zh-CN".equals(CommonUtil.getLanguage())) {
			tvAddress.setText(AddressUtils.getFormattedAddress(mAMapLocation));
		} else {
			String poiName = AddressUtils.getFormattedAddress(mAMapLocation);
			boolean containChinese = AddressUtils.isContainChinese(poiName);
			if (!containChinese) {
				tvAddress.setText(AddressUtils.getFormattedAddress(mAMapLocation));
			} else {
				tvAddress.setText(CommonUtil.getResourcesString(this,R.string.Splitview_Text_Address_Loading));
				// type 0 makes onRegeocodeSearched write the DestinationAddress form into the
				// address line; type stays 0 afterwards, so later results also take that branch.
				type = 0;
				InputTipTask.getGeocodeSearch(new LatLonPoint(mAMapLocation.getLatitude(),mAMapLocation.getLongitude()), this,this);
			}
		}
	}

	/**
	 * Only the my-location button is handled; with a fix it fills the address and recenters,
	 * otherwise it explains why no location is available.
	 */
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.btnMapMyLocation) {
			if (mAMapLocation != null) {

				if (isChangeListener) {

					location();
					CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(),
							mAMapLocation.getLongitude()), 15);
					aMap.moveCamera(mCameraUpdate);
				} else {
					// Animates to the fix but keeps the current zoom.
					CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(mAMapLocation.getLatitude(),mAMapLocation.getLongitude())); // 改变可视区域的经纬度位置
					aMap.animateCamera(cameraUpdate);
				}
			}else {
				// Missing permission leads to the app settings screen; permission granted but
				// location off leads to the location source settings.
				if (!AndroidUtils.isHasLocationPermission(this)) {
					ShowLocationDialog(new VztBaseDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, int viewId) {
							if (viewId == R.id.btnDialogOk_dealer) {
								AndroidUtils.openAppSettingsScreen(EditFavoriteActivity.this);
								dialog.dismiss();
							} else if (viewId == R.id.btnDialog_cancel_dealer) {
								dialog.dismiss();
							}
						}
					}, R.string.Error_PopupTitle_GeoCDPosition, R.string.vzt_Error_Popup_GeoCDPositionSecure_Android);
				} else if (!AndroidUtils.isHasLocation(this)){
					ShowLocationDialog(new VztBaseDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, int viewId) {
							if (viewId == R.id.btnDialogOk_dealer) {
								AndroidUtils.openLocationSourceSettings(EditFavoriteActivity.this);
								dialog.dismiss();
							} else if (viewId == R.id.btnDialog_cancel_dealer) {
								dialog.dismiss();
							}
						}
					}, R.string.Error_PopupTitle_GeoCDPosition, R.string.vzt_Error_Popup_GeoCDPositionSecure_Android);
				}
			}

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles request code 4 returning result 9 with a "FavoritePoiBean" parcelable: the
		// search text, camera and address line take its name, point and address.
		if (requestCode == 4
				&& resultCode == 9) {
			isChangeListener = true;
			mCalendarSearchManage.mEt_searchTextInput.clearFocus();
			NIFavoritePoi favoritePoiBean = data.getParcelableExtra("FavoritePoiBean");
			LatLng latLng = new LatLng(favoritePoiBean.getPoi().getLat(),favoritePoiBean.getPoi().getLon());
			mCalendarSearchManage.setSearchInputText(favoritePoiBean.getPoi().getPoiName());
			CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
			aMap.moveCamera(mCameraUpdate);

			tvAddress.setText(favoritePoiBean.getPoi().getAddress());
			markerForNewArea.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Starts the given activity class for a result with the given request code.
	 */
	public void startActivityForResult(Class<?> classId,int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this,classId);
		startActivityForResult(intent,requestCode);
	}

	/**
	 * Reads the map presentation preference (default 1); hybrid and satellite both pick satellite
	 * tiles, and any other value picks normal tiles.
	 */
	private void setGoogleMapType() {
		int mapPresentationType = (int) SharedPreferencesHelper.getInstance().
				getSharedPreference(getString(R.string.pref_map_presentation_key), 1);

		// Stops before touching a null map.
		if (aMap == null) {
			LogUtils.eInfo("setGoogleMapType", "Trying to set map type on null reference");
			return;
		}

		int typeHybrid = getApplicationContext().getResources().getInteger(R.integer.pref_map_presentation_hybrid);
		int typeSatellite = getApplicationContext().getResources().getInteger(R.integer.pref_map_presentation_satellite);

		if(mapPresentationType == typeHybrid){
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}else if(mapPresentationType == typeSatellite){
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}else {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		}
	}
	/**
	 * 显示定位服务dialog
	 *
	 * @param title
	 * @param content
	 */
	private VztBaseDialog ShowLocationDialog(VztBaseDialog.OnCloseListener onCloseListener, int title, int content) {
		// Builds a centered, full-width location dialog whose OK button is relabeled as a settings
		// button; the caller's listener handles the OK and cancel ids.
		VztBaseDialog fitnessDialog = ShowDialog.showDialog(this,R.layout.vzt_dealer_collection_dialog_item,0.3f,Gravity.CENTER,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		fitnessDialog.setViewListener(onCloseListener, R.id.btnDialogOk_dealer, R.id.btnDialog_cancel_dealer)
				.show();
		fitnessDialog.setText(R.id.tvDialogHeadline_dealer, CommonUtil.getResourcesString(this, title))
				.setText(R.id.tvDialogInfoMessage_dealer, CommonUtil.getResourcesString(this, content))
				.setText(R.id.btnDialogOk_dealer,CommonUtil.getResourcesString(this, R.string.Remote_BTN_Settings));
		return fitnessDialog;
	}

	/**
	 * In AMap search, 1000 is the success code; other codes only clear the saved city.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		String city = "";
		if (rCode == 1000) {
			//获取城市
			if (regeocodeResult.getRegeocodeAddress() != null) {
				city = regeocodeResult.getRegeocodeAddress().getCity();
				LogUtils.eInfo("test", "city=="+city);
			}
			if (isChangeListener) {
				if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
					// 将搜索框清空
					this.mCalendarSearchManage.clearText();
					// A non-null address re-enables saving, which an earlier empty result may have
					// disabled.
					tvSave.setEnabled(true);
					tvSave.setTextColor(getResources().getColor(R.color.color_white));
					// Skips one result when a passed address must be kept.
					if(!isInitAddress) {
						// An empty address shows a grey placeholder and blocks saving.
						if (TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
							tvAddress.setTextColor(getResources().getColor(R.color.t2));
							tvAddress.setText(getString(R.string.vzt_TM_Label_NoAdress));
							tvSave.setEnabled(false);
						} else {
							tvAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
						}
					}else{
						isInitAddress = false;
					}
				} else {
					tvAddress.setTextColor(getResources().getColor(R.color.t2));
					tvAddress.setText(getString(R.string.vzt_TM_Label_NoAdress));
					tvSave.setEnabled(false);
				}
				if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
						&& regeocodeResult.getRegeocodeAddress().getPois() != null
						&& !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
					PoiItem poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
					String poiID = poiItem.getPoiId();
				}
			}
			// Runs whenever type is 0, whatever isChangeListener is.
			if (regeocodeResult.getRegeocodeAddress() != null && type == 0) {
				DestinationAddress destinationAddress = DestinationAddress.getDestinationAddress(regeocodeResult.getRegeocodeAddress());
				tvAddress.setText(destinationAddress.getFormattedAddress());

			}
		}
		//保存城市
		SharedPreferencesHelper.getInstance().put("edit_save_search_Ctiy",city);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
	}

 	/**
 	 * Request code LOCATION_CODE (1) toggles the contacts row on the READ_CONTACTS permission:
 	 * hidden when granted, shown otherwise; other codes go to EasyPermissions.
 	 */
 	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == LOCATION_CODE) {
			if (grantResults.length > 0
					&& AndroidUtils.hasPermission(this, android.Manifest.permission.READ_CONTACTS)){
				if(mCalendarSearchManage!=null&&mCalendarSearchManage.ll_contacts!=null) {
					mCalendarSearchManage.ll_contacts.setVisibility(View.GONE);
				}
			}else {
				if(mCalendarSearchManage!=null&&mCalendarSearchManage.ll_contacts!=null) {
					mCalendarSearchManage.ll_contacts.setVisibility(View.VISIBLE);
				}
			}
		} else {
			EasyPermissions.onRequestPermissionsResult(requestCode, permissions,grantResults, this);
		}
	}

	/**
	 * Back first closes the search manager's popup if it is showing; only then does it close the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		if (mCalendarSearchManage.mLeftPopupWindows.isShowing()) {
			mCalendarSearchManage.mLeftPopupWindows.dismiss();
		}else{
			finish();
		}
	}
}
