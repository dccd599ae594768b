/*
 * Immutable event payloads for the pull-to-refresh flow: a countdown in seconds and a requested
 * refresh level, the latter consumed by PullToRefreshManager.onEvent.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.event;

import de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView.RefreshLevel;

public class PullToRefreshEvents {
    /**
     * Seconds are stored as given; no range check is made.
     */
    public static class RefreshTimerEvent {
        private final int seconds;

        public RefreshTimerEvent(int seconds) {
            this.seconds = seconds;
        }

        public int getSeconds() {
            return seconds;
        }
    }

    /**
     * Only LEVEL_1 and LEVEL_2 start a refresh in PullToRefreshManager; other levels are just
     * stored there.
     */
    public static class RefreshLevelEvent {
        private final RefreshLevel refreshLevel;

        public RefreshLevelEvent(RefreshLevel refreshLevel) {
            this.refreshLevel = refreshLevel;
        }

        public RefreshLevel getRefreshLevel() {
            return refreshLevel;
        }
    }
}
