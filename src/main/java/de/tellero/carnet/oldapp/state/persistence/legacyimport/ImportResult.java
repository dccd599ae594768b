/*
 * Immutable outcome of one legacy read. A success holds a copy of the accounts and has no message
 * or exception. A failure holds an empty account set and a message, and carries the
 * SQLiteException only for read errors. Callers detect failure by a non-null getErrorMessage and
 * can always add the account set to another collection, because it is never null.
 */
package de.tellero.carnet.oldapp.state.persistence.legacyimport;

import android.database.sqlite.SQLiteException;

import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Set;

class ImportResult {

    private final Set<Account> importedAccounts;
    private final String errorMessage;
    private final SQLiteException error;

    private ImportResult(Set<Account> importedAccounts) {
        // ImmutableSet.copyOf detaches the result from the caller's set, so later changes to that
        // set don't show here; it rejects null elements.
        this.importedAccounts = ImmutableSet.copyOf(importedAccounts);
        this.errorMessage = null;
        this.error = null;
    }

    private ImportResult(String errorMessage, SQLiteException e) {
        this.importedAccounts = Collections.emptySet();
        this.errorMessage = errorMessage;
        this.error = e;
    }

    public static ImportResult failure() {
        return new ImportResult("Legacy import failed!", null);
    }

    public static ImportResult success(Set<Account> importedAccounts) {
        return new ImportResult(importedAccounts);
    }

    public static ImportResult databaseNotFound() {
        return new ImportResult("Leagacy database not found", null);
    }

    public static ImportResult expectedColumnsNotFound() {
        return new ImportResult("Expected columns not found in database!", null);
    }

    public static ImportResult unexpectedColumnType() {
        return new ImportResult("The expected column type is not STRING!", null);
    }

    public static ImportResult databaseReadError(SQLiteException e) {
        return new ImportResult("Error while reading the legacy databse! Cause: " + e.getMessage(), e);
    }

    public Set<Account> getImportedAccounts() {
        return importedAccounts;
    }

    public SQLiteException getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
