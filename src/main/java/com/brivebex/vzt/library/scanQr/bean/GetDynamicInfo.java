/*
 * Carries only the live connector status of a station. Its nested types have the same fields as
 * StationStatusInfoBean in FindByMaidInfo but are distinct classes, so an instance of one cannot
 * be assigned to the other. Moving data across needs a field-by-field copy.
 */
package com.brivebex.vzt.library.scanQr.bean;

import java.util.List;

/**
 * Unlike most beans in this package it does not extend BaseOrder, so it has no order fields.
 */
public class GetDynamicInfo {

    private StationStatusInfoBean stationStatusInfo;

    public StationStatusInfoBean getStationStatusInfo() {
        return stationStatusInfo;
    }

    public void setStationStatusInfo(StationStatusInfoBean stationStatusInfo) {
        this.stationStatusInfo = stationStatusInfo;
    }

    public static class StationStatusInfoBean {

        private String StationID;
        /**
         * Null unless set; the getter hands back the stored list itself.
         */
        private List<ConnectorStatusInfosBean> ConnectorStatusInfos;

        public String getStationID() {
            return StationID;
        }

        public void setStationID(String StationID) {
            this.StationID = StationID;
        }

        public List<ConnectorStatusInfosBean> getConnectorStatusInfos() {
            return ConnectorStatusInfos;
        }

        public void setConnectorStatusInfos(List<ConnectorStatusInfosBean> ConnectorStatusInfos) {
            this.ConnectorStatusInfos = ConnectorStatusInfos;
        }

        /**
         * Status, ParkStatus and LockStatus are raw int codes that stay 0 unless set, so 0 may
         * also mean the value was not supplied.
         */
        public static class ConnectorStatusInfosBean {

            private String ConnectorID;
            private int ParkStatus;
            private int Status;
            private int LockStatus;

            public int getParkStatus() {
                return ParkStatus;
            }

            public void setParkStatus(int ParkStatus) {
                this.ParkStatus = ParkStatus;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getLockStatus() {
                return LockStatus;
            }

            public void setLockStatus(int LockStatus) {
                this.LockStatus = LockStatus;
            }

            public String getConnectorID() {
                return ConnectorID;
            }

            public void setConnectorID(String ConnectorID) {
                this.ConnectorID = ConnectorID;
            }
        }
    }
}
