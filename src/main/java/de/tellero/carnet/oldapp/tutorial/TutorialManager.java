/*
 * Keeps tutorial state in shared preferences. A stored version name and code decide whether the
 * onboarding tutorial is due, and an integer bit mask records which hidden-function hints were
 * already shown. The key strings and the preferences object are not set here and must be filled
 * before any method runs. Only skipOptionShown lives in memory, so it resets with the process and
 * in resetTutorial.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.content.SharedPreferences;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

/**
 * Central class for managing the tutorial and the hidden functions.
 * It should help with checking, if a tutorial already was shown or not.
 */
public class TutorialManager {

    OldAppPreferences_ preferences;
    private boolean skipOptionShown;

    String versionNameKey;

    String versionCodeKey;

    String hiddenFunctionsFlagKey;

    String hiddenFunctionsMaskKey;

    public boolean shouldShowTutorial()  {
        String versionName;
        String[] versionTokens;
        versionName = preferences.storedVersionName().get();

        // The name written by saveCurrentVersion splits at its dot into two tokens, so it passes
        // the length check. A stored name with no dot yields one token, and the tutorial is shown.
        versionTokens = versionName.split("\\.", 3);
        if (versionTokens.length < 2) {
            // no usable stored version name, so the tutorial was not shown yet
            return true;
        }

        try {
            int storedVersionCode = preferences.storedVersionCode().get();
            int currentVersionCode = 20230217;
            // The tutorial is due only when the stored code is older than the current one. Once
            // saveCurrentVersion has stored the same code, this comparison fails and the method
            // returns false.
            if( currentVersionCode > storedVersionCode ){
                if( versionTokens[0].equals("094") ){
                    return false;
                }
                return true;
            }
        } catch (Exception ex) {
            // Any failure while reading the stored code is logged and treated as if the tutorial
            // had not been shown yet.
            L.e( ex );
            return true;
        }
        return false;
    }

    public void resetTutorial() {
        SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
        // Removes the version and hidden-function entries, so later reads fall back to the
        // preference defaults.
        editor.remove(versionCodeKey);
        editor.remove(versionNameKey);
        editor.remove(hiddenFunctionsFlagKey);
        editor.remove(hiddenFunctionsMaskKey);
        editor.apply();

        skipOptionShown = false;
    }

    void saveCurrentVersion(){
        SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
        editor.putInt(versionCodeKey, 20230217);
        editor.putString(versionNameKey, "V094.202302179S_DEBUG");
        editor.apply();
    }

    public boolean shouldShowHiddenFunction(HiddenFunction hiddenFunction) {
        if (hiddenFunction == HiddenFunction.REMINDER && !Variant.isTimeManagerEnabled()) {
            return false;
        }

        int bitMask = preferences.hiddenFunctionsMask().get();

        // A function counts as shown only when all of its bits are set. With a mask of 5 and a
        // value of 4, 5 & 4 equals 4, so the method returns false. A value of 2 gives 0, so it
        // returns true.
        return (bitMask & hiddenFunction.getValue()) != hiddenFunction.getValue();
    }

    void setHiddenFunctionWasShown(HiddenFunction hiddenFunction) {
        int currentValue = preferences.hiddenFunctionsMask().get();
        SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
        // OR-ing in the value keeps the bits of functions shown earlier, and setting the same bit
        // twice changes nothing.
        editor.putInt(hiddenFunctionsMaskKey, currentValue | hiddenFunction.getValue());
        editor.apply();
    }

    public boolean shouldShowHiddenFunctions() {
        return preferences.showHiddenFunctions().get();
    }

    void disableHiddenFunctionTutorials() {
        SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
        editor.putBoolean(hiddenFunctionsFlagKey, false);
        editor.apply();
    }

    boolean wasSkipOptionShown() {
        return skipOptionShown;
    }

    void setSkipOptionShown(boolean skipOptionShown) {
        this.skipOptionShown = skipOptionShown;
    }
}
