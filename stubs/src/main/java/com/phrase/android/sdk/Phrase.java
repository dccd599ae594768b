// Stands in for the Phrase over-the-air translations SDK's com.phrase.android.sdk.Phrase (not served
// by any registry). A plain stand-in for a translation service: no distribution is fetched, so the
// app's own string resources stay in force and an update reports that nothing changed.
package com.phrase.android.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public final class Phrase {
    private static String distributionId;
    private static String environmentSecret;
    /** The app version the translations are asked for. */
    public static String appVersion;

    private Phrase() {
    }

    public static void setup(Context context, String distributionId, String environmentSecret) {
        Phrase.distributionId = distributionId;
        Phrase.environmentSecret = environmentSecret;
    }

    /** Nothing is downloaded: the callback hears that no translation changed, or of failure when setup was not called. */
    public static void updateTranslations(TranslationsSyncCallback callback) {
        if (distributionId == null || environmentSecret == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(false);
        }
    }

    /** The context as it is: resources come from the app itself. */
    public static Context wrapApplicationContext(Context context) {
        return context;
    }

    public static AppCompatDelegate getDelegate(Activity activity, AppCompatDelegate delegate) {
        return delegate;
    }
}
