/*
 * Subclass of DeepLinkActivity that copies an appointment id, a deep link type and a
 * LoudPushMessage from the intent extras into its fields. It supplies the DeepLinkManager_
 * instance and calls handlePushMessage after the base onCreate has run. A later setIntent reads
 * the extras again. The static intent methods return a builder that writes the same three keys and
 * starts the activity from a context or a fragment. No views are bound, because onViewChanged is
 * empty.
 */
package de.tellero.carnet.app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.push.LoudPushMessage;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

/**
 * Hand-finished: reads the deep link's type and payload from the extras (none means another app
 * opened a link or shared a text), hands it to the deep link manager and closes.
 */
public final class DeepLinkActivity_ extends DeepLinkActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Extra keys used both by injectExtras_ and by the builder's setters.
     */
    public static final String APPOINTMENTID_EXTRA = "appointmentId";
    public static final String DEEPLINKTYPE_EXTRA = "deepLinkType";
    public static final String LOUDPUSHMESSAGE_EXTRA = "loudPushMessage";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras and the manager are set before super.onCreate, so the base onCreate already
        // sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate and after the notifier slot is restored, so it works on fully
        // injected fields.
        handlePushMessage();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // DeepLinkManager_.getInstance_ is given this activity as its context.
        deepLinkManager = de.tellero.carnet.app.deeplink.DeepLinkManager_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent without extras leaves all three fields unchanged. Each key is read only when
        // present, so a missing key never overwrites a field with null.
        if (extras_ != null) {
            if (extras_.containsKey(APPOINTMENTID_EXTRA)) { appointmentId = extras_.getString(APPOINTMENTID_EXTRA); }
            if (extras_.containsKey(DEEPLINKTYPE_EXTRA)) { deepLinkType = (DeepLinkContext.DeepLinkType) extras_.getSerializable(DEEPLINKTYPE_EXTRA); }
            // Reads back the Parcelable that the loudPushMessage setter stored under this key.
            if (extras_.containsKey(LOUDPUSHMESSAGE_EXTRA)) { loudPushMessage = extras_.getParcelable(LOUDPUSHMESSAGE_EXTRA); }
        }
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
        // Reading again here means a newly set intent updates the fields. Keys absent from the new
        // intent keep the values taken from the old one.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners after the content is in place. With the
        // empty onViewChanged, nothing gets bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builder tied to a fragment, so a result from startForResult goes back to that fragment.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeepLinkActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), DeepLinkActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three cases. A fragment starts the activity for a result itself. An Activity context
            // starts it for a result with the last options. Any other context, such as an
            // application context, can only start the activity plainly, so requestCode is dropped
            // and no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ appointmentId(String appointmentId) {
            // Each setter writes under the same key that injectExtras_ reads.
            return super.extra(APPOINTMENTID_EXTRA, appointmentId);
        }

        public IntentBuilder_ deepLinkType(DeepLinkContext.DeepLinkType deepLinkType) {
            return super.extra(DEEPLINKTYPE_EXTRA, deepLinkType);
        }

        public IntentBuilder_ loudPushMessage(LoudPushMessage loudPushMessage) {
            return super.extra(LOUDPUSHMESSAGE_EXTRA, loudPushMessage);
        }
    }
}
