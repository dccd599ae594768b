/*
 * Holds parsed dealer search results: the list of NISearchResult entries and the total count sent
 * by the server.
 */
package com.qualatra.vw.net.business.dealersearch.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIDealerSearchResponseData extends NIJsonBaseResponseData
{
    private List<NISearchResult> dealerList;
    /**
     * Copied from the reply's total field rather than computed from dealerList, so the two are set
     * independently.
     */
    private int                  total;

    public List<NISearchResult> getDealerList()
    {
        return dealerList;
    }

    public void setDealerList(List<NISearchResult> dealerList)
    {
        this.dealerList = dealerList;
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
