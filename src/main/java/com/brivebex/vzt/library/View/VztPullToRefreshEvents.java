/*
 * Refresh levels plus the two event types carried on the event bus: countdown ticks toward the
 * second level, and the level chosen when the user releases a pull.
 */
package com.brivebex.vzt.library.View;

public class VztPullToRefreshEvents {
    public enum RefreshLevel {
        NONE,
        LEVEL_1,
        LEVEL_2
    }

    /**
     * Remaining seconds of the second-level countdown; zero means the second level is granted.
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
        private final RefreshLevel refreshLevel;

        public RefreshLevelEvent(RefreshLevel refreshLevel) {
            this.refreshLevel = refreshLevel;
        }

        public RefreshLevel getRefreshLevel() {
            return refreshLevel;
        }
    }
}
