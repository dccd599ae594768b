/*
 * An agenda entry for a request between two users: who sent it and who receives it, its type,
 * creation time and life time, the response state, descriptions on both sides, and an attached
 * navigation POI. It holds only plain fields with getters and setters, added to what NIAgendaInfo
 * holds.
 */
package com.qualatra.vw.business.common.agendalist.bean;

import com.qualatra.vw.business.base.vo.NINaviPoi;

import java.util.Date;

public class NIMmfAgenda extends NIAgendaInfo
{

	private String mmfId;

	private String type;

	private String requestUserId;

	private String requestUserName;

	private String receiveUserId;

	private String receiveUserName;

	/**
	 * getCreateTime returns this same Date object, so changing the returned date changes this
	 * entry.
	 */
	private Date createTime;

	/**
	 * A plain long with no unit given here; 0 until set.
	 */
	private long lifeTime;

	private String responseState;

	private String requestDesc;

	private String responseDesc;
	
	/**
	 * The POI carried with the entry; null until setPoi is called.
	 */
	private NINaviPoi poi;

	public String getMmfId()
	{
		return mmfId;
	}

	public void setMmfId( String mmfId )
	{
		this.mmfId = mmfId;
	}

	public String getType()
	{
		return type;
	}

	public void setType( String type )
	{
		this.type = type;
	}

	public String getRequestUserId()
	{
		return requestUserId;
	}

	public void setRequestUserId( String requestUserId )
	{
		this.requestUserId = requestUserId;
	}

	public String getRequestUserName()
	{
		return requestUserName;
	}

	public void setRequestUserName( String requestUserName )
	{
		this.requestUserName = requestUserName;
	}

	public String getReceiveUserId()
	{
		return receiveUserId;
	}

	public void setReceiveUserId( String receiveUserId )
	{
		this.receiveUserId = receiveUserId;
	}

	public Date getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime( Date createTime )
	{
		this.createTime = createTime;
	}

	public String getReceiveUserName()
	{
		return receiveUserName;
	}

	public void setReceiveUserName( String receiveUserName )
	{
		this.receiveUserName = receiveUserName;
	}

	public long getLifeTime()
	{
		return lifeTime;
	}

	public void setLifeTime( long lifeTime )
	{
		this.lifeTime = lifeTime;
	}


	public String getResponseState()
	{
		return responseState;
	}

	public void setResponseState( String responseState )
	{
		this.responseState = responseState;
	}

	public String getRequestDesc()
	{
		return requestDesc;
	}

	public void setRequestDesc( String requestDesc )
	{
		this.requestDesc = requestDesc;
	}

	public NINaviPoi getPoi()
	{
		return poi;
	}

	public void setPoi( NINaviPoi poi )
	{
		this.poi = poi;
	}

	public String getResponseDesc()
	{
		return responseDesc;
	}

	public void setResponseDesc( String responseDesc )
	{
		this.responseDesc = responseDesc;
	}

}
