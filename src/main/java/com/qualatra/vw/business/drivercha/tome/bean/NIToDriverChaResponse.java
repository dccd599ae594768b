/*
 * Typed wrapper over NIJsonBaseResponse; getData casts whatever the base holds to
 * NIToDriverChaResponseData, so any other stored type fails on read.
 */
package com.qualatra.vw.business.drivercha.tome.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIToDriverChaResponse extends NIJsonBaseResponse {
    public NIToDriverChaResponseData getData() {
        
        return (NIToDriverChaResponseData)super.getData();
        
    }
    
    public void setData(NIToDriverChaResponseData data) {
        
        super.setData(data);
        
    }
}
