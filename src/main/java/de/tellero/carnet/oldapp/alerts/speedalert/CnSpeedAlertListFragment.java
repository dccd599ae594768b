/*
 * Shows the car's single speed alert in a list and sends the user's edits to the server. init
 * wires the adapter to the shared static list and starts two requests: one for the vehicle
 * notification settings and one for the active alert. updateUI and the Cancel handler rebuild that
 * list from SpeedDataManager's stored data, holding at most one entry. An edit marks the data
 * dirty and switches the toolbar to Cancel and Sync. Sync runs updateData, which saves the alert
 * or deletes it, and Cancel reloads the stored state. The static fields speedAlertDefinitionList1,
 * isset and isDelete carry this state between the handlers, and EventBus delivers events only
 * between onResume and onPause.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.manage.speed.NISpeedEmailOrSms;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIAlertPreference;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlert;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlertConfig;

import de.tellero.carnet.app.login.LoginResponse;
import de.tellero.carnet.app.login.LoginUtils;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.alerts.base.AlertBaseListFragment;
import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.AlertsManagerStateChangedEvent;
import de.tellero.carnet.oldapp.alerts.base.ui.SpannableTextWithLink;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDefinitionsSavedEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDisclaimerClickedEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertListItemClickEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.manage.manager.NotiVehiSettingListener;
import de.tellero.carnet.oldapp.manage.manager.NotificationRequestManager;
import de.tellero.carnet.oldapp.manage.manager.SpeedListener;
import de.tellero.carnet.oldapp.manage.manager.SpeedRequestManager;
import de.tellero.carnet.oldapp.manage.model.DBManageNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.SpeedDataManager;
import de.tellero.carnet.oldapp.manage.model.VehicleSettingsDataManager;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List page for speed alerts. It relies on the base class for listView, the add-element views,
 * showEmptyLayout and initListLayoutWithFooter.
 */
public class CnSpeedAlertListFragment extends AlertBaseListFragment {

    public static final String TAG = CnSpeedAlertListFragment.class.getSimpleName();

    /**
     * Static so that the static changeData can reach it. The toolbar and list-click handlers also
     * read it, so it must be set before any of them runs.
     */
    public static AlertsManager alertsManager;
    View addDefinitionButton;
    /**
     * Backed by speedAlertDefinitionList1. It is static for the same reason as alertsManager,
     * since changeData re-points it at that list.
     */
    static SpeedAlertListAdapter speedAlertListAdapter;
    /**
     * True while there are no unsynced edits. showSyncToolbar sets it to false. init, Cancel and a
     * successful save set it back to true. While it is false, updateToolbar keeps the Cancel/Sync
     * buttons instead of the title.
     */
    public static boolean isset = true;
    /**
     * Mirrors the stored alert's deleted flag. While it is true, the list counts as empty: the
     * empty state shows, adding is allowed, and Sync sends a delete instead of a save.
     */
    public static boolean isDelete = false;
    /**
     * Holds zero or one entry. It is cleared and refilled in place rather than replaced, because
     * the adapter keeps a reference to this same list object.
     */
    public static List<SpeedAlertDefinition> speedAlertDefinitionList1 = new ArrayList<>();
    AccountManager accountManager;
    boolean isreturn = true;
    StringFormatter stringFormatter;


    /**
     * The list is emptied and attached to the adapter before updateUI runs, so the later
     * notifyDataSetChanged calls reach the listView. The footer and add button are shown right
     * away, and the server answers decide later whether the empty state replaces them.
     */
    void init() {
        speedAlertDefinitionList1.clear();
        isset = true;
        AddFooter();
        tvAddNewElement.setText(getString(R.string.RSA_BTN_NewAlert));
        addDefinitionButton.setVisibility(View.VISIBLE);
        btnAddNewElement.setVisibility(View.VISIBLE);
        speedAlertListAdapter.setSpeedAlertDefinitionList(speedAlertDefinitionList1);
        listView.setAdapter(speedAlertListAdapter);
        getNotification();
        updateUI();
    }

