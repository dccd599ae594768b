/*
 * Holds the vehicle state returned by the GetRecentDoorLockUnlockStatus call: door, window and
 * temperature state; parking light, clamp and plug states as strings; the time the status was
 * received; status-change details; and the vehicle location. Several field types come from the
 * recent-vehicle-status bean package, so changes to those beans also change this response. Every
 * field starts as null and is filled only by its own setter. Each setter stores the reference it
 * is given, and each getter returns that same reference.
 */
package com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;

import java.util.Date;

/**
 * GetRecentDoorLockUnlockStatus服务响应数据
 */
public class NIGetRecentDoorLockUnlockStatusResponseData extends NIFalBaseResponseData
{

    /**
     * 汽车门状态
     */
    private NIDoorState doorState;
    /**
     * 汽车窗户状态
     */
    private NIWindowState windowState;
    /**
     * 灯状态
     */
    private String parkingLights;
    /**
     * TemperatureData
     */
    private NITemperatureData temperatureData;
    /**
     * 汽车点火状态
     */
    private String clampState;
    /**
     * 汽车充电口状态
     */
    private String plugConnectionState;
    /**
     * 接收到服务器响应信息的时间
     */
    private Date statusReceived;
    /**
     * vehicleStatuChange
     */
    private NIVehicleStatusChange vehicleStatusChange;
    /***
     * VehicleLocation
     */
    private NIVehicleLocation vehicleLocation;
    
    /**
     * 获取doorState
     * 
     * @return doorState
     */
    public NIDoorState getDoorState()
    {
        // Returns null until setDoorState is called.
        return doorState;
    }
    
    /**
     * 设置doorState
     * 
     * @param doorState doorState
     */
    public void setDoorState(NIDoorState doorState)
    {
        // Stores the NIDoorState by reference, so later changes to that object are visible through
        // this response.
        this.doorState = doorState;
    }
    
    /**
     * 获取windowState
     * 
     * @return windowState
     */
    public NIWindowState getWindowState()
    {
        return windowState;
    }
    
    /**
     * 设置windowState
     * 
     * @param windowState windowState
     */
    public void setWindowState(NIWindowState windowState)
    {
        this.windowState = windowState;
    }
    
    /**
     * 获取parkingLights
     * 
     * @return parkingLights
     */
    public String getParkingLights()
    {
        return parkingLights;
    }
    
    /**
     * 设置parkingLights
     * 
     * @param parkingLights parkingLights
     */
    public void setParkingLights(String parkingLights)
    {
        // parkingLights is kept as the raw string, with no conversion to a typed value in this
        // class.
        this.parkingLights = parkingLights;
    }
    
    /**
     * 获取temperatureData
     * @return temperatureData
     */
    public NITemperatureData getTemperatureData()
    {
        return temperatureData;
    }
    
    /**
     * 设置temperatureData
     * @param temperatureData temperatureData
     */
    public void setTemperatureData(NITemperatureData temperatureData)
    {
        this.temperatureData = temperatureData;
    }
    
    /**
     * 获取clampState
     * 
     * @return clampState
     */
    public String getClampState()
    {
        return clampState;
    }
    
    /**
     * 设置clampState
     * 
     * @param clampState clampState
     */
    public void setClampState(String clampState)
    {
        // clampState is also stored as a plain string; no check or conversion of its value happens
        // here.
        this.clampState = clampState;
    }
    
    /**
     * 获取plugConnectionState
     * 
     * @return plugConnectionState
     */
    public String getPlugConnectionState()
    {
        return plugConnectionState;
    }
    
    /**
     * 设置plugConnectionState
     * 
     * @param plugConnectionState plugConnectionState
     */
    public void setPlugConnectionState(String plugConnectionState)
    {
        // plugConnectionState is stored as given, in the same way as the other string states.
        this.plugConnectionState = plugConnectionState;
    }
    
    /**
     * 获取statusReceived
     * 
     * @return statusReceived
     */
    public Date getStatusReceived()
    {
        // The stored Date is returned as the same mutable instance, so a caller that changes it
        // also changes the value held here.
        return statusReceived;
    }
    
    /**
     * 设置statusReceived
     * 
     * @param statusReceived statusReceived
     */
    public void setStatusReceived(Date statusReceived)
    {
        // Stored as given, with no copy and no null check; passing null leaves the received time
        // unset.
        this.statusReceived = statusReceived;
    }
    
    /**
     * 获取vehicleStatusChange
     * 
     * @return vehicleStatusChange
     */
    public NIVehicleStatusChange getVehicleStatusChange()
    {
        return vehicleStatusChange;
    }
    
    /**
     * 设置vehicleStatusChange
     * 
     * @param vehicleStatusChange vehicleStatusChange
     */
    public void setVehicleStatusChange(NIVehicleStatusChange vehicleStatusChange)
    {
        this.vehicleStatusChange = vehicleStatusChange;
    }
    
    /**
     * 获取vehicleLocation
     * @return vehicleLocation
     */
    public NIVehicleLocation getVehicleLocation()
    {
        // Returns null until setVehicleLocation is called.
        return vehicleLocation;
    }

    /**
     * 设置vehicleLocation
     * @param vehicleLocation vehicleLocation
     */
    public void setVehicleLocation(NIVehicleLocation vehicleLocation)
    {
        this.vehicleLocation = vehicleLocation;
    }

}
