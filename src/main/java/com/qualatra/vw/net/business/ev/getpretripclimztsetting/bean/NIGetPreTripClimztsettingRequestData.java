/*
 * Holds the three string fields of the pre-trip climatisation request and exposes them to the
 * ksoap serializer by position. getPropertyCount gives the count, getPropertyInfo the element name
 * and namespace of each slot, and getProperty the value. All three must use the same index order:
 * 0 AccountId, 1 TCUID, 2 VIN. setProperty writes by the same positions.
 */
package com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 预约温度--请求报文数据体
 * 
 * 
 */
public class NIGetPreTripClimztsettingRequestData extends NIFalBaseRequestData
{

    /************************************字段名*****************************/
    /**
     * 账户id
     */
    private String preTripClimztAccountId;

    /**
     * Tcu id
     */
    private String preTripClimztTcuId;

    /**
     * 车架号
     */
    private String preTripClimztVin;
    
    /**
     * 实现getProperty(int index);方法的字段，可以进行批量的发送
     * @return Object   数据
     */
    @Override
    public Object getProperty(int index)
    {
    	Object MeLinkqueryPoiObj = null;
        // Any index outside 0..2 returns null rather than throwing.
        switch (index)
        {
            case 0:
                MeLinkqueryPoiObj =  preTripClimztAccountId;
                break;
            case 1:
                MeLinkqueryPoiObj =  preTripClimztTcuId;
                break;
            case 2:
                MeLinkqueryPoiObj =  preTripClimztVin;
                break;
            default:
                break;
        }
        return MeLinkqueryPoiObj;
    }

    /**
     * 数据的总数量
     */
    @Override
    public int getPropertyCount()
    {
    	// Fixed at 3. It must grow together with the switch cases in getProperty, getPropertyInfo
    	// and setProperty if a field is added.
    	return 3;
    }

    /**
     *属性信息设置
     *@param index(属性顺序)
     * @param properties(属性值)
     * @param info(属性标签)
     */
    @Override
    public void getPropertyInfo(int index,
            @SuppressWarnings("rawtypes") Map properties, PropertyInfo info)
    {
    	// Every slot is declared as a string in the same namespace. The element names given here,
    	// not the Java field names, are what appear in the request. Unknown indexes leave info
    	// unchanged.
    	switch (index)
        {
            case 0:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                		"AccountId",
                		"http://xmlns.gateway.example/Gateway/PreTripClimatisation/V1");
                break;
            case 1:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                		"TCUID",
                		"http://xmlns.gateway.example/Gateway/PreTripClimatisation/V1");
                break;
            case 2:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS,
                		"VIN",
                		"http://xmlns.gateway.example/Gateway/PreTripClimatisation/V1");
                break;

            default:
                break;

        }
    }
    /**
     * 实现setProperty(int index, Object value);方法的字段，可以进行批量的设置处理
     * @param index  下标
     * @param value  数据
     */
    @Override
    public void setProperty(int index, Object value)
    {
    	// Values are cast to String, so a value of another type throws ClassCastException. A null
    	// value clears the field, and an unknown index is ignored.
    	switch (index)
        {
            case 0:
            	preTripClimztAccountId = (String)value;
                break;
            case 1:
            	preTripClimztTcuId = (String)value;
                break;
            case 2:
            	preTripClimztVin = (String)value;
                break;
            default:
                break;
        }
    }
	public String getPreTripClimztAccountId() {
		return preTripClimztAccountId;
	}
	public void setPreTripClimztAccountId(String preTripClimztAccountId) {
		this.preTripClimztAccountId = preTripClimztAccountId;
	}
	public String getPreTripClimztTcuId() {
		return preTripClimztTcuId;
	}
	public void setPreTripClimztTcuId(String preTripClimztTcuId) {
		this.preTripClimztTcuId = preTripClimztTcuId;
	}
	public String getPreTripClimztVin() {
		return preTripClimztVin;
	}
	public void setPreTripClimztVin(String preTripClimztVin) {
		this.preTripClimztVin = preTripClimztVin;
	}
}
