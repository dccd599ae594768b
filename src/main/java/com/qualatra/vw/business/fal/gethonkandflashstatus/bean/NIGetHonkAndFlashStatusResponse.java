/*
 * Typed response for honk-and-flash status that narrows the base data accessors to
 * NIGetHonkAndFlashStatusResponseData.
 */
package com.qualatra.vw.business.fal.gethonkandflashstatus.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetHonkAndFlashStatusResponse extends NIFalBaseResponse {


    @Override
    public NIGetHonkAndFlashStatusResponseData getData() {

        // The cast fails with ClassCastException if data of another type was stored through the
        // base class.
        return (NIGetHonkAndFlashStatusResponseData) super.getData();

    }
    
    public void setData(NIGetHonkAndFlashStatusResponseData data) {

        super.setData(data);
    }
}
