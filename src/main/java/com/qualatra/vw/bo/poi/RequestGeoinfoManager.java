/*
 * Builds and sends two geocoding requests through the shared NIVWTspService instance. One turns
 * address text into coordinates and the other turns coordinates back into an address. Results go
 * only to the NetBaseListener passed in, and neither method returns a value or keeps request
 * state.
 */
package com.qualatra.vw.bo.poi;

import android.content.Context;

import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.fal.searchaddress.bean.NISearchAddressRequest;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.common.CommonUtils;

public class RequestGeoinfoManager
{
    private Context mContext;
    
    public RequestGeoinfoManager(Context inActivity)
    {
        mContext = inActivity;
    }
    
    /**
     * 发送请求经纬度
     * @param str
     * @param inListener NetBaseListener
     */
    public void requestLngLat(String str,NetBaseListener inListener)
    {
        // When isEmpty reports the text empty, nothing is sent and the listener is never called.
        if(!CommonUtils.isEmpty(str))
        {
            NISearchAddressRequest tempRequest = new NISearchAddressRequest();
            tempRequest.setAddr(str);
            // Names GBK as the character encoding of the address text.
            tempRequest.setCode("gbk");
            NIVWTspService.getInstance().searchAddress(tempRequest, inListener);
        }
    }
    
    /**
     * 根据经纬度获取地址信息
     * @param inContext Context
     * @param lng  经度
     * @param lat	 纬度
     * @param inListener NetBaseListener
     */
    public void requestAddress(Context inContext, String lng, String lat, NetBaseListener inListener)
    {
        // Both coordinates must be non-empty, otherwise the call is dropped without notifying the
        // listener.
        if(!CommonUtils.isEmpty(lng) && !CommonUtils.isEmpty(lat))
        {
        	NIReverseAddressRequest request = new NIReverseAddressRequest();
        	request.setLat(lat);
        	// The lng argument goes into the request's lon field.
        	request.setLon(lng);
        	request.setOutlang("zh_CN");
        	NIVWTspService.getInstance().reverseAddress(request, inListener);
        }
    }
}
