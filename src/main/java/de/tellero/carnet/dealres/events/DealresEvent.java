/*
 * Groups the payload classes posted on EventBus for dealer requests. Success events carry the
 * dealer code, and the update-or-delete event also carries the command type and the caller's
 * Handler. Error events carry no data, so subscribers learn only that the request failed.
 */
package de.tellero.carnet.dealres.events;

import android.os.Handler;

public class DealresEvent {
    public static class VWSearchEvent {
    }
    public static class VWSearchErrorEvent {
    }

    public static class SaveVWCollectEvent {
        private String dealer_code;

        public String getDealer_code() {
            return dealer_code;
        }

        public SaveVWCollectEvent(String dealer_code) {
            this.dealer_code = dealer_code;
        }
    }
    public static class SaveVWCollectErrorEvent {
    }

    public static class UpdateOrDeleteVWCollectErrorEvent {
    }

    /**
     * Holding the Handler lets a subscriber send the completion message to the screen that started
     * the request. While this event stays sticky on the bus, it keeps that Handler referenced.
     */
    public static class UpdateOrDeleteVWCollectEvent {
        private String dealer_code;
        private String cmdType;
        private Handler mHandler;

        public String getDealer_code() {
            return dealer_code;
        }

        public String getCmdType() {
            return cmdType;
        }

        public Handler getmHandler() {
            return mHandler;
        }

        public UpdateOrDeleteVWCollectEvent(String dealer_code, String cmdType, Handler mHandler) {
            this.dealer_code = dealer_code;
            this.cmdType = cmdType;
            this.mHandler = mHandler;
        }
    }

}
