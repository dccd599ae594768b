package com.brivebex.vzt.library.base;

import com.brivebex.vzt.library.logger.LogBean;
import com.brivebex.vzt.library.logger.LogRepository;
import com.brivebex.vzt.library.logger.Type;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each call of the charging back-end to its host: the "RequestType" header (CHARGE, ORDER,
 * INVOICE, SMS, SEARCH) names the service, the server index chosen in MainNetToggleActivity
 * (0 production, 1 test, 2 development) the environment. The header itself is not sent on.
 * Each call of a logged type (logger.Type) is kept in LogRepository for the charge log screen.
 * Hosts are settings (setHost, setAllHosts).
 */
public class HeaderInterceptor implements Interceptor {
    public static final String HEADER_REQUEST_TYPE = "RequestType";
    public static final String PREF_MA_URL_INDEX = "ma_url_index";
    public static final int SERVER_COUNT = 3;

    private static final String[] DEFAULT_HOSTS = {
            "https://ma.example/", "https://ma-test.example/", "https://ma-dev.example/"};
    private static final Map<String, String[]> sHosts = new HashMap<>();
    private static int sMaUrlIndex = -1;

    /** Base URL for calls without a known RequestType. */
    public static String getDefaultHost() {
        return getHost(null, getMaUrlIndex());
    }

    public static synchronized String getHost(String requestType, int index) {
        String[] hosts = requestType == null ? null : sHosts.get(requestType);
        if (hosts == null) {
            hosts = sHosts.get("");
        }
        if (hosts == null) {
            hosts = DEFAULT_HOSTS;
        }
        if (index < 0 || index >= hosts.length) {
            index = 0;
        }
        return hosts[index];
    }

    /** Sets the base URL of one request type for one server index. */
    public static synchronized void setHost(String requestType, int index, String baseUrl) {
        String[] hosts = sHosts.get(requestType);
        if (hosts == null) {
            hosts = getHosts("").clone();
            sHosts.put(requestType, hosts);
        }
        hosts[index] = baseUrl;
    }

    /** Points every request type of every server index at baseUrl. */
    public static synchronized void setAllHosts(String baseUrl) {
        sHosts.clear();
        String[] hosts = new String[SERVER_COUNT];
        for (int i = 0; i < SERVER_COUNT; i++) {
            hosts[i] = baseUrl;
        }
        sHosts.put("", hosts);
    }

    private static String[] getHosts(String key) {
        String[] hosts = sHosts.get(key);
        return hosts != null ? hosts : DEFAULT_HOSTS;
    }

    /** The chosen server index, read once from the preferences (0 when none was chosen). */
    public static synchronized int getMaUrlIndex() {
        if (sMaUrlIndex < 0) {
            sMaUrlIndex = 0;
            try {
                Object stored = SharedPreferencesHelper.getInstance().getSharedPreference(PREF_MA_URL_INDEX, 0);
                if (stored instanceof Integer) {
                    sMaUrlIndex = (Integer) stored;
                }
            } catch (IllegalStateException e) {
                // preferences not set up yet: production
            }
        }
        return sMaUrlIndex;
    }

    /** Chooses the server for all later calls and keeps the choice. */
    public static synchronized void setMaUrl(int index) {
        if (index < 0 || index >= SERVER_COUNT) {
            return;
        }
        sMaUrlIndex = index;
        try {
            SharedPreferencesHelper.getInstance().put(PREF_MA_URL_INDEX, index);
        } catch (IllegalStateException e) {
            // not kept without preferences
        }
        RetrofitManager.reset();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String type = request.header(HEADER_REQUEST_TYPE);
        HttpUrl base = HttpUrl.parse(getHost(type, getMaUrlIndex()));
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl old = request.url();
        HttpUrl.Builder url = old.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port());
        String defaultPath = HttpUrl.parse(getDefaultHost()).encodedPath();
        String path = old.encodedPath();
        if (path.startsWith(defaultPath)) {
            path = path.substring(defaultPath.length());
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        url.encodedPath(base.encodedPath() + path);
        Request.Builder builder = request.newBuilder().url(url.build()).removeHeader(HEADER_REQUEST_TYPE);
        Response response = chain.proceed(builder.build());
        try {
            log(type, response);
        } catch (IOException e) {
            response.close();
            throw e;
        }
        return response;
    }

    /** Types without a log category (SMS) are not kept, as the log screen can't name them. */
    private static void log(String type, Response response) throws IOException {
        for (Type t : Type.values()) {
            if (t != Type.ALL && t.name().equals(type) && MyApplication.getContext() != null) {
                LogBean bean = new LogBean();
                bean.setType(type);
                bean.setMsg(response.request().method() + " " + response.request().url() + " " + response.code()
                        + " " + response.peekBody(1 << 16).string());
                LogRepository.getInstance().addBean(bean);
            }
        }
    }
}
