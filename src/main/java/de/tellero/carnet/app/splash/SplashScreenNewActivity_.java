/*
 * Wires SplashScreenNewActivity to the androidannotations runtime. onCreate swaps in the
 * activity's own notifier while it registers the activity and fills the manager fields.
 * setContentView then inflates the layout and fires onViewChanged, which looks up the views and
 * starts the parent's start-up logic. The static intent() builders start this activity from a
 * context or a support fragment, and the override of startMainActivityDelay postpones the parent's
 * version on the UI thread.
 */
package de.tellero.carnet.app.splash;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.version.VersionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;
import com.qualatra.vw.net.business.sso.NISsoService;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.net.core.base.NIRequestExecutor;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.LoginManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.NetWorkUtils;
import de.tellero.carnet.oldapp.AppSystemInfo;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.common.LongConnectionManager;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.mmf.manager.FriendListener;
import de.tellero.carnet.oldapp.mmf.manager.FriendsManager;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.oldapp.sp.model.OldVehicleModel;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldHTDIDGenerator;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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
 * Hand-finished: the launcher. Injects the managers, shows the splash layout, binds its views and
 * the help link, then runs init(), which leads to the main screen (after the splash delay) or to
 * the legacy one.
 */
public final class SplashScreenNewActivity_ extends SplashScreenNewActivity implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * In milliseconds, so the wait is one second.
     */
    static final long SPLASH_DELAY_MILLIS = 1000L;
    /**
     * Belongs to this activity alone; init_ registers the activity itself as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class. It is a plain HashMap with no synchronization.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this
        // activity's notifier is made current first. It stays current through super.onCreate and
        // is restored only afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the manager fields are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. The overridden setContentView below notifies, so
        // the views are bound and init() runs here, after super.onCreate has finished.
        setContentView(R.layout.a_activity_splash);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Preferences get a fresh wrapper for each activity, while the four managers come from
        // their getInstance_ factories.
        preferences = new de.tellero.carnet.app.pref.AppPreferences_(this);
        inAppNotificationManager = de.tellero.carnet.app.notification.InAppNotificationManager_.getInstance_(this);
        loginManager = de.tellero.carnet.app.account.login.LoginManager_.getInstance_(this);
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(this);
        userDAO = de.tellero.carnet.app.state.persistence.UserDAO_.getInstance_(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify after the super call. Setting content a second
        // time rebinds the views and runs init() again.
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
     * Returns a builder for adding extras or flags before starting this activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * A result requested through this builder is delivered to the fragment, not to its activity.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a missing key gives null, and a value of the wrong type fails only where
        // the caller uses it.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null if the layout lacks the id, and each cast throws if the view has
        // another type.
        tvError = ((TextView) hasViews.internalFindViewById(R.id.tvError));
        tvHelp = ((TextView) hasViews.internalFindViewById(R.id.tvHelp));
        errorLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.errorLayout));
        ivLogo = ((ImageView) hasViews.internalFindViewById(R.id.ivLogo));
        loginSplashScreen = ((LoginSplashScreen) hasViews.internalFindViewById(R.id.loginSplashScreen));
        // The click handler is attached only when the layout contains tvHelp.
        if (tvHelp != null) {
            tvHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashScreenNewActivity_.this.onHelpClicked();
                }
            });
        }
        // The status bar is hidden before init() runs, so start-up logic begins with it already
        // gone.
        setStatusBarInvisible();
        // Runs once for each setContentView call, as each call triggers this method.
        init();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashScreenNewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent's context is the fragment's host activity, and the fragment is kept so
            // results go back to it.
            super(fragment.getActivity(), SplashScreenNewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context with ActivityCompat and
            // lastOptions. Otherwise a plain startActivity is used, which drops requestCode, so no
            // result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            // Lets the caller chain transition animations on the same context.
            return new PostActivityStarter(context);
        }


    }

    /**
     * The splash stays on screen for SPLASH_DELAY_MILLIS before the main screen opens.
     */
    @Override
    void startMainActivityDelay() {
        // Posts to the main thread after SPLASH_DELAY_MILLIS instead of running at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent's method. Calling
                // startMainActivityDelay() here would hit this override again and re-post itself
                // forever.
                SplashScreenNewActivity_.super.startMainActivityDelay();
            }
        }, SPLASH_DELAY_MILLIS);
    }
}
