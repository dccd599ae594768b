/*
 * Carries no fields of its own; NIGetProfileProtocolHandler.build ignores the request entirely.
 */
package com.qualatra.vw.business.common.getprofile.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIGetProfileRequestData extends NIJsonBaseRequestData {

    public NIGetProfileRequestData() {
        super();
    }
}
