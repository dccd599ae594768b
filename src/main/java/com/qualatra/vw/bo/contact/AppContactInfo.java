package com.qualatra.vw.bo.contact;

import android.graphics.Bitmap;

/**
 * A phone contact read from the device: name parts, number and the sort keys of the contact list.
 */
public class AppContactInfo {

    private String contactId;
    private String displayName;
    private String firstName;
    private String lastName;
    private String fristLetter;
    private String phoneNumber;
    private String sortKeyPrimary;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFristLetter() {
        return fristLetter;
    }

    public void setFristLetter(String fristLetter) {
        this.fristLetter = fristLetter;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSortKeyPrimary() {
        return sortKeyPrimary;
    }

    public void setSortKeyPrimary(String sortKeyPrimary) {
        this.sortKeyPrimary = sortKeyPrimary;
    }

	/** The contact's photo once loaded (see isLoad), or null. */
	private Bitmap headerIcon;
	private boolean checked;
	private boolean load;

	public Bitmap getHeaderIcon() {
		return headerIcon;
	}

	public void setHeaderIcon(Bitmap headerIcon) {
		this.headerIcon = headerIcon;
	}

	/** Whether the user picked this contact to invite. */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** Whether loading the photo has been started. */
	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}
}
