/*
 * Moves accounts from the legacy database into the current user store until a preference flag
 * records success. migrateDatabaseAccounts reads the file once per Version schema through
 * AccountImporter and merges the results into one set. It then turns each account into a User with
 * its stage and email, saves them through userDAO, and deletes the legacy file. The three fields
 * are filled in by DatabaseAccountMigrator_ before use.
 */
package de.tellero.carnet.app.state.persistence.legacyimport;

import android.content.Context;

import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.utils.L;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DatabaseAccountMigrator {
    private static final String DB_NAME = "Application.db";

    /**
     * These fields are set by DatabaseAccountMigrator_ and stay null on an instance created
     * directly.
     */
    UserDAO userDAO;

    Context context;

    AppPreferences_ appPreferences;

    public void migrateDatabaseAccounts() {
        if (isMigrationDone()) {
            return;
        }

        // Any exception skips markMigrationDone, so the next call retries everything; the legacy
        // file is deleted only after the users have been written.
        try {
            Set<Account> importedAccounts = importLegacyVersions();
            writeToNewDatabase(importedAccounts);
            deleteLegacyDatabases();
        } catch (Exception e) {
            L.w(e, "An unexpected error occured during DB migration: " + e.getMessage(), new Object[0]);
            return;
        }

        markMigrationDone();
    }

    private boolean deleteLegacyDatabases() {
        File path = context.getDatabasePath(DB_NAME);
        return path.delete();
    }

    private void writeToNewDatabase(Set<Account> importedAccounts) {
        Set<User> newAccounts = new HashSet<>(importedAccounts.size());

        User user;

        for (Account a : importedAccounts) {
            user = new User();
            user.setStage(new Stage(a.stageUrl));
            user.setEmail(a.email);

            newAccounts.add(user);
        }

        userDAO.createUsers(newAccounts);
    }

    private Set<Account> importLegacyVersions() {
        Set<Account> result = new HashSet<>();
        ImportResult importResult;

        // Every schema is tried against the same file, and a mismatched schema yields an empty
        // error result; duplicates across schemas merge through Account equality.
        for (AccountImporter.Version version : AccountImporter.Version.values()) {
            importResult = AccountImporter.readLoginsAndStages(version, context);
            result.addAll(importResult.getImportedAccounts());
            logPossibleError(importResult);
        }

        return result;
    }

    private static void logPossibleError(ImportResult importResult) {
        String message = importResult.getErrorMessage();

        if (message != null) {
            L.w(importResult.getError(), message, new Object[0]);
        }
    }

    private void markMigrationDone() {
        appPreferences.databaseAccountMigrationDone().put(true);
    }

    private boolean isMigrationDone() {
        // A missing flag reads as false, so a fresh install runs the migration.
        return appPreferences.databaseAccountMigrationDone().getOr(false);
    }

}
