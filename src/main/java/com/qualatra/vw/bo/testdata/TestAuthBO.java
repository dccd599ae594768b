/*
 * Plain holder of three public string fields for test authentication data.
 */
package com.qualatra.vw.bo.testdata;

public class TestAuthBO {
	public String tcuid;
	public String vin;
	public String accountNumber;

}
