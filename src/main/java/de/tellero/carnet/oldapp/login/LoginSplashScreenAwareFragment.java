/*
 * Lets a fragment expose its login splash screen to callers.
 */
package de.tellero.carnet.oldapp.login;

import de.tellero.carnet.oldapp.login.ui.LoginSplashScreen;

interface LoginSplashScreenAwareFragment {
	LoginSplashScreen getLoginSplashScreen();
}
