/*
 * Declares the storage contract for per-account vehicle settings rows and their notification-type
 * rows, plus two accessors that return network response beans. ManageVehicleSettingsDaoImpl below
 * implements it against local SQLite tables: each save replaces the account's rows, and the
 * readers return them as lists.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponse;

import java.util.List;

/**
 * Keys every lookup and save by an account id string; the save methods return a success flag and
 * the readers return lists of table rows.
 */
public interface IManageVehicleSettingsDao {

    /**
     * 获取GetVehicleSettings响应
     */
    public NIGetVehicleSettingsResponse getGetVehicleSettingsResponse(String accountId);
    
    /**
     * 获取某个类型的通知数据
     * @param accountId
     * @param type
     */
    public List<DBNotiTypeData> getDBNotiTypeDataByType(String accountId,String type);
    
    /**
     * 获取UpdateVehicleSettings响应
     */
    public NIUpdateVehicleSettingsResponse updateVehicleSettingsResponse(String accountId);

    /**
     * 保存VehicleSettings数据
     * 
     * @param vehicleSettingsData
     */
    public boolean saveVehicleSettingsListData(DBVehicleSettingsData vehicleSettingsData);

    /**
     * 获取数据库VehicleSettings数据
     * 
     * @param accountId
     */
    public List<DBVehicleSettingsData> getDBVehicleSettingsDataLists(String accountId);

    /**
     * 保存Notification数据
     * 
     * @param notiTypeListData
     */
    public boolean saveNotiTypeListData(List<DBNotiTypeData> notiTypeListData, String accountId);
    
}
