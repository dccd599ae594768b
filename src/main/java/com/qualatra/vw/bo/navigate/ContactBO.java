/*
 * Holds one contact's display name, id, sort key, head icon and its address, email and phone
 * lists, which callers fill through setters and public fields; all three lists start empty rather
 * than null and each holds ContactAddress entries.
 */
package com.qualatra.vw.bo.navigate;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ContactBO
{
	private String 					disPlayName;
	private String					contactId;
	private String					sortKeyPrimary;
	public Bitmap					headIcon;

	public boolean					hasAdddress		= false;
	public boolean					alreadyLoaded	= false;
	public String					webSite;

	public boolean					isOnDisplay		= false;
	/**
	 * Addresses, emails and phone numbers all share the ContactAddress element type.
	 */
	public ArrayList<ContactAddress>		addrArray		= new ArrayList<ContactAddress>();
	public ArrayList<ContactAddress>		emailArray		= new ArrayList<ContactAddress>();
	public ArrayList<ContactAddress>	phoneNumberArray	= new ArrayList<ContactAddress>();

	public void setContactId( String id )
	{
		contactId = id;
	}

	public String getContactId()
	{
		return contactId;
	}

	public String getDisPlayName()
	{
		return disPlayName;
	}

	public void setDisPlayName( String displayName )
	{
		this.disPlayName = displayName;
	}

	public String getSortKeyPrimary()
	{
		return sortKeyPrimary;
	}

	public void setSortKeyPrimary( String sortKeyPrimary )
	{
		this.sortKeyPrimary = sortKeyPrimary;
	}
}
