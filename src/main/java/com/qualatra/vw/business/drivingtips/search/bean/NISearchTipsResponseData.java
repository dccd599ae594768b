/*
 * Search result: the tips found plus a total count. tipList stays null when the reply has no
 * "tipList" entry, and is an empty list when the entry is present but empty. total comes from the
 * reply's "total" value.
 */
package com.qualatra.vw.business.drivingtips.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NIDrivingTip;

import java.util.List;

/**
 * 随手记搜索Response Data, 包含随手记搜索的请求后的所有数据处理
 * 
 */
public class NISearchTipsResponseData extends NIJsonBaseResponseData
{

    /** 随手记列表 **/
    private List<NIDrivingTip> tipList;
    /** 
     * 查询到的总记录个数
     */
    private int total;
    
    public List<NIDrivingTip> getTipList()
    {
        return tipList;
    }

    public void setTipList(List<NIDrivingTip> tipList)
    {
        this.tipList = tipList;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
