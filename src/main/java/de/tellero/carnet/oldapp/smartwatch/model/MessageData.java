package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * Represents a generic message payload that will be sent to the wearable
 *   application.
 */
public interface MessageData extends JsonEntity {
	
	/**
	 * Returns the message type as defined in {@link MessageTypeEnum}.
	 * @return
	 */
	public MessageTypeEnum getType();
}
