/*
 * Serves vehicle-settings data for a demo mode by reading from the DemoVehicleSettingsDataFactory
 * singleton. Unlike the boundary and speed variants, both save methods return false. Notification
 * entries are filtered by account only. The settings response from the factory holds an empty data
 * object.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponse;

import java.util.List;

public class DemoManageVehicleSettingsDaoImpl implements IManageVehicleSettingsDao {
    @Override
    public boolean saveVehicleSettingsListData(DBVehicleSettingsData vehicleSettingsDatas) {
        return false;
    }

    @Override
    public boolean saveNotiTypeListData(List<DBNotiTypeData> notiTypeListData, String accountId) {
        return false;
    }

    @Override
    public List<DBVehicleSettingsData> getDBVehicleSettingsDataLists(String accountId) {
        return DemoVehicleSettingsDataFactory.getInstance().getDBVehicleSettingsDataLists(accountId);
    }

    @Override
    public List<DBNotiTypeData> getDBNotiTypeDataByType(String accountId, String type) {
        // The factory filters on accountId alone and ignores type. It returns null when accountId
        // is empty or the factory was not initialised.
        return DemoVehicleSettingsDataFactory.getInstance().getDBNotiTypeDataByAccountId(accountId, type);
    }

    @Override
    public NIGetVehicleSettingsResponse getGetVehicleSettingsResponse(String accountId) {
        return DemoVehicleSettingsDataFactory.getInstance().getVehicleSettingsResponse(accountId,
                "manage_type_vehicle_settings");
    }

    @Override
    public NIUpdateVehicleSettingsResponse updateVehicleSettingsResponse(String accountId) {
        NIUpdateVehicleSettingsResponse response = new NIUpdateVehicleSettingsResponse();
        // No data object is set, only the response code.
        response.setResponseCode("2000");
        return response;
    }
}
