/*
 * Race entry with an id, a time and a list of NIResult, converting to and from the key-value
 * container. getOpenUIPData writes only set fields, the time through setTime, and nests each
 * result's own container under resultList. fillOpenUIPData mirrors this, reading the time with
 * getTime and building a new NIResult for each nested entry. A null or empty result list writes no
 * resultList key.
 */
package com.qualatra.vw.business.drivercha.get.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class NIRace
{
    private String raceId;
    private Date raceTime;
    private List<NIResult> resultList;
    
    
    public String getRaceId()
    {
        return raceId;
    }
    public void setRaceId(String raceId)
    {
        this.raceId = raceId;
    }
    public Date getRaceTime()
    {
        return raceTime;
    }
    public void setRaceTime(Date raceTime)
    {
        this.raceTime = raceTime;
    }
    public List<NIResult> getResultList()
    {
        return resultList;
    }
    public void setResultList(List<NIResult> resultList)
    {
        this.resultList = resultList;
    }
    
    
    /**
     * JSON errors are printed, not thrown; the container built up to that point is returned.
     */
    public NIOpenUIPData getOpenUIPData()
    {
        NIOpenUIPData data = null;
        try
        {
            data = new NIOpenUIPData();
            if (raceId != null)
            {
                data.setString("raceId", raceId);
            }
            
            if (raceTime != null)
            {
                data.setTime("raceTime", raceTime);
            }
            
            // Skipping empty lists means a race with zero results comes back from fillOpenUIPData
            // with resultList still null, not empty.
            if (resultList != null && !resultList.isEmpty())
            {
                List<NIOpenUIPData> uipDataList = null;
                uipDataList = new ArrayList<NIOpenUIPData>();
                // change the result list
                for (NIResult result : resultList)
                {
                    // Delegates to NIResult, which prints its own JSON errors instead of throwing
                    // them.
                    uipDataList.add(result.getOpenUIPData());
                }
                data.setList("resultList", uipDataList);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return data;
    }
    
    
    /**
     * Keys absent from data leave fields unchanged; JSON errors propagate to the caller.
     */
    public void fillOpenUIPData(NIOpenUIPData data) throws JSONException
    {
        if (data.has("raceId"))
        {
            this.raceId = data.getString("raceId");
        }
        if (data.has("raceTime"))
        {
            this.raceTime = data.getTime("raceTime");
        }
        
        if (data.has("resultList"))
        {
            // A present resultList replaces any existing list instead of appending to it.
            this.resultList = new ArrayList<NIResult>();
            NIResult result = null;
            for (NIOpenUIPData uipData : data.getList("resultList"))
            {
                result = new NIResult();
                result.fillOpenUIPData(uipData);
                this.resultList.add(result);
            }
        }
    }
}
