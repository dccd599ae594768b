package com.qualatra.vw.net.business.mmf.createmmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.Date;

/**
 * 创建MMF响应
 *
 */
public class NICreateMMFResponseData extends NIJsonBaseResponseData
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
        // The protocol handler fills this from the server field "MMFId", which is capitalized
        // differently from this field.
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
