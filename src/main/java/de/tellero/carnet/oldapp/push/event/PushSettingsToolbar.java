/*
 * Holds two field-less event classes, one for OK and one for cancel, whose type alone is the
 * message.
 */
package de.tellero.carnet.oldapp.push.event;

public class PushSettingsToolbar {



    public static class OkClickedEvent {

        public OkClickedEvent() {
        }


    }


    public static class CancelClickedEvent {

        public CancelClickedEvent() {
        }


    }
}
