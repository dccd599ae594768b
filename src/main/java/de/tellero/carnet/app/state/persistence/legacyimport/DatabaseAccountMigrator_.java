/*
 * Builds a DatabaseAccountMigrator with its dependencies filled in. Each getInstance_ call creates
 * a new object, and initialize sets the preferences, the user DAO and the inherited context from
 * the given Context. rebind replaces the context and rebuilds all three.
 */
package de.tellero.carnet.app.state.persistence.legacyimport;

import android.content.Context;

import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.state.persistence.UserDAO_;

public final class DatabaseAccountMigrator_
        extends DatabaseAccountMigrator {
    private Context appContext;
    private Object rootFragment;

    private DatabaseAccountMigrator_(Context context) {
        appContext = context;
        initialize();
    }

    private DatabaseAccountMigrator_(Context context, Object rootFragment) {
        appContext = context;
        this.rootFragment = rootFragment;
        initialize();
    }

    public static DatabaseAccountMigrator_ getInstance_(Context context) {
        return (new DatabaseAccountMigrator_(context));
    }

    public static DatabaseAccountMigrator_ getInstance_(Context context, Object rootFragment) {
        return (new DatabaseAccountMigrator_(context, rootFragment));
    }

    /**
     * The inherited context field must be set here as well, because the parent's methods read
     * context, not appContext.
     */
    private void initialize() {
        appPreferences = new AppPreferences_(appContext);
        userDAO = UserDAO_.getInstance_(appContext);
        context = appContext;
    }

    public void rebind(Context context) {
        appContext = context;
        initialize();
    }
}
