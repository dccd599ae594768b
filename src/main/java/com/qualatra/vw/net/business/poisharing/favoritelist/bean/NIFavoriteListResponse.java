/*
 * Typed response wrapper for the favorite list query: setData accepts only
 * NIFavoriteListResponseData and writes the inherited field, and getData casts the inherited data
 * back to that type.
 */
package com.qualatra.vw.net.business.poisharing.favoritelist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 查询收藏列表响应类
 *
 */
public class NIFavoriteListResponse extends NIJsonBaseResponse{

    /**
     * 返回业务层对象
     * @return            business Object
     */
    @Override
    public NIFavoriteListResponseData getData(){
        return (NIFavoriteListResponseData)super.getData();
    }

    /**
     * 设置业务层对象
     * @param data        business Object
     */
    public void setData(NIFavoriteListResponseData data){
        this.data = data;
    }

}
