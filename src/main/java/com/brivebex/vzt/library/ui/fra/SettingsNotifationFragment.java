/*
 * Edits notification targets for the current vehicle: a switch turns account notification on or
 * off, and up to three text fields hold phone numbers or e-mail addresses. Fields are filled from
 * the settings cached in SettingsDataManagers, or, when nothing is cached yet, after a fetch that
 * reports back through mHandler. When the hosting SettingItemActivity asks for a sync, update
 * validates each field, builds one update request and sends it through the notification manager,
 * keeping the request in indexRequestData. A "2000" reply updates the cache and posts an event,
 * and a "1041" reply starts a re-login followed by a resend of the same request. A failure shows a
 * dialog and restores the cached values through onCancelListener.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.ChildContainerFragment;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.settingsDataManager.SettingsNotifationManager;
import com.brivebex.vzt.library.settingsDataManager.other.ManageNotiTypeData;
import com.brivebex.vzt.library.settingsDataManager.other.NotiVehiSettingListener;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIEmailNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIMobileAppNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIPhoneNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NINotificationSettings;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsRequestData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SettingsNotifationFragment extends ChildContainerFragment implements SettingItemActivity.DataSyncUpdateListener {

    /**
     * Raised by the text watcher, the switch listener and onCancelListener; nothing shown here
     * sets it back to false.
     */
    public boolean isChange = false;
    private static final String TAG = "SettingsNotifationFragment";
    private ToastConfigureDialog toastDialog;
    private View mainLayout;
    private VztCheckableTextView notifation_on_off;
    private LinearLayout editLayout;
    private EditText phone1;
    private EditText phone2;
    private EditText phone3;
    private View btn_close_phone1;
    private View btn_close_phone2;
    private View btn_close_phone3;
    /**
     * Current switch state: copied from the cache at start and on cancel, changed by the switch
     * listener, written into each entry by getDbData and sent as both notification flags by
     * update.
     */
    private boolean isOpen;
    private int indexView;// 1, 2 or 3: the phone field that has focus
    private SettingsNotifationManager notifationManager;
    /**
     * Source of the mobile-app list in createUpdateVehicleSettingsRequestData; while it is null
     * that list is sent as null.
     */
    private NINotificationSettings niNotificationSettings;
    /**
     * Last request sent by update; re-sent after a successful re-login, and read on success to
     * copy its e-mail and phone lists into the cached settings.
     */
    private NIUpdateVehicleSettingsRequestData indexRequestData;


    /**
     * Shared by all three phone fields. It compares the text before and after each edit to decide
     * whether something changed, then shows the clear button of the focused field only while that
     * field holds non-blank text.
     */
    private TextWatcher watcher = new TextWatcher() {

        private String startStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtils.eInfo("beforeTextChanged", s.toString());
            // Kept so afterTextChanged can tell a real edit from a setText that leaves the text
            // the same.
            startStr = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            // Programmatic setText calls also pass through here, so filling a field from the cache
            // with different text raises isChange and refreshes the bar as well.
            if (!startStr.equals(s.toString())) {
                isChange = true;
                SettingItemActivity activity = (SettingItemActivity) getActivity();
                activity.updateBar();
            }


            LogUtils.eInfo("onTextChanged", s.toString());
            String phoneStr1 = phone1.getText().toString().trim();
            String phoneStr2 = phone2.getText().toString().trim();
            String phoneStr3 = phone3.getText().toString().trim();

            // Only the field named by indexView is checked; for example with indexView 2, typing
            // into an empty phone2 makes btn_close_phone2 visible, and deleting back to just
            // spaces hides it again because the text is trimmed.
            if (indexView == 1) {
                if (TextUtils.isEmpty(phoneStr1)) {
                    btn_close_phone1.setVisibility(View.GONE);
                } else {
                    btn_close_phone1.setVisibility(View.VISIBLE);

                }
            } else if (indexView == 2) {
                if (TextUtils.isEmpty(phoneStr2)) {
                    btn_close_phone2.setVisibility(View.GONE);
                } else {
                    btn_close_phone2.setVisibility(View.VISIBLE);

                }
            } else if (indexView == 3) {
                if (TextUtils.isEmpty(phoneStr3)) {
                    btn_close_phone3.setVisibility(View.GONE);
                } else {
                    btn_close_phone3.setVisibility(View.VISIBLE);
                }
            }


        }

    };

    /**
     * Runs on the thread that created the handler; it receives the result of
     * getVehicleSettingsData and also runs the failure dialog posted from onFail.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();

            // Message 1 carries the fetched account notification flag in its bundle. The edit area
            // is only shown here, never hidden, so a false flag leaves its visibility as it was
            // before the fields are filled from the now cached settings.
            if (msg.what == 1) {
                boolean isAccountnotification = bundle.getBoolean("isAccountNotification");
                notifation_on_off.setChecked(isAccountnotification);
                isOpen = isAccountnotification;
                if (isAccountnotification) {
                    editLayout.setVisibility(View.VISIBLE);
                }

                updateData();

            }
        }

    };
    /**
     * Callback of the re-login started when an update reply has code "1041".
     */
    private NIOnResponseListener myNIOnResponseListener = new NetBaseListener() {

        @Override
        public void onCallback(NetBaseResponse t) {
            if (t != null) {
                int resultCode = t.getResuleCode();

                if (resultCode == NetBaseResponse.RESULT_CODE_OK) {

                    if (t.getResponse() != null) {
                        if (t.getResponse() instanceof NIAuthenticateResponse) {
                            NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) t.getResponse();
                            String errorCode = loginResponse.getResponseCode();

                            // logged in again: retry the pending update
                            if ("2000".equals(errorCode)) {

                                // Resends the saved request as it was, so the fields are not read
                                // or validated again.
                                notifationManager.updateVehicleSettingsRequestService(mNotiVehiSettingListener, indexRequestData);
                                return;
                            }

                        }

                    }

                }

            }
            // Reached for every other outcome, including a null or failed response; the empty code
            // makes onFail show the generic update-failed text.
            mNotiVehiSettingListener.onFail("");

        }
    };
    /**
     * Receives the reply to the update request, whether sent by update or by the retry after
     * re-login.
     */
    private NotiVehiSettingListener mNotiVehiSettingListener = new NotiVehiSettingListener() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(NIBaseResponse mResponse) {

            // The cast relies on the manager delivering an NIUpdateVehicleSettingsResponse for
            // this request.
            NIUpdateVehicleSettingsResponse updateVehicleSettingsResponse = (NIUpdateVehicleSettingsResponse) mResponse;

            // On "2000" the cached settings are updated to match the request, so later calls to
            // updateData and onCancelListener show the saved values. Codes other than "2000" and
            // "1041" are reported through onFail.
            if ("2000".equals(updateVehicleSettingsResponse.getResponseCode())) {
                SettingItemActivity activity = (SettingItemActivity) getActivity();
                SettingsDataManagers settingsDataManagers = SettingsDataManagers.getInstance();
                settingsDataManagers.setAccountNotification(isOpen);
                settingsDataManagers.mVehicleSettings.getData().setAccountNotification(String.valueOf(isOpen));
                settingsDataManagers.mVehicleSettings.getData().setEmailsList(indexRequestData.getNotificationSettings().getEmailList());

                settingsDataManagers.mVehicleSettings.getData().setPhoneList(indexRequestData.getNotificationSettings().getPhoneList());

                // Event type 3 with the new switch state is posted on the default EventBus for any
                // subscriber after a save.
                EventBusUpdataBean ebub = new EventBusUpdataBean();
                ebub.setType(3);
                ebub.setOpenNotifation(isOpen);
                EventBus.getDefault().post(ebub);

                // Loading was shown by update; setInitBar runs last so the bar returns to its
                // initial state once the save is through.
                activity.closeLoading();
                activity.setInitBar();
            } else if ("1041".equals(updateVehicleSettingsResponse.getResponseCode())) {
                // session expired: log in again, then retry
                SettingsDataManagers settingsDataManagers = SettingsDataManagers.getInstance();
                // Loading is not closed on this path; it stays up until the resent request ends in
                // onSuccess or onFail.
                settingsDataManagers.reLogin(myNIOnResponseListener);
            } else {
                onFail(String.valueOf(updateVehicleSettingsResponse.getResponseCode()));
            }

        }

        @Override
        public void onFail(String code) {

            // Posted through mHandler so the dialog and the field reset run on the handler's
            // thread even when the manager calls back from another thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (toastDialog == null) {
                        toastDialog = new ToastConfigureDialog(getActivity());
                    }
                    // Code "501" picks a formatted communication error title; every other code,
                    // including the empty one from the re-login path, gets the generic
                    // update-failed text.
                    if (String.valueOf(501).equals(code)) {
                        String title = String.format(String.format(getString(R.string.vzt_error_basic_taskcommunicationbe), getString(R.string.vzt_TASK_EV_ComfortConfig)));
                        toastDialog.setTitleText(title);
                    } else {

                        toastDialog.setTitleText(getString(R.string.str_update_fail));
                    }
                    toastDialog.show();
                    // Discards the user's edits and shows the cached values again, which also
                    // closes the loading indicator.
                    onCancelListener(null);


                }
            });

            // Runs right after posting, before the posted dialog appears.
            LogUtils.eInfo(TAG, "onException   NIBusinessException: " + code.toString());


        }
    };


    @Override
    protected void createFragment() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_fragment_settings_notifation, null);

        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();

        // Moves each cursor behind any text just filled in from the cache.
        phone1.setSelection(phone1.getText().toString().length());
        phone2.setSelection(phone2.getText().toString().length());
        phone3.setSelection(phone3.getText().toString().length());


    }

    /**
     * Fills the fields at once when settings are cached; otherwise starts a fetch whose result
     * comes back as message 1 to mHandler, which then fills them.
     */
    private void initData() {

        NIGetVehicleSettingsResponse NINotificationResponse = SettingsDataManagers.getInstance().mVehicleSettings;

        if (NINotificationResponse != null) {
            updateData();
        } else {
            SettingsDataManagers.getInstance().getVehicleSettingsData(mHandler);
        }


    }

    /**
     * Called by the hosting activity to save; all the work happens in update.
     */
    @Override
    public void onDataSyncUpdateListener(View view) {

        update();


    }

    /**
     * Copies cached targets into the three fields, phones first and then e-mails, so with two
     * phones and two e-mails the fields get phone, phone, e-mail and the second e-mail is not
     * shown. Fields beyond the number of entries keep whatever text they had, which is why
     * onCancelListener clears them first.
     */
    private void updateData() {

        NIGetVehicleSettingsResponse NINotificationResponse = SettingsDataManagers.getInstance().mVehicleSettings;

        if (NINotificationResponse != null) {

            NIGetVehicleSettingsResponseData data = NINotificationResponse.getData();

            if (data != null) {
                List<NIEmailNotification> emailList = data.getEmailsList();


                List<NIPhoneNotification> phoneList = data.getPhoneList();

                ArrayList<String> dataList = new ArrayList<String>();

                if (phoneList != null && phoneList.size() > 0) {

                    for (NIPhoneNotification notiEntity : phoneList) {

                        dataList.add(notiEntity.getPhone());
                    }

                }

                if (emailList != null && emailList.size() > 0) {

                    for (NIEmailNotification notiEntity : emailList) {

                        dataList.add(notiEntity.getEmailAddress());
                    }

                }

                for (int i = 0; i < dataList.size(); i++) {
                    EditText editText = null;

                    if (i == 0) {
                        editText = phone1;
                    } else if (i == 1) {
                        editText = phone2;
                    } else if (i == 2) {
                        editText = phone3;
                    }

                    if (editText != null) {
                        editText.setText(dataList.get(i));
                    }

                }


                LogUtils.eInfo(TAG, "  initData  NIGetVehicleSettingsResponseData: " + data.toString());
                // setInitBar comes after the fields are filled, so it follows any updateBar calls
                // the watcher made for those fills; a null activity, as when the fragment is not
                // attached, skips the call.
                SettingItemActivity activity = (SettingItemActivity) getActivity();
                if (activity != null) {
                    activity.setInitBar();
                }


            }

        }

    }


    /**
     * Binds the views and wires the listeners; the switch and isOpen start from the cached account
     * notification flag.
     */
    private void initView(View view) {

        notifation_on_off = (VztCheckableTextView) view.findViewById(R.id.notifation_on_off);
        editLayout = (LinearLayout) view.findViewById(R.id.editLayout);
        phone1 = (EditText) view.findViewById(R.id.phone1);
        phone2 = (EditText) view.findViewById(R.id.phone2);
        phone3 = (EditText) view.findViewById(R.id.phone3);
        btn_close_phone1 = view.findViewById(R.id.btn_close_phone1);
        btn_close_phone2 = view.findViewById(R.id.btn_close_phone2);
        btn_close_phone3 = view.findViewById(R.id.btn_close_phone3);


        phone1.addTextChangedListener(watcher);
        phone2.addTextChangedListener(watcher);
        phone3.addTextChangedListener(watcher);


        notifation_on_off.setCheckedStateChangeListener(new FingerprintOnOffChangeListener());
        boolean accountNotification = SettingsDataManagers.getInstance().isAccountNotification();

        notifation_on_off.setChecked(accountNotification);
        isOpen = accountNotification;
        // The edit area is only made visible here; when the flag is off it keeps the visibility it
        // already has.
        if (isOpen) {
            editLayout.setVisibility(LinearLayout.VISIBLE);
        }

        btn_close_phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone1.setText("");
                btn_close_phone1.setVisibility(View.GONE);
            }
        });

        // Each focus listener records its field in indexView for the text watcher, shows that
        // field's clear button only if it holds non-blank text, and hides the other two; losing
        // focus hides the field's own button.
        phone1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    indexView = 1;
                    String str = phone1.getText().toString().trim();
                    btn_close_phone1.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                    btn_close_phone2.setVisibility(View.GONE);
                    btn_close_phone3.setVisibility(View.GONE);
                } else {
                    btn_close_phone1.setVisibility(View.GONE);
                }

            }
        });

        phone2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    indexView = 2;
                    String str = phone2.getText().toString().trim();
                    btn_close_phone2.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                    btn_close_phone3.setVisibility(View.GONE);
                    btn_close_phone1.setVisibility(View.GONE);
                } else {
                    btn_close_phone2.setVisibility(View.GONE);
                }

            }
        });

        phone3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {


                    String str = phone3.getText().toString().trim();
                    indexView = 3;
                    btn_close_phone3.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                    btn_close_phone2.setVisibility(View.GONE);
                    btn_close_phone1.setVisibility(View.GONE);
                } else {
                    btn_close_phone3.setVisibility(View.GONE);

                }
            }
        });

        // Clearing a field through setText goes through the watcher, which counts it as a change
        // when the field had text.
        btn_close_phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone1.setText("");
                btn_close_phone1.setVisibility(View.GONE);

            }
        });

        btn_close_phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone2.setText("");
                btn_close_phone2.setVisibility(View.GONE);

            }
        });

        btn_close_phone3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone3.setText("");
                btn_close_phone3.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Restores the screen from the cache: clears all three fields, resets the switch and isOpen to
     * the cached flag, shows or hides the edit area to match, closes loading, resets the bar and
     * refills the fields. Called by the hosting activity and by onFail.
     */
    @Override
    public void onCancelListener(View view) {
        isChange = true;
        phone1.setText("");
        phone2.setText("");
        phone3.setText("");

        boolean accountNotification = SettingsDataManagers.getInstance().isAccountNotification();

        notifation_on_off.setChecked(accountNotification);
        isOpen = accountNotification;

        if (isOpen) {
            editLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            editLayout.setVisibility(LinearLayout.GONE);
        }
        SettingItemActivity activity = (SettingItemActivity) getActivity();

        activity.closeLoading();

        activity.setInitBar();
        // The fields were cleared above, so only the cached entries are shown afterwards.
        updateData();

        // Puts each cursor behind the refilled text.
        phone1.setSelection(phone1.getText().toString().length());
        phone2.setSelection(phone2.getText().toString().length());
        phone3.setSelection(phone3.getText().toString().length());


    }

    /**
     * Builds the notification entry for one input field.
     *
     * @param text phone number or e-mail address
     * @return the entry; an entry with account id "-1" for empty input; null if the input is neither a phone number nor an e-mail address
     */
    public ManageNotiTypeData getDbData(String text) {

        ManageNotiTypeData data = null;
        AppUserManager appUserManager = AppUserManager.getInstance();
        String accountId = appUserManager.getCurrAccountId();

        if (TextUtils.isEmpty(text)) {
            data = new ManageNotiTypeData();
            data.setAccountId("-1");
        } else {

            data = new ManageNotiTypeData();

            if (!isPhone(text) && !isEmail(text)) {
                return null;
            }

            String tpyeName = "";
            // E-mail is tested first; no text can pass both checks, since a phone must be all
            // digits and an e-mail needs an @.
            if (isEmail(text)) {
                tpyeName = "manage_type_email";

            } else {
                tpyeName = "manage_type_phone";
            }

            data.setEmailOrSmsTn(text);
            data.setAccountId(accountId);
            data.setType(tpyeName);
            data.setAliasName("");
            data.setBoundaryOrSpeed("manage_type_vehicle_settings");

            // The switch state at save time is stored as "On" or "Off"; getValueOnOff later turns
            // it into the indicator type through CommonUtils.toBoolean.
            if (isOpen) {
                data.setEnable(String.valueOf("On"));
            } else {
                data.setEnable(String.valueOf("Off"));
            }

        }

        return data;
    }

    /**
     * Update data
     */
    public void update() {
        // Reads the three fields, validates all of them before anything is sent, then builds and
        // sends one request that holds every non-empty target and the switch state.
        SettingItemActivity activity = (SettingItemActivity) getActivity();

        activity.showLoading();
        notifationManager = SettingsDataManagers.getInstance().getSettingsNotifationManager();
        List<ManageNotiTypeData> notiTypeDataList = new ArrayList<ManageNotiTypeData>();

        String accountId = AppUserManager.getInstance().getCurrAccountId();

        String phoneStr1 = phone1.getText().toString().trim();
        String phoneStr2 = phone2.getText().toString().trim();
        String phoneStr3 = phone3.getText().toString().trim();

        ManageNotiTypeData data1 = getDbData(phoneStr1);
        ManageNotiTypeData data2 = getDbData(phoneStr2);
        ManageNotiTypeData data3 = getDbData(phoneStr3);

        // One invalid field cancels the whole save: a dialog appears, loading closes and the bar
        // is refreshed, and nothing is sent.
        if (data1 == null || data2 == null || data3 == null) {
            if (toastDialog == null) {
                toastDialog = new ToastConfigureDialog(getActivity());
            }
            toastDialog.setTitleAndMsgText(getString(R.string.vzt_MSG_Short_IncorrectMobileOrEmail), getString(R.string.vzt_MSG_Long_IncorrectPWorPIN));
            toastDialog.show();
            activity.closeLoading();
            activity.updateBar();
            return;
        }


        // account id "-1" marks an empty field
        if (!data1.getAccountId().equals("-1")) {
            notiTypeDataList.add(data1);
        }

        if (!data2.getAccountId().equals("-1")) {
            notiTypeDataList.add(data2);
        }

        if (!data3.getAccountId().equals("-1")) {
            notiTypeDataList.add(data3);
        }


        // These start empty and stay empty unless the current account has account info.
        String accountIndex = "";
        String vinIndex = "";
        String aliasIndex = "";

        NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();

        if (currAccount != null && currAccount.getAccountInfo() != null) {

            accountIndex = currAccount.getAccountInfo().getTcuid();
            accountId = currAccount.getAccountInfo().getAccountId();
            vinIndex = currAccount.getAccountInfo().getVin();


            if (!TextUtils.isEmpty(currAccount.getAccountInfo().getAlias())) {

                aliasIndex = currAccount.getAccountInfo().getAlias();
            }
        }
        // The builder fills tcu id, VIN and account id from AppUserManager; the setters below run
        // afterwards and replace them with the values gathered above, so without account info the
        // tcu id, VIN and alias go out as empty strings and the account id falls back to
        // getCurrAccountId.
        NIUpdateVehicleSettingsRequestData requestData = createUpdateVehicleSettingsRequestData(notiTypeDataList);

        requestData.setUpdateAccountId(accountId);
        requestData.setUpdateTcuId(accountIndex);
        requestData.setUpdateVin(vinIndex);
        requestData.setUpdateAlias(aliasIndex);
        requestData.setUpdateUserId(AppUserManager.getInstance().getLocalUserName());
        // The user and the account flag both carry the same switch state, as "true" or "false".
        requestData.setUpdateUserNotification(isOpen ? String.valueOf(true) : String.valueOf(false));
        requestData.setUpdateAccountNotification(isOpen ? String.valueOf(true) : String.valueOf(false));

        // Stored before sending so the re-login retry and onSuccess both see this request.
        indexRequestData = requestData;
        notifationManager.updateVehicleSettingsRequestService(mNotiVehiSettingListener, requestData);

    }


    /**
     * Accepts exactly 11 digits beginning with 1, since both patterns must match. For example
     * "13812345678" passes, "23812345678" fails the second pattern and the ten-digit "1381234567"
     * fails the first.
     */
    public static boolean isPhone(String inputText) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^(\\d{11})$"); // exactly 11 digits
        m = p.matcher(inputText);
        b = m.matches();
        p = Pattern.compile("^1[0-9_]+$");
        m = p.matcher(inputText);
        b &= m.matches();


        return b;
    }

    /**
     * @param email
     * @return whether the text is an e-mail address
     */
    public static boolean isEmail(String email) {
        boolean flag = false;
        try {
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


    /**
     * Builds the request body from the given entries, splitting them into e-mail and phone lists;
     * update overwrites the header fields afterwards.
     */
    public NIUpdateVehicleSettingsRequestData createUpdateVehicleSettingsRequestData(List<ManageNotiTypeData> notiTypeDataList) {

        NIUpdateVehicleSettingsRequestData requestData = new NIUpdateVehicleSettingsRequestData();

        AppUserManager appUserManager = AppUserManager.getInstance();
        String accountId = appUserManager.getCurrAccountId();
        requestData.setUpdateTcuId(appUserManager.getCurrTcuId());
        requestData.setUpdateVin(appUserManager.getCurrVin());
        requestData.setUpdateAccountId(accountId);
        requestData.setUpdateUserId(AppUserManager.getInstance().getLocalUserName());

        List<NIEmailNotification> emailsList = getNotiVehiSetEmailsList(notiTypeDataList);

        List<NIPhoneNotification> phonesList = getNotiVehiSetPhonesList(notiTypeDataList);

        List<NIMobileAppNotification> mobileAppList = null;

        if (niNotificationSettings != null) {
            mobileAppList = niNotificationSettings.getMobileAppList();
        }

        NINotificationSettings notificationSettings = new NINotificationSettings();
        notificationSettings.setEmailList(emailsList);
        notificationSettings.setPhoneList(phonesList);
        notificationSettings.setMobileAppList(mobileAppList);

        requestData.setNotificationSettings(notificationSettings);

        return requestData;

    }

    /**
     * Keeps only entries typed "manage_type_email", in their original order; a null list or null
     * items give an empty list, never null.
     */
    public static List<NIEmailNotification> getNotiVehiSetEmailsList(
            List<ManageNotiTypeData> ManageNotiTypeDataList) {

        List<NIEmailNotification> emailsList = new ArrayList<NIEmailNotification>();

        if (ManageNotiTypeDataList != null) {

            for (ManageNotiTypeData item : ManageNotiTypeDataList) {


                if (item != null && "manage_type_email".equals(item.getType())) {
                    NIEmailNotification emails = new NIEmailNotification();
                    emails.setNotificationIndicatorType(getValueOnOff(item.getEnable()));
                    emails.setEmailAddress(item.getEmailOrSmsTn());
                    emailsList.add(emails);
                }
            }
        }

        return emailsList;

    }

    /**
     * Returns "On" only when CommonUtils.toBoolean accepts the stored value, otherwise "Off".
     */
    private static String getValueOnOff(String enable) {

        String value = "Off";
        if (CommonUtils.toBoolean(enable)) {
            value = "On";
        }

        return value;
    }


    /**
     * Same as the e-mail variant, but for entries typed "manage_type_phone".
     */
    public static List<NIPhoneNotification> getNotiVehiSetPhonesList(
            List<ManageNotiTypeData> ManageNotiTypeDataList) {

        List<NIPhoneNotification> phonesList = new ArrayList<NIPhoneNotification>();

        if (ManageNotiTypeDataList != null) {

            for (ManageNotiTypeData item : ManageNotiTypeDataList) {


                if (item != null && "manage_type_phone".equals(item.getType())) {
                    NIPhoneNotification phone = new NIPhoneNotification();
                    phone.setNotificationIndicatorType(getValueOnOff(item.getEnable()));
                    phone.setPhone(item.getEmailOrSmsTn());

                    phonesList.add(phone);
                }
            }
        }

        return phonesList;

    }


    /**
     * The dialog exists only if a message was shown, so it is released only then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toastDialog != null) {
            toastDialog.onDestroy();
        }
    }


    /**
     * Listener for the notification switch; every change is allowed.
     */
    private class FingerprintOnOffChangeListener implements CheckedStateChangeListener {

        @Override
        public boolean stateChangeAllowed(View view, boolean oldState) {
            return true;
        }

        @Override
        public void stateChanged(View view, boolean checked) {

            // Shows or hides the edit area and stores the new state in isOpen, which update sends;
            // hidden fields keep their text, and update still reads and validates them.
            if (checked) {

                editLayout.setVisibility(View.VISIBLE);
                isOpen = true;
            } else {
                editLayout.setVisibility(View.GONE);
                isOpen = false;
            }
            isChange = true;
            SettingItemActivity activity = (SettingItemActivity) getActivity();
            activity.updateBar();


        }

    }

}
