/*
 * Search filters and paging for a tip search. categoryCode and lazyLoad are optional and sent only
 * when non-null, while ter is always set. page and size start at -1, which
 * NISearchTipsProtocolHandler treats as unset and leaves out of the message.
 */
package com.qualatra.vw.business.drivingtips.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

/**
 * 随手记搜索Request Data, 包含随手记搜索的所有请求数据处理
 * 
 */
public class NISearchTipsRequestData extends NIJsonBaseRequestData
{
    /** 随手记分类编码 **/
    private String categoryCode;
    
    /** 懒加载标识 **/
    private String lazyLoad;
    
    /** 终端 **/
    private String ter;

    /** 分页当前页, -1表示不传 **/
    private int page = -1;
    
    /** 每页行数, -1表示不传 **/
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
     * Setting -1 makes the page unset again. Any other value, including 0 or other negatives, is
     * sent as given.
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
