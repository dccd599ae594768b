/*
 * Gives one process-wide AccountManager. The first getInstance_ call builds it on the application
 * context, fills its collaborators from their own shared instances and then calls init. Later
 * calls return the same object.
 */
package de.tellero.carnet.oldapp.backend;

import android.content.Context;
import org.androidannotations.api.view.OnViewChangedNotifier;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.state.persistence.UserDAO_;
import de.tellero.carnet.oldapp.push.PushRegistrationManager_;
import de.tellero.carnet.app.pref.AppPreferences_;

/**
 * Wires AccountManager as its annotations asked: context and managers.
 */
public final class AccountManager_ extends AccountManager {

    private Context context_;
    private Object rootFragment_;
    private static AccountManager_ instance_;

    private AccountManager_(Context context) {
        context_ = context;
    }

    private AccountManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AccountManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is set to null for the build so the nested getInstance_ calls
            // register nothing with a view that is being set up at the time; it is restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context means the singleton holds no activity. instance_ is assigned
            // before init_, so a getInstance_ call reached during init_ gets this same half-built
            // object rather than a second one.
            instance_ = new AccountManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    public static AccountManager_ getInstance_(Context context, Object rootFragment) {
        // rootFragment is ignored; this overload yields the same singleton.
        return getInstance_(context);
    }

    private void init_() {
        context = context_;
        preferences = new AppPreferences_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        logoutRequestHandler = LogoutRequestHandler_.getInstance_(context_);
        loginRequestHandler = LoginRequestHandler_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        userDAO = UserDAO_.getInstance_(context_);
        pushRegistrationManager = PushRegistrationManager_.getInstance_(context_);
        // init comes last so it sees every injected field.
        init();
    }
}
