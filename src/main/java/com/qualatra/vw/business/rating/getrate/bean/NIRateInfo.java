/*
 * Holds the rating figures for one data item, identified by dataType and dataId, plus an optional
 * list of NIFriendRate entries.
 */
package com.qualatra.vw.business.rating.getrate.bean;

import java.util.List;

public class NIRateInfo {
	private String dataType;
    private String dataId;
    /**
     * The int fields default to 0, and NIGetRateProtocolHandler sets each one only when the reply
     * has that key, so 0 also stands for an absent value.
     */
    private int rateArg;
    private int rate1Sum;
    private int rate2Sum;
    private int rate3Sum;
    private int rate4Sum;
    private int rate5Sum;
    /**
     * This list is null until set, and parseBody leaves it null when the reply entry has no
     * friendRateList key; the setter keeps the caller's list rather than a copy.
     */
    private List<NIFriendRate> friendRateList;

    
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public int getRateArg() {
		return rateArg;
	}

	public void setRateArg(int rateArg) {
		this.rateArg = rateArg;
	}

	public int getRate1Sum() {
		return rate1Sum;
	}

	public void setRate1Sum(int rate1Sum) {
		this.rate1Sum = rate1Sum;
	}

	public int getRate2Sum() {
		return rate2Sum;
	}

	public void setRate2Sum(int rate2Sum) {
		this.rate2Sum = rate2Sum;
	}

	public int getRate3Sum() {
		return rate3Sum;
	}

	public void setRate3Sum(int rate3Sum) {
		this.rate3Sum = rate3Sum;
	}

	public int getRate4Sum() {
		return rate4Sum;
	}

	public void setRate4Sum(int rate4Sum) {
		this.rate4Sum = rate4Sum;
	}

	public int getRate5Sum() {
		return rate5Sum;
	}

	public void setRate5Sum(int rate5Sum) {
		this.rate5Sum = rate5Sum;
	}

	public List<NIFriendRate> getFriendRateList() {
		return friendRateList;
	}

	public void setFriendRateList(List<NIFriendRate> friendRateList) {
		this.friendRateList = friendRateList;
	}


	public NIRateInfo(){}
   
    
    
}
