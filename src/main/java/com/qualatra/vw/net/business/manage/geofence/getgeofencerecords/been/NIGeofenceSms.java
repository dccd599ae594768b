/*
 * Holds the same three string fields as NIGeofenceEmails (aliasName, emailOrSmsTn and enable)
 * through plain getters and setters. It does not implement KvmSerializable, and no value is
 * checked or converted.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been;

public class NIGeofenceSms
{
    
    private String aliasName;
    private String emailOrSmsTn;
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
