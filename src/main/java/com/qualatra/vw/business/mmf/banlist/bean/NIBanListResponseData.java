/*
 * Holds the ban entries parsed from a ban-list reply; the list is filled by the protocol handler
 * and is null until set.
 */
package com.qualatra.vw.business.mmf.banlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.mmf.addban.bean.NIBanInfo;

import java.util.List;

public class NIBanListResponseData extends NIJsonBaseResponseData
{
	private List<NIBanInfo> banList;

	public List<NIBanInfo> getBanList()
	{
		return banList;
	}

	public void setBanList(List<NIBanInfo> banList)
	{
		this.banList = banList;
	}

}
