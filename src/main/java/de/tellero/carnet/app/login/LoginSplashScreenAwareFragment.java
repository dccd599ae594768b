/*
 * Lets a fragment expose the splash screen shown while a login runs.
 */
package de.tellero.carnet.app.login;

import de.tellero.carnet.app.login.ui.LoginSplashScreen;

interface LoginSplashScreenAwareFragment {
    LoginSplashScreen getLoginSplashScreen();
}
