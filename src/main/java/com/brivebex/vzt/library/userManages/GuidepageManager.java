/*
 * Drives the first-run guide overlays on the home screen and remembers which ones were dismissed.
 * init must run first: it binds to a HomeMainActivity, opens the private preference file, looks up
 * the guide views and registers this object as their click listener. The three set…Guild methods
 * each show the overlay with one explanation layout and tell the mask view which area to leave
 * uncovered. Clicks hide the overlay and persist flags through the shared editor; any flag never
 * written reads false.
 */
package com.brivebex.vzt.library.userManages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMaskPierceView;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.security.fingerprint.VZTActivityLifecycleCallbacksAdapter;
import com.brivebex.vzt.library.util.DisplayUtils;

/**
 * GUIDE 管理类
 */


public class GuidepageManager implements View.OnClickListener {
    /**
     * Single shared instance; getInstance is synchronized, so concurrent first calls create only
     * one.
     */
    private static GuidepageManager mGuidPageManager = null;
    SharedPreferences sharedPreferences;
    /**
     * Created once in init and reused by every save method; each write is committed immediately.
     */
    SharedPreferences.Editor editor;
    /**
     * Name of the preference file; the four constants below are the keys of the per-guide flags
     * inside it.
     */
    public static String SHAREPREFRENCE_PARENT_GUIDE = "shareperfence_guide_parent";
    public static String SHAREPREFRENCE_CHIDE_MAIN = "shareperfence_guide_main";
    public static String SHAREPREFRENCE_CHIDE_REFRESH = "shareperfence_guide_refresh";
    public static String SHAREPERFENCE_GUIDE_CLIMATION = "shareperfence_guide_climation";
    public static String SHAREPERFENCE_GUIDE_CAR = "shareperfence_guide_car";
    int statusHeight = 0;
    HomeMainActivity mainActivity;

    public static synchronized GuidepageManager getInstance() {
        if (mGuidPageManager == null) {
            mGuidPageManager = new GuidepageManager();
        }
        return mGuidPageManager;
    }

