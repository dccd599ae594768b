/*
 * Typed request wrapper for querying the favorite list: getData casts the inherited data to
 * NIFavoriteListRequestData, and setData accepts only that type and writes the inherited field
 * directly.
 */
package com.qualatra.vw.net.business.poisharing.favoritelist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 查询收藏列表请求类
 *
 */
public class NIFavoriteListRequest extends NIJsonBaseRequest{

    /**
     * 返回业务层对象
     * @return            business Object
     */
    @Override
    public NIFavoriteListRequestData getData(){
        return (NIFavoriteListRequestData)super.getData();
    }

    /**
     * 设置业务层对象
     * @param data        business Object
     */
    public void setData(NIFavoriteListRequestData data){
        this.data = data;
    }

}
