package com.qualatra.vw.net.business.mmf.banlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * Response of the ban-list call; its data carries the parsed ban entries.
 */
public class NIBanListResponse extends NIJsonBaseResponse {
    /**
     * Function: Get NIBanListResponseData from NIJsonBaseResponse.<br>
     *
     * @return NIBanListResponseData which stands for the inside data of response.<br>
     */
    @Override
    public NIBanListResponseData getData() {
        // Throws ClassCastException unless data was set through setData below.
        return (NIBanListResponseData) super.getData();
    }

    /**
     * Function: Set the inside data.<br>
     *
     * @param data -
     *        NIBanListResponseData which stands for the inside data of response.<br>
     */
    public void setData(NIBanListResponseData data) {
        this.data = data;
    }
}
