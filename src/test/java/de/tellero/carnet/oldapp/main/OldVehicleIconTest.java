/*
 * Starts a local back end, opens the legacy main screen signed in, and checks which drawable the
 * toolbar's vehicle icon was created from. Each test waits until the icon shows before it
 * compares. Teardown closes the screen, stops the back end and clears the fixed URL host, so no
 * screen, server or host carries over into the next test.
 */
package de.tellero.carnet.oldapp.main;

import android.view.View;
import android.widget.ImageView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The legacy main screen's toolbar shows the signed-in car's icon, picked by the model and unit the gateway lists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldVehicleIconTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        // The host is set through a static call, so it is cleared here to keep one test's setting
        // out of the next.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Returns 0 while the view is missing, hidden or has no drawable, and otherwise the resource
     * id the drawable was built from. The 0 lets the wait below treat the icon as "not shown yet".
     */
    private int icon() {
        ImageView icon = screen.get().findViewById(R.id.toolbarVehicleIcon);
        return icon == null || icon.getVisibility() != View.VISIBLE || icon.getDrawable() == null
                ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedInToolbarShowsThePluginGolfsIcon() throws Exception {
        screen = OldSession.openSignedIn();
        LegacyRun.waitFor(() -> icon() != 0);

        assertEquals(R.drawable.car_info_golf_phev_1, icon());
    }
}
