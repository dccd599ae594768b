/*
 * Carries values between pull-to-refresh components as small immutable event objects. One holds a
 * countdown in seconds, the other a RefreshLevel; each value is set once in the constructor and
 * only read afterwards.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.event;

import de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui.PullToRefreshContainerView;

/**
 * Container class for cross-component event communication inside the pull to refresh menu item.
 */
public class PullToRefreshEvents {

    /**
     * Seconds are stored as given with no range check, so zero or negative counts pass through
     * unchanged.
     */
    public static class RefreshTimerEvent 
    {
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

        public RefreshLevelEvent(PullToRefreshContainerView.RefreshLevel refreshLevel) {
            this.refreshLevel = refreshLevel;
        }

        public PullToRefreshContainerView.RefreshLevel getRefreshLevel() {
            return refreshLevel;
        }
    }
}
