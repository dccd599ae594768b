/*
 * Builds one GeoHelper per process with its context field set to the application context.
 * getInstance_ creates the instance on the first call, runs init_ to copy context_ into the
 * inherited field, and returns that same object on every later call. The two-argument overload
 * delegates to it. The OnViewChangedNotifier is set to null around construction and restored
 * afterwards, so none is registered while init_ runs.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import com.google.android.m4b.maps.model.LatLng;
import de.tellero.carnet.oldapp.legacy.log.LoggingManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.util.AttributeSet;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import com.qualatra.vw.R;

/**
 * Wires GeoHelper as its annotations asked: context and managers.
 */
public final class GeoHelper_ extends GeoHelper {

    private Context context_;
    private Object rootFragment_;
    private static GeoHelper_ instance_;

    private GeoHelper_(Context context) {
        context_ = context;
    }

    private GeoHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Only the first call's context is used; later callers get the existing instance whatever they
     * pass.
     */
    public static GeoHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context lives as long as the process, so the shared instance does
            // not hold on to the caller's Activity.
            instance_ = new GeoHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * rootFragment is ignored here, so the result is the same shared instance.
     */
    public static GeoHelper_ getInstance_(Context context, Object rootFragment) {
        return getInstance_(context);
    }

    /**
     * GeoHelper's instance methods read context, so this must run before the instance is returned.
     */
    private void init_() {
        context = context_;
    }
}
