/*
 * Holds one page of about-me challenges as NIForwardDvc items plus a total count.
 */
package com.qualatra.vw.net.business.drivercha.aboutme.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.drivercha.tome.bean.NIForwardDvc;

import java.util.List;

/**************************************************
 * 驾驶挑战关于我的列表响应参数类. <br/>
 * <p>
 * <br/>
 *************************************************/
public class NIAboutDriverChaResponseData extends NIJsonBaseResponseData
{
    /** 挑战对象列表 */
    private List<NIForwardDvc> dvcList;

    /** 总数据记录数. */
    private int total;

    public List<NIForwardDvc> getDvcList()
    {
        return dvcList;
    }

    public void setDvcList(List<NIForwardDvc> dvcList)
    {
        this.dvcList = dvcList;
    }

    /**
     * Taken by the handler from the reply's own total field, not counted from dvcList, so the two
     * may differ.
     */
    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
