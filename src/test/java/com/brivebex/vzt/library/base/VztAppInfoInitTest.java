/*
 * Starts a local back end through LocalBackend.start(0), runs VztAppInfo.init(), then reads two
 * base URLs back from NIBusinessConstant. Each must still be the back end's URL plus its fixed
 * path, "ibr" or "mosc/rest".
 */
package com.brivebex.vzt.library.base;

import static org.junit.Assert.assertEquals;

import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.vzt.VztBackend;

/** The China home's auto login runs VztAppInfo.init(): it keeps the back-end hosts a run points at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VztAppInfoInitTest {

    @Test
    public void initKeepsTheHostsSetBeforeIt() throws Exception {
        VztBackend backend = LocalBackend.start(0);
        try {
            VztAppInfo.init();
            assertEquals(backend.url() + "ibr", NIBusinessConstant.getNavinofBeBaseUrl());
            assertEquals(backend.url() + "mosc/rest", NIBusinessConstant.getFcbFriendsListBaseUrl());
        } finally {
            // The fixed URL host is set back to null in finally, so the host this run pointed at
            // is not left in place for later tests, even when an assertion fails.
            NIBusinessConstant.setFixedUrlHost(null);
            backend.stop();
        }
    }
}
