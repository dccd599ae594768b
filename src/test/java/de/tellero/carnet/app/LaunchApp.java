package de.tellero.carnet.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

/**
 * The README's start command: starts the app under Robolectric the way a launcher does (the manifest's
 * application, then its LAUNCHER activity) and prints what the screen shows. Not a test: surefire's
 * name patterns don't match it; `mvn -B -Prun process-test-classes` (see README) runs its main. Before the app
 * starts, main starts the back-end stand-in on the port the app's stage settings name (8090 on this machine),
 * and the launch points the network layer's and the China home's settings at it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /** The port of the stage URLs in the app's settings (res/values/arrays_app.xml). */
    static final int BACKEND_PORT = 8090;

    public static void main(String[] args) throws java.io.IOException {
        VztBackend backend = new VztBackend().start(BACKEND_PORT);
        System.out.println("Back-end stand-in at " + backend.url());
        System.setProperty("launch.backend.url", backend.url());
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        backend.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + ctx.getClass().getName());
        String backend = System.getProperty("launch.backend.url");
        if (backend != null) {
            NIFALCommonInfo.setFalBaseUrl(backend);
            NIBusinessConstant.setNavinfoBeBaseUrl(backend.replaceFirst("/$", ""));
            NIBusinessConstant.setFixedUrlHost(backend.replaceFirst("/$", ""));
            HeaderInterceptor.setAllHosts(backend);
            RetrofitManager.setAppBaseUrl(backend);
            HttpCommonInfo.setBaseUrl(backend);
        }
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The start chain stops here: the launcher " + name
                    + " is not in the build yet (see build-excluded.txt and build-pending.txt)", e);
        }
        Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Screen " + cls.getName() + " title=\"" + a.getTitle() + "\"");
        dump(a.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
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
