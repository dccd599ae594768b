/*
 * Checks that CachedImageView loads an image URL through the static CachedImageView.imageClient
 * and shows either the bitmap or the error drawable. A local HttpServer serves a 5×5 PNG at one
 * path and a 404 for all others. Loading finishes asynchronously, so waitUntil runs the main
 * looper and polls until the view shows the expected drawable. The static client is set before
 * each test and reset to null afterwards.
 */
package de.ixmevex.quartettuikit.widget

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import de.ixmevex.httpclient.HttpClient
import de.ixmevex.httpclient.requestmanager.OkHttpRequestManager
import de.ixmevex.imagecache.ImageClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

/** CachedImageView shows what the shared ImageClient loads, or its error drawable. */
@RunWith(RobolectricTestRunner::class)
class CachedImageViewTest {

    private val context = RuntimeEnvironment.getApplication()
    private val httpClient = HttpClient(OkHttpRequestManager())
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        val png = ByteArrayOutputStream().also {
            // A 5×5 PNG, served without a Content-Type header.
            ImageIO.write(BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB), "png", it)
        }.toByteArray()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/avatar.png") {
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        // Views read this static client, so it must be set before setImageUrl is called.
        CachedImageView.imageClient = ImageClient(context, httpClient, "views")
    }

    @After
    fun tearDown() {
        // Clearing the static client keeps this test's client, and its stopped HTTP client, out of
        // later tests.
        CachedImageView.imageClient = null
        httpClient.stop()
        server.stop(0)
    }

    /**
     * The view's update is posted to the main looper, which Robolectric does not run by itself.
     * Each turn therefore runs pending main-thread tasks and then sleeps 20 ms so the background
     * load can progress. The loop gives up after 10 s, and the final assertion reports the
     * failure.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("view not updated in time", condition())
    }

    @Test
    fun showsTheLoadedImage() {
        val view = CachedImageView(context)

        view.setImageUrl("http://127.0.0.1:${server.address.port}/avatar.png")

        waitUntil { view.drawable is BitmapDrawable }
        // The width is taken from the served 5×5 image.
        assertEquals(5, (view.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun showsTheErrorDrawableWhenLoadingFails() {
        val view = CachedImageView(context)
        view.setErrorImage(android.R.color.holo_red_dark)
        // The placeholder is grey, so waiting for red tells the error state apart from the
        // placeholder shown while loading.
        view.setPlaceHolderImage(android.R.color.darker_gray)

        view.setImageUrl("http://127.0.0.1:${server.address.port}/missing.png")

        // The resource is resolved to a color value first, because ColorDrawable.color holds that
        // value and not the resource id.
        val red = context.getColor(android.R.color.holo_red_dark)
        waitUntil { (view.drawable as? ColorDrawable)?.color == red }
    }
}
