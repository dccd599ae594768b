/*
 * Checks the update prompt's version check: a VersionManager started with the installed version
 * asks the local back end for the latest version and reports whether an update is due. Each test
 * starts a fresh back end and points RetrofitManager's app base URL at it, then stops the back end
 * afterwards. The check helper makes and initialises the manager, waits for the versions request
 * to reach the back end, then runs what the main looper holds, so the answer has been handled
 * before anything is asserted.
 */
package com.brivebex.vzt.library.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivebex.vzt.library.base.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.vzt.VztBackend;

/** Update prompt: the splash screen's version check against the app back-end. */
@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        RetrofitManager.setAppBaseUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private VersionManager check(String installed) throws InterruptedException {
        VersionManager manager = new VersionManager();
        manager.init(installed);
        // Polls up to 100 times at 50 ms (about 5 s) for the back end to log the versions request;
        // if it never comes, the loop just ends and the assertions fail.
        for (int i = 0; i < 100 && !backend.requests().contains("GET /CarNet/app/getVersions"); i++) {
            Thread.sleep(50);
        }
        // Seeing the request logged does not mean the answer has been handled, so the helper gives
        // it time and then idles the main looper to run the callbacks posted there.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void offersTheNewerVersion() throws Exception {
        backend.setLatestVersion("2.0");
        final List<String> offered = new ArrayList<>();
        VersionManager manager = check("1.0");

        // The list is read straight after this call, so the update info must reach the callback
        // during checkVersionUpdate itself.
        manager.checkVersionUpdate(new VersionManager.VersionCallBack() {
            @Override
            public void onGetUpdateInfo(VersionResponse.VersionInfo info) {
                offered.add(info.getLastVersion());
            }

            @Override
            public void onCanUpdate() {
            }
        });

        assertTrue(manager.needUpdate());
        assertEquals("2.0", offered.get(0));
    }

    @Test
    public void staysQuietWhenCurrent() throws Exception {
        // With equal versions, 1.0 against 1.0, no update is due.
        backend.setLatestVersion("1.0");
        assertFalse(check("1.0").needUpdate());
    }
}
