package com.brivebex.vzt.library.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

/** Map home: the second home screen opens, as the auto-login opens it, with its map and search bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeMainActivityTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void opensWithMapAndSearchBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class)
                .putExtra("autoLogin", true);

        HomeMainActivity activity = Robolectric.buildActivity(HomeMainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertNotNull(activity.aMap);
        EditText search = activity.findViewById(R.id.searchTextInput);
        assertEquals(activity.getString(R.string.Search_Text_Searchbar_NoLogin), search.getHint().toString());
    }
}
