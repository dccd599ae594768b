/*
 * Drives the home map's own-location display and the bottom sheet shown to logged-out users.
 * setupLocationStyle sets the location marker and starts location updates to the given listener.
 * setCurrentLocation centres the camera on the activity's last fix and, when no user is logged in,
 * builds the address header and a share button. Address text comes from the activity's location or
 * from the latest EventBus address update, which getEventBus stores. One shared instance holds the
 * activity, views and location client across these calls, and setCurrentLocation must run before
 * setLocationAddress, which reads the activity it stored.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.event.EventBusUpdataAddress;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocateManage extends BaseManager {
    public View mBottom_sheet_head_view;
    public View mBottom_sheet_content_view;
    private static LocateManage mLocateManage = null;
    private HomeMainActivity mActivity;
    public AMapLocationClient mMLocationClient;

    private EventBusUpdataAddress mEventBusUpdataAddress;
    public TextView mTvAddress;
    public TextView mTvHeadline;

    /**
     * Besides creating the instance lazily, each call registers it with the default EventBus if it
     * is not registered yet, so getEventBus receives address updates once any caller has fetched
     * it.
     */
    public synchronized static LocateManage getInstance() {
        if (mLocateManage == null) {
            mLocateManage = new LocateManage();
        }
        if (!EventBus.getDefault().isRegistered(mLocateManage)) {
            EventBus.getDefault().register(mLocateManage);
        }
        return mLocateManage;
    }

    /**
     * The marker icon comes from a resource. The accuracy circle's stroke and fill both end fully
     * transparent, because the later radiusFillColor call replaces the chained one.
     */
    public void setupLocationStyle(Context context, AMap aMap, AMapLocationListener aMapLocationListener) {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationType(5).
                myLocationIcon(BitmapDescriptorFactory.
                        fromResource(R.mipmap.icn_cdp_positon)).
                // 自定义精度范围的圆形填充颜色
                radiusFillColor(Config.STROKE_COLOR);
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        //显示定位蓝点
        aMap.setMyLocationEnabled(true);
        // A new client is made on each call and kept in mMLocationClient; stopLocation later stops
        // and destroys it.
        mMLocationClient = new AMapLocationClient(context);
        LocationInfo.initLocationInfo(mMLocationClient, aMapLocationListener);
    }


    /**
     * Stores activity for the address and share code that run later. Without a last fix the camera
     * stays put, but the search state is still cleared and the sheet is still rebuilt.
     */
    public void setCurrentLocation(HomeMainActivity activity) {
        mActivity = activity;
        if (activity.mAMapLocation != null) {
            // The zoom level of 15 is fixed.
            mActivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.mAMapLocation.getLatitude(),
                    activity.mAMapLocation.getLongitude()), 15f));
            setCurrLatLng(new LatLng(activity.mAMapLocation.getLatitude(), activity.mAMapLocation.getLongitude()));
        }
        if (activity.mSearchManage != null) {
            activity.mSearchManage.ClearSearchState();
        }
        // The user manager is initialised with the activity before isLogin is read.
        AppUserManager.getInstance().init(activity);
        // Only logged-out users get this sheet; for a logged-in user the sheet is left as it was.
        if (!AppUserManager.getInstance().isLogin()) {
            AppUserManager.getInstance().setBottomSheetStade(AppUserManager.DEFAULT_UNLOGIN_BOTTOM_SHEET_STADE);
            mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
            activity.mBottom_sheet_content.removeAllViews();
            // Old head and content views are removed first so the inflated items do not stack on
            // earlier ones.
            activity.mBottom_sheet_head.removeAllViews();
            mBottom_sheet_head_view = CommonUtil.inflate(activity, R.layout.vzt_default_bottom_sheet_head_item, activity.mBottom_sheet_head);
            mBottom_sheet_content_view = CommonUtil.inflate(activity, R.layout.vzt_default_bottom_sheet_content_item, activity.mBottom_sheet_content);
            mTvAddress = mBottom_sheet_head_view.findViewById(R.id.tvAddress);
            mTvHeadline = mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
            // The expanded-sheet title is copied from the headline text as inflated.
            mActivity.setBottomSheetExpandTitle(mTvHeadline.getText().toString());
            // Runs after mTvAddress is found, since it writes into that view.
            setLocationAddress();
            mBottom_sheet_content_view.findViewById(R.id.tv_share_locate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Headline and trimmed address are read at click time, so the shared text
                    // matches what is shown then.
                    CommonUtil.sendShareIntent
                            (mActivity,  mTvHeadline.getText() + "\n" + mTvAddress.getText().toString().trim());
                }
            });
        }
    }

    /**
     * Keeps the latest address event even when no view exists, so setLocationAddress can use it
     * later. The activity's first-update flag is set true only when the address view could be
     * updated.
     */
    @Subscribe
    public void getEventBus(EventBusUpdataAddress eventBusUpdataAddressBean) {
        mEventBusUpdataAddress = eventBusUpdataAddressBean;
        if (mActivity != null) {
            if (mTvAddress != null) {
                mActivity.setFirstUpdateAddress(true);
                mTvAddress.setText(eventBusUpdataAddressBean.getmDestinationAddressBean().getFormattedAddress());
            } else
                mActivity.setFirstUpdateAddress(false);
        }
    }

    public void setLocationAddress() {
        if (mActivity.mAMapLocation != null) {
            if (mTvAddress != null) {
                // In zh-CN the location's own address is shown as is. In any other language it is
                // shown only if it has no Chinese characters; otherwise the last event address
                // replaces it, and before any event arrives the text is left unchanged.
                if ("zh-CN".equals(CommonUtil.getLanguage())) {
                    mTvAddress.setText(AddressUtils.getFormattedAddress(mActivity.mAMapLocation));
                } else
                if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.mAMapLocation)))
                    mTvAddress.setText(AddressUtils.getFormattedAddress(mActivity.mAMapLocation));
                else {
                    if (mEventBusUpdataAddress != null)

                        mTvAddress.setText(mEventBusUpdataAddress.getmDestinationAddressBean().getFormattedAddress());
                }
            }

        } else {
            // With no fix at all, the view shows the no-address string.
            if (mTvAddress != null)
                mTvAddress.setText(CommonUtil.getResourcesString(mActivity, R.string.vzt_TM_Label_NoAdress));
        }
    }

    /**
     * Acts only in the logged-out default state. The headline goes GONE and frees its space, while
     * the grip goes INVISIBLE and keeps it.
     */
    public void setCurrentLocationVisibility(boolean visibility) {
        if (mBottom_sheet_head_view != null &&
                AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.DEFAULT_UNLOGIN_BOTTOM_SHEET_STADE) {
            TextView tvHeadline = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
            ImageView ivDragPanelGrip = (ImageView) mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip);
            if (tvHeadline != null && ivDragPanelGrip != null) {
                tvHeadline.setVisibility(visibility ? View.VISIBLE : View.GONE);
                ivDragPanelGrip.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Stops updates first, then destroys the client.
     */
    public void stopLocation() {
        if (mMLocationClient != null) {
            mMLocationClient.stopLocation();
            mMLocationClient.onDestroy();
        }
    }
}
