/*
 * Holds demo notification settings for vehicle management in a lazily created singleton. init
 * fills one flat list with three entries for every account from AppUserManager, each tagged with
 * its account id. Lookups filter that list by account. saveNotiVehiSettingsData copies enable
 * flags onto the matching stored entries. The list is shared state, so entries handed out by
 * lookups are the stored objects themselves. The settings response and settings data list are
 * built fresh on each call and ignore the account.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NINotificationSettings;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DemoVehicleSettingsDataFactory {
    private static DemoVehicleSettingsDataFactory demoVehicleSettingsDataFactory;
    /**
     * One list for all accounts, told apart by each entry's account id. It is null before init and
     * after clearData.
     */
    private List<DBNotiTypeData> dbNotiTypeDataLists;

    public static DemoVehicleSettingsDataFactory getInstance() {
        if (demoVehicleSettingsDataFactory == null) {
            demoVehicleSettingsDataFactory = new DemoVehicleSettingsDataFactory();
        }
        return demoVehicleSettingsDataFactory;
    }

    public void clearData() {
        // Also nulls this instance's list, so a caller still holding this instance gets null from
        // getDBNotiTypeDataByAccountId.
        demoVehicleSettingsDataFactory = null;
        dbNotiTypeDataLists = null;
    }

    public void init() {
        // Replaces the list on each call, discarding saved enable flags. An account that appears
        // twice in the account list gets its three entries twice.
        dbNotiTypeDataLists = new ArrayList<DBNotiTypeData>();
        List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();
        if (accountList != null) {
            for (int i = 0; i < accountList.size(); i++) {
                // Each account must carry account info, because getAccountInfo() is dereferenced
                // without a check.
                String accId = accountList.get(i).getAccountInfo().getAccountId();
                initDBNotiTypeData(accId);
            }
        }
    }

    /**
     * Appends two email entries ("On" and "Off") and one phone entry ("On") with empty ids. It
     * returns the whole shared list, not just this account's entries.
     */
    private List<DBNotiTypeData> initDBNotiTypeData(String accId) {
        dbNotiTypeDataLists.add(createDBNotiTypeData(accId, "",
                "manage_type_vehicle_settings", "not allowed",
                "demo.user@mail.example", "On",
                "manage_type_email"));
        dbNotiTypeDataLists.add(createDBNotiTypeData(accId, "",
                "manage_type_vehicle_settings",
                "allowed for Sam", "demo.home@home.example", "Off",
                "manage_type_email"));
        dbNotiTypeDataLists.add(createDBNotiTypeData(accId, "",
                "manage_type_vehicle_settings", "Dana",
                "00100000000000", "On", "manage_type_phone"));
        return dbNotiTypeDataLists;
    }

    public DBNotiTypeData createDBNotiTypeData(String accId, String id, String boundaryOrSpeed, String aliasName,
            String emailOrSmsTn, String enable, String type) {
        DBNotiTypeData dbData = new DBNotiTypeData();
        dbData.setAccountId(accId);
        dbData.setId(id);
        dbData.setBoundaryOrSpeed(boundaryOrSpeed);
        dbData.setAliasName(aliasName);
        dbData.setEmailOrSmsTn(emailOrSmsTn);
        dbData.setEnable(enable);
        dbData.setType(type);
        return dbData;
    }

    /**
     * Returns null for an empty accountId or before init, and otherwise a new list of the stored
     * entries for that account, in insertion order. The type argument is not used for filtering.
     * Because the entries are not copied, changing them changes the stored state.
     */
    public List<DBNotiTypeData> getDBNotiTypeDataByAccountId(String accountId, String type) {
        List<DBNotiTypeData> list = null;
        if (!OldCommonUtils.isEmpty(accountId)) {
            if (dbNotiTypeDataLists != null) {
                list = new ArrayList<DBNotiTypeData>();
                for (int i = 0; i < dbNotiTypeDataLists.size(); i++) {
                    DBNotiTypeData notiTypeData = dbNotiTypeDataLists.get(i);
                    if (accountId.equals(notiTypeData.getAccountId())) {
                        list.add(notiTypeData);
                    }
                }
            }
        }
        return list;
    }

    public List<DBVehicleSettingsData> getDBVehicleSettingsDataLists(String accountId) {
        // Always a one-element list with userNotification "user", whatever the accountId.
        List<DBVehicleSettingsData> dbVehicleSettingsDatas = new ArrayList<DBVehicleSettingsData>();
        DBVehicleSettingsData data = new DBVehicleSettingsData();
        data.setUserNotification("user");
        dbVehicleSettingsDatas.add(data);
        return dbVehicleSettingsDatas;

    }

    public void saveNotiVehiSettingsData(NINotificationSettings settings, String accId) {
        if (settings != null) {
            // The email, phone and mobile-app lists are converted through ManageCommon into
            // DBNotiTypeData before being matched.
            List<DBManageNotiTypeData> notiTypeDataList = ManageCommon.getNotiTypeDataListByVehicleSettingsList(
                    settings.getEmailList(),
                    settings.getPhoneList(),
                    settings.getMobileAppList(), accId, null);
            List<DBNotiTypeData> tempNotiTypeDatas = ManageCommon.manageToNotiTypeData(notiTypeDataList);
            for (DBNotiTypeData tempData : tempNotiTypeDatas) {
                // Requires init to have run, since the stored list is iterated directly. Each
                // converted entry also needs a non-null account id and address, since equals is
                // called on them.
                for (DBNotiTypeData data : dbNotiTypeDataLists) {
                    if (tempData.getAccountId().equals(data.getAccountId())
                            && tempData.getEmailOrSmsTn().equals(data.getEmailOrSmsTn())) {
                        data.setEnable(tempData.getEnable());
                    }
                }
            }
        }

    }

    /**
     * The type argument is not used, and the data comes from getVehicleSettingsResponseData.
     */
    public NIGetVehicleSettingsResponse getVehicleSettingsResponse(String accountId, String type) {
        NIGetVehicleSettingsResponse response = new NIGetVehicleSettingsResponse();
        NIGetVehicleSettingsResponseData data = getVehicleSettingsResponseData(accountId);
        response.setData(data);
        response.setResponseCode("2000");
        return response;
    }

    public NIGetVehicleSettingsResponseData getVehicleSettingsResponseData(String accountId) {
        // The accountId is not used, so every account gets a new, empty data object.
        return new NIGetVehicleSettingsResponseData();
    }

}
