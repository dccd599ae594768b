/*
 * OkHttp interceptor that passes every request to a Demonstrator, created lazily with a null
 * context on the first call and reused afterwards.
 */
package de.tellero.carnet.oldapp.demo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DemoModeInterceptor implements Interceptor {

    private Demonstrator demonstrator;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (demonstrator == null) {
            demonstrator = Demonstrator_.getInstance_(null);
        }
        return demonstrator.process(chain);
    }
}
