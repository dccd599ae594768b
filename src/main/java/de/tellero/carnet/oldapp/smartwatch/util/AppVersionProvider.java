/*
 * Gives the app version to report, cutting a debug build's version at its first underscore.
 */
package de.tellero.carnet.oldapp.smartwatch.util;

public class AppVersionProvider {

    private boolean isDebug;
    private String versionString;

    public AppVersionProvider(boolean isDebug, String versionString) {
        this.isDebug = isDebug;
        this.versionString = versionString;
    }

    public String getCurrentVersion(){
        String version = versionString;

        // For example "4.1.0_beta" gives "4.1.0"; release builds keep the full text.
        if(isDebug && versionString.contains("_")){
            version = versionString.substring(0,versionString.indexOf('_'));
        }

        return version;
    }

}
