/*
 * Shows the terms page inside a WebView once the views are bound, under a back-arrow toolbar
 * titled for the terms.
 */
package de.tellero.carnet.app.account.enrollment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_enrollment_agb)
public class EnrollmentAgbFragment extends BaseFragment {

	private static final String AGB_URL = "https://www.terms.example";
	public static final String TAG = EnrollmentAgbFragment.class.getSimpleName();

	@ViewById
	WebView webView;

	/**
	 * Runs after AndroidAnnotations injects webView, so the field is set here. A plain
	 * WebViewClient keeps link navigation inside this WebView instead of handing it to a browser.
	 */
	@AfterViews
	public void init() {
		webView.loadUrl(AGB_URL);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(getString(R.string.EM_Nav_AGB));
		EventBus.getDefault().post(toolbarEvent);
	}

	@Override
	public boolean handleBackPress() {
		// Returns false rather than posting a pop event as most sibling enrollment screens do.
		return false;
	}
}
