/*
 * Lazily creates one shared Configuration bound to the application context. It copies that context
 * into the inherited field before calling init(), so the asset files can be opened. During
 * construction the view-change notifier is set to null, and the previous one is restored
 * afterwards.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Configuration_
    extends Configuration
{

    private Context context_;
    private Object rootFragment_;
    private static Configuration_ instance_;

    private Configuration_(Context context) {
        context_ = context;
    }

    private Configuration_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static Configuration_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Configuration_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        init();
    }

}
