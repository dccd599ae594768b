/*
 * Wraps a battery-charging job reply so that callers get its payload typed as
 * InvokeBatteryChargingJobResponseData.
 */
package com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class InvokeBatteryChargingJobResponse extends NIFalBaseResponse{

    public InvokeBatteryChargingJobResponseData getData() {
        return (InvokeBatteryChargingJobResponseData)super.getData();
    }

    public void setData(InvokeBatteryChargingJobResponseData data) {
        this.data = data;
    }

}
