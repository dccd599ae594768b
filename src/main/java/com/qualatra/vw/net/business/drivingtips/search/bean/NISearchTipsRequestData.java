/*
 * Search criteria for the tip list call. categoryCode and lazyLoad are sent only when non-null,
 * and page and size only when not -1. ter is always sent. NISearchTipsProtocolHandler reads these
 * getters to build the JSON body.
 */
package com.qualatra.vw.net.business.drivingtips.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NISearchTipsRequestData extends NIJsonBaseRequestData
{
    private String categoryCode;

    private String lazyLoad;

    private String ter;
    
    // -1 means "not set"; the field is then left out of the request
    private int page = -1;
    
    /**
     * Same -1 sentinel as page: -1 omits size, while 0 or any other value is sent as is.
     */
    private int size = -1;

    public String getCategoryCode()
    {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode)
    {
        this.categoryCode = categoryCode;
    }

    public String getLazyLoad()
    {
        return lazyLoad;
    }

    public void setLazyLoad(String lazyLoad)
    {
        this.lazyLoad = lazyLoad;
    }

    public String getTer()
    {
        return ter;
    }

    public void setTer(String ter)
    {
        this.ter = ter;
    }

    public int getPage()
    {
        return page;
    }

    /**
     * Only exactly -1 drops the field; for example, setPage(0) sends "page": 0, and setPage(-2)
     * sends -2.
     */
    public void setPage(int page)
    {
        this.page = page;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }
    
    
}
