package com.qualatra.vw;

import android.app.Activity;
import android.content.Intent;
import de.tellero.carnet.app.LaunchApp;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;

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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The legacy program's start command (README): VWApplication as the application, then the
 * LAUNCHER activity and theme of src/legacy/AndroidManifest.xml (the main menu), against the
 * back-end stand-in, with the program's endpoint and sign-on settings pointed at it. At the login
 * screens the menu opens it answers as the stand-in's test user would (LegacyRun.login: a wrong
 * PIN once, then the right one; at a first login the terms accepted and the car paired). Prints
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
            Class<? extends Activity> cls = Class.forName(launcher(app)).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controller.get().setTheme(style(app.getAttribute("android:theme")));
            Activity a = controller.setup().visible().get();
            // the user mistypes the PIN once, then types the right one
            LegacyRun.login(a, new ArrayDeque<>(Arrays.asList("0000", VehicleGateway.PIN)), LaunchLegacy::show);
            if (a instanceof MainMenuActivity) {
                LegacyRun.waitFor(((MainMenuActivity) a)::isMainMenuEnabled);
                show(a);
            }
            System.out.println("Back end saw: " + backend.requests());
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity a) {
        System.out.println("Screen " + a.getClass().getName());
        LaunchApp.dump(a.getWindow().getDecorView(), "");
    }

    static org.w3c.dom.Document manifest() throws Exception {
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
    static int style(String ref) {
        String name = ref.substring(ref.indexOf('/') + 1);
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "style", "android");
    }
}
