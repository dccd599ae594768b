/*
 * Typed request for popular POIs: it stores an NIGetPopularPoisRequestData in the inherited data
 * field and casts it back when read.
 */
package com.qualatra.vw.net.business.poisharing.getpopularpois.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetPopularPoisRequest extends NIJsonBaseRequest {
    @Override
    public NIGetPopularPoisRequestData getData() {
        return (NIGetPopularPoisRequestData) super.getData();
    }

    public void setData(NIGetPopularPoisRequestData data) {
        this.data = data;
    }
}
