/*
 * Serves geofence boundary data for a demo mode without a real store. Reads are passed on to the
 * DemoBoundaryDataFactory singleton. Saves and deletes report success without keeping anything.
 * The first boundary-list read converts the factory's geofence records into DBBoundaryData and
 * caches them on this instance, and later reads reuse that cache. Every response built here
 * carries response code "2000".
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceResponse;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceResponseData;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponse;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponseData;

import de.tellero.carnet.oldapp.manage.utils.ManageCommon;

import java.util.ArrayList;
import java.util.List;

public class DemoManageBoundaryDaoImpl implements IManageBoundaryDao {
    /**
     * Cache of converted boundaries. It stays null until the first read, is filled for the
     * accountId given on that read, and is not rebuilt for later account ids.
     */
    private List<DBBoundaryData> dbBoundaryDataList;

    @Override
    public DBBoundaryData getDBBoundaryDataByRowId(String accountId, String dbRowId) {
        DBBoundaryData dbBoundaryData = null;
        // Fills the cache through getDBBoundaryDataLists, which repeats this null check. Row
        // lookups and list reads therefore share one list.
        if (dbBoundaryDataList == null) {
            dbBoundaryDataList = getDBBoundaryDataLists(accountId);
        }
        // Linear scan that returns the first entry whose row id equals dbRowId, or null if none
        // does. A null dbRowId never matches, and null entries are skipped.
        for (DBBoundaryData dbData : dbBoundaryDataList) {
            if (dbRowId != null && dbData != null) {
                if (dbRowId.equals(dbData.getDbRowId())) {
                    dbBoundaryData = dbData;
                    break;
                }
            }
        }
        return dbBoundaryData;
    }

    @Override
    public List<DBNotiTypeData> getDBBoundaryNotiTypeListByRowId(String accountId, String dbRowId) {
        return DemoBoundaryDataFactory.getInstance().getDBBoundaryNotiTypeListByRowId(accountId, dbRowId);
    }

    @Override
    public List<DBNotiTypeData> getDBNotiTypeListByType(String accountId, String dbRowId, String type) {
        // The type argument is not used, so this returns the same list as a lookup by row id
        // alone.
        return DemoBoundaryDataFactory.getInstance().getDBBoundaryNotiTypeListByRowId(accountId, dbRowId);
    }

    @Override
    public List<DBBoundaryData> getDBBoundaryDataLists(String accountId) {
        if (dbBoundaryDataList == null) {
            dbBoundaryDataList = new ArrayList<DBBoundaryData>();
            // The factory list may be null. In that case the cache stays an empty list, and later
            // calls return it without asking the factory again.
            List<NIGetGeofenceRecordsResponseData> responseDataList = DemoBoundaryDataFactory.getInstance()
                    .getGetGeofenceRecordsResponseDataList(accountId);
            if (responseDataList != null) {
                for (NIGetGeofenceRecordsResponseData responseData : responseDataList) {
                    // Each record becomes one DBBoundaryData, added in the factory's order, so
                    // list positions follow the record order.
                    DBBoundaryData dbData = ManageCommon.boundaryResponseDataToDBData(responseData, accountId);
                    dbBoundaryDataList.add(dbData);
                }
            }
        }
        return dbBoundaryDataList;
    }

    /**
     * Reports success without storing, so a saved boundary never reaches the cached list.
     */
    public boolean saveBoundaryData(DBBoundaryData boundaryData) {
        return true;
    }

    @Override
    public boolean saveBoundaryNotiTypeListData(List<DBNotiTypeData> notiTypeListData) {
        return true;
    }

    @Override
    public NIGetGeofenceRecordsResponse getGeofenceRecordsResponse(String accountId) {
        NIGetGeofenceRecordsResponse response = new NIGetGeofenceRecordsResponse();
        // Unlike the cached list, this reads the factory's records fresh on every call.
        List<NIGetGeofenceRecordsResponseData> dataList = DemoBoundaryDataFactory.getInstance()
                .getGetGeofenceRecordsResponseDataList(accountId);
        response.setListData(dataList);
        response.setResponseCode("2000");
        return response;
    }

    @Override
    public NICreateGeofenceResponse getCreateGeofenceResponse(String accountId) {
        NICreateGeofenceResponse response = new NICreateGeofenceResponse();
        // The data object is left empty, so a created geofence carries no fields back to the
        // caller.
        NICreateGeofenceResponseData data = new NICreateGeofenceResponseData();
        response.setData(data);
        response.setResponseCode("2000");
        return response;
    }

    @Override
    public boolean saveBoundaryListData(List<DBBoundaryData> boundaryListData, String accountId) {
        return true;
    }

    @Override
    public boolean deleteBoundaryNotiTypeListData(String accountId) {
        return true;
    }

    @Override
    public DBBoundaryData getDBBoundaryDataEnableTrue(String accountId) {
        return DemoBoundaryDataFactory.getInstance().getDBBoundaryDataEnableTrue(accountId);
    }

}
