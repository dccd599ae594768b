/*
 * Response bean for the get-geofence-records call that can carry both a single typed data item and
 * a list of records.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

import java.util.List;

public class NIGetGeofenceRecordsResponse extends NIFalBaseResponse
{
    /**
     * Separate from the inherited single data field. Its getter and setter pass the same List
     * reference through, so changes made through it are shared.
     */
    private List<NIGetGeofenceRecordsResponseData> listData;

    @Override
    public NIGetGeofenceRecordsResponseData getData()
    {
        return (NIGetGeofenceRecordsResponseData) super.getData();
    }

    public void setData(NIGetGeofenceRecordsResponseData data)
    {
        this.data = data;
    }

    public List<NIGetGeofenceRecordsResponseData> getListData()
    {
        return listData;
    }

    public void setListData(List<NIGetGeofenceRecordsResponseData> listData)
    {
        this.listData = listData;
    }
}
