/*
 * Reads license data bundled in the app's assets, where each subfolder of "licenses" holds an
 * Info.plist and a LICENSE.txt. scanLicenses lists those folders. For each one,
 * parsePropertiesFile turns the plist into a key-to-string map and parseLicenseFile reads the full
 * license text. The two results are combined into a License. A folder that fails to read is logged
 * and dropped. If listing the folders fails, the result is an empty list.
 */
package de.ixmevex.license

import android.content.Context
import android.util.Log
import android.util.Xml
import java.io.IOException
import java.io.InputStream
import java.util.Scanner
import kotlin.text.Charsets
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal object LicenseScanner {

    internal fun parseLicenseFile(inputStream: InputStream): String {
        // "\\Z" matches only at the end of input, so next() returns the whole stream as one token.
        // An empty stream makes next() throw, which scanLicenses catches.
        val s = Scanner(inputStream, Charsets.UTF_8.name()).useDelimiter("\\Z")
        return s.next()
    }

    @Throws(IOException::class, XmlPullParserException::class)
    internal fun parsePropertiesFile(inputStream: InputStream): Map<String, String> {
        val propertiesMap = mutableMapOf<String, String>()
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(inputStream, null)
        // The first call moves to the root element and the second to its first child, which must
        // be a dict or require throws.
        parser.nextTag()
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "dict")
        // The loop ends at the first END_TAG it meets, normally </dict>. Each entry must be a key
        // followed directly by a string, otherwise require throws.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG || parser.name != "key") continue
            parser.require(XmlPullParser.START_TAG, null, "key")
            val key = parser.nextText()
            parser.require(XmlPullParser.END_TAG, null, "key")
            parser.nextTag()
            parser.require(XmlPullParser.START_TAG, null, "string")
            val value = parser.nextText()
            parser.require(XmlPullParser.END_TAG, null, "string")
            // If a key repeats, the later value overwrites the earlier one.
            propertiesMap[key] = value
        }
        return propertiesMap
    }

    fun scanLicenses(context: Context): List<License> {
        return try {
            // A null folder list falls through to the empty list below.
            context.assets.list("licenses")?.map { folderName ->
                try {
                    val licenseInfo = context.assets.open("licenses/$folderName/Info.plist").use { infoPlistInputStream ->
                        parsePropertiesFile(infoPlistInputStream)
                    }

                    context.assets.open("licenses/$folderName/LICENSE.txt").use { licenseInputStream ->
                        License(
                            licenseText = parseLicenseFile(licenseInputStream),
                            name = licenseInfo["CFBundleName"],
                            version = licenseInfo["CFBundleVersion"],
                            licenseStatus = licenseInfo["LicenseStatus"]
                        )
                    }
                } catch (e: Exception) {
                    Log.e("LicenseKit", "scanLicenses(): Failed to read licenses from assets.", e)
                    null
                }
            }?.filterNotNull() ?: listOf()
        } catch (e: Exception) {
            Log.e("LicenseKit", "scanLicenses(): Failed to read licenses from assets.", e)
            listOf()
        }
    }
}
