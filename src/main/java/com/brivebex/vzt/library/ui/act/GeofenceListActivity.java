/*
 * Shows the geofences held by GeofenceRepository and lets the user switch a fence on or off, open
 * one for editing, or start a new one. setDate redraws the list, empty or failure state on create,
 * on restart, on cancel and when a GeofenceEvent arrives. The list holds at most maxNumber fences,
 * and only MAX_ENABLE_COUNT of them can be enabled at once. The first sync goes through
 * FirstSyncHelper, which shows a prompt leading to notification settings.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.GeofenceInfoAdapter;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.BaseInfo;
import com.brivebex.vzt.library.bean.GeofenceInfo;
import com.brivebex.vzt.library.geofence.GeofenceEvent;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.ui.fra.SettingsNotifationFragment;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.viewManagers.FirstSyncHelper;
import com.brivebex.vzt.library.viewManagers.NoticeManager;
import com.brivebex.vzt.library.viewManagers.NullViewManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeofenceListActivity extends AbsSyncAbleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    private GeofenceInfoAdapter mAdapter;
    /**
     * Cap on the number of fences, checked in canCreateNew.
     */
    private final int maxNumber = 10;
    /**
     * Cap on the number of enabled fences, checked in canEnable.
     */
    private static final int MAX_ENABLE_COUNT = 1;
    private NoticeManager mNoticeManager;
    private NullViewManager mNullViewManager;

    public GeofenceListActivity() {
    }

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_geo_list;
    }


    private TextView mTvCreateNew;
    private NoticeManager mNavigateManager;
    private FirstSyncHelper mHelper;

    @Override
    protected int getTitleTextRes() {
        return R.string.str_left_menu_geo_fence;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ViewGroup vg = (ViewGroup) findViewById(R.id.bt_create_new);
        vg.setOnClickListener(this);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GeofenceInfoAdapter(this);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        addAdapterFoot();
        mTvCreateNew = (TextView) findViewById(R.id.tv_create_new_alter);
        mTvCreateNew.setText(R.string.GEO_BTN_AddAnAlert);
        View nullDataView = findViewById(R.id.rl_null_data);
        mNullViewManager = new NullViewManager(nullDataView, R.string.nulldata_geofence, R.mipmap.icn_empty_state_boundaries_c01);
        vg = (ViewGroup) findViewById(R.id.ll_notice);
        // Created with no listener and no cancel button, it serves as a plain information popup.
        mNoticeManager = new NoticeManager(vg, null).setCancelGone();
        mRepository = GeofenceRepository.getInstance();


        vg = (ViewGroup) findViewById(R.id.rl_navigate_to_setting);
        // Confirm hides the prompt, marks the first sync as done and opens the notification
        // settings. Cancel marks it done and calls onSync again.
        mNavigateManager = new NoticeManager(vg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNavigateManager.gone();
                mHelper.afterFisrtSync();
                SettingItemActivity.launch(SettingsNotifationFragment.class.getName(),
                        null, SimpleTitleActivity.getActivity(), true);
            }
        });
        mNavigateManager.setTitle(R.string.RSAGEO_sync_popup_Title).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHelper.afterFisrtSync();
                onSync();

            }
        });
        mAdapter.setNewData(new ArrayList<GeofenceInfo>());
        // The prompt listeners above read mHelper only when clicked, so it is set by the time they
        // run.
        mHelper = new FirstSyncHelper();
        getList();

        // Edit mode follows the repository's change flag.
        changeMode(mRepository.isChange());
    }

    /**
     * Reuses the over-speed footer layout. The second line takes the over-speed tips text with the
     * over-speed alert name replaced by the geofence name, and CommonUtils.setSpan attaches a span
     * that opens Information.URL_MENUITEM_TOS.
     */
    protected void addAdapterFoot() {
        View view = CommonUtil.inflate(this, R.layout.vzt_over_speed_foot, null);
        mAdapter.addFooterView(view);
        LinearLayout footLayout = mAdapter.getFooterLayout();

        TextView tvFoot1 = (TextView) footLayout.findViewById(R.id.tv_foot_1);
        String oldStr = getString(R.string.str_over_speed_alert);
        String newStr = getString(R.string.str_left_menu_geo_fence);
        tvFoot1.setText(R.string.str_max_geofence_create_notice);

        TextView tvFoot2 = (TextView) footLayout.findViewById(R.id.tv_foot_2);
        String str = getString(R.string.str_over_speed_tips).replace(oldStr, newStr);
        LogUtils.iFullInfo(this, "text =\n%s", str);
        tvFoot2.setText(str);
        CommonUtils.setSpan(this, tvFoot2, str, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Information.startUri(GeofenceListActivity.this, Information.URL_MENUITEM_TOS);
            }
        });
    }

    private void getList() {
        setDate();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks are ignored while the base class's doubleClick flag is set.
        if (doubleClick) return;
        int i = view.getId();
        if (i == R.id.bt_create_new) {
            if (canCreateNew()) {
                onCreateNew();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        BaseInfo info = (BaseInfo) baseQuickAdapter.getData().get(position);
        boolean enable = info.isEnable();
        if (enable || canEnable(info)) {
            info.setEnable();
            baseQuickAdapter.notifyItemChanged(position);
            if (!isSync) {
                changeMode(true);
            }
        }
    }


    protected boolean canCreateNew() {
        boolean canCreateNew = mAdapter.getData().size() < maxNumber;
        if (!canCreateNew) {
            mNoticeManager.setTitle(R.string.GEO_Popup_Title_MaxNumber).setContent(R.string.VZT_GEO_Popup_Desc_MaxNumber).show();
        }
        return canCreateNew;
    }

    /**
     * Counts enabled fences and stops as soon as the count reaches the limit. With a limit of 1,
     * the list off, on, off fails at the second item and the max-active popup is shown.
     */
    protected boolean canEnable(BaseInfo info) {
        int count = 0;
        boolean canEnable = true;
        for (GeofenceInfo i : mAdapter.getData()) {
            if (i.isEnable()) {
                count++;
            }
            if (count >= MAX_ENABLE_COUNT) {
                canEnable = false;
                break;
            }
        }
        if (!canEnable) {
            mNoticeManager.setTitle(R.string.GEO_Popup_Title_MaxActive).setContent(R.string.str_max_geofence_notice).show();
        }
        return canEnable;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        toNextPage(position);
    }

    protected String mIntentTag = "GeofenceInfo";

    /**
     * A null position becomes -1, which GeofenceEditActivity treats as a new fence.
     */
    protected void toNextPage(Integer integer) {
        Intent intent = new Intent();
        intent.setClass(this, GeofenceEditActivity.class);
        if (integer == null) {
            integer = -1;
        }
        intent.putExtra(mIntentTag, integer.intValue());
        startActivity(intent);
    }

    /**
     * The loading state is cleared for every event type. Type 49 shows mDialog, type 33 shows the
     * failure state, and any other type redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetList(GeofenceEvent eventbus) {
        int type = eventbus.getType();
        setLoadState(false);
        if (type == 49) {
            mDialog.show();
        } else if (type == 33) {
            showFailState();
        } else {
            setDate();
        }
    }

    private GeofenceRepository mRepository;

    /**
     * The repository's failure flag wins over any data. A null or empty list clears the adapter
     * and shows the empty view; otherwise the list is shown.
     */
    private void setDate() {
        boolean isGetListFail = mRepository.isGetListFail();
        if (isGetListFail) {
            showFailState();
            return;
        }
        List<GeofenceInfo> data = mRepository.getGeofenceInfos();
        mTvCreateNew.setVisibility(View.VISIBLE);
        if (data == null || data.isEmpty()) {
            mAdapter.setNewData(null);
            showNullDataState();
        } else {
            mNullViewManager.gone();
            mAdapter.setNewData(data);
        }
        changeMode(mRepository.isChange());
    }

    private void showNullDataState() {
        mNullViewManager.setText(R.string.nulldata_geofence).show();
    }

    /**
     * The failure state hides the create button, ends loading and leaves edit mode.
     */
    private void showFailState() {
        mNullViewManager.setText(R.string.GEO_Label_Error).show();
        mTvCreateNew.setVisibility(View.GONE);
        setLoadState(false);
        changeMode(false);
    }

    /**
     * Redraws on return, so changes made in the edit screen appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setDate();
    }

    /**
     * Asks the repository to refresh its list before redrawing.
     */
    @Override
    protected void onCancel() {
        mRepository.refreshList();
        setDate();
    }

    /**
     * The first time, the settings prompt is shown instead of syncing. Otherwise the loading state
     * is shown and the list is redrawn when a GeofenceEvent reaches onGetList.
     */
    @Override
    protected void onSync() {
        if(mHelper.isTimeFirst()){
            mNavigateManager.show();
        } else {
            setLoadState(true);
            mTvCreateNew.setVisibility(View.GONE);
            mRepository.sync();
        }
    }

    @Override
    protected void setViewEnable(boolean isEdit) {
        mAdapter.setEnable(isEdit);
    }

    /**
     * A new fence starts at the shape picker rather than the edit screen.
     */
    protected void onCreateNew() {
        startActivity(GeoFenceActivity.class);
    }
}
