package com.qualatra.vw.net.business.mmf.addban.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * Response of the add-ban call; its data holds no fields beyond the base response data.
 */
public class NIAddBanResponse extends NIJsonBaseResponse {
    /**
     * Function: Get NIAddBanResponseData from NIJsonBaseResponse.<br>
     *
     * @return NIAddBanResponseData which stands for the inside data of response.<br>
     */
    @Override
    public NIAddBanResponseData getData() {
        // Throws ClassCastException unless data was set through setData below.
        return (NIAddBanResponseData) super.getData();
    }

    /**
     * Function: Set the inside data.<br>
     *
     * @param data -
     *        NIAddBanResponseData which stands for the inside data of response.<br>
     */
    public void setData(NIAddBanResponseData data) {
        this.data = data;
    }
}
