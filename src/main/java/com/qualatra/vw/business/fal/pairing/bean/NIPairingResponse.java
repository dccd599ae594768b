/*
 * Typed wrapper over the base response: getData casts the stored payload to NIPairingResponseData,
 * and the typed setter only delegates.
 */
package com.qualatra.vw.business.fal.pairing.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIPairingResponse extends NIFalBaseResponse
{

    public NIPairingResponseData getData()
    {
        return (NIPairingResponseData)super.getData();
    }
    
    public void setData(NIPairingResponseData data) 
    {
        super.setData(data);
    }

}
