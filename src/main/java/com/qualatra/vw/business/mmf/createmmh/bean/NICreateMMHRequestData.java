package com.qualatra.vw.business.mmf.createmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

/**
 * 创建MMH请求
 *
 */
public class NICreateMMHRequestData extends NIJsonBaseRequestData
{
    /**
     * code:创建的用户ID
     */
    private String    userId;
    /**
     * code:创建的用户名
     */
    private String    userName;
    /**
     * code:创建的朋友id
     */
    private String    friendId;
    /**
     * code:创建存活时间
     */
    private long      lifeTime;
    /**
     * code:创建POI
     */
    private NINaviPoi poi;
    /**
     * code:创建描述
     */
    private String    requestDesc;

    /**
     * 获取创建的用户ID
     *
     * @return the userId
     */
    public String getUserId()
    {
        // Sent as "userId" with no null check, unlike the name and description.
        return this.userId;
    }

    /**
     * 设置创建用户ID
     *
     * @param userId
     *     the userId to set
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * 获取用户名
     *
     * @return the userName
     */
    public String getUserName()
    {
        // May be null; the handler then leaves "userName" out of the body.
        return this.userName;
    }

    /**
     * 设置用户名
     *
     * @param userName
     *     the userName to set
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * 获取创建朋友ID
     *
     * @return the friendId
     */
    public String getFriendId()
    {
        // Sent as "friendId" with no null check.
        return this.friendId;
    }

    /**
     * 设置创建的朋友ID
     *
     * @param friendId
     *     the friendId to set
     */
    public void setFriendId(String friendId)
    {
        this.friendId = friendId;
    }

    /**
     * 获取创建存活时间
     *
     * @return the lifeTime
     */
    public long getLifeTime()
    {
        // Sent as "lifeTime". It is 0 unless set, because a long field defaults to zero.
        return this.lifeTime;
    }

    /**
     * 设置创建存活时间
     *
     * @param lifeTime
     *     the lifeTime to set
     */
    public void setLifeTime(long lifeTime)
    {
        this.lifeTime = lifeTime;
    }

    /**
     * 获取创建POI
     *
     * @return the poi
     */
    public NINaviPoi getPoi()
    {
        // Must be set before the request is built: the handler calls getOpenUIPData on it
        // unchecked, so null gives NullPointerException.
        return this.poi;
    }

    /**
     * 设置创建POI
     *
     * @param poi
     *     the poi to set
     */
    public void setPoi(NINaviPoi poi)
    {
        this.poi = poi;
    }

    /**
     * 获取创建描述
     *
     * @return the requestDesc
     */
    public String getRequestDesc()
    {
        // May be null; the handler then leaves "requestDesc" out of the body.
        return this.requestDesc;
    }

    /**
     * 设置创建描述
     *
     * @param requestDesc
     *     the requestDesc to set
     */
    public void setRequestDesc(String requestDesc)
    {
        this.requestDesc = requestDesc;
    }

}