    /**
     * Must be called before any other instance method, since those dereference mainActivity,
     * editor or sharedPreferences, which are only set here. Calling it again with another activity
     * rebinds everything to that activity.
     */
    public void init(HomeMainActivity mainActivity) {
        this.mainActivity = mainActivity;
        final HomeMainActivity owner = mainActivity;
        mainActivity.getApplication().registerActivityLifecycleCallbacks(new VZTActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The callback is registered application-wide, so destroy events for other
                // activities are ignored.
                if (activity != owner) {
                    return;
                }
                // Unregisters when the owner is destroyed so the callback does not outlive that
                // activity.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                // Clears the reference only if no later init has bound a different activity; after
                // clearing, the show methods and onClick need a fresh init call.
                if (GuidepageManager.this.mainActivity == owner) {
                    GuidepageManager.this.mainActivity = null;
                }
            }
        });
        // Status bar height, captured once per init.
        statusHeight = DisplayUtils.getStatusHeight(mainActivity);
        sharedPreferences = this.mainActivity.getSharedPreferences(SHAREPREFRENCE_PARENT_GUIDE, mainActivity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mainActivity.mMashMain = (VztMaskPierceView) mainActivity.findViewById(R.id.mask_main);
        mainActivity.mIvCloseRefresh = (ImageView) mainActivity.findViewById(R.id.iv_close_refresh);
        mainActivity.mTvSkipRefresh = (TextView) mainActivity.findViewById(R.id.tv_skip_refresh);
        //刷新引导说明
        mainActivity.mLayoutRefresh = (LinearLayout) mainActivity.findViewById(R.id.layout_refresh);
        //空调引导说明
        mainActivity.mLayoutClimation = (LinearLayout) mainActivity.findViewById(R.id.layout_climation);
        mainActivity.mIvCloseClimation = (ImageView) mainActivity.findViewById(R.id.iv_close_climation);
        //车滑动查看说明
        mainActivity.mLayoutCar = (LinearLayout) mainActivity.findViewById(R.id.layout_car);
        mainActivity.mIvCloseCar = (ImageView) mainActivity.findViewById(R.id.iv_close_car);
        // All four close and skip views route to this object's onClick, which tells them apart by
        // view id.
        mainActivity.mIvCloseRefresh.setOnClickListener(this);
        mainActivity.mTvSkipRefresh.setOnClickListener(this);
        mainActivity.mIvCloseClimation.setOnClickListener(this);
        mainActivity.mIvCloseCar.setOnClickListener(this);
    }

    public void setRefreshGuild() {
        mainActivity.layoutGuideMain.setVisibility(View.VISIBLE);
        mainActivity.mLayoutRefresh.setVisibility(View.VISIBLE);
        mainActivity.mLayoutClimation.setVisibility(View.GONE);
        mainActivity.mLayoutCar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainActivity.mSimpleRela.getLayoutParams();
        // The pierce rectangle straddles the top edge. Horizontally it runs from x=0 to element 0
        // of DisplayUtils.getScreenHeight; vertically it runs from minus to plus two thirds of the
        // mSimpleRela height. Integer division truncates first: a height of 300 gives 200 and a
        // rect of (0, -200, width, 200), while 100 gives 33*2 = 66.
        RectF mRectF = new RectF(0, 0 - (params.height / 3 * 2), DisplayUtils.getScreenHeight(mainActivity)[0], (params.height / 3 * 2));
        // 2: 刷新引导
        mainActivity.mMashMain.setPiercePosition(0, 0, 0, mRectF, 2);
    }

    public void setClimationGuild() {
        mainActivity.layoutGuideMain.setVisibility(View.VISIBLE);
        mainActivity.mLayoutRefresh.setVisibility(View.GONE);
        mainActivity.mLayoutClimation.setVisibility(View.VISIBLE);
        mainActivity.mLayoutCar.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainActivity.mLayoutAir.getLayoutParams();
        // measure(0, 0) passes UNSPECIFIED specs; the rectangle below reads getTop, which comes
        // from the last layout pass, together with the layout-params height.
        mainActivity.mLayoutAir.measure(0, 0);
        mainActivity.mLayoutMenu.measure(0, 0);
        // Widened by dimen_px_60 on both the left and the right, so horizontally it covers two
        // thirds of element 0 of the screen array plus that margin on each side.
        RectF mRectF = new RectF(0 - mainActivity.getResources().getDimensionPixelOffset(R.dimen.dimen_px_60), mainActivity.mLayoutMenu.getTop() - mainActivity.mLayoutAir.getTop(), DisplayUtils.getScreenHeight(mainActivity)[0] / 3 * 2 + mainActivity.getResources().getDimensionPixelOffset(R.dimen.dimen_px_60), mainActivity.mLayoutMenu.getTop() + mainActivity.mLayoutAir.getTop() * 2 + params.height);
        // 3: 空调引导
        mainActivity.mMashMain.setPiercePosition(0, 0, 0, mRectF, 3);
    }

    public void setCarGuild() {
        mainActivity.layoutGuideMain.setVisibility(View.VISIBLE);
        mainActivity.mLayoutRefresh.setVisibility(View.GONE);
        mainActivity.mLayoutClimation.setVisibility(View.GONE);
        mainActivity.mLayoutCar.setVisibility(View.VISIBLE);
        // 4: 车辆引导
        mainActivity.mMashMain.setPiercePosition(DisplayUtils.getScreenHeight(mainActivity)[0] - mainActivity.getResources().getDimensionPixelOffset(R.dimen.y80), mainActivity.getResources().getDimensionPixelOffset(R.dimen.y60), mainActivity.getResources().getDimensionPixelOffset(R.dimen.y100), null, 4);
    }

    /**
     * Each save method commits synchronously on the calling thread, so the flag is persisted when
     * the method returns.
     */
    public void saveChildMain(boolean isSave) {
        editor.putBoolean(SHAREPREFRENCE_CHIDE_MAIN, isSave);
        editor.commit();
    }

    public void saveChildRefresh(boolean isSave) {
        editor.putBoolean(SHAREPREFRENCE_CHIDE_REFRESH, isSave);
        editor.commit();
    }


    public void saveChildClimation(boolean isSave) {
        editor.putBoolean(SHAREPERFENCE_GUIDE_CLIMATION, isSave);
        editor.commit();
    }

    public void saveChildCar(boolean isSave) {
        editor.putBoolean(SHAREPERFENCE_GUIDE_CAR, isSave);
        editor.commit();
    }

    /**
     * Getters default to false, so a flag never written reads the same as one reset by
     * clearAllGuide.
     */
    public boolean getChildMain() {
        return sharedPreferences.getBoolean(SHAREPREFRENCE_CHIDE_MAIN, false);
    }

    public boolean getChildRefresh() {
        return sharedPreferences.getBoolean(SHAREPREFRENCE_CHIDE_REFRESH, false);
    }

    public boolean getChildClimation() {
        return sharedPreferences.getBoolean(SHAREPERFENCE_GUIDE_CLIMATION, false);
    }

    public boolean getChildCar() {
        return sharedPreferences.getBoolean(SHAREPERFENCE_GUIDE_CAR, false);
    }

    /**
     * Resets all four flags in a single commit so every getter reports false again.
     */
    public void clearAllGuide() {
        editor.putBoolean(SHAREPREFRENCE_CHIDE_MAIN, false);
        editor.putBoolean(SHAREPREFRENCE_CHIDE_REFRESH, false);
        editor.putBoolean(SHAREPERFENCE_GUIDE_CLIMATION, false);
        editor.putBoolean(SHAREPERFENCE_GUIDE_CAR, false);
        editor.commit();
    }

    /**
     * Sets all four flags, including the main one that no close button writes, in a single commit.
     */
    public void skipAllGuide() {
        editor.putBoolean(SHAREPREFRENCE_CHIDE_MAIN, true);
        editor.putBoolean(SHAREPREFRENCE_CHIDE_REFRESH, true);
        editor.putBoolean(SHAREPERFENCE_GUIDE_CLIMATION, true);
        editor.putBoolean(SHAREPERFENCE_GUIDE_CAR, true);
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        // Each close button records only its own guide, while the skip text on the refresh guide
        // calls skipAllGuide and marks every guide done. In every branch the overlay is hidden
        // before the flag is written.
        int id = v.getId();
        if (id == R.id.iv_close_refresh) {
            mainActivity.layoutGuideMain.setVisibility(View.GONE);
            saveChildRefresh(true);
        } else if (id == R.id.tv_skip_refresh) {
            mainActivity.layoutGuideMain.setVisibility(View.GONE);
            skipAllGuide();
        } else if (id == R.id.iv_close_climation) {
            mainActivity.layoutGuideMain.setVisibility(View.GONE);
            saveChildClimation(true);
        } else if (id == R.id.iv_close_car) {
            mainActivity.layoutGuideMain.setVisibility(View.GONE);
            saveChildCar(true);
        }
    }
}
