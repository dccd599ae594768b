/*
 * Single-instance subclass of AccountManager that supplies its collaborators and moves back-end
 * calls off the caller's thread. getInstance_ creates the instance on first use from the
 * application context, fills the inherited fields with a preferences object and the shared
 * instances of the other managers, then calls init(). Each overridden call wraps the parent method
 * in a BackgroundExecutor task and returns at once. Any Throwable from the parent goes to the
 * default uncaught exception handler of the worker thread, not to the caller. Callers therefore
 * see results only through what the parent methods publish.
 */
package de.tellero.carnet.app.backend;

import android.content.Context;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.baidu.android.pushservice.PushManager;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.Base64Util;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.model.StageSelector;
import de.tellero.carnet.app.account.model.TokenResponse;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.account.service.UserProfileService;
import de.tellero.carnet.app.backend.events.AuthErrorEvent;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.backend.events.LogoutProcess;
import de.tellero.carnet.app.backend.events.LogoutSmartwatchEvent;
import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.push.PushRegistrationManager;
import de.tellero.carnet.app.security.CryptoUtils;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.spin.SecurityPinService;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.oldapp.sp.SpImp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import javax.inject.Inject;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

/**
 * Hand-finished: application-wide instance holding the application context. The calls that reach
 * the back-end (web-form login, auto-login, loading a vehicle, switching to a vehicle, reloading the vehicle list) return at
 * once and run on a background thread; their results arrive as sticky login events.
 */
public final class AccountManager_ extends AccountManager {

    /**
     * Created once by getInstance_ and never reset here, so every later call returns the same
     * object.
     */
    private static AccountManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private AccountManager_(Context context) {
        context_ = context;
    }

    private AccountManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AccountManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while the instance is built, so nothing set up in init_
            // registers as a view listener on whatever notifier was active; the previous one is
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the long-lived instance
            // does not hold on to an activity that passed itself in.
            instance_ = new AccountManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The context and every collaborator are assigned before init() runs, so init() may use
        // any of them.
        context = context_;
        // A new preferences object for this instance, unlike the collaborators below, which are
        // the shared instances returned by their getInstance_ calls.
        preferences = new de.tellero.carnet.app.pref.AppPreferences_(context_);
        stageSelector = de.tellero.carnet.app.account.model.StageSelector_.getInstance_(context_);
        demonstrator = de.tellero.carnet.app.demo.Demonstrator_.getInstance_(context_);
        pushRegistrationManager = de.tellero.carnet.app.push.PushRegistrationManager_.getInstance_(context_);
        fingerprintManager = de.tellero.carnet.app.security.fingerprint.FingerprintManager_.getInstance_(context_);
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(context_);
        userDAO = de.tellero.carnet.app.state.persistence.UserDAO_.getInstance_(context_);
        loginRequestHandler = de.tellero.carnet.app.backend.LoginRequestHandler_.getInstance_(context_);
        logoutRequestHandler = de.tellero.carnet.app.backend.LogoutRequestHandler_.getInstance_(context_);
        init();
    }

    @Override
    public void login(final String authorizationCode, final Stage stage) {
        // The parent's login runs on a background thread; this method returns before it finishes,
        // so a caller must not expect any state change on return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AccountManager_.super.login(authorizationCode, stage);
                } catch (Throwable e) {
                    // There is no caller left to catch the error, so it is handed to the
                    // process-wide handler with the worker thread as the failing thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void autoLoginNew(final PersistentUser knownUser, final String vin) {
        // Same pattern as login: knownUser and vin are captured as final values and passed
        // unchanged to the parent on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AccountManager_.super.autoLoginNew(knownUser, vin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadVehicleMetadata(final String currentVin) {
        // currentVin is captured and the parent's metadata load runs on a worker thread; the
        // caller gets no result directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AccountManager_.super.loadVehicleMetadata(currentVin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void switchVehicle(final VehicleMetadata vehicleMetadata, final LoginProcess.VehicleSwitchedEvent.Trigger vehicleSwitchTrigger) {
        // Both the target vehicle and the trigger are handed to the parent unchanged on a worker
        // thread, so the switch may complete after this method returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AccountManager_.super.switchVehicle(vehicleMetadata, vehicleSwitchTrigger);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateVehicleList() {
        // Reloading the vehicle list also runs asynchronously; overlapping calls each get their
        // own task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AccountManager_.super.updateVehicleList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
