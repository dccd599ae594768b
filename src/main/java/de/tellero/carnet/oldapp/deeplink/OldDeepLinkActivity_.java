/*
 * Generated subclass that fills OldDeepLinkActivity from its intent and offers a typed intent
 * builder. Before super.onCreate, init_ registers the activity with its own notifier, gets the
 * deep link manager and copies the three extras into fields. After the notifier is restored,
 * handlePushMessage runs with those fields already set. setIntent copies the extras again, and
 * every setContentView variant fires the notifier, whose listener binds nothing. The builder
 * writes the extras under the same keys that injectExtras_ reads.
 */
package de.tellero.carnet.oldapp.deeplink;

import de.tellero.carnet.oldapp.push.LoudPushMessage;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Wires OldDeepLinkActivity as its annotations asked: content view, views and managers.
 */
public final class OldDeepLinkActivity_ extends OldDeepLinkActivity implements HasViews, OnViewChangedListener {
    /**
     * Keys shared by the builder methods and injectExtras_; both sides must use the same string.
     */
    public static final String DEEPLINKTYPE_EXTRA = "deepLinkType";
    public static final String LOUDPUSHMESSAGE_EXTRA = "loudPushMessage";
    public static final String APPOINTMENTID_EXTRA = "appointmentId";


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs last, after the base onCreate and after the notifier swap is undone.
        handlePushMessage();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the base class already has the manager during its
        // onCreate.
        deepLinkManager = DeepLinkManager_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras, or a missing key, leave a field at its previous value; for example, a
        // new intent carrying only appointmentId keeps the earlier deepLinkType.
        if (extras_ != null) {
            if (extras_.containsKey(DEEPLINKTYPE_EXTRA)) { deepLinkType = (DeepLinkContext.DeepLinkType) extras_.getSerializable(DEEPLINKTYPE_EXTRA); }
            if (extras_.containsKey(LOUDPUSHMESSAGE_EXTRA)) { loudPushMessage = extras_.getParcelable(LOUDPUSHMESSAGE_EXTRA); }
            if (extras_.containsKey(APPOINTMENTID_EXTRA)) { appointmentId = extras_.getString(APPOINTMENTID_EXTRA); }
        }
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras, so the fields follow the latest intent delivered here.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires the notifier once the content exists; onViewChanged has nothing to bind.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OldDeepLinkActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OldDeepLinkActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An intent built from a fragment starts through that fragment so the result returns
            // to it. Otherwise an Activity context starts it with the stored options, and any
            // other context starts it without a result, ignoring requestCode.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ deepLinkType(DeepLinkContext.DeepLinkType deepLinkType) {
            // Stored as a Serializable extra, which matches getSerializable in injectExtras_.
            return super.extra(DEEPLINKTYPE_EXTRA, deepLinkType);
        }

        public IntentBuilder_ loudPushMessage(LoudPushMessage loudPushMessage) {
            // Stored as a Parcelable and read back with getParcelable.
            return super.extra(LOUDPUSHMESSAGE_EXTRA, loudPushMessage);
        }

        public IntentBuilder_ appointmentId(String appointmentId) {
            return super.extra(APPOINTMENTID_EXTRA, appointmentId);
        }
    }
}
