/*
 * Holds the from-me listing reply, a list of NIDvc entries plus a total count, both filled by the
 * matching protocol handler.
 */
package com.qualatra.vw.business.drivercha.fromme.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NIDvc;

import java.util.List;

public class NIFromDriverChaResponseData extends NIJsonBaseResponseData
{
    /**
     * The handler creates this list before filling it, in reply order.
     */
    private List<NIDvc> dvcList;
    /**
     * Copied from the reply's total field, independent of how many list entries were parsed.
     */
    private int total;
    
    
    public List<NIDvc> getDvcList()
    {
        return dvcList;
    }
    public void setDvcList(List<NIDvc> dvcList)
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
