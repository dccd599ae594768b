package de.tellero.carnet.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;


import standin.vzt.VztBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app under Robolectric the way a launcher does (the manifest's
 * application, then its LAUNCHER activity) and prints what the screen shows, then each screen the app
 * goes on to start. The back-end stand-in is started first, on the stages' port, and the app's settings
 * point at it before the application is created (the application loads lazily). Not a test: surefire's
 * name patterns don't match it; `mvn -B -Prun process-test-classes` (see README) runs its main.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LaunchApp {
    private static final int MAX_SCREENS = 4;

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        VztBackend backend = LocalBackend.start(LocalBackend.STAGE_PORT);
        System.out.println("Back-end stand-in: " + backend.url());
        Context ctx = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + ctx.getClass().getName());
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String name = intent.getComponent().getClassName();
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The start chain stops here: the launcher " + name
                    + " is not in the build yet (see build-excluded.txt and build-pending.txt)", e);
        }
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Screen " + cls.getName() + " title=\"" + a.getTitle() + "\"");
            dump(a.getWindow().getDecorView(), "");
            intent = nextStartedActivity();
        }
        backend.stop();
    }

    /** The next screen the app starts, waiting (main looper and background work) up to 15 s for it. */
    public static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return null;
    }

    public static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " @id/" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = ""; }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
