/*
 * Checks the map's coordinate conversions at zoom 14 with 256-pixel blocks: a point's offset from
 * the centre and back lands within half a pixel of where it started, east and north come out
 * positive, and x is a whole number of pixels. It also checks that tiles whose x and y would read
 * alike when joined get different block ids.
 */
package com.qualatra.nimap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Map coordinates: screen offsets from the centre and back, in the tile grid's Mercator projection. */
public class NavinfoConfigTest {

    @Test
    public void offsetOfAPointAndBackAgreeWithinHalfAPixel() {
        NavinfoConfig config = new NavinfoConfig();
        config.BlockSize = 256;
        WGS84 centre = new WGS84(116.39, 39.91);
        WGS84 northEast = new WGS84(116.40, 39.92);

        MapOffset offset = config.getOffsetWithCoord(northEast, centre, 14, 256);
        WGS84 back = config.getCoordWithOffset(offset, centre, 14, 256);

        assertTrue("east is +x", offset.x > 0);
        assertTrue("north is +y", offset.y > 0);
        assertEquals(offset.x, Math.round(offset.x), 0);
        // One pixel along x, converted back to degrees, gives the tolerance: half a pixel's
        // longitude span, also used for latitude.
        WGS84 onePixel = config.getCoordWithOffset(pixel(), centre, 14, 256);
        double pixelDegrees = onePixel.longitude - centre.longitude;
        assertEquals(northEast.longitude, back.longitude, pixelDegrees / 2);
        assertEquals(northEast.latitude, back.latitude, pixelDegrees / 2);
    }

    @Test
    public void tilesWhoseIndexesReadAlikeGetTheirOwnBlockIds() {
        NavinfoConfig config = new NavinfoConfig();
        // Index (1,23) and index (12,3) both read "123" if x and y are joined without a separator.
        MapIndex a = new MapIndex();
        a.x = 1;
        a.y = 23;
        MapIndex b = new MapIndex();
        b.x = 12;
        b.y = 3;

        assertNotEquals(config.createBlockId(a, 14), config.createBlockId(b, 14));
    }

    private static MapOffset pixel() {
        MapOffset offset = new MapOffset();
        offset.x = 1;
        return offset;
    }
}
