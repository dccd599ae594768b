/*
 * Request payload holding the single MMF id that the detail protocol handler writes out as the
 * "MMFId" field.
 */
package com.qualatra.vw.business.mmf.getdetail.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIGetDetailRequestData extends NIJsonBaseRequestData {
    private String mmfId;
    
    public String getMmfId() {
        return mmfId;
    }


    public void setMmfId(String mmfId) {
        this.mmfId = mmfId;
    }
    
    
}
