/*
 * Shows the terms page in a WebView inside the enrollment flow. It loads a fixed address once the
 * views are bound and sets a back-arrow toolbar with the terms title. Back presses are not
 * consumed here, so whatever handles an unconsumed back press decides what happens.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.enrollmentagb_fragment)
public class OldEnrollmentAgbFragment extends BaseFragment {

    public static final String TAG = OldEnrollmentAgbFragment.class.getSimpleName();

    private static final String AGB_URL = "https://www.carmaker.example";

    @ViewById
    WebView webView;

    @AfterViews
    public void init() {
        webView.loadUrl(AGB_URL);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes this WebView load followed links itself instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.EM_Nav_AGB));
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }
}
