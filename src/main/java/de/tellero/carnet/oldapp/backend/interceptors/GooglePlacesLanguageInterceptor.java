/*
 * Adds the device locale as the language query parameter of each outgoing request that lacks it,
 * then passes the request down the chain.
 */
package de.tellero.carnet.oldapp.backend.interceptors;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the places service for results in the device language (the "language" query parameter),
 * unless the request already names one.
 */
public class GooglePlacesLanguageInterceptor implements Interceptor {

    static final String LANGUAGE_PARAMETER = "language";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (url.queryParameter(LANGUAGE_PARAMETER) == null) {
            Locale locale = Locale.getDefault();
            // Language and country are joined by a hyphen, e.g. German in Germany gives "de-DE";
            // with an empty country only the language is sent, e.g. "fr".
            String language = locale.getCountry().isEmpty()
                    ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
            url = url.newBuilder().addQueryParameter(LANGUAGE_PARAMETER, language).build();
            request = request.newBuilder().url(url).build();
        }
        // An existing parameter is left as it is, so a caller can ask for another language.
        return chain.proceed(request);
    }
}
