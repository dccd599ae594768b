/*
 * An image view that first shows a placeholder, loads a URL through an ImageClient and then shows
 * either the loaded bitmap or an error image. The URL and the placeholder and error resources can
 * come from XML attributes read at construction or from the setters. A client set on this view is
 * used before the client shared in the companion, and a result for a URL that has since been
 * replaced is dropped.
 */
package de.ixmevex.quartettuikit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import de.ixmevex.imagecache.ImageClient
import de.ixmevex.logger.L
import de.ixmevex.quartettuikit.R
import de.ixmevex.utility.completion.MainThreadCompletionHandler
import de.ixmevex.utility.extensions.w
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Success

public class CachedImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    /**
     * Resource id of the error drawable; it stays 0 when the XML attribute is absent and no setter
     * has been called.
     */
    private var errorRes: Int = 0

    public fun getErrorImageRes(): Int = errorRes

    private var placeHolderRes: Int = 0

    public fun getPlaceHolderRes(): Int = placeHolderRes

    /**
     * Client for this view only; when it is null, the client shared through the companion is used
     * instead.
     */
    private var imageClient: ImageClient? = null

    public fun getImageClient(): ImageClient? = imageClient

    // The instance's own client wins over the one shared by all views
    internal fun getPreferredImageClient(): ImageClient? = imageClient ?: Companion.imageClient

    /**
     * URL most recently passed to setImageUrl; it stops the same URL from loading twice and lets
     * late results be recognised as stale.
     */
    private var imageUrl: String? = null

    public fun setImageClient(client: ImageClient?) {
        imageClient = client
    }

    public fun setImageUrl(url: String?) {
        // The placeholder is shown when the URL is cleared or when no URL was set before; when one
        // URL replaces another, the old image stays until the new result arrives.
        if (url == null || imageUrl == null) {
            setPlaceHolderImage()
        }
        val oldUrl = imageUrl
        imageUrl = url
        // A blank or unchanged URL starts no load, so calling setImageUrl("x") twice loads x only
        // once.
        if (null != url && url.isNotBlank() && url != oldUrl) {
            val imageClient = this.getPreferredImageClient()
            if (null != imageClient) {
                imageClient.loadImage(
                    url,
                    completionHandler = MainThreadCompletionHandler
                ) {
                    // A result is applied only if its URL is still current: after setImageUrl("a")
                    // and then setImageUrl("b"), a late result for a is ignored.
                    if (url != imageUrl) return@loadImage
                    when (it) {
                        is Success -> {
                            val image: ImageClient.Image? = it.result
                            if (null != image) {
                                val bitmap = image.bitmap
                                setImageBitmap(bitmap)
                            } else {
                                // A success that carries no image falls back to the placeholder
                                // rather than the error image.
                                setPlaceHolderImage()
                                L.i(MODULE_NAME) {
                                    "setImageUrl(): Empty result received from " +
                                        "ImageClient for $url. -> Set place holder image"
                                }
                            }
                        }
                        is Failure -> {
                            L.w(
                                MODULE_NAME,
                                it
                            ) { "setImageUrl(): Failed to load an image for $url" }
                            setErrorImage()
                        }
                    }
                }
            } else {
                // With neither client available, the error image is shown and nothing is loaded.
                setErrorImage()
                L.e(MODULE_NAME) {
                    "setImageUrl(): Neither local nor static ImageCache instance found" +
                        " -> Unable to load the image for $url"
                }
            }
        }
    }

    public fun setPlaceHolderImage() {
        setImageResource(placeHolderRes)
    }

    public fun setErrorImage(resId: Int) {
        this.errorRes = resId
        setErrorImage()
    }

    public fun setErrorImage() {
        setImageResource(errorRes)
    }

    public fun setPlaceHolderImage(resId: Int) {
        this.placeHolderRes = resId
        setPlaceHolderImage()
    }

    companion object {
        /**
         * Fallback client for every CachedImageView that has no client of its own.
         */
        var imageClient: ImageClient? = null
    }

    /**
     * This block runs after the property initializers above it, so the resource ids it reads are
     * not reset by them.
     */
    init {
        val styledAttributes =
            context.obtainStyledAttributes(attributeSet, R.styleable.CachedImageView, defStyleAttr, 0)
        this.placeHolderRes =
            styledAttributes.getResourceId(R.styleable.CachedImageView_placeHolderDrawable, 0)
        this.errorRes =
            styledAttributes.getResourceId(R.styleable.CachedImageView_errorDrawable, 0)
        val imageUrl: String? = styledAttributes.getString(R.styleable.CachedImageView_imageUrl)
        // The typed array is recycled only after every attribute has been read, because it must
        // not be used after recycle.
        styledAttributes.recycle()
        if (imageUrl != null) {
            // The imageUrl field is still null at this point, so setImageUrl shows the placeholder
            // before it starts the load.
            setImageUrl(imageUrl)
        } else {
            setPlaceHolderImage()
        }
    }
}
