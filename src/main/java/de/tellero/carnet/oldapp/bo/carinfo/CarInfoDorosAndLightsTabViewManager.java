/*
 * Builds and refreshes a doors-and-lights tab: a root layout holding a frame of stacked car
 * bitmaps (doors, windows, hood, sunroof, top, rear flap, parking lights) chosen from the latest
 * vehicle status, plus lock text, a lock icon and a refresh timestamp. The constructor creates the
 * helper managers and registers a broadcast receiver. getmDoorsNLightsTabView either draws at once
 * or starts a service to load or fetch the icons. Later broadcasts call updateLayout, which sets
 * the lock and timestamp views and shows or hides the icon frame. destory unregisters the receiver
 * that the constructor registered.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.sso.NISsoService;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.lang.ref.WeakReference;

public class CarInfoDorosAndLightsTabViewManager {
    private static final String TAG = CarInfoDorosAndLightsTabViewManager.class.getSimpleName();

    /**
     * Action name for the update-layout broadcast; the extras below are the ones
     * UpdateLayoutReceiver reads.
     */
    public static final String INTENT_ACTION_UPDATE_LAYOUT = "DOROS_AND_LIGHTS_UPDATE_LAYOUT";

    /**
     * Intent param:a boolean
     */
    public static final String EXTRA_PARAM_NEW_VEHICLE_STATUS = "NEW_VEHICLE_STATUS";

    /**
     * Vehicle type name of the icons a download was for; the receiver redraws when it is missing,
     * empty or equal to the current type name.
     */
    public static final String EXTRA_PARAM_VEHICLE_TYPE_NAME = "VEHICLE_TYPE_NAME";
    /**
     * Integer result of an icon download; the receiver redraws only when it equals 1, and a
     * missing extra reads as -1.
     */
    public static final String EXTRA_PARAM_DOWNLOAD_RESULT_CODE = "DOWNLOAD_RESULT";

    private TextView lockStatusTV;

    private ImageView lockBtIV;

    private TextView timestampTV;

    /**
     * Root view returned by getmDoorsNLightsTabView; the icon frame is added to it as a centered
     * child.
     */
    private RelativeLayout doorsAndLightsLayout;
    /**
     * Stays null until icons are first found in the local cache, then is created once and reused
     * by every later call.
     */
    private FrameLayout carStatusLayout;

    private Context mContext;
    private LayoutInflater mInflater;

    private CarInfoDorosAndLightsManager carInfoDorosAndLightsManager;
    private CarInfoVehicleIconManager carInfoVehicleIconManager;
    private CarInfoDALVehicleTypeManager carInfoDALVehicleTypeManager;
    private CarInfoStaticDataManager carInfoStaticDataManager;

    /**
     * Kept in a field so destory can unregister the same instance that was registered.
     */
    private BroadcastReceiver updateLayoutReceiver;

    /**
     * Registration happens here, so each instance needs a matching destory call. The receiver
     * holds only a weak reference, so a registered receiver does not keep this manager from being
     * collected.
     */
    public CarInfoDorosAndLightsTabViewManager(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        carInfoDorosAndLightsManager = new CarInfoDorosAndLightsManager(mContext);
        carInfoVehicleIconManager = new CarInfoVehicleIconManager(mContext);
        carInfoDALVehicleTypeManager = new CarInfoDALVehicleTypeManager();
        carInfoStaticDataManager = CarInfoStaticDataManager.getInstance(mContext);
        updateLayoutReceiver = new UpdateLayoutReceiver(this);

        findViews();

        carInfoDorosAndLightsManager.registerUpdateDALBroadcast(mContext, updateLayoutReceiver);
    }

    /**
     * Returns the root layout at once; car icons are drawn now only on the first branch, otherwise
     * they appear when a later updateLayout runs, for example from the receiver.
     */
    public View getmDoorsNLightsTabView() {
        // check icons
        int vehicleType = carInfoDALVehicleTypeManager.getCurrentVehicleType(mContext);
        String vehicleTypeName = carInfoDALVehicleTypeManager.getVerhicleTypeName(vehicleType);

        // An ongoing download also leads to updateLayout; if the icons are not cached yet, the
        // frame stays hidden while lock and timestamp are still filled.
        if (carInfoVehicleIconManager.isCarIconsInLocalCache(vehicleTypeName)
                || carInfoVehicleIconManager.isDownloading(vehicleTypeName)) {
            updateLayout();
        } else {
            // Both modes first load icons already on the file system; only when they are absent
            // does live mode download them and demo mode start the demo icon service instead.
            if (!ModApp.getInstance().getDemo()) {
                if (carInfoVehicleIconManager.isCarIconsOnFileSystem(mContext, vehicleTypeName)) {
                    carInfoVehicleIconManager.startLoadToLocalCacheService(mContext,
                            vehicleTypeName);
                } else {
                    startDownloadIcon(vehicleTypeName);
                }
            } else {
                if (carInfoVehicleIconManager.isCarIconsOnFileSystem(mContext, vehicleTypeName)) {
                    carInfoVehicleIconManager.startLoadToLocalCacheService(mContext,
                            vehicleTypeName);
                } else {
                    carInfoVehicleIconManager.startDemoIconService(mContext, vehicleTypeName);
                }
            }
        }

        return doorsAndLightsLayout;
    }

    /**
     * Shows the download notification first, then starts the download service with the SSO token
     * read at call time.
     */
    public void startDownloadIcon(String vehicleTypeName) {
        DownloadCarIconIntentService.showDownloadProcessNotification(mContext, vehicleTypeName);

        String tokenId = NISsoService.getInstance().getVwToken();
        carInfoVehicleIconManager.startDownloadIconService(mContext, tokenId, vehicleTypeName);
    }

    /**
     * Can run repeatedly: the icon frame is created only once and its children are rebuilt on each
     * call. The time the call takes is logged in milliseconds.
     */
    public void updateLayout() {

        // Despite the name, this holds milliseconds, not nanoseconds.
        long ns = System.currentTimeMillis();

        int vehicleType = carInfoDALVehicleTypeManager.getCurrentVehicleType(mContext);
        String vehicleTypeName = carInfoDALVehicleTypeManager.getVerhicleTypeName(vehicleType);

        setupLockBT();

        setupTimestamp();

        // Frame visibility depends only on the icon cache, so status data alone never makes the
        // car icons visible.
        if (carInfoVehicleIconManager.isCarIconsInLocalCache(vehicleTypeName)) {
            showCarStatusLayout();
        } else {
            hideCarStatusLayout();
        }

        long ne = System.currentTimeMillis();
        OldLogUtils.dInfo(TAG, "updateLayout cost : " + (ne - ns));
    }

    public void destory() {
        carInfoDorosAndLightsManager.unregisterUpdateDALBroadcast(mContext, updateLayoutReceiver);
    }

    private void findViews() {

    }

    /**
     * With no status data for the current account, only the text is set and the lock icon's
     * visibility is left as it was; the icon is made visible only when data exists.
     */
    private void setupLockBT() {

        // no data
        if (!carInfoDorosAndLightsManager.hasVehicleStatusData(AppUserManager.getInstance()
                .getCurrAccountId())) {
            lockStatusTV.setText(R.string.txt_cnt_quickinfo_3);
            return;
        }

        // The lock state comes from the door list in the shared static data manager, not from the
        // per-account check above.
        boolean lock = carInfoDorosAndLightsManager.lockStatus(carInfoStaticDataManager
                .getVehicleData().getDoorStateList());

        lockBtIV.setVisibility(View.VISIBLE);
        if (lock) {
            lockBtIV.setImageResource(R.drawable.carinfo_dnl_lock_ic);
            lockStatusTV.setText(R.string.Remote_Label_Locked);
        } else {
            lockBtIV.setImageResource(R.drawable.carinfo_dnl_unlock_ic);
            lockStatusTV.setText(R.string.Remote_Label_Unlocked);
        }
    }

    /**
     * The timestamp is set even when there is no status data.
     */
    private void setupTimestamp() {
        timestampTV.setText(carInfoDorosAndLightsManager.getVSDataRefreshDateText(mContext,
                AppUserManager.getInstance().getCurrAccountId()));
    }

    /**
     * On the first call the frame is added at wrap-content size, centered in the root; later calls
     * only make it visible again. Both paths then rebuild its contents.
     */
    private void showCarStatusLayout() {
        if (carStatusLayout == null) {
            carStatusLayout = new FrameLayout(mContext);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            doorsAndLightsLayout.addView(carStatusLayout, lp);
        } else {
            carStatusLayout.setVisibility(View.VISIBLE);
        }

        refreshCarStatusLayout();
    }

    /**
     * Does nothing before the frame has been created.
     */
    private void hideCarStatusLayout() {
        if (carStatusLayout != null) {
            carStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Icons are stacked in the order they are added, since FrameLayout draws later children on
     * top, so the car body comes first and each part overlay follows.
     */
    private void refreshCarStatusLayout() {
        String vehicleTypeName = carInfoDALVehicleTypeManager
                .getVerhicleTypeName(carInfoDALVehicleTypeManager
                        .getCurrentVehicleType(mContext));
        NIGetRecentVehicleStatusDataResponseData vehicleStatusData = CarInfoStaticDataManager
                .getInstance(mContext).getVehicleData();

        // Returns before removeAllViews, so the icons already shown stay in place when there is no
        // status data.
        if (vehicleStatusData == null) {
            return;
        }

        carStatusLayout.removeAllViews();

        addCarIcon(carInfoVehicleIconManager.getCarIcon(vehicleTypeName));

        // In demo mode the front-left door is always drawn open, whatever the data says. In live
        // mode with the door closed, a window-open overlay is added on top of the closed door when
        // that window is open. Example: door closed and window open gives the closed-door icon,
        // then the window icon.
        if (!ModApp.getInstance().getDemo()
                && !carInfoDorosAndLightsManager.frontLeftDoorStatus(vehicleStatusData
                        .getDoorStateList())) {
            if (carInfoDorosAndLightsManager.frontLeftWindowStatus(vehicleStatusData
                    .getWindowStateList())) {
                addCarIcon(carInfoVehicleIconManager.getFrontLeftDoorCloseIcon(vehicleTypeName));
                addCarIcon(carInfoVehicleIconManager.getFrontLeftWindowOpenIcon(vehicleTypeName));
            } else {
                addCarIcon(carInfoVehicleIconManager.getFrontLeftDoorCloseIcon(vehicleTypeName));
            }
        } else {
            addCarIcon(carInfoVehicleIconManager.getFrontLeftDoorOpenIcon(vehicleTypeName));
        }

        // Same rules as the front-left door, applied to the front-right door and window.
        if (!ModApp.getInstance().getDemo()
                && !carInfoDorosAndLightsManager.frontRightDoorStatus(vehicleStatusData
                        .getDoorStateList())) {
            if (carInfoDorosAndLightsManager.frontRightWindowStatus(vehicleStatusData
                    .getWindowStateList())) {
                addCarIcon(carInfoVehicleIconManager.getFrontRightDoorCloseIcon(vehicleTypeName));
                addCarIcon(carInfoVehicleIconManager.getFrontRightWindowOpenIcon(vehicleTypeName));
            } else {
                addCarIcon(carInfoVehicleIconManager.getFrontRightDoorCloseIcon(vehicleTypeName));
            }
        } else {
            addCarIcon(carInfoVehicleIconManager.getFrontRightDoorOpenIcon(vehicleTypeName));
        }

        // Rear doors follow the data in both modes; an open rear door gets no window overlay,
        // because the window is checked only when the door is closed.
        if (carInfoDorosAndLightsManager.rearLeftDoorStatus(vehicleStatusData.getDoorStateList())) {
            addCarIcon(carInfoVehicleIconManager.getRearLeftDoorOpenIcon(vehicleTypeName));
        } else if (carInfoDorosAndLightsManager.rearLeftWindowStatus(vehicleStatusData
                .getWindowStateList())) {
            addCarIcon(carInfoVehicleIconManager.getRearLeftDoorCloseIcon(vehicleTypeName));
            addCarIcon(carInfoVehicleIconManager.getRearLeftWindowOpenIcon(vehicleTypeName));
        } else {
            addCarIcon(carInfoVehicleIconManager.getRearLeftDoorCloseIcon(vehicleTypeName));
        }

        if (carInfoDorosAndLightsManager.rearRightDoorStatus(vehicleStatusData.getDoorStateList())) {
            addCarIcon(carInfoVehicleIconManager.getRearRightDoorOpenIcon(vehicleTypeName));
        } else if (carInfoDorosAndLightsManager.rearRightWindowStatus(vehicleStatusData
                .getWindowStateList())) {
            addCarIcon(carInfoVehicleIconManager.getRearRightDoorCloseIcon(vehicleTypeName));
            addCarIcon(carInfoVehicleIconManager.getRearRightWindowOpenIcon(vehicleTypeName));
        } else {
            addCarIcon(carInfoVehicleIconManager.getRearRightDoorCloseIcon(vehicleTypeName));
        }

        // Hood state is read from the window state list, not the door list.
        if (carInfoDorosAndLightsManager.engineHoodStatus(vehicleStatusData.getWindowStateList())) {
            addCarIcon(carInfoVehicleIconManager.getEngineHoodIcon(vehicleTypeName));
        }

        // A sunroof icon is drawn only when the data reports a sunroof, in its open or closed
        // form.
        if (carInfoDorosAndLightsManager.sunroofSupport(vehicleStatusData.getWindowStateList())) {
            if (carInfoDorosAndLightsManager.sunroofStatus(vehicleStatusData.getWindowStateList())) {
                addCarIcon(carInfoVehicleIconManager.getSunroofOpenIcon(vehicleTypeName));
            } else {
                addCarIcon(carInfoVehicleIconManager.getSunroofIcon(vehicleTypeName));
            }
        }

        if (carInfoDorosAndLightsManager.convertibleTopStatus(vehicleStatusData
                .getWindowStateList())) {
            addCarIcon(carInfoVehicleIconManager.getConvertibleTopIcon(vehicleTypeName));
        }

        // The rear flap is read from the door list and is drawn only when its status check returns
        // true.
        if (carInfoDorosAndLightsManager.rearFlapStatus(vehicleStatusData.getDoorStateList())) {
            addCarIcon(carInfoVehicleIconManager.getRearFlapIcon(vehicleTypeName));
        }

        // Each parking light is checked and drawn on its own, so one, both or neither may show.
        if (carInfoDorosAndLightsManager.leftParkingLightStatus(vehicleStatusData
                .getParkingLights())) {
            addCarIcon(carInfoVehicleIconManager.getLeftParkingLightIcon(vehicleTypeName));
        }

        if (carInfoDorosAndLightsManager.rightParkingLightStatus(vehicleStatusData
                .getParkingLights())) {
            addCarIcon(carInfoVehicleIconManager.getRightParkingLightIcon(vehicleTypeName));
        }
    }

    /**
     * A null or recycled bitmap is skipped, so a missing icon only leaves that part out of the
     * picture. Each bitmap goes into its own wrap-content ImageView with CENTER scaling, so it is
     * drawn at its own size without being scaled.
     */
    private void addCarIcon(Bitmap bm) {
        if (bm == null || bm.isRecycled())
            return;

        ImageView view = new ImageView(mContext);
        view.setImageBitmap(bm);
        view.setScaleType(ImageView.ScaleType.CENTER);

        carStatusLayout.addView(view, FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Static nested class, so it keeps no hidden reference to the outer manager; only the weak
     * reference ties them together.
     */
    private static final class UpdateLayoutReceiver extends BroadcastReceiver {
        private WeakReference<CarInfoDorosAndLightsTabViewManager> weakReference;

        public UpdateLayoutReceiver(CarInfoDorosAndLightsTabViewManager obj) {
            weakReference = new WeakReference<CarInfoDorosAndLightsTabViewManager>(obj);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            CarInfoDorosAndLightsTabViewManager carInfoDorosAndLightsTabViewManager = weakReference
                    .get();

            boolean newVehicleStatus = intent.getBooleanExtra(EXTRA_PARAM_NEW_VEHICLE_STATUS,
                    false);

            // If the manager has already been collected, the broadcast is dropped.
            if (carInfoDorosAndLightsTabViewManager != null) {
                if (newVehicleStatus) {
                    carInfoDorosAndLightsTabViewManager.updateLayout();
                } else {
                    int downLoadResultCode = intent.getIntExtra(EXTRA_PARAM_DOWNLOAD_RESULT_CODE,
                            -1);

                    if (1 != downLoadResultCode)
                        return;

                    String downloadedVehicleTypeName = intent
                            .getStringExtra(EXTRA_PARAM_VEHICLE_TYPE_NAME);
                    int currentVehicleType = carInfoDorosAndLightsTabViewManager.carInfoDALVehicleTypeManager
                            .getCurrentVehicleType(context);
                    String currVehicleTypeName = carInfoDorosAndLightsTabViewManager.carInfoDALVehicleTypeManager
                            .getVerhicleTypeName(currentVehicleType);

                    if (StringUtils.isEmpty(downloadedVehicleTypeName)
                            || downloadedVehicleTypeName.equals(currVehicleTypeName)) {
                        carInfoDorosAndLightsTabViewManager.updateLayout();
                    }
                }
            }
        }
    }
}
