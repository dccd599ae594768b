/*
 * Holds the HTDID value read from a pairing reply's DataArea; it stays null when the reply carries
 * no HTDID element.
 */
package com.qualatra.vw.business.fal.pairing.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIPairingResponseData extends NIFalBaseResponseData
{
    private String htdid;

    public String getHtdid()
    {
        return htdid;
    }

    public void setHtdid(String htdid)
    {
        this.htdid = htdid;
    }

}
