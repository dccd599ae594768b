/*
 * Holds an identifier and creation time for a create reply; its fields match
 * NICreateMMFResponseData in name and type and stay null until set.
 */
package com.qualatra.vw.business.mmf.createmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.Date;

public class NICreateMMHResponseData extends NIJsonBaseResponseData
{
	private String mmfId;
	
	private Date createTime;

	public String getMmfId()
	{
		return mmfId;
	}

	public void setMmfId(String mmfId)
	{
		this.mmfId = mmfId;
	}

	public Date getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(Date createTime)
	{
		this.createTime = createTime;
	}

	
}
