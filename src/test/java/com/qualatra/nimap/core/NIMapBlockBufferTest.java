/*
 * Checks that clearWithoutList keeps only the tiles whose ids it is given and recycles the bitmaps
 * of every tile it drops. This holds both under a limit of 5 and under CLEAR_LIMIT_NONE. Of three
 * tiles only "shown" is kept and its bitmap stays usable.
 */
package com.qualatra.nimap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tile cache, cut back to the tiles on screen: the tiles it lets go free their pictures, the kept ones don't. */
@RunWith(RobolectricTestRunner.class)
public class NIMapBlockBufferTest {

    @Test
    public void tilesDroppedFromTheCacheFreeTheirPictures() {
        NIMapBlockBuffer buffer = new NIMapBlockBuffer();
        NIMapBlock shown = tile(buffer, "shown", 0);
        NIMapBlock rare = tile(buffer, "rare", 0);
        NIMapBlock frequent = tile(buffer, "frequent", 7);

        // "frequent" has a call count of 7, above the limit of 5, yet it is still dropped and
        // recycled: a call count does not save a tile missing from the list.
        buffer.clearWithoutList(Collections.singletonList("shown"), 5);

        assertEquals(1, buffer.getBufferSize());
        assertFalse(shown.image.getBitmap().isRecycled());
        assertTrue(rare.image.getBitmap().isRecycled());
        assertTrue(frequent.image.getBitmap().isRecycled());

        NIMapBlock other = tile(buffer, "other", 0);
        // The second pass, with no limit, drops the newly added "other" and again keeps "shown"
        // alone.
        buffer.clearWithoutList(Collections.singletonList("shown"), NIMapBlockBuffer.CLEAR_LIMIT_NONE);

        assertEquals(1, buffer.getBufferSize());
        assertFalse(shown.image.getBitmap().isRecycled());
        assertTrue(other.image.getBitmap().isRecycled());
    }

    /**
     * Builds a tile on a 4x4 ARGB bitmap, sets its call count, then adds it under the id.
     */
    private static NIMapBlock tile(NIMapBlockBuffer buffer, String id, long uses) {
        NIMapBlock block = new NIMapGridBlock(new NIImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        block.callCount = uses;
        buffer.addMapBlock(id, block);
        return block;
    }
}
