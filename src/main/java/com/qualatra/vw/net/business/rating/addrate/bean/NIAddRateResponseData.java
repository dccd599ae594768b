/*
 * Holds the rating summary from the server's reply: rateArg plus the five ints rate1Sum through
 * rate5Sum, each with a plain getter and setter. NIAddRateProtocolHandler sets only the fields
 * whose keys appear in the reply, so any field left unset keeps the int default of 0.
 */
package com.qualatra.vw.net.business.rating.addrate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIAddRateResponseData extends NIJsonBaseResponseData
{
	private int rateArg;
	private int rate1Sum;
	private int rate2Sum;
	private int rate3Sum;
	private int rate4Sum;
	private int rate5Sum;
	
	public int getRateArg()
	{
		return rateArg;
	}
	public void setRateArg(int rateArg) 
	{
		this.rateArg = rateArg;
	}
	public int getRate1Sum()
	{
		return rate1Sum;
	}
	public void setRate1Sum(int rate1Sum) 
	{
		this.rate1Sum = rate1Sum;
	}
	public int getRate2Sum() 
	{
		return rate2Sum;
	}
	public void setRate2Sum(int rate2Sum)
	{
		this.rate2Sum = rate2Sum;
	}
	public int getRate3Sum() 
	{
		return rate3Sum;
	}
	public void setRate3Sum(int rate3Sum)
	{
		this.rate3Sum = rate3Sum;
	}
	public int getRate4Sum() 
	{
		return rate4Sum;
	}
	public void setRate4Sum(int rate4Sum) 
	{
		this.rate4Sum = rate4Sum;
	}
	public int getRate5Sum() 
	{
		return rate5Sum;
	}
	public void setRate5Sum(int rate5Sum)
	{
		this.rate5Sum = rate5Sum;
	}
}
