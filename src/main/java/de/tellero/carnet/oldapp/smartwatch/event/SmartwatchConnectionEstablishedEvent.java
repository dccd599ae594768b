package de.tellero.carnet.oldapp.smartwatch.event;

/**
 * An event signalling that the connection to the smartwatch has been established.
 */
public class SmartwatchConnectionEstablishedEvent {
}
