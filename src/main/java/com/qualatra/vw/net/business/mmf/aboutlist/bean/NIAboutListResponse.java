package com.qualatra.vw.net.business.mmf.aboutlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * MMH/MMF 与我相关列表响应bean
 *
 */
public class NIAboutListResponse extends NIJsonBaseResponse {

    /**
     * 获取 包体数据
     *
     * @return NIAboutListResponseData 对象
     */
    @Override
    public NIAboutListResponseData getData() {
        // This cast holds when data was set through setData below, as parseBody does. Data of
        // another type throws ClassCastException.
        return (NIAboutListResponseData) super.getData();
    }

    /**
     * 设置 包体数据
     *
     * @param data NIAboutListResponseData对象
     */
    public void setData(NIAboutListResponseData data) {
        this.data = data;
    }
}
