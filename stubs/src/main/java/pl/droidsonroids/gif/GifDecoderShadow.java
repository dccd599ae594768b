package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for android-gif-drawable's native GIF decoder, which isn't built for the host: its library isn't
 * loaded, and a resource opens as the decoder would answer it here: what isn't a GIF is refused as such, and
 * a GIF can't be decoded (the app's code catches both as the IOException it is).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifDecoderShadow {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        byte[] head = new byte[6];
        int read;
        try (InputStream in = afd.createInputStream()) {
            read = in.read(head);
        }
        boolean gif = read == head.length && new String(head, StandardCharsets.US_ASCII).startsWith("GIF8");
        throw new GifIOException((gif ? GifError.OPEN_FAILED : GifError.NOT_GIF_FILE).errorCode, null);
    }
}
