package de.tellero.carnet.app.backend.interceptors;

import android.text.TextUtils;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StageInterceptor implements Interceptor {


	private final SessionContext sessionContext;

	private Backend backend;

	public StageInterceptor(SessionContext sessionContext, Backend backend) {
		this.sessionContext = sessionContext;
		this.backend = backend;
	}

	public StageInterceptor(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}


	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		// rewrite the url with full path because host might have been changed
		HttpUrl.Builder urlBuilder = HttpUrl.parse(getBackendBaseUrl()).newBuilder();
		HttpUrl url = request.url();
		List<String> segments = url.encodedPathSegments();
		for (String segment : segments) {
			urlBuilder.addEncodedPathSegment(segment);
		}
		urlBuilder.encodedQuery(url.encodedQuery());
		urlBuilder.encodedFragment(url.encodedFragment());


		Request.Builder requestBuilder = request.newBuilder();
		requestBuilder.url(urlBuilder.build());


		// On mock stages the user email is sent as user id
		if (sessionContext.getStage().isMockStage()) {
			String userMail = "default";
			if (sessionContext.getCurrentUser() != null) {
				userMail = sessionContext.getCurrentUser().getEmail();
			}
			requestBuilder.addHeader("x-userid", userMail);
			requestBuilder.addHeader("userid", "default");
		}

		// Add mbb client id for oauth endpoint if the stage provides it
		if (backend == Backend.MBB_AUTH) {
			String clientId = sessionContext.getStage().getMbbClientId();
			if (clientId != null) {
				requestBuilder.addHeader("X-Client-Id", clientId);
			}
		}


		return chain.proceed(requestBuilder.build());
	}

	private String getBackendBaseUrl() {
		String baseUrl;
		// This fallback is used when there is no stage or backend, or the stage's URL is empty. Approval is
		// checked first, so it wins when both flags are set.
		if ( ModApp.getInstance().getIs_Approval()) {
			baseUrl ="https://login-qa.backend.example/";
		} else if (ModApp.getInstance().is_mbbLive) {
			baseUrl ="https://app-login.backend.example/";
		} else {
			baseUrl = "https://login-tui.backend.example/";
		}
		String result = baseUrl;
		Stage stage = sessionContext.getStage();
		if(stage==null || backend==null) {
			return result;
		}
		// Choose endpoint based on used backend
		switch (backend) {
			case MBB:
				result = stage.getBackendBaseUrl();
				break;
			case MBB_AUTH:
				result = stage.getMbboauthBaseUrl();
				break;
			case VWP:
				result = stage.getVwProfileBaseUrl();
				break;
			case ENR:
				result = stage.getEnrollmentBaseUrl();
				break;
		}

		// TextUtils.isEmpty treats both null and "" as missing, so either falls back to the
		// default URL.
		if (TextUtils.isEmpty(result)) {
			result = baseUrl;
		}
		return result;
	}

	public enum Backend {
		MBB,
		MBB_AUTH,
		VWP,
		ENR
	}
}
