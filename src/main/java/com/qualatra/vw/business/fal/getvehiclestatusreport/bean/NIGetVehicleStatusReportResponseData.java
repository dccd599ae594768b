/*
 * Typed payload for the vehicle status report response; it adds no fields of its own.
 */
package com.qualatra.vw.business.fal.getvehiclestatusreport.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIGetVehicleStatusReportResponseData extends
        NIFalBaseResponseData {

    public NIGetVehicleStatusReportResponseData() {
        super();
    }

}
