// Stands in for mockhttp's me.wcy.mockhttp.MockHttp (not served by any registry), a debug tool. A
// plain stand-in: it keeps the started state and options; it holds no mock answers and serves none,
// so requests reach their real server.
package me.wcy.mockhttp;

import android.content.Context;
import android.util.Log;

public class MockHttp {
    public static final Companion Companion = new Companion();
    private static final MockHttp INSTANCE = new MockHttp();

    private MockHttpOptions options = new MockHttpOptions.Builder().build();
    private boolean started;

    public static final class Companion {
        private Companion() {
        }

        public MockHttp get() {
            return INSTANCE;
        }
    }

    public void setMockHttpOptions(MockHttpOptions options) {
        this.options = options;
    }

    MockHttpOptions getMockHttpOptions() {
        return options;
    }

    public synchronized void start(Context context) {
        started = true;
        log("mock service started at " + getMockAddress());
    }

    public synchronized void stop() {
        started = false;
        log("mock service stopped");
    }

    public synchronized boolean hasStart() {
        return started;
    }

    /** Where the service listens, on this device. */
    public String getMockAddress() {
        return "127.0.0.1:" + options.mockServerPort;
    }

    private void log(String message) {
        if (options.logEnable) {
            Log.println(options.logLevel, options.logTag, message);
        }
    }
}
