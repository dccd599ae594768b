/*
 * Builds a new migrator on every getInstance_ call and fills its fields in init_. Each call gets
 * fresh preferences, the shared UserDAO singleton and the given context. rebind swaps in a new
 * context and runs init_ again, which replaces the preferences and the context field; userDAO
 * still comes from the singleton, which keeps the context it was first created with. rootFragment_
 * is stored but never read here.
 */
package de.tellero.carnet.oldapp.state.persistence.legacyimport;

import android.content.Context;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.state.persistence.UserDAO_;

public final class DatabaseAccountMigrator_ extends DatabaseAccountMigrator {

    private Context context_;
    private Object rootFragment_;

    private DatabaseAccountMigrator_(Context context) {
        context_ = context;
        init_();
    }

    private DatabaseAccountMigrator_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DatabaseAccountMigrator_ getInstance_(Context context) {
        return new DatabaseAccountMigrator_(context);
    }

    public static DatabaseAccountMigrator_ getInstance_(Context context, Object rootFragment) {
        return new DatabaseAccountMigrator_(context, rootFragment);
    }

    private void init_() {
        appPreferences = new OldAppPreferences_(context_);
        userDAO = UserDAO_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;

        init_();
    }

}
