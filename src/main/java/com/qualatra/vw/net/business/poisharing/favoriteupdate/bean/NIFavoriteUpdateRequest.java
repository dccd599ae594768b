/*
 * Typed request wrapper for updating a favorite: setData accepts only NIFavoriteUpdateRequestData,
 * and getData casts the inherited data back to that type for the update protocol handler.
 */
package com.qualatra.vw.net.business.poisharing.favoriteupdate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 更新收藏请求类
 *
 */
public class NIFavoriteUpdateRequest extends NIJsonBaseRequest {

    /**
     * 返回业务层对象
     * @return            business Object
     */
    @Override
    public NIFavoriteUpdateRequestData getData(){
        return (NIFavoriteUpdateRequestData)super.getData();
    }

    /**
     * 设置业务层对象
     * @param data        business Object
     */
    public void setData(NIFavoriteUpdateRequestData data){
        this.data = data;
    }

}
