/*
 * Shows a dropped-pin location on a map the user cannot touch, with a docked address bar and a
 * scrolling list of nearby community POIs below it. onCreate sets up the shared SdkMapManager map
 * and copies the incoming POI from the intent into the flat m-prefixed fields. It then draws the
 * marker, fills the address bar and requests nearby POIs; the response replaces the list adapter's
 * data. Those fields are the state shared by loadFromNINaviPoi, which fills them, and by
 * initBitmap, setDisplayValues, getNearByPois and loadToNINaviPoi, which read them. A
 * vehicle-state listener is registered in onCreate under the context's string and removed under
 * that key in onDestroy; it moves the vehicle marker on the map.
 */
package com.qualatra.vw.activity.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.map.Point;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.nimap.core.NILocationData;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.navigate.GeoInfo;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateSimilarListAdapter;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.business.fal.searchaddress.bean.NISearchAddressResponse;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequest;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequestData;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponse;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponseData;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.common.SyncScrollView;

import java.util.ArrayList;
import java.util.UUID;

public class LocationAddActivity extends VWBaseActivity
{
    /**
     * setActivityName copies this value into the base class's activityName.
     */
    public static String ACTIVITY_NAME = "com.qualatra.vw.activity.navigate.LocationAddActivity";

    private Context mContext;

    private ActionBar mActionBar;

    private NavigateSimilarListAdapter mPoiListAdapter;

    private FrameLayout mapFrameView;

    private LayoutInflater mInflater;

    private ListView addLocation_lv;

    /**
     * Pixel height taken from NavigateStaticData.mapHeightPx in onCreate. It sizes the map frame
     * and sets the docked bar's top offset, so it must be set before findViews registers the
     * layout listeners.
     */
    private int mMapViewHeight;

    private LinearLayout dockedView;

    private LinearLayout enterAddressView;

    /**
     * Height of the docked address bar. It is read once the first layout pass has run, and read
     * again in setDockView.
     */
    private int dockViewHeight;

    private LinearLayout allListView_loadingView;

    private String mContactId = null;

    private String mPoiId = null;

    private String mPoiName = null;

    private String mPoiAllAddr = null;

    private String mPoiState = null;

    private String mPoiCity = null;

    private String mPoiStreet = null;

    /**
     * Category index, not a category id. loadFromNINaviPoi converts the incoming id string to this
     * index, and loadToNINaviPoi maps it back when no sub-category is set.
     */
    private int mPoiCategory;

    private String mPoiSubCategory = null;

    private String mPoiLng = null;

    private String mPoiLat = null;

    private String mPoiDescription = null;

    private String mPoiDistance = null;

    private int mPoiDirection;

    private String mPoiPubId;

    private NavigateStaticData staticData;

    /**
     * The five star-rating counts are carried unchanged from the incoming POI to the POI passed to
     * the edit screen.
     */
    private int mPoiRating1StarNum;

    private int mPoiRating2StarNum;

    private int mPoiRating3StarNum;

    private int mPoiRating4StarNum;

    private int mPoiRating5StarNum;

    private String mPoiEmail;

    private String mPoiPhone;

    private String mPoiWeb;

    private String ownerId;

    private String mPoiDetailAddr;

    private String mPoipostcode;

    String locationAddLayerId;

    SharedPreferenceManager saveManager;

    private final int CREATE_COMFIRMPOI = 1;

    /**
     * Handles an address-search reply. It takes only the first result, converts it with
     * GeoInfo.getGeoValue, then redraws the map, the address bar and the nearby list from the
     * updated fields.
     */
    private class SearchAddressListerner extends NetBaseListener
    {
        private String mMessageId;

