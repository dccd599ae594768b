package com.qualatra.vw.net.business.mmf.addban.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * ClassName: NIAddBanRequest<br>
 * Function: Definite a class which contains all input parameters.<br>
 *
 */
public class NIAddBanRequest extends NIJsonBaseRequest {
    /**
     * Function: Get NIAddBanRequestData from NIJsonBaseRequest.<br>
     *
     * @return NIAddBanRequestData which stands for the inside data of request.
     */
    @Override
    public NIAddBanRequestData getData() {
        // The cast holds only while data was stored through setData below; any other type throws
        // ClassCastException here.
        return (NIAddBanRequestData) super.getData();
    }

    /**
     * Function: Set the inside data.<br>
     *
     * @param data -
     *        NIAddBanRequestData which stands for the inside data of request.
     */
    public void setData(NIAddBanRequestData data) {
        // Writes the inherited field directly with the exact type the cast above expects.
        this.data = data;
    }
}
