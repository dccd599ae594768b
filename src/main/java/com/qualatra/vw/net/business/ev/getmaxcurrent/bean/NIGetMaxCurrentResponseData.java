/*
 * Holds the maximum-current value from the reply as the text it arrived in. Nothing here parses it
 * or checks that it is a number.
 */
package com.qualatra.vw.net.business.ev.getmaxcurrent.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIGetMaxCurrentResponseData extends NIFalBaseResponseData {
    private String chargeMaxCurrent;

    public String getChargeMaxCurrent() {
        return chargeMaxCurrent;
    }

    public void setChargeMaxCurrent(String chargeMaxCurrent) {
        this.chargeMaxCurrent = chargeMaxCurrent;
    }
}
