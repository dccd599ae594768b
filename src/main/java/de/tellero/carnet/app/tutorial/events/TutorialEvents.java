/*
 * Groups the event classes used for tutorial messages. Most carry no data, so only the event type
 * matters. ShowHiddenFunctionEvent carries which hint to show and whether extra margin is
 * supported.
 */
package de.tellero.carnet.app.tutorial.events;

import de.tellero.carnet.app.tutorial.HiddenFunction;

public class TutorialEvents {
    /**
     * The private constructor means this class only serves as a holder for the nested event types.
     */
    private TutorialEvents() {
    }

    public static class ShowEvent {
    }
    public static class HiddenFunctionGarageEvent {
    }
    public static class HiddenFunctionClimateEvent {
    }
    public static class ResetEvent {
    }

    public static class ShowHiddenFunctionEvent {
        private final HiddenFunction hiddenFunction;
        private final boolean isExtraMarginSupported;

        public ShowHiddenFunctionEvent(HiddenFunction hiddenFunction, boolean isExtraMarginSupported) {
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
