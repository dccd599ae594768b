/*
 * Sets up the main activity at runtime. Before the parent's onCreate it fetches eleven manager
 * singletons and creates the anonymous user, and after it sets the main layout. Every
 * setContentView variant fires onViewChanged, which binds the drawer, navigation view,
 * pull-to-refresh container, fragment container, notification container and the vehicle status
 * fragment, and then runs initView followed by setup. The nested intent builder starts this
 * activity, preferring a fragment as the starter so that a result returns to that fragment.
 */
package de.tellero.carnet.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.baidu.android.pushservice.PushManager;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.order.OrderCheckDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.APKVersionCodeUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.version.LegalDisclaimerUpdateDialog;
import com.brivebex.vzt.library.version.VersionCallbackImpl;
import com.brivebex.vzt.library.version.VersionEvent;
import com.brivebex.vzt.library.version.VersionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vw.remote.VWRemoteRootFragment;
import com.vw.remote.external.ExternalMainImp;
import com.vw.remote.external.ParkFinishListener;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment_;
import de.tellero.carnet.app.account.login.LoginContainerFragment;
import de.tellero.carnet.app.account.login.LoginContainerFragment_;
import de.tellero.carnet.app.account.login.LoginMainFragment;
import de.tellero.carnet.app.account.login.LoginMainFragment_;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.alerts.geofence.CnGeoFenceEditFragment;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.backend.events.AddCarEvent;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.backend.events.LogoutTwoEvent;
import de.tellero.carnet.app.base.BaseActivity;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.commuter.service.AppointmentUpdaterService_;
import de.tellero.carnet.app.deeplink.DeepLinkManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.http.HttpUtils;
import com.brivebex.vzt.library.version.VersionResponse;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnmenu.MenuItemsGenerator;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemVersion;
import de.tellero.carnet.app.main.cnsplitview.MainFragment;
import de.tellero.carnet.app.main.cnsplitview.MainFragment_;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.NotificationContainer;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.root.RootDialog;
import de.tellero.carnet.app.security.FingerprintLockScreen;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.fingerprint.FingerprintStateManager;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.toolbar.ToolbarManager;
import de.tellero.carnet.app.tutorial.HiddenFunction;
import de.tellero.carnet.app.tutorial.HiddenFunctionTutorialFragment;
import de.tellero.carnet.app.tutorial.HiddenFunctionTutorialFragment_;
import de.tellero.carnet.app.tutorial.TutorialFragment;
import de.tellero.carnet.app.tutorial.TutorialFragment_;
import de.tellero.carnet.app.tutorial.TutorialManager;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.vehicle.VehicleStatusFragment;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageActivity_;
import de.tellero.carnet.app.version.QingzhiDialog;
import de.tellero.carnet.app.version.UpdateDialog;
import de.tellero.carnet.oldapp.main.cncolloction.CollectionResultListFragment;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.swith.SwithActivity1;
import java.io.File;
import java.util.HashMap;
import java.util.List;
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

/**
 * Hand-finished: injects the managers, sets the main layout (drawer, toolbar, fragment container),
 * binds its views and the status fragment, then runs the base activity's and this screen's setup.
 */
public final class CnMainActivity_ extends CnMainActivity implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Registration happens on this notifier during onCreate, and every setContentView override
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by class through putBean and getBean. A second put with the same key
     * replaces the earlier value, and an unknown key yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ targets it and the previous static notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs before any layout is set, so the view fields are still null
        // at that point and get bound only by the setContentView call below.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier has been restored, which still works because the
        // setContentView override fires this activity's own notifier directly.
        setContentView(R.layout.a_activity_cn_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each manager below is fetched with the activity as its context and assigned before
        // super.onCreate, so the parent's onCreate can use them.
        pullToRefreshManager = de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager_.getInstance_(this);
        menuItemsGenerator = de.tellero.carnet.app.main.cnmenu.MenuItemsGenerator_.getInstance_(this);
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(this);
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(this);
        tutorialManager = de.tellero.carnet.app.tutorial.TutorialManager_.getInstance_(this);
        deepLinkManager = de.tellero.carnet.app.deeplink.DeepLinkManager_.getInstance_(this);
        demonstrator = de.tellero.carnet.app.demo.Demonstrator_.getInstance_(this);
        fingerprintManager = de.tellero.carnet.app.security.fingerprint.FingerprintManager_.getInstance_(this);
        fingerprintStateManager = de.tellero.carnet.app.security.fingerprint.FingerprintStateManager_.getInstance_(this);
        inAppNotificationManager = de.tellero.carnet.app.notification.InAppNotificationManager_.getInstance_(this);
        toolbarManager = de.tellero.carnet.app.toolbar.ToolbarManager_.getInstance_(this);
        // Runs last in init_, after every manager has been assigned, and before the parent's
        // onCreate and before any view exists.
        initAnonymousUser();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates straight to the activity, which searches the content set so far, so lookups
        // made before setContentView find nothing.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every variant notifies after the parent has set the content, so binding always sees the
        // new hierarchy; calling setContentView again binds the fields a second time and repeats
        // initView and setup.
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

    /**
     * Start from a context; startForResult below turns this into a result request only if the
     * context is an Activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Start from a fragment; the builder keeps it so that startForResult can deliver the result to
     * that fragment.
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
        navigationDrawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.navigationDrawer));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.navigationView));
        swipeRefreshLayout = ((PullToRefreshContainerView) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        fragmentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.fragmentContainer));
        notificationContainer = ((NotificationContainer) hasViews.internalFindViewById(R.id.notificationContainer));
        // The status fragment is found through the fragment manager rather than the view tree, so
        // it is only available once the layout that declares it has been set.
        vehicleStatusFragment = ((VehicleStatusFragment) getSupportFragmentManager().findFragmentById(R.id.vehicleStatusFragment));
        // initView runs before setup, once all view fields and the status fragment are bound.
        initView();
        setup();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the fragment constructor; it decides which starter startForResult uses.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CnMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The activity is taken from the fragment here, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), CnMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of checks is fragment, then Activity, then any other context. For example,
            // with a fragment and request code 5, the fragment's startActivityForResult is used
            // and the result comes back to that fragment.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                // A plain Activity context starts for a result and passes along any options the
                // builder set.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // Any other context cannot receive a result, so the activity is started without
                // one and the request code is ignored.
                context.startActivity(intent);
            }
            // Wraps the starting context so that the caller can chain follow-up calls after the
            // start.
            return new PostActivityStarter(context);
        }


    }
}
