package com.qualatra.vw.net.business.mmf.aboutlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * MMH/MMF 与我相关列表请求bean
 *
 */
public class NIAboutListRequest extends NIJsonBaseRequest {

    /**
     * 获取 包体数据
     *
     * @return NIAboutListRequestData对象
     */
    @Override
    public NIAboutListRequestData getData() {
        // This cast holds when data was stored through setData below. Data of another type throws
        // ClassCastException.
        return (NIAboutListRequestData) super.getData();
    }

    /**
     * 设置 包体数据
     *
     * @param data NIAboutListRequestData对象
     */
    public void setData(NIAboutListRequestData data) {
        this.data = data;
    }
}
