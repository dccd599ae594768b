/*
 * Carries apptoken and vwId for the friend-list request; NIGetFriendListProtocolHandler appends
 * both, without URL encoding, as path segments after the request URL.
 */
package com.qualatra.vw.business.friend.getfriendslist.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;

public class NIGetFriendListRequest extends NIXmlBaseRequest
{
    private String apptoken;

    private String vwId;

    public String getApptoken()
    {
        return apptoken;
    }

    public void setApptoken(String apptoken)
    {
        this.apptoken = apptoken;
    }

    public String getVwId()
    {
        return vwId;
    }

    public void setVwId(String vwId)
    {
        this.vwId = vwId;
    }

}
