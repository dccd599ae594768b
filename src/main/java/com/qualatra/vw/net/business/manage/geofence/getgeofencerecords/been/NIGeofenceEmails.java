/*
 * Plain holder of three string fields, aliasName, emailOrSmsTn and enable, whose getters and
 * setters store and return values unchanged without validation.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been;

public class NIGeofenceEmails
{
    private String aliasName;
    private String emailOrSmsTn;
    /**
     * Kept as a string rather than a boolean, so callers interpret its text.
     */
    private String enable;

    public String getAliasName()
    {
        return aliasName;
    }

    public void setAliasName(String aliasName)
    {
        this.aliasName = aliasName;
    }

    public String getEmailOrSmsTn()
    {
        return emailOrSmsTn;
    }

    public void setEmailOrSmsTn(String emailOrSmsTn)
    {
        this.emailOrSmsTn = emailOrSmsTn;
    }

    public String getEnable()
    {
        return enable;
    }

    public void setEnable(String enable)
    {
        this.enable = enable;
    }
}
