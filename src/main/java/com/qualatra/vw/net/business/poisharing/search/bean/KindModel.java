/*
 * Plain holder for a kind as four strings: name, code, pname and sname. Each is set on its own, so
 * any may be null while the others are filled.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

public class KindModel {
	private String name;
	private String code;
	private String pname;
	private String sname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}
}
