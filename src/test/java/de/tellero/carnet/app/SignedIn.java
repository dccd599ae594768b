package de.tellero.carnet.app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;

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

    private SignedIn() {
    }

    /** Signs in and opens the main screen once the login has loaded the car. */
    public static CnMainActivity mainScreen(VztBackend backend) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a fresh start: no sticky events left on the app's bus by earlier tests in this JVM
        EventBus.getDefault().removeAllStickyEvents();
        Token token = new Retrofit.Builder().client(new OkHttpClient.Builder().addInterceptor(new PathVariableInterceptor()).build())
                .baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(LoginRestApi.class).getAuthorizationToken("password", EMAIL, VehicleGateway.PIN).execute().body();

        AppPreferences_ preferences = new AppPreferences_(context);
        preferences.edit().tokenType().put("bearer").expires_in().put(3600)
                .access_token().put(token.getAccessTokenString().substring(token.getAccessTokenString().lastIndexOf(' ') + 1))
                .pref_timestampRequested_key().put(System.currentTimeMillis()).apply();

        PersistentUser user = new PersistentUser();
        user.setEmail(EMAIL);
        user.setBackendBaseUrl(backend.url());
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

        AccountManager_.getInstance_(context).autoLoginNew(user, VehicleGateway.VIN);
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

    /** Closes the main screen (its subscribers leave the app's event bus). */
    public static void close() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }
}
