/*
 * Holds per-account speed-alert state for a demo mode in a lazily created singleton. init must run
 * before reads: it builds a map from account id to a speed-alert record and seeds each account
 * from AppUserManager with identical defaults. Reads look up that map. saveSpeedData edits the
 * stored record in place, so later reads, including the notification list and DBSpeedData
 * conversion, see the changes. clearData drops both the singleton and the map, so the next
 * getInstance returns a fresh instance that needs init again.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.speed.NISpeedEmailOrSms;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponseData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIAlertPreference;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlert;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlertConfig;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoSpeedDataFactory {
    private static DemoSpeedDataFactory demoSpeedDataFactory;
    /**
     * Map from account id to speed-alert record. It is null before init and after clearData, and
     * every lookup then returns null.
     */
    private Map<String, NIGetActiveSpeedAlertMethodResponseData> accountDataLists;

    /**
     * Creates the instance without calling init, so a fresh instance answers every lookup with
     * null until init runs.
     */
    public static DemoSpeedDataFactory getInstance() {
        if (demoSpeedDataFactory == null) {
            demoSpeedDataFactory = new DemoSpeedDataFactory();
        }
        return demoSpeedDataFactory;
    }

    /**
     * Silently ignored before init or for a null accountId. An account already in the map keeps
     * its first record, so duplicate ids in the account list add nothing.
     */
    private void addSpeedResponseData(String accountId, NIGetActiveSpeedAlertMethodResponseData data) {
        if (accountDataLists != null) {
            if (accountId != null && !accountDataLists.containsKey(accountId)) {
                accountDataLists.put(accountId, data);
            }
        }
    }

    /**
     * Returns null for an accountId that OldCommonUtils.isEmpty rejects, for a map that is not
     * built yet, or for an unknown account.
     */
    private NIGetActiveSpeedAlertMethodResponseData getSpeedResponseDataByAccountId(String accountId) {
        NIGetActiveSpeedAlertMethodResponseData data = null;
        if (!OldCommonUtils.isEmpty(accountId)) {
            if (accountDataLists != null) {
                if (accountDataLists.containsKey(accountId)) {
                    data = accountDataLists.get(accountId);
                }
            }
        }
        return data;
    }

    public void init() {
        // Replaces the map on every call, so any values saved earlier are discarded and reset to
        // the defaults.
        accountDataLists = new HashMap<String, NIGetActiveSpeedAlertMethodResponseData>();
        List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();
        if (accountList != null) {
            for (int i = 0; i < accountList.size(); i++) {
                // Each account must carry account info, because getAccountInfo() is dereferenced
                // without a check.
                String accId = accountList.get(i).getAccountInfo().getAccountId();
                // Builds a new record per account, so an edit to one account's record does not
                // affect another's.
                addSpeedResponseData(accId, createActiveSpeedAlertMethodResponseData());
            }
        }
    }

    /**
     * Default record: alerts enabled, maximum speed "47" as a string, two email entries with only
     * the first enabled, and one enabled SMS entry.
     */
    public NIGetActiveSpeedAlertMethodResponseData createActiveSpeedAlertMethodResponseData() {
        NIGetActiveSpeedAlertMethodResponseData getActiveSpeedAlertResponseData = new NIGetActiveSpeedAlertMethodResponseData();
        getActiveSpeedAlertResponseData.setEnabled("true");
        getActiveSpeedAlertResponseData.setMaximumSpeed("47");

        List<NISpeedEmailOrSms> speedAlertEmailsList = new ArrayList<NISpeedEmailOrSms>();
        NISpeedEmailOrSms emails = new NISpeedEmailOrSms();
        emails.setEmailOrSmsTn("demo.user@mail.example");
        emails.setEnable("true");
        speedAlertEmailsList.add(emails);

        emails = new NISpeedEmailOrSms();
        emails.setEmailOrSmsTn("demo.home@home.example");
        emails.setEnable("false");
        speedAlertEmailsList.add(emails);

        List<NISpeedEmailOrSms> speedAlertSmsTnsList = new ArrayList<NISpeedEmailOrSms>();
        NISpeedEmailOrSms sms = new NISpeedEmailOrSms();
        sms.setEmailOrSmsTn("00100000000000");
        sms.setEnable("true");
        speedAlertSmsTnsList.add(sms);

        getActiveSpeedAlertResponseData.setSpeedAlertEmailsList(speedAlertEmailsList);
        getActiveSpeedAlertResponseData.setSpeedAlertSmsTnsList(speedAlertSmsTnsList);
        return getActiveSpeedAlertResponseData;
    }

    public NIGetActiveSpeedAlertMethodResponseData getActiveSpeedAlertMethodResponseData(String accountId) {
        return getSpeedResponseDataByAccountId(accountId);
    }

    public void clearData() {
        // Clears the static reference and this instance's map. A caller still holding this
        // instance then gets null from every lookup.
        demoSpeedDataFactory = null;
        accountDataLists = null;
    }

    public void saveSpeedData(NISpeedAlertConfig alertConfig, String accountId) {
        if (alertConfig != null) {
            if (alertConfig.getSpeedAlert() != null) {
                NISpeedAlert speedAlert = alertConfig.getSpeedAlert();
                // The account must already have a record, because data is dereferenced without a
                // null check.
                NIGetActiveSpeedAlertMethodResponseData data = getSpeedResponseDataByAccountId(accountId);
                // Writes into the stored record, so no put back into the map is needed.
                data.setEnabled(speedAlert.getEnabled());
                data.setMaximumSpeed(speedAlert.getMaximumSpeed());
                NIAlertPreference alertPreference = speedAlert.getAlertPreference();
                // Without an alert preference, the existing email and SMS lists are kept, and only
                // enabled and maximum speed change.
                if (alertPreference != null) {
                    data.setSpeedAlertEmailsList(alertPreference.getEmailList());
                    data.setSpeedAlertSmsTnsList(alertPreference.getSmsList());
                }
            }
        }
    }

    /**
     * Flattens the record into notification entries, emails first and then SMS, each tagged with
     * its type. It never returns null: an unknown account gives an empty list. With the defaults,
     * it yields two "manage_type_email" entries followed by one "manage_type_sms" entry.
     */
    public List<DBNotiTypeData> getDBSpeedNotiTypeData(String accountId) {
        List<DBNotiTypeData> dbNotiTypeDataList = new ArrayList<DBNotiTypeData>();
        NIGetActiveSpeedAlertMethodResponseData responseData = getSpeedResponseDataByAccountId(accountId);
        if (responseData != null) {
            List<NISpeedEmailOrSms> speedEmailOrSmses = responseData.getSpeedAlertEmailsList();
            if (speedEmailOrSmses != null) {
                for (NISpeedEmailOrSms email : speedEmailOrSmses) {
                    DBNotiTypeData data = new DBNotiTypeData();
                    data.setAliasName(email.getAliasName());
                    data.setEmailOrSmsTn(email.getEmailOrSmsTn());
                    data.setEnable(email.getEnable());
                    data.setType("manage_type_email");
                    dbNotiTypeDataList.add(data);
                }
            }
            List<NISpeedEmailOrSms> smsList = responseData.getSpeedAlertSmsTnsList();
            if (smsList != null) {
                for (NISpeedEmailOrSms sms : smsList) {
                    DBNotiTypeData data = new DBNotiTypeData();
                    data.setAliasName(sms.getAliasName());
                    data.setEmailOrSmsTn(sms.getEmailOrSmsTn());
                    data.setEnable(sms.getEnable());
                    data.setType("manage_type_sms");
                    dbNotiTypeDataList.add(data);
                }
            }
        }
        return dbNotiTypeDataList;
    }

    public DBSpeedData getDBSpeedData(String accountId) {
        NIGetActiveSpeedAlertMethodResponseData responseData = getSpeedResponseDataByAccountId(accountId);
        // When no record exists, null is passed on to the conversion unchanged.
        return ManageCommon.speedResponseDataToDBData(responseData, accountId);
    }

}
