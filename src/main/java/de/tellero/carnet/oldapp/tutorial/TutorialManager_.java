/*
 * Supplies one process-wide TutorialManager, created on first request and bound to the application
 * context. Its init_ fills the preferences object and the four preference keys from string
 * resources. Every later call returns that same instance, so in-memory state such as the skip flag
 * is shared across screens.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.content.Context;
import android.content.res.Resources;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialManager_ extends TutorialManager {

    private Context context_;
    private Object rootFragment_;

    private static TutorialManager_ instance_;

    private TutorialManager_(Context context) {
        context_ = context;
    }

    private TutorialManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TutorialManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is cleared while the instance is built, so its setup is not
            // tied to any screen's view callbacks, and then it is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context keeps the singleton from holding on to the activity
            // that first asked for it.
            instance_ = new TutorialManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        preferences = new OldAppPreferences_(context_);
        versionNameKey = resources_.getString(R.string.pref_stored_version_name_key);
        versionCodeKey = resources_.getString(R.string.pref_stored_version_code_key);
        hiddenFunctionsFlagKey = resources_.getString(R.string.pref_hidden_functions_flag_key);
        hiddenFunctionsMaskKey = resources_.getString(R.string.pref_hidden_functions_mask_key);
    }

}
