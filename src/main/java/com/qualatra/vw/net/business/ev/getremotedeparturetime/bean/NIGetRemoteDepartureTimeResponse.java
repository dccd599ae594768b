/*
 * Typed wrapper over the inherited response that exposes its payload as
 * NIGetRemoteDepartureTimeResponseData, through a covariant getData and a matching setter.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * NI implementation for getting remote departure time response
 */
public class NIGetRemoteDepartureTimeResponse extends NIFalBaseResponse {

    @Override
    public NIGetRemoteDepartureTimeResponseData getData() {

        // Throws ClassCastException if the inherited data field holds any other type.
        return (NIGetRemoteDepartureTimeResponseData)super.getData();
    }

    public void setData(NIGetRemoteDepartureTimeResponseData data) {

        this.data = data;
    }
}
