/*
 * Subclass of VehicleGarageActivity that fills in its manager fields and view fields, then starts
 * the screen's setup once the layout is in place. onCreate makes its own notifier current, calls
 * init_ to fetch each manager, runs the parent onCreate, restores the previous notifier and then
 * sets the layout. Each setContentView override fires onViewChanged, which looks up the views,
 * attaches the add-vehicle click handler and calls setup and initUser. IntentBuilder_ builds
 * intents that start this screen from a context or a fragment.
 */
package de.tellero.carnet.app.vehiclegarage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.baidu.android.pushservice.PushManager;
import com.brivebex.vzt.library.base.MyApplication;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.LoginManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.VehicleGarageDemoView;
import de.tellero.carnet.app.account.login.ui.VehicleGarageView;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.AddCarEvent;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.base.BaseActivity;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.NotificationContainer;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.security.FingerprintLockScreen;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.fingerprint.FingerprintStateManager;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.toolbar.ToolbarManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

public final class VehicleGarageActivity_ extends VehicleGarageActivity implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Owned by this activity. After every content change it calls back the listener registered in
     * init_, which is this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects keyed by class for getBean and putBean. A key that was never put gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current while init_ runs, so that its
        // registerOnViewChangedListener call lands on onViewChangedNotifier_. The previous
        // notifier is put back once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the manager fields are already set when the parent
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through this class's override, which notifies onViewChangedNotifier_ and so
        // triggers onViewChanged.
        setContentView(R.layout.a_gen_vehiclegarage_vehicle_garage_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each getInstance_ call receives this activity as its context.
        demonstrator = de.tellero.carnet.app.demo.Demonstrator_.getInstance_(this);
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(this);
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(this);
        loginManager = de.tellero.carnet.app.account.login.LoginManager_.getInstance_(this);
        fingerprintStateManager = de.tellero.carnet.app.security.fingerprint.FingerprintStateManager_.getInstance_(this);
        inAppNotificationManager = de.tellero.carnet.app.notification.InAppNotificationManager_.getInstance_(this);
        toolbarManager = de.tellero.carnet.app.toolbar.ToolbarManager_.getInstance_(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView, so the views exist when onViewChanged
        // looks them up.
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
        // The cast is unchecked. putBean's signature keeps each stored value matching its key's
        // type.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for an id the current layout lacks, and the field then
        // stays null.
        btnAddNewVehicle = ((LinearLayout) hasViews.internalFindViewById(R.id.btnAddNewVehicle));
        vehicleGarageView = ((VehicleGarageView) hasViews.internalFindViewById(R.id.vehicleGarageView));
        vehicleGarageDemoView = ((VehicleGarageDemoView) hasViews.internalFindViewById(R.id.vehicleGarageDemoView));
        vehicleGarageDemo_TextView = ((TextView) hasViews.internalFindViewById(R.id.vehicleGarageDemo_TextView));
        notificationContainer = ((NotificationContainer) hasViews.internalFindViewById(R.id.notificationContainer));
        // The click handler is attached only when the layout contains the button.
        if (btnAddNewVehicle != null) {
            btnAddNewVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VehicleGarageActivity_.this.addNewVehicle();
                }
            });
        }
        // Runs after every view field is assigned, and again on each later setContentView call.
        setup();
        initUser();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VehicleGarageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context. Keeping the fragment makes the result
            // go back to the fragment.
            super(fragment.getActivity(), VehicleGarageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes priority, then an Activity context. Any other context, such as an
            // application context, starts the screen without a result, so requestCode is ignored
            // there.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            // Wraps the context so the caller can chain actions after the start.
            return new PostActivityStarter(context);
        }


    }
}
