/*
 * Supplies the content for a legal-texts screen: imprint, data privacy and terms-of-use HTML, plus
 * a generated license page, with the shown item tracked in an observable field. Text HTML comes
 * from getHTMLContentForLanguageCodeAndLegalType. It prefers today's cached copy, otherwise
 * downloads from a URL built from the type and the default locale, then falls back to older cached
 * copies, bundled assets and finally English. prepareLegalFilesContent must finish, suspending for
 * I/O, before getPreparedLegalFileContentForType returns anything but null. A single stored
 * last-check timestamp is shared by all three text types. The screen can also zip and share the
 * newest log files.
 */
package com.vw.remote.legal

import com.vw.remote.VWRemoteApplication.Companion.applicationContext
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableField
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.commons.Instant
import com.vw.remote.commons.Logging
import com.vw.remote.commons.VersionInformation
import com.vw.remote.util.PersistenceUtil
import com.vw.remote.util.share.FileSharing
import de.ixmevex.license.LicenseCSS
import de.ixmevex.license.LicenseManager
import de.ixmevex.license.LicenseStyle
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * type sets only the initially active legal type; later selections arrive through onChipClicked.
 */
class LegalViewModel(val type: LegalType = LegalType.IMPRINT) : DefaultObservableViewModel<EmptyViewModelObserver>() {

    enum class LegalType {
        IMPRINT,
        DATA_PRIVACY,
        TERMS_OF_USE,
        COPYRIGHT
    }

    /**
     * Built once in init and reused by getCopyrightUrl for every license page generation.
     */
    private val licenseStyle: LicenseStyle

    /**
     * Starts as the constructor's type and is changed by onChipClicked.
     */
    var activeLegalType: ObservableField<LegalType> = ObservableField(type)

    /**
     * These four fields stay null until prepareLegalFilesContent runs. After that the three text
     * fields are never null, because the fallback chain ends in readFile, though they can be empty
     * strings.
     */
    var legalFileContentImprint: String? = null
    var legalFileContentPrivacy: String? = null
    var legalFileContentTerms: String? = null
    var legalFileContentCopyright: String? = null

    init {
        // White text on black with a font loaded from an asset file; the footer is getHeaderHTML's
        // output, i.e. the licenses header string, a dashed paragraph, then the version lines.
        licenseStyle = LicenseStyle(
            VWRemoteApplication.string(R.string.app_name),
            VersionInformation.versionName,
            css = LicenseCSS.Values(
                textColor = Color.WHITE,
                backgroundColor = Color.BLACK,
                fontFace = LicenseCSS.Values.FontFace(
                    name = VW_FONT_NAME,
                    assetPath = VW_FONT_NAME_TTF
                )
            ),
            footerHtml = getHeaderHTML()
        )
    }

    private fun getHeaderHTML(): String {
        val headerLine = "<p>-------------</p>"
        return "${VWRemoteApplication.string(R.string.legal_chip_licenses_header)}$headerLine${buildVersionInformation()}"
    }

    private fun buildVersionInformation(): String {
        // Three entries, short app name, version name with date, and the formatted build-code
        // string, joined by newline characters.
        return listOf(
            VWRemoteApplication.string(R.string.app_name_short),
            VersionInformation.versionNameWithDate,
            VWRemoteApplication.string(
                R.string.copyright_build_code,
                VersionInformation.versionCode
            )
        ).joinToString("\n")
    }

    fun onChipClicked(type: LegalType) {
        // Selecting the chip that is already active leaves the field untouched, so a repeated tap
        // triggers no update.
        if (type != activeLegalType.get()) {
            activeLegalType.set(type)
        }
    }

    fun onShareLogsItemClicked() {
        // The existence check lists the directory on the calling thread; the coroutine lists it
        // again, so it shares whatever files exist at that moment.
        if (isLogFileAvailable()) {
            // GlobalScope keeps the zip-and-share job running independently of this view model's
            // lifetime.
            GlobalScope.launch(Dispatchers.IO) {
                val logFiles = getLogFiles()
                val zipError = VWRemoteApplication.string(R.string.legal_privacy_share_logs_error)
                FileSharing.zipAndShareFiles(logFiles, applicationContext, zipError)
            }
        }
    }

    private fun getLogFiles(): List<File> {
        val logDirectory = Logging.getLogDirectory(applicationContext)
        // File.listFiles returns null when the directory is missing or is not a directory, which
        // is turned into an empty list here.
        val files = File(logDirectory).listFiles() ?: return emptyList()
        // Newest first, so take keeps the most recently modified files; with 14 files the 10
        // newest are shared and the 4 oldest dropped.
        val sortedLogFiles = files.sortedByDescending { it.lastModified() }
        return sortedLogFiles.take(LIMIT_LOG_FILES_FOR_SHARING)
    }

