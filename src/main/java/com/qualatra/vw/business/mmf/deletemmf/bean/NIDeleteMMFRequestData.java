/*
 * Request data for deleting MMF entries for one user, given as a list of MMF IDs. The accessors
 * store and return the list object itself, with no checks.
 */
package com.qualatra.vw.business.mmf.deletemmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

import java.util.List;

/**
 * 删除mmf请求数据
 * 
 *
 */
public class NIDeleteMMFRequestData extends NIJsonBaseRequestData
{

    private String userId;

    private List<String> mmfIdList;

    public List<String> getMmfIdList()
    {
        return mmfIdList;
    }

    public void setMmfIdList(List<String> mmfIdList)
    {
        this.mmfIdList = mmfIdList;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
