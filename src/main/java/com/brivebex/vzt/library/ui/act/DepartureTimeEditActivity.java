/*
 * Edits one departure-time entry: onCreate reads an index from the intent, wires the views and
 * managers, and asks the shared DepartureTimeRepository for that entry, whose data then arrives as
 * a DepartureTimeEvent on the main thread. On that load event the activity keeps an untouched copy
 * (mRawInfo) and a working clone (mInfo), fills the screen from it and fills the charging-site
 * list. Click handlers and the managers' listeners change mInfo and call changeMode(true); onSync
 * writes the chosen week days into mInfo and sends it to the repository, while onCancel clones
 * mRawInfo again. Every other event type ends loading and either closes the screen or shows a
 * dialog message.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.ChargingSiteAdapter;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.departureTime.DepartureTimeRepository;
import com.brivebex.vzt.library.eventbus.DepartureTimeEvent;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.SequenceUtil;
import com.brivebex.vzt.library.viewManagers.AbsChargingSiteManager;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;
import com.brivebex.vzt.library.viewManagers.TimePickerManager;
import com.brivebex.vzt.library.viewManagers.WorkDayManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onSelect opens the charging-site list scrolled to the given position, and onItemClick only moves
 * that list's selection, which takes effect when the confirm button is pressed.
 */
