/*
 * Response to a reverse-address request on top of NIXmlBaseResponse: a list of NIResultObj from
 * the search-address package plus status, total and inputacc integers. It has the same fields as
 * NISearchAddressResponse, so both carry results in the same NIResultObj shape.
 */
package com.qualatra.vw.business.fal.reverseaddress.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.business.fal.searchaddress.bean.NIResultObj;
import java.util.List;

public class NIReverseAddressResponse extends NIXmlBaseResponse {
	private List<NIResultObj> objList;
	private int status;
	/**
	 * total is kept apart from objList and defaults to 0; it is not derived from the list size.
	 */
	private int total;
	private int inputacc;

	public List<NIResultObj> getObjList() {
		return objList;
	}

	public void setObjList(List<NIResultObj> objList) {
		this.objList = objList;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getInputacc() {
		return inputacc;
	}

	public void setInputacc(int inputacc) {
		this.inputacc = inputacc;
	}
}
