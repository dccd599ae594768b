/*
 * Event payloads posted on the event bus for pull-to-refresh: a timer event carrying a seconds
 * count, and a level event carrying the RefreshLevel that PullToRefreshManager.onEvent switches
 * on.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.event;

import de.tellero.carnet.app.main.menu.pulltorefresh.ui.PullToRefreshContainerView;

public class PullToRefreshEvents {

    public static class RefreshTimerEvent {
        private final int seconds;

        public RefreshTimerEvent(int seconds) {
            this.seconds = seconds;
        }

        public int getSeconds() {
            return seconds;
        }
    }

    public static class RefreshLevelEvent {
        private final PullToRefreshContainerView.RefreshLevel refreshLevel;

        /**
         * A null level would make the manager's switch throw a NullPointerException.
         */
        public RefreshLevelEvent(PullToRefreshContainerView.RefreshLevel refreshLevel) {
            this.refreshLevel = refreshLevel;
        }

        public PullToRefreshContainerView.RefreshLevel getRefreshLevel() {
            return refreshLevel;
        }
    }

}
