package com.brivebex.vzt.library.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/** Map home: the home the car-model choice opens, left without signing in, shows its map and a search bar that asks to log in. */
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
    public void tearDown() throws Exception {
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void opensWithMapAndSearchBar() throws Exception {
        HomeMainActivity activity = HomeScreen.open(39.9087, 116.3975);

        assertNotNull(activity.aMap);
        EditText search = activity.findViewById(R.id.searchTextInput);
        assertEquals(activity.getString(R.string.Search_Text_Searchbar_NoLogin), search.getHint().toString());
    }
}