    fun isLogFileAvailable(): Boolean {
        val logFiles = getLogFiles()
        // The list is never null, so this only checks for emptiness.
        return !logFiles.isNullOrEmpty()
    }

    private fun getLocalHtmlFileNameForType(type: LegalType?): String {
        return when (type) {
            LegalType.IMPRINT -> FILENAME_IMPRINT_CONTENT_XML
            LegalType.DATA_PRIVACY -> FILENAME_PRIVACY_CONTENT_XML
            LegalType.TERMS_OF_USE -> FILENAME_TERMS_CONTENT_XML
            else -> FILENAME_IMPRINT_CONTENT_XML
        }
    }

    private fun getBaseUrlForType(type: LegalType): String? {
        // Depending on the type chose between the different base URLs.
        return if (Locale.getDefault() == Locale.CHINESE || Locale.getDefault() == Locale.SIMPLIFIED_CHINESE) {
            when (type) {
                LegalType.IMPRINT -> HTML_BASE_URL_CONSENT_CN
                LegalType.DATA_PRIVACY -> HTML_BASE_URL_RPA_CN
                LegalType.TERMS_OF_USE -> HTML_BASE_URL_RPA_CN
                LegalType.COPYRIGHT -> null
            }
        } else {
            when (type) {
                LegalType.IMPRINT -> HTML_BASE_URL_CONSENT_DE
                LegalType.DATA_PRIVACY -> HTML_BASE_URL_RPA_DE
                LegalType.TERMS_OF_USE -> HTML_BASE_URL_RPA_DE
                LegalType.COPYRIGHT -> null
            }
        }
    }

    private fun getUrlPathForType(type: LegalType): String? {
        return when (type) {
            LegalType.IMPRINT -> HTML_URL_PATH_IMPRINT
            LegalType.DATA_PRIVACY -> HTML_URL_PATH_PRIVACY
            LegalType.TERMS_OF_USE -> HTML_URL_PATH_TERMS
            LegalType.COPYRIGHT -> null
        }
    }

    private fun getLocalizationPathForLanguage(code: String, legalType: LegalType): String {
        var cleanCode = code
        // The country comes from the default locale, independent of the language code the caller
        // passes in.
        val country = Locale.getDefault().country
        // Sonderfälle behandeln
        if (legalType == LegalType.TERMS_OF_USE || legalType == LegalType.DATA_PRIVACY) {
            // Both Hebrew codes become "he-IL" for terms and privacy, while the imprint keeps the
            // plain code.
            if (code == LOCALE_HEBRAIC_LANGUAGE_CODE_OLD || code == LOCALE_HEBRAIC_LANGUAGE_CODE_NEW) {
                cleanCode = LOCALE_HEBRAIC_LANGUAGE_CODE_NEW + "-" + LOCALE_ISRAEL_COUNTRY_CODE
            }
        }

        // Runs after the Hebrew rule and wins over any language: a default locale of en_ME with
        // TERMS_OF_USE yields "sr-ME".
        if (country == LOCALE_MONTENEGRO_COUNTRY_CODE && (legalType == LegalType.TERMS_OF_USE || legalType == LegalType.DATA_PRIVACY)) {
            cleanCode = LOCALE_SERBIAN_LANGUAGE_CODE + "-" + LOCALE_MONTENEGRO_COUNTRY_CODE
        }

        return cleanCode
    }

    private fun getCopyrightUrl(context: Context): String? {
        return LicenseManager.generateHtml(context, licenseStyle)
    }

    private fun getLocalLocalizationAssetPathForLanguage(code: String, legalType: LegalType): String {
        var cleanCode = code
        val country = Locale.getDefault().country
        // we need to convert to the slash style for local files, here.
        if (legalType == LegalType.TERMS_OF_USE || legalType == LegalType.DATA_PRIVACY) {
            if (code == LOCALE_HEBRAIC_LANGUAGE_CODE_OLD || code == LOCALE_HEBRAIC_LANGUAGE_CODE_NEW) {
                // Local assets use a subfolder for the country, so Hebrew privacy resolves to
                // "assets/legal_files/he/IL/data_privacy.html".
                cleanCode = LOCALE_HEBRAIC_LANGUAGE_CODE_NEW + "/" + LOCALE_ISRAEL_COUNTRY_CODE
            }
        }

        if (country == LOCALE_MONTENEGRO_COUNTRY_CODE && (legalType == LegalType.TERMS_OF_USE || legalType == LegalType.DATA_PRIVACY)) {
            cleanCode = LOCALE_SERBIAN_LANGUAGE_CODE + "-" + LOCALE_MONTENEGRO_COUNTRY_CODE
        }
        return cleanCode
    }

