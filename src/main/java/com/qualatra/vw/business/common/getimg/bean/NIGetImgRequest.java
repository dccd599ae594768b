/*
 * Typed request for the image fetch; getData casts the base class's stored data, so it must be an
 * NIGetImgRequestData.
 */
package com.qualatra.vw.business.common.getimg.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetImgRequest extends NIJsonBaseRequest{

    @Override
    public NIGetImgRequestData getData() {
        return (NIGetImgRequestData) super.getData();
    }

    public void setData(NIGetImgRequestData data) {
        super.setData(data);
    }

}
