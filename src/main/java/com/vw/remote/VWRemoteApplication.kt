/*
 * Application class that loads the native libraries, offers string lookups through the application
 * context, and on start sets up logging, activity lifecycle callbacks and Phrase translations.
 * attachBaseContext wraps the base context with Phrase before anything else uses it.
 */
package com.vw.remote

import android.content.Context
import android.os.StrictMode
import android.os.StrictMode.ThreadPolicy
import android.os.StrictMode.VmPolicy

import androidx.annotation.StringRes

import com.phrase.android.sdk.Phrase
import com.phrase.android.sdk.TranslationsSyncCallback
import com.vw.remote.backend.Secrets
import com.vw.remote.commons.BuildConfiguration
import com.vw.remote.commons.Logging

import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.AbstractQuartettApplication
import de.ixmevex.remoteparkassist.RemoteParking

class VWRemoteApplication : AbstractQuartettApplication() {

    companion object {
        val applicationContext: Context
            get() = AbstractQuartettApplication.getAppContext()

        /**
         * Runs during static initialization of VWRemoteApplication, before any instance exists.
         * The libraries load in the listed order, and one that cannot be found throws
         * UnsatisfiedLinkError and stops startup.
         */
        init {
            System.loadLibrary("scheduler")
            System.loadLibrary("ARCBLEConnection")
            System.loadLibrary("DDABluetooth")
            System.loadLibrary("DDAManagement")
            System.loadLibrary("Gen1")
        }

        /**
         * Works before any activity exists because it resolves through the application context.
         */
        fun string(@StringRes stringRes: Int): String {
            return applicationContext.run { getString(stringRes) }
        }

        /**
         * formatArgs is a single value passed as the one format argument, so a resource "%1$s
         * ready" with "X" gives "X ready".
         */
        fun string(@StringRes resId: Int, formatArgs: Any): String {
            return applicationContext.run { getString(resId, formatArgs) }

        }
    }


    override fun onCreate() {

        // Store builds get no debug logger.
        if (!BuildConfiguration.buildTypeIsStore) {
            Logging.setupDebugLogger(applicationContext)
        }

        RemoteParking.activateRPALogging()

        // The lifecycle callback is registered before super.onCreate, and setupPhrase runs only
        // after the base class has finished its own setup.
        registerActivityLifecycleCallbacks(VWAppActivityLifecycleCallback())

        super.onCreate()
        setupPhrase()
    }

    override fun attachBaseContext(base: Context?) {
        // A null base is passed on unwrapped.
        base?.run {
            super.attachBaseContext(Phrase.wrapApplicationContext(this))
        } ?: super.attachBaseContext(base)
    }

    private fun setupStrictMode() {
        val threadPolicy: ThreadPolicy
        val vmPolicy: VmPolicy

        if (BuildConfiguration.buildTypeIsStore) {

            threadPolicy = StrictMode.ThreadPolicy.Builder()
                .build()
            vmPolicy = StrictMode.VmPolicy.Builder()
                .build()
        }
        else {

            threadPolicy = ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
            vmPolicy = VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        }

        StrictMode.setThreadPolicy(threadPolicy)
        StrictMode.setVmPolicy(vmPolicy)
    }

    private fun setupPhrase() {

        Phrase.setup(this, Secrets.phraseDistributionID, Secrets.phraseSecret)

        val version: String = "1.6.0"
        // Keeps the text before the first "(" and trims it, so "1.6.0 (12)" would give "1.6.0".
        // The literal "1.6.0" has no "(" and stays as it is.
        Phrase.appVersion = version.takeWhile { it.toString() != "(" }.trim()

        // Both outcomes are only logged, and a failed sync does not stop startup.
        Phrase.updateTranslations(object : TranslationsSyncCallback {
            override fun onSuccess(translationsChanged: Boolean) {
                L.i("Update translations successfully. Translations changed: " + translationsChanged)
            }

            override fun onFailure() {
                L.i("Update translations did fail. Error is unknown.")
            }
        })
    }
}
