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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.vw.activity.login.DisclaimerActivity;
import com.qualatra.vw.activity.login.LoginPasswordActivity;
import com.qualatra.vw.activity.login.LoginUserNameActivity;
import com.qualatra.vw.activity.login.PairingActivity;
import com.qualatra.vw.activity.login.SplashActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.DemoLoginManager;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;

import standin.backend.FormService;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Starts the legacy program's screens the way src/legacy/AndroidManifest.xml declares them (with its themes). */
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
        // the sign-on values the stand-in gives the program, and its demo account
        NISsoService.setCredentials(FormService.APP_ID, FormService.APP_KEY);
        DemoLoginManager.setCredentials(FormService.APP_ID, FormService.DEMO_USER, FormService.DEMO_TOKEN, FormService.APP_KEY);
        // as in a new process, no search was made yet (one within a second of the last is ignored)
        try {
            java.lang.reflect.Field lastSearch = com.qualatra.vw.bo.navigate.NavigateStaticData.class.getDeclaredField("clickSearchTimeMs");
            lastSearch.setAccessible(true);
            lastSearch.setLong(null, 0);
            // nor is a message of an earlier run left in the message band
            java.lang.reflect.Field messages = Class.forName("com.qualatra.vw.bo.notification.NotificationView").getDeclaredField("messageList");
            messages.setAccessible(true);
            ((List<?>) messages.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controller.get().setTheme(theme(cls));
        return controller.setup().get();
    }

    /** The theme src/legacy/AndroidManifest.xml gives the screen: its own, else the application's. */
    private static int theme(Class<?> cls) {
        try {
            Document manifest = LaunchLegacy.manifest();
            NodeList screens = manifest.getElementsByTagName("activity");
            for (int i = 0; i < screens.getLength(); i++) {
                Element a = (Element) screens.item(i);
                if (cls.getName().equals(a.getAttribute("android:name")) && a.hasAttribute("android:theme")) {
                    return LaunchLegacy.style(a.getAttribute("android:theme"));
                }
            }
            return LaunchLegacy.style(((Element) manifest.getElementsByTagName("application").item(0)).getAttribute("android:theme"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
     * Starts the program at its launcher, the main menu, and signs the stand-in's test user in
     * through its login screens; returns the menu once the car list has built it.
     */
    public static MainMenuActivity mainMenu() throws InterruptedException {
        AppUserManager.getInstance().setAccountList(null);
        MainMenuActivity menu = start(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
        login(menu, new ArrayDeque<>(Collections.singletonList(VehicleGateway.PIN)), a -> { });
        waitFor(menu::isMainMenuEnabled);
        return menu;
    }

    /**
     * Answers the login screens the main menu opens at a fresh start as the test user would: the
     * user name and Next, then each of the PINs and Login while the password screen stays open; at
     * a first login the terms accepted and the car paired with the registration code. Each screen
     * goes to seen when it opens and when a screen it opened hands its answer back.
     */
    public static void login(Activity menu, Deque<String> pins, Consumer<Activity> seen) throws InterruptedException {
        follow(menu, pins, seen);
    }

    /**
     * Opens the screen the activity started for a result, answers it, follows the screens it opens
     * in turn and hands its result back to the activity.
     */
    private static void follow(Activity parent, Deque<String> pins, Consumer<Activity> seen) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity a = start(cls, started.intent);
        seen.accept(a);
        answer(a, pins);
        settle(a);
        while (!a.isFinishing() && shadowOf(a).peekNextStartedActivityForResult() != null) {
            follow(a, pins, seen);
            if (!a.isFinishing() && a instanceof LoginPasswordActivity && !pins.isEmpty()) {
                answer(a, pins);
            } else if (a.isFinishing() || shadowOf(a).peekNextStartedActivityForResult() == null) {
                break;
            }
            settle(a);
        }
        if (a.isFinishing()) {
            shadowOf(parent).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            seen.accept(parent);
        }
    }

    /** What the test user enters and taps on a login screen. */
    private static void answer(Activity a, Deque<String> pins) {
        View root = a.getWindow().getDecorView();
        if (a instanceof LoginUserNameActivity) {
            find(root, EditText.class).setText(VehicleGateway.USER);
            click(root, "Next");
        } else if (a instanceof LoginPasswordActivity) {
            find(root, EditText.class).setText(pins.poll());
            click(root, "Login");
        } else if (a instanceof DisclaimerActivity) {
            click(root, "Accept");
        } else if (a instanceof PairingActivity) {
            find(root, EditText.class).setText(VehicleGateway.REGISTRATION_CODE);
            click(root, "Pair");
        }
    }

    /** Lets the screen's requests answer, until it closes or opens another screen. */
    private static void settle(Activity a) throws InterruptedException {
        waitFor(() -> a.isFinishing() || shadowOf(a).peekNextStartedActivityForResult() != null);
    }

    /** Clicks the button with this label under the view. */
    public static void click(View root, String label) {
        TextView button = findText(root, label);
        if (!(button instanceof Button)) {
            throw new AssertionError("no button " + label);
        }
        button.performClick();
    }

    /**
     * Taps the main menu's shown icon with this label (on whichever page it sits) and starts the screen
     * the menu opens, as the user reaches it.
     */
    public static <T extends Activity> T openFromMenu(MainMenuActivity menu, int label, Class<T> cls)
            throws InterruptedException {
        TextView tv = menuLabel(menu, label);
        int[] icons = {R.id.main_view_imageView0, R.id.main_view_imageView1, R.id.main_view_imageView2,
            R.id.main_view_imageView3};
        for (int icon : icons) {
            View iv = ((View) tv.getParent()).findViewById(icon);
            if (iv != null) {
                Finger.tap(iv);
                return start(cls, started(menu, cls));
            }
        }
        throw new AssertionError("no menu icon " + tv.getText());
    }

    /** The main menu's label with this text whose icon shows, its page turned to. */
    public static TextView menuLabel(MainMenuActivity menu, int label) {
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
                for (int i = 0; page.getLeft() == pages.getScrollX() && i < icons.length; i++) {
                    TextView tv = (TextView) page.findViewById(texts[i]);
                    if (tv != null && text.contentEquals(tv.getText())
                            && page.findViewById(icons[i]).getVisibility() == View.VISIBLE) {
                        return tv;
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
