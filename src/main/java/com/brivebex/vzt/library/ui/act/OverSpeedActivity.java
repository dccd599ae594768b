/*
 * Shows the single over-speed alert held by the SpeedAlertRepository singleton, with its enable
 * switch, name and speed, or an empty or error panel instead. getData reads the repository each
 * time the screen is created or restarted, on cancel, and on some sync events, and redraws from
 * it. Tapping the item opens OverSpeedEditActivity to edit it, while the create button opens that
 * screen in create mode only when no alert exists. The first sync shows a prompt that leads to
 * notification settings before any real repository sync runs.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.OverSpeedInfo;
import com.brivebex.vzt.library.speedAlert.SpeedAlertEvent;
import com.brivebex.vzt.library.speedAlert.SpeedAlertRepository;
import com.brivebex.vzt.library.ui.fra.SettingsNotifationFragment;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.viewManagers.FirstSyncHelper;
import com.brivebex.vzt.library.viewManagers.NoticeManager;
import com.brivebex.vzt.library.viewManagers.NullViewManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverSpeedActivity extends AbsSyncAbleActivity {

    protected SpeedAlertRepository mRepository;

    private View mTvCreateNew;
    private NoticeManager mNoticeManager, mNavigateManager;
    private TextView mSwitch, mTvName, mTvKmh;
    private NullViewManager mNullViewManager;
    private FirstSyncHelper mHelper;
    private boolean reloadDate;
    private String mKmh;
    /**
     * mInfo is whatever the repository returned on the last getData, and is null when no alert
     * exists.
     */
    private OverSpeedInfo mInfo, mInfoCopy;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_over_speed;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.str_over_speed_alert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = findViewById(R.id.rl_over_speed_item);
        view.setOnClickListener(this);
        mSwitch = (TextView) view.findViewById(R.id.bt_switch);
        mSwitch.setOnClickListener(this);

        mTvName = (TextView) findViewById(R.id.tv_item_name);
        mTvKmh = (TextView) findViewById(R.id.tv_item_kmh);
        TextView title = (TextView) findViewById(R.id.tv_item_title);
        // The item heading is the alert title with "1" appended.
        title.setText(getString(R.string.str_over_speed_alert) + "1");
        mKmh = getString(R.string.str_kmh);

        View nullView = findViewById(R.id.rl_null_data);
        mNullViewManager = new NullViewManager(nullView, R.string.nulldata_overspeed, R.mipmap.icn_empty_state_speedalert_c01);
        mNullViewManager.gone();

        // Shown when create is tapped while an alert already exists; its confirm button only hides
        // it.
        mNoticeManager = new NoticeManager((ViewGroup) findViewById(R.id.ll_notice), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeManager.gone();
            }
        })
                .setCancelGone()
                .setTitle(R.string.str_reach_max_speed_alert)
                .setContent(R.string.str_create_speed_alert_waring);

        mTvCreateNew = findViewById(R.id.bt_create_new);
        mTvCreateNew.setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.tv_foot_2);
        String text = getString(R.string.str_over_speed_tips);
        CommonUtils.setSpan(this, tv, text, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Information.startUri(OverSpeedActivity.this, Information.URL_MENUITEM_TOS);
            }
        });

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.rl_navigate_to_setting);
        // The listeners below read mHelper when clicked, so assigning it later in onCreate is
        // still in time.
        mNavigateManager = new NoticeManager(viewGroup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigateManager.gone();
                // Marks the first sync as handled before leaving for the notification settings
                // screen.
                mHelper.afterFisrtSync();
                SettingItemActivity.launch(SettingsNotifationFragment.class.getName(), null, SimpleTitleActivity.getActivity(), true);
            }
        })
                .setTitle(R.string.RSAGEO_sync_popup_Title)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing the prompt marks the first sync as handled, then retries
                        // onSync.
                        mHelper.afterFisrtSync();
                        onSync();
                    }
                });
        mHelper = new FirstSyncHelper();
        mRepository = SpeedAlertRepository.getInstance();

        getSpeedAlert();
    }

    private void getSpeedAlert() {
        getData();
    }


    /**
     * Event types are handled as numbers: 16 and 48 stop loading and reload from the repository
     * (48 also clears reloadDate), 17 shows the error panel, and 33 and 49 show mDialog (33 also
     * stops loading).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertEvent event) {
        int type = event.getType();
        if (type == 16) {
            setLoadState(false);
            getData();
        } else if (type == 17) {
            showFailState();
        } else if (type == 33) {
            setLoadState(false);
            mDialog.show();
        } else if (type == 48) {
            setLoadState(false);
            reloadDate = false;
            getData();
        } else if (type == 49) {
            mDialog.show();
        }
    }

    /**
     * Reloads when coming back to this screen, for example after OverSpeedEditActivity finishes,
     * so edits made there are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    /**
     * A failed list fetch wins over any cached alert: the create button is hidden, edit mode is
     * left and the error text is shown. Otherwise the repository's changed flag decides whether
     * the screen stays in edit mode.
     */
    private void getData() {
        boolean getListFail = mRepository.isGetListFail();
        mTvCreateNew.setVisibility(getListFail ? View.GONE : View.VISIBLE);
        if (getListFail) {
            changeMode(false);
            showFailState();
        } else {
            mInfo = mRepository.getOverSpeedInfo();
            boolean changed = mRepository.isChanged();
            changeMode(changed);
            if (mInfo == null) {
                showNullState();
            } else {
                setInfo(mInfo);
            }
        }
    }

    private void showNullState() {
        mNullViewManager.setText(R.string.nulldata_overspeed).show();
    }

    private void showFailState() {
        setLoadState(false);
        changeMode(false);
        mNullViewManager.setText(R.string.SpeedAlert_Label_Error).show();
    }

    private void setInfo(OverSpeedInfo info) {
        mInfo = info;
        mNullViewManager.gone();
        CommonUtils.enableSwitch(mSwitch, info.isEnable());
        mTvName.setText(info.getName());
        mTvKmh.setText(info.getSpeed() + " " + mKmh);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.bt_switch) {
            // The first toggle outside sync mode enters edit mode, so the change can later be
            // synced or cancelled.
            if (!isSync)
                changeMode(true);
            mInfo.setEnable();
            CommonUtils.enableSwitch(mSwitch, mInfo.isEnable());
        } else if (id == R.id.rl_over_speed_item) {
            toEdit(false);
        } else if (id == R.id.bt_create_new && mInfo == null) {
            toEdit(true);
        } else if (id == R.id.bt_create_new && mInfo != null) {
            mNoticeManager.show();
        }

    }

    private void toEdit(boolean isNew) {
        Intent intent = new Intent(this, OverSpeedEditActivity.class);
        if (isNew) {
            // -1 is the value OverSpeedEditActivity checks to start in create mode; without the
            // extra it edits the repository's current alert.
            intent.putExtra("OverSpeedInfo", -1);
        }
        startActivity(intent);
    }

    @Override
    protected void onCancel() {
        // Cancelling refreshes the repository before getData runs, so the screen redraws from it
        // instead of from local toggles.
        mRepository.refresh();
        getData();
        setLoadState(false);
        reloadDate = false;
        super.onCancel();
    }

    @Override
    protected void onSync() {
        // Before the first sync the prompt is shown and no repository sync starts. Both of its
        // buttons mark the first sync as handled.
        if (mHelper.isTimeFirst()) {
            mNavigateManager.show();
        } else {
            setLoadState(true);
            mRepository.sync();
        }
    }

    @Override
    protected void setViewEnable(boolean enable) {
        mSwitch.setEnabled(enable);
    }
}
