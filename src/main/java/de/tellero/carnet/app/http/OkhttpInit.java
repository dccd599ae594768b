/*
 * Supplies a plain OkHttp client builder and, in debug builds, adds the shared Chuck interceptor
 * to a builder.
 */
package de.tellero.carnet.app.http;

import com.brivebex.vzt.library.BuildConfig;

import okhttp3.OkHttpClient;

public class OkhttpInit {

    public static OkHttpClient.Builder getUnitedOkhttpBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        return clientBuilder;
    }

    public static void addChuckInterceptor(OkHttpClient.Builder clientBuilder){
        // This flag comes from the library module's BuildConfig, not the app's, so it follows that
        // module's build type.
        if (BuildConfig.DEBUG) {
            clientBuilder.addInterceptor(ChuckSingleton.getInstance());
        }
    }
}
