/*
 * Supplies a single shared TutorialManager for the whole process. The first getInstance_ call
 * builds it on the application context and runs init_, which creates the preferences wrapper and
 * loads the four preference keys from string resources. Later calls return that same instance.
 */
package de.tellero.carnet.app.tutorial;

import android.content.Context;
import android.content.res.Resources;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialManager_
    extends TutorialManager
{

    private static TutorialManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private TutorialManager_(Context context) {
        context_ = context;
    }

    private TutorialManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TutorialManager_ getInstance_(Context context) {
        // The view-change notifier is set to null while the manager is built and then restored, so
        // building it does not register with whatever notifier was active.
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context means the instance does not hold on to the caller's
            // Activity or Fragment.
            instance_ = new TutorialManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        preferences = new AppPreferences_(context_);
        versionNameKey = resources_.getString(R.string.pref_stored_version_name_key);
        versionCodeKey = resources_.getString(R.string.pref_stored_version_code_key);
        hiddenFunctionsFlagKey = resources_.getString(R.string.pref_hidden_functions_flag_key);
        hiddenFunctionsMaskKey = resources_.getString(R.string.pref_hidden_functions_mask_key);
    }

}
