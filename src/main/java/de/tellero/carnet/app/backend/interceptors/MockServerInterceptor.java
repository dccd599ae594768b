/*
 * Adds user headers only when the session's stage reports isMock. x-userid gets the current user's
 * email, or "default" when there is no current user, and userid is always "default". On other
 * stages the request passes through with its headers unchanged. addHeader appends, so any existing
 * headers with these names are kept alongside the new ones.
 */
package de.tellero.carnet.app.backend.interceptors;

import de.tellero.carnet.app.state.SessionContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MockServerInterceptor implements Interceptor {

    private final SessionContext sessionContext;

    public MockServerInterceptor(SessionContext context) {
        this.sessionContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = request.newBuilder();

        if (sessionContext.getStage().isMock()) {
            String userMail = "default";
            if (sessionContext.getCurrentUser() != null) {
                userMail = sessionContext.getCurrentUser().getEmail();
            }
            requestBuilder.addHeader("x-userid", userMail);
            requestBuilder.addHeader("userid", "default");
        }

        Response processedResponse = chain.proceed(requestBuilder.build());

        return processedResponse;
    }
}
