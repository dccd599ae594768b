/*
 * Gson bean for one connector's live status, read from the ConnectorID and Status fields and keyed
 * by connector id so KeyListHelper can look it up.
 */
package com.brivebex.vzt.library.charging.bean;

import com.brivebex.vzt.library.base.KeyListHelper;
import com.google.gson.annotations.SerializedName;

/**
 * Live status of one connector of a charging pile, keyed by its connector id.
 */
public class PileStatusInfo implements KeyListHelper.KeyAble<String> {
    @SerializedName("ConnectorID")
    private String connectorId;
    /**
     * A missing Status field leaves the int at its default 0.
     */
    @SerializedName("Status")
    private int status;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null when the reply had no ConnectorID.
     */
    @Override
    public String getKey() {
        return connectorId;
    }
}
