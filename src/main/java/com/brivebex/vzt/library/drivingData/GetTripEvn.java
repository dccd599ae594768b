/*
 * Root of the trip request, written as soapenv:Envelope with the prefixes trip, v1 and v11
 * declared. It extends Envelope, which receives the Header set in getGetTripEvn. Its one own
 * element, QueryTripDetails, is written under soapenv:Body/trip:GetLastTripReport.
 */
package com.brivebex.vzt.library.drivingData;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@NamespaceList({
        @Namespace(prefix = "trip" , reference = "http://ns.hughestelematics.com/Gateway/service/TripStatisticsService"),
        @Namespace(prefix = "v1" , reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1"),
        @Namespace(prefix = "v11" , reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1"),
})
public class GetTripEvn extends Envelope{


    // The Path writes the Body and operation wrapper elements around QueryTripDetails, so those
    // wrappers need no classes of their own.
    @Element(name="QueryTripDetails")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    @Path("soapenv:Body/trip:GetLastTripReport")
    private QueryTripDetails queryTripDetails;

    public QueryTripDetails getQueryTripDetails() {
        return queryTripDetails;
    }

    public void setQueryTripDetails(QueryTripDetails queryTripDetails) {
        this.queryTripDetails = queryTripDetails;
    }


}
