/*
 * Typed wrapper over NIJsonBaseResponse; getData casts whatever the base holds to
 * NIHandleDriverChaResponseData, so any other stored type fails on read.
 */
package com.qualatra.vw.business.drivercha.handle.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIHandleDriverChaResponse extends NIJsonBaseResponse {
    public NIHandleDriverChaResponseData getData() {
        
        return (NIHandleDriverChaResponseData)super.getData();
        
    }
    
    public void setData(NIHandleDriverChaResponseData data) {
        
        super.setData(data);
        
    }
}
