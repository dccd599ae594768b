/*
 * Response payload holding a list of NIMMFInfo entries and a total count, both filled by
 * NIFromListProtocolHandler from the reply's MMFList and total keys.
 */
package com.qualatra.vw.business.mmf.fromlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;

import java.util.List;

public class NIFromListResponseData extends NIJsonBaseResponseData
{
    private List<NIMMFInfo> mmfList;
    /**
     * Taken as sent in the reply's total key, not counted from mmfList, so nothing here keeps the
     * two equal.
     */
    private int total;

    public List<NIMMFInfo> getMmfList()
    {
        return mmfList;
    }

    public void setMmfList(List<NIMMFInfo> mmfList)
    {
        this.mmfList = mmfList;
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
