/*
 * Defines boundary (geofence) data access: reads of stored boundaries and their notification
 * entries by account and row id, saves and deletes that report success as a boolean, and builders
 * for the geofence-records and create-geofence responses. DemoManageBoundaryDaoImpl is the demo
 * implementation.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceResponse;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponse;

import java.util.List;

public interface IManageBoundaryDao {
    public DBBoundaryData getDBBoundaryDataByRowId(String accountId, String dbRowId);

    public List<DBNotiTypeData> getDBBoundaryNotiTypeListByRowId(String accountId, String dbRowId);

    /**
     * Adds a type argument over the row-id lookup. The demo implementation ignores it.
     */
    public List<DBNotiTypeData> getDBNotiTypeListByType(String accountId, String dbRowId, String type);

    public List<DBBoundaryData> getDBBoundaryDataLists(String accountId);

    public boolean saveBoundaryNotiTypeListData(List<DBNotiTypeData> notiTypeListData);

    public NIGetGeofenceRecordsResponse getGeofenceRecordsResponse(String accountId);

    public NICreateGeofenceResponse getCreateGeofenceResponse(String accountId);

    public boolean saveBoundaryListData(List<DBBoundaryData> boundaryListData, String accountId);

    public boolean saveBoundaryData(DBBoundaryData boundaryData);

    public boolean deleteBoundaryNotiTypeListData(String accountId);

    /**
     * Returns the boundary data whose enable flag is true.
     */
    DBBoundaryData getDBBoundaryDataEnableTrue(String accountId);
}
