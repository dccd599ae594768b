package de.tellero.carnet.app.backend.interceptors;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PathVariableInterceptor implements Interceptor {



    public PathVariableInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String brandKey = "{brand}";
        String ourBrand = "VW";

        String countryKey = "{country}";
        String ourCountry = "CN";

        Request request = chain.request();


        // simple if case, just rewrite the url with our brand
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        HttpUrl url = request.url();
        urlBuilder.scheme(url.scheme());
        urlBuilder.host(url.host());
        urlBuilder.port(url.port());

        // pathSegments returns decoded segments, so the literal braces can be compared directly;
        // addPathSegment encodes each segment again when it is added.
        List<String> segments = url.pathSegments();
        for (String segment : segments) {
            if (brandKey.equals(segment)) {
                segment = ourBrand;
            }
            if (countryKey.equals(segment)) {
                segment = ourCountry;
            }
            urlBuilder.addPathSegment(segment);
        }
        // Query and fragment are copied in their encoded form so that already-escaped characters
        // are not encoded a second time.
        urlBuilder.encodedQuery(url.encodedQuery());
        urlBuilder.encodedFragment(url.encodedFragment());


        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(urlBuilder.build());
        Request newRequest = requestBuilder.build();


        Response response = chain.proceed(newRequest);


        // pass through response
        return response;
    }
}