    @VisibleForTesting
    internal suspend fun readFile(code: String, legalType: LegalType): StringBuilder {
        val fileName = getLocalHtmlFileNameForType(legalType)
        val assetManager = applicationContext.assets
        val path = "$HTML_FILE_DIRECTORY/${getLocalLocalizationAssetPathForLanguage(code, legalType)}/$fileName"
        L.d("path for local legal assets: $path")
        // The asset is read on the IO dispatcher so callers on the main thread are not blocked.
        return withContext(Dispatchers.IO) {
            val fileContent = StringBuilder()
            try {
                // A missing asset throws IOException, which is logged; an empty builder is then
                // returned, so callers must treat "" as not found rather than null.
                BufferedReader(InputStreamReader(assetManager.open(path), FILE_ENCODING)).use { reader ->
                    var line = reader.readLine()
                    while (line != null) {
                        // readLine strips line terminators, so a newline is appended after each
                        // line.
                        fileContent.append(line).append('\n')
                        line = reader.readLine()
                    }
                }
            } catch (e: IOException) {
                L.e(e, "HTML file for language $code can not be found or opened!")
            }
            fileContent
        }
    }

    suspend fun prepareLegalFilesContent(context: Context) {
        // The calls run in sequence, and each rereads the shared timestamp. Once the first
        // download stores a fresh timestamp, later types read only their cache and, if that cache
        // is empty, recurse into another download.
        legalFileContentImprint = getLegalHtmlContentForTypeAndCurrentLocale(LegalType.IMPRINT)
        legalFileContentPrivacy = getLegalHtmlContentForTypeAndCurrentLocale(LegalType.DATA_PRIVACY)
        legalFileContentTerms = getLegalHtmlContentForTypeAndCurrentLocale(LegalType.TERMS_OF_USE)
        // Generated synchronously on the caller's dispatcher, without the cache or server path.
        legalFileContentCopyright = getCopyrightUrl(context)
    }

    fun getPreparedLegalFileContentForType(legalType: LegalType?): String? {
        // Pure lookup of the prepared fields; it returns null for every type if
        // prepareLegalFilesContent has not run yet.
        return when (legalType) {
            LegalType.IMPRINT -> {
                legalFileContentImprint
            }
            LegalType.DATA_PRIVACY -> {
                legalFileContentPrivacy
            }
            LegalType.TERMS_OF_USE -> {
                legalFileContentTerms
            }
            LegalType.COPYRIGHT -> {
                legalFileContentCopyright
            }
            else -> {
                L.d("No legal type selected. Cannot load any data.")
                null
            }
        }
    }

    @VisibleForTesting
    internal suspend fun getLegalHtmlContentForTypeAndCurrentLocale(legalType: LegalType): String? {
        // Only the language part is used, e.g. "en" for en_US; "iw" is normalized to "he" so cache
        // keys, server paths and asset paths share one code.
        var code = Locale.getDefault().language
        // new Hebrew language code should be used instead
        if (code == LOCALE_HEBRAIC_LANGUAGE_CODE_OLD) {
            code = LOCALE_HEBRAIC_LANGUAGE_CODE_NEW
        }

        // Computed once here and passed down, so the recursive retries decide on the passed flag
        // rather than on the stored timestamp.
        val storedFilesAreOutOfDate = legalFilesAreOutOfDate()
        return getHTMLContentForLanguageCodeAndLegalType(storedFilesAreOutOfDate, code, legalType)
    }

    /**
     * Check the timestamp of the stored files against today's date.
     * If the timestamp is older than today's date, then the server should be queried.
     * Returns true if the stored files are out of date
     */
    private fun legalFilesAreOutOfDate(): Boolean {
        // Null when no successful download has ever stored a timestamp.
        val lastCheckTimestamp = PersistenceUtil.getLegalFilesLastCheckTimestamp()
        val date: Calendar = Calendar.getInstance()
        if (lastCheckTimestamp != null) {
            date.timeInMillis = lastCheckTimestamp
        }
        // With no stored timestamp the result is true regardless, since date then holds the
        // current time; otherwise it is whatever Instant reports for the stored time.
        return Instant(date).isBeforeStartOfDay() || lastCheckTimestamp == null
    }

