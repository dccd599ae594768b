/*
 * Models a lookup by maId that returns a station's descriptive data together with the live status
 * of its connectors, on top of the inherited order fields. The types only carry values; nothing
 * here computes, checks or links the two parts. A caller that wants to match connectors to a
 * station compares StationID with stationId itself. Under Gson's default naming each field name is
 * also its JSON key, except CPO_name, which an annotation pins, so renaming a field changes which
 * key fills it.
 */
package com.brivebex.vzt.library.scanQr.bean;

import com.google.gson.annotations.SerializedName;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.order.bean.BaseOrder;

import java.util.List;

public class FindByMaidInfo extends BaseOrder {

    /**
     * Descriptive station data. It stays null until it is set or a parser finds a matching key.
     */
    private StationInfosBean stationInfos;
    /**
     * Connector status for the same lookup, kept in this nested type rather than in the look-alike
     * class inside GetDynamicInfo.
     */
    private StationStatusInfoBean stationStatusInfo;

    public StationInfosBean getStationInfos() {
        return stationInfos;
    }

    public void setStationInfos(StationInfosBean stationInfos) {
        this.stationInfos = stationInfos;
    }

    public StationStatusInfoBean getStationStatusInfo() {
        return stationStatusInfo;
    }

    public void setStationStatusInfo(StationStatusInfoBean stationStatusInfo) {
        this.stationStatusInfo = stationStatusInfo;
    }

    /**
     * Static station data. Its int counts and flags stay 0 unless set, so a 0 cannot be told apart
     * from a value the response left out.
     */
    public static class StationInfosBean {
        /**
         * Pins the JSON key to CPO_name whatever naming policy Gson uses. The accessors below
         * carry the name CPO_nameX, but the field does not.
         */
        @SerializedName("CPO_name")
        private String CPO_name;
        private String CPO_Id;
        private String equipmentOwnerId;
        private String stationName;
        /**
         * The only link to StationStatusInfoBean is that stationId and StationID may hold the same
         * value; they are different fields with differently cased keys.
         */
        private String stationId;
        private String maId;
        private String countryCode;
        private String areaCode;
        /**
         * Latitude and longitude stay strings, so any numeric use needs parsing by the caller, who
         * must handle null or malformed text.
         */
        private String latitude;
        private String longitude;
        private String address;
        private String telephone;
        private String serviceTelephone;
        /**
         * The AC and DC total and available counts are independent fields; nothing here keeps
         * available at or below total.
         */
        private int ACTotalNumber;
        private int DCTotalNumber;
        private int ACAvailableNumber;
        private int DCAvailableNumber;
        /**
         * Stored as received; no unit conversion or computation is applied in this class.
         */
        private double distance;
        /**
         * Kept as a single string; any splitting into several methods is left to callers.
         */
        private String paymentMethod;
        private int parkNumbers;
        private int stationType;
        /**
         * stationType, stationStatus, construction, bookable and signedStatus are plain int codes
         * with no constants or checks here.
         */
        private int stationStatus;
        private int construction;
        private int bookable;
        private String siteGuide;
        private String typeCode;
        private int signedStatus;
        /**
         * The getter is getDetailInfo but the setter is setDetail_info, so bean tools that pair
         * accessors by name see two separate properties. Gson reads the field directly and is
         * unaffected.
         */
        private DetailInfoBean detail_info;

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getMaId() {
            return maId;
        }

        public void setMaId(String maId) {
            this.maId = maId;
        }

        public String getCPO_nameX() {
            return CPO_name;
        }

        public void setCPO_nameX(String CPO_nameX) {
            this.CPO_name = CPO_nameX;
        }

        public String getCPO_Id() {
            return CPO_Id;
        }

        public void setCPO_Id(String CPO_Id) {
            this.CPO_Id = CPO_Id;
        }

        public String getEquipmentOwnerId() {
            return equipmentOwnerId;
        }

        public void setEquipmentOwnerId(String equipmentOwnerId) {
            this.equipmentOwnerId = equipmentOwnerId;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getServiceTelephone() {
            return serviceTelephone;
        }

        public void setServiceTelephone(String serviceTelephone) {
            this.serviceTelephone = serviceTelephone;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public int getParkNumbers() {
            return parkNumbers;
        }

        public void setParkNumbers(int parkNumbers) {
            this.parkNumbers = parkNumbers;
        }

        public int getStationType() {
            return stationType;
        }

        public void setStationType(int stationType) {
            this.stationType = stationType;
        }

        public int getStationStatus() {
            return stationStatus;
        }

        public void setStationStatus(int stationStatus) {
            this.stationStatus = stationStatus;
        }

        public int getConstruction() {
            return construction;
        }

        public void setConstruction(int construction) {
            this.construction = construction;
        }

        public int getBookable() {
            return bookable;
        }

        public void setBookable(int bookable) {
            this.bookable = bookable;
        }

        public String getSiteGuide() {
            return siteGuide;
        }

        public void setSiteGuide(String siteGuide) {
            this.siteGuide = siteGuide;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public int getSignedStatus() {
            return signedStatus;
        }

        public void setSignedStatus(int signedStatus) {
            this.signedStatus = signedStatus;
        }

        public DetailInfoBean getDetailInfo() {
            return detail_info;
        }

        public void setDetail_info(DetailInfoBean detail_info) {
            this.detail_info = detail_info;
        }

        public int getACTotalNumber() {
            return ACTotalNumber;
        }

        public void setACTotalNumber(int ACTotalNumber) {
            this.ACTotalNumber = ACTotalNumber;
        }

        public int getACAvailableNumber() {
            return ACAvailableNumber;
        }

        public void setACAvailableNumber(int ACAvailableNumber) {
            this.ACAvailableNumber = ACAvailableNumber;
        }

        public int getDCTotalNumber() {
            return DCTotalNumber;
        }

        public void setDCTotalNumber(int DCTotalNumber) {
            this.DCTotalNumber = DCTotalNumber;
        }

        public int getDCAvailableNumber() {
            return DCAvailableNumber;
        }

        public void setDCAvailableNumber(int DCAvailableNumber) {
            this.DCAvailableNumber = DCAvailableNumber;
        }


    }

    /**
     * Live status for the station named by StationID, one entry per connector. The list is null
     * when absent, not empty.
     */
    public static class StationStatusInfoBean {

        private String StationID;
        /**
         * The getter and setter pass the reference straight through, so changes made through a
         * returned list alter the stored one.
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
         * Connector state arrives as raw int codes. This class gives no meaning or allowed range
         * for Status, ParkStatus or LockStatus.
         */
        public static class ConnectorStatusInfosBean {

            private String ConnectorID;
            private int Status;
            private int ParkStatus;
            private int LockStatus;

            public String getConnectorID() {
                return ConnectorID;
            }

            public void setConnectorID(String ConnectorID) {
                this.ConnectorID = ConnectorID;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getParkStatus() {
                return ParkStatus;
            }

            public void setParkStatus(int ParkStatus) {
                this.ParkStatus = ParkStatus;
            }

            public int getLockStatus() {
                return LockStatus;
            }

            public void setLockStatus(int LockStatus) {
                this.LockStatus = LockStatus;
            }
        }
    }
}
