/*
 * Declares the app's stored settings as methods, one per preference, whose names and return types
 * match the typed fields that AppPreferences_ offers for reading them.
 */
package de.tellero.carnet.app.pref;

/**
 * Application settings, accessed through the generated AppPreferences_.
 */
public interface AppPreferences {

    String searchTermHistory();

    String searchDealerTermHistory();

    int mapPresentation();

    int units();

    int distance();


    boolean askedForFingerprint();

    boolean signFingerprint();

    String fingerprintTimeout();

    String storedVersionName();

    int storedVersionCode();

    String favoriteHome();

    String favoriteWork();

    boolean showHiddenFunctions();

    int hiddenFunctionsMask();

    boolean databaseAccountMigrationDone();

    String tokenType();

    int expires_in();

    String refresh_token();

    String access_token();

    String id_token();

    /**
     * Declared long, so AppPreferences_ returns a long field for it even though its default comes
     * from an integer resource.
     */
    long pref_timestampRequested_key();

    boolean autologinnewapp();

    boolean autologinoldapp();

    String old_username();

    String old_psd();

    String vwProfile_refresh_token();

    long vwProfile_timestampRequested();




}
