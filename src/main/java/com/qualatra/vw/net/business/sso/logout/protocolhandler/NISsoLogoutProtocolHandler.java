/*
 * Logout protocol handler that builds no request body and ignores the reply's JSON, answering each
 * call with a new response object.
 */
package com.qualatra.vw.net.business.sso.logout.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;

public class NISsoLogoutProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // Null is returned whatever the request holds, so nothing from the logout data is
        // serialized.
        return null;
    }



    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData json) throws NIBusinessException {
        // The json argument, including null, is never read.
        return new NISsoLoginResponse();
    }

}