    /**
     * Fetches the vehicle notification settings for the current account. On success,
     * VehicleSettingsDataManager re-reads them; updateData later uses those settings to build
     * email and SMS lists. On an expired session it logs in again and, if login succeeds, calls
     * itself again. Any other failure only clears the loading flag.
     */
    public void getNotification() {
        String currAccountId = AppUserManager.getInstance().getCurrAccountId();
        NotificationRequestManager.getInstance().getVehicleSettingsRequestService(new NotiVehiSettingListener() {
            @Override
            public void onPreExecute() {
                NotificationRequestManager.setReqVehicleSettingsLoading(true);
            }

            @Override
            public void onSuccess() {
                NotificationRequestManager.setReqVehicleSettingsLoading(false);
                VehicleSettingsDataManager.getInstance().readNotificationVehicleSettingsData();
                VehicleSettingsDataManager.getInstance().getDBNotiTypeData().size();
            }

            @Override
            public void onFail(String errMsg) {
                // The expiry check compares the error text with the localized string, so only an
                // exact match triggers a new login.
                if (errMsg.equals(getString(R.string.error_session_tokenexpired))) {
                    new LoginUtils(getActivity(), new LoginResponse() {
                        @Override
                        public void success() {
                            getNotification();
                        }

                        @Override
                        public void fail() {
                        }
                    }).login();
                }
                // Runs on every failure, including one that has just started a re-login.
                NotificationRequestManager.setReqVehicleSettingsLoading(false);
            }
        }, currAccountId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while the fragment is resumed, so Sync, Cancel and data-change
        // events posted while it is paused are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        // The footer needs at least one entry that is not marked deleted. For example, one entry
        // with isDelete true still gives the empty state.
        if (speedAlertDefinitionList1.size() > 0 && isDelete == false) {
            AddFooter();
        } else {
            showEmptyLayout(R.drawable.a_icn_empty_state_speedalert,
                    getString(R.string.RSA_EmptyState_Text1));
        }
        if (isset == false) {
            showSyncToolbar();
            return;
        }

        ToolbarEvent.ConfigureToolbarElementsEvent config =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.RSA_TopBar_Title));

        if (alertsManager.isSpeedAlertSynching()) {
            config.showProgress();
        }

