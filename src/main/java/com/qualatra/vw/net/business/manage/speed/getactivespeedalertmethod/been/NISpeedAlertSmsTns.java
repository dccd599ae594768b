/*
 * Plain holder for one speed-alert SMS recipient. It has the same three string fields as the
 * e-mail holder: alias, number and enable flag, each passed through unchanged.
 */
package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been;

public class NISpeedAlertSmsTns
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
