package de.tellero.carnet.app;

import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.base.VztAppInfo;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.vw.remote.legal.LegalViewModel;

import de.tellero.carnet.app.dagger.BackendModule;
import de.tellero.carnet.oldapp.utils.OldAppInfo;

import java.io.IOException;

import standin.vzt.VztBackend;

/**
 * Starts the back-end stand-in and points the app's own settings at it (the FAL gateway of both
 * platforms, the China home's services and app back-end, the friends list, the legal texts, the routing of both platforms), before
 * the application is created. The new platform's stages (res/values/arrays_app.xml) name port 8090
 * on this machine; with that port the push link listens on the code's TCP port (else on a free one).
 */
public final class LocalBackend {
    public static final int STAGE_PORT = 8090;

    private LocalBackend() {
    }

    public static VztBackend start(int port) throws IOException {
        VztBackend backend = new VztBackend().start(port);
        backend.startPushLink(port == STAGE_PORT ? OldAppInfo.TCP_PORT : 0);
        String url = backend.url();
        OldAppInfo.setServerType(0, url);
        VztAppInfo.setServerType(0, url);
        VztAppInfo.setPrimaryFalBaseUrl(url);
        HttpCommonInfo.setBaseUrl(url);
        HeaderInterceptor.setAllHosts(url);
        RetrofitManager.setAppBaseUrl(url);
        NIFALCommonInfo.setFalBaseUrl(url);
        // what OldAppInfo/VztAppInfo.init() hand on; the push link's host comes from the BE URL (its port is TCP_PORT)
        OldAppInfo.setBackendBaseUrls(url + "ibr", url + "mosc/rest");
        VztAppInfo.setBackendBaseUrls(url + "ibr", url + "mosc/rest");
        NIBusinessConstant.setNavinfoBeBaseUrl(url + "ibr");
        NIBusinessConstant.setFcbFriendsListBaseUrl(url + "mosc/rest");
        LegalViewModel.setHtmlBaseUrl(url + "legal/");
        BackendModule.setRoutingBaseUrl(url);
        de.tellero.carnet.oldapp.dagger.BackendModule.setRoutingBaseUrl(url);
        NIBusinessConstant.setFixedUrlHost(url.replaceFirst("/$", ""));
        return backend;
    }
}
