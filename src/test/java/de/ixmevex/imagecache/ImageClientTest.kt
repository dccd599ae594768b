/*
 * Runs ImageClient against a local JDK HttpServer and checks which loads reach the network and
 * which are served from cache. The server counts every request in hits, including 404 responses,
 * and can add an optional Cache-Control header. Each test creates a client, loads through the
 * blocking load helper, and then checks request counts, bitmap sizes and whether the expected
 * cache file exists under the app cache directory. Each test uses a different cache name, which
 * keeps their cache directories apart.
 */
package de.ixmevex.imagecache

import com.sun.net.httpserver.HttpServer
import de.ixmevex.httpclient.HttpClient
import de.ixmevex.httpclient.HttpError
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.getHttpResponseStatusCode
import de.ixmevex.httpclient.requestmanager.OkHttpRequestManager
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.worker.WorkerHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/** Images loaded over HTTP and kept in the RAM and disk caches. */
@RunWith(RobolectricTestRunner::class)
class ImageClientTest {

    private val context = RuntimeEnvironment.getApplication()
    private val httpClient = HttpClient(OkHttpRequestManager())
    private lateinit var server: HttpServer
    /**
     * Counts every request the server handles. JUnit creates a new instance for each test, so the
     * count starts at zero in every test.
     */
    private val hits = AtomicInteger()
    /**
     * When null, no Cache-Control header is sent. A test sets this before its first load.
     */
    private var cacheControl: String? = null

    /**
     * An 8×6 transparent PNG, encoded once and served as the body of every successful response.
     */
    private val png: ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB), "png", it)
    }.toByteArray()

    /**
     * The port is read from the started server because it binds to port 0 and gets a free port
     * from the system.
     */
    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Before
    fun startServer() {
        // Port 0 asks the system for a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            hits.incrementAndGet()
            if (exchange.requestURI.path != "/car.png") {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "image/png")
                // Headers must be added before sendResponseHeaders, because after that call the
                // headers are already sent.
                cacheControl?.let { exchange.responseHeaders.add("Cache-Control", it) }
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() {
        // Stops the HTTP client first, then the server with no delay for pending exchanges.
        httpClient.stop()
        server.stop(0)
    }

    /**
     * Turns the callback API into a blocking call. The latch both waits for the result and makes
     * the callback thread's write to result visible to the test thread.
     */
    private fun load(client: ImageClient, url: String, sizeSpec: ImageClient.SizeSpec? = null): Result<ImageClient.Image?, ImageClient.Error?> {
        val latch = CountDownLatch(1)
        var result: Result<ImageClient.Image?, ImageClient.Error?>? = null
        client.loadImage(url, sizeSpec, completionHandler = WorkerHandler) {
            result = it
            latch.countDown()
        }
        // Ten seconds is the limit. If it passes, the test fails here instead of hanging.
        assertTrue("no result in time", latch.await(10, TimeUnit.SECONDS))
        // The non-null assertion cannot fail once the latch was counted down, because result is
        // assigned first.
        return result!!
    }

    /**
     * The on-disk location the tests expect: one folder per cache name, one file per cache key.
     */
    private fun cacheFile(cacheName: String, key: String) = File(context.cacheDir, "de.ixmevex.imagecache.$cacheName/$key")

    @Test
    fun loadsOverHttpThenServesFromDisk() {
        val first = ImageClient(context, httpClient, "vehicles")
        val image = (load(first, url("/car.png")) as Success).result!!
        assertEquals(8, image.bitmap.width)
        assertEquals(6, image.bitmap.height)
        // The file is named by the cache key the loaded image reports.
        assertTrue(cacheFile("vehicles", image.cacheKey).exists())

        // A new client has an empty RAM cache, so this one comes from the disk.
        val second = ImageClient(context, httpClient, "vehicles")
        val cached = (load(second, url("/car.png")) as Success).result!!

        assertEquals(8, cached.bitmap.width)
        // A count of one means the second client made no request and read the image from disk.
        assertEquals(1, hits.get())
    }

    @Test
    fun noStoreImagesAreFetchedEveryTime() {
        // With no-store, the test expects the image to be neither reused from RAM nor written to
        // disk.
        cacheControl = "no-store"
        val client = ImageClient(context, httpClient, "nostore")

        val image = (load(client, url("/car.png")) as Success).result!!
        load(client, url("/car.png"))

        // One request per load.
        assertEquals(2, hits.get())
        assertFalse(cacheFile("nostore", image.cacheKey).exists())
    }

    @Test
    fun otherSizesAreScaledFromTheCachedOriginal() {
        val client = ImageClient(context, httpClient, "sizes")

        // 4×3 is half of 8×6 in both directions.
        val large = (load(client, url("/car.png"), ImageClient.SizeSpec(4, 3)) as Success).result!!
        // 2×2 does not keep the 8:6 aspect ratio, and the result is still expected to be exactly
        // 2×2.
        val small = (load(client, url("/car.png"), ImageClient.SizeSpec(2, 2)) as Success).result!!

        assertEquals(4, large.bitmap.width)
        assertEquals(2, small.bitmap.width)
        assertEquals(2, small.bitmap.height)
        // Both sizes came from a single download, so the second size was scaled from the cached
        // original.
        assertEquals(1, hits.get())
    }

    @Test
    fun imagesAreStoredAgainAfterTheCacheWasCleared() {
        val client = ImageClient(context, httpClient, "cleared")
        load(client, url("/car.png"))

        // After clear, the next load must fetch the image again and recreate its disk file.
        client.clear()
        val image = (load(client, url("/car.png")) as Success).result!!

        assertEquals(8, image.bitmap.width)
        assertTrue(cacheFile("cleared", image.cacheKey).exists())
    }

    @Test
    fun missingImageFailsWithTheHttpStatus() {
        val client = ImageClient(context, httpClient, "missing")

        val error = (load(client, url("/gone.png")) as Failure).error

        // The HTTP 404 is expected wrapped as LoadingFailed around an HttpError, whose context
        // holds the status code.
        val httpError = (error as ImageClient.Error.LoadingFailed).error as HttpError
        assertEquals(HttpStatus.NOT_FOUND, httpError.context.getHttpResponseStatusCode())
    }
}
