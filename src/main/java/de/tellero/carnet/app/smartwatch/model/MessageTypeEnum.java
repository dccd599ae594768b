/*
 * Message types with numeric wire ids and a reverse lookup from id to constant.
 */
package de.tellero.carnet.app.smartwatch.model;

import java.util.HashMap;
import java.util.Map;

/***
 * Message types, each with its numeric id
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
     * Declared before the static block so that the map exists when the block fills it.
     */
    private static Map<Integer, MessageTypeEnum> map = new HashMap<Integer, MessageTypeEnum>();

    static {
        for (MessageTypeEnum messageType : MessageTypeEnum.values()) {
            map.put(messageType.value, messageType);
        }
    }

    MessageTypeEnum(int value) {
        this.value = value;
    }

    /**
     * The ids are sparse, so an id such as 2 or 13 returns null.
     */
    public static MessageTypeEnum valueOf(int MessageType) {
        return map.get(MessageType);
    }

    /**
     * Message.toJson writes this id as the "type" field.
     */
    public int getMessageTypeId()
    {
        return value;
    }



}
