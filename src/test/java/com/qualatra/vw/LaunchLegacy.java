package com.qualatra.vw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;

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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The legacy program's start command (README): VWApplication as the application, then the
 * LAUNCHER activity and theme of src/legacy/AndroidManifest.xml, against the back-end stand-in.
 * The launcher is the login splash, so it gets the user name and PIN the login screens pass on
 * (the stand-in's test account). Prints the screen and the screen it leads to. Not a test
 * (surefire's patterns don't match it); `mvn -B -Prun process-test-classes -Dlaunch.class=com.qualatra.vw.LaunchLegacy`.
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
        VztBackend backend = new VztBackend().start();
        NIFALCommonInfo.setFalBaseUrl(backend.url());
        try {
            Element app = (Element) manifest().getElementsByTagName("application").item(0);
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.qualatra.vw", launcher(app));
            intent.putExtra("appUserName", VehicleGateway.USER).putExtra("appUserPassword", VehicleGateway.PIN);
            Class<? extends Activity> cls = Class.forName(launcher(app)).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controller.get().setTheme(style(app.getAttribute("android:theme")));
            Activity a = controller.setup().visible().get();
            System.out.println("Screen " + cls.getName());
            dump(a.getWindow().getDecorView(), "");
            for (int i = 0; i < 100 && !a.isFinishing() && shadowOf(a).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println(next != null ? "Next screen " + next.getComponent().getClassName()
                    : "Screen closed, result " + shadowOf(a).getResultCode());
            System.out.println("Back end saw: " + backend.requests());
        } finally {
            backend.stop();
        }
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

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
