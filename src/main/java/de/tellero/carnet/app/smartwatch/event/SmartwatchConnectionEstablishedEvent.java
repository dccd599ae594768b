/*
 * A marker event posted when the Wear client reports connected; it carries no data.
 */
package de.tellero.carnet.app.smartwatch.event;

public class SmartwatchConnectionEstablishedEvent {


}
