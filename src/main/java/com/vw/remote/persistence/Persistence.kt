/*
 * Stores app data in two places: JSON objects as files in the app's internal files directory, and
 * single strings, booleans and numbers in one private SharedPreferences file. JSON writes and file
 * deletes are not run at once; each is wrapped as WorkQueue.Work under its object key and queued.
 * restoreJSONObject and containsJSONObject call WorkQueue.forceExecutionForIdentifier with that
 * same key before they touch the file. Only the JSON methods check underTest, which makes them act
 * on an empty store. Primitive reads go through private extension getters that return null for a
 * missing key or a value of another type.
 */
package com.vw.remote.persistence

import android.content.Context
import android.content.SharedPreferences
import de.ixmevex.legacyutility.util.IOUtils
import de.ixmevex.logger.L
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Name of the SharedPreferences file that every primitive persist, restore and remove call opens.
 */
private const val SHARED_PREFERENCES_FILE = "SHARED_PREFS_VW"

/**
 * Runs [block] and logs its duration in microseconds, formatted into [logMessage].
 */
private inline fun <T> logWithTime(logMessage: String, block: () -> T): T {
    val startTime = System.nanoTime()
    val result = block()
    val elapsedNanoseconds = System.nanoTime() - startTime
    // toMicros truncates rather than rounds, so 1,999 ns logs as 1 μs and 2,500,000 ns logs as
    // 2500 μs.
    val elapsedMicroseconds = TimeUnit.NANOSECONDS.toMicros(elapsedNanoseconds)
    // logMessage is used as the format string, so it must carry one %s that receives the elapsed
    // microseconds.
    L.d { String.format(logMessage, elapsedMicroseconds) }
    return result
}

/**
 * A implementation of data persistence.
 */
object Persistence {

    /**
     * Defines some impacts concerning modifications and read accesses to /data/data/.../files.
     * If this var was set to `true` then there wont be any in or outputs concerning the disk.
     * This simulates an empty disk during application runtime.
     */
    var underTest: Boolean = false

    /**
     * Stores an JSONObject persistently if and only if [underTest] was set to `false`.
     * The JSONObject is serialized to [String] and saved to the internal files directory.
     *
     * @param context Android specific [Context] for saving an object persistently.
     * @param objectKey Identifier for the JSONObject that should be persisted.
     * @param jsonObjectSerializationDelegate Closure which supplies a JSONObject as data source.
     */
    fun persistJSONObject(
        context: Context,
        objectKey: String,
        jsonObjectSerializationDelegate: () -> JSONObject
    ) {
        // With underTest set, nothing is queued and the serialization delegate is never called.
        if (!underTest) {
            val work = WorkQueue.Work(objectKey) {
                logWithTime("persistJSONObject(): Persisting of object '$objectKey' took %s \u03bcs") {
                    // The delegate runs inside the queued work, so the JSONObject is built when
                    // WorkQueue executes the work, not necessarily during this call. Any exception
                    // from building, serializing or writing is logged and dropped, and the caller
                    // gets no failure signal.
                    try {
                        val jsonObject = jsonObjectSerializationDelegate.invoke()
                        val jsonObjectString = jsonObject.toString()
                        // toByteArray encodes as UTF-8, which matches the String(binary) decoding
                        // in restoreJSONObject.
                        writeBinaryDataToFile(context, objectKey, jsonObjectString.toByteArray())
                    } catch (exception: Exception) {
                        L.w(exception) {
                            "persistJSONObject(): The object '$objectKey' could not be persisted!"
                        }
                    }
                }
            }
            WorkQueue.queue(work)
        }
    }

    /**
     * Returns null when underTest is set, when no file exists for the key, or when reading or
     * parsing throws, which is logged. For example, a file holding {"a":1} yields that object,
     * while a file holding abc makes the JSONObject constructor throw and yields null.
     */
    fun restoreJSONObject(context: Context, objectKey: String): JSONObject? {
        if (!underTest) {
            return logWithTime("restoreJSONObject(): Restoring of object '$objectKey' took %s \u03bcs") {
                var result: JSONObject? = null
                try {
                    WorkQueue.forceExecutionForIdentifier(objectKey)
                    val binary = readBinaryDataFromFile(context, objectKey)

                    if (binary != null) {
                        val json = String(binary)
                        result = JSONObject(json)
                    }

                } catch (exception: Exception) {
                    L.w(exception) {
                        "restoreJSONObject(): The object '$objectKey' could not be restored!"
                    }
                }

                // return@logWithTime makes result the lambda's value, and logWithTime returns it
                // after logging. A bare return would leave this inline call without logging the
                // time.
                return@logWithTime result
            }
        } else {
            return null
        }
    }

