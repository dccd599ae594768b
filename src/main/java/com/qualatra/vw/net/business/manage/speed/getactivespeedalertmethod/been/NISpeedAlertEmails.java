/*
 * Plain holder for one speed-alert e-mail recipient with three string fields: an alias, the
 * address and an enable flag. Each getter and setter stores or returns its field unchanged.
 */
package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been;

public class NISpeedAlertEmails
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
