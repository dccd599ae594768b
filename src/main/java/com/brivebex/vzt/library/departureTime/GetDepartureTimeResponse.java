/*
 * Body of the timer-list reply. It collects the profile and timer entries found under
 * ns2:Data/ns2:rdtProfilesReport and a Response block. The BaseResponse methods delegate to that
 * block, apart from the status code, which is always null.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetDepartureTimeResponse implements BaseResponse {


    /**
     * Both inline lists read from the same report path; each takes the entries whose element name
     * matches its item class, and missing entries leave the list null.
     */
    @ElementList(inline = true, required = false)
    @Path("ns2:Data/ns2:rdtProfilesReport")
    private List<DepartureProfile> mDepartureProfiles;


    @ElementList(inline = true, required = false)
    @Path("ns2:Data/ns2:rdtProfilesReport")
    private List<DepartureTimer> mDepartureTimers;


    /**
     * Required, so a parsed reply always has it and the delegating methods below can use it
     * directly.
     */
    @Element(name = "Response")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    private DepartureTimeResponseData mResponse;


    public GetDepartureTimeResponse() {
    }

    public List<DepartureProfile> getDepartureProfiles() {
        return mDepartureProfiles;
    }

    public void setDepartureProfiles(List<DepartureProfile> departureProfiles) {
        mDepartureProfiles = departureProfiles;
    }

    public List<DepartureTimer> getDepartureTimers() {
        return mDepartureTimers;
    }

    public void setDepartureTimers(List<DepartureTimer> departureTimers) {
        mDepartureTimers = departureTimers;
    }

    public DepartureTimeResponseData getResponse() {
        return mResponse;
    }

    public void setResponse(DepartureTimeResponseData response) {
        mResponse = response;
    }


    @Override
    public String getResponseCode() {
        return mResponse.getResponseCode();
    }

    @Override
    public String getResponseStatus() {
        return mResponse.getResponseStatus();
    }

    @Override
    public String getResponseDescription() {
        return mResponse.getResponseDescription();
    }

    @Override
    public String getResponseStatusCode() {
        return null;
    }

    @Override
    public boolean isSuccess() {
        return mResponse.isSuccess();
    }
}
