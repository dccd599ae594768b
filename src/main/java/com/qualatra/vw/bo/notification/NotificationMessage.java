/*
 * Carries one notification-bar message between screens as a Parcelable, bundling its text fields,
 * type, originating screen, command, an optional icon and intent, a module index and a state. The
 * private Parcel constructor, reached through CREATOR, reads the fields back in exactly the order
 * writeToParcel writes them.
 */
package com.qualatra.vw.bo.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message of the notification bar: type 0, 1 or 2 (process, success, error), its text,
 * the screen that raised it and the command it belongs to. Passed between screens as a
 * Parcelable under "notificationMessageName".
 */
public class NotificationMessage implements Parcelable {
	private String messageId;
	private String messageTitle;
	private String messageText;
	private int messageType;
	private String sourceActivityName;
	private String commandId;
	private Bitmap icon;
	private Intent messageIntent;
	private int moduleIndex;
	private int state;

	public NotificationMessage() {
	}

	/**
	 * The reads here must match the writes in writeToParcel in both order and kind; adding a field
	 * to only one side shifts every value after it.
	 */
	private NotificationMessage(Parcel in) {
		messageId = in.readString();
		messageTitle = in.readString();
		messageText = in.readString();
		messageType = in.readInt();
		sourceActivityName = in.readString();
		commandId = in.readString();
		// readParcelable gives back null where null was written, so a message without an icon or
		// an intent comes back with null in those fields.
		icon = in.readParcelable(Bitmap.class.getClassLoader());
		messageIntent = in.readParcelable(Intent.class.getClassLoader());
		moduleIndex = in.readInt();
		state = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(messageId);
		dest.writeString(messageTitle);
		dest.writeString(messageText);
		dest.writeInt(messageType);
		dest.writeString(sourceActivityName);
		dest.writeString(commandId);
		// The bitmap is written with its pixel data, so a large icon makes the parcel carrying
		// this message correspondingly large.
		dest.writeParcelable(icon, flags);
		dest.writeParcelable(messageIntent, flags);
		dest.writeInt(moduleIndex);
		dest.writeInt(state);
	}

	@Override
	public int describeContents() {
		// 0 declares that the contents hold no file descriptors.
		return 0;
	}

	/**
	 * The platform finds this public static field by the name CREATOR when it rebuilds a message;
	 * newArray creates typed arrays of messages.
	 */
	public static final Parcelable.Creator<NotificationMessage> CREATOR = new Parcelable.Creator<NotificationMessage>() {
		public NotificationMessage createFromParcel(Parcel in) {
			return new NotificationMessage(in);
		}

		public NotificationMessage[] newArray(int size) {
			return new NotificationMessage[size];
		}
	};

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getSourceActivityName() {
		return sourceActivityName;
	}

	public void setSourceActivityName(String sourceActivityName) {
		this.sourceActivityName = sourceActivityName;
	}

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public Intent getMessageIntent() {
		return messageIntent;
	}

	public void setMessageIntent(Intent messageIntent) {
		this.messageIntent = messageIntent;
	}

	public int getModuleIndex() {
		return moduleIndex;
	}

	public void setModuleIndex(int moduleIndex) {
		this.moduleIndex = moduleIndex;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
