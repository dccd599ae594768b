/*
 * Defines message types, each bound to a fixed, non-contiguous integer id. A static map is filled
 * from values() when the class loads to look ids back up.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum definition for the types of different messages.
 */
public enum MessageTypeEnum {
	
	MessageTypeVehicleStatus(0),
	MessageTypeNotification(1),
	MessageTypeActionError(3),
	MessageTypeActionFinished(4),
	MessageTypePushVehicleStatus(8),
	MessageTypeLppImageData(12),
	MessageTypeLogout(14),
	MessageTypePushPublicKey(15),
	MessageTypeVersionNumber(20);
	
	private final int value;
	/**
	 * Static initializers run in textual order, so this map must be declared before the block that
	 * fills it.
	 */
	private static Map<Integer,MessageTypeEnum> map = new HashMap<Integer,MessageTypeEnum>(); 
	static{ 
	 for (MessageTypeEnum mte: MessageTypeEnum.values()) { 
	map.put(mte.value, mte); 
	} 
	}
	 /**
	  * Example: valueOf(12) gives MessageTypeLppImageData, while an unlisted id such as 2 gives
	  * null.
	  */
	 public static MessageTypeEnum valueOf(int value ) { 
	return map.get(value); 
	}
	 private MessageTypeEnum(int value) { 
	this.value = value; 
	}
	
	public int getMessageTypeId() {
		return value;
	}
}
