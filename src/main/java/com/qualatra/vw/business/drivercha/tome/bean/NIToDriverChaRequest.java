/*
 * Typed wrapper over NIJsonBaseRequest whose accessors store the payload and cast it back as
 * NIToDriverChaRequestData.
 */
package com.qualatra.vw.business.drivercha.tome.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIToDriverChaRequest extends NIJsonBaseRequest {

    public NIToDriverChaRequestData getData() {

        return (NIToDriverChaRequestData) super.getData();

    }

    public void setData(NIToDriverChaRequestData data) {

        super.setData(data);

    }


}
