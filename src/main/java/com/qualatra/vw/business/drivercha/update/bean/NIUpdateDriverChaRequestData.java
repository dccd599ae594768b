/*
 * Carries an NIDvc object and a list of member id strings for an update request; both references
 * are kept as passed, with no copy or check.
 */
package com.qualatra.vw.business.drivercha.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NIDvc;
import java.util.List;

public class NIUpdateDriverChaRequestData extends NIJsonBaseRequestData {
	private NIDvc dvc;
	private List<String> memberList;

	public NIDvc getDvc() {
		return dvc;
	}

	public void setDvc(NIDvc dvc) {
		this.dvc = dvc;
	}

	public List<String> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<String> memberList) {
		this.memberList = memberList;
	}
}
