/*
 * Screen that lets the user turn fingerprint unlock on or off and pick its timeout. Tapping the
 * switch asks VZTFingerprintManager which setup dialog to request. It then re-reads whether
 * fingerprint use is both user-activated and enrolled, and uses that to set the switch and show or
 * hide the timeout picker. updateUi does the same re-read at startup and after a sticky
 * VZTFingerprintChangeEvent, and posts a VZTFingerprintSettingEvent with the result. A separate
 * path, showFingerprintConfigureDialog with FingerprintCore and mResultListener, authenticates a
 * fingerprint and flips the stored state on success.
 */
package com.brivebex.vzt.library.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztTimeoutPickerView;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.security.FPLog;
import com.brivebex.vzt.library.security.FingerprintConfigureDialog;
import com.brivebex.vzt.library.security.FingerprintCore;
import com.brivebex.vzt.library.security.KeyguardLockScreenManager;
import com.brivebex.vzt.library.security.SettingFingerprintChangeEvent;
import com.brivebex.vzt.library.security.SettingFingerprintManager;
import com.brivebex.vzt.library.security.VZTFingerprintChangeEvent;
import com.brivebex.vzt.library.security.VZTFingerprintSettingEvent;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintManager;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintTimeout;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityActivity extends SimpleTitleActivity {
    private final static String TAG = SecurityActivity.class.getSimpleName();
    /**
     * Store used by the authentication path and onResume to save the activated flag and start
     * screen-unlock recognition; it is distinct from fingerprintManager below, which drives the
     * switch and the timeout.
     */
    private SettingFingerprintManager mFingerprintManager;
    private FingerprintConfigureDialog mFingerprintDialog;
    private VztTimeoutPickerView timeout_picker;
    private View timeout_picker_container;
    private VztCheckableTextView btnFingerprintOnOff;
    private FingerprintCore mFingerprintCore;
    private KeyguardLockScreenManager mKeyguardLockScreenManager;
    /**
     * On/off state as seen by the authentication path; it starts false and each successful
     * authentication inverts it.
     */
    private boolean isFingerprint;
    /**
     * Assigned in setup(); updateUi, called from initView, dereferences it, so it must exist
     * before initView runs.
     */
    private VZTFingerprintManager fingerprintManager;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class's creation steps run with the flag already
        // set.
        setSecurityActivity(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.TouchID_Text_And);
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();

        timeout_picker = findViewById(R.id.timeout_picker);
        timeout_picker_container = findViewById(R.id.timeout_picker_container);
        btnFingerprintOnOff = findViewById(R.id.fingerprint_on_off);

        // The picker reads its value from fingerprintManager and writes changes back to it through
        // TimeoutFingerprintListener.
        timeout_picker.setValueChangedListener(new TimeoutFingerprintListener());
        btnFingerprintOnOff.setCheckedStateChangeListener(new FingerprintOnOffChangeListener());
        // Sets the initial switch and picker state from fingerprintManager before any user
        // interaction.
        updateUi();
    }

    @Override
    protected void setup() {
        super.setup();
        fingerprintManager = new VZTFingerprintManager(this);
    }

    /**
     * Built lazily by showFingerprintConfigureDialog; it wires mResultListener so authentication
     * results reach this activity.
     */
    private void initFingerprintCore() {
        mFingerprintCore = new FingerprintCore(this);
        mFingerprintCore.setFingerprintManager(mResultListener);
        mKeyguardLockScreenManager = new KeyguardLockScreenManager(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }

    private class FingerprintOnOffChangeListener implements CheckedStateChangeListener {
        @Override
        public void stateChanged(View view, boolean checked) {
            // Which dialog is requested depends on device support and on isFingerprinNos; the
            // tapped value is passed on to the manager, not applied here.
            boolean fingerprintFeatureAvailable = fingerprintManager.isFingerprintFeatureAvailable();
            if (fingerprintFeatureAvailable){
                //手机支持，判断是否录入了指纹
                boolean fingerprinNos = fingerprintManager.isFingerprinNos();
                if (fingerprinNos){//是否进入录入状态
                    //进入录入指纹的状态,弹框提示手机操作录入指纹
                    EventBus.getDefault().post(new VZTFingerprintSettingEvent(true));
                    LogUtils.eInfo("fingerprint","设置  stateChanged   isFingerprintSetting = true; ");
                    fingerprintManager.requestNoFirstFingerprintConfigureDialog(checked);
                }else {
                    fingerprintManager.requestSttingFingerprintConfigureDialog(checked);
                }
            }else {
                //手机不支持，弹框提示手机操作录入指纹
                fingerprintManager.requestSttingFingerprintConfigureDialog(checked);
            }

            // The switch is not left at the tapped value but reset to what the manager reports.
            // Example: checked=true, activated=true, enrolled=false gives hasUsingFg=false, so the
            // switch springs back off and the picker is hidden.
            boolean usingfg = fingerprintManager.hasUserActivatedFingerprint();
            final boolean hasUsingFg = (usingfg && fingerprintManager.isFingerprintEnrolled());
            if (btnFingerprintOnOff != null) {
                btnFingerprintOnOff.setChecked(hasUsingFg);
            }
            timeout_picker_container.setVisibility(hasUsingFg? View.VISIBLE : View.GONE);
            // Reports RESULT_OK to the caller on every toggle, whatever the outcome.
            setResult(Activity.RESULT_OK);
            LogUtils.eInfo(TAG, "stateChanged   checked: " + checked);
        }

        @Override
        public boolean stateChangeAllowed(View view, boolean checked) {
            return true;
        }
    }

    /**
     * Keeps the switch and the timeout picker in step: the picker is visible only while
     * fingerprint use is on.
     */
    private void setFingerprintOnOff(boolean active) {
        btnFingerprintOnOff.setChecked(active);
        timeout_picker_container.setVisibility(active? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In that case the base class's onActivityResult is skipped entirely, so it never receives
        // these results.
        if (isFingerprintSetting()){//是否正在录入指纹，手机录入指纹页面关闭的回调，要把状态对外传
                fingerprintManager.setActivityResult(requestCode, resultCode);
            LogUtils.eInfo("fingerprint","onActivityResult isFingerprintSetting  return ");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a confirm dialog and starts fingerprint authentication together. The dialog is built
     * once and reused, but its message and both click listeners are replaced on every call, and
     * the message set during construction is always overwritten. checked is the value the switch
     * was moved to; Cancel reverts the switch to !checked.
     */
    public void showFingerprintConfigureDialog(final boolean checked) {
        if (mFingerprintDialog == null) {
            mFingerprintDialog = new FingerprintConfigureDialog(this)
                    .setTitle(getString(R.string.TouchID_PopupTitle_Setup_And))
                    .setMessage(getString(R.string.TouchID_BTN_Settings_And))
                    .setCancelButtonText(getString(R.string.Overall_BTN_Cancel))
                    .setConfirmButtonText(getString(R.string.TouchID_BTN_EnterCode_And));
        }
        mFingerprintDialog.setMessage(getString(R.string.vzt_TouchID_Popup_Lock_And));

        mFingerprintDialog.SetOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFingerprintRecognition();
                mFingerprintDialog.dismiss();
                // Running recognition is cancelled first, so it does not overlap with the
                // screen-unlock recognition started here.
                mFingerprintManager.startFingerprintRecognitionUnlockScreen();
            }
        });
        mFingerprintDialog.SetOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFingerprintOnOff(!checked);
                cancelFingerprintRecognition();
                mFingerprintDialog.dismiss();
            }
        });

        mFingerprintDialog.setCanceledOnTouchOutside(false);
        mFingerprintDialog.show();
        // FingerprintCore is created on first use, and authentication starts only if it is not
        // already running, so repeated calls do not start it twice.
        if (mFingerprintCore == null) {
            initFingerprintCore();
        }
        if (!mFingerprintCore.isAuthenticating()) {
            mFingerprintCore.startAuthenticate();
        }
    }

    /**
     * Dereferences mFingerprintCore, so showFingerprintConfigureDialog must have created it first.
     */
    private void cancelFingerprintRecognition() {
        if (mFingerprintCore.isAuthenticating()) {
            mFingerprintCore.cancelAuthenticate();
        }
    }

    /**
     * Sticky subscription on the main thread: an event posted before registration is still
     * delivered, and removing it afterwards stops it being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SettingFingerprintChangeEvent event) {
        LogUtils.eInfo(TAG, "onEvent   event: " + event.isIs_check());
        boolean is_check = event.isIs_check();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Receives FingerprintCore callbacks; only success and two error codes change state, and the
     * others only log.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            FPLog.log("onAuthenticateSuccess   ");
            // Success toggles rather than sets, and the stored flag follows isFingerprint: from
            // false, the first success turns use on and the next turns it off.
            isFingerprint = !isFingerprint;
            setFingerprintOnOff(isFingerprint);
            mFingerprintManager.putHasUserActivatedFingerprint(isFingerprint);
            if (mFingerprintDialog != null) {
                mFingerprintDialog.dismiss();
            }
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {
            FPLog.log("onStartAuthenticateResult   isSuccess " + isSuccess);
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            FPLog.log("onAuthenticateFailed   helpId " + helpId);
        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            FPLog.log("onAuthenticateError   errMsgId " + errMsgId);
            if (errMsgId == 7) {//多次指纹密码验证错误后，进入此状态；此时设备会显示一段时间的“操作太过频繁，请稍后再试”错误提示
                // Falls back to screen-lock recognition; the switch is restored to isFingerprint
                // only when a dialog exists.
                mFingerprintManager.startFingerprintRecognitionUnlockScreen();
                if (mFingerprintDialog != null) {
                    mFingerprintDialog.dismiss();
                    setFingerprintOnOff(isFingerprint);
                }
            } else if (errMsgId == 5) {//指纹操作取消  Authentication operation cancelled
                // The dialog stays open and shows an error message instead of closing.
                mFingerprintDialog.setMessage(getString(R.string.TouchID_Popup_Error_And));
            }
        }
    };

    /**
     * Recomputes the state from fingerprintManager: use counts as on only when it is both
     * user-activated and enrolled.
     */
    private void updateUi(){
        final boolean hasUsingFp = (fingerprintManager.hasUserActivatedFingerprint() && fingerprintManager.isFingerprintEnrolled());
        if (btnFingerprintOnOff != null) {
            btnFingerprintOnOff.setChecked(hasUsingFp);
        }
        if (timeout_picker_container != null) {
            // Visibility is posted through the application's handler rather than set directly, so
            // it is applied after the checked state.
            MyApplication.getInstance().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    timeout_picker_container.setVisibility(hasUsingFp ? View.VISIBLE : View.GONE);
                }
            });
        }

        // Posts true when use is off and false when it is on, the inverse of hasUsingFp.
        EventBus.getDefault().post(hasUsingFp ? new VZTFingerprintSettingEvent(false) : new VZTFingerprintSettingEvent(true));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the settings manager is present and any of enrolled, isFingerprinNo or supported is
        // false, the switch is forced off and the stored activation is cleared on every resume.
        if (mFingerprintManager != null) {
            if (!mFingerprintManager.isFingerprintEnrolled() || !mFingerprintManager.isFingerprinNo() || !mFingerprintManager.isFingerprintSupported()) {
                setFingerprintOnOff(false);
                mFingerprintManager.putHasUserActivatedFingerprint(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(VZTFingerprintChangeEvent event) {
        Boolean is_check = event.getIs_check();
        EventBus.getDefault().removeStickyEvent(event);
        // The sticky copy is removed before the flag is stored, and updateUi then redraws from the
        // new stored value.
        fingerprintManager.setUserActivatedFingerprint(is_check);
        updateUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the picker to fingerprintManager's stored timeout: the current value comes from
     * getTimeout, and each change goes back through setTimeout.
     */
    private class TimeoutFingerprintListener implements VztTimeoutPickerView.ValueChangedListener {
        @Override
        public void onValueChanged(VZTFingerprintTimeout changedValue) {
            fingerprintManager.setTimeout(changedValue);
        }

        @Override
        public VZTFingerprintTimeout currentValue() {
            return fingerprintManager.getTimeout();
        }
    }
}
