/*
 * Lets the user pick a geofence on an AMap map, name it by address, and hand it to
 * GeofenceEditActivity. onCreate reads a GeoBean, a GeoModel under "data" and an index from the
 * intent, then builds the views, map and search before initGeo places the camera; initGeo depends
 * on mRectSize and mGeoSearchManage, so it must run last. Each finished camera move asks for a
 * reverse geocode, and onRegeocodeSearched writes the address only while isNeedSerch is true;
 * scrolling, locating and picking a place set that flag. Pressing next turns the overlay's pixel
 * size into meters with the map's scale and passes the result on as a GeoModel.
 */
package com.brivebex.vzt.library.ui.act;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VZTGeofenceRectView;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.DestinationAddress;
import com.brivebex.vzt.library.bean.GeoModel;
import com.brivebex.vzt.library.mapManages.GeoSearchManage;
import com.brivebex.vzt.library.mapManages.InputTipTask;
import com.brivebex.vzt.library.mapManages.LocateManage;
import com.brivebex.vzt.library.ui.event.EventBusGeo;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.util.EditTextUtils;
import com.brivebex.vzt.library.util.KeyboardUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.MapUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: GeoFence
 */


public class GeoFenceActivity extends AppCompatActivity implements AMapLocationListener, View.OnClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener,AMapGestureListener {


    /**
     * Intent extra key under which a GeoBean is read in onCreate.
     */
    public static final String GEO_BEAN = "geo_bean";
    public AMap mAMap;
    public LatLng mCurrentLatLng;
    public ImageView locationIv;
    private TextView nextTv;
    public TextView addrTv;
    private ImageView bottomIv;
    private TextView cancelTv;
    private TextView addrTitleTv;
    public GeoSearchManage mGeoSearchManage;

    public int screenHeight;
    public int screenWidth;
    public LatLng mScreenCenterLatLng;
    public AMapLocation mAMapLocation;
    private GeocodeSearch geocoderSearch;
    /**
     * Gate for onRegeocodeSearched. While false, geocode results from camera moves leave addrTv
     * unchanged, so text taken from a GeoBean or from the location fix is kept.
     */
    public boolean isNeedSerch = false;
    private VZTGeofenceRectView mGrv;
    public View ivMarker;
    private GeoModel mGeoModel;
    private GeoBean mGeoBean;

