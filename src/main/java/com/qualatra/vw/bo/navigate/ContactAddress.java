/*
 * Plain holder for one postal address string and its type label.
 */
package com.qualatra.vw.bo.navigate;

public class ContactAddress {

	public ContactAddress() {
		super();
	}

	public String AddrString;
	public String AddrType;

}
