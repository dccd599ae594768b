/*
 * Holds one forwarded dvc entry, made up of the dvc itself, a forward id and type, the requesting
 * user id and a forward time, and converts it to and from NIOpenUIPData. getOpenUIPData writes
 * only non-null fields and nests the dvc through the dvc's own getOpenUIPData. fillOpenUIPData
 * reads only the keys that are present, and both methods use the same key names. Errors are
 * handled differently: getOpenUIPData logs a JSONException and still returns the object, while
 * fillOpenUIPData lets it propagate.
 */
package com.qualatra.vw.net.business.drivercha.tome.bean;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.vo.NIDvc;
import com.qualatra.vw.net.core.common.NILog;

import java.util.Date;

import org.json.JSONException;

public class NIForwardDvc
{
    /**
     * Used only for logging in getOpenUIPData.
     */
    private static final String TAG = NIForwardDvc.class.getSimpleName();
    
    private NIDvc dvc;
    
    private String forwardId;
    
    private String forwardType;
    
    private String requestUserId;
    
    /**
     * Kept as a Date and converted through NIOpenUIPData's setTime and getTime, so the wire format
     * is decided there.
     */
    private Date forwardTime;
    
    public NIDvc getDvc()
    {
        return dvc;
    }
    
    public void setDvc(NIDvc dvc)
    {
        this.dvc = dvc;
    }
    
    public String getForwardId()
    {
        return forwardId;
    }
    
    public void setForwardId(String forwardId)
    {
        this.forwardId = forwardId;
    }
    
    public String getForwardType()
    {
        return forwardType;
    }
    
    public void setForwardType(String forwardType)
    {
        this.forwardType = forwardType;
    }
    
    public String getRequestUserId()
    {
        return requestUserId;
    }
    
    public void setRequestUserId(String requestUserId)
    {
        this.requestUserId = requestUserId;
    }
    
    public Date getForwardTime()
    {
        return forwardTime;
    }
    
    public void setForwardTime(Date forwardTime)
    {
        this.forwardTime = forwardTime;
    }
    
    public NIOpenUIPData getOpenUIPData()
    {
        NIOpenUIPData openUIPData = null;
        
        // If a setter throws, the error is only logged, and the keys written before the failure
        // remain in the returned object.
        try
        {
            openUIPData = new NIOpenUIPData();
            
            // Each null field is skipped, so its key is absent from the output rather than present
            // with an empty value.
            if (dvc != null)
            {
                openUIPData.setObject("dvc", dvc.getOpenUIPData());
            }
            
            if (forwardId != null)
            {
                openUIPData.setString("forwardId", forwardId);
            }
            
            if (forwardType != null)
            {
                openUIPData.setString("forwardType", forwardType);
            }
            
            if (requestUserId != null)
            {
                openUIPData.setString("requestUserId", requestUserId);
            }
            
            if (forwardTime != null)
            {
                openUIPData.setTime("forwardTime", forwardTime);
            }
            
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
        }
        
        return openUIPData;
    }
    
    /**
     * The argument must not be null. A field whose key is missing keeps its current value, so
     * reusing an instance mixes old and new data. For example, filling from {forwardId:"a"} and
     * then from {forwardType:"b"} leaves forwardId "a" and forwardType "b".
     */
    public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException
    {
        if (openUIPData.has("dvc"))
        {
            // A fresh NIDvc replaces any earlier one rather than being updated in place.
            dvc = new NIDvc();
            dvc.fillOpenUIPData(openUIPData.getObject("dvc"));
        }
        
        if (openUIPData.has("forwardId"))
        {
            forwardId = openUIPData.getString("forwardId");
        }
        
        if (openUIPData.has("forwardType"))
        {
            forwardType = openUIPData.getString("forwardType");
        }
        
        if (openUIPData.has("requestUserId"))
        {
            requestUserId = openUIPData.getString("requestUserId");
        }
        
        if (openUIPData.has("forwardTime"))
        {
            forwardTime = openUIPData.getTime("forwardTime");
        }
    }
}
