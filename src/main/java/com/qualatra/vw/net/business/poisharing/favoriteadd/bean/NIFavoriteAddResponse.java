/*
 * Narrows the inherited response data to NIFavoriteAddResponseData; setData stores it in the base
 * field and getData casts it back on read.
 */
package com.qualatra.vw.net.business.poisharing.favoriteadd.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIFavoriteAddResponse extends NIJsonBaseResponse {
    @Override
    public NIFavoriteAddResponseData getData() {
        return (NIFavoriteAddResponseData) super.getData();
    }

    public void setData(NIFavoriteAddResponseData data) {
        this.data = data;
    }
}
