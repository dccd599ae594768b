/*
 * Holds one log entry as four strings (sid, classname, loginfo and logdate), each with a getter
 * and setter. Values are kept exactly as set, with no checks or conversion.
 */
package com.qualatra.common.sqlite;

public class LogBean {
	private String sid;
	private String classname;
	private String loginfo;
	private String logdate;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getLoginfo() {
		return loginfo;
	}

	public void setLoginfo(String loginfo) {
		this.loginfo = loginfo;
	}

	public String getLogdate() {
		return logdate;
	}

	public void setLogdate(String logdate) {
		this.logdate = logdate;
	}
}
