/*
 * Packs vertex floats, index ints and channel ids into direct byte buffers in native byte order, 4
 * bytes per element, so native code can read them directly.
 */
package de.ixmevex.mangocracker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class Geometry {
    public static final int POSITION = 0;
    public static final int NORMAL = 1;
    public static final int UV = 2;

    private ByteBuffer vertexData;
    private ByteBuffer indexData;
    private ByteBuffer channelConfig;

    public Geometry(final ArrayList<Float> vertexArray, final ArrayList<Integer> indexArray, final ArrayList<Integer> channelArray) {
        // The byte size is the element count times 4; the quad's 32 floats take 128 bytes.
        vertexData = ByteBuffer.allocateDirect(vertexArray.size() * 4).order(ByteOrder.nativeOrder());
        indexData = ByteBuffer.allocateDirect(indexArray.size() * 4).order(ByteOrder.nativeOrder());
        channelConfig = ByteBuffer.allocateDirect(channelArray.size() * 4).order(ByteOrder.nativeOrder());

        // Each put advances the buffer position; a null element would fail when unboxed.
        for (final Float f : vertexArray) {
            vertexData.putFloat(f);
        }

        for (final Integer i : indexArray) {
            indexData.putInt(i);
        }

        for (final Integer i : channelArray) {
            channelConfig.putInt(i);
        }
    }
}
