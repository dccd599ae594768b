package com.brivebex.vzt.library.settingsDataManager.other;

/**
 * One notification target of the vehicle settings: an e-mail address or phone number of an
 * account, its type, alias, what it alerts about and whether it is "On" or "Off". Account id "-1"
 * marks an empty slot.
 */
public class ManageNotiTypeData {
    private String accountId;
    private String emailOrSmsTn;
    private String type;
    private String aliasName;
    private String boundaryOrSpeed;
    private String enable;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getEmailOrSmsTn() {
        return emailOrSmsTn;
    }

    public void setEmailOrSmsTn(String emailOrSmsTn) {
        this.emailOrSmsTn = emailOrSmsTn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getBoundaryOrSpeed() {
        return boundaryOrSpeed;
    }

    public void setBoundaryOrSpeed(String boundaryOrSpeed) {
        this.boundaryOrSpeed = boundaryOrSpeed;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
