/*
 * Pairs a header with delete data to form the request element of the delete-geofence envelope.
 * Both are required elements in the core geofence namespace, so each must be set before writing.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
public class DeleteGeofenceRecordsRequest {
    @Element(name = "Header")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private HeaderV12 header;

    /**
     * Uses the same Data tag name as the create request.
     */
    @Element(name = "Data")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private DeleteGeofenceData mData;

    public HeaderV12 getHeader() {
        return header;
    }

    public void setHeader(HeaderV12 header) {
        this.header = header;
    }

    public DeleteGeofenceData getData() {
        return mData;
    }

    public void setData(DeleteGeofenceData data) {
        mData = data;
    }
}
