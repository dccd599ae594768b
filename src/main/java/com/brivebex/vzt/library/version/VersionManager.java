/*
 * Fetches the latest version info once per init and hands it to a callback when an update is
 * needed. init stores the app version and period, then starts an asynchronous Retrofit request. A
 * usable response caches the first VersionInfo and posts a VersionEvent, and the main-thread
 * EventBus handler then runs checkVersionUpdate with any callback that registered during loading.
 * The isLoadingEnd and isUpdateCompleted flags let this automatic prompt fire at most once.
 */
package com.brivebex.vzt.library.version;

import com.brivebex.vzt.library.base.RetrofitManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionManager {
    public static String OS_VALUE = "android";
    /**
     * Period sent when init is called without one.
     */
    private final String PERIOD = "2";
    private String mPeriodValue;
    private String OS_KEY = "os";
    private String PERIOD_KEY = "period";
    private String VERSION_KEY = "appVersion";
    private VersionCallBack mCallBack;
    private boolean isUpdateCompleted;
    private boolean isLoadingEnd;
    private VersionResponse.VersionInfo mInfo;
    private String mVersion;

    /**
     * Holder idiom: sManager is created, and registered on EventBus, the first time getInstance is
     * called.
     */
    private static class VersionManagerHolder {
        private static VersionManager sManager = new VersionManager();
    }

    /**
     * This registration is what lets onEvent receive VersionEvent posts.
     */
    public VersionManager() {
        EventBus.getDefault().register(this);
    }

    public static VersionManager getInstance() {
        return VersionManagerHolder.sManager;
    }

    public void init(String version) {
        init(version, PERIOD);
    }

    public void init(String version, String period) {
        mVersion = version;
        mPeriodValue = period;
        getVersionUpdateInfo();
    }

    private void getVersionUpdateInfo() {
        // Reset before the request, so a check made while the request is in flight keeps its
        // callback for the later event.
        isLoadingEnd = false;

        VersionApi api = RetrofitManager.getInstance().createServiceFrom1(
                VersionApi.class);
        HashMap<String, String> params = getRequestParams();
        Call<VersionResponse> call = api.getVeresion(params);
        call.enqueue(new Callback<VersionResponse>() {

            @Override
            public void onResponse(Call<VersionResponse> call,
                                   Response<VersionResponse> response) {
                if (response.isSuccessful()) {
                    VersionResponse body = response.body();
                    if (body.isSuccess() && body.hasVersionInfo()) {
                        mInfo = body.getVersionInfo();
                        // The current version must be set before needUpdate is called, since
                        // needUpdate compares against it.
                        mInfo.setCurrentVersion(mVersion);
                        mInfo.sortUrl();
                        isLoadingEnd = true;
                        // The event is posted rather than calling the callback here, so the
                        // callback runs on the main thread through onEvent.
                        EventBus.getDefault().post(
                                VersionEvent.getNeedMainThreadEvent());
                    } else {
                        mCallBack = null;
                    }
                } else {
                    onFailure(call, new Throwable("检查更新失败"));
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> arg0, Throwable error) {
                isUpdateCompleted = true;
                isLoadingEnd = true;
                mCallBack = null;
                error.fillInStackTrace();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VersionEvent event) {
        if (event.isNeedMainThread() && (mCallBack != null)) {
            checkVersionUpdate(mCallBack);
        }
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(OS_KEY, OS_VALUE);
        map.put(PERIOD_KEY, mPeriodValue);
        map.put(VERSION_KEY, mVersion);
        return map;
    }

    /**
     * Three outcomes. While still loading, the callback is kept for onEvent. Once loaded with an
     * update, onCanUpdate is called and, unless the info was already shown, the info is delivered
     * once. Once loaded without an update, the callback is dropped.
     */
    public void checkVersionUpdate(VersionCallBack callBack) {
        mCallBack = callBack;
        if (isLoadingEnd && needUpdate()) {
            callBack.onCanUpdate();
            if (isUpdateCompleted) {
                mCallBack = null;
                return;
            }
            update();
        } else if (isLoadingEnd) {
            mCallBack = null;
        }
    }

    private void update() {
        mCallBack.onGetUpdateInfo(mInfo);
        isUpdateCompleted = true;
        mCallBack = null;
    }

    // ==============manual update===========

    public void manualUpdateVersion(VersionCallBack callBack) {
        // Delivers the cached info whether or not an update is needed or was already shown; does
        // nothing before a successful load.
        if(mInfo != null){
            callBack.onGetUpdateInfo(mInfo);
        }
    }

    public boolean needUpdate() {
        return mInfo != null && mInfo.needUpdate();
    }

    public interface VersionCallBack {
        void onGetUpdateInfo(VersionResponse.VersionInfo info);

        void onCanUpdate();
    }

}
