/*
 * Parses the profile response into socket server addresses and a heartbeat interval. build returns
 * null whatever the request holds, so no body is built from the request bean. parseBody reads the
 * "ip" and "port" of each "serverList" entry into an NISocketHostInfo, and reads the top-level
 * "heartInterval". A JSONException during parsing becomes an NIBusinessException with a
 * protocol-error code.
 */
package com.qualatra.vw.business.common.getprofile.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.common.getprofile.bean.NIGetProfileResponse;
import com.qualatra.vw.business.common.getprofile.bean.NIGetProfileResponseData;
import com.qualatra.vw.core.tcp.NISocketHostInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 
 * 获取配置信息的协议处理器
 * 
 */
public class NIGetProfileProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        return null;
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData responseOpenData) throws NIBusinessException {
        NIGetProfileResponse response = new NIGetProfileResponse();

        try {
            // A null body returns a response whose data is never set.
            if (responseOpenData != null) {
                NIGetProfileResponseData data = new NIGetProfileResponseData();

                // 服务器信息
                data.setServerList(new ArrayList<NISocketHostInfo>());
                if (responseOpenData.has("serverList")) {
                    List<NIOpenUIPData> serverList = responseOpenData.getList("serverList");
                    for (NIOpenUIPData hostOpenData : serverList) {
                        NISocketHostInfo socketHostInfo = new NISocketHostInfo();

                        // A missing ip or port leaves that field at its NISocketHostInfo default,
                        // but the entry is still added, so the list matches the server's entry
                        // count and order.
                        if (hostOpenData.has("ip")) {
                            socketHostInfo.setHost(hostOpenData.getString("ip"));
                        }

                        if (hostOpenData.has("port")) {
                            socketHostInfo.setPort(hostOpenData.getInt("port"));
                        }
                        data.getServerList().add(socketHostInfo);
                    }
                }

                // 心跳间隔
                if (responseOpenData.has("heartInterval")) {
                    data.setHeartInterval(responseOpenData.getInt("heartInterval"));
                }

                response.setData(data);
            }

            return response;
        }

        catch (JSONException e) {
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }
    }

}
