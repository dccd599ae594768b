/*
 * Groups three event types with no fields as nested classes; subscribers can tell them apart only
 * by class.
 */
package de.tellero.carnet.oldapp.electric.timer.events;

public class TimerProfileToolbar {

  public static class LocationProfileProgressEvent {
    public LocationProfileProgressEvent() {

    }
  }

  public static class PerformSynchronizeEvent {
    public PerformSynchronizeEvent() {
    }
  }

  public static class CancelSynchronizeEvent {
    public CancelSynchronizeEvent() {
    }
  }
}
