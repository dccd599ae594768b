// Stands in for mockhttp's me.wcy.mockhttp.MockHttpInterceptor (not served by any registry): the mock service's
// sleep time delays the answers it mocks (ModApp: "delays each mocked reply"); it holds no mock answers, so each
// request goes on to its server at once.
package me.wcy.mockhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class MockHttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
