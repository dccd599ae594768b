/*
 * Typed wrapper over NIJsonBaseResponse; getData casts whatever the base holds to
 * NIRemoveMemDriverChaResponseData, so any other stored type fails on read.
 */
package com.qualatra.vw.business.drivercha.removemem.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIRemoveMemDriverChaResponse extends NIJsonBaseResponse {
    public NIRemoveMemDriverChaResponseData getData() {
        
        return (NIRemoveMemDriverChaResponseData)super.getData();
        
    }
    
    public void setData(NIRemoveMemDriverChaResponseData data) {
        
        super.setData(data);
        
    }
}
