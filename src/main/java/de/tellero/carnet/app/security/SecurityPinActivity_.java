/*
 * Wires the S-PIN activity. onCreate makes this activity's notifier current while init_ registers
 * the activity, injects five managers and reads the operation extra, all before the base onCreate.
 * The notifier is then restored, and only after that is the layout set. Every setContentView
 * override fires the notifier, so onViewChanged binds the views and attaches the click and text
 * listeners, then calls init and setup. IntentBuilder_ writes the operation under the same key
 * that injectExtras_ reads.
 */
package de.tellero.carnet.app.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.baidu.android.pushservice.PushManager;
import com.brivebex.vzt.library.base.MyApplication;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.BaseActivity;
import de.tellero.carnet.app.base.features.LockUnlockFeature;
import de.tellero.carnet.app.base.features.RemoteAuxHeatingFeature;
import de.tellero.carnet.app.legacy.util.KeyboardUtils;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.NotificationContainer;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.root.RootDialog;
import de.tellero.carnet.app.security.FingerprintLockScreen;
import de.tellero.carnet.app.security.event.SecurityPinEvents;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.fingerprint.FingerprintStateManager;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.toolbar.ToolbarManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;
import de.tellero.carnet.oldapp.sp.SpImp;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

/**
 * Hand-finished: the S-PIN entry. Reads the operation to confirm from the extras, binds the input
 * (a tap opens the keyboard, every change updates the digit boxes) and runs the screen's setup.
 */
public final class SecurityPinActivity_ extends SecurityPinActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Key shared by the builder's serviceOperation method and injectExtras_. Changing it on only
     * one side leaves the field unset.
     */
    public static final String SERVICEOPERATION_EXTRA = "serviceOperation";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must hit this notifier, so it is made current first and replaced
        // by the previous one after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so the view fields are still null while the
        // base onCreate runs. This call triggers onViewChanged.
        setContentView(R.layout.a_activity_security_pin);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(this);
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(this);
        fingerprintStateManager = de.tellero.carnet.app.security.fingerprint.FingerprintStateManager_.getInstance_(this);
        inAppNotificationManager = de.tellero.carnet.app.notification.InAppNotificationManager_.getInstance_(this);
        toolbarManager = de.tellero.carnet.app.toolbar.ToolbarManager_.getInstance_(this);
        // Extras are read before the base onCreate, so serviceOperation is already available to
        // it.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent without extras, or without this key, leaves serviceOperation as it was, which
        // is null on a new activity.
        if (extras_ != null) {
            // If the value stored under this key is not a ServiceOperation, the cast throws
            // ClassCastException.
            if (extras_.containsKey(SERVICEOPERATION_EXTRA)) { serviceOperation = (ServiceOperation) extras_.getSerializable(SERVICEOPERATION_EXTRA); }
        }
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a new intent set on this activity updates serviceOperation. A new
        // intent without the key keeps the old value.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's window for the view.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so setting content again rebinds every view, reattaches the
        // listeners and reruns init and setup on the new hierarchy.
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
        securityPinInput = ((EditText) hasViews.internalFindViewById(R.id.securityPinInput));
        enterSPinContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.enterSPinContainer));
        noAvailableSPinContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.noAvailableSPinContainer));
        tvNoSPinTitle = ((TextView) hasViews.internalFindViewById(R.id.tvNoSPinTitle));
        tvNoSPinLabel = ((TextView) hasViews.internalFindViewById(R.id.tvNoSPinLabel));
        tvNotific01 = ((TextView) hasViews.internalFindViewById(R.id.tvNotific01));
        imgNoSPin = ((ImageView) hasViews.internalFindViewById(R.id.imgNoSPin));
        notificationContainer = ((NotificationContainer) hasViews.internalFindViewById(R.id.notificationContainer));
        // A fresh list is built on each binding, holding digits 1 to 4 in order. An ID missing
        // from the layout adds null rather than shortening the list.
        sPinEditTexts = new java.util.ArrayList<>();
        sPinEditTexts.add((EditText) hasViews.internalFindViewById(R.id.sPinDigit1));
        sPinEditTexts.add((EditText) hasViews.internalFindViewById(R.id.sPinDigit2));
        sPinEditTexts.add((EditText) hasViews.internalFindViewById(R.id.sPinDigit3));
        sPinEditTexts.add((EditText) hasViews.internalFindViewById(R.id.sPinDigit4));
        // Listeners are attached only when the input exists. Without it, taps and text changes are
        // not forwarded, yet init and setup still run.
        if (securityPinInput != null) {
            securityPinInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecurityPinActivity_.this.clickOnEditText();
                }
            });
            securityPinInput.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This is the only callback that forwards, and it passes no arguments, so the
                    // handler must read the current text itself. It fires on every change,
                    // including changes made in code.
                    SecurityPinActivity_.this.onTextChanged();
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                }
            });
        }
        // init comes before setup, and both run only after every field above is bound.
        init();
        setup();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the fragment constructor; startForResult uses it to decide whether the
         * result goes to the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecurityPinActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, or getActivity returns null and there is no context
            // to build the intent with.
            super(fragment.getActivity(), SecurityPinActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // Started through the fragment so that its onActivityResult receives the result
                // for requestCode.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                // An activity context starts the activity for a result, with any options given to
                // the builder.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // Any other context cannot receive a result, so requestCode is dropped and the
                // activity is simply started.
                context.startActivity(intent);
            }
            // Returned so the caller can chain further calls on the same context after the start.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ serviceOperation(ServiceOperation serviceOperation) {
            // Stores the operation as a Serializable extra under the key that injectExtras_ reads
            // back.
            return super.extra(SERVICEOPERATION_EXTRA, serviceOperation);
        }
    }
}
