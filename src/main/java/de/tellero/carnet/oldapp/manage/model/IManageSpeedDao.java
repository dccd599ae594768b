/*
 * Defines speed-alert data access: reads of the speed settings and their notification entries per
 * account, boolean-returning saves, and builders for the get and save-or-update active-speed-alert
 * responses. DemoManageSpeedDaoImpl is the demo implementation.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponse;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodResponse;

import java.util.List;

public interface IManageSpeedDao {
    public DBSpeedData getDBSpeedData(String accountId);

    public List<DBNotiTypeData> getDBSpeedNotiTypeData(String accountId);

    /**
     * Overload with a type argument. The demo implementation ignores it and returns the same list
     * as the one-argument form.
     */
    public List<DBNotiTypeData> getDBSpeedNotiTypeData(String accountId, String type);

    public boolean saveSpeedData(DBSpeedData speedData);

    public boolean saveSpeedNotiTypeListData(List<DBNotiTypeData> notiTypeListData, String accountId);

    public NIGetActiveSpeedAlertMethodResponse getActiveSpeedAlertMethodResponse(String accountId);

    public NISaveOrUpdateActiveSpeedAlertMethodResponse saveOrUpdateActiveSpeedAlertMethodResponse(String accountId);
}
