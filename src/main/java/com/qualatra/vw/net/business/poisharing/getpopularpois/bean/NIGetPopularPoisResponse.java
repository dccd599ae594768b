/*
 * Typed response for popular POIs: it keeps an NIGetPopularPoisResponseData in the inherited data
 * field and casts it back when read.
 */
package com.qualatra.vw.net.business.poisharing.getpopularpois.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetPopularPoisResponse extends NIJsonBaseResponse {
    @Override
    public NIGetPopularPoisResponseData getData() {
        return (NIGetPopularPoisResponseData) super.getData();
    }

    public void setData(NIGetPopularPoisResponseData data) {
        this.data = data;
    }
}
