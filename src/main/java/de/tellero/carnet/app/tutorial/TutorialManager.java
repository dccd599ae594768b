/*
 * Decides from SharedPreferences whether the tutorial and each hidden-function hint should still
 * be shown, and records what has been seen. saveCurrentVersion writes a fixed version code and
 * name, which shouldShowTutorial later compares against. Each hint is one bit in an int mask that
 * setHiddenFunctionWasShown sets and shouldShowHiddenFunction tests. resetTutorial removes all
 * four keys and clears the in-memory skip flag.
 */
package de.tellero.carnet.app.tutorial;

import android.content.SharedPreferences;

import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

public class TutorialManager {

    AppPreferences_ preferences;

    String versionCodeKey;
    String versionNameKey;

    String hiddenFunctionsFlagKey;
    String hiddenFunctionsMaskKey;

    private boolean skipOptionShown;

    /**
     * Fewer than two dot-separated segments in the stored name means show the tutorial. A stored
     * code below the constant means show it unless the first segment is "094". A code equal to or
     * above the constant means do not show it, so once saveCurrentVersion has run, this returns
     * false. Any exception while reading is logged and treated as show.
     */
    public boolean shouldShowTutorial() {
        String[] storedVersionName = preferences.storedVersionName().get().split("\\.", 3);
        if (storedVersionName.length >= 2) {
            try {
                int storedVersionCode = preferences.storedVersionCode().get();
                if (20230217 > storedVersionCode) {
                    return !storedVersionName[0].equals("094");
                } else {
                    return false;
                }
            } catch (Exception e) {
                L.e(e);
                return true;
            }
        } else {
            return true;
        }
    }

    public void resetTutorial() {
        SharedPreferences.Editor preferenceEditor = preferences.getSharedPreferences().edit();
        preferenceEditor.remove(versionCodeKey);
        preferenceEditor.remove(versionNameKey);
        preferenceEditor.remove(hiddenFunctionsFlagKey);
        preferenceEditor.remove(hiddenFunctionsMaskKey);
        preferenceEditor.apply();
        // skipOptionShown is kept only in memory, so it has to be reset here alongside the stored
        // keys.
        skipOptionShown = false;
    }

    void saveCurrentVersion() {
        SharedPreferences.Editor preferenceEditor = preferences.getSharedPreferences().edit();
        preferenceEditor.putInt(versionCodeKey, 20230217);
        preferenceEditor.putString(versionNameKey, "V094.202302179S_DEBUG");
        preferenceEditor.apply();
    }

    public boolean shouldShowHiddenFunction(HiddenFunction function) {
        // only REMINDER appears in variants with TimeManager function
        if (function == HiddenFunction.REMINDER && !Variant.isTimeManagerEnabled()) {
            return false;
        }
        int currentFunctionsMask = preferences.hiddenFunctionsMask().get();
        // True unless every bit of the function's value is already set in the mask. For example,
        // mask 0b0101 with value 0b0100 gives 0b0100, which equals the value, so the result is
        // false.
        return (currentFunctionsMask & function.getValue()) != function.getValue();
    }

    void setHiddenFunctionWasShown(HiddenFunction function) {
        // ORs the function's bit into the stored mask, so bits for other functions already
        // recorded are kept.
        int newFunctionsMask = preferences.hiddenFunctionsMask().get() | function.getValue();
        SharedPreferences.Editor preferenceEditor = preferences.getSharedPreferences().edit();
        preferenceEditor.putInt(hiddenFunctionsMaskKey, newFunctionsMask);
        preferenceEditor.apply();
    }

    public boolean shouldShowHiddenFunctions() {
        return preferences.showHiddenFunctions().get();
    }

    void disableHiddenFunctionTutorials() {
        SharedPreferences.Editor preferenceEditor = preferences.getSharedPreferences().edit();
        preferenceEditor.putBoolean(hiddenFunctionsFlagKey, false);
        preferenceEditor.apply();
    }

    boolean wasSkipOptionShown() {
        return skipOptionShown;
    }

    void setSkipOptionShown(boolean skipOptionShown) {
        this.skipOptionShown = skipOptionShown;
    }
}
