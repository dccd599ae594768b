/*
 * Builds Geometry for two primitives centred on the origin with unit edge length. Each is given as
 * interleaved per-vertex floats, a triangle index list, and a channel list naming the attributes
 * each vertex carries using Geometry's POSITION, NORMAL and UV ids. The channel list decides the
 * vertex stride: 8 floats for the quad and 6 for the cube.
 */
package de.ixmevex.mangocracker;

import java.util.ArrayList;
import java.util.Arrays;

public class BasicShapeFactory {

    /**
     * The quad lies in the z = 0 plane. Each vertex is position xyz, normal (0, 0, 1) and uv, so
     * corner (-0.5, 0.5) maps to uv (0, 1) and corner (0.5, -0.5) maps to uv (1, 0).
     */
    public static Geometry createTexturedQuad() {
        final Float vertexData[] = {
                -0.5f,  0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f,
                -0.5f, -0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                0.5f,  0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,
                0.5f, -0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f};
        // Two triangles, 0-1-2 and 2-1-3, share the diagonal edge between vertices 1 and 2.
        final Integer indexData[] = {
                0, 1, 2, 2, 1, 3 };
        // POSITION, NORMAL and UV, matching the 3 + 3 + 2 floats per vertex above.
        final Integer channelConfig[] = {
                0, 1, 2};
        final ArrayList<Float> vertexArray = new ArrayList<>(Arrays.asList(vertexData));
        final ArrayList<Integer> indexArray = new ArrayList<>(Arrays.asList(indexData));
        final ArrayList<Integer> channelArray = new ArrayList<>(Arrays.asList(channelConfig));
        return new Geometry(vertexArray, indexArray, channelArray);
    }

    /**
     * The cube has 24 vertices, four per face, because a corner shared by three faces needs a
     * different normal on each face. Each vertex is position xyz followed by the face normal.
     */
    public static Geometry createCube() {
        final Float vertexData[] = {
                -0.5f, -0.5f,  0.5f,  0.0f, -1.0f,  0.0f,
                -0.5f, -0.5f, -0.5f,  0.0f, -1.0f,  0.0f,
                 0.5f, -0.5f,  0.5f,  0.0f, -1.0f,  0.0f,
                 0.5f, -0.5f, -0.5f,  0.0f, -1.0f,  0.0f,

                 0.5f, -0.5f,  0.5f,  1.0f,  0.0f,  0.0f,
                 0.5f, -0.5f, -0.5f,  1.0f,  0.0f,  0.0f,
                 0.5f,  0.5f,  0.5f,  1.0f,  0.0f,  0.0f,
                 0.5f,  0.5f, -0.5f,  1.0f,  0.0f,  0.0f,

                 0.5f,  0.5f,  0.5f,  0.0f,  1.0f,  0.0f,
                 0.5f,  0.5f, -0.5f,  0.0f,  1.0f,  0.0f,
                -0.5f,  0.5f,  0.5f,  0.0f,  1.0f,  0.0f,
                -0.5f,  0.5f, -0.5f,  0.0f,  1.0f,  0.0f,

                -0.5f,  0.5f,  0.5f, -1.0f,  0.0f,  0.0f,
                -0.5f,  0.5f, -0.5f, -1.0f,  0.0f,  0.0f,
                -0.5f, -0.5f,  0.5f, -1.0f,  0.0f,  0.0f,
                -0.5f, -0.5f, -0.5f, -1.0f,  0.0f,  0.0f,

                -0.5f,  0.5f,  0.5f,  0.0f,  0.0f,  1.0f,
                -0.5f, -0.5f,  0.5f,  0.0f,  0.0f,  1.0f,
                 0.5f,  0.5f,  0.5f,  0.0f,  0.0f,  1.0f,
                 0.5f, -0.5f,  0.5f,  0.0f,  0.0f,  1.0f,

                -0.5f,  0.5f, -0.5f,  0.0f,  0.0f, -1.0f,
                -0.5f, -0.5f, -0.5f,  0.0f,  0.0f, -1.0f,
                 0.5f,  0.5f, -0.5f,  0.0f,  0.0f, -1.0f,
                 0.5f, -0.5f, -0.5f,  0.0f,  0.0f, -1.0f
        };
        // Every face repeats the quad pattern offset by 4: face k uses 4k, 4k+1, 4k+2 and 4k+2,
        // 4k+1, 4k+3. Face 2, for example, uses 8, 9, 10 and 10, 9, 11, giving 36 indices in
        // total.
        final Integer indexData[] = {
                0, 1, 2, 2, 1, 3,
                4, 5, 6, 6, 5, 7,
                8, 9, 10, 10, 9, 11,
                12, 13, 14, 14, 13, 15,
                16, 17, 18, 18, 17, 19,
                20, 21, 22, 22, 21, 23
        };
        // Lists POSITION and NORMAL only, with no UV, which is why each cube vertex has 6 floats.
        final Integer channelConfig[] = {
                0, 1};

        final ArrayList<Float> vertexArray = new ArrayList<>(Arrays.asList(vertexData));
        final ArrayList<Integer> indexArray = new ArrayList<>(Arrays.asList(indexData));
        final ArrayList<Integer> channelArray = new ArrayList<>(Arrays.asList(channelConfig));
        return new Geometry(vertexArray, indexArray, channelArray);
    }
}
