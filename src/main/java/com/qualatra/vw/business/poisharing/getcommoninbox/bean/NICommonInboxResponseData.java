/*
 * Holds six required counters for the common inbox: totals and unread totals for favorites, for
 * event recommendations, and for the mmf counts. Each is a plain int with a getter and a setter
 * that stores the value as given. Nothing checks that an unread count stays at or below its total,
 * and each field reads 0 until it is set.
 */
package com.qualatra.vw.business.poisharing.getcommoninbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NICommonInboxResponseData extends NIJsonBaseResponseData
{
	// 必选
	// 收藏总数
	private int poiSum;
	
	// 必选
	// 未读收藏总数
	private int unreadPoiSum;
	
	// 必选
	// 事件推荐总数
	private int eventSum;
	
	// 必选
	// 未读事件推荐总数
	private int unreadEventSum;
	
	// 必选
	// 路书总数
	private int mmfSum;
	
	// 必选
	// 未读路书总数
	private int unreadMmfSum;
	
	public int getPoiSum()
	{
		return poiSum;
	}

	public void setPoiSum(int poiSum)
	{
		this.poiSum = poiSum;
	}
	
	public int getUnreadPoiSum()
	{
		return unreadPoiSum;
	}

	public void setUnreadPoiSum(int unreadPoiSum)
	{
		this.unreadPoiSum = unreadPoiSum;
	}
	
	public int getEventSum()
	{
		return eventSum;
	}

	public void setEventSum(int eventSum)
	{
		this.eventSum = eventSum;
	}
	
	public int getUnreadEventSum()
	{
		return unreadEventSum;
	}

	public void setUnreadEventSum(int unreadEventSum)
	{
		this.unreadEventSum = unreadEventSum;
	}
	
	public int getMmfSum()
	{
		return mmfSum;
	}

	public void setMmfSum(int mmfSum)
	{
		this.mmfSum = mmfSum;
	}
	
	public int getUnreadMmfSum()
	{
		return unreadMmfSum;
	}

	public void setUnreadMmfSum(int unreadMmfSum)
	{
		this.unreadMmfSum = unreadMmfSum;
	}
	
}
