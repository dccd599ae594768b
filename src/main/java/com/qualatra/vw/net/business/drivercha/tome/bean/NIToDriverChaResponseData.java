/*
 * Response data for the forwarded-to-me call, holding a list of NIForwardDvc entries and an int
 * total, both filled by whoever parses the reply.
 */
package com.qualatra.vw.net.business.drivercha.tome.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIToDriverChaResponseData extends NIJsonBaseResponseData
{
    /**
     * null until setDvcList is called, since nothing here creates the list.
     */
    private List<NIForwardDvc> dvcList;
    
    /**
     * Defaults to 0, and nothing here ties it to dvcList.size(), so the two may differ.
     */
    private int total;
    
    public NIToDriverChaResponseData()
    {
        super();
    }
    
    public List<NIForwardDvc> getDvcList()
    {
        return dvcList;
    }
    
    public void setDvcList(List<NIForwardDvc> dvcList)
    {
        this.dvcList = dvcList;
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
