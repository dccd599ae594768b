package com.qualatra.vw.net.business.mmf.createmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;

/**
 * 创建MMH请求
 *
 */
public class NICreateMMHRequestData extends NIJsonBaseRequestData
{
    /**
     * code:创建的用户ID
     */
    private String    createUserId;
    /**
     * code:创建的用户名
     */
    private String    createUserName;
    /**
     * code:创建的朋友id
     */
    private String    createFriendId;
    /**
     * code:创建存活时间
     */
    private long      createLifeTime;
    /**
     * code:创建POI
     */
    private NINaviPoi createPoi;
    /**
     * code:创建描述
     */
    private String    createRequestDesc;

    /**
     * 获取创建的用户ID
     *
     * @return the createUserId
     */
    public String getCreateUserId()
    {
        // Sent as "userId" with no null check, unlike the name and description.
        return this.createUserId;
    }

    /**
     * 设置创建用户ID
     *
     * @param createUserId
     *     the createUserId to set
     */
    public void setCreateUserId(String createUserId)
    {
        this.createUserId = createUserId;
    }

    /**
     * 获取用户名
     *
     * @return the createUserName
     */
    public String getCreateUserName()
    {
        // May be null; the handler then leaves "userName" out of the body.
        return this.createUserName;
    }

    /**
     * 设置用户名
     *
     * @param createUserName
     *     the createUserName to set
     */
    public void setCreateUserName(String createUserName)
    {
        this.createUserName = createUserName;
    }

    /**
     * 获取创建朋友ID
     *
     * @return the createFriendId
     */
    public String getCreateFriendId()
    {
        // Sent as "friendId" with no null check.
        return this.createFriendId;
    }

    /**
     * 设置创建的朋友ID
     *
     * @param createFriendId
     *     the createFriendId to set
     */
    public void setCreateFriendId(String createFriendId)
    {
        this.createFriendId = createFriendId;
    }

    /**
     * 获取创建存活时间
     *
     * @return the createLifeTime
     */
    public long getCreateLifeTime()
    {
        // Sent as "lifeTime". It is 0 unless set, because a long field defaults to zero.
        return this.createLifeTime;
    }

    /**
     * 设置创建存活时间
     *
     * @param createLifeTime
     *     the createLifeTime to set
     */
    public void setCreateLifeTime(long createLifeTime)
    {
        this.createLifeTime = createLifeTime;
    }

    /**
     * 获取创建POI
     *
     * @return the createPoi
     */
    public NINaviPoi getCreatePoi()
    {
        // Must be set before the request is built: the handler calls getOpenUIPData on it
        // unchecked, so null gives NullPointerException.
        return this.createPoi;
    }

    /**
     * 设置创建POI
     *
     * @param createPoi
     *     the createPoi to set
     */
    public void setCreatePoi(NINaviPoi createPoi)
    {
        this.createPoi = createPoi;
    }

    /**
     * 获取创建描述
     *
     * @return the createRequestDesc
     */
    public String getCreateRequestDesc()
    {
        // May be null; the handler then leaves "requestDesc" out of the body.
        return this.createRequestDesc;
    }

    /**
     * 设置创建描述
     *
     * @param createRequestDesc
     *     the createRequestDesc to set
     */
    public void setCreateRequestDesc(String createRequestDesc)
    {
        this.createRequestDesc = createRequestDesc;
    }

}
