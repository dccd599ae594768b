/*
 * One page of forwarded inbox entries plus the reply's total count.
 */
package com.qualatra.vw.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIInboxListResponseData extends NIJsonBaseResponseData
{
	/**
	 * Stays null unless the reply has a forwardList key; then it is a new list, possibly empty.
	 */
	private List<NIForwardInfo> forwardList;
	private int total;
	
	public NIInboxListResponseData()
	{
	}
	
	public List<NIForwardInfo> getForwardList()
	{
		return forwardList;
	}
	
	public void setForwardList( List<NIForwardInfo> forwardList )
	{
		this.forwardList = forwardList;
	}
	
	public int getTotal()
	{
		return total;
	}
	
	public void setTotal( int total )
	{
		this.total = total;
	}
	
}
