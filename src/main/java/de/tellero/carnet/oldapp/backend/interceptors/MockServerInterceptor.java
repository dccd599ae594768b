/*
 * OkHttp interceptor that, while the session's stage reports isMock, adds an x-userid header
 * holding the current user's email, or "default" with no user, plus a fixed userid header of
 * "default"; other requests pass through unchanged.
 */
package de.tellero.carnet.oldapp.backend.interceptors;

import de.tellero.carnet.oldapp.state.SessionContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MockServerInterceptor implements Interceptor {

    private final SessionContext sessionContext;

    public MockServerInterceptor(final SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // The stage is read on every request, so a stage change in SessionContext affects the next
        // call.
        if (sessionContext.getStage().isMock()) {
            String userMail = "default";

            if(sessionContext.getCurrentUser() != null){
                userMail = sessionContext.getCurrentUser().getEmail();
            }
            builder.addHeader("x-userid", userMail);
            builder.addHeader("userid", "default");
        }

        return chain.proceed(builder.build());
    }
}
