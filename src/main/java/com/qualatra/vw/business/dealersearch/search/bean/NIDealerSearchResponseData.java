package com.qualatra.vw.business.dealersearch.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * search dealers response information object
 */
public class NIDealerSearchResponseData extends NIJsonBaseResponseData
{

    /** Dealer List */
    private List<NISearchResult> dealerList;
    /** Dealer total number */
    private int total;

    /**
     * @return the dealerList
     */
    public List<NISearchResult> getDealerList()
    {
        // Never null when built by NIDealerSearchProtocolHandler.parseBody, which sets an empty
        // list first.
        return dealerList;
    }

    /**
     * @param dealerList the dealerList to set
     */
    public void setDealerList(final List<NISearchResult> dealerList)
    {
        this.dealerList = dealerList;
    }
    /**
     * @return the total
     */
    public int getTotal()
    {
        // Copied from the response's "total" field, separately from the entries actually parsed
        // into dealerList.
        return total;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(final int total)
    {
        this.total = total;
    }

}
