package de.tellero.carnet.oldapp.legal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemCopyright;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemLicense;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemVersion;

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
import static org.junit.Assert.assertTrue;

/** The legacy main screen's drawer: the copyright text, the licences and the app version. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldLegalTest {
    /**
     * Backend for one test, started in open and stopped in stopBackend.
     */
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void open() throws Exception {
        backend = LocalBackend.start(0);
        // OldSession.open, not openSignedIn: these drawer entries need no account.
        screen = OldSession.open();
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        // The fixed host is static, so it is reset to null to keep it out of the next test.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Returns the first direct child of the drawer's menu container of the given class, or fails
     * with an AssertionError naming it.
     */
    private View item(Class<?> type) {
        ViewGroup menu = screen.get().findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (type.isInstance(menu.getChildAt(i))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void drawerShowsTheVersionAndOpensTheCopyright() throws Exception {
        String version = ((TextView) item(MenuItemVersion.class).findViewById(R.id.labelTV)).getText().toString();
        // endsWith allows any prefix before the version name; the label itself is the assertion
        // message.
        assertTrue(version, version.endsWith(de.tellero.carnet.app.BuildConfig.VERSION_NAME));

        item(MenuItemCopyright.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.tvLegalInfo) != null);

        assertEquals(screen.get().getString(R.string.Copyright_Text),
                ((TextView) screen.get().findViewById(R.id.tvLegalInfo)).getText().toString());
    }

    @Test
    public void licencesListTheLibrariesUsed() throws Exception {
        item(MenuItemLicense.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.tvLegalInfo) != null);

        String licences = ((TextView) screen.get().findViewById(R.id.tvLegalInfo)).getText().toString();
        // Both library names must appear in the one text, and the full text is the failure
        // message.
        assertTrue(licences, licences.contains("Apache License, Version 2.0") && licences.contains("AndroidX"));
    }
}
