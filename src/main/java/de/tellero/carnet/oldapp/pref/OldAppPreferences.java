/*
 * Declares typed accessors for stored app settings; OldAppPreferences_ exposes the same names as
 * fields backed by the "OldAppPreferences" shared preferences file.
 */
package de.tellero.carnet.oldapp.pref;

public interface OldAppPreferences {
   String searchTermHistory();

   int mapPresentation();

   int units();

   int distance();

   boolean askedForFingerprint();

   String fingerprintTimeout();

   String storedVersionName();

   int storedVersionCode();

   String favoriteHome();

   String favoriteWork();

   boolean showHiddenFunctions();

   int hiddenFunctionsMask();

   boolean databaseAccountMigrationDone();
}
