/*
 * Fills the parent adapter's activity from a Context. Instances come from getInstance_, and rebind
 * switches to a new Context.
 */
package de.tellero.carnet.app.main.cnsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class SearchResultsAdapter_
        extends SearchResultsAdapter {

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

    private void init_() {
        // Any other Context only logs a warning and leaves activity as it was, so new rows cannot
        // be built.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            Log.w("SearchResultsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Keeps rootFragment_ and re-checks only the activity assignment.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
