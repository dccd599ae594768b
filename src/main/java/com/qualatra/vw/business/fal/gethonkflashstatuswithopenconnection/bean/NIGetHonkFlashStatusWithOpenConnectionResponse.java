/*
 * Typed response for the open-connection honk-flash status call that narrows the data accessors to
 * NIGetHonkFlashStatusWithOpenConnectionResponseData.
 */
package com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetHonkFlashStatusWithOpenConnectionResponse extends
        NIFalBaseResponse {

   @Override
   public NIGetHonkFlashStatusWithOpenConnectionResponseData getData() {

        // Throws ClassCastException if the base class holds data of a different type.
        return (NIGetHonkFlashStatusWithOpenConnectionResponseData) super.getData();
    }
    
    public void setData(NIGetHonkFlashStatusWithOpenConnectionResponseData data) {

        super.setData(data);
    }
}
