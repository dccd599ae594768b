/*
 * Subclass of SecurityPinActivity through which AndroidAnnotations injects the account and data
 * sync managers and reads the ServiceOperation extra. onCreate does this injection before the
 * superclass runs. Each setContentView overload fires the per-instance notifier, and onViewChanged
 * calls the superclass init(). setIntent reads the extra again for a replaced intent. The nested
 * IntentBuilder_ starts the activity from a context or support fragment, with the operation stored
 * under SERVICEOPERATION_EXTRA.
 */
package de.tellero.carnet.oldapp.security;

import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

/**
 * Wires SecurityPinActivity as its annotations asked: content view, views and managers.
 */
public final class SecurityPinActivity_ extends SecurityPinActivity implements HasViews, OnViewChangedListener {
    /**
     * Key shared by the builder's serviceOperation() and injectExtras_, so both sides read and
     * write the same extra.
     */
    public static final String SERVICEOPERATION_EXTRA = "serviceOperation";


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for the registration in init_ and during
        // super.onCreate, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(this);
        dataSyncManager = DataSyncManager_.getInstance_(this);
        // Runs before super.onCreate, so serviceOperation is already set when the superclass's
        // onCreate executes.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no matching key, serviceOperation keeps whatever value it held before.
        if (extras_ != null) {
            if (extras_.containsKey(SERVICEOPERATION_EXTRA)) { serviceOperation = (ServiceOperation) extras_.getSerializable(SERVICEOPERATION_EXTRA); }
        }
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps serviceOperation in step with the new intent; as above, a
        // missing key leaves the old value.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content view set fires the notifier, so init() runs again on each setContentView
        // call.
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
        init();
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
            super(context, SecurityPinActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so a result
            // can be delivered to it.
            super(fragment.getActivity(), SecurityPinActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself; an Activity context starts for result with the
            // last options; any other context starts the activity plainly, so requestCode has no
            // effect and no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ serviceOperation(ServiceOperation serviceOperation) {
            return super.extra(SERVICEOPERATION_EXTRA, serviceOperation);
        }
    }
}
