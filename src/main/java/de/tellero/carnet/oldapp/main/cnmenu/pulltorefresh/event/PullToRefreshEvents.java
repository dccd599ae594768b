/*
 * Groups two small immutable event payloads for the pull-to-refresh feature: one carries a
 * countdown in seconds, the other a refresh level.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.event;

import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;

public class PullToRefreshEvents {

	/**
	 * The value is stored as given with no range check, so zero or negative counts pass through
	 * unchanged.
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
