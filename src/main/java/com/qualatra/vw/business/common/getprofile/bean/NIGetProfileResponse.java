/*
 * Typed response for the profile call; getData casts the stored base data to
 * NIGetProfileResponseData and throws ClassCastException for any other type.
 */
package com.qualatra.vw.business.common.getprofile.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 获取配置信息的响应
 * 
 */
public class NIGetProfileResponse extends NIJsonBaseResponse {

    @Override
    public NIGetProfileResponseData getData() {
        return (NIGetProfileResponseData) super.getData();
    }

    public void setData(NIGetProfileResponseData data) {
        super.setData(data);
    }

}
