/*
 * Carries the input for a friend sync call: an app token, a vwId and a list of contact changes,
 * which NISyncFriendsProtocolHandler reads to build the request URL and the XML post body.
 */
package com.qualatra.vw.business.friend.syncfriends.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;

import java.util.List;

public class NISyncFriendsRequest extends NIXmlBaseRequest {
    private String apptoken;//APP token
    private String vwId;
    /**
     * Each entry is serialized as one contact element, in list order, inside the syncfriendslist
     * root.
     */
    private List<NIContactRequest> syncFriendsList;
    private String friendMethod;

    /**
     * constructor method
     */
    public NISyncFriendsRequest() {
    }
    
    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public String getVwId() {
        return vwId;
    }

    public void setVwId(String vwId) {
        this.vwId = vwId;
    }

    public List<NIContactRequest> getSyncFriendsList() {
        return syncFriendsList;
    }

    public void setSyncFriendsList(List<NIContactRequest> syncFriendsList) {
        this.syncFriendsList = syncFriendsList;
    }

    public String getFriendMethod() {
        return friendMethod;
    }

    public void setFriendMethod(String friendMethod) {
        this.friendMethod = friendMethod;
    }
}
