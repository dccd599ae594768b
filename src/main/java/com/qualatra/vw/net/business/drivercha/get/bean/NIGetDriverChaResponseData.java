/*
 * Result payload for the get call, holding one NIDvc plus lists of NIMember and NIRace entries.
 */
package com.qualatra.vw.net.business.drivercha.get.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NIDvc;

import java.util.List;

public class NIGetDriverChaResponseData extends NIJsonBaseResponseData {
	private NIDvc dvc;
	/**
	 * The setters store the lists as given, and each field stays null until its setter is called,
	 * so readers must check for null.
	 */
	private List<NIMember> memberList;
	private List<NIRace> raceList;

	public NIDvc getDvc() {
		return dvc;
	}

	public void setDvc(NIDvc dvc) {
		this.dvc = dvc;
	}

	public List<NIMember> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<NIMember> memberList) {
		this.memberList = memberList;
	}

	public List<NIRace> getRaceList() {
		return raceList;
	}

	public void setRaceList(List<NIRace> raceList) {
		this.raceList = raceList;
	}

}
