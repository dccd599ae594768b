/*
 * Carries the outcome of reading one legacy schema. A success holds an immutable copy of the found
 * accounts. A failure holds a message, a possibly null SQLiteException and an empty account set.
 * Callers can therefore use getImportedAccounts without a null check, and a non-null
 * getErrorMessage marks a failure.
 */
package de.tellero.carnet.app.state.persistence.legacyimport;

import android.database.sqlite.SQLiteException;

import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Set;

class ImportResult {
    private final Set<Account> importedAccounts;
    private final String errorMessage;
    private final SQLiteException error;

    private ImportResult(Set<Account> importedAccounts) {
        // Copying means later changes to the importer's HashSet do not reach this result.
        this.importedAccounts = ImmutableSet.copyOf(importedAccounts);
        errorMessage = null;
        error = null;
    }

    private ImportResult(String errorMessage, SQLiteException error) {
        // An empty set rather than null lets the migrator's addAll run unchanged for failures.
        this.importedAccounts = Collections.emptySet();
        this.errorMessage = errorMessage;
        this.error = error;
    }

    public static ImportResult failure() {
        return new ImportResult("Legacy import failed!", null);
    }

    public static ImportResult success(Set<Account> accounts) {
        return new ImportResult(accounts);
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

    /**
     * Only this factory keeps the exception; the other failure factories pass null, so getError
     * can be null while a message is present.
     */
    public static ImportResult databaseReadError(SQLiteException e) {
        return new ImportResult("Error while reading the legacy databse! Cause: " + e.getMessage(), e);
    }

    public Set<Account> getImportedAccounts() {
        return this.importedAccounts;
    }

    public SQLiteException getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
