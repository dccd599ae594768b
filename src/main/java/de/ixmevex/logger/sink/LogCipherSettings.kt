package de.ixmevex.logger.sink

/**
 * The cipher transformation of [EncryptedFileLogSink] (read as `ca`). The program keeps it hidden and
 * its value isn't in the tree, so it stays unset here: opening an encrypted log file then fails with
 * the [java.security.NoSuchAlgorithmException] that the sink's constructor declares.
 */
internal val ca: ByteArray = ByteArray(0)
