package de.tellero.carnet.oldapp.manage.model;

/**
 * One alert-notification recipient as the screens and the back-end calls handle it: the channel
 * (type, e.g. "manage_type_email" or "manage_type_sms"), its address, alias, whether it is enabled
 * ("true"/"On") and whether it belongs to the boundary or the speed alert.
 */
public class DBManageNotiTypeData {

    private String id;
    private String type;
    private String aliasName;
    private String boundaryOrSpeed;
    private String emailOrSmsTn;
    private String enable;
    private String accountId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getEmailOrSmsTn() {
        return emailOrSmsTn;
    }

    public void setEmailOrSmsTn(String emailOrSmsTn) {
        this.emailOrSmsTn = emailOrSmsTn;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

}
