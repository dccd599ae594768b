package com.qualatra.vw.net.business.mmf.createmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.Date;

/**
 * 创建MMH响应
 *
 */
public class NICreateMMHResponseData extends NIJsonBaseResponseData
{
    /**
     * code:创建的MMF的ID
     */
    private String mmfId;
    /**
     * code:创建的时间
     */
    private Date   createTime;

    /**
     * 得到创建的MMF的ID
     *
     * @return the mmfId
     */
    public String getMmfId()
    {
        return this.mmfId;
    }

    /**
     * 设置创建的MMF的ID
     *
     * @param mmfId
     *     the mmfId to set
     */
    public void setMmfId(String mmfId)
    {
        // Filled from the server field "MMFId"; this is the same key the create-MMF reply uses.
        this.mmfId = mmfId;
    }

    /**
     * 获取创建的的时间
     *
     * @return the createTime
     */
    public Date getCreateTime()
    {
        return this.createTime;
    }

    /**
     * 设置创建的的时间
     *
     * @param createTime
     *     the createTime to set
     */
    public void setCreateTime(Date createTime)
    {
        // Keeps the caller's Date reference, so later changes to that Date show here too.
        this.createTime = createTime;
    }

}
