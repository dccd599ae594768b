/*
 * Builds FavoriteManager instances bound to an Android Context. Each getInstance_ call creates a
 * new object, and init_ fills the inherited preferences and context fields from the stored
 * context. rebind swaps in a new context and reruns init_, so preferences are rebuilt against it.
 */
package de.tellero.carnet.oldapp.favorite;

import android.content.Context;

import de.tellero.carnet.app.pref.AppPreferences_;

public final class FavoriteManager_
    extends FavoriteManager
{

    private Context context_;
    private Object rootFragment_;

    private FavoriteManager_(Context context) {
        context_ = context;
        init_();
    }

    private FavoriteManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static FavoriteManager_ getInstance_(Context context) {
        return new FavoriteManager_(context);
    }

    public static FavoriteManager_ getInstance_(Context context, Object rootFragment) {
        return new FavoriteManager_(context, rootFragment);
    }

    private void init_() {
        preferences = new AppPreferences_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
