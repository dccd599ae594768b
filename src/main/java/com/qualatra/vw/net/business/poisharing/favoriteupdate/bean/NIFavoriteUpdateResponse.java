/*
 * Typed response wrapper for updating a favorite: setData accepts only
 * NIFavoriteUpdateResponseData and getData casts the inherited data back; the update handler sets
 * it only when the reply has a body.
 */
package com.qualatra.vw.net.business.poisharing.favoriteupdate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 更新收藏响应类
 *
 */
public class NIFavoriteUpdateResponse extends NIJsonBaseResponse {

    /**
     * 返回业务层对象
     * @return            business Object
     */
    @Override
    public NIFavoriteUpdateResponseData getData(){
        return (NIFavoriteUpdateResponseData)super.getData();
    }

    /**
     * 设置业务层对象
     * @param data        business Object
     */
    public void setData(NIFavoriteUpdateResponseData data){
        this.data = data;
    }

}