        EventBus.getDefault().post(config);
    }

    @Override
    public boolean handleBackPress() {

        return false;
    }

    /**
     * Asks the server for the active speed alert. On success it reads the result back through
     * SpeedDataManager and rebuilds the list as one SpeedAlertDefinition. Failures either retry
     * after a new login or fall back to the empty state.
     */
    private void updateUI() {
        String currAccountId = AppUserManager.getInstance().getCurrAccountId();
        SpeedRequestManager.getInstance().getActiveSpeedAlertRequestService(new SpeedListener() {
            @Override
            public void onPreExecute() {
                SpeedRequestManager.setReqSpeedLoading(true);
            }

            @Override
            public void onSuccess() {
                SpeedRequestManager.setReqSpeedLoading(false);
                //获取从云端拉来的数据
                SpeedDataManager.getInstance().readDBSpeedAlertData();
                // a screen left before the answer shows nothing
                if (!isAdded()) {
                    return;
                }
                // A null maximum speed means there is no stored alert.
                if (SpeedDataManager.getInstance().getMaxSpeed() == null) {
                    // the car has no speed alert: the empty state, as for a deleted one
                    speedAlertDefinitionList1.clear();
                    speedAlertListAdapter.notifyDataSetChanged();
                    showEmptyLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_EmptyState_Text1));
                    return;
                }
                // The server holds at most one alert, so the list is rebuilt with exactly one entry.
                List<SpeedAlertDefinition> speedAlertDefinitionList = new ArrayList<>();
                SpeedAlertDefinition speedAlertDefinition = new SpeedAlertDefinition();
                // The stored maximum speed is text and must hold a decimal integer. For example,
                // "120" becomes 120, while non-numeric text makes Integer.valueOf throw
                // NumberFormatException.
                speedAlertDefinition.setSpeedLimit(Integer.valueOf(SpeedDataManager.getInstance().getMaxSpeed()));
                // An empty stored name is replaced by a fixed default name.
                if (SpeedDataManager.getInstance().getSpeedAlertConfig().getSpeedAlert().getName().equals("")) {
                    speedAlertDefinition.setName("超速提醒1");
                } else {
                    speedAlertDefinition.setName(SpeedDataManager.getInstance().getSpeedAlertConfig().getSpeedAlert().getName());
                }
                speedAlertDefinition.setActive(SpeedDataManager.getInstance().getAlertEnable());
                speedAlertDefinitionList.add(speedAlertDefinition);
                // Boolean.valueOf(String) is true only for "true" in any letter case. null or any
                // other text gives false, so a missing flag counts as not deleted.
                isDelete = Boolean.valueOf(SpeedDataManager.getInstance().getSpeedAlertConfig().getSpeedAlert().getDeleted());

                speedAlertDefinitionList1.clear();
                speedAlertDefinitionList1.addAll(speedAlertDefinitionList);
                speedAlertListAdapter.notifyDataSetChanged();
                //更新列表

                if (isDelete == true) {
                    showEmptyLayout(R.drawable.a_icn_empty_state_speedalert,
                            getString(R.string.RSA_EmptyState_Text1));
                } else {
                    AddFooter();
                }
            }

            @Override
            public void onFail(String errMsg) {
                // getString needs an attached fragment, so once detached, only the loading flag is
                // cleared.
                if (!isAdded()) {
                    SpeedRequestManager.setReqSpeedLoading(false);
                    return;
                }
                // After a successful re-login the whole fetch runs again. Any other error shows
                // the empty state, whatever the list holds.
                if (errMsg.equals(getString(R.string.error_session_tokenexpired))) {
                    new LoginUtils(getActivity(), new LoginResponse() {
                        @Override
                        public void success() {
                            updateUI();
                        }

                        @Override
                        public void fail() {
                        }
                    }).login();
                } else {
                    showEmptyLayout(R.drawable.a_icn_empty_state_speedalert,
                            getString(R.string.RSA_EmptyState_Text1));
                }
                SpeedRequestManager.setReqSpeedLoading(false);
            }

        }, currAccountId);
    }


    /**
     * Builds the footer from two texts: a max-number label, and a legal text whose link
     * placeholder is turned into a link in colour t3 that carries a
     * SpeedAlertDisclaimerClickedEvent.
     */
    public void AddFooter() {
        String link = getString(R.string.RSA_Link_Legal);
        String labelFormat = stringFormatter.getString(R.string.RSA_Label_Legal, "LINK_PLACEHOLDER");
        // The limit of one is passed as both format arguments.
        Integer maxCount = 1;
        String label = stringFormatter.getString(R.string.RSA_Label_MaxNumber, maxCount, maxCount);
        // Every occurrence is replaced, first "10" and then "2". Other numbers in the text change
        // too; for example, "20" becomes "10", because the "2" step runs after the "10" step.
        label = label.replace("10", "1");
        label = label.replace("2", "1");
        SpannableString maxAlerts = new SpannableString(label);
        initListLayoutWithFooter(maxAlerts, new SpannableTextWithLink(labelFormat, "LINK_PLACEHOLDER", link, ContextCompat.getColor(getContext(), R.color.t3), new SpeedAlertDisclaimerClickedEvent()));
    }

    /**
     * This fragment must be hosted in a CnSpeedAlertMainFragment; any other parent makes the cast
     * throw ClassCastException.
     */
    private CnSpeedAlertMainFragment parentFragment() {
        return (CnSpeedAlertMainFragment) getParentFragment();
    }

    /**
     * The selection is stored in alertsManager before the parent switches to its fragment at index
     * 1, so it is already in place when that switch happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertListItemClickEvent event) {
        alertsManager.setSelectedSpeedAlertDefinition(event.getSpeedAlertDefinition());
        parentFragment().showFragment(1, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsSavedEvent event) {
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.REMOTE_SPEED_ALERT) || (event.isMetaDataChanged())) {
            alertsManager.loadSpeedAlertDefinitions();
            updateToolbar();
            updateUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlertsManagerStateChangedEvent event) {
        updateToolbar();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedAlertDefinitionsMarkedDirtyEvent event) {
        if (speedAlertDefinitionList1.size() > 0 && isDelete == false) {
            AddFooter();
        } else {
            showEmptyLayout(R.drawable.a_icn_empty_state_speedalert,
                    getString(R.string.RSA_EmptyState_Text1));
        }
        showSyncToolbar();
    }

    /**
     * Setting isset to false makes later updateToolbar calls keep these buttons. The buttons post
     * the Cancel and Perform synchronize events that this fragment handles below.
     */
    private void showSyncToolbar() {
        isset = false;
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelSynchronizeEvent(),
                        getContext().getString(R.string.Overall_BTN_Sync), new GeofenceToolbar.PerformSynchronizeEvent()));


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.PerformSynchronizeEvent event) {
        updateData();
    }

    /**
     * Shows the title with progress, then builds the config to send. It takes the stored config if
     * there is one; otherwise it builds a new one with email and SMS both on and recipient lists
     * from the vehicle notification settings. It fills that config from the first list entry and
     * then saves or deletes it.
     */
    public void updateData() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RSA_TopBar_Title))
                .showProgress());

        String currAccountId = AppUserManager.getInstance().getCurrAccountId();
        NISpeedAlertConfig speedAlertConfig;
        NISpeedAlert speedAlert;

        if (SpeedDataManager.getInstance().getSpeedAlertConfig() == null) {

            speedAlertConfig = new NISpeedAlertConfig();
            speedAlert = new NISpeedAlert();

            NIAlertPreference alertPreference = new NIAlertPreference();
            alertPreference.setAlertByEmail("true");
            alertPreference.setAlertBySms("true");

            VehicleSettingsDataManager.getInstance().readNotificationVehicleSettingsData();

            List<DBManageNotiTypeData> emailOrSmsDatas = VehicleSettingsDataManager.getInstance().getDBNotiTypeData();
            List<NISpeedEmailOrSms> emailList = new ArrayList<>();
            List<NISpeedEmailOrSms> smsList = new ArrayList<>();
            for (int i = 0; i < emailOrSmsDatas.size(); i++) {
                // Only the type "manage_type_email" goes to the email list; every other type goes
                // to the SMS list.
                if (emailOrSmsDatas.get(i).getType().equals("manage_type_email")) {
                    NISpeedEmailOrSms speedEmail = new NISpeedEmailOrSms();
                    speedEmail.setEmailOrSmsTn(emailOrSmsDatas.get(i).getEmailOrSmsTn());
                    speedEmail.setEnable(emailOrSmsDatas.get(i).getEnable());
                    emailList.add(speedEmail);
                } else {
                    NISpeedEmailOrSms speedSms = new NISpeedEmailOrSms();
                    speedSms.setEmailOrSmsTn(emailOrSmsDatas.get(i).getEmailOrSmsTn());
                    speedSms.setEnable(emailOrSmsDatas.get(i).getEnable());
                    smsList.add(speedSms);
                }
            }
            alertPreference.setEmailList(emailList);
            alertPreference.setSmsList(smsList);
            speedAlert.setAlertPreference(alertPreference);
            speedAlert.setDeleted("false");

        } else {
            speedAlertConfig = SpeedDataManager.getInstance().getSpeedAlertConfig();
            speedAlert = speedAlertConfig.getSpeedAlert();
        }


        // Needs at least one entry in speedAlertDefinitionList1, since get(0) throws
        // IndexOutOfBoundsException on an empty list. The first entry's active state picks
        // ACTIVATE with enabled "true", or DEACTIVATE with enabled "false".
        String active = speedAlertDefinitionList1.get(0).isActive() + "";
        if (!TextUtils.isEmpty(active)) {
            if (OldCommonUtils.toBoolean(speedAlertDefinitionList1.get(0).isActive() + "")) {
                speedAlert.setRequestType("ACTIVATE");
                speedAlert.setEnabled("true");
            } else {
                speedAlert.setRequestType("DEACTIVATE");
                speedAlert.setEnabled("false");
            }
        } else {
            speedAlert.setRequestType("ACTIVATE");
            speedAlert.setEnabled("true");
        }

        // The deleted flag sent is "true" or "false" according to isDelete.
        if (isDelete) {
            speedAlert.setDeleted("true");
        } else {
            speedAlert.setDeleted("false");
        }
        // Name and limit come from the first entry, with the limit sent as decimal text; for
        // example, 120 becomes "120".
        speedAlert.setName(speedAlertDefinitionList1.get(0).getName());
        speedAlert.setMaximumSpeed(speedAlertDefinitionList1.get(0).getSpeedLimit() + "");
        speedAlertConfig.setSpeedAlert(speedAlert);


        // When not deleting, the config is saved through SaveActiveSpeedAlertListener. When
        // deleting, a disabled alert goes through updateDelete and an enabled one goes straight to
        // delete.
        if (isDelete == false) {

            SaveActiveSpeedAlertListener speedAlertListener = new SaveActiveSpeedAlertListener(currAccountId);
            //保存
            SpeedRequestManager.getInstance().saveActiveSpeedAlertRequestService(speedAlertListener, currAccountId, speedAlertConfig);
        } else {
            // a disabled alert is re-enabled before it is deleted
            if(speedAlertConfig.getSpeedAlert().getEnabled().equals("false")){
                speedAlertConfig.getSpeedAlert().setEnabled("true");
                speedAlert.setRequestType("ACTIVATE");
                updateDelete(speedAlertConfig);
            }else {
                delete(speedAlertConfig);
            }

        }
    }

    /**
     * Saves the re-enabled config, and on success deletes. On an expired session it logs in and
     * retries with the same config. Other failures end here without a delete.
     */
    public void updateDelete(final NISpeedAlertConfig speedAlertConfig) {
        String currAccountId = AppUserManager.getInstance().getCurrAccountId();
        SpeedRequestManager.getInstance().saveActiveSpeedAlertRequestService(new SpeedListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess() {
                // delete gets the config SpeedDataManager holds at this point, not the one that
                // was just saved.
                NISpeedAlertConfig speedAlertConfig1 = SpeedDataManager.getInstance().getSpeedAlertConfig();
                delete(speedAlertConfig1);

            }

            @Override
            public void onFail(String errMsg) {
                if (errMsg.equals(getString(R.string.error_session_tokenexpired))) {
                    new LoginUtils(getActivity(), new LoginResponse() {
                        @Override
                        public void success() {
                            updateDelete(speedAlertConfig);
                        }

                        @Override
                        public void fail() {
                        }
                    }).login();

                }
            }

        }, currAccountId, speedAlertConfig);

    }

    /**
     * Sends the delete request. On success, or on any failure other than an expired session, it
     * restores the title toolbar without progress. On an expired session it logs in and retries
     * with the same config. Neither outcome changes isset, isDelete or the list.
     */
    public void delete(final NISpeedAlertConfig speedAlertConfig) {

        String currAccountId = AppUserManager.getInstance().getCurrAccountId();


        SpeedRequestManager.getInstance().deleteActiveSpeedAlertRequestService(new SpeedListener() {
            @Override
            public void onPreExecute() {
                Log.e("1", "w");
            }

            @Override
            public void onSuccess() {

                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.RSA_TopBar_Title)));

                Log.e("1", "w");
            }

            @Override
            public void onFail(String errMsg) {
                Log.e("1", "w");
                if (errMsg.equals(getString(R.string.error_session_tokenexpired))) {
                    new LoginUtils(getActivity(), new LoginResponse() {
                        @Override
                        public void success() {
                            delete(speedAlertConfig);
                        }

                        @Override
                        public void fail() {
                        }
                    }).login();

                } else {
                    EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                            .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                            .showTitle(getString(R.string.RSA_TopBar_Title)));

                    Log.e("1", "w");
                }
            }

        }, currAccountId, speedAlertConfig);
    }

    /**
     * Cancel throws away local edits. It restores the title toolbar, clears the pending and delete
     * flags, and rebuilds the list from the stored data without a network call. With no stored
     * speed alert it empties the list and shows the empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceToolbar.CancelSynchronizeEvent event) {

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()

                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RSA_TopBar_Title)));
        // The footer goes up first; a missing stored alert replaces it with the empty state below.
        AddFooter();
        isset = true;
        isDelete = false;
        // Also ends any loading state left from an unfinished request.
        SpeedRequestManager.setReqSpeedLoading(false);
        //获取从云端拉来的数据
        SpeedDataManager.getInstance().readDBSpeedAlertData();
        if (SpeedDataManager.getInstance().getMaxSpeed() == null) {
            // the car has no speed alert: the empty state, as in updateUI
            speedAlertDefinitionList1.clear();
            speedAlertListAdapter.notifyDataSetChanged();
            showEmptyLayout(R.drawable.a_icn_empty_state_speedalert, getString(R.string.RSA_EmptyState_Text1));
            return;
        }
        List<SpeedAlertDefinition> speedAlertDefinitionList = new ArrayList<>();
        SpeedAlertDefinition speedAlertDefinition = new SpeedAlertDefinition();
        speedAlertDefinition.setSpeedLimit(Integer.valueOf(SpeedDataManager.getInstance().getMaxSpeed()));
        if (SpeedDataManager.getInstance().getSpeedAlertConfig().getSpeedAlert().getName().equals("")) {
            speedAlertDefinition.setName("超速提醒1");
        } else {
            speedAlertDefinition.setName(SpeedDataManager.getInstance().getSpeedAlertConfig().getSpeedAlert().getName());
        }
        speedAlertDefinition.setActive(SpeedDataManager.getInstance().getAlertEnable());
        speedAlertDefinitionList.add(speedAlertDefinition);
        // isDelete was cleared above and is now reloaded from the stored deleted flag. A deleted
        // alert therefore stays marked after Cancel, while the footer stays up.
        isDelete = Boolean.valueOf(SpeedDataManager.getInstance().getSpeedAlertConfig().getSpeedAlert().getDeleted());

        speedAlertDefinitionList1.clear();
        speedAlertDefinitionList1.addAll(speedAlertDefinitionList);
        speedAlertListAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oninfoChange(GeofenceToolbar.ChangeData event) {
        Log.e("2", "222");


    }

    /**
     * Static, so it can run without a fragment instance, but it needs alertsManager and
     * speedAlertListAdapter already set. It marks the definitions dirty, then points the adapter
     * at the shared list again and redraws it.
     */
    public static void changeData() {
        alertsManager.markSpeedAlertDefinitionsDirty();

        speedAlertListAdapter.setSpeedAlertDefinitionList(speedAlertDefinitionList1);
        speedAlertListAdapter.notifyDataSetChanged();
    }

    /**
     * Allows one alert. With a live entry it shows a dialog about the limit; otherwise, including
     * when the entry is marked deleted, it opens EditAcitvity with the extra "where" set to "add".
     */
    void btnAddNewElement() {
        if (speedAlertDefinitionList1.size() > 0 && isDelete == false) {
            String title = getString(R.string.RSA_Popup_Title_MaxNumber);
            // The limit in the message is the text "1".
            String message = stringFormatter.getString(R.string.RSA_Popup_Desc_MaxNumber, String.valueOf(1));
            new ConfirmDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .show();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), EditAcitvity.class);
            intent.putExtra("where", "add");
            startActivity(intent);
        }

    }


    /**
     * Handles the save result from updateData. On success it marks the data as synced, restores
     * the title toolbar, clears the loading flag and fetches the alert again through updateUI. On
     * an expired session it logs in and reruns updateData, rebuilding the config from the current
     * list.
     */
    private class SaveActiveSpeedAlertListener implements SpeedListener {
        private final String currAccountId;

        public SaveActiveSpeedAlertListener(final String currAccountId) {
            this.currAccountId = currAccountId;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess() {
            // With isset true again, later updateToolbar calls show the title instead of the
            // Cancel/Sync buttons.
            isset = true;

            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RSA_TopBar_Title)));
            SpeedRequestManager.setReqSpeedLoading(false);
            //更新数据
            updateUI();

        }

        @Override
        public void onFail(String errMsg) {
            if (errMsg.equals(getString(R.string.error_session_tokenexpired))) {
                new LoginUtils(getActivity(), new LoginResponse() {
                    @Override
                    public void success() {
                        updateData();
                    }

                    @Override
                    public void fail() {
                    }
                }).login();

            }
            // The loading flag is cleared on every failure, including one that has just started a
            // re-login.
            SpeedRequestManager.setReqSpeedLoading(false);
        }
    }
}
