/*
 * Logout protocol handler that sends no payload and reads nothing back. build returns null for any
 * request, and parseBody ignores the body and returns a new NISsoLoginResponse with no data set.
 */
package com.qualatra.vw.business.sso.logout.protocolhandler;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginResponse;

public class NISsoLogoutProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException {
        return new NISsoLoginResponse();
    }

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        return null;
    }

}
