/*
 * Serves speed-alert data for a demo mode. Reads are passed on to the DemoSpeedDataFactory
 * singleton, which holds one speed-alert record per account. Both save methods return true and
 * change nothing. The response builders wrap factory data, or an empty data object, with response
 * code "2000". Because reads go straight to the factory, they only find data for accounts seeded
 * there by its init.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponse;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponseData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodResponse;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodResponseData;

import java.util.List;

public class DemoManageSpeedDaoImpl implements IManageSpeedDao {

    @Override
    public DBSpeedData getDBSpeedData(String accountId) {
        return DemoSpeedDataFactory.getInstance().getDBSpeedData(accountId);
    }

    @Override
    public List<DBNotiTypeData> getDBSpeedNotiTypeData(String accountId) {
        return DemoSpeedDataFactory.getInstance().getDBSpeedNotiTypeData(accountId);
    }

    /**
     * The type argument is not used, so both email and SMS entries come back, as in the
     * one-argument overload.
     */
    @Override
    public List<DBNotiTypeData> getDBSpeedNotiTypeData(String accountId, String type) {
        return DemoSpeedDataFactory.getInstance().getDBSpeedNotiTypeData(accountId);
    }

    @Override
    public boolean saveSpeedData(DBSpeedData speedData) {
        return true;
    }

    @Override
    public boolean saveSpeedNotiTypeListData(List<DBNotiTypeData> notiTypeListData, String accountId) {
        return true;
    }

    @Override
    public NIGetActiveSpeedAlertMethodResponse getActiveSpeedAlertMethodResponse(String accountId) {
        NIGetActiveSpeedAlertMethodResponse response = new NIGetActiveSpeedAlertMethodResponse();
        // This is null when the factory was not initialised or holds no entry for the account. The
        // response still gets code "2000".
        NIGetActiveSpeedAlertMethodResponseData data = DemoSpeedDataFactory.getInstance()
                .getActiveSpeedAlertMethodResponseData(accountId);
        response.setData(data);
        response.setResponseCode("2000");
        return response;
    }

    @Override
    public NISaveOrUpdateActiveSpeedAlertMethodResponse saveOrUpdateActiveSpeedAlertMethodResponse(String accountId) {
        NISaveOrUpdateActiveSpeedAlertMethodResponse response = new NISaveOrUpdateActiveSpeedAlertMethodResponse();
        // An empty data object, since nothing is saved and nothing needs to be echoed back.
        NISaveOrUpdateActiveSpeedAlertMethodResponseData data = new NISaveOrUpdateActiveSpeedAlertMethodResponseData();
        response.setData(data);
        response.setResponseCode("2000");
        return response;
    }

}
