/*
 * Result of a tip search: the tips parsed from "tipList" and the server-reported total.
 */
package com.qualatra.vw.net.business.drivingtips.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NIDrivingTip;

import java.util.List;

public class NISearchTipsResponseData extends NIJsonBaseResponseData
{
    /**
     * Null when the reply has no "tipList" key; empty when the server sends an empty array.
     */
    private List<NIDrivingTip> tipList;

    /**
     * Read from the reply's own "total" field, not counted from tipList, so it can differ from the
     * list size.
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
