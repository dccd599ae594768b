/*
 * Edits one geofence: its name, its alert-time choices and a fixed map preview of its shape.
 * Intent extras pick the starting state: index -1 means a new fence, and a GeoModel under "data"
 * means the user is returning from the shape picker with a pair kept in the repository's temp
 * slot. mRawInfo is the entry as the repository knows it and mInfo is the working copy. Saving or
 * deleting copies mInfo into mRawInfo before calling the repository, then opens the list and
 * finishes. Choosing a location stores the pair in the temp slot and hands control to
 * GeoFenceActivity.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.GeoModel;
import com.brivebex.vzt.library.bean.GeofenceInfo;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.ui.event.EventBusGeo;
import com.brivebex.vzt.library.util.SequenceUtil;
import com.brivebex.vzt.library.viewManagers.EditManager;
import com.brivebex.vzt.library.viewManagers.NoticeManager;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;
import com.brivebex.vzt.library.viewManagers.WorkDayManager;

import org.greenrobot.eventbus.EventBus;

public class GeofenceEditActivity extends AbsSyncAbleActivity implements OnSelectListener, AMap.OnCameraChangeListener {


    private AMap mMap;
    private GeofenceRepository mRepository;
    private WorkDayManager mExpectTimeManager;
    private String mName = "";
    private NoticeManager mNoticeManager;
    private EditManager mEditManager;
    private View mDelete;
    private String mDeleteText;
    private int mIndex;
    private GeofenceInfo mRawInfo;
    private GeofenceInfo mInfo;
    /**
     * True for a new fence (index -1). It hides the delete button, is passed to changeMode, and
     * stops camera changes from writing zoom and scale into the model.
     */
    private boolean isNeedSYnc;
    private MapView mMapView;


    public GeofenceEditActivity() {
        mRightTextId = R.string.str_continue;
    }

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_geofence_edit;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.str_left_menu_geo_fence;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRepository = GeofenceRepository.getInstance();
        ViewGroup editViewGroup = (ViewGroup) findViewById(R.id.rl_edit_item);
        mEditManager = new EditManager(editViewGroup);
        mEditManager.setHint(R.string.new_addr);
        initMap(savedInstanceState);
        findViewById(R.id.ibtn_geofence_locate).setOnClickListener(this);
        ViewGroup wdvg = (ViewGroup) findViewById(R.id.ll_expect_time_to_alter);
        mExpectTimeManager = new WorkDayManager(wdvg, R.array.expect_time_to_alter);
        mExpectTimeManager.setSingleSelect(false);
        ViewGroup nvg = (ViewGroup) findViewById(R.id.ll_notice);
        mNoticeManager = new NoticeManager(nvg, this).setConfirmText(R.string.str_delete);
        
        mDelete = findViewById(R.id.tv_delete);
        mDeleteText = getString(R.string.str_delete);
        mDelete.setOnClickListener(this);
        isNeedSYnc = initGeofenceInfo();
        showByInfo();
        mEditManager.hideClear(true);
        mDelete.setVisibility(isNeedSYnc ? View.GONE : View.VISIBLE);
        mExpectTimeManager.setOnSelectListener(this);

        // While the repository is syncing, only the loading state is shown and the edit mode is
        // left unchanged.
        if(mRepository.isSyncing()){
            setLoadState(true);
        } else {
        changeMode(isNeedSYnc);
        }
    }

    private boolean initGeofenceInfo() {
        Intent intent = getIntent();
        GeoModel model = (GeoModel) intent.getParcelableExtra("data");
        mName = intent.getStringExtra("name");
        mIndex = intent.getIntExtra("GeofenceInfo",-1);
        // Temp info from the repository is used for a new fence, or for an existing fence coming
        // back from the picker. Otherwise an existing fence rebuilds from the repository entry by index.
        boolean isNeedSYnc = mIndex == -1;
        GeofenceInfo[] infos = mRepository.getTempInfo();
        // An existing fence opened without a GeoModel ignores whatever pair is in the temp slot
        // and rebuilds from the repository.
        if(!isNeedSYnc && model == null){
            infos = null;
        }
        boolean isFromActivity = infos==null;
        if (isFromActivity) {
            // mInfo is a separate default object filled from mRawInfo, so edits go to mInfo and
            // mRawInfo is only written at save or delete.
            mRawInfo = isNeedSYnc?GeofenceInfo.getDefault() : mRepository.getGeofenceInfoByIndex(mIndex);
            mInfo = GeofenceInfo.getDefault();
            mInfo.copy(mRawInfo);
        } else {
            mRawInfo = infos[0];
            mInfo = infos[1];
        }
        // A shape chosen in the picker replaces the working copy's shape.
        if(model != null){
            mInfo.setGeoModel(model);
        }
        return isNeedSYnc;
    }

    @Override
    protected void setViewEnable(boolean enable) {
        mEditManager.setEnable(enable);
        mExpectTimeManager.setEnable(enable);
        mDelete.setEnabled(enable);
        mDelete.setClickable(enable);
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        MyApplication.setMapType(mMap);
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setAllGesturesEnabled(false);
        mMap.setOnCameraChangeListener(this);
    }


    /**
     * The name comes from the "name" extra if it is non-empty, else from the stored name, else
     * from the new_addr string, and is written back into mInfo. Positions 0 through type are then
     * checked against SequenceUtil.getBoolean(type + 1, i); for example, type 2 checks positions
     * 0, 1 and 2.
     */
    private void showByInfo() {
        String name;
        if (!TextUtils.isEmpty(mName)) {
            name = mName;
        } else {
            name = mInfo.getName();
            if (TextUtils.isEmpty(name)) name = getString(R.string.new_addr);
        }
        mInfo.setName(name);
        mEditManager.setText(name);
        int type = mInfo.getType();
        int length = type+1;
        for (int i = 0; i < length; i++) {
            boolean toSelect = SequenceUtil.getBoolean(length, i);
            if(toSelect){
                mExpectTimeManager.setSelection(i);
            }
        }
        GeoModel geoModel = mInfo.getGeoModel();
        showMap(geoModel);
    }

    private void showMap(GeoModel geoModel) {
        if (geoModel != null) {
            LatLng center = geoModel.getCenter();
            float zoom = geoModel.getZoom();
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
            mMap.clear();
            // Only the shape "Ellipse" is drawn as a circle; any other value, null included, is
            // drawn as a polygon.
            if ("Ellipse".equals(geoModel.getShape())) {
                mMap.addCircle(geoModel.getCircleOptions());
            } else {
                mMap.addPolygon(geoModel.getPolygonOptions());
            }
        }
    }


    protected void deleteInfo() {
        mRawInfo.copy(mInfo);
        mRepository.delete(mRawInfo);
        startActivity(GeofenceListActivity.class);
        finish();
    }

    @Override
    public void onClick(View view) {
        mEditManager.clearFocus();
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.ibtn_geofence_locate) {
            toGetLocation();
        } else if (i == R.id.tv_delete) {
            // Delete only opens a confirmation titled with the delete text and the current name;
            // the fence is removed when tv_notice_confirm is clicked.
            mNoticeManager.setTitle(mDeleteText + " " + mEditManager.getText()).show();
        } else if (i == R.id.tv_notice_confirm) {
            mNoticeManager.gone();
            deleteInfo();
        }
    }

    /**
     * The current name is saved into mInfo before the pair is stored, so returning with a "data"
     * extra brings the typed name back through initGeofenceInfo.
     */
    private void toGetLocation() {
        mName = mEditManager.getText();
        mInfo.setName(mName);
        GeofenceInfo[] infos = {mRawInfo, mInfo};
        mRepository.setTempInfo(infos);
        Intent intent = new Intent(this, GeoFenceActivity.class)
                .putExtra("data", mInfo.getGeoModel())
                .putExtra("GeofenceInfo", mIndex);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSync() {
        mEditManager.clearFocus();
        // On a name error the screen stays open and nothing is saved.
        if (mEditManager.isTextError()) {
            return;
        }
        String text = mEditManager.getText();
        mInfo.setName(text);
        mRawInfo.copy(mInfo);
        mRepository.update(mRawInfo);
        startActivity(GeofenceListActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Cancel posts an EventBusGeo and closes without writing to the repository.
     */
    @Override
    protected void onCancel() {
        mEditManager.clearFocus();
        EventBus.getDefault().post(new EventBusGeo());
        finish();
    }

    /**
     * The back arrow saves in the same way as the sync action.
     */
    @Override
    protected void onBackClick() {
        onSync();
    }

    @Override
    public void onSelect(int position) {
        // The type is stored as the selection sequence minus one, the inverse of the type + 1 used
        // in showByInfo; a sequence of 3 gives type 2.
        int sequence = mExpectTimeManager.getSelectSequence();
        mInfo.setType(sequence-1);
        mEditManager.clearFocus();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * The fence's larger side divided by the map's scale per pixel gives its size in pixels. For
     * example, 800 / 2 = 400 px on a map view 600 px high lies between 240 and 480, so nothing
     * moves; 500 px is over 480, so the zoom drops by one.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        GeoModel geoModel = mInfo.getGeoModel();
        double max = Math.max(geoModel.getWidth(), geoModel.getHeight());
        double scalePerPixel = mMap.getScalePerPixel();
        double mapWidth = max/scalePerPixel;
        if(!isNeedSYnc){
            geoModel.setZoom(cameraPosition.zoom);
            geoModel.setScale(mMap.getScalePerPixel());
        }
        // The limit is taken from the map view's height, despite the variable's name.
        int screenWidth = mMapView.getHeight();
        // A size of zero or less, as from a shape with no extent, leaves the camera alone.
        if(mapWidth <= 0){ return;}
        // Keep the fence between 40% and 80% of the map height by stepping the camera's zoom
        if(mapWidth > screenWidth*0.8f){
            mMap.moveCamera(new CameraUpdateFactory().newLatLngZoom(geoModel.getCenter(),cameraPosition.zoom-1));
        } else if(mapWidth < screenWidth*0.4f){
            mMap.moveCamera(new CameraUpdateFactory().newLatLngZoom(geoModel.getCenter(),cameraPosition.zoom+1));
        }
    }
}
