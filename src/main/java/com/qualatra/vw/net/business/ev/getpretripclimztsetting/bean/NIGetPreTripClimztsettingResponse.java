package com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * 预约温度--响应报文
 * 
 * 
 */
public class NIGetPreTripClimztsettingResponse extends NIFalBaseResponse
{

	/**
     * Die Method liefert den Wert vom Parameter zurueck
     * 
     * @return NIGetPreTripClimztsettingResponseData 数据体的JavaBean
     */
    @Override
    public NIGetPreTripClimztsettingResponseData getData()
    {
        // The cast holds only while data was stored through the typed setData below.
        return (NIGetPreTripClimztsettingResponseData) super.getData();
    }

    /**
     * Die Method setzt den gewuenschten Wert vom Parameter
     * 
     * @param data
     *            数据体的JavaBean
     */
    public void setData(NIGetPreTripClimztsettingResponseData data)
    {
        // Typed setter that keeps the getData cast valid.
        this.data = data;
    }

}
