// Stands in for mockhttp's me.wcy.mockhttp.MockHttpInterceptor (not served by any registry): while
// the mock service runs it delays each request by the set sleep time; the request then goes on to
// its server, as no mock answers are held.
package me.wcy.mockhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class MockHttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        MockHttp mockHttp = MockHttp.Companion.get();
        long sleep = mockHttp.getMockHttpOptions().mockSleepTime;
        if (mockHttp.hasStart() && sleep > 0) {
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted", e);
            }
        }
        return chain.proceed(chain.request());
    }
}
