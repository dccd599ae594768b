package com.brivebex.vzt.library.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivebex.vzt.library.R;

/**
 * Opens the payment provider's H5 cashier page (extra "url", for merchant "merchantId"). The page
 * itself settles the payment with the back-end; leaving it returns RESULT_CANCELED with the
 * ResultCode "6001" (left by the user); the order's payment state is then asked of the back-end
 * when the user pays again.
 */
public class H5PaymentActivity extends AppCompatActivity {
    public static final String RESULT_CODE = "ResultCode";
    public static final String RESULT_USER_CANCELLED = "6001";

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vzt_activity_browser);
        ((TextView) findViewById(R.id.tv_browser_title)).setText(R.string.Payment_TopBarTitle);
        findViewById(R.id.iv_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView = findViewById(R.id.web_browser);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(RESULT_CODE, RESULT_USER_CANCELLED);
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
}
