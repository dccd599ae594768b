/*
 * Holds the identifier and creation time read from a create reply; both fields stay null until the
 * protocol handler sets them from the reply.
 */
package com.qualatra.vw.business.mmf.createmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.Date;

public class NICreateMMFResponseData extends NIJsonBaseResponseData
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
