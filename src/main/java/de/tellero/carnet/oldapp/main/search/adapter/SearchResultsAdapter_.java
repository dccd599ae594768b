/*
 * Concrete SearchResultsAdapter that sets the parent's activity field from a Context, created only
 * through the getInstance_ factories. Both constructors store the context and call init_, and
 * rebind repeats this for a new context.
 */
package de.tellero.carnet.oldapp.main.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class SearchResultsAdapter_ extends SearchResultsAdapter {
    private Context context_;
    private Object rootFragment_;

    private SearchResultsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private SearchResultsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SearchResultsAdapter_ getInstance_(Context context) {
        return new SearchResultsAdapter_(context);
    }

    public static SearchResultsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SearchResultsAdapter_(context, rootFragment);
    }

    /**
     * activity is assigned only when the context is an Activity. Any other Context leaves activity
     * unchanged and logs a warning.
     */
    private void init_() {
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("SearchResultsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
