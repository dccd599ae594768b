package de.tellero.carnet.oldapp.backend.interceptors;

import de.tellero.carnet.app.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the back-end which app calls it: name, version and platform headers on every request.
 */
public class AppInfoInterceptor implements Interceptor {

    static final String APP_NAME = "eRemote";
    static final String PLATFORM = "Android";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-App-Name", APP_NAME)
                .header("X-App-Version", BuildConfig.VERSION_NAME)
                .header("X-Platform", PLATFORM)
                .build();
        return chain.proceed(request);
    }
}
