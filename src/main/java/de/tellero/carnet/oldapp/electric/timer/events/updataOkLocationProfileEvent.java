/*
 * Event with no fields; its class alone is the message.
 */
package de.tellero.carnet.oldapp.electric.timer.events;

public class updataOkLocationProfileEvent {

  public updataOkLocationProfileEvent() {

  }
}