public class DepartureTimeEditActivity extends AbsSyncAbleActivity implements OnSelectListener,BaseQuickAdapter.OnItemClickListener{
    private TextView mEnableSwitch;
    private TextView mRepeatSwitch;
    private ViewGroup mLlChargingSiteList;
    private WorkDayManager mWorkDayManager;
    private TimePickerManager mTimePickerManager;
    private TextView mTvDepartureTime;
    /**
     * Handlers read and change this object, so they rely on the load event having set it; it is
     * replaced by a clone of mRawInfo on load and on cancel.
     */
    private DepartureTimeInfo mInfo;//当前界面显示的信息
    private AbsChargingSiteManager mChargingSiteManager;
    private RecyclerView mRv;
    private ChargingSiteAdapter mAdapter;
    private DepartureTimeRepository mRepository;
    /**
     * Never edited here, so cloning it again in onCancel drops every unsynced change.
     */
    private DepartureTimeInfo mRawInfo;//原始信息，用于恢复

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_departure_time_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = 0;
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra leaves the index at 0.
            index = intent.getIntExtra("DepartureTimeInfo",0);
        }
        // The index is added to the title resource id, so index 0 keeps the base title from
        // getTitleTextRes.
        mTitleTextRes += index;
        setTitle(mTitleTextRes);

        mEnableSwitch = findViewById(R.id.tv_enable_switch);
        mEnableSwitch.setOnClickListener(this);
        mRepeatSwitch = findViewById(R.id.tv_repeat_switch);
        mRepeatSwitch.setOnClickListener(this);

        ViewGroup group = findViewById(R.id.rl_charging_site_item);
        // Clicks on this row do nothing; setChargingSiteInfo looks up the name view from the group
        // only when it has none yet, then hands the site on to onChargingSiteSet.
        mChargingSiteManager = new AbsChargingSiteManager(0,group,this) {
            @Override
            public void onClick(View v) {//不用做其他处理
            }

            @Override
            public void setChargingSiteInfo(ChargingSiteInfo info) {
                if(mTvName == null){//为null，则表示在xml的布局中已经存在
                    mTvName = mGroup.findViewById(R.id.tv_charging_site_name);
                }
                onChargingSiteSet(info);
            }
        };
        TextView tv_departure_time_name = findViewById(R.id.tv_departure_time_name);
        tv_departure_time_name.setText(mTitleTextRes);
        group = findViewById(R.id.ll_work_day_select);
        // Any week-day selection counts as an edit.
        mWorkDayManager = new WorkDayManager(group, R.array.work_day);
        mWorkDayManager.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position) {
                changeMode(true);
            }
        });
        // The separate select-work-day control is hidden on this screen.
        group.findViewById(R.id.tv_select_work_day).setVisibility(View.GONE);
        mTimePickerManager = new TimePickerManager(findViewById(R.id.rl_time_picker), this);

        findViewById(R.id.time_picker).setOnClickListener(this);
        mTvDepartureTime = findViewById(R.id.tv_departure_time);
        mTvDepartureTime.setOnClickListener(this);

        mLlChargingSiteList = findViewById(R.id.ll_charging_site_list);
        mLlChargingSiteList.setOnClickListener(this);
        mRv = findViewById(R.id.rv);
        mLlChargingSiteList.findViewById(R.id.tv_notice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlChargingSiteList.setVisibility(View.GONE);//取消
            }
        });
        mLlChargingSiteList.findViewById(R.id.tv_notice_confirm).setOnClickListener(new View.OnClickListener(){//确定

            @Override
            public void onClick(View v) {
                mLlChargingSiteList.setVisibility(View.GONE);//确定
                ChargingSiteInfo siteInfo = mAdapter.getSelectItem();
                // This compares references: confirming the object already held does nothing, while
                // a different one is stored, shown in the row and marks the screen as edited.
                if(mInfo.getChargingSite() != siteInfo){//相同则不需要处理
                    mInfo.setChargingSite(siteInfo);
                    mChargingSiteManager.setChargingSiteInfo(siteInfo);
                    changeMode(true);
                }
            }
        });

        CommonUtil.setBaseRecylerView(this,mRv);

        mAdapter = new ChargingSiteAdapter();
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);


        mRepository = DepartureTimeRepository.getInstance();
        // Nothing is returned here; the entry comes back as an event of type 64 handled in
        // onEvent.
        mRepository.getDepartureTimeInfo(index);
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.vzt_TASK_EV_Timer1;
    }
    /**
     * 根据信息显示
     */
    private void showByInfo(){
        ChargingSiteInfo siteInfo = mInfo.getChargingSite();
        // A null site leaves the row as it was.
        if(siteInfo != null){
            mChargingSiteManager.setChargingSiteInfo(siteInfo);
        }

        CommonUtils.enableSwitch(mEnableSwitch,mInfo.isEnable());//显示使能开关的状态
        boolean repeat = mInfo.isRepeat();
        CommonUtils.enableSwitch(mRepeatSwitch,repeat);

        mTvDepartureTime.setText(mInfo.getStartTime());
        // A non-repeating entry allows only a single day to be selected.
        mWorkDayManager.setSingleSelect(!repeat);
        int sequence = mInfo.getSequence();
        if(repeat){
            // reset clears earlier selections, then each of the 7 day positions read from sequence
            // by SequenceUtil.getBoolean is selected when true.
            mWorkDayManager.reset();
            for(int i = 0;i < 7;i++){
                boolean b = SequenceUtil.getBoolean(sequence,i);
                if(b){
                    mWorkDayManager.setSelection(i);
                }
            }
        }else{
            mWorkDayManager.setSelection(mInfo.getWorkDayIndex());//只有一个工作日
        }
        // The label array follows the repeat state, the same choice the repeat switch makes on
        // click.
        mWorkDayManager.setStrings(repeat ? R.array.work_day : R.array.work_day_disable);
    }

    @Override
    protected void setViewEnable(boolean enable) {
        mEnableSwitch.setEnabled(enable);
        mRepeatSwitch.setEnabled(enable);
        mTvDepartureTime.setEnabled(enable);
        mWorkDayManager.setEnable(enable);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.tv_enable_switch) {//开关
            changeMode(true);

            boolean on = mInfo.isEnable();
            // The switch is drawn from the value before the click, inverted, so it shows the new
            // state; setEnable() is called after that.
            CommonUtils.enableSwitch((TextView) v, !on);
            mInfo.setEnable();

        } else if (id == R.id.tv_repeat_switch) {
            changeMode(true);
            boolean repeat = mInfo.isRepeat();
            CommonUtils.enableSwitch((TextView) v, !repeat);
            // repeat is the value before the click: turning repeat off gives the disabled labels,
            // type 0 and single selection, and turning it on gives the normal labels, type 1 and
            // multiple selection.
            mWorkDayManager.setStrings(repeat ? R.array.work_day_disable : R.array.work_day);
            mInfo.setType(repeat ? 0 : 1);
            mWorkDayManager.setSingleSelect(repeat);

        } else if (id == R.id.tv_departure_time) {
            String time = mInfo.getStartTime();//改变出发时间
            // The picker starts at the entry's current time.
            mTimePickerManager.setTime(time);
            changeMode(true);

        } else if (id == R.id.tv_time_picker) {//选择时间
            // Confirming copies the picked time into both the text view and mInfo, then hides the
            // picker.
            String time = mTimePickerManager.getTime();
            mTvDepartureTime.setText(time);
            mTimePickerManager.gone();
            mInfo.setStartTime(time);
        }

    }

    @Override
    public void onSelect(int position) {
        // Scrolls so the current selection is in view before the list is shown.
        mRv.scrollToPosition(position);
        mLlChargingSiteList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSync() {
        setLoadState(true);
        // Week-day choices are written into mInfo only here, just before the update is sent.
        mWorkDayManager.saveWorkDay(mInfo);// 修改同步以后应该再次获取星期的选值
        // The result of the update arrives later as a DepartureTimeEvent.
        mRepository.updateTime(mInfo);
    }

    @Override
    protected void onCancel() {
        setLoadState(false);
        changeMode(false);
        mInfo = (DepartureTimeInfo) mRawInfo.clone();
        showByInfo();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mAdapter.setSelectPosition(position);
    }

    @Override
    public void onBackPressed() {
        // Back closes the site list first, then the time picker, one per press, and leaves the
        // screen only when neither is visible.
        if(mLlChargingSiteList.getVisibility() == View.VISIBLE){
            mLlChargingSiteList.setVisibility(View.GONE);
            return;
        }
        if(mTimePickerManager.isVisible()){
            mTimePickerManager.gone();
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimeEvent event){
        int type = event.getType();
        // Types 3 and 49 close the screen with no message.
        if(type == 3 || type == 49){
            finish();
            return;
        }

        // Type 64 is the loaded entry together with the list of charging sites.
        if(type == 64){
            setDefaultTitle();
            mRawInfo = event.getDepartureTimeInfo();
            mInfo = (DepartureTimeInfo) mRawInfo.clone();
            showByInfo();
            ChargingSiteInfo siteInfo = mInfo.getChargingSite();
            List<ChargingSiteInfo> infoList = event.getChargingSiteInfoList();
            int size = infoList.size();
            // The site is matched with equals; if none matches, select stays 0 and the first site
            // is selected.
            int select = 0;
            for(int i = 0;i < size;i++){
                ChargingSiteInfo info = infoList.get(i);
                if(info.equals(siteInfo)){
                    select = i;
                    break;
                }
            }
            mAdapter.setNewData(infoList);
            mAdapter.setSelectPosition(select);
            // When the repository reports a sync still running, the loading state is shown again.
            if(mRepository.isSync()){
                setLoadState(true);
            }
            return;
        }
        // Types 17 and 80 also call changeMode(true), type 33 does not; a type with no branch
        // shows the dialog with strRes still 0.
        int strRes = 0;
        setLoadState(false);
        if(type == 17 || type == 33){
            if(type == 17){
                changeMode(true);
            }
            strRes = R.string.str_update_fail;
        }else if(type == 80){
            changeMode(true);
            strRes = R.string.str_depart_out_time;
        }else if(type == 81){
            strRes = R.string.str_profile_out_time;

        }
        mDialog.setTitleText(strRes)
                .show();
    }
}
