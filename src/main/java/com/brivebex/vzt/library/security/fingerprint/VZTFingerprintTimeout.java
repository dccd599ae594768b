/*
 * Lock timeout options in milliseconds; for example, 5*60*1000 gives 300000. IMMEDIATELY makes
 * lockTimeReached return true without reading the value.
 */
package com.brivebex.vzt.library.security.fingerprint;

public enum VZTFingerprintTimeout {

    IMMEDIATELY(0),
    AFTER_FIVE_MINUTES(5*60*1000),
    AFTER_TEN_MINUTES(10*60*1000),
    AFTER_FIFTEEN_MINUTES(15*60*1000);

    private long timeoutInMillis;

    private VZTFingerprintTimeout(long timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
    }

    public long getTimeoutInMillis() {
        return timeoutInMillis;
    }

}
