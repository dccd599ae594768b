package com.qualatra.vw.business.rating.getrate.bean;

import java.util.Date;

/**
 * One friend's rating: the user id, the grade and the time of rating.
 */
public class NIFriendRate {
	private String userId;
	/**
	 * Text here, while NIAddRateRequestData sends the grade as an int.
	 */
	private String grade;
	private Date rateTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public Date getRateTime() {
		return rateTime;
	}

	public void setRateTime(Date rateTime) {
		this.rateTime = rateTime;
	}
}
