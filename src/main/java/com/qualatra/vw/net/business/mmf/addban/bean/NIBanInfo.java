/*
 * Mutable holder for one ban entry's number and optional name, used both when building add-ban
 * requests and when parsing ban-list replies.
 */
package com.qualatra.vw.net.business.mmf.addban.bean;

public class NIBanInfo {

    private String banNumber;

    private String banName;

    public String getBanNumber() {
        return banNumber;
    }

    public void setBanNumber(String banNumber) {
        this.banNumber = banNumber;
    }

    public String getBanName() {
        return banName;
    }

    public void setBanName(String banName) {
        this.banName = banName;
    }

}
