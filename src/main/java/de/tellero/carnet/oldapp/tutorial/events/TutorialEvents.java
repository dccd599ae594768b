/*
 * Holds the tutorial's event types as static nested classes inside a holder that cannot be
 * instantiated, since its only constructor is private. The first four carry no data, so only their
 * class tells them apart; ShowHiddenFunctionEvent carries a HiddenFunction and a boolean, both
 * fixed at construction.
 */
package de.tellero.carnet.oldapp.tutorial.events;

import de.tellero.carnet.oldapp.tutorial.HiddenFunction;

public class TutorialEvents {
    private TutorialEvents() {
    }

    public static class ShowEvent {
    }


    public static class ResetEvent {
    }

    public static class HiddenFunctionGarageEvent {
    }

    public static class HiddenFunctionClimateEvent {
    }

    public static class ShowHiddenFunctionEvent {

        private final HiddenFunction hiddenFunction;
        private final boolean isExtraMarginSupported;

        public ShowHiddenFunctionEvent(HiddenFunction hiddenFunction,
                                       boolean isExtraMarginSupported) {
            this.hiddenFunction = hiddenFunction;
            this.isExtraMarginSupported = isExtraMarginSupported;
        }

        public HiddenFunction getHiddenFunction() {
            return hiddenFunction;
        }

        public boolean isExtraMarginSupported() {
            return isExtraMarginSupported;
        }


    }


}
