/*
 * Typed request for the profile call; getData casts the stored base data to
 * NIGetProfileRequestData, which carries no fields.
 */
package com.qualatra.vw.business.common.getprofile.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * 获取配置信息的请求
 * 
 */
public class NIGetProfileRequest extends NIJsonBaseRequest {

    @Override
    public NIGetProfileRequestData getData() {
        return (NIGetProfileRequestData) super.getData();
    }

    public void setData(NIGetProfileRequestData data) {
        super.setData(data);
    }

}
