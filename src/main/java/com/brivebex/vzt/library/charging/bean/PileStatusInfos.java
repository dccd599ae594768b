/*
 * Wrapper for a list of PileStatusInfo; SerializedName tells Gson to fill mStatusList from the
 * JSON key ConnectorStatusInfos.
 */
package com.brivebex.vzt.library.charging.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PileStatusInfos {
    @SerializedName("ConnectorStatusInfos")
    private List<PileStatusInfo> mStatusList;

    public List<PileStatusInfo> getStatusList() {
        return mStatusList;
    }

    public void setStatusList(List<PileStatusInfo> statusList) {
        mStatusList = statusList;
    }
}
