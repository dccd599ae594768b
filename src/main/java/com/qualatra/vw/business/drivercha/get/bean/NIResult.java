/*
 * One member's result within a race, with memberId, duration and place as strings, points as an
 * int and consumption, speed and distance as floats, converted to and from the key-value
 * container. Every numeric field starts at -1, which getOpenUIPData treats as unset and omits,
 * just as it omits null strings. fillOpenUIPData copies only keys that are present, so missing
 * ones keep their current values, -1 for a fresh object.
 */
package com.qualatra.vw.business.drivercha.get.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import org.json.JSONException;

public class NIResult
{
    private String memberId;
    private String duration;
    private String place;
    /**
     * -1 marks points as unset, so a real value of -1 is also left out by getOpenUIPData.
     */
    private int points = -1;
    /**
     * Float fields use the same marker; the int literal -1 is widened to -1.0f.
     */
    private float consumption = -1;
    private float speed = -1;
    private float distance = -1;
    
    
    public String getMemberId()
    {
        return memberId;
    }
    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }
    public String getDuration()
    {
        return duration;
    }
    public void setDuration(String duration)
    {
        this.duration = duration;
    }
    public String getPlace()
    {
        return place;
    }
    public void setPlace(String place)
    {
        this.place = place;
    }
    public int getPoints()
    {
        return points;
    }
    public void setPoints(int points)
    {
        this.points = points;
    }
    public float getConsumption()
    {
        return consumption;
    }
    public void setConsumption(float consumption)
    {
        this.consumption = consumption;
    }
    public float getSpeed()
    {
        return speed;
    }
    public void setSpeed(float speed)
    {
        this.speed = speed;
    }
    public float getDistance()
    {
        return distance;
    }
    public void setDistance(float distance)
    {
        this.distance = distance;
    }
    
    
    
    /**
     * JSON errors are printed and swallowed; the caller gets whatever was written before the
     * failure.
     */
    public NIOpenUIPData getOpenUIPData()
    {
        NIOpenUIPData data = null;
        
        try
        {
            data = new NIOpenUIPData();       
            if (memberId != null)
            {
                data.setString("memberId", memberId);
            }
            
            if (duration != null)
            {
                data.setString("duration", duration);
            }
            
            if (place != null)
            {
                data.setString("place", place);
            }
            // Points of 0 are written as 0, while the default -1 leaves the key out.
            if (points != -1)
            {
                data.setInt("points", points);
            }
            // The exact comparison with -1 holds because the default is assigned exactly; any
            // other value, such as 12.5f, is written.
            if (consumption != -1)
            {
                data.setFloat("consumption", consumption);
            }
            if (speed != -1)
            {
                data.setFloat("speed", speed);
            }
            if (distance  != -1)
            {
                data.setFloat("distance", distance);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return data;
    }
    
    /**
     * Reads keys in the same order they are written; JSON errors propagate, and fields assigned
     * before the failing key keep their new values.
     */
    public void fillOpenUIPData(NIOpenUIPData data) throws JSONException
    {
        if (data.has("memberId"))
        {
            this.memberId = data.getString("memberId");
        }
        if (data.has("duration"))
        {
            this.duration = data.getString("duration");
        }
        if (data.has("place"))
        {
            this.place = data.getString("place");
        }
        if (data.has("points"))
        {
            // Overwrites the -1 default, so a present key always counts as set on the next
            // getOpenUIPData unless its value is -1.
            this.points = data.getInt("points");
        }
        if (data.has("consumption"))
        {
            this.consumption = data.getFloat("consumption");
        }
        if (data.has("speed"))
        {
            this.speed = data.getFloat("speed");
        }
        if (data.has("distance"))
        {
            this.distance = data.getFloat("distance");
        }
    }
}
