package de.tellero.carnet.app.smartwatch.model;

/**
 * this interface must be implemented by all message data model classes
 */
public interface MessageData extends JsonEntity
{
    /**
     * Models that are only nested return null here. Message copies this value into its own type.
     */
    MessageTypeEnum getType();
}
