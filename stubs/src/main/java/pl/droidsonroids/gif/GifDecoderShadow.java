package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for android-gif-drawable's native GIF decoder, which isn't built for the host: its library isn't
 * loaded, and a resource opens as the decoder would answer it here: what isn't a GIF is refused as such (the
 * app's code catches it as the IOException it is); a GIF is decoded by the JDK (its first frame, the one the
 * placeholders have), and the handle answers its size and renders that frame into the drawable's buffer.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifDecoderShadow {
    private static final AtomicLong NEXT = new AtomicLong();
    /** The decoded GIFs by the handle's pointer, as the native decoder keeps them. */
    private static final Map<Long, Decoded> OPEN = new ConcurrentHashMap<>();

    private static final class Decoded {
        final BufferedImage frame;
        volatile int loopCount;

        Decoded(BufferedImage frame) {
            this.frame = frame;
        }
    }

    @RealObject
    private Object handle;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        byte[] data;
        try (InputStream in = afd.createInputStream()) {
            data = in.readAllBytes();
        }
        if (!new String(data, 0, Math.min(data.length, 6), StandardCharsets.US_ASCII).startsWith("GIF8")) {
            throw new GifIOException(GifError.NOT_GIF_FILE.errorCode, null);
        }
        BufferedImage frame = ImageIO.read(new ByteArrayInputStream(data));
        if (frame == null) {
            throw new GifIOException(GifError.OPEN_FAILED.errorCode, null);
        }
        long ptr = NEXT.incrementAndGet();
        OPEN.put(ptr, new Decoded(frame));
        ReflectionHelpers.setField(handle, "gifInfoPtr", ptr);
    }

    @Implementation
    protected static int getWidth(long ptr) {
        Decoded gif = OPEN.get(ptr);
        return gif == null ? 0 : gif.frame.getWidth();
    }

    @Implementation
    protected static int getHeight(long ptr) {
        Decoded gif = OPEN.get(ptr);
        return gif == null ? 0 : gif.frame.getHeight();
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return OPEN.containsKey(ptr) ? 1 : 0;
    }

    @Implementation
    protected static boolean isOpaque(long ptr) {
        Decoded gif = OPEN.get(ptr);
        return gif != null && !gif.frame.getColorModel().hasAlpha();
    }

    /** Draws the frame into the buffer; -1: no frame follows (one frame), as the decoder answers a still GIF. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap buffer) {
        Decoded gif = OPEN.get(ptr);
        if (gif != null) {
            int width = gif.frame.getWidth();
            int height = gif.frame.getHeight();
            int[] pixels = gif.frame.getRGB(0, 0, width, height, null, 0, width);
            buffer.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return -1;
    }

    @Implementation
    protected static int getLoopCount(long ptr) {
        Decoded gif = OPEN.get(ptr);
        return gif == null ? 0 : gif.loopCount;
    }

    @Implementation
    protected static void setLoopCount(long ptr, char loopCount) {
        Decoded gif = OPEN.get(ptr);
        if (gif != null) {
            gif.loopCount = loopCount;
        }
    }

    @Implementation
    protected static void free(long ptr) {
        OPEN.remove(ptr);
    }
}
