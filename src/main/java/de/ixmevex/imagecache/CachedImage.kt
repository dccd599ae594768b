/*
 * Holds a bitmap together with its expiration date.
 */
package de.ixmevex.imagecache

import android.graphics.Bitmap
import java.util.Date

class CachedImage(val bitmap: Bitmap, val expirationDate: Date)
