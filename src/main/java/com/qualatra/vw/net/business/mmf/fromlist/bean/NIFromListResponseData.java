/*
 * Result of the from-list query. It holds the parsed MMF entries and the total count reported by
 * the server.
 */
package com.qualatra.vw.net.business.mmf.fromlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIMMFInfo;

import java.util.List;

public class NIFromListResponseData extends NIJsonBaseResponseData
{

    /**
     * NIFromListProtocolHandler fills this with one NIMMFInfo per MMFList element.
     */
    private List<NIMMFInfo> mmfList;

    /**
     * Taken straight from the body's total field, not computed from the size of mmfList.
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
