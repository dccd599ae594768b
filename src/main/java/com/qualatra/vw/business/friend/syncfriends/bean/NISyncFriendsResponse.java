/*
 * Holds the parsed result of a friend sync call: the vwId attribute of the response root and one
 * entry per contact element, both filled in by NISyncFriendsProtocolHandler.parse.
 */
package com.qualatra.vw.business.friend.syncfriends.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;

import java.util.List;

public class NISyncFriendsResponse extends NIXmlBaseResponse {
    private String vwId;
    private List<NIContactResponse> syncFriendsList;
    
    public String getVwId() {
        return vwId;
    }

    public void setVwId(String vwId) {
        this.vwId = vwId;
    }

    public List<NIContactResponse> getSyncFriendsList() {
        return syncFriendsList;
    }

    public void setSyncFriendsList(List<NIContactResponse> syncFriendsList) {
        this.syncFriendsList = syncFriendsList;
    }
    
}
