/*
 * Keeps in-memory demo geofence records per account and lets callers read and change them in
 * place. init() builds a new list of four sample records for each account that AppUserManager
 * knows and keys it by account id. The other methods look that list up and either read it or edit
 * its records. saveBoundaryData updates one record and turns the others off, and
 * getDBBoundaryDataEnableTrue returns the first enabled one. Before init() and after clearData(),
 * every lookup gives null.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.geofence.NIGeofenceEmailOrSms;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceConfig;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NIGeofenceData;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponseData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIGeofenceAlertPreference;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoBoundaryDataFactory {
    /**
     * Maps an account id to that account's records and is null until init(). Lookups hand out
     * these same list objects, so a caller's edits change the demo data.
     */
    private Map<String, List<NIGetGeofenceRecordsResponseData>> accountDataLists;

    private static DemoBoundaryDataFactory demoBoundaryDataFactory;

    /**
     * Creates the instance on the first call and returns that same one until clearData() drops it.
     * A new instance holds no data until init() runs.
     */
    public static DemoBoundaryDataFactory getInstance() {
        if (demoBoundaryDataFactory == null) {
            demoBoundaryDataFactory = new DemoBoundaryDataFactory();
        }
        return demoBoundaryDataFactory;
    }

    private void addBoundaryResponseData(String accountId, List<NIGetGeofenceRecordsResponseData> list) {
        if (accountDataLists != null && accountId != null) {
            if (!accountDataLists.containsKey(accountId)) {
                accountDataLists.put(accountId, list);
            }
        }
    }

    /**
     * Returns the stored list itself, or null when the id is empty by OldCommonUtils.isEmpty, when
     * init() has not run, or when the account is unknown.
     */
    private List<NIGetGeofenceRecordsResponseData> getBoundaryResponseDataByAccountId(String accountId) {

        if (!OldCommonUtils.isEmpty(accountId)) {
            if (accountDataLists != null) {
                if (accountDataLists.containsKey(accountId)) {
                    return accountDataLists.get(accountId);
                }
            }
        }
        return null;
    }

    public List<NIGetGeofenceRecordsResponseData> getGetGeofenceRecordsResponseDataList(String accountId) {
        return getBoundaryResponseDataByAccountId(accountId);
    }

    /**
     * Drops both the shared instance and this object's map. An object still referenced elsewhere
     * then answers null to every lookup until init() is called on it again.
     */
    public void clearData() {
        demoBoundaryDataFactory = null;
        accountDataLists = null;
    }

    /**
     * Starts from a new map, so a repeated call discards earlier edits. Each account gets its own
     * newly built list, and for a repeated account id only the first list is kept.
     */
    public void init() {
        accountDataLists = new HashMap<String, List<NIGetGeofenceRecordsResponseData>>();
        List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();

        if (accountList != null) {
            List<NIGetGeofenceRecordsResponseData> niGetGeofenceRecordsResponseDataList;
            for (int i = 0; i < accountList.size(); i++) {
                String accId = accountList.get(i).getAccountInfo().getAccountId();
                niGetGeofenceRecordsResponseDataList = createGeofenceRecordsResponseData();
                addBoundaryResponseData(accId, niGetGeofenceRecordsResponseDataList);
            }
        }
    }

    private List<NIGetGeofenceRecordsResponseData> createGeofenceRecordsResponseData() {
        List<NIGetGeofenceRecordsResponseData> getGeofenceResponseDataList = new ArrayList<NIGetGeofenceRecordsResponseData>();

        // Only row 910426 starts enabled, so getDBBoundaryDataEnableTrue returns it until a save
        // changes that.
        getGeofenceResponseDataList.add(createGeofenceRecordsResponseData("not allowed", "OutToIn", "910425", "false"));
        getGeofenceResponseDataList.add(createGeofenceRecordsResponseData("allowed for Alex", "InToOut", "910426", "true"));
        getGeofenceResponseDataList.add(createGeofenceRecordsResponseData("Robin", "InToOut", "910427", "false"));
        getGeofenceResponseDataList.add(createGeofenceRecordsResponseData("Club", "OutToIn", "910428", "false"));

        return getGeofenceResponseDataList;
    }

    /**
     * Every record gets the same contacts: two email entries, the first enabled and the second
     * not, and one enabled SMS entry, each in new lists.
     */
    public NIGetGeofenceRecordsResponseData createGeofenceRecordsResponseData(String aliasName,
                                                                              String boundaryType,
                                                                              String dbRowId,
                                                                              String enable) {
        NIGetGeofenceRecordsResponseData responseData = new NIGetGeofenceRecordsResponseData();
        responseData.setAliasName(aliasName);
        responseData.setBoundaryType(boundaryType);
        responseData.setDbRowId(dbRowId);
        responseData.setEnabled(enable);
        List<NIGeofenceEmailOrSms> emailList = new ArrayList<NIGeofenceEmailOrSms>();
        NIGeofenceEmailOrSms emails = new NIGeofenceEmailOrSms();
        emails.setEmailOrSmsTn("demo.user@mail.example");
        emails.setEnable("true");
        emailList.add(emails);

        NIGeofenceEmailOrSms emails2 = new NIGeofenceEmailOrSms();
        emails2.setEmailOrSmsTn("demo.user2@home.example");
        emails2.setEnable("false");
        emailList.add(emails2);

        List<NIGeofenceEmailOrSms> smsList = new ArrayList<NIGeofenceEmailOrSms>();
        NIGeofenceEmailOrSms sms = new NIGeofenceEmailOrSms();
        sms.setEmailOrSmsTn("00100000000000");
        sms.setEnable("true");
        smsList.add(sms);


        responseData.setGeofenceEmailsList(emailList);
        responseData.setGeofenceSmsTnsList(smsList);
        return responseData;
    }

    /**
     * Sets enabled to "false" on every record except those whose row id equals rowId ignoring
     * case, which keep their flag. Example: saving row 910428 turns off 910425, 910426 and 910427.
     * A null rowId turns all of them off.
     */
    private void updateBoundaryDataEnableByRowId(String rowId, String accountId) {
        List<NIGetGeofenceRecordsResponseData> lists = getBoundaryResponseDataByAccountId(accountId);
        if (lists != null) {

            for (NIGetGeofenceRecordsResponseData data : lists) {
                if (rowId != null && rowId.equalsIgnoreCase(data.getDbRowId())) {
                    continue;
                }
                data.setEnabled("false");
            }
        }
    }

    /**
     * Replaces the email and SMS lists only when an alert preference is given. Turning off the
     * other records runs even when no record matched, so a row id that matches none turns off
     * every record. Saving with enabled "false" leaves no record enabled.
     */
    public void saveBoundaryData(NICreateGeofenceConfig config, String accountId) {
        if (config != null) {
            if (config.getGeofenceData() != null) {
                NIGeofenceData geofenceData = config.getGeofenceData();
                if (geofenceData != null) {
                    NIGetGeofenceRecordsResponseData responseData = getResponseDataByRowId(geofenceData.getDbRowId(), accountId);
                    //存在的时候更新
                    if (responseData != null) {
                        responseData.setEnabled(geofenceData.getEnabled());
                        NIGeofenceAlertPreference geofenceAlertPreference = geofenceData.getGeofenceAlertPreference();
                        if (geofenceAlertPreference != null) {
                            responseData.setGeofenceEmailsList(geofenceAlertPreference.getEmailList());
                            responseData.setGeofenceSmsTnsList(geofenceAlertPreference.getSmsList());
                        }
                    }
                    //更新enable
                    updateBoundaryDataEnableByRowId(geofenceData.getDbRowId(), accountId);

                }
            }
        }
    }

    /**
     * Takes the account id before the row id, the reverse of getResponseDataByRowId. Returns null
     * when no record is found; otherwise ManageCommon converts the record's contacts in two steps.
     */
    public List<DBNotiTypeData> getDBBoundaryNotiTypeListByRowId(String accountId, String rowId) {
        List<DBNotiTypeData> manageToNotiTypeDataList = null;
        NIGetGeofenceRecordsResponseData responseData = getResponseDataByRowId(rowId, accountId);
        if (responseData != null) {
            List<DBManageNotiTypeData> dbManageNotiTypeDataList = ManageCommon.boundaryResponseDataNotiTypeToDBData(responseData);

            // 转换DBManageNotiTypeData to DBNotiTypeData
            manageToNotiTypeDataList = ManageCommon.manageToNotiTypeData(dbManageNotiTypeDataList);
        }
        return manageToNotiTypeDataList;
    }

    /**
     * Matches the row id exactly, case included, and returns null for a null rowId, an unknown
     * account or no match.
     */
    private NIGetGeofenceRecordsResponseData getResponseDataByRowId(String rowId, String accountId) {
        List<NIGetGeofenceRecordsResponseData> lists = getBoundaryResponseDataByAccountId(accountId);
        NIGetGeofenceRecordsResponseData responseData = null;
        if (lists != null) {
            for (NIGetGeofenceRecordsResponseData data : lists) {
                if (rowId != null && data != null && rowId.equals(data.getDbRowId())) {
                    responseData = data;
                    break;
                }
            }
        }
        return responseData;
    }

    /**
     * Picks the first record in list order whose enabled is "true", ignoring case, and returns
     * null when no record is enabled or the account has no list.
     */
    public DBBoundaryData getDBBoundaryDataEnableTrue(String accountId) {

        DBBoundaryData boundaryData = null;
        NIGetGeofenceRecordsResponseData data = null;
        List<NIGetGeofenceRecordsResponseData> lists = getBoundaryResponseDataByAccountId(accountId);
        if (lists != null) {
            for (NIGetGeofenceRecordsResponseData record : lists) {
                if (record != null && "true".equalsIgnoreCase(record.getEnabled())) {
                    data = record;
                    break;
                }
            }
        }
        if (data != null) {
            boundaryData = ManageCommon.boundaryResponseDataToDBData(data, accountId);
        }
        return boundaryData;
    }

}
