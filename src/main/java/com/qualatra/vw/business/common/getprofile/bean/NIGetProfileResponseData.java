/*
 * Profile result filled by NIGetProfileProtocolHandler: the socket servers to connect to and a
 * heartbeat interval. After a body is parsed, serverList is a list, possibly empty.
 */
package com.qualatra.vw.business.common.getprofile.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.core.tcp.NISocketHostInfo;

import java.util.List;

public class NIGetProfileResponseData extends NIJsonBaseResponseData {
    private List<NISocketHostInfo> serverList;

    /**
     * Stays 0 when the response has no heartInterval field.
     */
    private int heartInterval;

    public List<NISocketHostInfo> getServerList() {
        return serverList;
    }

    public void setServerList(List<NISocketHostInfo> serverList) {
        this.serverList = serverList;
    }

    public int getHeartInterval() {
        return heartInterval;
    }

    public void setHeartInterval(int heartInterval) {
        this.heartInterval = heartInterval;
    }

}
