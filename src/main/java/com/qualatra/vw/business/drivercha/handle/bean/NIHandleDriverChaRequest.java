/*
 * Typed wrapper over NIJsonBaseRequest whose accessors store the payload and cast it back as
 * NIHandleDriverChaRequestData through the base class.
 */
package com.qualatra.vw.business.drivercha.handle.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIHandleDriverChaRequest extends NIJsonBaseRequest {

    public NIHandleDriverChaRequestData getData() {

        return (NIHandleDriverChaRequestData) super.getData();

    }

    public void setData(NIHandleDriverChaRequestData data) {

        super.setData(data);

    }


}
