// Stands in for the Phrase over-the-air translations SDK's com.phrase.android.sdk.TranslationsSyncCallback
// (not served by any registry): the outcome of a translations update.
package com.phrase.android.sdk;

public interface TranslationsSyncCallback {
    void onSuccess(boolean translationsChanged);

    void onFailure();
}
