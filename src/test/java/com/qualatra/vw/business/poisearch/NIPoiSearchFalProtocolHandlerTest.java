/*
 * Calls NIPoiSearchFalProtocolHandler directly, with no server, in both directions. getUrl turns
 * an NINavinfoSearchRequest into a query URL, and parse maps an XML result document into an
 * NINavinfoSearchResponse holding a list of NISearchPoi.
 */
package com.qualatra.vw.business.poisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualatra.vw.business.poisearch.bean.NINavinfoSearchRequest;
import com.qualatra.vw.business.poisearch.bean.NINavinfoSearchResponse;
import com.qualatra.vw.business.poisearch.bean.NISearchPoi;
import com.qualatra.vw.business.poisearch.protocolhandler.NIPoiSearchFalProtocolHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Navigate, POI search: the keyword search URL and the parsed XML reply. */
@RunWith(RobolectricTestRunner.class)
public class NIPoiSearchFalProtocolHandlerTest {

    @Test
    public void buildsUrlAndParsesPois() throws Exception {
        NIPoiSearchFalProtocolHandler handler = new NIPoiSearchFalProtocolHandler();
        NINavinfoSearchRequest request = new NINavinfoSearchRequest();
        request.setUrl("http://localhost:8080/search");
        request.setKeyword("gas station");
        request.setLon(116.5);
        request.setLat(39.9);
        request.setPagecap(10);

        String url = handler.getUrl(request);
        // The expected text shows the encoding. The space in the keyword becomes +. The area is
        // written as point(lon lat), with the parentheses escaped as %28 and %29 and a + between
        // the two numbers. code=UTF-8 sits between area and pagecap, and the parameters come in
        // that order.
        assertEquals("http://localhost:8080/search?keyword=gas+station&area=point%28116.5+39.9%29"
                + "&code=UTF-8&pagecap=10", url);

        NINavinfoSearchResponse response = handler.parse("<result><status>0</status><total>1</total><pois>"
                + "<poi><id>p1</id><name>Station</name><kind><name>Fuel</name><code>4080</code></kind>"
                + "<adminregion><name>Road 1</name><cityname>Beijing</cityname></adminregion>"
                + "<geo><type>point</type><value>116.5 39.9</value></geo></poi></pois></result>");
        assertEquals(0, response.getStatus());
        assertEquals(1, response.getPois().size());
        NISearchPoi poi = response.getPois().get(0);
        assertEquals("Station", poi.getName());
        // The kind element's nested name and code become flat getters on the poi, while
        // adminregion stays a nested object with its own getters.
        assertEquals("Fuel", poi.getKindName());
        assertEquals("4080", poi.getKindCode());
        assertEquals("Beijing", poi.getAdminregion().getCityname());
        // Only the start of the raw geo text is checked, so trailing formatting of the second
        // coordinate does not affect the test.
        assertTrue(poi.getGeoValue().startsWith("116.5"));
    }

    @Test
    public void errorReplyKeepsTotalAndStoresError() throws Exception {
        NINavinfoSearchResponse response = new NIPoiSearchFalProtocolHandler()
                .parse("<result><status>1</status><total>0</total><error>1001</error></result>");
        // Even with a nonzero status, parse still fills in total, 0 here, and stores the error
        // element as the int 1001.
        assertEquals(0, response.getTotal());
        assertEquals(1001, response.getError());
    }
}
