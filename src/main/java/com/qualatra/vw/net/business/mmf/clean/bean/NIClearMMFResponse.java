package com.qualatra.vw.net.business.mmf.clean.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * ClassName: NIClearMMFResponse<br>
 * Function: Definite a class which contains all response exclude error_data.<br>
 *
 */
public class NIClearMMFResponse extends NIJsonBaseResponse {

	/**
     * Function: Get NIClearMMFResponseData from NIJsonBaseResponse.<br>
     * 
     * @return NIClearMMFResponseData which stands for the inside data of response.<br>
     */
    @Override
    public NIClearMMFResponseData getData() {
        // Throws ClassCastException unless data was set through setData below, since the cast
        // assumes that exact type.
        return (NIClearMMFResponseData) super.getData();
    }

    /**
     * Function: Set the inside data.<br>
     * 
     * @param data -
     *            NIClearMMFResponseData which stands for the inside data of response.<br>
     */
    public void setData(NIClearMMFResponseData data) {
        // Writes the inherited field directly, giving getData above the type its cast requires.
        this.data = data;
    }
	
}
