/*
 * Plain holder pairing a contact's thumbnail Uri and display name with a DestinationAddress,
 * filled through the three-argument constructor or the setters.
 */
package com.brivebex.vzt.library.bean;

import android.net.Uri;

public class ContactGeoModel {

	private Uri thumbnailUri;
	private String displayName;

	private DestinationAddress address;

	public ContactGeoModel(Uri uri, String display, DestinationAddress add){
		thumbnailUri = uri;
		displayName = display;
		address = add;
	}

	/**
	 * All three fields stay null until set.
	 */
	public ContactGeoModel() {
	}

	public Uri getThumbnailUri() {
		return thumbnailUri;
	}

	public void setThumbnailUri(Uri thumbnailUri) {
		this.thumbnailUri = thumbnailUri;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DestinationAddress getAddress() {
		return address;
	}

	public void setAddress(DestinationAddress address) {
		this.address = address;
	}

	@Override
	public String toString() {
		return "ContactGeoModel{thumbnailUri=" + thumbnailUri
				+ ", displayName='" + displayName + "', address=" + address + "}";
	}

}
