/*
 * Supplies the generated app module with its construction parameters: the app's version name, a
 * default configuration and a string adapter. AppModule builds one instance and passes it to
 * GeneratedAppModule.create.
 */
package de.ixmevex.remoteparkassist.configuration

import android.content.Context
import android.content.pm.PackageManager
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.generated.GeneratedAppModuleParameters
import de.ixmevex.remoteparkassist.generated.GeneratedDefaultConfiguration
import de.ixmevex.remoteparkassist.generated.GeneratedStringAdapter

internal class AppModuleParameters(context: Context, localizedStringsAdapter: LocalizedStringsAdapter) :
    GeneratedAppModuleParameters {
    /**
     * Read once, so frameworkVersion returns the same string for the life of this object.
     */
    private val appVersion: String = readVersionName(context)
    private val stringAdapter = StringAdapterWrapper(context, localizedStringsAdapter)

    /**
     * A new DefaultConfiguration is built on each call, not cached.
     */
    override fun defaultConfiguration(): GeneratedDefaultConfiguration = DefaultConfiguration()

    override fun frameworkVersion(): String = appVersion

    override fun stringAdapter(): GeneratedStringAdapter = stringAdapter

    /**
     * Looks up this package's own PackageInfo with no flags. If the name is unknown, it logs a
     * warning and returns a fixed fallback text, so construction does not fail.
     */
    private fun readVersionName(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
    } catch (e: PackageManager.NameNotFoundException) {
        L.w("The version of the app could not be found!", e)
        "AppVersion not found"
    }
}
