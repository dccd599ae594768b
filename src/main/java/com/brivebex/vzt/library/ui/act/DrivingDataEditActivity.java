/*
 * Lets the user pick a driving-data start time and a data type, each from its own option group. On
 * create it reads both current values from the DrivingDataRepository singleton and preselects
 * them. Leaving the screen by the back arrow or by system back writes both selections back to the
 * repository in one call.
 */
package com.brivebex.vzt.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.drivingData.DrivingDataRepository;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.viewManagers.WorkDayManager;

public class DrivingDataEditActivity extends SimpleTitleActivity {

    private WorkDayManager mStartTimeManager;
    private WorkDayManager mTypeManager;
    private DrivingDataRepository mRepository;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_driving_data_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIvBack.setImageResource(R.mipmap.icn_left_arrow);
        setTitle(R.string.str_driving_data);
        setRightTvGone();
        mStartTimeManager = initManager(R.id.ll_driving_data_start_time, R.array.driving_data_start_time);
        mTypeManager = initManager(R.id.ll_driving_data_type, R.array.driving_data_type);
        mRepository = DrivingDataRepository.getInstance();
        int type = mRepository.getStartTime();
        mStartTimeManager.setSelection(type);
        type = mRepository.getDataType();
        mTypeManager.setSelection(type);
    }

    /**
     * Hides the container's last two children (with 7 children, indexes 6 and 5), then wraps the
     * container in a WorkDayManager. The container needs at least two children; otherwise
     * getChildAt returns null.
     */
    private WorkDayManager initManager(int layoutID, int typeArrayID){
        ViewGroup vg = (ViewGroup) findViewById(layoutID);
        int childCount = vg.getChildCount() - 1;
        for (int i = 0; i < 2; i++) {
            vg.getChildAt(childCount - i).setVisibility(View.GONE);
        }
        return new WorkDayManager(vg, typeArrayID);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // The selection is saved before finish so the repository holds it once the screen
            // closes.
            saveSelection();
            finish();
        }
    }

    private void saveSelection() {
        int startTime = mStartTimeManager.getSelection();
        int type = mTypeManager.getSelection();
        mRepository.setTime$Type(startTime, type);
        LogUtils.eFullInfo(this, "saveSelection startTime= %s,dataType = %s", startTime, type);
    }

    @Override
    public void onBackPressed() {
        // System back saves too, so both ways of leaving keep the user's choice.
        saveSelection();
        super.onBackPressed();
    }
}
