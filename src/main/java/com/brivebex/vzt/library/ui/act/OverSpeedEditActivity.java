/*
 * Edits the repository's over-speed alert or builds a new one, depending on whether the launching
 * intent's "OverSpeedInfo" extra is -1. A name field and a seek bar capped at MAX_SPEED feed
 * onSync, which copies them into the info object and marks the repository changed. Create mode
 * always saves through saveInfo, and back presses go through onSync as well. The delete notice
 * removes the alert through the repository and closes the screen.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.OverSpeedInfo;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.speedAlert.SpeedAlertRepository;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.viewManagers.EditManager;
import com.brivebex.vzt.library.viewManagers.NoticeManager;
import com.brivebex.vzt.library.viewManagers.SeekBarManager;

public class OverSpeedEditActivity extends AbsSyncAbleActivity implements SeekBarManager.OnProgressChangedListener {

    private static final int MAX_SPEED = 160;

    private OverSpeedInfo mSpeedInfo;
    private NoticeManager mNoticeManager;
    private EditManager mEditManager;
    private TextView mTvSpeed;
    private String mDeleteString;
    private SeekBarManager mSeekBarManager;
    private SpeedAlertRepository mRepository;
    private boolean isCreate;

    public OverSpeedEditActivity() {
        // Set in the constructor so the value is in place before the base activity's onCreate
        // runs.
        mRightTextId = R.string.str_continue;
    }

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_over_speed_edit;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.str_over_speed_alert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEditManager = new EditManager((ViewGroup) findViewById(R.id.rl_edit_item)).setHint(R.string.str_over_speed_alert);
        mDeleteString = getString(R.string.str_delete);
        mTvSpeed = (TextView) findViewById(R.id.tv_speed);
        mSeekBarManager = new SeekBarManager((ViewGroup) findViewById(R.id.rl_seek_bar), MAX_SPEED, this);

        View tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditManager.clearFocus();
                mNoticeManager.show();
            }
        });

        mNoticeManager = new NoticeManager((ViewGroup) findViewById(R.id.ll_notice), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeManager.gone();
                mRepository.delete(mSpeedInfo);
                finish();
            }
        }).setConfirmText(R.string.str_delete)
                .setContent(R.string.str_delete_speed_alert_waring);

        mRepository = SpeedAlertRepository.getInstance();

        Intent intent = getIntent();
        // A missing extra reads as 0, so only an explicit -1 means create.
        int id = intent.getIntExtra("OverSpeedInfo", 0);
        isCreate = id == -1;

        LogUtils.eFullInfo(this, "id= %s, isCreate= %s", id, isCreate);
        if (isCreate) { //create
            // A new alert starts from the defaults, with the alert title as its name.
            mSpeedInfo = OverSpeedInfo.getDefault();
            mSpeedInfo.setName(getString(R.string.str_over_speed_alert));
        } else {//edit
            mSpeedInfo = mRepository.getOverSpeedInfo();
        }
        tvDelete.setVisibility(isCreate ? View.GONE : View.VISIBLE);
        setInfo();
        setLoadState(false);
        // Create mode opens straight into edit mode; editing an existing alert does not.
        changeMode(isCreate);
        // Notice title is "<delete word> <alert name>", taken from the name loaded when the screen
        // opened.
        mNoticeManager.setTitle(String.format("%s %s", mDeleteString, mSpeedInfo.getName()));

        mDialog = new ToastConfigureDialog(this, getString(R.string.str_delete_fail), null);
    }


    private void setInfo() {
        mSeekBarManager.setProgress(mSpeedInfo.getSpeed());
        String name = mSpeedInfo.getName();
        // A null name falls back to the alert title, so the field is never blank on load.
        if (name == null) mEditManager.setText(R.string.str_over_speed_alert);
        else mEditManager.setText(name);
    }

    @Override
    protected void onCancel() {
        // Cancelling a new alert just closes the screen, so nothing is saved. For an existing one
        // the form is reloaded from repository.refresh().
        if (isCreate) {
            finish();
        } else {
            mSpeedInfo = mRepository.refresh();
            setInfo();
            super.onCancel();
        }
    }

    @Override
    protected void onBackClick() {
        // Back saves instead of discarding, the same as the continue button.
        onSync();
    }

    @Override
    protected void onSync() {
        mEditManager.clearFocus();
        boolean textError = mEditManager.isTextError();
        // Invalid text stops here, so the screen stays open and nothing is saved.
        if (textError) return;

        int speed = mSeekBarManager.getProgress();
        boolean textChanged = mEditManager.isTextChanged();
        // Example: the name is unchanged, the stored speed is 60 and the slider is at 80. Then
        // hasChanged is true, and the name plus speed 80 are written back.
        boolean hasChanged = textChanged || speed != mSpeedInfo.getSpeed();
        if (hasChanged) {
            mSpeedInfo.setName(mEditManager.getText());
            mSpeedInfo.setSpeed(speed);
            mRepository.setChanged();
        }

        if (isCreate) {
            // A new alert is marked changed and saved even when no field was edited.
            mRepository.setChanged();
            mRepository.saveInfo(mSpeedInfo);
        }
        finish();
    }

    @Override
    public void onChanged(int value) {
        // The label follows the slider, so dragging to 80 shows "80".
        mTvSpeed.setText(String.valueOf(value));
        mEditManager.clearFocus();
    }
}
