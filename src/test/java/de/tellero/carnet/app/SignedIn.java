package de.tellero.carnet.app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.backend.LoginRestApi;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The app signed in as the stand-in's test account with its car: what a login leaves behind (the MBB
 * token in the app's preferences, the known user with its active car in the app's database), then the
 * splash's auto login (AccountManager.autoLoginNew), which loads the car's data from the stand-in.
 */
public final class SignedIn {
    public static final String EMAIL = "testuser@example.com";
    private static ActivityController<CnMainActivity_> main;
    /** The static state mainScreen replaced, put back by close(). */
    private static final java.util.Map<java.lang.reflect.Field, Object> earlier = new java.util.LinkedHashMap<>();
    /** The app's singleton beans (AndroidAnnotations, one instance per process). */
    private static final String[] SINGLETONS = {
            "de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager_",
            "de.tellero.carnet.app.account.login.LoginManager_",
            "de.tellero.carnet.app.alerts.base.AlertsManager_",
            "de.tellero.carnet.app.backend.AccountManager_",
            "de.tellero.carnet.app.backend.LoginRequestHandler_",
            "de.tellero.carnet.app.backend.LogoutRequestHandler_",
            "de.tellero.carnet.app.base.AppLifecycleManager_",
            "de.tellero.carnet.app.cnsearch.MultiSourceManager_",
            "de.tellero.carnet.app.combustion.AuxHeatingManager_",
            "de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerManager_",
            "de.tellero.carnet.app.commuter.CalendarAppointmentManager_",
            "de.tellero.carnet.app.deeplink.DeepLinkManager_",
            "de.tellero.carnet.app.demo.Demonstrator_",
            "de.tellero.carnet.app.electric.ElectricVehicleManager_",
            "de.tellero.carnet.app.electric.timer.DepartureTimerManager_",
            "de.tellero.carnet.app.login.LoginManager_",
            "de.tellero.carnet.app.main.CnLocationManager_",
            "de.tellero.carnet.app.main.LocationManager_",
            "de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager_",
            "de.tellero.carnet.app.main.cnroute.RouteManager_",
            "de.tellero.carnet.app.main.cnsearch.SearchManager_",
            "de.tellero.carnet.app.main.cnsplitview.map.MapDataManager_",
            "de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshManager_",
            "de.tellero.carnet.app.main.route.RouteManager_",
            "de.tellero.carnet.app.main.search.SearchManager_",
            "de.tellero.carnet.app.main.splitview.map.MapDataManager_",
            "de.tellero.carnet.app.notification.InAppNotificationManager_",
            "de.tellero.carnet.app.push.PushRegistrationManager_",
            "de.tellero.carnet.app.push.PushSettingsManager_",
            "de.tellero.carnet.app.search.MultiSourceManager_",
            "de.tellero.carnet.app.security.fingerprint.FingerprintStateManager_",
            "de.tellero.carnet.app.smartwatch.SmartwatchManager_",
            "de.tellero.carnet.app.state.persistence.UserDAO_",
            "de.tellero.carnet.app.sync.DataSyncManager_",
            "de.tellero.carnet.app.tripstatistics.TripStatisticsManager_",
            "de.tellero.carnet.app.tutorial.TutorialManager_",
            "de.tellero.carnet.app.utils.Configuration_",
            "de.tellero.carnet.app.vehicle.healthReport.VehicleHealthReportManager_",
            "de.tellero.carnet.app.vehicle.poi.DestinationManager_"
    };

    private SignedIn() {
    }

    /** Signs in and opens the main screen once the login has loaded the car. */
    public static CnMainActivity mainScreen(VztBackend backend) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a fresh start: the app's event bus as a new process has it, without the sticky events and the
        // screens that earlier tests in this JVM left registered
        // (close() puts the earlier ones back)
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        earlier.put(bus, bus.get(null));
        bus.set(null, null);
        // and its one-per-process beans made again for this test's application
        for (String bean : SINGLETONS) {
            java.lang.reflect.Field instance = Class.forName(bean).getDeclaredField("instance_");
            instance.setAccessible(true);
            earlier.put(instance, instance.get(null));
            instance.set(null, null);
        }
        Token token = new Retrofit.Builder().client(new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(LoginRestApi.class).getAuthorizationToken("password", EMAIL, VehicleGateway.PIN).execute().body();

        AccountManager accountManager = AccountManager_.getInstance_(context);
        AppPreferences_ preferences = new AppPreferences_(context);
        preferences.edit().tokenType().put("bearer").expires_in().put(3600)
                .access_token().put(token.getAccessTokenString().substring(token.getAccessTokenString().lastIndexOf(' ') + 1))
                .pref_timestampRequested_key().put(System.currentTimeMillis()).autologinnewapp().put(false).apply();

        PersistentUser user = new PersistentUser();
        user.setEmail(EMAIL);
        user.setBackendBaseUrl(backend.url());
        // the stage's other back-ends are the stand-in too, as in the stage settings (arrays_app.xml)
        user.getStage().setMbboauthBaseUrl(backend.url());
        user.getStage().setVwProfileBaseUrl(backend.url());
        user.getStage().setEnrollmentBaseUrl(backend.url());
        user.setLoginTime(System.currentTimeMillis());
        user.save();
        PersistentVehicleMetadata car = new PersistentVehicleMetadata();
        car.setVin(VehicleGateway.VIN);
        car.setEmail(EMAIL);
        car.setActiveVehicle(true);
        car.setUser(user);
        car.save();
        List<PersistentVehicleMetadata> cars = new ArrayList<>();
        cars.add(car);
        user.setUserVehicles(cars);

        accountManager.autoLoginNew(user, VehicleGateway.VIN);
        // the login's last step marks the app for auto login
        LegacyRun.waitFor(() -> preferences.autologinnewapp().get());
        main = Robolectric.buildActivity(CnMainActivity_.class, CnMainActivity_.intent(context).get()).setup();
        return main.get();
    }

    /** The headlines of the in-app notifications the main screen shows, oldest first. */
    public static List<String> notificationHeadlines() {
        ViewGroup container = main.get().findViewById(R.id.notificationContainer);
        List<String> headlines = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView headline = container.getChildAt(i).findViewById(R.id.tvHeadline);
            headlines.add(headline == null ? "" : headline.getText().toString());
        }
        return headlines;
    }

    /** Closes the main screen (its subscribers leave the app's event bus) and puts the earlier bus and beans back. */
    public static void close() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : earlier.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        earlier.clear();
    }
}