    @VisibleForTesting
    internal suspend fun getHTMLContentForLanguageCodeAndLegalType(
        storedFilesAreOutOfDate: Boolean,
        locale: String,
        legalType: LegalType
    ): String? {
        var htmlContent: String?
        if (!storedFilesAreOutOfDate) {
            // A fresh timestamp means cache only, with no network access.
            htmlContent = PersistenceUtil.getLegalFileContent(locale, legalType)
        } else {
            htmlContent = getHtmlContentFromServer(locale, legalType)
            // Only a non-empty download is cached and refreshes the shared timestamp; a failure
            // leaves the timestamp alone, so the next call tries the server again.
            if (!htmlContent.isNullOrEmpty()) {
                // save content
                PersistenceUtil.storeLegalFileContent(htmlContent, locale, legalType)
                val afterDate = Calendar.getInstance()
                PersistenceUtil.storeLegalFilesLastCheckTimestamp(afterDate.timeInMillis)
            }
        }

        // Recursion is bounded: a fresh-but-empty cache retries once as out of date, a non-English
        // failure retries once in English, and English with out-of-date never recurses. Example
        // for "fr": the cache is empty, the server fails, the older cache is empty and the "fr"
        // asset is missing, so it retries with "en".
        if (htmlContent.isNullOrEmpty() && !storedFilesAreOutOfDate) { // try again for server
            L.d("stored legal HTML content for legalType $legalType and language $locale and timestamp today not found. Maybe language was changed. Try again to download the file from the server.")
            htmlContent = getHTMLContentForLanguageCodeAndLegalType(true, locale, legalType)
        } else if (htmlContent.isNullOrEmpty() && locale != LOCALE_DEFAULT_LANGUAGE_CODE) {
            L.d("legal HTML content for legalType $legalType and language $locale not found on server. Check cache for an older version.")
            htmlContent = PersistenceUtil.getLegalFileContent(locale, legalType)
            if (htmlContent.isNullOrEmpty()) {
                L.d("legal HTML content for legalType $legalType and language $locale not found in cache for any timestamp. Use local files from assets.")
                // readFile never yields null, so an empty string here means the asset was missing
                // or unreadable.
                htmlContent = readFile(locale, legalType).toString()
                if (htmlContent.isNullOrEmpty()) {
                    L.d("legal HTML content for legalType $legalType and language $locale not found locally. Try again to download the file from the server for default language $LOCALE_DEFAULT_LANGUAGE_CODE")
                    htmlContent = getHTMLContentForLanguageCodeAndLegalType(storedFilesAreOutOfDate, LOCALE_DEFAULT_LANGUAGE_CODE, legalType)
                }
            }
        } else if (htmlContent.isNullOrEmpty()) {
            L.d("legal HTML content for legalType $legalType and default language $locale not found on server. Check cache for an older version.")
            htmlContent = PersistenceUtil.getLegalFileContent(locale, legalType)
            if (htmlContent.isNullOrEmpty()) {
                L.d("legal HTML content for legalType $legalType and default language $locale not found in cache for any timestamp. Use local files from assets.")
                // Reads the English asset even though locale already equals the default code here.
                htmlContent = readFile(LOCALE_DEFAULT_LANGUAGE_CODE, legalType).toString()
            }
        }
        return htmlContent
    }

    /**
     *  fetch latest legal files from server
     */
    @VisibleForTesting
    internal suspend fun getHtmlContentFromServer(locale: String, legalType: LegalType): String? {
        // fetch legal files from the server
        val url = getBaseUrlForType(legalType) +
            getLocalizationPathForLanguage(locale, legalType) +
            getUrlPathForType(legalType) +
            HTML_URL_PATH_VERSION +
            HTML_URL_PATH_TYPE_HTML
        // For DATA_PRIVACY with default locale he_IL outside Chinese locales, the URL is
        // htmlBaseUrl + "RPA/de/he-IL/DataPrivacy/latest/html".
        L.d("url for loading legal files from server: $url")
        return withContext(Dispatchers.IO) {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Only the read timeout is set, at 60 s.
            connection.readTimeout = URL_CONNECTION_READ_TIMEOUT_MILLISECONDS
            var content: String? = null
            try {
                // HttpURLConnection throws IOException from inputStream on an error status, so
                // non-success responses also end as null; readText decodes as UTF-8.
                content = connection.inputStream.bufferedReader().readText()
            } catch (e: IOException) {
                L.e("an error occurred while fetching legal html content from server: $e")
            } finally {
                // Disconnect runs on both the success and the failure path.
                connection.disconnect()
            }
            content
        }
    }

