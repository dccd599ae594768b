package com.qualatra.vw.net.business.mmf.clean.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * ClassName: NIClearMMFRequest<br>
 * Function: Definite a class which contains all input parameters.<br>
 *
 */
public class NIClearMMFRequest extends NIJsonBaseRequest {

	/**
     * Function: Get NIClearMMFRequestData from NIJsonBaseRequest.<br>
     * 
     * @return NIClearMMFRequestData which stands for the inside data of request.
     */
    @Override
    public NIClearMMFRequestData getData() {
        // The cast holds only while data was stored through setData below; any other type throws
        // ClassCastException here.
        return (NIClearMMFRequestData) super.getData();
    }

    /**
     * Function: Set the inside data.<br>
     * 
     * @param data -
     *            NIClearMMFRequestData which stands for the inside data of request.
     */
    public void setData(NIClearMMFRequestData data) {
        // Writes the inherited field directly with the exact type the cast above expects.
        this.data = data;
    }
	
}
