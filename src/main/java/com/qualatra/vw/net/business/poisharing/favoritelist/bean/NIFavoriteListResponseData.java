/*
 * Holds the favorite list reply: the favorite POIs and a total count, both filled by the list
 * protocol handler.
 */
package com.qualatra.vw.net.business.poisharing.favoritelist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.util.List;

/**
 * 查询收藏列表响应数据类
 *
 */
public class NIFavoriteListResponseData extends NIJsonBaseResponseData {

    //poiList,array
    private List<NIFavoritePoi> poiList;

    //total,int
    private int total;

    /**
     * 返回收藏poi列表
     * @return
     */
    public List<NIFavoritePoi> getPoiList() {
        return poiList;
    }

    /**
     * 设置收藏poi列表
     * @param poiList
     */
    public void setPoiList(List<NIFavoritePoi> poiList) {
        this.poiList = poiList;
    }

    /**
     * 返回收藏总数
     * @return
     */
    public int getTotal() {
        // The total is read from the reply's separate total field and is not computed from
        // poiList, so it need not equal poiList.size().
        return total;
    }

    /**
     * 设置收藏总数
     * @param total
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
