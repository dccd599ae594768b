package com.qualatra.vw.business.drivercha.tome.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * total is kept apart from dvcList and is never derived from its size here, so the two can differ.
 */
public class NIToDriverChaResponseData extends NIJsonBaseResponseData {
    
    private List<NIForwardDvc> dvcList;
    
    /**
     * Stays 0 when never set.
     */
    private int total;

    /**
     * @return dvcList
     */
    public List<NIForwardDvc> getDvcList()
    {
        return dvcList;
    }

    /**
     * @param dvcList the dvcList to set
     */
    public void setDvcList(List<NIForwardDvc> dvcList)
    {
        this.dvcList = dvcList;
    }

    /**
     * @return total
     */
    public int getTotal()
    {
        return total;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(int total)
    {
        this.total = total;
    }

}
