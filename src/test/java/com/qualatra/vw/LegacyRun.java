package com.qualatra.vw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualatra.vw.activity.login.SplashActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import de.tellero.carnet.app.MainLoop;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Starts the legacy program's screens the way src/legacy/AndroidManifest.xml declares them (Holo theme). */
public final class LegacyRun {
    private LegacyRun() {
    }

    /**
     * Starts the back-end stand-in and points the program's own endpoint settings at it: the SOAP
     * gateway, the getjson service and the friends list.
     */
    public static VztBackend backend() throws IOException {
        VztBackend backend = new VztBackend().start();
        AppInfo.setBaseUrls(backend.url(), backend.url() + "ibr", backend.url() + "mosc/rest");
        AppInfo.init();
        // as in a new process, no search was made yet (one within a second of the last is ignored)
        try {
            java.lang.reflect.Field lastSearch = com.qualatra.vw.bo.navigate.NavigateStaticData.class.getDeclaredField("clickSearchTimeMs");
            lastSearch.setAccessible(true);
            lastSearch.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controller.get().setTheme(android.R.style.Theme_Holo_Light);
        return controller.setup().get();
    }

    /**
     * Signs the stand-in's test user in through the login splash, as the password screen starts it;
     * returns once the splash closes or opens its next screen (the terms, at a first login). The
     * gateway's car list arrives on its own; callers wait for it.
     */
    public static SplashActivity signIn() throws InterruptedException {
        AppUserManager.getInstance().setAccountList(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("appUserName", VehicleGateway.USER).putExtra("appUserPassword", VehicleGateway.PIN);
        SplashActivity splash = start(SplashActivity.class, intent);
        waitFor(() -> splash.isFinishing() || shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /**
     * Signs the test user in and opens the main menu with the login's result, as the login screens
     * hand it back; returns the menu once the car list has built it.
     */
    public static MainMenuActivity mainMenu() throws InterruptedException {
        signIn();
        waitFor(() -> AppUserManager.getInstance().getAccountList() != null);
        MainMenuActivity menu = start(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
        ShadowActivity.IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        waitFor(menu::isMainMenuEnabled);
        return menu;
    }

    /**
     * Clicks the main menu's icon with this label (on whichever page it sits) and starts the screen
     * the menu opens, as the user reaches it.
     */
    public static <T extends Activity> T openFromMenu(MainMenuActivity menu, int label, Class<T> cls)
            throws InterruptedException {
        ViewPager pages = (ViewPager) menu.findViewById(R.id.main_menu_viewpager);
        int[] icons = {R.id.main_view_imageView0, R.id.main_view_imageView1, R.id.main_view_imageView2,
            R.id.main_view_imageView3};
        int[] texts = {R.id.main_view_tv0, R.id.main_view_tv1, R.id.main_view_tv2, R.id.main_view_tv3};
        String text = menu.getString(label);
        for (int p = 0; p < pages.getAdapter().getCount(); p++) {
            pages.setCurrentItem(p, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pages.getChildCount(); c++) {
                View page = pages.getChildAt(c);
                for (int i = 0; i < icons.length; i++) {
                    TextView tv = (TextView) page.findViewById(texts[i]);
                    if (tv != null && text.contentEquals(tv.getText())) {
                        page.findViewById(icons[i]).performClick();
                        return start(cls, started(menu, cls));
                    }
                }
            }
        }
        throw new AssertionError("no menu icon " + text);
    }

    /**
     * Waits for the activity to start a screen of this class (clicks on dialog buttons run through
     * the main looper) and returns its intent; screens of other classes started meanwhile are passed over.
     */
    public static Intent started(Activity from, Class<? extends Activity> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && found[0] == null;
                    next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " started");
        }
        return found[0];
    }

    /**
     * The texts the view shows, in order: its text views' and, for lists, each row's as the
     * list's adapter draws it.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v == null || v.getVisibility() == View.GONE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) v), texts);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The first view of this type under the view (itself included), depth first, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view under the view that shows this text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the background requests answer and their callbacks run, until done or 120 s (MainLoop). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        MainLoop.waitFor(done);
    }
}
