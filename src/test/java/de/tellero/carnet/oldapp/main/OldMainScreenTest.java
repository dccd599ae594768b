package de.tellero.carnet.oldapp.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.ModApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The legacy platform's main screen, as the app opens it for a legacy user (login type 2). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldMainScreenTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() {
        screen.pause().stop().destroy();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
        ModApp.LoginType = 0;
    }

    @Test
    public void legacyUserSeesMapDrawerAndLegacyLogin() {
        ModApp.LoginType = 2;
        screen = Robolectric.buildActivity(OldCnMainActivity_.class).setup();
        OldCnMainActivity_ main = screen.get();

        assertNotNull("map", main.findViewById(R.id.mapFragment));
        assertNotNull("drawer menu", main.findViewById(R.id.menuItemContainer));
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(main.findViewById(R.id.navigationView)));
        View userId = main.findViewById(R.id.old_login_username_edittext);
        assertEquals(View.VISIBLE, userId.getVisibility());
        assertNotNull("PIN field", main.findViewById(R.id.old_login_password_edittext));
    }
}