        public SearchAddressListerner(Context context, String messageId)
        {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute()
        {
            // Opens the progress dialog. Every path through onCallback dismisses it again.
            showDialog();
        }

        @Override
        public void onCallback(NetBaseResponse response)
        {
            // The transport code, a non-null payload and its runtime type are all checked before
            // the cast, so a failed or unexpected reply goes to the failure alert below instead of
            // throwing.
            if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null && response.getResponse() instanceof NISearchAddressResponse)
            {
                NISearchAddressResponse searchAddressResponse = (NISearchAddressResponse) response.getResponse();
                int resCode = searchAddressResponse.getStatus();
                // Status 0 with at least one result counts as success. Any extra results are
                // ignored.
                if (resCode == 0 && searchAddressResponse.getObjList() != null && searchAddressResponse.getObjList().size() > 0)
                {
                    NIResultObj mResultBO = searchAddressResponse.getObjList().get(0);
                    NILocationData locData = GeoInfo.getGeoValue(mResultBO);
                    // A coordinate of exactly 0 counts as "no location". For example, longitude 0
                    // with latitude 31.2 leaves every m-field at its earlier value, and the redraw
                    // below reuses them.
                    if (locData.LandLongitude != 0 && locData.LandLatitude != 0)
                    {

                        mPoiLng = CommonUtils.trimNull("" + locData.LandLongitude);
                        mPoiLat = CommonUtils.trimNull("" + locData.LandLatitude);
                        mPoiCity = CommonUtils.trimNull(locData.CityName);
                        mPoiStreet = CommonUtils.trimNull(locData.DisName);
                        mPoiState = CommonUtils.trimNull(locData.ProvName);
                        mPoiName = CommonUtils.trimNull(locData.PoiName);
                        mPoiAllAddr = CommonUtils.trimNull(locData.Address);
                    }
                    if (!CommonUtils.isEmpty(locData.PoiName))
                    {
                    }
                    if (!CommonUtils.isEmpty(locData.Address))
                    {
                    }
                    if (!CommonUtils.isEmpty(locData.CityName) && !CommonUtils.isEmpty(locData.DisName))
                    {
                        if (!CommonUtils.isEmpty(locData.ProvName))
                        {
                        }
                    }
                    // Order matters: initBitmap places the marker, setDisplayValues fills the
                    // text, and getNearByPois starts the list request, all from the fields just
                    // updated.
                    initBitmap();
                    setDisplayValues();
                    getNearByPois();
                    // Coordinates can still be empty here if the intent carried none and the
                    // result had a zero coordinate. The user is then told no position was found,
                    // while the rest of the screen has already been redrawn.
                    if (CommonUtils.isEmpty(mPoiLng) || CommonUtils.isEmpty(mPoiLat))
                    {
                        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
                        builder.setTitle(CommonUtils.getTextString(mContext, R.string.navi_locadd_address_title));
                        builder.setMessage(CommonUtils.getTextString(mContext, R.string.navi_locadd_address_nolnglat));
                        builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), null);
                        NIAlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    // Dismiss before returning, so the success path does not leave the progress
                    // dialog open.
                    dismissDialog();
                    return;
                }
            }
            // Reached on a transport error, a wrong payload type, a non-zero status or an empty
            // result list.
            dismissDialog();
            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
            builder.setTitle(CommonUtils.getTextString(mContext, R.string.navi_locadd_address_title));
            builder.setMessage(CommonUtils.getTextString(mContext, R.string.navi_locadd_address_failed));
            builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1359), null);
            NIAlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Scroll container that holds the docked bar and the POI list. It is nudged to y=20 after the
     * map is redrawn and when the progress dialog opens.
     */
    private SyncScrollView belowScrollView;

    ViewTreeObserver obs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews looks up its views.
        setContentView(R.layout.navi_locationadd_activity);
        mContext = this;
        mActionBar = getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mActionBar.setTitle(getTextString(R.string.txt_actionbartitle_navigate_search_5));

        // The map view belongs to a singleton shared across screens. Touch is turned off so it
        // acts only as a preview here.
        sdkMapManager = SdkMapManager.getInstance();
        sdkMapManager.initMapView(mContext);
        sdkMapManager.setTouchEnable(false);
        mMapViewHeight = NavigateStaticData.mapHeightPx;

        // findViews must come first because it resolves mapFrameView, and getIntentData must come
        // before initBitmap and getNearByPois because both read the POI coordinates it fills in.
        findViews();
        getIntentData();
        setVWTypeface();
        setListeners();
        initBitmap();
        setDisplayValues();
        getNearByPois();
        //注册车辆信息监听器
        VehicleStateListener listener = new VehiclePositionListener();
        // The key is mContext.toString(). onDestroy removes the listener with the same key, so
        // both calls must use the same context.
        CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(listener,mContext.toString());

    }

    private void findViews()
    {
        mInflater = getLayoutInflater();

        // The NavigateStaticData singleton is fetched and kept in staticData.
        staticData = NavigateStaticData.getInstance(mContext);

        dockedView = (LinearLayout) findViewById(R.id.currentlocation_ll);//浮动阴影

        addLocation_lv = (ListView) findViewById(R.id.navi_addlocation_poilist);

        // The adapter starts empty. refreshData fills it once the nearby-POI reply arrives.
        mPoiListAdapter = new NavigateSimilarListAdapter(mContext, mInflater);
        addLocation_lv.setAdapter(mPoiListAdapter);
        addLocation_lv.setOnItemClickListener(new AddLocationListener());

        enterAddressView = (LinearLayout) findViewById(R.id.navi_add_enterAddress_ll);

        // The ListView sits inside a scroll view, so its height is fixed from its children here
        // and again in refreshData after the data changes.
        NavigateStaticData.setListViewHeightBasedOnChildren(addLocation_lv);

        mapFrameView = (FrameLayout) findViewById(R.id.map_Webview_fl);
        // This listener is never removed, so it runs before every draw and keeps the map frame at
        // mMapViewHeight. Returning true lets each draw go ahead.
        mapFrameView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {

            @Override
            public boolean onPreDraw()
            {

                mapFrameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mMapViewHeight));

                return true;
            }
        });

        belowScrollView = (SyncScrollView) findViewById(R.id.downScrollView);

        // Runs after the first layout, when the docked bar has a real height. It then positions
        // the bar and unregisters itself, so later layout passes do not repeat the work.
        dockedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {

                dockViewHeight = dockedView.getHeight();

                setDockView();
                dockedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 获取intent
     */
    private void getIntentData()
    {
        Intent aIntent = getIntent();
        // Without the "addLocation" extra every POI field stays null. initBitmap then places no
        // marker, getNearByPois sends no request, and the address bar keeps its layout text.
        if (aIntent.hasExtra("addLocation"))
        {
            NINaviPoi tempMyBo = new NINaviPoi();
            tempMyBo = aIntent.getParcelableExtra("addLocation");
            if (tempMyBo != null)
            {
                loadFromNINaviPoi(tempMyBo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        System.out.println("### location add rescode:" + resultCode);
        // Coming back from the detail screen re-attaches the shared map view to this frame and
        // refreshes the address bar.
        if (requestCode == CodeInfo.REQUEST_CODE_LOCADD_TO_LOCINFO)
        {
            initBitmap();
            setDisplayValues();
        }
        // The result code is tested whatever the request code was. An edit that succeeds or is
        // cancelled also closes this screen.
        if (resultCode == CodeInfo.RESULT_CODE_EDITPOI_SUCCESS || resultCode == CodeInfo.RESULT_CODE_EDITPOI_CANCEL)
        {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        // 点击回退建
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setDisplayValues()
    {
        // The name line always shows the fixed pin label, not mPoiName.
        TextView alphabarNameText = (TextView) dockedView.findViewById(R.id.currentlocation_poiname_tv);
        TextView alphabarAddrText = (TextView) dockedView.findViewById(R.id.currentlocation_poiaddr_tv);
        alphabarNameText.setText(getTextString(R.string.txt_cnt_navigate_details_615));

        // With a full address, the line shows the province/city/district prefix from
        // buildAddressString followed by the address. Without one it shows the prefix alone. If
        // both are empty the text view keeps its previous text.
        if (!CommonUtils.isEmpty(mPoiAllAddr))
        {
            String xingzhengString = CommonUtils.buildAddressString(mPoiState, mPoiCity, mPoiStreet);
            alphabarAddrText.setText(CommonUtils.trimNull(xingzhengString) + CommonUtils.trimNull(mPoiAllAddr));
        }
        else if (!CommonUtils.isEmpty(CommonUtils.buildAddressString(mPoiState, mPoiCity, mPoiStreet)))
        {
            alphabarAddrText.setText(CommonUtils.buildAddressString(mPoiState, mPoiCity, mPoiStreet));
        }

    }

    SdkMapManager sdkMapManager;

    private void initBitmap()
    {
        // The map view is shared. It must be detached from any earlier parent before addView,
        // because an Android view may have only one parent.
        sdkMapManager = SdkMapManager.getInstance();
        NIMapView sdkmap = sdkMapManager.getMapView();
        sdkMapManager.setTouchEnable(false);
        sdkMapManager.removeParentView();
        sdkMapManager.setVWAlphaBarLayoutinfo(mContext);
        mapFrameView.addView(sdkmap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mMapViewHeight));
        // The marker is placed and the map centred only when both coordinate strings are
        // non-empty. Both use the same converseToWgs84 conversion, so the marker sits at the map
        // centre.
        if (!CommonUtils.isEmpty(mPoiLng) && !CommonUtils.isEmpty(mPoiLat))
        {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
            poiInfo.setTitle(getTextString(R.string.txt_cnt_navigate_details_615));
            poiInfo.setDescribe(CommonUtils.trimNull(mPoiAllAddr));
            sdkMapManager.setDefaultZoom();
            sdkMapManager.addPoi(poiInfo);
            sdkMapManager.moveTo(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
        }
        // Forces a new layout after the map view is swapped in. The scroll then moves the content
        // to y=20.
        mapFrameView.requestLayout();
        belowScrollView.smoothScrollTo(0, 20);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
    }

    @Override
    public void onItemClick(NotificationData data)
    {
    }

    private void setListeners()
    {
        dockedView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

            }
        });

        enterAddressView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent aIntent = new Intent();
                NINaviPoi poi = loadToNINaviPoi();
                Bundle aBundle = new Bundle();
                aBundle.putParcelable("NINaviPoi", poi);
                aIntent.putExtra("drop pin", aBundle);
                aIntent.setClass(mContext, LocationInfoEditActivity.class);
                ((Activity) mContext).startActivityForResult(aIntent, 100);
            }
        });
    }

    /**
     * 获取光标位置
     * @param mEditText
     * @return
     */
    private int getEditTextCursorIndex(EditText mEditText)
    {
        // Uses the selection start as the cursor, so with a selected range, text is inserted or
        // deleted at its left end.
        return mEditText.getSelectionStart();
    }

    /**
     * 插入文字
     * @param mEditText
     * @param mText
     */
    private void insertText(EditText mEditText, String mText)
    {
        mEditText.getText().insert(getEditTextCursorIndex(mEditText), mText);
    }

    /**
     * 文字退格
     * @param mEditText
     */
    private void deleteText(EditText mEditText)
    {
        // Nothing happens on empty text or when the cursor is at 0. Otherwise the single character
        // before the cursor is removed: "abc" with the cursor at 2 becomes "ac".
        if (StringUtils.isEmpty(mEditText.getText().toString()))
        {
            return;
        }
        if (getEditTextCursorIndex(mEditText) > 0)
        {
            mEditText.getText().delete(getEditTextCursorIndex(mEditText) - 1, getEditTextCursorIndex(mEditText));
        }
    }

    /**
     * 保存Activity当前数据
     */
    public void saveCurrentData(String id)
    {
        // Writes into a private SharedPreferences file named by id. A null id writes nothing.
        if (id != null)
        {
            SharedPreferences sharedPrefrences = getSharedPreferences(id, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefrences.edit();
            editor.putString("mPoiId", this.mPoiId);
            editor.putString("mContactId", this.mContactId);
            editor.putString("mPoiName", this.mPoiName);
            // The keys mPoiAddr1, mPoiAddr2 and mPoiAddr3 hold province, city and district.
            // getLastTimeData reads back the same keys, so renaming one breaks the round trip.
            editor.putString("mPoiAddr1", this.mPoiState);
            editor.putString("mPoiAddr2", this.mPoiCity);
            editor.putString("mPoiAddr3", this.mPoiStreet);
            editor.putInt("mPoiCategory", this.mPoiCategory);
            editor.putString("mPoiSubCategory", this.mPoiSubCategory);
            editor.putString("mPoiLng", this.mPoiLng);
            editor.putString("mPoiLat", this.mPoiLat);
            editor.putString("mPoiDescription", this.mPoiDescription);
            editor.putString("mPoiDistance", this.mPoiDistance);
            editor.putInt("mPoiDirection", this.mPoiDirection);

            // commit writes to storage synchronously before returning.
            editor.commit();
        }
    }

    /**
     * 加载Activity上次数据
     */
    private void getLastTimeData(String id)
    {

        if (id != null)
        {
            SharedPreferences sharedPrefrences = getSharedPreferences(id, Activity.MODE_PRIVATE);
            // Missing string keys read as "", not null, so every isEmpty check that follows treats
            // them as absent. Missing category and direction read as 13 and 0.
            mPoiId = sharedPrefrences.getString("mPoiId", "");
            mContactId = sharedPrefrences.getString("mContactId", "");
            mPoiName = sharedPrefrences.getString("mPoiName", "");
            mPoiState = sharedPrefrences.getString("mPoiAddr1", "");
            mPoiCity = sharedPrefrences.getString("mPoiAddr2", "");
            mPoiStreet = sharedPrefrences.getString("mPoiAddr3", "");
            mPoiCategory = sharedPrefrences.getInt("mPoiCategory", 13);
            mPoiSubCategory = sharedPrefrences.getString("mPoiSubCategory", "");
            mPoiLng = sharedPrefrences.getString("mPoiLng", "");
            mPoiLat = sharedPrefrences.getString("mPoiLat", "");
            mPoiDescription = sharedPrefrences.getString("mPoiDescription", "");
            mPoiDistance = sharedPrefrences.getString("mPoiDistance", "");
            mPoiDirection = sharedPrefrences.getInt("mPoiDirection", 0);
        }

    }

    NIAlertDialog alertProgressbar;

    /**
     * 显示提示框
     */
    private void showDialog()
    {
        // Each call inflates and shows a new dialog and overwrites alertProgressbar, so
        // dismissDialog can close only the most recent one.
        LinearLayout progressView = (LinearLayout) mInflater.inflate(R.layout.common_progressview, null);
        TypefaceManager.getInstance().setTypeface(progressView);
        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
        builder.setView(progressView);
        alertProgressbar = builder.create();
        alertProgressbar.show();
        belowScrollView.smoothScrollTo(0, 20);
    }

    /**
     * 隐藏提示框
     */
    private void dismissDialog()
    {
        // The null check lets this be called before any dialog has been shown.
        if (alertProgressbar != null)
        {
            alertProgressbar.dismiss();
        }
    }

    /**
     * 请求周边poi
     */
    private void getNearByPois()
    {
        // Without both coordinates there is no request, and the list keeps whatever data it
        // already had.
        if (!CommonUtils.isEmpty(mPoiLat) && !CommonUtils.isEmpty(mPoiLng))
        {
            NINaviPoi poi = new NINaviPoi();
            poi.setAddress(CommonUtils.trimNull(mPoiAllAddr));
            poi.setLon(CommonUtils.toFloat(mPoiLng));
            poi.setLat(CommonUtils.toFloat(mPoiLat));
            // Records the pin's coordinates in the shared NavigateCdpLppHolder as the dropped pin.
            NavigateCdpLppHolder.getInstance(mContext).setDroppedPin(mPoiLng,mPoiLat);
            poi.setPoiName(CommonUtils.trimNull(mPoiName));
            poi.setCityName(CommonUtils.trimNull(mPoiCity));
            //调用接口获取周边poi
            NIGetNearbyPoiRequest request = new NIGetNearbyPoiRequest();
            NIGetNearbyPoiRequestData data = new NIGetNearbyPoiRequestData();
            data.setLat(CommonUtils.toFloat(mPoiLat));
            data.setLon(CommonUtils.toFloat(mPoiLng));
            // Asks for the first page (index 0) of up to 20 POIs around the pin.
            data.setPage(0);
            data.setSize(20);
            request.setData(data);
            NIPoiSharingService.getInstance().getNearbyPoi(request, new NetBaseListener()
            {
                String mMessageId = UUID.randomUUID().toString();

                @Override
                public void onPreExecute()
                {
                    super.onPreExecute();
                }

                @Override
                public void onCallback(NetBaseResponse response)
                {
                    //成功返回
                    if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null && response.getResponse() instanceof NIGetNearbyPoiResponse)
                    {
                        NIGetNearbyPoiResponse nearByPoisResponse = (NIGetNearbyPoiResponse) response.getResponse();
                        //成功msg
                        if (nearByPoisResponse.getHeader().getCode() == 0 && nearByPoisResponse.getData() != null)
                        {
                            //成功data
                            NIGetNearbyPoiResponseData data = nearByPoisResponse.getData();
                            // The cast expects getPoiList to return an ArrayList.
                            nearByPois = (ArrayList<NINaviCommunityPoi>) data.getPoiList();
                            refreshData();
                            return;
                        }
                    }
                    // Every failure path replaces the list with an empty one, so earlier results
                    // disappear and no error is shown.
                    nearByPois = new ArrayList<NINaviCommunityPoi>();
                    refreshData();
                }
            });
        }
    }

    ArrayList<NINaviCommunityPoi> nearByPois;

    private void refreshData()
    {
        // nearByPois stays null until the first reply, and the check skips the refresh until then.
        if (nearByPois != null && mPoiListAdapter != null)
        {
            mPoiListAdapter.setmData(nearByPois);
            mPoiListAdapter.notifyDataSetChanged();
            // The height is recomputed because the ListView inside the scroll view does not resize
            // itself when its row count changes.
            NavigateStaticData.setListViewHeightBasedOnChildren(addLocation_lv);
        }
    }

    /**
     * 设置浮空阴影
     */
    private void setDockView()
    {

        // UNSPECIFIED specs let the bar measure at its natural size without limits from its
        // parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dockedView.measure(w, h);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dockedView.getLayoutParams();
        dockViewHeight = dockedView.getHeight();

        // The bar's bottom lines up with the map's bottom edge. For example, a 600px map and a
        // 120px bar give a top margin of 480.
        params.topMargin = mMapViewHeight - dockViewHeight;

        // The scroll view receives the same offset so it can keep the bar at that position while
        // scrolling.
        belowScrollView.setDockView(dockedView, mMapViewHeight - dockViewHeight);
    }

    private NINaviPoi loadToNINaviPoi()
    {

        NINaviPoi naviPoi = new NINaviPoi();
        naviPoi.setPoiId(CommonUtils.trimNull(mPoiId));
        naviPoi.setPoiPubId(CommonUtils.trimNull(mPoiPubId));
        // The outgoing name is always the fixed pin label, whatever mPoiName holds.
        naviPoi.setPoiName(getTextString(R.string.txt_cnt_navigate_details_615));
        naviPoi.setProvinceName(CommonUtils.trimNull(mPoiState));
        naviPoi.setCityName(CommonUtils.trimNull(mPoiCity));
        naviPoi.setRegionName(CommonUtils.trimNull(mPoiStreet));
        naviPoi.setPostCode(CommonUtils.trimNull(mPoipostcode));
        naviPoi.setAddress(CommonUtils.trimNull(mPoiAllAddr));
        naviPoi.setRate1Sum(mPoiRating1StarNum);
        naviPoi.setRate2Sum(mPoiRating2StarNum);
        naviPoi.setRate3Sum(mPoiRating3StarNum);
        naviPoi.setRate4Sum(mPoiRating4StarNum);
        naviPoi.setRate5Sum(mPoiRating5StarNum);
        naviPoi.setEmail(CommonUtils.trimNull(mPoiEmail));
        naviPoi.setConatctsNumber(CommonUtils.trimNull(mPoiPhone));
        naviPoi.setLink(CommonUtils.trimNull(mPoiWeb));
        naviPoi.setLon(CommonUtils.toFloat(mPoiLng));
        naviPoi.setLat(CommonUtils.toFloat(mPoiLat));
        naviPoi.setOwnerId(CommonUtils.trimNull(ownerId));
        naviPoi.setDescription(CommonUtils.trimNull(mPoiDescription));
        // When a sub-category exists, its level-1 index decides the category id. Otherwise the
        // stored mPoiCategory index is mapped to an id.
        if (!CommonUtils.isEmpty(mPoiSubCategory))
        {
            naviPoi.setCategory(CategoryPlistReader.getInstance(mContext).getVWCategoryIdByIdx(CategoryPlistReader.getCategoryLevel1BySubId(mPoiSubCategory)));
        }
        else
        {
            naviPoi.setCategory(CategoryPlistReader.getInstance(mContext).getVWCategoryIdByIdx(mPoiCategory));
        }

        return naviPoi;
    }

    private void loadFromNINaviPoi(NINaviPoi naviPoi)
    {
        if (naviPoi != null)
        {
            // Every string goes through trimNull before it is stored, and lon/lat are kept as
            // their text form. This is the format that the isEmpty checks and toFloat calls
            // elsewhere expect.
            mPoiId = CommonUtils.trimNull(naviPoi.getPoiId());
            mPoiPubId = CommonUtils.trimNull(naviPoi.getPoiPubId());
            mPoiName = CommonUtils.trimNull(naviPoi.getPoiName());
            mPoiState = CommonUtils.trimNull(naviPoi.getProvinceName());
            mPoiCity = CommonUtils.trimNull(naviPoi.getCityName());
            mPoiStreet = CommonUtils.trimNull(naviPoi.getRegionName());
            mPoipostcode = CommonUtils.trimNull(naviPoi.getPostCode());
            mPoiAllAddr = CommonUtils.trimNull(naviPoi.getAddress());
            mPoiRating1StarNum = naviPoi.getRate1Sum();
            mPoiRating2StarNum = naviPoi.getRate2Sum();
            mPoiRating3StarNum = naviPoi.getRate3Sum();
            mPoiRating4StarNum = naviPoi.getRate4Sum();
            mPoiRating5StarNum = naviPoi.getRate5Sum();
            mPoiEmail = CommonUtils.trimNull(naviPoi.getEmail());
            mPoiPhone = CommonUtils.trimNull(naviPoi.getConatctsNumber());
            mPoiWeb = CommonUtils.trimNull(naviPoi.getLink());
            mPoiLng = CommonUtils.trimNull(naviPoi.getLon() + "");
            mPoiLat = CommonUtils.trimNull(naviPoi.getLat() + "");
            ownerId = CommonUtils.trimNull(naviPoi.getOwnerId());
            mPoiDescription = CommonUtils.trimNull(naviPoi.getDescription());
            // The category id string becomes an index here; loadToNINaviPoi performs the opposite
            // conversion.
            mPoiCategory = CategoryPlistReader.getInstance(mContext).judgementVWIDString(CommonUtils.trimNull(naviPoi.getCategory()));
        }
    }

    private class AddLocationListener implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The row position is used directly as an index into nearByPois, which is the list the
            // adapter received. The size check guards against a tap after the list has been
            // replaced.
            if (nearByPois != null && nearByPois.size() > 0)
            {
                if (position < nearByPois.size())
                {

                    // A community POI is passed where a NINaviPoi is expected, so the parcel
                    // carries the full POI into the detail screen.
                    NINaviPoi poi = nearByPois.get(position);
                    if (poi != null)
                    {
                        Bundle aBundle = new Bundle();
                        aBundle.putParcelable("NINaviPoi", poi);
                        Intent aIntent = new Intent();
                        aIntent.putExtra("poi in location", aBundle);
                        aIntent.setClass(mContext, LocationInfoActivity.class);
                        ((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_LOCADD_TO_LOCINFO);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy()
    {
        //移除车辆信息监听
        CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {

        super.onResume();

        if (getIntent().hasExtra("ExcuteError"))
        {
            String error = getIntent().getStringExtra("ExcuteError");
        }

    }

    @Override
    protected void onPause()
    {

        super.onPause();
    }

    /******************************************************
     * 功能：设置Activity名称
     ******************************************************/
    @Override
    public void setActivityName()
    {
        activityName = ACTIVITY_NAME;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    private class VehiclePositionListener  implements VehicleStateListener
    {

        @Override
        public void onSuccess(NIGetRecentVehicleStatusDataResponseData curLpp)
        {
            // The vehicle marker moves only when a new position is available. It takes longitude,
            // latitude and course from the reply.
            if (CarInfoStaticDataManager.getInstance(mContext).isLppAvailable())
            {
                String lng = curLpp.getVehicleLocation().getLongitude();
                String lat = curLpp.getVehicleLocation().getLatitude();
                String dirString = curLpp.getVehicleLocation().getCourse();
                sdkMapManager.updateLppPoi(new WGS84(lng,lat),dirString);
            }
        }

        @Override
        public void onFail(Point OldLpp)
        {
            // On failure the marker is redrawn at the last known point, with its direction turned
            // into a string.
            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(),OldLpp.getLat()),OldLpp.getDir()+"");
        }

        @Override
        public void onIgonre(Point OldLpp)
        {
            // An ignored update does the same as a failure: the marker stays at the old point and
            // direction.
            sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(),OldLpp.getLat()),OldLpp.getDir()+"");
        }
    }
}
