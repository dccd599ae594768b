/*
 * Drives a signed-in main screen through the public-charging menu entry, the terms screen and the
 * SMS binding to bind PHONE, then opens the mobile-number settings page, checks that it shows that
 * number and deletes it. Each screen is built from the intent the previous click started, so the
 * clicks must run in this order: a screen can only be built once an earlier click has started it.
 * The backend and the main screen set up before the test are shared by every step. After the test
 * they are closed in reverse order.
 */
package com.brivebex.vzt.library.ui.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.order.LegalProvisionsActivity;
import com.brivebex.vzt.library.order.SMSAuthenticationActivity;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemPublicCharging;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.pref.ui.SimpleListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.vzt.VztBackend;

/**
 * Settings, mobile number, as a signed-in user reaches it: the number bound through public charging (terms, SMS code)
 * is shown; deleting it unbinds it and asks for a new one by SMS.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingsMobileNumberFragmentTest {
    /**
     * The number typed into the binding screen; the settings list, the number page and the
     * backend's sent-code lookup are all compared against it.
     */
    private static final String PHONE = "13800000002";
    private VztBackend backend;
    private ActivityController<CnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        backend = SignedIn.backend();
        screen = SignedIn.signInController();
    }

    @After
    public void stopBackend() {
        // The screen is closed while the backend still answers, then the backend stops, then the
        // fixed URL host goes back to null so it does not outlive this backend.
        SignedIn.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void deletingUnbindsAndOpensSmsBinding() throws Exception {
        CnMainActivity_ main = screen.get();
        // The public-charging entry may not be in the navigation view yet, so the search repeats
        // until it appears before its click container is pressed.
        LegacyRun.waitFor(() -> LegacyRun.find(main.findViewById(R.id.navigationView), MenuItemPublicCharging.class) != null);
        LegacyRun.find(main.findViewById(R.id.navigationView), MenuItemPublicCharging.class)
                .findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // Built from the started intent, with setup() running its lifecycle here; the controller
        // is kept so the terms screen can be closed below.
        ActivityController<LegalProvisionsActivity> consent = Robolectric.buildActivity(LegalProvisionsActivity.class,
                SignedIn.nextStarted(LegalProvisionsActivity.class)).setup();
        LegalProvisionsActivity terms = consent.get();
        // Both select-all boxes are ticked before Next, which leads on to the SMS binding screen.
        terms.findViewById(R.id.cb_select_all).performClick();
        terms.findViewById(R.id.cb_select_all_1).performClick();
        terms.findViewById(R.id.btn_next).performClick();
        SMSAuthenticationActivity binding = Robolectric.buildActivity(SMSAuthenticationActivity.class,
                SignedIn.nextStarted(SMSAuthenticationActivity.class)).setup().get();
        // the terms screen closes as a device closes it: left alive, it would take the main screen's next consent
        // check for its own and send the scan-charging broadcast again, over and over
        SignedIn.close(consent);
        ((EditText) binding.findViewById(R.id.edt_phone)).setText(PHONE);
        // Send asks the backend for a code; the wait polls until the backend has recorded one for
        // PHONE, and that code is typed in as a user would from the SMS.
        binding.findViewById(R.id.tv_send).performClick();
        SignedIn.waitFor(() -> backend.phones().sentCode(PHONE) != null);
        ((EditText) binding.findViewById(R.id.edt_verification_code)).setText(backend.phones().sentCode(PHONE));
        binding.findViewById(R.id.tv_next).performClick();
        // The binding screen finishes once the code is accepted; waiting on it makes sure the
        // number is bound before settings are opened.
        SignedIn.waitFor(binding::isFinishing);

        LegacyRun.find(main.findViewById(R.id.navigationView), MenuItemSettings_.class)
                .findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // The item is looked up again on each poll because the settings content may not be
        // inflated yet, and it has to show PHONE, which proves the binding reached the list.
        SignedIn.waitFor(() -> main.findViewById(R.id.itemMobileNumber) != null
                && PHONE.equals(((SimpleListItem) main.findViewById(R.id.itemMobileNumber)).getInfoText()));
        main.findViewById(R.id.itemMobileNumber).performClick();
        SettingItemActivity number = Robolectric.buildActivity(SettingItemActivity.class,
                SignedIn.nextStarted(SettingItemActivity.class)).setup().get();
        SignedIn.waitFor(() -> number.findViewById(R.id.tv_mobile_num) != null);
        assertEquals(PHONE, ((TextView) number.findViewById(R.id.tv_mobile_num)).getText().toString());

        // A positive width shows the delete button was laid out, since it is pressed with
        // Finger.tap rather than performClick.
        assertTrue(number.findViewById(R.id.btn_delete).getWidth() > 0);
        Finger.tap(number.findViewById(R.id.btn_delete));
        // The confirmation dialog that the delete opens is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        Intent next = SignedIn.nextStarted(SMSAuthenticationActivity.class);

        // Deleting starts SMS authentication for a new number, and the backend no longer holds a
        // phone for the signed-in user's id.
        assertNotNull(next);
        assertNull(backend.phones().phone(BaseUserInfo.getDefault().getUserId()));
    }
}
