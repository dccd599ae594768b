/*
 * Creates FavoriteManager objects and fills their context and AppPreferences_ in init_, which both
 * constructors and rebind call. Every getInstance_ call returns a new object, so instances share
 * no state; rebind swaps the context on an existing one and builds a new AppPreferences_ for it.
 */
package de.tellero.carnet.app.cnfavorite;

import android.content.Context;

import de.tellero.carnet.app.pref.AppPreferences_;

public final class FavoriteManager_
        extends FavoriteManager {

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