    /**
     * Checks only that the file exists, not that its content parses. Under underTest it reports
     * false, which matches the empty store that restoreJSONObject simulates.
     */
    fun containsJSONObject(context: Context, objectKey: String): Boolean {
        if (!underTest) {
            WorkQueue.forceExecutionForIdentifier(objectKey)
            val file = retrieveInternalFile(
                context, objectKey
            )
            return file.exists()
        } else {
            return false
        }
    }

    fun removeJSONObject(context: Context, objectKey: String) {
        if (!underTest) {
            // Only the queueing of the delete is timed here. The deletion itself runs whenever
            // WorkQueue executes that work.
            logWithTime("removeJSONObject(): Removing of object '$objectKey' took %s \u03bcs") {
                queueRemoveFileWork(context, objectKey)
            }
        }
    }

    /**
     * Builds the path from filesDir, the directory that openFileOutput, openFileInput and
     * deleteFile also use, so every file method here addresses the same file for a key.
     */
    private fun retrieveInternalFile(context: Context, fileName: String): File {
        return File("${context.filesDir}/$fileName")
    }

    @Throws(IOException::class)
    private fun writeBinaryDataToFile(context: Context, fileName: String, binaryData: ByteArray) {
        // Normal usecase: Write changes into temp
        val tmpFileName = "${fileName}_temp"

        // The data is written first to the key plus _temp, for example settings_temp for the key
        // settings. If the write throws, renameTo is never reached and the existing target stays
        // as it was.
        BufferedOutputStream(context.openFileOutput(tmpFileName, Context.MODE_PRIVATE)).use { bufferedOutputStream ->
            bufferedOutputStream.write(binaryData)
        }

        // Normal usecase: Rename temp to target after successful write
        val tmpFile = retrieveInternalFile(context, tmpFileName)
        val targetFile = retrieveInternalFile(context, fileName)

        // The finished temp file replaces the target name, so a reader sees either the old content
        // or the complete new content.
        tmpFile.renameTo(targetFile)
    }

    @Throws(IOException::class)
    private fun readBinaryDataFromFile(context: Context, fileName: String): ByteArray? {
        // check if file exists, if not return
        val file = retrieveInternalFile(context, fileName)

        if (file.exists()) {
            // The return inside use leaves the whole method, and the stream is closed on the way
            // out.
            BufferedInputStream(context.openFileInput(fileName)).use { bis ->
                return IOUtils.readAllBytes(bis)
            }
        }
        return null
    }

    private fun queueRemoveFileWork(context: Context, objectKey: String) {
        val work = WorkQueue.Work(objectKey) {
            context.deleteFile(objectKey)
        }
        WorkQueue.queue(work)
    }

    /**
     * The primitive persist methods use apply, which updates the in-memory preferences at once and
     * writes to disk in the background, so a restore right after this call sees the new value.
     */
    fun persistString(context: Context, objectKey: String, objectValue: String) {
        val sharedPrefs = getStorageSharedPreferences(context)
        val editor = sharedPrefs.edit()
        editor.putString(objectKey, objectValue)
        editor.apply()
    }

    fun containsString(context: Context, objectKey: String): Boolean {
        WorkQueue.forceExecutionForIdentifier(objectKey)
        val sharedPrefs = getStorageSharedPreferences(context)
        // contains is true for a key that holds any type, not only a string.
        return sharedPrefs.contains(objectKey)
    }

    fun restoreString(context: Context, objectKey: String): String? {
        val sharedPrefs = getStorageSharedPreferences(context)
        // This resolves to the private one-argument extension below, not the member getString, so
        // a value of another type yields null instead of an exception.
        return sharedPrefs.getString(objectKey)
    }

    fun persistBoolean(context: Context, objectKey: String, objectValue: Boolean) {
        val sharedPrefs = getStorageSharedPreferences(context)
        val editor = sharedPrefs.edit()
        editor.putBoolean(objectKey, objectValue)
        editor.apply()
    }

    /**
     * Unlike the other restores, this calls the two-argument member getBoolean, so a missing key
     * gives defaultValue rather than null.
     */
    fun restoreBoolean(context: Context, objectKey: String, defaultValue: Boolean): Boolean {
        val sharedPrefs = getStorageSharedPreferences(context)
        return sharedPrefs.getBoolean(objectKey, defaultValue)

    }

