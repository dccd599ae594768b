/*
 * OkHttp interceptor that rebuilds each request URL with the same scheme, host, port, query and
 * fragment, replacing any path segment that is exactly "{brand}" with "VW" and "{country}" with
 * "CN".
 */
package de.tellero.carnet.oldapp.backend.interceptors;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PathVariableInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String brandValue = "VW";
        String countryValue = "CN";
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        HttpUrl originalUrl = request.url();
        urlBuilder.scheme(originalUrl.scheme());
        urlBuilder.host(originalUrl.host());
        urlBuilder.port(originalUrl.port());

        // substitute {brand} by brandValue, {country} by countryValue
        // addPathSegment Methode führt UrlEncoding durch, es darf nur ungeencodete Namen verwenden
        List<String> pathSegments = originalUrl.pathSegments();
        // pathSegments are decoded, so the braces OkHttp stores as %7B and %7D compare as literal
        // text; e.g. /api/{brand}/{country}/cars becomes /api/VW/CN/cars.
        for (String pathSegment: pathSegments) {
            if("{brand}".equals(pathSegment)){
                pathSegment = brandValue;
            }
            if("{country}".equals(pathSegment)){
                pathSegment = countryValue;
            }
            urlBuilder.addPathSegment(pathSegment);
        }

        // Query and fragment are copied in encoded form so they are not escaped a second time.
        urlBuilder.encodedQuery(originalUrl.encodedQuery());
        urlBuilder.encodedFragment(originalUrl.encodedFragment());

        Request.Builder builder = request.newBuilder();
        builder.url(urlBuilder.build());

        return chain.proceed(builder.build());
    }
}
