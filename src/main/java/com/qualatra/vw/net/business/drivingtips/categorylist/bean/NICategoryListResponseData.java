/*
 * Parsed category-list reply, holding the categories and the count the server reports.
 */
package com.qualatra.vw.net.business.drivingtips.categorylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NICategoryListResponseData extends NIJsonBaseResponseData
{
    /**
     * Stays null when the reply has no categoryList key, as distinct from an empty list.
     */
    private List<NICategory> categoryList; //种类列表
    
    /**
     * Copied from the reply's total field and left at 0 when that field is absent; it is not
     * computed from the list size.
     */
    private int total; //种类的总数

    public List<NICategory> getCategoryList()
    {
        return categoryList;
    }

    public void setCategoryList(List<NICategory> categoryList)
    {
        this.categoryList = categoryList;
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
