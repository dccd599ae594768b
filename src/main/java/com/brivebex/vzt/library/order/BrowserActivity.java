/*
 * Shows a page in a WebView under a title bar, with the title and URL passed in as Intent extras
 * by actionStart. The on-screen back button and the system back key both go through onBackPressed.
 * That method steps back through the page history first and closes the activity only when there is
 * no earlier page.
 */
package com.brivebex.vzt.library.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivebex.vzt.library.R;

/**
 * Shows a web page (terms of use and the like) under a title bar with a back button.
 */
public class BrowserActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    protected WebView mWebView;

    public static void actionStart(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vzt_activity_browser);
        ((TextView) findViewById(R.id.tv_browser_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.iv_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView = findViewById(R.id.web_browser);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL extra, the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before onCreate has set the view.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
