// Stands in for mockhttp's me.wcy.mockhttp.MockHttpOptions (not served by any registry): the
// settings of the debug mock service.
package me.wcy.mockhttp;

public class MockHttpOptions {
    final int mockServerPort;
    final long mockSleepTime;
    final boolean logEnable;
    final String logTag;
    final int logLevel;

    private MockHttpOptions(Builder builder) {
        this.mockServerPort = builder.mockServerPort;
        this.mockSleepTime = builder.mockSleepTime;
        this.logEnable = builder.logEnable;
        this.logTag = builder.logTag;
        this.logLevel = builder.logLevel;
    }

    public static class Builder {
        private int mockServerPort = 5000;
        private long mockSleepTime;
        private boolean logEnable;
        private String logTag = "MockHttp";
        private int logLevel = android.util.Log.DEBUG;

        public Builder setMockServerPort(int port) {
            this.mockServerPort = port;
            return this;
        }

        public Builder setMockSleepTime(long millis) {
            this.mockSleepTime = millis;
            return this;
        }

        public Builder setLogEnable(boolean enable) {
            this.logEnable = enable;
            return this;
        }

        public Builder setLogTag(String tag) {
            this.logTag = tag;
            return this;
        }

        public Builder setLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public MockHttpOptions build() {
            return new MockHttpOptions(this);
        }
    }
}
