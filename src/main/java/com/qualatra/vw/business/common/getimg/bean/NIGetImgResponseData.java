/*
 * Holds the result of an image fetch: NIGetImgProtocolHandler fills imgList with one NINavImgInfo
 * per returned entry, possibly none.
 */
package com.qualatra.vw.business.common.getimg.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIGetImgResponseData extends NIJsonBaseResponseData {

    private List<NINavImgInfo> imgList;

    public List<NINavImgInfo> getImgList() {
        return imgList;
    }

    public void setImgList(List<NINavImgInfo> imgList) {
        this.imgList = imgList;
    }

}
