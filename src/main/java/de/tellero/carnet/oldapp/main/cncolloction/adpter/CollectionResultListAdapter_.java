/*
 * Builds CollectionResultListAdapter instances through the getInstance_ factories, because the
 * constructors are private, and fills in the activity and unitSpec fields that the adapter needs.
 * init_ runs on construction and again on rebind. It gets a UnitSpec_ for the context and the root
 * fragment. It sets activity only when the context is an Activity; otherwise it logs a warning and
 * activity stays as it was, which is null on the first init.
 */
package de.tellero.carnet.oldapp.main.cncolloction.adpter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

public final class CollectionResultListAdapter_
        extends CollectionResultListAdapter {

    private Context context_;
    /**
     * Kept so that rebind passes the same fragment to UnitSpec_ again.
     */
    private Object rootFragment_;

    private CollectionResultListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private CollectionResultListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static CollectionResultListAdapter_ getInstance_(Context context) {
        return new CollectionResultListAdapter_(context);
    }

    public static CollectionResultListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new CollectionResultListAdapter_(context, rootFragment);
    }

    private void init_() {
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("CollectionResultListAda", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Only the context is replaced; rootFragment_ is kept, and init_ fetches a new unitSpec for
     * the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