    fun persistInteger(context: Context, objectKey: String, objectValue: Int) {
        val sharedPrefs = getStorageSharedPreferences(context)
        val editor = sharedPrefs.edit()
        editor.putInt(objectKey, objectValue)
        editor.apply()
    }

    fun restoreInteger(context: Context, objectKey: String): Int? {
        val sharedPrefs = getStorageSharedPreferences(context)
        // Through the private extension, 0 comes back only when 0 is stored, because a missing key
        // gives null. The same holds for restoreLong and restoreFloat.
        return sharedPrefs.getInt(objectKey)
    }

    fun persistLong(context: Context, objectKey: String, objectValue: Long) {
        val sharedPrefs = getStorageSharedPreferences(context)
        val editor = sharedPrefs.edit()
        editor.putLong(objectKey, objectValue)
        editor.apply()
    }

    fun restoreLong(context: Context, objectKey: String): Long? {
        val sharedPrefs = getStorageSharedPreferences(context)
        return sharedPrefs.getLong(objectKey)
    }

    fun persistFloat(context: Context, objectKey: String, objectValue: Float) {
        val sharedPrefs = getStorageSharedPreferences(context)
        val editor = sharedPrefs.edit()
        editor.putFloat(objectKey, objectValue)
        editor.apply()
    }

    fun restoreFloat(context: Context, objectKey: String): Float? {
        val sharedPrefs = getStorageSharedPreferences(context)
        return sharedPrefs.getFloat(objectKey)
    }

    fun remove(context: Context, objectKey: String) {
        logWithTime("remove(): Removing object '$objectKey' took %s \u03bcs") {
            val sharedPrefs = getStorageSharedPreferences(context)
            val editor = sharedPrefs.edit()
            editor.remove(objectKey)
            editor.apply()
        }
    }

    /**
     * All keys are removed through one editor and one apply, so they are dropped together. Absent
     * keys are ignored.
     */
    fun remove(context: Context, objectKeys: List<String>) {
        logWithTime("remove(): Removing objects '$objectKeys' took %s \u03bcs") {
            val sharedPrefs = getStorageSharedPreferences(context)
            val editor = sharedPrefs.edit()

            objectKeys.forEach {
                editor.remove(it)
            }
            editor.apply()
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private fun getStorageSharedPreferences(context: Context): SharedPreferences {
        return context
            .getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    /**
     * containsOrNull turns a missing key into null before the member getter runs, so the member's
     * default 0 is never returned. A value of another type makes the member throw
     * ClassCastException, which maps to null. For example, a stored Int 5 gives 5 and a stored
     * String gives null.
     */
    private fun SharedPreferences.getInt(objectKey: String): Int? {
        try {
            return containsOrNull(objectKey)?.getInt(objectKey, 0)
        } catch (ex: ClassCastException) {
            // Ignore wrong types and return null instead.
        }
        return null
    }

    private fun SharedPreferences.getLong(objectKey: String): Long? {
        try {
            return containsOrNull(objectKey)?.getLong(objectKey, 0)
        } catch (ex: ClassCastException) {
            // Ignore wrong types and return null instead.
        }
        return null
    }

    private fun SharedPreferences.getFloat(
        objectKey: String
    ): Float? {
        try {
            return containsOrNull(objectKey)
                ?.getFloat(objectKey, 0.0f)
        } catch (ex: ClassCastException) {
            // Ignore wrong types and return null instead.
        }
        return null
    }

    private fun SharedPreferences.getBoolean(
        objectKey: String
    ): Boolean? {
        try {
            return containsOrNull(objectKey)
                ?.getBoolean(objectKey, false)
        } catch (ex: ClassCastException) {
            // Ignore wrong types and return null instead.
        }
        return null
    }

    private fun SharedPreferences.getString(
        objectKey: String
    ): String? {
        try {
            // The two-parameter member getString is called here, and it wins because its signature
            // matches, so this call does not recurse into the extension.
            return getString(objectKey, null)
        } catch (ex: ClassCastException) {
            // Ignore wrong types and return null instead.
        }
        return null
    }

    /**
     * Returns the receiver when the key is present, so callers can chain ?. into a typed getter.
     * Otherwise it returns null, which ends the chain.
     */
    private fun SharedPreferences.containsOrNull(objectKey: String): SharedPreferences? {
        return if (this.contains(objectKey)) {
            this
        } else null
    }

}
