/*
 * Performs a one-time move of accounts from the legacy database into the current user store,
 * guarded by a preference flag. When the flag is not yet set, it reads accounts under every legacy
 * schema and passes them to UserDAO.createUsers as users holding only stage and email. It then
 * deletes the legacy file and sets the flag. An exception anywhere before that skips the flag, so
 * the next call tries again. The fields are filled in by DatabaseAccountMigrator_.
 */
package de.tellero.carnet.oldapp.state.persistence.legacyimport;

import android.content.Context;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.persistence.UserDAO;
import de.tellero.carnet.oldapp.utils.L;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DatabaseAccountMigrator {

    private static final String DB_NAME = "Application.db";

    OldAppPreferences_ appPreferences;

    UserDAO userDAO;
    Context context;

    public void migrateDatabaseAccounts() {
        if (isMigrationDone()) { return; }

        try {
            Set<Account> accounts = importLegacyVersions();
            writeToNewDatabase(accounts);

            // createUsers only schedules its insert, so the legacy file is deleted and the flag is
            // set before the rows are written. An insert that fails later is only logged by
            // UserDAO and is not retried. The boolean result of the delete is ignored.
            deleteLegacyDatabases();
        } catch (Exception e) {
            L.w(e, "An unexpected error occured during DB migration: " + e.getMessage());
            return;
        }

        markMigrationDone();
    }

    private boolean deleteLegacyDatabases() {
        File path = context.getDatabasePath(DB_NAME);
        return path.delete();
    }

    private void writeToNewDatabase(Set<Account> accounts) {
        Set<User> users = new HashSet<>(accounts.size());
        for (Account account : accounts) {
            User user = new User();
            user.setStage(new Stage(account.stageUrl));
            user.setEmail(account.email);

            users.add(user);
        }
        userDAO.createUsers(users);
    }

    private Set<Account> importLegacyVersions() {
        Set<Account> accounts = new HashSet<>();
        // Every schema is tried against the same file, and one failing schema doesn't stop the
        // rest. For example, if the table lacks an "email" column, EU_VERSION_2 yields
        // expectedColumnsNotFound, which adds no accounts and is logged here.
        for (AccountImporter.Version version : AccountImporter.Version.values()) {
            ImportResult result = AccountImporter.readLoginsAndStages(version, context);
            accounts.addAll(result.getImportedAccounts());

            logPossibleError(result);
        }
        return accounts;
    }

    /**
     * Failures are recognized by a non-null message; only read errors carry an exception to log
     * with it.
     */
    private static void logPossibleError(ImportResult result) {
        String message = result.getErrorMessage();
        if (message != null) {
            L.w(result.getError(), message);
        }
    }

    private void markMigrationDone() {
        appPreferences.databaseAccountMigrationDone().put(true);
    }

    private boolean isMigrationDone() {
        return appPreferences.databaseAccountMigrationDone().getOr(false);
    }
}
