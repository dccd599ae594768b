/*
 * Typed response for the image fetch; getData casts the stored base data to NIGetImgResponseData
 * and throws ClassCastException for any other type.
 */
package com.qualatra.vw.business.common.getimg.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetImgResponse extends NIJsonBaseResponse {

    @Override
    public NIGetImgResponseData getData() {
        return (NIGetImgResponseData) super.getData();
    }

    public void setData(NIGetImgResponseData data) {
        super.setData(data);
    }

}
