/*
 * Drives phone binding from the legacy main screen of a user that SignedIn signs in. Each test
 * opens public charging from the navigation menu and agrees to both terms. On the SMS screen it
 * enters a number and reads the code the server sent. It enters a wrong code, checks the error
 * dialog and that nothing was bound, then enters the right code. The wrong code is the sent code
 * plus one, modulo 1000000, padded to six digits; for example, 123456 becomes 123457 and 999999
 * becomes 000000.
 */
package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemPublicCharging;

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
 * Phone binding, as a signed-in user reaches it: the menu's public charging asks for the terms, then, the phone not being
 * bound, for the number and the code the SMS brought; a wrong code is told, the right one binds the number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SMSAuthenticationActivityTest {
    /**
     * Each test binds its own number; the second checks that only the verified one is taken.
     */
    private static final String PHONE = "13800000001";
    private static final String OTHER_PHONE = "13800000002";
    private VztBackend backend;
    private ActivityController<CnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        // The server is taken before the signed-in screen is created.
        backend = SignedIn.backend();
        screen = SignedIn.signInController();
    }

    @After
    public void stopBackend() {
        SignedIn.close(screen);
        backend.stop();
        // Resets NIBusinessConstant's fixed URL host after each test.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void aWrongCodeIsToldAndTheRightOneBindsThePhone() throws Exception {
        CnMainActivity_ main = screen.get();
        // The charging entry is not there at once; the wait polls until the menu holds it, and it
        // is then looked up again to be tapped.
        LegacyRun.waitFor(() -> LegacyRun.find(main.findViewById(R.id.navigationView), MenuItemPublicCharging.class) != null);
        LegacyRun.find(main.findViewById(R.id.navigationView), MenuItemPublicCharging.class)
                .findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegalProvisionsActivity terms = Robolectric.buildActivity(LegalProvisionsActivity.class,
                SignedIn.nextStarted(LegalProvisionsActivity.class)).setup().get();
        // performClick toggles each box, so both are ticked only because they start unticked.
        terms.findViewById(R.id.cb_select_all).performClick();
        terms.findViewById(R.id.cb_select_all_1).performClick();
        terms.findViewById(R.id.btn_next).performClick();
        SMSAuthenticationActivity sms = Robolectric.buildActivity(SMSAuthenticationActivity.class,
                SignedIn.nextStarted(SMSAuthenticationActivity.class)).setup().get();

        ((EditText) sms.findViewById(R.id.edt_phone)).setText(PHONE);
        Finger.tap(sms.findViewById(R.id.tv_send));
        // The server records the code per number; polling it shows the send request has arrived.
        SignedIn.waitFor(() -> backend.phones().sentCode(PHONE) != null);
        // The code is read from the server; the next line builds a wrong one from it.
        String code = backend.phones().sentCode(PHONE);
        ((EditText) sms.findViewById(R.id.edt_verification_code)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        Finger.tap(sms.findViewById(R.id.tv_next));
        String wrong = sms.getString(R.string.MSG_Long_VerificationCodeError);
        // Waits for a showing dialog that holds the verification error text, since an earlier
        // dialog may still be the latest.
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && HomeScreen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wrong) != null);

        Dialog told = ShadowDialog.getLatestDialog();
        assertNotNull(HomeScreen.withText(told.getWindow().getDecorView(), wrong));
        String userId = BaseUserInfo.getDefault().getUserId();
        // The wrong code bound nothing on the server, and the screen stays open for another try.
        assertNull(backend.phones().phone(userId));
        assertFalse(sms.isFinishing());

        // The error dialog is closed before the right code is entered.
        told.findViewById(R.id.btn_dialog_close).performClick();
        ((EditText) sms.findViewById(R.id.edt_verification_code)).setText(code);
        Finger.tap(sms.findViewById(R.id.tv_next));
        // The SMS screen finishes after a successful binding.
        SignedIn.waitFor(sms::isFinishing);

        assertEquals(PHONE, backend.phones().phone(userId));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void onlyTheVerifiedNumberBecomesTheUsersMobile() throws Exception {
        CnMainActivity_ main = screen.get();
        LegacyRun.waitFor(() -> LegacyRun.find(main.findViewById(R.id.navigationView), MenuItemPublicCharging.class) != null);
        LegacyRun.find(main.findViewById(R.id.navigationView), MenuItemPublicCharging.class)
                .findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegalProvisionsActivity terms = Robolectric.buildActivity(LegalProvisionsActivity.class,
                SignedIn.nextStarted(LegalProvisionsActivity.class)).setup().get();
        terms.findViewById(R.id.cb_select_all).performClick();
        terms.findViewById(R.id.cb_select_all_1).performClick();
        terms.findViewById(R.id.btn_next).performClick();
        SMSAuthenticationActivity sms = Robolectric.buildActivity(SMSAuthenticationActivity.class,
                SignedIn.nextStarted(SMSAuthenticationActivity.class)).setup().get();
        // Records both client-side copies of the phone number before the attempt.
        String before = AppUserManager.getInstance().getLoginUserData().getPhone();
        String mobileBefore = BaseUserInfo.getDefault().getMobile();

        ((EditText) sms.findViewById(R.id.edt_phone)).setText(OTHER_PHONE);
        Finger.tap(sms.findViewById(R.id.tv_send));
        SignedIn.waitFor(() -> backend.phones().sentCode(OTHER_PHONE) != null);
        String code = backend.phones().sentCode(OTHER_PHONE);
        ((EditText) sms.findViewById(R.id.edt_verification_code)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        Finger.tap(sms.findViewById(R.id.tv_next));
        String wrong = sms.getString(R.string.MSG_Long_VerificationCodeError);
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && HomeScreen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wrong) != null);

        // A wrong code changes neither the server's binding nor either client-side copy.
        assertNull(backend.phones().phone(BaseUserInfo.getDefault().getUserId()));
        assertEquals(before, AppUserManager.getInstance().getLoginUserData().getPhone());
        assertEquals(mobileBefore, BaseUserInfo.getDefault().getMobile());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_close).performClick();
        ((EditText) sms.findViewById(R.id.edt_verification_code)).setText(code);
        Finger.tap(sms.findViewById(R.id.tv_next));
        SignedIn.waitFor(sms::isFinishing);
        // The right code updates both client-side copies to the new number.
        assertEquals(OTHER_PHONE, AppUserManager.getInstance().getLoginUserData().getPhone());
        assertEquals(OTHER_PHONE, BaseUserInfo.getDefault().getMobile());
    }
}
