package de.tellero.carnet.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import de.tellero.carnet.app.account.login.LoginContainerFragment;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.dagger.AppComponent;
import de.tellero.carnet.app.dagger.BackendModule;
import de.tellero.carnet.app.dagger.DaggerAppComponent;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.swith.SwithActivity1_;
import android.view.ViewGroup;
import android.widget.TextView;
import de.tellero.carnet.app.backend.LoginRestApi;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.persistence.UserDAO_;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Signed in through the app's own login against the back-end stand-in, as a user adds an account: the
 * car-model choice (SwithActivity1) sends the new-account broadcast, the main screen opens its login,
 * whose web form (VWProfileLoginFragment's WebView, on the stage's identity URL) the user fills in with
 * the stand-in's test account; the form's redirect to the app's OAuth callback goes back to the WebView's
 * client, and the app fetches its tokens, vehicles and profile. The device has a screen lock (else the
 * app asks first). Use with a back end started on the stages' port: {@code LocalBackend.start(LocalBackend.STAGE_PORT)}
 * (the app's stages in arrays_app.xml name that port); stop it in {@code @After}.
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
            // not AppLifecycleManager_: the application registered it at its start to follow its screens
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

    /** The main screen with its login open (the WebView showing the stage's login form). */
    public static CnMainActivity_ openLogin() throws InterruptedException {
        return openLoginController().get();
    }

    /** As openLogin(), with the main screen's controller. */
    public static ActivityController<CnMainActivity_> openLoginController() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        ActivityController<SwithActivity1_> choice = Robolectric.buildActivity(SwithActivity1_.class).setup();
        choice.get().onItemClick(null, null, 0);
        Intent main = nextStarted(CnMainActivity_.class);
        ActivityController<CnMainActivity_> controller = Robolectric.buildActivity(CnMainActivity_.class, main).setup();
        CnMainActivity_ activity = controller.get();
        waitFor(() -> loginForm(activity) != null && shadowOf(loginForm(activity)).getLastLoadedUrl() != null);
        return controller;
    }

    /**
     * The next screen of this class the app starts (others it starts meanwhile are passed over), or null;
     * with a null class, the next one that leaves the app (a browser, the dialer: no component of the app).
     */
    public static Intent nextStarted(Class<?> cls) throws InterruptedException {
        for (Intent next = nextIntent(); next != null; next = nextIntent()) {
            if (cls == null ? next.getComponent() == null : next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The next activity the app starts (to any component), waiting as waitFor. */
    private static Intent nextIntent() throws InterruptedException {
        Intent[] next = new Intent[1];
        MainLoop.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The login's WebView, or null while it isn't shown. */
    public static WebView loginForm(CnMainActivity_ activity) {
        return activity.findViewById(R.id.webView);
    }

    /**
     * Fills in the form the WebView shows (as the page posts it) and hands the page's redirect to the
     * WebView's client; returns the redirect (the app's callback with a code, or null when the form
     * came back, e.g. for a wrong password).
     */
    public static String submitLoginForm(CnMainActivity_ activity, String email, String password) throws IOException {
        WebView webView = loginForm(activity);
        HttpUrl url = HttpUrl.get(shadowOf(webView).getLastLoadedUrl());
        FormBody.Builder form = new FormBody.Builder();
        for (String name : url.queryParameterNames()) {
            if (!"email".equals(name)) {
                form.add(name, url.queryParameter(name));
            }
        }
        form.add("email", email).add("password", password);
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response response = client.newCall(new Request.Builder().url(url.newBuilder().query(null).build()).post(form.build()).build()).execute()) {
            String location = response.header("Location");
            if (location == null) {
                return null;
            }
            URI.create(location);
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location);
            return location;
        }
    }

    /** Signs the stand-in's test account in and waits until the app has a signed-in user with a vehicle. */
    public static CnMainActivity_ signIn() throws Exception {
        return signInController().get();
    }

    /** The VIN of the session's car, or null while it has none (the session has the user a moment before its car). */
    public static String currentVin(Context context) {
        try {
            return AccountManager_.getInstance_(context).getCurrentVehicle().getVin();
        } catch (NullPointerException e) {
            return null; // getCurrentVehicle reads the metadata of a car the session doesn't have yet
        }
    }

    /** As signIn(), with the main screen's controller (to pause, resume or finish it). */
    public static ActivityController<CnMainActivity_> signInController() throws Exception {
        ActivityController<CnMainActivity_> controller = openLoginController();
        CnMainActivity_ activity = controller.get();
        submitLoginForm(activity, VehicleGateway.USER + "@example.com", VehicleGateway.PIN);
        waitForLogin(activity);
        return controller;
    }

    /** After the login form was sent: waits until the app has stored the user, selected the car and closed the login. */
    public static void waitForLogin(CnMainActivity_ activity) throws InterruptedException {
        // the app stores the user once tokens, cars and profile have come (then it turns auto-login on); the
        // login screen shows the car a second before it selects it, by which time a device has done that
        waitStill(() -> new AppPreferences_(activity).autologinnewapp().get());
        waitFor(() -> AccountManager_.getInstance_(activity).isUserLoggedIn() && currentVin(activity) != null);
        // the login screens close once the switch to the car (in the background) has finished
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginContainerFragment.TAG) == null);
    }

    /**
     * Waits, as a user does, until the car's data the app loads in the background after the login and when it comes to the
     * front (each service's update, then one data-changed event) has come in: one that comes later makes an open alert
     * list (areas, speed alerts) reload the car's and drop the changes not yet synchronised, the Sync button with them.
     */
    public static void waitForCarData() throws InterruptedException {
        long[] quietSince = {System.nanoTime()};
        waitFor(() -> {
            if (!updateThreads().isEmpty()) {
                quietSince[0] = System.nanoTime();
            }
            return System.nanoTime() - quietSince[0] > 2_000_000_000L;
        });
    }

    /**
     * Ends the car's data refresh that the app lets run on in the background, as the end of its process would (call it
     * once the back end is stopped: each request then fails at once): its waiting tasks are cancelled and its update
     * threads interrupted, and this returns once they are gone, so that none of it reaches the next test's app. The
     * main looper stands still meanwhile.
     */
    public static void endCarData() throws InterruptedException {
        BackgroundExecutor.cancelAll("", true);
        long end = System.nanoTime() + java.time.Duration.ofSeconds(120).toNanos();
        while (System.nanoTime() < end) {
            List<Thread> updates = updateThreads();
            if (updates.isEmpty()) {
                return;
            }
            updates.forEach(Thread::interrupt);
            Thread.sleep(20);
        }
    }

    /** The threads of the car's data refresh (the data sync's service updates) now running. */
    private static List<Thread> updateThreads() {
        List<Thread> updates = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("ServiceUpdateTask-")) {
                updates.add(t);
            }
        }
        return updates;
    }

    /**
     * Lets background requests answer and the main looper run, moving its clock on (the login shows
     * each step a moment before the next: delayed posts), until done or 120 s (MainLoop).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        MainLoop.waitFor(done);
    }

    /** As waitFor, but the main looper's clock stands still: only what is due runs (up to 120 s). */
    private static void waitStill(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + java.time.Duration.ofSeconds(120).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The first start's tutorial lies over the main screen: the user closes it with its cross (it shows once: a screen
     * that has shown it, or a login's main screen, shows none within a few seconds).
     */
    public static void closeTutorial(androidx.fragment.app.FragmentActivity main) throws InterruptedException {
        String tag = de.tellero.carnet.app.tutorial.TutorialFragment.TAG;
        long end = System.nanoTime() + 5_000_000_000L;
        waitFor(() -> System.nanoTime() > end || main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        if (main.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            return;
        }
        Finger.tap(main.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.ivClose));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    /**
     * An opening of the drawer may show a hidden function's hint over the menu, which takes the touches meant for the
     * menu: the user closes it with its Close (waiting up to 2 s for one to show).
     */
    public static void closeHint(android.app.Activity main) throws InterruptedException {
        android.view.View hints = main.findViewById(R.id.hiddenOverlayContainer);
        long end = System.nanoTime() + 2_000_000_000L;
        waitFor(() -> System.nanoTime() > end || hints.findViewById(R.id.ivCancel) != null && hints.findViewById(R.id.ivCancel).isShown());
        if (hints.findViewById(R.id.ivCancel) != null) {
            Finger.tap(hints.findViewById(R.id.ivCancel));
            // it fades out as it is drawn (the menu is built anew as it closes)
            MainLoop.drawUntil(main.getWindow().getDecorView(), () -> hints.findViewById(R.id.ivCancel) == null);
        }
    }

    /**
     * Opens the drawer with the toolbar's burger, as a user does, touches the menu's item of this type and lets the
     * drawer close (it slides frame by frame, as a device draws it; its shade takes touches until it is off the screen).
     */
    public static void openFromDrawer(android.app.Activity main, Class<? extends android.view.View> item) throws InterruptedException {
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        android.view.View menu = main.findViewById(R.id.navigationView);
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(menu);
        });
        closeHint(main);
        android.view.View[] touched = new android.view.View[1];
        int[] at = new int[2];
        android.view.View scroll = main.findViewById(R.id.navigationMenuScrollView);
        for (int i = 0; ; i++) {
            // the car's data coming in builds the menu anew (new items, laid out a frame later): the item shown now
            waitFor(() -> {
                android.view.View found = com.qualatra.vw.LegacyRun.find(main.findViewById(R.id.menuItemContainer), item);
                touched[0] = found == null ? null : found.findViewById(R.id.menuBadgeItemClickContainer);
                return touched[0] != null && touched[0].isShown() && touched[0].getWidth() > 0 && touched[0].getHeight() > 0;
            });
            // an item below the screen's edge: the user pushes the menu up until it shows, and lets it come to rest
            touched[0].getLocationInWindow(at);
            if (i == 10 || at[1] + touched[0].getHeight() <= main.getWindow().getDecorView().getHeight()) {
                break;
            }
            Finger.drag(scroll, 0, -main.getWindow().getDecorView().getHeight() / 4f);
            int[] still = {-1, 0};
            waitFor(() -> {
                scroll.computeScroll();
                still[1] = scroll.getScrollY() == still[0] ? still[1] + 1 : 0;
                still[0] = scroll.getScrollY();
                return still[1] >= 10;
            });
        }
        Finger.tap(touched[0]);
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(menu);
        });
        drawer.computeScroll();
    }

    /**
     * Pauses, stops and destroys a screen a test opened (its managers are singletons that register with the
     * event bus while it is resumed, so a screen left resumed would clash with the next test's).
     */
    public static void close(ActivityController<?> controller) {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Starts the back-end stand-in where the app's stages point, as a fresh start of the app: call it before the
     * application is created (tests with {@code @LazyApplication(LazyLoad.ON)}).
     */
    public static VztBackend backend() throws IOException {
        freshProcess();
        return LocalBackend.start(LocalBackend.STAGE_PORT);
    }

    /**
     * Drops what an earlier test's app left in this JVM's statics, as a new process would: the app-wide
     * singletons (AndroidAnnotations' instance_, bound to that test's application), the dependency graph
     * (session, tokens), the event bus (with the singletons' subscriptions) and the background tasks.
     */
    public static void freshProcess() {
        try {
            ClassLoader loader = SignedIn.class.getClassLoader();
            Path root = Paths.get(loader.getResource("de/tellero/carnet/app/ModApp_.class").toURI()).getParent().getParent().getParent().getParent().getParent();
            try (Stream<Path> files = Files.walk(root.resolve("de/tellero/carnet"))) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith("_.class"))::iterator) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    Field instance;
                    try {
                        instance = Class.forName(name, false, loader).getDeclaredField("instance_");
                    } catch (NoSuchFieldException | ClassNotFoundException | LinkageError e) {
                        continue;
                    }
                    if (Modifier.isStatic(instance.getModifiers())) {
                        instance.setAccessible(true);
                        instance.set(null, null);
                    }
                }
            }
            Field graph = Injector.class.getDeclaredField("appComponent");
            Field backend = Injector.class.getDeclaredField("backendComponent");
            graph.setAccessible(true);
            backend.setAccessible(true);
            AppComponent appComponent = DaggerAppComponent.create();
            graph.set(Injector.INSTANCE, appComponent);
            backend.set(Injector.INSTANCE, appComponent.createBackendComponent(new BackendModule()));
            // and the legacy platform's graph (its session, the debug log its jobs write to)
            Field oldGraph = de.tellero.carnet.oldapp.dagger.Injector.class.getDeclaredField("appComponent");
            Field oldBackend = de.tellero.carnet.oldapp.dagger.Injector.class.getDeclaredField("backendComponent");
            oldGraph.setAccessible(true);
            oldBackend.setAccessible(true);
            de.tellero.carnet.oldapp.dagger.AppComponent oldComponent = de.tellero.carnet.oldapp.dagger.DaggerAppComponent.create();
            oldGraph.set(de.tellero.carnet.oldapp.dagger.Injector.INSTANCE, oldComponent);
            oldBackend.set(de.tellero.carnet.oldapp.dagger.Injector.INSTANCE,
                    oldComponent.createBackendComponent(new de.tellero.carnet.oldapp.dagger.BackendModule()));
            // a new process's event bus, without the earlier one's sticky events and its poster to the main thread:
            // the main looper's reset between tests may drop the poster's pending turn, and it never posts again
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // the background work of the earlier app (its logins, profile loads) ends with it
            BackgroundExecutor.cancelAll("", true);
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        // the app's start loads the stored users (ModApp.onCreate); the login updates them
        UserDAO_.getInstance_(context).loadPersistentUsers();

        accountManager.autoLoginNew(user, VehicleGateway.VIN);
        // the login's last step marks the app for auto login
        waitFor(() -> preferences.autologinnewapp().get());
        main = Robolectric.buildActivity(CnMainActivity_.class, CnMainActivity_.intent(context).get()).setup();
        return main.get();
    }

    /** The main screen opened anew with this intent, as the system does for a standard screen on CLEAR_TOP. */
    public static CnMainActivity reopen(Intent intent) {
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(CnMainActivity_.class, intent).setup();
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
