/*
 * Holds the bind value of an unbind reply as a plain string, with a getter and setter. This class
 * does no parsing or checking of the value.
 */
package com.qualatra.vw.net.business.wechat.unbind.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIUnbindResponseData extends NIJsonBaseResponseData {
	
    private String bind;

    public NIUnbindResponseData() {
        // nothing to do
    }

	public String getBind() {
		return bind;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

}
