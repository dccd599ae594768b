/*
 * Pairs stored content information with its cipher and a function that rebuilds a typed value from
 * JSON.
 */
package de.ixmevex.keychain

import de.ixmevex.utility.json.JSONSerializable
import javax.crypto.Cipher
import org.json.JSONObject

internal class EncryptedContent<T : JSONSerializable>(val contentInformation: ContentInformation, var cipher: Cipher, val instantiate: (json: JSONObject) -> T?)
