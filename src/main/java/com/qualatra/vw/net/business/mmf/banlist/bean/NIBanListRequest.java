package com.qualatra.vw.net.business.mmf.banlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * ClassName: NIBanListRequest<br>
 * Function: Definite a class which contains all input parameters.<br>
 *
 */
public class NIBanListRequest extends NIJsonBaseRequest {
    /**
     * Function: Get NIBanListRequestData from NIJsonBaseRequest.<br>
     *
     * @return NIBanListRequestData which stands for the inside data of request.
     */
    @Override
    public NIBanListRequestData getData() {
        // The cast holds only while data was stored through setData below; any other type throws
        // ClassCastException here.
        return (NIBanListRequestData) super.getData();
    }

    /**
     * Function: Set the inside data.<br>
     *
     * @param data -
     *        NIBanListRequestData which stands for the inside data of request.
     */
    public void setData(NIBanListRequestData data) {
        // Writes the inherited field directly with the exact type the cast above expects.
        this.data = data;
    }
}
