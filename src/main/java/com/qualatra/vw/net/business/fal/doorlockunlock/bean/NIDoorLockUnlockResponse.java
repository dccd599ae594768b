package com.qualatra.vw.net.business.fal.doorlockunlock.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * When the reply carries one, the handler fills this response's data with the start date.
 */
public class NIDoorLockUnlockResponse extends NIFalBaseResponse{

    @Override
    public NIDoorLockUnlockResponseData getData()
    {
        return (NIDoorLockUnlockResponseData)super.getData();
    }
    
    public void setData(NIDoorLockUnlockResponseData data){
        super.data = data;
    }
}
