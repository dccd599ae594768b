/*
 * Checks the debug log screen that lists recorded back-end calls. Each test first makes calls,
 * either by launching the app signed in or through the order API. It then opens the screen from
 * the home's drawer and reads its RecyclerView. LogRepository holds the entries, read by type and
 * page. The screen labels them from charge_net_type, where index 3 is the CHARGE type's. It
 * filters them by a dialog of those labels, shares a checked entry as a file, and appends the next
 * page at the list's end. setUp saves the two base URLs LocalBackend.start changes, and tearDown
 * restores them after closing the screens and clearing the login.
 */
package com.brivebex.vzt.library.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.userManages.AppUserManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;
import standin.vzt.VztBackend;

/**
 * Charge log: the charging back-end's calls the app makes are listed on the log screen of the home's debug menu, filtered by
 * type, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeLogActivityTest {
    /**
     * The exact request line the back-end records for the charging-status check, matched whole
     * against its request list.
     */
    private static final String CHECK_STATUS = "POST /v1/charging/operator/external/startcharging/checkstatus";
    private VztBackend backend;
    private String httpBase;
    private String appBase;
    /**
     * Kept in fields so tearDown can close the launched screens even when an assertion fails
     * first.
     */
    private ActivityController<SplashScreenNewActivity_> splash;
    private ActivityController<HomeMainActivity> next;

    @Before
    public void setUp() throws Exception {
        // the services' base URLs LocalBackend.start changes, put back after
        httpBase = HttpCommonInfo.getBaseUrl();
        appBase = RetrofitManager.getAppBaseUrl();
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        SignedIn.close(next);
        SignedIn.close(splash);
        // Login flag and accounts are cleared so the next test starts signed out.
        AppUserManager.getInstance().setLogin(false);
        AppUserManager.getInstance().setAccountList(null);
        HttpCommonInfo.setBaseUrl(httpBase);
        RetrofitManager.setAppBaseUrl(appBase);
        backend.stop();
    }

    @Test
    public void theChargingStatusCheckShowsOnTheLogScreen() throws Exception {
        // Signs in once so that the next launch opens the home already signed in.
        HomeScreen.signIn(backend, 39.9087, 116.3975);
        HomeScreen.close();
        // the next start opens the home signed in, which checks the charging order at start
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent starts the splash as the launcher would.
        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        next = Robolectric.buildActivity(HomeMainActivity.class, HomeScreen.started(splash.get(), HomeMainActivity.class)).setup();
        HomeMainActivity home = next.get();
        // A CHARGE entry on the first page shows that the status check made at start has been
        // logged.
        MainLoop.waitFor(() -> !LogRepository.getInstance().getLogs(Type.CHARGE.name(), 0).isEmpty());
        Thread.sleep(1100); // the home screen takes one tap a second

        ChargeLogActivity log = fromDrawer(home);

        assertTrue(backend.requests().contains(CHECK_STATUS));
        assertTrue(HomeScreen.shows(log.findViewById(R.id.rv), log.getResources().getStringArray(R.array.charge_net_type)[3]));
        assertTrue(LogRepository.getInstance().getLogs(Type.CHARGE.name(), 0).get(0).getMsg().contains("/startcharging/checkstatus"));
    }

    /** The log screen the home's drawer item opens. */
    private static ChargeLogActivity fromDrawer(HomeMainActivity home) throws InterruptedException {
        home.findViewById(R.id.layout_left_setting_logs).performClick();
        return Robolectric.buildActivity(ChargeLogActivity.class, HomeScreen.started(home, ChargeLogActivity.class)).setup().get();
    }

    @Test
    public void theTypePickedInTheFilterShowsOnlyItsCalls() throws Exception {
        // The calls are made before the home opens, so their entries exist when the log screen
        // first loads.
        OrderApi api = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo user = BaseUserInfo.getDefault();
        api.orderSearch("o1", user).execute(); // ORDER
        Thread.sleep(5); // each entry is keyed by its millisecond
        api.checkChargingStatus("u1", null, null, user).execute(); // CHARGE
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        ChargeLogActivity log = fromDrawer(home);
        String[] labels = log.getResources().getStringArray(R.array.charge_net_type);
        assertTrue(HomeScreen.shows(log.findViewById(R.id.rv), labels[3]));

        log.findViewById(R.id.iv_main_right).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the dialog's third item, at position 2 with id 2.
        types.performItemClick(types.getChildAt(2), 2, 2);

        // After filtering, the ORDER call's label shows and the CHARGE call's label no longer
        // does.
        assertTrue(HomeScreen.shows(log.findViewById(R.id.rv), labels[2]));
        assertFalse(HomeScreen.shows(log.findViewById(R.id.rv), labels[3]));
    }

    @Test
    public void theCheckedEntrySharedAsAFileIsHandedOnThroughTheAppsProvider() throws Exception {
        RetrofitManager.getInstance().createServiceFrom(OrderApi.class).orderSearch("o1", BaseUserInfo.getDefault()).execute();
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        ChargeLogActivity log = fromDrawer(home);
        RecyclerView list = log.findViewById(R.id.rv);
        // Waits until the first row is bound and its checkbox visible before it is ticked.
        MainLoop.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.cb_select).isShown());

        LogBean entry = ((ChargeLogAdapter) list.getAdapter()).getData().get(0);
        Finger.tap(list.getChildAt(0).findViewById(R.id.cb_select));
        // the screen's empty refresh view, at the height left, squeezes the share text below it to nothing
        log.findViewById(R.id.tv_share).performClick();

        // The app starts a chooser wrapping a send intent. Its stream must be a content URI with a
        // read grant, so the receiving app can open the file.
        Intent chooser = shadowOf(log).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", file.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = log.getContentResolver().openInputStream(file)) {
            // The shared file holds the entry as JSON; for example, an entry with id 7 must
            // contain "mId":7.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"mId\":" + entry.getId()));
        }
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() throws Exception {
        OrderApi api = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        List<String> orders = new ArrayList<>();
        // Fifteen entries against a page of ten. The earliest call must be missing from the first
        // page and appear only once the next page is appended.
        for (int i = 0; i < 15; i++) { // one page and a half
            Thread.sleep(5); // each entry is keyed by its millisecond
            // nanoTime makes each order id distinct, so a text match finds exactly its own call.
            orders.add("p" + System.nanoTime());
            api.orderSearch(orders.get(i), BaseUserInfo.getDefault()).execute();
        }
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        ChargeLogActivity log = fromDrawer(home);
        RecyclerView list = log.findViewById(R.id.rv);
        ChargeLogAdapter entries = (ChargeLogAdapter) list.getAdapter();
        MainLoop.waitFor(() -> entries.getData().size() == 10);
        assertFalse(lists(entries, orders.get(0)));

        // Scrolling to the last loaded row triggers loading the next page.
        list.scrollToPosition(entries.getItemCount() - 1); // to the end of the page
        MainLoop.waitFor(() -> lists(entries, orders.get(0)));

        assertTrue(lists(entries, orders.get(0)));
    }

    /**
     * True when the message of any loaded entry contains the text, such as an order id in the
     * logged request.
     */
    private static boolean lists(ChargeLogAdapter entries, String text) {
        for (LogBean entry : entries.getData()) {
            if (entry.getMsg().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
