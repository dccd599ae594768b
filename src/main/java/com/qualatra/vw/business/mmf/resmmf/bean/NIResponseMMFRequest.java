/*
 * Request wrapper for answering an MMF, whose getData casts the base payload to
 * NIResponseMMFRequestData and whose setData takes only that type.
 */
package com.qualatra.vw.business.mmf.resmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIResponseMMFRequest extends NIJsonBaseRequest {
    @Override
    public NIResponseMMFRequestData getData() {
        return (NIResponseMMFRequestData)super.getData();
    }
    
    public void setData(NIResponseMMFRequestData data) {
        super.setData(data);
    }
}
