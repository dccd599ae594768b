/*
 * Typed wrapper over NIJsonBaseRequest whose accessors store the payload and cast it back as
 * NIRemoveMemDriverChaRequestData through the base class.
 */
package com.qualatra.vw.business.drivercha.removemem.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIRemoveMemDriverChaRequest extends NIJsonBaseRequest {

    public NIRemoveMemDriverChaRequestData getData() {

        return (NIRemoveMemDriverChaRequestData) super.getData();

    }

    public void setData(NIRemoveMemDriverChaRequestData data) {

        super.setData(data);

    }


}
