/*
 * Binds a phone number to the current user by SMS code. The send button checks for an 11-character
 * number and asks the server for a code, then starts a countdown that keeps the button disabled.
 * The next button submits the number and code for verification. Both requests go through the
 * service built in onCreate and share the global user info, whose mobile is swapped while the
 * check runs. On success the page closes and, depending on the launch flags, posts a phone-update
 * event, sends a broadcast to an external receiver, or posts a scan-charging event.
 */
package com.brivebex.vzt.library.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseCallback;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.order.bean.CheckAndSaveRequest;
import com.brivebex.vzt.library.order.bean.SendSMSRequest;
import com.brivebex.vzt.library.order.bean.UserInfo;
import com.brivebex.vzt.library.ui.act.AbsLoadingActivity;
import com.brivebex.vzt.library.ui.event.EventBusUpdatePhone;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SMSAuthenticationActivity extends AbsLoadingActivity {

    /**
     * These are the intent extra keys. actionStart sets only the mbb flag and the phone-number
     * string, so the change-phone flag stays false unless a caller puts it into the intent
     * directly.
     */
    public static final String IS_FROM_MBB_KEY = "isFromMbb";
    public static final String IS_FROM_CHANGE_PHONE_PAGE = "isFromChangePhonePage"; //是否由设置页面进入此页
    public static final String HAS_PHONE_NUMBER_KEY = "hasPhoneNumber";

    private EditText edtPhone;
    private EditText edtVerificationCode;
    private TextView tvSend;
    private TextView tvNext;
    private SMSApi smsApi;

    private boolean isFromMbb;//true 从mbb过来
    private boolean isFromChangePhonePage;//是否由设置页面进入此页,设置页面为true，其它页面默认false。
    /**
     * Seconds left in the resend countdown, decremented once per chronometer tick and reset to 60
     * whenever a send succeeds.
     */
    private long countdownNum = 60;//倒计时的时间60s
    private Chronometer chronometer;//倒计时控件

    /**
     * @param activity  上下文环境
     * @param isFromMbb 是否从mbb过来
     */
    public static void actionStart(Context activity, boolean isFromMbb, String hasPhoneNum) {
        // hasPhoneNum travels as a string and is read back with getStringExtra; onCreate reacts
        // only to the exact values "true" and "false".
        Intent intent = new Intent(activity, SMSAuthenticationActivity.class);
        intent.putExtra(IS_FROM_MBB_KEY, isFromMbb);
        intent.putExtra(HAS_PHONE_NUMBER_KEY, hasPhoneNum);
        activity.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_sms_authentication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service has to exist before any click, since both buttons enqueue their calls on it.
        smsApi = RetrofitManager.getInstance().createServiceFrom(SMSApi.class);
        isFromMbb = getIntent().getBooleanExtra(IS_FROM_MBB_KEY, false);
        isFromChangePhonePage = getIntent().getBooleanExtra(IS_FROM_CHANGE_PHONE_PAGE, false);

        if (isFromChangePhonePage) {
            setTitle(getResources().getString(R.string.Settings_TopBar_Title));
        } else {
            setTitle(getResources().getString(R.string.TEXT_SERVICE_AUTHORIZATION));
        }

        String hasPhoneNumber = getIntent().getStringExtra(HAS_PHONE_NUMBER_KEY);
        setRightIvGone();
        setRightTvGone();
        setRightTitle(R.mipmap.icn_left_arrow);
        // Registered here and released in onDestroy, so these two calls have to stay paired.
        EventBus.getDefault().register(this);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtVerificationCode = (EditText) findViewById(R.id.edt_verification_code);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvNext = (TextView) findViewById(R.id.tv_next);
        TextView tvNotice = (TextView) findViewById(R.id.tv_notice);
        // Any other value, including a missing extra, leaves the notice with whatever visibility
        // the layout gives it.
        if("true".equals(hasPhoneNumber)){
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(getResources().getString(R.string.SA_Lable_Change_Mobile_Notice));
        }else if("false".equals(hasPhoneNumber)){
            tvNotice.setText(getResources().getString(R.string.SA_Label_Mobile_Not_Set_Notice));
            tvNotice.setVisibility(View.VISIBLE);
        }

        chronometer = (Chronometer) findViewById(R.id.chronometer);
        tvSend.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // This must follow setOnClickListener, which marks the view clickable. The next button
        // stays disabled until the code field holds six characters.
        tvNext.setClickable(false);

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // Trace after a successful send: the first tick sees 60, greys the button and
                // shows "60s". Later ticks show 59s down to 1s, and the tick that finds 0 stops
                // the chronometer and restores the send label, background and clickability.
                if (countdownNum <= 0) {
                    chronometer.stop();
                    tvSend.setClickable(true);
                    tvSend.setText(getString(R.string.send));
                    tvSend.setBackground(getResources().getDrawable(R.drawable.shape_1001_c5_s1_666666_bule));
                } else {
                    // Only the first tick of each run swaps the background, because countdownNum
                    // equals 60 only right after a reset.
                    if(60 == countdownNum) {
                        tvSend.setBackground(getResources().getDrawable(R.drawable.shape_1001_c5_s1_666666));
                    }
                    tvSend.setClickable(false);
                    tvSend.setText(String.format("%ss", countdownNum));
                    countdownNum--;
                }
            }
        });

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                }
            }
        });

        edtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enable the button; five or seven both disable it and
                // switch it to the grey color.
                tvNext.setClickable(s.length() == 6);
                tvNext.setBackground(getResources().getDrawable(s.length() == 6 ? R.color.color_title_bg : R.color.color_919191));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When the page was opened from the change-phone page, closing it posts an update event
        // with an empty phone; the other launch paths post nothing here.
        if (id == R.id.iv_back) {
            finish();
            if (isFromChangePhonePage) {
                EventBus.getDefault().post(new EventBusUpdatePhone(""));
            }
        } else if (id == R.id.tv_send) {//发送验证码
            // An empty number and a number of the wrong length both show the toast for the same
            // code, and no request is sent.
            if (TextUtils.isEmpty(edtPhone.getText())) {
                BusinessToastUtils.toastByCode(this, "031001");
                return;
            }
            String phone = edtPhone.getText().toString();
            if (phone.length() != 11) {
                BusinessToastUtils.toastByCode(this, "031001");
                return;
            }
            // Every path out of the callback clears the loading state, and the countdown starts
            // only when the server confirms the send.
            setLoading(true);
            // The login data takes the user id before the request is sent, so it stays set even if
            // sending fails; the phone is taken once the code has verified it.
            AppUserManager.getInstance().getLoginUserData().setClientUserId(BaseUserInfo.getDefault().getUserId());
            smsApi.send(new SendSMSRequest(edtPhone.getText().toString(), BaseUserInfo.getDefault())).enqueue(new BaseCallback<UserInfo>() {
                @Override
                public void onFailure(Call<BaseResponse<UserInfo>> call, Throwable t) {
                    LogUtils.eInfo(SMSAuthenticationActivity.class.getSimpleName(), "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                    ToastConfigureDialog mToastConfigureDialog = new ToastConfigureDialog(SMSAuthenticationActivity.this);
                    mToastConfigureDialog.setTitleAndMsgText(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                    mToastConfigureDialog.show();
                    setLoading(false);
                }

                @Override
                protected void onGetResponse(BaseResponse<UserInfo> response) {
                    setLoading(false);
                    UserInfo mUserInfo = response.getData();
                    if (mUserInfo != null) {
                        // A non-null payload carries its own error code. Any code other than
                        // "000000" is shown as a business toast, and the countdown does not start.
                        if (!"000000".equals(mUserInfo.getErrorCode())) {
                            BusinessToastUtils.toastByCode(SMSAuthenticationActivity.this, mUserInfo.getErrorCode());
                        } else {
                            countdownNum = 60;
                            chronometer.start();
                        }
                    }else {
                        // Without a payload, the raw response message is shown instead.
                        new ToastConfigureDialog(SMSAuthenticationActivity.this).setMessageToToast(response.getRespMsg()).show();
                    }
                }
            });
        } else if (id == R.id.tv_next) {//验证手机号码
            // Only the length is checked here; the six-character rule is enforced by keeping the
            // button unclickable until then.
            if (edtPhone.getText().length() != 11) {
                ToastUtil.show(getActivity(), "请输入正确的手机号");
                return;
            } else if (edtVerificationCode.getText().length() == 0) {
                ToastUtil.show(getActivity(), "请输入正确的验证码");
                return;
            }
            setLoading(true);
            // The mobile is stored before the server has verified it; it is set again on success
            // and put back on any other answer.
            final String mobile = BaseUserInfo.getDefault().getMobile();
            BaseUserInfo.getDefault().setmMobile(edtPhone.getText().toString());
            // BaseUserInfo is passed after the swap above, so at this point its mobile already
            // equals the typed number.
            CheckAndSaveRequest request = new CheckAndSaveRequest(edtPhone.getText().toString(), edtVerificationCode.getText().toString(), BaseUserInfo.getDefault());


            smsApi.checkAndSave(request).enqueue(new BaseCallback<UserInfo>() {
                @Override
                public void onFailure(Call<BaseResponse<UserInfo>> call, Throwable t) {
                    BaseUserInfo.getDefault().setmMobile(mobile);
                    LogUtils.eInfo(SMSAuthenticationActivity.class.getSimpleName(), "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                    ToastConfigureDialog mToastConfigureDialog = new ToastConfigureDialog(SMSAuthenticationActivity.this);
                    mToastConfigureDialog.setTitleAndMsgText(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                    mToastConfigureDialog.show();
                    setLoading(false);
                }

                @Override
                protected void onGetResponse(BaseResponse<UserInfo> response) {
                    setLoading(false);
                    BaseUserInfo.getDefault().setmMobile(mobile);
                    // With a null response nothing is shown, but the mobile has already been
                    // restored above.
                    if (response != null) {
                        UserInfo ui = response.getData();
                        if (ui != null) {
                            // A failed check shows its error code and leaves the page open for
                            // another try.
                            if (!ui.isSuccess()) {
                                BusinessToastUtils.toastByCode(SMSAuthenticationActivity.this, ui.getErrorCode());
                            }
                            if (ui.isSuccess()) {
                                BaseUserInfo.getDefault().setmMobile(edtPhone.getText().toString());
                                AppUserManager.getInstance().getLoginUserData().setPhone(edtPhone.getText().toString());
                                finish();
                                // Exactly one follow-up runs per success: an update event when
                                // opened from the change-phone page, otherwise a broadcast when
                                // launched with the mbb flag, otherwise a scan-charging event.
                                if (isFromChangePhonePage) {
                                    EventBus.getDefault().post(new EventBusUpdatePhone(edtPhone.getText().toString()));
                                } else {
                                    if (isFromMbb) {
                                        Intent intent = new Intent();
                                        // The broadcast is addressed explicitly by package and
                                        // receiver class, so only that component receives it.
                                        ComponentName componentName = new ComponentName("com.qualatra.vw", "de.tellero.carnet.app.reciver.OpenMBBReciver");
                                        intent.setComponent(componentName);
                                        intent.setAction("de.tellero.carnet.app.reciver.openmbbreciver.open.scan.charging");
                                        sendBroadcast(intent);
                                    } else {
                                        EventBus.getDefault().post(new Main.OpenScanCharging());
                                    }
                                }
                            }
                        }else {
                            new ToastConfigureDialog(SMSAuthenticationActivity.this).setMessageToToast(response.getRespMsg()).show();
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the back icon, the system back key posts the empty-phone event on every launch
        // path.
        EventBus.getDefault().post(new EventBusUpdatePhone(""));
    }

    @Override
    protected void onSetLoading(boolean isLoading) {
        // Hides the right text again after every change of loading state.
        super.onSetLoading(isLoading);
        setRightTvGone();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Stops the countdown so that no further ticks update the views of the destroyed page.
        chronometer.stop();
    }
}
