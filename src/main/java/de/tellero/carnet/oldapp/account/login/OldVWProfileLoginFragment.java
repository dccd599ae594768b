package de.tellero.carnet.oldapp.account.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.qualatra.vw.R;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.account.login.ui.AccountView;
import de.tellero.carnet.oldapp.account.login.ui.AccountView_;
import de.tellero.carnet.oldapp.account.model.StageSelector;
import de.tellero.carnet.oldapp.account.service.VWProfileConfiguration;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.Configuration;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldVWProfileLoginFragment extends Fragment {

    /**
     * The view fields are assigned in the subclass's onViewChanged and set back to null in
     * onDestroyView, so they hold views only while the fragment's view exists.
     */
    Spinner spStage;
    WebView webView;
    ProgressBar progressBarWebView;
    LinearLayout stageSelectionContainer;

    Configuration configuration;

    /**
     * Serves as the adapter of spStage and holds the currently selected Stage; createLoginUrl, the
     * login start event and the log lines all read the stage from here.
     */
    StageSelector stageSelector;

    /**
     * Supplies the remembered users and decides whether a user can be logged in directly for a
     * given VIN.
     */
    AccountManager accountManager;

    /**
     * Persists the mock stage URL entered in the mock stage dialog.
     */
    OldDebugPreferences_ debugPreferences;

    LinearLayout listLoggedInUsersLayout;

    /**
     * Panel that contains listLoggedInUsersLayout and is shown instead of the WebView when
     * remembered accounts exist.
     */
    View memoryAccountsLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the @Subscribe handlers run only
        // while the fragment is resumed; events posted while it is paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Called by the subclass once every view field is bound. JavaScript is enabled for the login
     * page and caching is off, so each load fetches a fresh form from the server.
     */
    void initUI() {
        webView.setWebViewClient(new VWProfileLoginWebviewClient());
        webView.setWebChromeClient(new VWProfileLoginWebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        spStage.setAdapter(stageSelector);

        // init UI elements
        if (accountManager.hasKnownUsers()) {
            showKnownUsers();
        }
        else {
            showLoginForm();
            loadLoginForm();
        }
    }

    /**
     * Receives spinner selections. A mock stage opens the URL dialog when
     * configuration.isDefault("stage.show.ip.dialog", true) holds, and that dialog later selects
     * the stage and reloads. Any other stage stores the new selection and reloads the form only if
     * it differs from the stored one, so picking the same stage again keeps the current page.
     */
    void onStageSelection(boolean selected, Stage selectedStage) {
        if (selectedStage.isMockStage() && configuration.isDefault("stage.show.ip.dialog", true)) {
            showMockStageDialog(stageSelector.getStoredMockStageUrl());
        } else {
            // reset webView page only if stage was actually changed
            Stage currentlySelectedStage = stageSelector.getSelectedStage();
            if (!currentlySelectedStage.isSameStage(selectedStage)) {
                stageSelector.setSelectedStage(selectedStage);
                loadLoginForm();
            }
        }
    }

    /**
     * Handles a tap on a remembered account and takes one of three paths. It logs in directly when
     * the account manager allows it for the user and VIN. For vehicle metadata flagged as old, it
     * opens the main activity. Otherwise it falls back to the web form on the user's stage with
     * the email prefilled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.LoginKnownUserEvent event) {
        PersistentUser user = event.getUser();
        if (accountManager.canLogin(user, event.getVIN())) {
            // login user
            accountManager.loginForVin(user, event.getVIN());
        } else if(event.getVehicleMetadata().getIs_old()){
            // These ModApp values are written before the activity starts so they are in place when
            // it runs. The username comes from the vehicle metadata email, not from the user
            // object.
            ModApp.LoginType =2;
            ModApp.getInstance().car_name=1;
            ModApp.getInstance().username=event.getVehicleMetadata().getEmail();
            // The new activity gets the current intent's extras, and finishing removes this login
            // screen so back does not return to it.
            OldCnMainActivity_.intent(getActivity()).extras(getActivity().getIntent()).start();
            getActivity().finish();
            // LoginType was just set to 2, so this posts the back-arrow toolbar with the
            // No_Login_TopBar_Title title.
            if(ModApp.LoginType ==3) {
                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.app_label)));
            } else {
                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.No_Login_TopBar_Title)));
            }

        } else {
            // switch to vwp login and prefill user
            ModApp.LoginType =3;
            // The user's own stage is selected before the form is loaded, because createLoginUrl
            // reads the base URL from the selected stage.
            Stage selectedStage = user.getStage();
            stageSelector.setSelectedStage(selectedStage);
            ModApp.getInstance().username="";
            showLoginForm();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The email overload adds an email query parameter to the authorization URL so the
            // form opens with the address filled in.
            loadLoginForm(user.getEmail());
            // LoginType is 3 here, so the toolbar gets the back arrow with the app_label title.
            if(ModApp.LoginType ==3) {
                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.app_label)));
            } else {
                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.No_Login_TopBar_Title)));
            }
        }
    }

    /**
     * Repeats initUI's panel choice, so removing the last remembered account switches the screen
     * to a fresh login form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.UpdateUserListEvent event) {
        if (accountManager.hasKnownUsers()) {
            showKnownUsers();
        } else {
            showLoginForm();
            loadLoginForm();
        }
    }

    /**
     * Reloads the form from outside the fragment. The null check skips the reload before the views
     * are bound and after onDestroyView has cleared webView.
     */
    public void reset() {
        if (webView != null) {
            loadLoginForm();
        }
    }

    /**
     * Keeps all web navigation inside the WebView and catches the app callback URLs.
     */
    private class VWProfileLoginWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both http and https URLs are loaded in this same WebView instead of an external
            // browser; returning true tells the WebView the URL was handled here.
            if (url.startsWith("http")) {
                view.loadUrl(url);
                return true;
            } else if (url.startsWith("oauth://")) {
                processAppCallback(url);
                return true;
            } else { // unkown scheme
                L.w("Can not handle unknown scheme:\n%s", url);
                // Returning false lets the WebView try the load itself.
                return false;
            }
        }

        private void processAppCallback(String url) {
            Uri uri = Uri.parse(url);
            String notificationType = uri.getQueryParameter("notificationType");
            if (notificationType != null) {
                L.v("Received callback notification with type: " + notificationType);

                // A type matching no case leaves flag at -1, and the default branch shows the raw
                // type in a dialog.
                int flag = -1;
                switch (notificationType) {
                    case "RegisterSuccess":
                        flag = 1;
                        break;
                    case "ResendDOISuccess":
                        flag = 2;
                        break;
                    case "PasswordResetSuccess":
                        flag = 3;
                        break;
                    case "RegisterCancel":
                        flag = 0;
                        break;
                }

                switch (flag) {
                    case 0:
                        registrationWasCanceled();
                        break;
                    case 1:
                        registrationSuccess();
                        break;
                    case 2:
                        resendRegisterMailRequested();
                        break;
                    case 3:
                        passwordResetRequested();
                        break;
                    default:
                        unknownNotificationType(notificationType);
                        break;
                }
            } else {
                // no notificationType exists - try to get auth code
                L.v("No notification - trying to get authorization code from " + uri);
                // Uri.getQueryParameter returns null when code is absent; the event is posted in
                // either case.
                String authorizationCode = uri.getQueryParameter("code");
                EventBus.getDefault().post(new AccountLoginProcess.LoginStartEvent(authorizationCode, stageSelector.getSelectedStage()));
            }
        }

        /**
         * Like the other dialogs below, this loads a fresh form only when OK is pressed, so the
         * WebView keeps its current page until the user dismisses the message.
         */
        private void passwordResetRequested() {
            new AlertDialog.Builder(getContext())
                    .setTitle("Passwort Reset")
                    .setMessage("Bitte folgen Sie den Anweisungen in der Ihnen zugesandten Email.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadLoginForm();
                        }
                    }).show();
        }

        private void resendRegisterMailRequested() {
            new AlertDialog.Builder(getContext())
                    .setTitle("Registrierungs-Email neu versandt")
                    .setMessage("Bitte folgen Sie den Anweisungen in der Ihnen zugesandten Email.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadLoginForm();
                        }
                    }).show();
        }

        private void unknownNotificationType(String notificationType) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Notification")
                    .setMessage("Received unknown callback notification with type: " + notificationType)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadLoginForm();
                        }
                    }).show();
        }

        private void registrationSuccess() {
            new AlertDialog.Builder(getContext())
                    .setTitle("Registrierung erfolgreich")
                    .setMessage("Bitte folgen Sie den Anweisungen in der Ihnen zugesandten Email.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadLoginForm();
                        }
                    }).show();
        }

        /**
         * A cancelled registration needs no message and goes straight back to a fresh form.
         */
        private void registrationWasCanceled() {
            L.v("Registration was canceled.");
            loadLoginForm();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The null check covers page callbacks that arrive after onDestroyView has cleared the
            // progress bar.
            if (progressBarWebView != null) {
                progressBarWebView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBarWebView != null) {
                progressBarWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards the page load progress, 0 to 100, to the progress bar; the bar is shown and hidden
     * by the page start and finish callbacks above.
     */
    private class VWProfileLoginWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBarWebView != null) {
                progressBarWebView.setProgress(newProgress);
            }
        }
    }

    /**
     * Hides the accounts panel and shows the WebView. The stage container is made visible only in
     * debug builds; in release builds this method leaves its visibility unchanged.
     */
    private void showLoginForm() {
        memoryAccountsLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // only show stage selector in DEBUG version
        if (BuildConfig.DEBUG) {
            stageSelectionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the account list from scratch on each call. removeAllViews keeps entries from
     * repeating when the UpdateUserListEvent handler calls this again.
     */
    private void showKnownUsers() {
        webView.setVisibility(View.GONE);
        stageSelectionContainer.setVisibility(View.GONE);
        memoryAccountsLayout.setVisibility(View.VISIBLE);

        listLoggedInUsersLayout.removeAllViews();

        List<PersistentUser> knownUsers = accountManager.getKnownUsers();
        List<PersistentUser> tempknownUsers = new ArrayList<PersistentUser>();


        // drop vehicles with a duplicate VIN from each user
        for (int i = 0; i < knownUsers.size(); i++) {
            PersistentUser tempPersistentUser = knownUsers.get(i);
            tempknownUsers.add(tempPersistentUser);
            // Keeps the first vehicle for each VIN in the original order; for example, VINs [A, B,
            // A, C] become [A, B, C]. Each vehicle is compared against every vehicle already kept.
            List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<PersistentVehicleMetadata>();
            for (int j = 0; j < tempPersistentUser.getUserVehicles().size(); j++) {
                PersistentVehicleMetadata tempPersistentVehicleMetadata = tempPersistentUser.getUserVehicles().get(j);
                if (j == 0) {
                    persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                } else {
                    Boolean is_exist = false;
                    for (int k = 0; k < persistentVehicleMetadatas.size(); k++) {
                        if (tempPersistentVehicleMetadata.getVin().equals(persistentVehicleMetadatas.get(k).getVin())) {
                            is_exist = true;
                        }

                    }
                    if (!is_exist) {
                        persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                    }

                }
            }
            // The filtered list is set on the PersistentUser object returned by getKnownUsers;
            // tempknownUsers holds those same references, not copies.
            tempPersistentUser.setUserVehicles(persistentVehicleMetadatas);
        }
        // Adds one AccountView per user, built through AccountView_ and bound to the user with the
        // filtered vehicle list.
        for (PersistentUser knownUser : tempknownUsers) {
            AccountView knownUserAccountView = AccountView_.build(getActivity());
            knownUserAccountView.bind(knownUser);
            listLoggedInUsersLayout.addView(knownUserAccountView);
        }
    }

    /**
     * Prefills the stored mock URL. The dialog cannot be cancelled, so OK is the only way out, and
     * it always selects a mock stage with the entered text and reloads the form. The preference is
     * written only when the text has changed.
     */
    private void showMockStageDialog(final String mockStage) {
        // The cast requires the fragment's context to be an Activity.
        View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.old_a_dialog_mock_url, null);
        final EditText etMockStage = (EditText) view.findViewById(R.id.etMockStage);
        etMockStage.setText(mockStage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Mock Server");
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidUtils.closeKeyboard(getContext(), etMockStage);

                String newMockStage = etMockStage.getText().toString();
                if (!TextUtils.equals(newMockStage, mockStage)) {
                    debugPreferences.mockStage().put(newMockStage);
                }
                stageSelector.selectMockStageWithUrl(newMockStage);
                loadLoginForm();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Does the same as the email overload with an empty email, which createLoginUrl leaves out of
     * the URL.
     */
    private void loadLoginForm() {
        L.i("Load login form for stage: %s", stageSelector.getSelectedStage().getName());
        // Stopping, loading about:blank, clearing cookies and clearing history drop the previous
        // page and session, so back navigation cannot reach an old form and the server sees no
        // earlier login cookies.
        webView.stopLoading();
        webView.loadUrl("about:blank");
        clearCookies();
        webView.clearHistory();
        webView.loadUrl(createLoginUrl(""));
    }

    private void loadLoginForm(String email) {
        L.i("Load login form for stage: %s", stageSelector.getSelectedStage().getName());
        webView.stopLoading();
        webView.loadUrl("about:blank");
        clearCookies();
        webView.clearHistory();
        webView.loadUrl(createLoginUrl(email));
    }

    private String createLoginUrl(String email) {
        String webviewBaseUrl = stageSelector.getSelectedStage().getVwProfileBaseUrl();
        String redirectUrl = VWProfileConfiguration.getRedirectUrl();
        Uri.Builder uriBuilder = Uri.parse(webviewBaseUrl).buildUpon();
        uriBuilder.appendPath("as");
        uriBuilder.appendPath("authorization.oauth2");
        uriBuilder.appendQueryParameter("tenantId", VWProfileConfiguration.getTenantId());
        uriBuilder.appendQueryParameter("languageId", "de_DE");
        uriBuilder.appendQueryParameter("appId", VWProfileConfiguration.getAppId());
        uriBuilder.appendQueryParameter("client_id", VWProfileConfiguration.getClientId());
        uriBuilder.appendQueryParameter("response_type", "code");
        uriBuilder.appendQueryParameter("scope", "openid");
        uriBuilder.appendQueryParameter("redirect_uri", redirectUrl);
        uriBuilder.appendQueryParameter("apTargetResourceSuccess", redirectUrl);
        uriBuilder.appendQueryParameter("apTargetResourceCancel", redirectUrl);
        // A null or empty email adds no parameter.
        if (email != null && !email.isEmpty()) {
            uriBuilder.appendQueryParameter("email", email);
        }
        String loginFormUrl = uriBuilder.build().toString();
        L.d("Use login form url: %s", loginFormUrl);
        return loginFormUrl;
    }

    /**
     * From API 22 (LOLLIPOP_MR1) on, CookieManager removes the cookies and flush writes the change
     * to storage; the null callback means no notice when removal completes. Older devices use the
     * CookieSyncManager sync calls around the removal calls.
     */
    private void clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            L.v("Using clearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            L.v("Using clearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getContext());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
