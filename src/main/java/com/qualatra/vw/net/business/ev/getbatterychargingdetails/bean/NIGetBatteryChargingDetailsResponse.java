/*
 * Response bean for battery charging details. setData stores the parsed payload, and getData
 * narrows the inherited data back to NIGetBatteryChargingDetailsResponseData.
 */
package com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetBatteryChargingDetailsResponse extends NIFalBaseResponse
{
    @Override
    public NIGetBatteryChargingDetailsResponseData getData()
    {
        return (NIGetBatteryChargingDetailsResponseData) super.getData();
    }

    public void setData(final NIGetBatteryChargingDetailsResponseData data)
    {
        this.data = data;
    }
}
