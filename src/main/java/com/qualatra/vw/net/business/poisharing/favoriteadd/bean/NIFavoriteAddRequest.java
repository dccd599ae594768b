/*
 * Narrows the inherited request data to NIFavoriteAddRequestData: setData stores it in the base
 * field and getData casts it back on read.
 */
package com.qualatra.vw.net.business.poisharing.favoriteadd.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIFavoriteAddRequest extends NIJsonBaseRequest {
    @Override
    public NIFavoriteAddRequestData getData() {
        return (NIFavoriteAddRequestData) super.getData();
    }

    public void setData(NIFavoriteAddRequestData data) {
        this.data = data;
    }
}
