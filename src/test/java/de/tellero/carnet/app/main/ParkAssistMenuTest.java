package de.tellero.carnet.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.vw.remote.ModuleTestSupportKt;
import com.vw.remote.util.PersistenceUtil;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemParkingAssistent_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

/**
 * Park assist from the drawer: the main screen shows the park-assist module, which first asks for its terms of use
 * (Material buttons, on the main screen's theme) and, once accepted, shows its dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ParkAssistMenuTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close();
        backend.stop();
    }

    @Test
    public void parkAssistFromTheMenuAsksForItsTermsThenShowsItsDashboard() throws Exception {
        CnMainActivity activity = SignedIn.mainScreen(backend);
        ModuleTestSupportKt.bindBleServices();
        LegacyRun.waitFor(() -> LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemParkingAssistent_.class) != null);
        LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemParkingAssistent_.class)
                .findViewById(R.id.menuBadgeItemClickContainer).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.materialButton_accept_termsAndConditions) != null);
        assertEquals("Welcome to remote parking", ((TextView) activity.findViewById(R.id.textView_title_termsAndConditions)).getText().toString());

        activity.findViewById(R.id.materialButton_accept_termsAndConditions).performClick();
        // the terms fade out, then store the agreement and leave the dashboard (already beneath them)
        SignedIn.waitFor(() -> activity.findViewById(R.id.materialButton_accept_termsAndConditions) == null
                && activity.findViewById(R.id.materialButtonVehicleDashboard) != null);
        assertTrue(PersistenceUtil.INSTANCE.wasTermsAndConditionsAccepted());
        assertNull(activity.findViewById(R.id.materialButton_accept_termsAndConditions));
        assertEquals("Park Assist", ((TextView) activity.findViewById(R.id.textView_title)).getText().toString());
    }
}
