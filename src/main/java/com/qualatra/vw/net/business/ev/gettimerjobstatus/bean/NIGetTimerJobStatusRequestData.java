/*
 * Holds the five string fields of a job-status payload and exposes them to the SOAP serializer by
 * index. getPropertyCount, getProperty, getPropertyInfo and setProperty share one index order: 0
 * account id, 1 TCU id, 2 VIN, 3 request type, 4 event transaction id. Each index maps to a string
 * element in the departure-time namespace. The named getters and setters reach the same fields as
 * the index-based methods.
 */
package com.qualatra.vw.net.business.ev.gettimerjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetTimerJobStatusRequestData extends NIFalBaseRequestData{

    private String tjsAccountId;
    private String tjsTcuId;
    private String tjsVin;
    private String tjsRequestType;
    private String eventTransId;

    /**
     * Returns null for any index outside 0 to 4, since no case matches, and also for a field that
     * was never set.
     */
    public Object getProperty(int index) {
        Object obj = null;
        switch (index){
            case 0:
                obj = this.tjsAccountId;
                break;
            case 1:
                obj = this.tjsTcuId;
                break;
            case 2:
                obj = this.tjsVin;
                break;
            case 3:
                obj = this.tjsRequestType;
                break;
            case 4:
                obj = this.eventTransId;
                break;
        }
        return obj;
    }

    /**
     * The three index switches cover exactly indices 0 to 4. Raising this count without adding
     * cases would make the new indices return null and leave their info unfilled.
     */
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Fills info with the string type, element name and namespace for the index; the properties
     * map is not read. For example, index 2 gives element VIN. An index outside 0 to 4 leaves info
     * unchanged.
     */
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info) {
        switch (index){
            case 0:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "AccountId",
                        "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
                break;
            case 1:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "TCUID",
                        "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
                break;
            case 2:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "VIN",
                        "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
                break;
            case 3:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "requestType",
                        "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
                break;
            case 4:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                        "EventTransId",
                        "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
                break;
        }
    }

    /**
     * Casts value to String, so a non-String value for indices 0 to 4 throws ClassCastException.
     * Any other index is ignored.
     */
    public void setProperty(int index, Object value) {
        switch (index){
            case 0:
                this.tjsAccountId = (String)value;
                break;
            case 1:
                this.tjsTcuId = (String)value;
                break;
            case 2:
                this.tjsVin = (String)value;
                break;
            case 3:
                this.tjsRequestType = (String)value;
                break;
            case 4:
                this.eventTransId = (String)value;
                break;
        }
    }

    /**
     * Despite the JobStatus prefix, these accessors read and write the same fields as indices 0 to
     * 3.
     */
    public String getJobStatusAccountId() {
        return tjsAccountId;
    }
    public void setJobStatusAccountId(String jobStatusAccountId) {
        this.tjsAccountId = jobStatusAccountId;
    }
    public String getJobStatusTcuId() {
        return tjsTcuId;
    }
    public void setJobStatusTcuId(String jobStatusTcuId) {
        this.tjsTcuId = jobStatusTcuId;
    }
    public String getJobStatusVin() {
        return tjsVin;
    }
    public void setJobStatusVin(String jobStatusVin) {
        this.tjsVin = jobStatusVin;
    }
    public String getJobStatusRequestType() {
        return tjsRequestType;
    }
    public void setJobStatusRequestType(String jobStatusRequestType) {
        this.tjsRequestType = jobStatusRequestType;
    }

    public String getEventTransId() {
        return eventTransId;
    }
    public void setEventTransId(String eventTransId) {
        this.eventTransId = eventTransId;
    }
    
}