    fun getCurrentLayoutDirection(context: Context): String {
        val config = context.resources.configuration

        // Any value other than explicit LTR or RTL falls back to "ltr".
        return when (config.layoutDirection) {
            View.LAYOUT_DIRECTION_LTR -> LAYOUT_DIRECTION_LTR
            View.LAYOUT_DIRECTION_RTL -> LAYOUT_DIRECTION_RTL
            else -> LAYOUT_DIRECTION_LTR
        }
    }

    companion object {
        /**
         * Charset used by readFile to decode bundled HTML assets.
         */
        const val FILE_ENCODING = "UTF-8"

        /**
         * Root prefix of every asset path built in readFile; the localization segment and file
         * name follow it.
         */
        const val HTML_FILE_DIRECTORY = "assets/legal_files"

        // Limit sharing log files
        private const val LIMIT_LOG_FILES_FOR_SHARING = 10

        private const val FILENAME_IMPRINT_CONTENT_XML = "imprint.html"
        private const val FILENAME_PRIVACY_CONTENT_XML = "data_privacy.html"
        private const val FILENAME_TERMS_CONTENT_XML = "terms_of_use.html"

        /**
         * 60000 ms, i.e. one minute, applied as the connection's read timeout in
         * getHtmlContentFromServer.
         */
        private const val URL_CONNECTION_READ_TIMEOUT_MILLISECONDS = 60000

        /**
         * The final fallback language: server, cache and asset lookups end here, and the recursion
         * stops at this code.
         */
        private const val LOCALE_DEFAULT_LANGUAGE_CODE = "en"
        private const val LOCALE_ENGLISH_LANGUAGE_CODE = "en"
        private const val LOCALE_ARABIC_LANGUAGE_CODE = "ar"
        private const val LOCALE_SERBIAN_LANGUAGE_CODE = "sr"
        /**
         * Java locales have historically reported Hebrew as "iw", so both codes are matched
         * everywhere.
         */
        private const val LOCALE_HEBRAIC_LANGUAGE_CODE_OLD = "iw"
        private const val LOCALE_HEBRAIC_LANGUAGE_CODE_NEW = "he"

        private const val LOCALE_ISRAEL_COUNTRY_CODE = "IL"
        private const val LOCALE_MONTENEGRO_COUNTRY_CODE = "ME"

        private const val LAYOUT_DIRECTION_LTR = "ltr"
        private const val LAYOUT_DIRECTION_RTL = "rtl"

        /** The legal-texts host; runs and tests point it at this machine. */
        @JvmStatic
        var htmlBaseUrl = "https://consent.legaltexts.example/consent/v1/texts/"
        /**
         * These segments follow the localization code in getHtmlContentFromServer, in the order
         * type path, version, format.
         */
        private const val HTML_URL_PATH_VERSION = "/latest"
        private const val HTML_URL_PATH_TYPE_HTML = "/html"
        private const val HTML_URL_PATH_IMPRINT = "/vendor-imprint"
        private const val HTML_URL_PATH_TERMS = "/termsofUse"
        private const val HTML_URL_PATH_PRIVACY = "/DataPrivacy"
        private const val HTML_URL_PATH_CONSENT = "consent/"
        private const val HTML_URL_PATH_DE = "de/"
        private const val HTML_URL_PATH_CN = "cn/"
        private const val HTML_URL_PATH_RPA = "RPA/"
        /**
         * For example, HTML_BASE_URL_RPA_CN is htmlBaseUrl + "RPA/cn/". The trailing slash means
         * the language code follows directly.
         */
        private val HTML_BASE_URL_CONSENT_DE get() = htmlBaseUrl + HTML_URL_PATH_CONSENT + HTML_URL_PATH_DE
        /**
         * Custom getters rebuild the string on each access, so changing htmlBaseUrl affects every
         * later download URL.
         */
        private val HTML_BASE_URL_CONSENT_CN get() = htmlBaseUrl + HTML_URL_PATH_CONSENT + HTML_URL_PATH_CN
        private val HTML_BASE_URL_RPA_DE get() = htmlBaseUrl + HTML_URL_PATH_RPA + HTML_URL_PATH_DE
        private val HTML_BASE_URL_RPA_CN get() = htmlBaseUrl + HTML_URL_PATH_RPA + HTML_URL_PATH_CN

        /**
         * The font name and asset file are passed into the license CSS in init.
         */
        private const val VW_FONT_NAME = "VWHead"
        private const val VW_FONT_NAME_TTF = "vw_regular.ttf"
    }
}
