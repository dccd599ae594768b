/*
 * Lets the user switch vehicle-settings notifications on or off and enter up to three phone
 * numbers or email addresses to receive them. It first loads the stored entries through
 * NotificationRequestManager and fills the fields and toggles from VehicleSettingsDataManager.
 * Only then does it attach change listeners. After that, any edit or toggle sets isChange and
 * turns the toolbar into Cancel and Sync buttons. Sync validates each field through getDbData,
 * drops empty ones and sends the rest, and the request listener restores the plain toolbar. An
 * expired session in either request triggers a login and then the same load or save again, while
 * EventBus carries the toolbar configuration and the sync and cancel events.
 */
package de.tellero.carnet.oldapp.pref;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsRequestData;

import de.tellero.carnet.app.login.LoginResponse;
import de.tellero.carnet.app.login.LoginUtils;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.manage.manager.NotiVehiSettingListener;
import de.tellero.carnet.oldapp.manage.manager.NotificationRequestManager;
import de.tellero.carnet.oldapp.manage.model.DBManageNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.VehicleSettingsDataManager;
import de.tellero.carnet.oldapp.pref.event.SettingsToolbar;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifationSettingFragment extends BaseSettingsFragment {
    public static final String TAG = NotifationSettingFragment.class.getName();
    /**
     * True when notifications are to be enabled. It is set from the loaded entries, by the toggle
     * button and by mapStandardToggle, and read by getDbData to write "On" or "Off" into every
     * entry.
     */
    boolean isOpen;
    /**
     * Checkbox-style toggle that mirrors isOpen; its listener in updateUI decides in which
     * direction it may switch.
     */
    CheckableTextView mapStandardToggle;
    Button btnToggle101;
    /**
     * Shown while isOpen is true and hidden otherwise, both after loading and on each
     * toggle-button click.
     */
    LinearLayout editLayout;
    EditText phone1;
    EditText phone2;
    EditText phone3;
    /**
     * Set by any real edit or toggle. While it is true, updateToolbar shows Cancel and Sync
     * instead of the back arrow, and nothing in this class sets it back to false.
     */
    public boolean isChange = false;

    /**
     * Marks the screen changed only when an edit really alters the text. The text before the edit
     * is kept in startStr and compared afterwards, so replacing a "5" with another "5" leaves
     * isChange untouched.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("beforeTextChanged", s.toString());
            startStr = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!startStr.equals(s.toString())) {
                isChange = true;
                updateSyncState();
            }
            Log.i("onTextChanged", s.toString());

        }

        // Text captured in beforeTextChanged. One watcher serves all three fields, and this works
        // because each edit calls beforeTextChanged and then afterTextChanged on the same field.
        private String startStr;
    };

    /**
     * Chooses the toolbar from isChange. With unsaved changes, Cancel posts CancelSynchronizeEvent
     * and Sync posts PerformSynchronizeMinBatteryLevelEvent, both handled by this fragment's
     * onEvent methods; otherwise it shows a back arrow and the screen title.
     */
    @Override
    public void updateToolbar() {

        ToolbarEvent.ConfigureToolbarElementsEvent toolbar = null;
        if (isChange) {
            toolbar = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(
                            getString(R.string.Overall_BTN_Cancel), new SettingsToolbar.CancelSynchronizeEvent(),
                            getString(R.string.Overall_BTN_Sync), new SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent());
        } else {
            toolbar = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSAGEO_sync_popup_Title));
        }

        // The configuration reaches the toolbar only through EventBus, so the screen changes only
        // if a subscriber for ConfigureToolbarElementsEvent is registered.
        EventBus.getDefault().post(toolbar);
    }

    @Override
    public void initReadMode() {

    }

    /**
     * Starts loading the saved entries; the fields, toggles and text watchers are filled in by the
     * load listener, not here. The toggle button's handler flips isOpen, marks the screen changed
     * and shows or hides the field layout.
     */
    @Override
    public void init() {
        updateUI();

        // Puts mapStandardToggle into an enabled, unchecked state and shows the toolbar for the
        // current isChange value.
        mapStandardToggle.setEnabled(true);
        mapStandardToggle.setChecked(false);
        updateSyncState();

        btnToggle101.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpen = !isOpen;
                isChange = true;
                updateSyncState();
                if (isOpen) {
                    btnToggle101.setText(getContext().getString(R.string.Overall_BTN_ON));
                    btnToggle101.setSelected(true);
                    editLayout.setVisibility(View.VISIBLE);
                } else {
                    btnToggle101.setText(getContext().getString(R.string.Overall_BTN_OFF));
                    btnToggle101.setSelected(false);
                    editLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Change handlers call this so the toolbar reflects the new isChange value.
     */
    private void updateSyncState() {
        updateToolbar();
    }

    /**
     * Consumes the back press when isDirtyModel is set and shows a dialog. Its confirm action
     * starts a sync and its dismiss action posts CancelSynchronizeEvent. Otherwise it returns
     * false so normal back navigation runs; the test uses isDirtyModel, not isChange.
     */
    @Override
    public boolean handleBackPress() {
        if (isDirtyModel) {
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent())
                    .withDismissActionEvent(new SettingsToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }
        return false;
    }

    public void setEnabled(boolean isEnabled) {
        if (isReadOnly) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent performSynchronizeEvent) {
        // Shows progress before the request starts. The listener's onSuccess or onFail, or the
        // invalid-input branch of update(), posts the plain toolbar again.
        ToolbarEvent.ConfigureToolbarElementsEvent toolbar = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RSAGEO_sync_popup_Title)).showProgress();
        EventBus.getDefault().post(toolbar);
        update();
    }

    /**
     * Builds one entry per field through getDbData and stops with a toast if any field holds text
     * that is neither a phone number nor an email. Empty fields come back as "-1" markers and are
     * left out: "12345678", "" and "" send a list with a single phone entry, and three empty
     * fields send an empty list.
     */
    public void update() {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        List<DBManageNotiTypeData> dialogNotiTypeDataList = new ArrayList<DBManageNotiTypeData>();
        String phone1Str = phone1.getText().toString();
        String phone2Str = phone2.getText().toString();
        String phone3Str = phone3.getText().toString();
        DBManageNotiTypeData phone1NotiTypeData = getDbData(phone1Str);
        DBManageNotiTypeData phone2NotiTypeData = getDbData(phone2Str);
        DBManageNotiTypeData phone3NotiTypeData = getDbData(phone3Str);
        if (phone1NotiTypeData != null && phone2NotiTypeData != null && phone3NotiTypeData != null) {
            if (!phone1NotiTypeData.getAccountId().equals("-1")) {
                dialogNotiTypeDataList.add(phone1NotiTypeData);
            }
            if (!phone2NotiTypeData.getAccountId().equals("-1")) {
                dialogNotiTypeDataList.add(phone2NotiTypeData);
            }
            if (!phone3NotiTypeData.getAccountId().equals("-1")) {
                dialogNotiTypeDataList.add(phone3NotiTypeData);
            }
            // The request body is built from the filtered list. The listener receives the same
            // account id and list, and its onFail can re-run update() after a fresh login.
            NIUpdateVehicleSettingsRequestData updateVehicleSettingsRequestData = VehicleSettingsDataManager.getInstance().createUpdateVehicleSettingsRequestData(dialogNotiTypeDataList);
            NotificationRequestManager.getInstance().updateVehicleSettingsRequestService(new UpdateVehicleSettingsListener(accountId, dialogNotiTypeDataList), accountId,
                    updateVehicleSettingsRequestData);
        } else {
            // On the invalid-input path no request listener will run, so the progress toolbar is
            // cleared here.
            ToolbarEvent.ConfigureToolbarElementsEvent toolbar = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSAGEO_sync_popup_Title));
            EventBus.getDefault().post(toolbar);
            Toast.makeText(getActivity(), getString(R.string.MSG_Short_IncorrectMobileOrEmail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns one field's text into an entry. "" gives a marker whose account id is "-1", text
     * matching neither isPhone nor isEmail gives null, and valid text gives a filled entry. The
     * enable flag is read from isOpen at the time of the call.
     */
    public DBManageNotiTypeData getDbData(String phone) {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        if (!phone.equals("")) {
            DBManageNotiTypeData phoneNotiTypeData = new DBManageNotiTypeData();
            String type;
            if (!(isPhone(phone) || isEmail(phone))) {
                return null;
            }
            // The two patterns cannot both match, since only the email pattern allows "@", so
            // exactly one type name is chosen here.
            if (isEmail(phone)) {
                type = "manage_type_email";
            } else {
                type = "manage_type_phone";
            }
            phoneNotiTypeData.setEmailOrSmsTn(phone);
            phoneNotiTypeData.setAccountId(accountId);
            phoneNotiTypeData.setType(type);
            phoneNotiTypeData.setAliasName("");
            phoneNotiTypeData.setBoundaryOrSpeed("manage_type_vehicle_settings");
            if (isOpen) {
                phoneNotiTypeData.setEnable(String.valueOf("On"));
            } else {
                phoneNotiTypeData.setEnable(String.valueOf("Off"));
            }
            return phoneNotiTypeData;
        } else {
            // Marker for an empty field, skipped when building the request
            DBManageNotiTypeData phoneNotiTypeData = new DBManageNotiTypeData();
            phoneNotiTypeData.setAccountId("-1");
            return phoneNotiTypeData;
        }
    }

    /**
     * Requests the saved notification entries for the current account and fills the screen from
     * VehicleSettingsDataManager once the listener reports success.
     */
    private void updateUI() {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NotiVehiSettingListener getVehicleSettingsRequestListener = new NotiVehiSettingListener() {

            @Override
            public void onPreExecute() {
                NotificationRequestManager.setReqVehicleSettingsLoading(true);
            }

            @Override
            public void onSuccess() {
                NotificationRequestManager.setReqVehicleSettingsLoading(false);
                VehicleSettingsDataManager.getInstance().readNotificationVehicleSettingsData();
                // isOpen becomes true if at least one stored entry is "On", and false if none are
                // or the list is empty.
                int phoneNums = VehicleSettingsDataManager.getInstance().getDBNotiTypeData().size();
                isOpen = false;
                for (int i = 0; i < VehicleSettingsDataManager.getInstance().getDBNotiTypeData().size(); i++) {
                    if (VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(i).getEnable().equals("On")) {
                        isOpen = true;
                    }
                }
                // Up to three entries go into the fields in list order. Further entries are not
                // shown, and with no entries the fields keep their current text.
                if (phoneNums == 1) {
                    phone1.setText(VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(0).getEmailOrSmsTn());
                }
                if (phoneNums == 2) {
                    phone1.setText(VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(0).getEmailOrSmsTn());
                    phone2.setText(VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(1).getEmailOrSmsTn());
                }
                if (phoneNums >= 3) {
                    phone1.setText(VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(0).getEmailOrSmsTn());
                    phone2.setText(VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(1).getEmailOrSmsTn());
                    phone3.setText(VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(2).getEmailOrSmsTn());
                }
                if (isOpen) {
                    editLayout.setVisibility(View.VISIBLE);
                    btnToggle101.setText(getContext().getString(R.string.Overall_BTN_ON));
                    btnToggle101.setSelected(true);
                    mapStandardToggle.setChecked(true);
                } else {
                    editLayout.setVisibility(View.GONE);
                    mapStandardToggle.setChecked(false);
                    btnToggle101.setText(getContext().getString(R.string.Overall_BTN_OFF));
                    btnToggle101.setSelected(false);
                }
                // The watchers are attached only after the fields are filled, so loading the
                // stored values does not count as a user change.
                phone1.addTextChangedListener(watcher);
                phone2.addTextChangedListener(watcher);
                phone3.addTextChangedListener(watcher);
                // The toggle updates isOpen and marks the change. stateChangeAllowed returns
                // !oldState, so the toggle may go from unchecked to checked but not back.
                mapStandardToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
                    @Override
                    public void stateChanged(View v, boolean isChecked) {
                        isOpen = isChecked;
                        isChange = true;
                        updateSyncState();
                    }

                    @Override
                    public boolean stateChangeAllowed(View v, boolean oldState) {
                        return !oldState;
                    }
                });
            }

            @Override
            public void onFail(final String errorInfo) {
                // On an expired session, logs in and reloads the whole screen. Other errors show
                // the error and clear the loading flag. The flag is cleared without waiting for the login.
                if (errorInfo.equals(getString(R.string.error_session_tokenexpired))) {
                    new LoginUtils(getActivity(), new LoginResponse() {
                        @Override
                        public void success() {
                            updateUI();
                        }

                        @Override
                        public void fail() {
                            Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_LONG).show();
                        }
                    }).login();
                } else {
                    Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_LONG).show();
                }
                NotificationRequestManager.setReqVehicleSettingsLoading(false);
            }
        };
        NotificationRequestManager.getInstance().getVehicleSettingsRequestService(
                getVehicleSettingsRequestListener, accountId);
    }

    /**
     * Only the toolbar is reset; isChange and the field contents stay as they are, so the next
     * updateToolbar call shows Cancel and Sync again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.CancelSynchronizeEvent cancelSynchronizeEvent) {
        ToolbarEvent.ConfigureToolbarElementsEvent toolbar = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RSAGEO_sync_popup_Title));
        EventBus.getDefault().post(toolbar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerManagerStateChangedEvent event) {
    }

    /**
     * Accepts letters, digits, underscore, dot and hyphen before a single "@", then a domain with
     * at least two dot-separated labels, so a domain without a dot is rejected. Null or "" gives
     * false.
     */
    public static boolean isEmail(String email) {// return true:correct
        if (email == null || "".equals(email)) {
            return false;
        }
        return email.matches("^[\\w.-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * True only for exactly 8 or exactly 11 ASCII digits: "12345678" passes, while ten digits, a
     * leading "+" or spaces fail. Both patterns must match.
     */
    public static boolean isPhone(String phone) {

        String phone1 = "^(\\d{8}|\\d{11})$";

        String phone2 = "^[0-9_]+$";

        Pattern pattern = Pattern.compile(phone1);

        Matcher matcher = pattern.matcher(phone);

        Pattern pattern2 = Pattern.compile(phone2);

        Matcher matcher2 = pattern2.matcher(phone);

        if (matcher.matches() && matcher2.matches()) {

            return true;

        } else {

            return false;

        }

    }

    /**
     * Callback for the save request. Success and the non-login failure paths both restore the
     * plain toolbar and clear the loading flag set in onPreExecute.
     */
    private class UpdateVehicleSettingsListener implements NotiVehiSettingListener {
        private String currAccountId;
        private List<DBManageNotiTypeData> notiTypeDataList;

        public UpdateVehicleSettingsListener(String accountId, List<DBManageNotiTypeData> dialogNotiTypeDataList) {
            this.currAccountId = accountId;
            this.notiTypeDataList = dialogNotiTypeDataList;
        }

        @Override
        public void onPreExecute() {
            NotificationRequestManager.setReqVehicleSettingsLoading(true);
        }

        @Override
        public void onSuccess() {
            ToolbarEvent.ConfigureToolbarElementsEvent toolbar = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSAGEO_sync_popup_Title));
            EventBus.getDefault().post(toolbar);
            NotificationRequestManager.setReqVehicleSettingsLoading(false);
        }

        @Override
        public void onFail(final String errorInfo) {
            // An expired session triggers a login. On success a new update() runs, which re-reads
            // the current field text; a failed login shows the original error.
            if (errorInfo.equals(getString(R.string.error_session_tokenexpired))) {
                new LoginUtils(getActivity(), new LoginResponse() {
                    @Override
                    public void success() {
                        update();
                    }

                    @Override
                    public void fail() {
                        showSyncFailed(errorInfo);
                    }
                }).login();
            } else {
                showSyncFailed(errorInfo);
            }
            // Runs right after the login is started, without waiting for it to finish.
            NotificationRequestManager.setReqVehicleSettingsLoading(false);
        }

        /**
         * Clears the progress toolbar and shows the given error text as a long toast.
         */
        private void showSyncFailed(String errorInfo) {
            ToolbarEvent.ConfigureToolbarElementsEvent toolbar = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSAGEO_sync_popup_Title));
            EventBus.getDefault().post(toolbar);
            Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_LONG).show();
        }
    }
}
