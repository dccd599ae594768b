// Stands in for play-services-places' com.google.android.gms.location.places.Places (no version of
// it is served): the Places APIs for GoogleApiClient, a service that is not present here.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.stub.AbsentServiceApi;

public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = AbsentServiceApi.create("Places.GEO_DATA_API");
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = AbsentServiceApi.create("Places.PLACE_DETECTION_API");

    private Places() {
    }
}