    MapView mMapView;
    /**
     * 200dp in pixels. When a saved GeoModel is restored, the rectangle's longer side is drawn at
     * this size and the zoom is computed against it.
     */
    private int mRectSize;
    /**
     * Index from the "GeofenceInfo" extra, -1 when absent. It is passed back unchanged to the edit
     * screen.
     */
    private int mIndex;
    /**
     * Bottom margin for the map logo, applied on every resume.
     */
    private int mBottomMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vzt_activity_geo_fence);
        Intent intent = getIntent();
        mGeoBean = intent.getParcelableExtra(GEO_BEAN);
        mGeoModel = intent.getParcelableExtra("data");
        mIndex = intent.getIntExtra("GeofenceInfo", -1);
        initView();
        initMap();
        initSearch();
        initGeo();
        mMapView.onCreate(savedInstanceState);

    }

    private void initView() {
        locationIv = findViewById(R.id.location_iv);
        bottomIv = findViewById(R.id.bottom_iv);
        ivMarker = findViewById(R.id.iv_marker);
        addrTv = findViewById(R.id.addr_tv);
        addrTitleTv = findViewById(R.id.addr_title_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        nextTv = findViewById(R.id.next_tv);
        mGrv = findViewById(R.id.grv);

        findViewById(R.id.change_iv).setOnClickListener(this);
        findViewById(R.id.bottom_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截底部区域的时间传递
                return true;
            }
        });

        locationIv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // Runs after the listener set just above, so it replaces it. The cancel button then posts
        // EventBusGeo and closes the screen; onClick has no case for it.
        reSetTitle();

        // getScreenHeight returns a pair: index 1 is the height and index 0 the width, the same
        // layout getCenter relies on.
        screenHeight = DisplayUtils.getScreenHeight(this)[1];
        screenWidth = DisplayUtils.getScreenHeight(this)[0];
        mRectSize = DisplayUtils.dip2px(this, 200);
        mBottomMargin = (int) getResources().getDimension(R.dimen.x200);

    }

    private void initMap() {
        mMapView = findViewById(R.id.map);
        mAMap = mMapView.getMap();
        LocateManage.getInstance().setupLocationStyle(this, mAMap, this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setAMapGestureListener(this);
        MyApplication.setMapType(mAMap);
        setMapUi(mAMap);
    }

    private void initSearch() {
        mGeoSearchManage = GeoSearchManage.getInstance();
        mGeoSearchManage.initSearch(this);
        //初始化gecodeSearch
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Picks the start position. An explicit GeoBean wins, then a saved GeoModel. Otherwise a new
     * fence starts at the current fix, or at the location cached as JSON.
     */
    private void initGeo() {
        if (mGeoBean != null) {
            // The bean already carries its address text, so the geocode started by the camera move
            // must not overwrite it.
            isNeedSerch = false;
            initGeoBean(mGeoBean);
            mAMap.moveCamera(getLatLngWithDefaultZoom(mGeoBean.latLng));
        } else if (mGeoModel != null) {
            initGeoModel();
        } else {
            //创建地理围栏
            //获取定位信息
            if (mAMapLocation != null && mAMapLocation.getErrorCode() == 0) {
                isNeedSerch = true;
                mAMap.moveCamera(getLatLngWithDefaultZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude())));
            } else {
                isNeedSerch = false;
                // If nothing is stored under "my_curr_location", json is null and Gson returns
                // null. The camera then stays where the map put it.
                String json = (String) SharedPreferencesHelper.getInstance().getSharedPreference("my_curr_location", null);
                Gson gson = new Gson();
                GeoBean bean = gson.fromJson(json, GeoBean.class);
                if (bean != null) {
                    initGeoBean(bean);
                    mAMap.moveCamera(getLatLngWithDefaultZoom(bean.latLng));
                }
            }
            addrTitleTv.setText(getString(R.string.new_addr));
        }
    }

    /**
     * Every plain start position uses the fixed zoom level 14.
     */
    private CameraUpdate getLatLngWithDefaultZoom(LatLng latLng) {
        return CameraUpdateFactory.newLatLngZoom(latLng, 14);
    }

    /**
     * Restores a saved fence. The overlay gets the saved aspect ratio, the camera gets the saved
     * center, and the zoom is chosen from the saved zoom, scale and extent.
     */
    private void initGeoModel() {
        isNeedSerch = true;
        float zoom = mGeoModel.getZoom();
        float scale = mGeoModel.getScale();
        boolean isCircle = "Ellipse".equals(mGeoModel.getShape());
        double targetPx;
        if (isCircle) {
            // The saved radius is doubled to give the diameter, the circle's full extent.
            targetPx = mGeoModel.getCircleOptions().getRadius() * 2;
        } else {
            double width = mGeoModel.getWidth();
            double height = mGeoModel.getHeight();
            targetPx = Math.max(width, height);
            double pxw, pxh;
            // The longer side is drawn at mRectSize and the shorter side is scaled to match. For
            // width 400, height 200 and mRectSize 600: pxw = 600, pxh = 600*200/400 = 300. If both
            // sides are 0, the division gives NaN, which the int cast turns into 0.
            if (width >= height) {
                pxw = mRectSize;
                pxh = mRectSize * height / width;
            } else {
                pxw = mRectSize * width / height;
                pxh = mRectSize;
            }
            mGrv.setRectSize((int) pxw, (int) pxh);
        }

        String geoName = mGeoModel.getGeoName();
        boolean empty = TextUtils.isEmpty(geoName);
        addrTitleTv.setText(empty ? getString(R.string.new_addr) : geoName);
        if (!empty) {
            if (!mGeoSearchManage.bt_searchViewListButtonIsShow()) {
                EditTextUtils.setIsAddBtWidth(false);
            }
            // The name reaches the search field one second later, posted through that view's
            // message queue.
            mGeoSearchManage.mEt_searchTextInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGeoSearchManage.setSearchInputText(geoName);
                }
            }, 1000);
        }

        // MapUtils.getZoom gets the saved zoom, the saved meters per pixel, the fence extent and
        // the on-screen size. Its result replaces the saved zoom.
        zoom = MapUtils.getZoom(zoom, scale, (float) targetPx, mRectSize);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mGeoModel.getCenter(), zoom));
    }

    private void initGeoBean(GeoBean bean) {
        addrTitleTv.setText(bean.addrTitle);
        addrTv.setText(bean.addrStr);
        String searchInput = bean.searchInput;
        if (!TextUtils.isEmpty(searchInput)) {
            if (!mGeoSearchManage.bt_searchViewListButtonIsShow()) {
                EditTextUtils.setIsAddBtWidth(false);
            }
            mGeoSearchManage.mEt_searchTextInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGeoSearchManage.setSearchInputText(bean.searchInput);
                }
            }, 1000);
        }
    }

    public boolean isNeedSerch() {
        return isNeedSerch;
    }


    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        // The logo margin is set again on each resume, after the map view has resumed.
        mAMap.getUiSettings().setLogoBottomMargin(mBottomMargin);
        KeyboardUtils.hideKeyboard(mGeoSearchManage.mEt_searchTextInput);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Stops the shared location client and the my-location layer before the map view is
        // destroyed. The search manager is released last.
        LocateManage.getInstance().mMLocationClient.stopLocation();//停止定位
        mAMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        mGeoSearchManage.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Failed fixes are ignored, so the last good fix stays in mAMapLocation and in
        // AppUserManager.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mAMapLocation = aMapLocation;
            mCurrentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            AppUserManager.getInstance().setCurrentLatLng(mCurrentLatLng);
        }
    }


    /**
     * Switches the cancel button into a back arrow and hides next. Its new click closes the search
     * manager's popup, then reSetTitle restores the normal header.
     */
    public void setTitleStyle(String str) {
        cancelTv.setText(str);
        nextTv.setVisibility(View.GONE);
        Drawable drawableLeft = getResources().getDrawable(
                R.mipmap.icn_left_arrow);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        cancelTv.setCompoundDrawables(drawableLeft, null, null, null);
        cancelTv.setCompoundDrawablePadding(20);
        //添加点击事件
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGeoSearchManage.mLeftPopupWindows.dismiss();
                reSetTitle();
            }
        });
    }

    public void reSetTitle() {

        nextTv.setVisibility(View.VISIBLE);
        // In the normal header, cancel hides the keyboard, posts an EventBusGeo event and finishes
        // the screen.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                EventBus.getDefault().post(new EventBusGeo());
                finish();
            }
        });
        cancelTv.setText(getString(R.string.Overall_BTN_Cancel));
        cancelTv.setCompoundDrawables(null, null, null, null);
    }


    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // change_iv asks the overlay to change type; toGeoEdit later reads the outcome through
        // isRect.
        if (id == R.id.change_iv) {
            mGrv.changeType();
        } else if (id == R.id.next_tv) {
            toGeoEdit();
        } else if (id == R.id.location_iv) {
            location();
        }
    }

    /**
     * Checks in order: missing permission opens a dialog to app settings, disabled location opens
     * a dialog to location settings. Only then is the last fix used. With no fix yet, nothing
     * happens.
     */
    private void location() {
        if (!AndroidUtils.isHasLocationPermission(this)) {
            ShowLocationDialog(new VztBaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int viewID) {
                    if (viewID == R.id.btnDialogOk_dealer) {
                        AndroidUtils.openAppSettingsScreen(GeoFenceActivity.this);
                        dialog.dismiss();
                    } else if (viewID == R.id.btnDialog_cancel_dealer) {
                        dialog.dismiss();

                    }
                }
            }, R.string.Error_PopupTitle_GeoCDPosition, R.string.vzt_Error_Popup_GeoCDPositionSecure_Android);
        } else if (!AndroidUtils.isHasLocation(this)) {
            ShowLocationDialog(new VztBaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int viewID) {
                    if (viewID == R.id.btnDialogOk_dealer) {
                        AndroidUtils.openLocationSourceSettings(GeoFenceActivity.this);
                        dialog.dismiss();
                    } else if (viewID == R.id.btnDialog_cancel_dealer) {
                        dialog.dismiss();

                    }
                }
            }, R.string.Error_PopupTitle_GeoCDPosition, R.string.vzt_Error_Popup_GeoCDPositionSecure_Android);
        } else if (mAMapLocation != null) {
            ivMarker.setVisibility(View.VISIBLE);
            clearMap();
            // This camera move ends in onCameraChangeFinish. Because isNeedSerch is cleared below,
            // that geocode leaves the shown address alone unless the Chinese-text branch sets it
            // again.
            mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude())));
            addrTitleTv.setText(getString(R.string.vzt_str_current_location));
            bottomIv.setImageResource(R.mipmap.a_icn_user);
            // 2.后台进行搜索，设置给地址
            GeoBean geoBean = new GeoBean();
            geoBean.latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            geoBean.addrTitle = getString(R.string.vzt_str_current_location);
            // mGeoBean now points at the current location, so a later geocode result also updates
            // its addrStr.
            mGeoBean = geoBean;
            isNeedSerch = false;
            //判断当前系统语言，中文判断地址有汉字时重新搜索
            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                addrTv.setText(AddressUtils.getFormattedAddress(mAMapLocation));
            } else {
                if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mAMapLocation))) {
                    addrTv.setText(AddressUtils.getFormattedAddress(mAMapLocation));
                } else {
                    addrTv.setText(CommonUtil.getResourcesString(this, R.string.Splitview_Text_Address_Loading));
                    isNeedSerch = true;
                    InputTipTask.getGeocodeSearch(new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), GeoFenceActivity.this, this);
                }
            }

        }
    }

    /**
     * Both location dialogs share this layout and these button ids. The dialog is shown first and
     * then given its title, message and OK text; the returned dialog is not used by the callers
     * here.
     */
    private VztBaseDialog ShowLocationDialog(VztBaseDialog.OnCloseListener listener, int title, int content) {
        VztBaseDialog updateDealerDialog = ShowDialog.showDialog(this, R.layout.vzt_dealer_collection_dialog_item, 0.3f, Gravity.CENTER, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        updateDealerDialog.setViewListener(listener, R.id.btnDialogOk_dealer, R.id.btnDialog_cancel_dealer).show();
        updateDealerDialog.setText(R.id.tvDialogHeadline_dealer, CommonUtil.getResourcesString(this, title)).setText(R.id.tvDialogInfoMessage_dealer, CommonUtil.getResourcesString(this, content)).setText(R.id.btnDialogOk_dealer, CommonUtil.getResourcesString(this, R.string.Remote_BTN_Settings));
        return updateDealerDialog;
    }

    /**
     * Used for a picked place. Unlike initGeo it animates to the point, and it keeps the bean's
     * own address by clearing isNeedSerch.
     */
    public void setGeoBean(GeoBean bean) {
        isNeedSerch = false;
        mGeoBean = bean;
        initGeoBean(bean);
        mAMap.animateCamera(CameraUpdateFactory.newLatLng(bean.latLng));
    }

    /**
     * Captures the camera center, zoom and meters per pixel, adds the shape from the overlay, and
     * passes the model with the title text and mIndex. The screen then finishes, so going back
     * skips it.
     */
    private void toGeoEdit() {
        Intent intent = new Intent(this, GeofenceEditActivity.class);
        boolean isRect = mGrv.isRect();
        float scalePerPixel = mAMap.getScalePerPixel();
        CameraPosition cameraPosition = mAMap.getCameraPosition();
        LatLng center = cameraPosition.target;
        GeoModel model = new GeoModel()
                .setCenter(center)
                .setScale(scalePerPixel)
                .setZoom(cameraPosition.zoom);
        if (isRect) {
            setRectGeo(model, scalePerPixel);
        } else {
            setCircle(model, center, scalePerPixel);
        }

        intent.putExtra("data", model)
                .putExtra("name", addrTitleTv.getText().toString())
                .putExtra("GeofenceInfo", mIndex);
        startActivity(intent);
        finish();
    }

    private void setCircle(GeoModel model, LatLng center, float scalePerPixel) {
        int width = mGrv.getRectWidth();
        // Converts the overlay's pixel width to meters and truncates to a whole number. Halving a
        // long rounds down: 200 px at 2.5 m/px gives 500 m and radius 250; 201 px gives 502.5,
        // stored as 502, radius 251.
        long distance = (long) (width * scalePerPixel);
        double radius = distance / 2L;
        CircleOptions option = new CircleOptions();
        option.fillColor(getResources().getColor(R.color.yellow_light));
        option.strokeColor(getResources().getColor(R.color.yellow));
        option.strokeWidth(4);
        option.radius(radius);
        option.center(center);
        // A circle is stored with width and height both equal to its diameter.
        model.setShape("Ellipse")
                .setWidth(distance)
                .setHeight(distance)
                .setCircleOptions(option);
    }

    private void setRectGeo(GeoModel model, float scalePerPixel) {

        Rect rect = mGrv.getRect();
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        Projection projection = mAMap.getProjection();
        // Each corner of the overlay rectangle is converted from screen pixels to a map coordinate
        // through the current projection.
        LatLng LT = projection.fromScreenLocation(new Point(left, top));
        LatLng RT = projection.fromScreenLocation(new Point(right, top));
        LatLng LB = projection.fromScreenLocation(new Point(left, bottom));
        LatLng RB = projection.fromScreenLocation(new Point(right, bottom));
        LogUtils.iFullInfo(GeoFenceActivity.this, "setRectGeo left=%s top =%s right =%s bottom =%s");

        PolygonOptions polygonOption = new PolygonOptions();
        // The corners go around the rectangle in order (top-left, bottom-left, bottom-right,
        // top-right), so the polygon edges follow its sides instead of crossing.
        polygonOption.add(LT, LB, RB, RT);
        polygonOption.fillColor(getResources().getColor(R.color.yellow_light));
        polygonOption.strokeColor(getResources().getColor(R.color.yellow));
        polygonOption.strokeWidth(4); // 多边形的边框
        // Width and height in meters use the same meters-per-pixel value as the center, truncated
        // to whole numbers.
        model.setShape("Rectangle")
                .setWidth((long) (rect.width() * scalePerPixel))
                .setHeight((long) (rect.height() * scalePerPixel))
                .setPolygonOptions(polygonOption);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition != null) {
            // The new center is cached as JSON before the reverse geocode is started. This runs
            // after every camera move, including the moves this screen starts itself.
            mScreenCenterLatLng = cameraPosition.target;
            SharedPreferencesHelper.getInstance().put("mGeoScreenCenterLatLng", new Gson().toJson(mScreenCenterLatLng));
            InputTipTask.getGeocodeSearch(new LatLonPoint(mScreenCenterLatLng.latitude, mScreenCenterLatLng.longitude), GeoFenceActivity.this, this);
        } else {
            // With no camera position, the center is restored from the cached JSON and the saved
            // city is cleared.
            String déetail = (String) SharedPreferencesHelper.getInstance().getSharedPreference("mGeoScreenCenterLatLng", "");
            Gson gson = new Gson();
            mScreenCenterLatLng = gson.fromJson(déetail, LatLng.class);
            String city = "";
            SharedPreferencesHelper.getInstance().put("geo_save_search_Ctiy", city);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        String city = "";
        // 1000: search succeeded
        if (resultCode == 1000) {
            // The address is shown only when a geocode was wanted. The marker is shown and earlier
            // search markers are removed first.
            if (isNeedSerch) {
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                ivMarker.setVisibility(View.VISIBLE);
                clearMap();
                if (TextUtils.isEmpty(address)) {
                    addrTv.setText(getString(R.string.vzt_TM_Label_NoAdress));
                    // An empty address returns early, so the saved city keeps its previous value
                    // in this case.
                    return;
                } else {
                    mGeoSearchManage.setLoadViewState(false);
                    if (regeocodeResult.getRegeocodeAddress() != null) {
                        DestinationAddress destinationAddress = DestinationAddress.getDestinationAddress(regeocodeResult.getRegeocodeAddress());
                        if (mGeoBean != null) {
                            mGeoBean.addrStr = destinationAddress.getFormattedAddress();
                        }
                        addrTv.setText(destinationAddress.getFormattedAddress());
                    }
                }
            }
            if (null != regeocodeResult.getRegeocodeAddress()) {
                city = regeocodeResult.getRegeocodeAddress().getCity();
            }
        }

        // After a failed search this stores an empty city; after a success it stores the returned
        // city, or empty if there is no address.
        SharedPreferencesHelper.getInstance().put("geo_save_search_Ctiy", city);
    }

    /**
     * Resets the search manager, then removes every on-screen marker except the one whose object
     * is "my_location".
     */
    private void clearMap() {
        mGeoSearchManage.ClearSearchState();
        List<Marker> markers = mAMap.getMapScreenMarkers();
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                Marker marker = markers.get(i);
                if (marker != null && !"my_location".equals(marker.getObject())) {
                    marker.remove();
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:// 底部列表点击 --- startActivitytForResult
                // Request 4 with result 9 carries a favourite place. Its name becomes both the
                // title and the search text, and its coordinates are converted with Double.valueOf
                // before setGeoBean moves the map.
                if (resultCode == 9) {
                    mGeoSearchManage.mEt_searchTextInput.clearFocus();//否则在底部列表搜索后 不能直接点击地址列表，resume中输入框获取焦点
                    NIFavoritePoi reticle = data.getParcelableExtra("FavoritePoiBean");
                    GeoBean geoBean = new GeoBean();
                    NINaviPoi poi = reticle.getPoi();
                    geoBean.latLng = new LatLng(Double.valueOf(poi.getLat()), Double.valueOf(poi.getLon()));
                    geoBean.addrStr = poi.getAddress();
                    geoBean.searchInput = poi.getPoiName();
                    geoBean.addrTitle = poi.getPoiName();
                    setGeoBean(geoBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Helper that starts the given activity class for a result with the given request code.
     */
    public void startActivityForResult(Class<?> clzss, int requestCode) {// 打开界面的方法，也可不用写这方法
        Intent _Intent = new Intent();
        _Intent.setClass(this, clzss);
        startActivityForResult(_Intent, requestCode);
    }

    @Override
    public void onDoubleTap(float v, float v1) {

    }

    @Override
    public void onSingleTap(float v, float v1) {

    }

    @Override
    public void onFling(float v, float v1) {

    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
        // Moves of 10 or less on both axes are ignored. A larger drag marks the next geocode as
        // wanted and resets the pin icon and the title to a new address.
        if (Math.abs(distanceX) > 10 || Math.abs(distanceY) > 10) {
            isNeedSerch = true;
            bottomIv.setImageResource(R.mipmap.icn_pin_c01);
            addrTitleTv.setText(getString(R.string.new_addr));
        }
    }

    @Override
    public void onLongPress(float v, float v1) {

    }

    @Override
    public void onDown(float v, float v1) {

    }

    @Override
    public void onUp(float v, float v1) {

    }

    @Override
    public void onMapStable() {

    }


    /**
     * Turns off zoom buttons, rotation, tilt and the my-location button, and keeps the scale bar.
     * It also pins the map's center point to getCenter; a failure there is only printed.
     */
    private void setMapUi(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        try {
            int[] center = getCenter();
            aMap.setPointToCenter(center[0], center[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the screen-size array: x becomes half the width, and y becomes half of what is left
     * after the status bar and the x100 dimension. Example: height 1920, status bar 72, dimension
     * 200 gives y = (1920-72-200)/2 = 824.
     */
    private int[] getCenter() {
        int[] ints = DisplayUtils.getScreenHeight(this);
        int barHeightl = DisplayUtils.getStatusBarHeightInPixel(this);
        int i = (int) ((ints[1] - barHeightl - getResources().getDimension(R.dimen.x100)) / 2f);
        ints[0] = ints[0] / 2;
        ints[1] = i;
        return ints;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, the contacts row is shown when READ_CONTACTS is not granted and
        // hidden when it is. Other codes go to EasyPermissions.
        if (requestCode == LOCATION_CODE) {
            if (!(grantResults.length > 0
                    && AndroidUtils.hasPermission(this, Manifest.permission.READ_CONTACTS))) {
                if (mGeoSearchManage != null && mGeoSearchManage.ll_contacts != null) {
                    mGeoSearchManage.ll_contacts.setVisibility(View.VISIBLE);
                }
            } else {
                if (mGeoSearchManage != null && mGeoSearchManage.ll_contacts != null) {
                    mGeoSearchManage.ll_contacts.setVisibility(View.GONE);
                }
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private int LOCATION_CODE = 1;
    int type = -1;

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The map view stores its own state in the same bundle.
        mMapView.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Place data passed between screens as a Parcelable, and also read back by Gson from the
     * cached JSON, which matches on these field names.
     */
    public static class GeoBean implements Parcelable {
        public String addrTitle;
        public String searchInput;
        public String addrStr;
        public LatLng latLng;

        public GeoBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order and read back in the same order by the Parcel
            // constructor; changing one side alone mixes up the values.
            dest.writeString(this.addrTitle);
            dest.writeString(this.searchInput);
            dest.writeString(this.addrStr);
            dest.writeParcelable(this.latLng, flags);
        }

        protected GeoBean(Parcel in) {
            this.addrTitle = in.readString();
            this.searchInput = in.readString();
            this.addrStr = in.readString();
            this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        }

        /**
         * Android uses this static CREATOR to rebuild GeoBean objects from a Parcel, including the
         * single objects read by getParcelableExtra in onCreate.
         */
        public static final Creator<GeoBean> CREATOR = new Creator<GeoBean>() {
            @Override
            public GeoBean createFromParcel(Parcel source) {
                return new GeoBean(source);
            }

            @Override
            public GeoBean[] newArray(int size) {
                return new GeoBean[size];
            }
        };
    }
}
