package com.qualatra.vw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.qualatra.vw.activity.login.DisclaimerActivity;
import com.qualatra.vw.activity.login.PairingActivity;

import de.tellero.carnet.app.LaunchApp;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The legacy program's start command (README): VWApplication as the application, then the
 * LAUNCHER activity and theme of src/legacy/AndroidManifest.xml, against the back-end stand-in.
 * The launcher is the login splash, so it gets the user name and PIN the login screens pass on
 * (the stand-in's test account); at the screens it opens after the login (terms, pairing) it
 * answers as that user would (accept, the stand-in's registration code). Once the login has come
 * back, it opens the main menu with that result, as the login screens hand it back there. Prints
 * each screen and the requests the back end saw. Not a test (surefire's patterns don't match it);
 * `mvn -B -Prun process-test-classes -Dlaunch.class=com.qualatra.vw.LaunchLegacy`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class LaunchLegacy {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchLegacy.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            Element app = (Element) manifest().getElementsByTagName("application").item(0);
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.qualatra.vw", launcher(app));
            intent.putExtra("appUserName", VehicleGateway.USER).putExtra("appUserPassword", VehicleGateway.PIN);
            Class<? extends Activity> cls = Class.forName(launcher(app)).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controller.get().setTheme(style(app.getAttribute("android:theme")));
            Activity a = controller.setup().visible().get();
            show(a);
            settle(a);
            if (!a.isFinishing() && shadowOf(a).peekNextStartedActivityForResult() != null) {
                follow(a);
            }
            System.out.println("Screen closed, result " + shadowOf(a).getResultCode());
            if (shadowOf(a).getResultCode() == Activity.RESULT_OK) {
                MainMenuActivity menu = LegacyRun.start(MainMenuActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
                ShadowActivity.IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();
                shadowOf(menu).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
                LegacyRun.waitFor(() -> false);
                show(menu);
            }
            System.out.println("Back end saw: " + backend.requests());
        } finally {
            backend.stop();
        }
    }

    /**
     * Opens the screen the activity started for a result, answers it as the test user, follows the
     * screens it opens in turn and hands its result back to the activity.
     */
    private static void follow(Activity parent) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = LegacyRun.start(cls, started.intent);
        show(a);
        if (a instanceof DisclaimerActivity) {
            click(a, "Accept");
        } else if (a instanceof PairingActivity) {
            find(a.getWindow().getDecorView(), EditText.class).setText(VehicleGateway.REGISTRATION_CODE);
            click(a, "Pair");
        }
        settle(a);
        if (!a.isFinishing() && shadowOf(a).peekNextStartedActivityForResult() != null) {
            follow(a);
            settle(a);
        }
        System.out.println("Screen " + cls.getSimpleName() + " closed, result " + shadowOf(a).getResultCode());
        if (a.isFinishing()) {
            shadowOf(parent).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
    }

    /** Lets the screen's requests answer, until it closes or opens another screen. */
    private static void settle(Activity a) throws InterruptedException {
        LegacyRun.waitFor(() -> a.isFinishing() || shadowOf(a).peekNextStartedActivityForResult() != null);
    }

    private static void show(Activity a) {
        System.out.println("Screen " + a.getClass().getName());
        LaunchApp.dump(a.getWindow().getDecorView(), "");
    }

    private static void click(Activity a, String label) {
        clickLabelled(a.getWindow().getDecorView(), label);
    }

    private static boolean clickLabelled(View v, String label) {
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickLabelled(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static org.w3c.dom.Document manifest() throws Exception {
        File f = new File("src/legacy/AndroidManifest.xml");
        if (!f.exists()) {
            f = new File("../src/legacy/AndroidManifest.xml");
        }
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
    }

    private static String launcher(Element app) {
        NodeList categories = app.getElementsByTagName("category");
        for (int i = 0; i < categories.getLength(); i++) {
            Element c = (Element) categories.item(i);
            if ("android.intent.category.LAUNCHER".equals(c.getAttribute("android:name"))) {
                return ((Element) c.getParentNode().getParentNode()).getAttribute("android:name");
            }
        }
        throw new IllegalStateException("no LAUNCHER activity in src/legacy/AndroidManifest.xml");
    }

    /** "@android:style/Theme.Holo.Light" as a resource id. */
    private static int style(String ref) {
        String name = ref.substring(ref.indexOf('/') + 1);
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "style", "android");
    }
}
