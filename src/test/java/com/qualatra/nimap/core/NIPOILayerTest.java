/*
 * Checks that a tap on overlapping POIs goes to the one drawn on top, the southernmost, and opens
 * its info bar while closing the others. The delegate records every clicked POI, and the test taps
 * a point both POIs cover.
 */
package com.qualatra.nimap.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Map POIs: a tap goes to the POI drawn on top (the southernmost), whose info bar alone stays open. */
@RunWith(RobolectricTestRunner.class)
public class NIPOILayerTest {

    @Test
    public void tapOpensTheTopPoiAndClosesTheOthers() {
        // The static context on NIMapView is set first, before any layer or POI is built.
        NIMapView.mContext = RuntimeEnvironment.getApplication();
        NIPOILayer layer = new NIPOILayer();
        final List<NIPoi> clicked = new ArrayList<>();
        layer.setDelegate(new NIPOILayer.NIPoiLayerDelegate() {
            @Override public void onClickPoi(NIPoi poi) { clicked.add(poi); }
            @Override public void onClickInfoBar(NIPoi poi, int which) { }
            @Override public void onChangePosition(NIPoi poi) { }
        });
        // Both POIs get the same click rectangle, from (10,10) to (30,30), so the tap at (15,15)
        // hits both. Only latitude tells them apart: 30 lies south of 40.
        NIPoi north = poi("north", 40);
        NIPoi south = poi("south", 30);
        layer.addPoi(south, false);
        layer.addPoi(north, false);
        // North is opened first, so the assertions can see it close when south takes the tap.
        north.openInfoBar();

        // touchEvent returns true when the tap hit a POI.
        assertTrue(layer.touchEvent(0, NIMapBase.CGPointMake(15, 15), null));

        assertSame(south, clicked.get(0));
        assertTrue(south.isOpenInfoBar());
        assertFalse(north.isOpenInfoBar());
    }

    private static NIPoi poi(String id, double latitude) {
        NIPoi poi = new NICustomPoi(id);
        poi.wgs84Pos = new WGS84(116.4, latitude);
        poi.clickRect.origin = NIMapBase.CGPointMake(10, 10);
        poi.clickRect.size.width = 20;
        poi.clickRect.size.height = 20;
        return poi;
    }
}
