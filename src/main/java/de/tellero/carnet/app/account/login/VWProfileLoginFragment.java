package de.tellero.carnet.app.account.login;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.act.LoginActivity;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CarTypeUtil;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.event.LoginUserInterface;
import de.tellero.carnet.app.account.login.ui.AccountView;
import de.tellero.carnet.app.account.login.ui.AccountView_;
import de.tellero.carnet.app.account.model.StageSelector;
import de.tellero.carnet.app.account.service.VWProfileConfiguration;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.Configuration;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Lz;
import de.tellero.carnet.app.utils.NetWorkUtils;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.oldapp.sp.model.OldVehicleModel;
import de.tellero.carnet.swith.SwithActivity1_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view and collaborator fields are used without null checks in initUI and the event handlers,
 * so they must be set before initUI runs.
 */
public class VWProfileLoginFragment extends Fragment {

    /**
     * Hosts the login form; reset checks it for null before touching any views.
     */
    WebView webView;

    ProgressBar progressBarWebView;

    LinearLayout listLoggedInUsersLayout;
    LinearLayout btnNewAccount;
    View memoryAccountsLayout;
    LinearLayout login_no_network_linearlayout;
    TextView login_no_network_back_textview;
    LinearLayout stageSelectionContainer;

    Spinner spStage;
    TextView tvStageHeadline;

    Configuration configuration;
    StageSelector stageSelector;
    DebugPreferences_ debugPreferences;
    AccountManager accountManager;
    /**
     * The email last passed to loadLoginForm. The 400-error handler, the cancel button and the
     * dialog dismissal reuse it to reload the form, and it may be null after loadLoginForm(null).
     */
    private String email = "";

    /**
     * Created in initUI and read wherever the legacy user list is needed, so initUI must run
     * before initLoad or showKnownUsers.
     */
    SpImp spImp;
    /**
     * Used only to check for a secure lock screen before an authorization code is turned into a
     * login.
     */
    KeyguardManager mKeyguardManager;

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // state. A sticky LoginError400Event posted while paused is delivered on the next
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared prefill username so that a later instance does not open the form with
        // this screen's pending email.
        ModApp.getInstance().username = "";
    }

    /*
     *  第一次进入初始化UI
     */
    void initUI() {
        spImp = new SpImp(getActivity());
        mKeyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        progressBarWebView.setVisibility(View.INVISIBLE);
        progressBarWebView.setProgress(0);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new VWProfileLoginWebviewClient());
        webView.setWebChromeClient(new VWProfileLoginWebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Skipping the cache means each load fetches the form fresh instead of replaying a cached
        // page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 移除webview缓存
        spStage.setAdapter(stageSelector);
        // Release builds force spinner position 0 and hide the spinner and its headline. Debug
        // builds preselect position 2.
        if (!BuildConfig.DEBUG) {
            spStage.setSelection(0);
            tvStageHeadline.setVisibility(View.GONE);
            spStage.setVisibility(View.GONE);
        } else {
            spStage.setSelection(2);
        }

        initLoad();
    }

    /**
     * 初始化加载各个用户
     */
    private void initLoad() {

        // Checks are made in a fixed order. The add-account flag is reset as soon as it is seen,
        // so it opens an empty form only once. An empty username then leads to the known users or
        // the legacy list. Any other username is used once to prefill the form.
        if (ModApp.getInstance().is_AddAccount) {
            ModApp.getInstance().is_AddAccount = false;
            showLoginForm();
            loadLoginForm(null);
        } else if ("".equals(ModApp.getInstance().username)) {
            if (accountManager.hasKnownUsers()) {
                showKnownUsers();
            } else {// 判断是否是旧app登录用户
                // The legacy list is stored as JSON, and an empty string means nothing is stored.
                // A stored "[]" parses to an empty list and opens the login form.
                String userModelL = spImp.getUsermodel();
                if (!"".equals(userModelL)) {
                    Gson gson = new Gson();
                    List<OldUserModel> oldUserModels = gson.fromJson(userModelL, new TypeToken<List<OldUserModel>>() {
                    }.getType());
                    if (oldUserModels.isEmpty()) {
                        showLoginForm();
                        loadLoginForm(null);
                    } else {
                        ModApp.getInstance().username = "";
                        showKnownUsers();
                    }
                } else {
                    ModApp.getInstance().username = "";
                    showLoginForm();
                    loadLoginForm(null);
                }
            }
        } else {
            // The username is copied and cleared before the load, so it prefills only this one
            // form.
            String loginusername = ModApp.getInstance().username;
            ModApp.getInstance().username = "";
            showLoginForm();
            loadLoginForm(loginusername);
        }

    }

    /**
     * Every branch shows the back arrow. Only the title differs: Login_Tab_2 in demo mode,
     * app_label when LoginType is 3 or 1, and No_Login_TopBar_Title otherwise.
     */
    private void updateToolbarEvent() {
        if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
            EventBus.getDefault()
                    .post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                            .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                            .showTitle(getString(R.string.Login_Tab_2)));
        } else {
            if (ModApp.LoginType == 3 || ModApp.LoginType == 1) {
                EventBus.getDefault()
                        .post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                                .showTitle(getString(R.string.app_label)));
            } else {
                EventBus.getDefault()
                        .post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                                .showTitle(getString(R.string.No_Login_TopBar_Title)));
            }
        }
    }


    /**
     * A mock stage with the IP dialog setting enabled only opens the dialog and returns, leaving
     * LoginType and the toolbar untouched. A stage different from the current one is stored and
     * its flags are set, and the form is reloaded. LoginType becomes 3 whether or not the stage
     * changed.
     */
    void onStageSelection(boolean refreshed, Stage stage) {
        if (stage.isMockStage() && configuration.isDefault("stage.show.ip.dialog", true)) {
            showMockStageDialog(stageSelector.getStoredMockStageUrl());
            return;
        }
        if (!stageSelector.getSelectedStage().isSameStage(stage)) {
            stageSelector.setSelectedStage(stage);
            // Exactly one of three states results, matched by stage name or base URL: approval set
            // and live cleared, live set and approval cleared, or both cleared.
            if (stage.getName().equals("MBB-Approval") || stage.getBackendBaseUrl().equals("https://pre-msg.audi-connect.cn/fs-car-ng/")) {
                ModApp.getInstance().setIs_Approval(true);
                ModApp.getInstance().is_mbbLive = false;
            } else if (stage.getName().equals("MBB-LIVE") || stage.getBackendBaseUrl().equals("https://msg.audi-connect.cn/fs-car/")) {
                ModApp.getInstance().setIs_Approval(false);
                ModApp.getInstance().is_mbbLive = true;
            } else {
                ModApp.getInstance().setIs_Approval(false);
                ModApp.getInstance().is_mbbLive = false;
            }
            // A pending username from a known-user tap wins over the last form email. For example,
            // with username "" and email "a@b" the form reloads with "a@b".
            String loadEmail = TextUtils.isEmpty(ModApp.getInstance().username) ? email : ModApp.getInstance().username;
            loadLoginForm(loadEmail);
            if (!ModApp.getInstance().oldStageName.equals(stage.getName())) {
                ModApp.getInstance().oldStageName = stage.getName();
            }
            // Clears the username after it has prefilled the reload, so later stage switches fall
            // back to the last form email.
            ModApp.getInstance().username = "";
        }

        ModApp.LoginType = 3;
        updateToolbarEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.LoginError400Event event) {
        // Removing the sticky event makes this reload happen once instead of on every later
        // registration in onResume.
        EventBus.getDefault().removeStickyEvent(event);
        // Reloads with the last email so the user can retry without retyping it.
        loadLoginForm(email);
    }


    /**
     * 选择登录用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.LoginKnownUserEvent event) {
        // Handles a tap on a specific vehicle of a known account. The action depends on the user
        // type, and for type 1 also on whether the account can log in directly.
        PersistentUser user = event.getUser();
        PersistentVehicleMetadata persistentVehicleMetadata = event.getVehicleMetadata();

        // For type 2 with vehicle data, an image position is derived from the model and device
        // type, and HomeMainActivity starts with the model and username. This fragment's activity
        // is then finished.
        if (user.getType() == 2 && event.getVehicleMetadata() != null) {
            String imgRes = CarTypeUtil.getCarImgRes(persistentVehicleMetadata.getModel(), CarTypeUtil.getCartype(persistentVehicleMetadata.getDeviceType()));
            int position = CarTypeUtil.getCarPosition(imgRes);
            // Stores the current epoch milliseconds as a string. showKnownUsers parses this value
            // back into loginTime, so the account moves to the top of the list next time.
            AppUserManager.getInstance().updataTimeToUser(System.currentTimeMillis() + "", user.getUserName());
            Intent intent = new Intent(getActivity(), HomeMainActivity.class);
            intent.putExtra(LoginActivity.BUNDLE_IMGRES_POSITION, position);
            intent.putExtra(LoginActivity.MODEL, persistentVehicleMetadata.getModel());
            intent.putExtra(LoginActivity.BUNDLE_TYPE, persistentVehicleMetadata.getModel());
            intent.putExtra(LoginActivity.BUNDLE_USERNAME, user.getUserName());
            startActivity(intent);
            getActivity().finish();
        } else if (user.getType() == 1) {
            // Direct login for this VIN when the account manager allows it. Otherwise the branch
            // depends on whether the vehicle comes from the legacy store.
            if (accountManager.canLogin(user, event.getVIN())) {//登录按钮
                accountManager.loginForVin(user, event.getVIN());
            } else {
                if (event.getVehicleMetadata().getIs_old()) {
                    //登录旧app登录按钮
                    ModApp.LoginType = 2;
                    ModApp.getInstance().car_name = 1;
                    ModApp.getInstance().username = event.getVehicleMetadata().getEmail();
                    OldCnMainActivity_.intent(getActivity()).extras(getActivity().getIntent()).start();
                    getActivity().finish();
                } else {// 登录账号列表进入
                    // Reopens the login form on the account's own stage, with the account email
                    // kept in the shared username.
                    ModApp.LoginType = 3;
                    Stage stage = user.getStage();
                    stageSelector.setSelectedStage(stage);
                    ModApp.getInstance().username = user.getEmail();
                    showLoginForm();

                    // Syncs the spinner to the stage by exact base-URL match: the first known URL
                    // selects position 0, the second position 1, and any other URL position 2.
                    if (stage.getBackendBaseUrl().equals("https://pre-msg.audi-connect.cn/fs-car-ng/")) {
                        spStage.setSelection(0, true);
                    } else if (stage.getBackendBaseUrl().equals("https://int-msg.audi-connect.cn/fs-car-ng/")) {
                        spStage.setSelection(1, true);
                    } else {
                        spStage.setSelection(2, true);
                    }
                    final String loginEmail = user.getEmail();
                    // Loads the form 1200 ms later. The email is copied into a final local so the
                    // anonymous Runnable can capture it.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadLoginForm(loginEmail);
                        }
                    }, 1200);
                    // Recording the stage name here matches what onStageSelection stores after a
                    // stage change.
                    ModApp.getInstance().oldStageName = stage.getName();

                }
                // Runs for both the legacy and the re-login branch, including after the activity
                // has been asked to finish.
                updateToolbarEvent();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.LoginKnownUserNameEvent event) {
        PersistentUser user = event.getUser();


        if (user.getType() == 2) {
            Intent intent = new Intent(getActivity(), HomeMainActivity.class);
            intent.putExtra(LoginActivity.BUNDLE_IMGRES_POSITION, -1);
            intent.putExtra(LoginActivity.BUNDLE_USERNAME, user.getUserName());
            startActivity(intent);
            getActivity().finish();
        } else if (user.getType() == 1) {
            if (accountManager.canLogin(user, "")) {//登录按钮
                accountManager.loginForVin(user, "");
            } else {
                if (user.getIs_old()) {
                    //登录旧app页面
                    ModApp.LoginType = 2;
                    ModApp.getInstance().car_name = 1;
                    ModApp.getInstance().username = user.getEmail();
                    OldCnMainActivity_.intent(getActivity()).extras(getActivity().getIntent()).start();
                    getActivity().finish();
                } else {
                    ModApp.LoginType = 3;
                    Stage stage = user.getStage();
                    stageSelector.setSelectedStage(stage);
                    ModApp.getInstance().username = user.getEmail();
                    showLoginForm();


                    if (stage.getBackendBaseUrl().equals("https://pre-msg.audi-connect.cn/fs-car-ng/")) {
                        spStage.setSelection(0, true);
                    } else if (stage.getBackendBaseUrl().equals("https://int-msg.audi-connect.cn/fs-car-ng/")) {
                        spStage.setSelection(1, true);
                    } else {
                        spStage.setSelection(2, true);
                    }

                    // Posted sticky, so a subscriber that registers after this point still
                    // receives it.
                    EventBus.getDefault().postSticky(new LoginProcess.LoginImportEvent());
                    showLoginForm();
                    loadLoginForm(user.getEmail());
                    ModApp.getInstance().oldStageName = stage.getName();
                }
                updateToolbarEvent();
            }
        }
    }


    /**
     * 更新缓存的用户列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.UpdateUserListEvent event) {
        PersistentUser user = event.getUser();
        Gson gson = new Gson();
        // Type 2 accounts are deleted from both the user table and the account-info table by user
        // name.
        if (user.getType() == 2) {
            AppUserManager.getInstance().deleteUser(user.getUserName());
            AppUserManager.getInstance().deleteNIAccount(user.getUserName());
        }
        // Legacy accounts are removed by matching email in the JSON list, which is written back
        // before the next view is chosen.
        if (user.getIs_old()) {
            String usermodel = spImp.getUsermodel();
            List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
            }.getType());

            for (int i = 0; i < oldUserModels.size(); i++) {
                OldUserModel tempOldUserModel = oldUserModels.get(i);
                if (tempOldUserModel.getEmail().equals(user.getEmail())) {
                    oldUserModels.remove(i);
                }
            }

            String tempusermodel = gson.toJson(oldUserModels);
            spImp.setUsermodel(tempusermodel);

            if ("".equals(tempusermodel)) {
                if (accountManager.hasKnownUsers()) {
                    showKnownUsers();
                } else {
                    SwithActivity1_.actionStart(this);
                    getActivity().finish();
                }
            } else {
                // The saved JSON is parsed again to count what is left. Remaining legacy users, or
                // else any known users, keep the list visible.
                List<OldUserModel> remainingOldUserModels = gson.fromJson(tempusermodel, new TypeToken<List<OldUserModel>>() {
                }.getType());
                if (remainingOldUserModels != null) {
                    if (!remainingOldUserModels.isEmpty()) {
                        showKnownUsers();
                    } else {
                        if (accountManager.hasKnownUsers()) {
                            showKnownUsers();
                        } else {
                            SwithActivity1_.actionStart(this);
                            getActivity().finish();
                        }
                    }
                } else {
                    if (accountManager.hasKnownUsers()) {
                        showKnownUsers();
                    } else {
                        SwithActivity1_.actionStart(this);
                        getActivity().finish();
                    }
                }
            }
        } else {
            // Non-legacy removal checks the known users first and then whether the legacy list
            // still has entries. It leaves the screen only when both are empty.
            String usermodel = spImp.getUsermodel();
            List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
            }.getType());

            if (accountManager.hasKnownUsers()) {
                showKnownUsers();
            } else if (oldUserModels != null) {
                if (!oldUserModels.isEmpty()) {
                    showKnownUsers();
                } else {
                    SwithActivity1_.actionStart(this);
                    getActivity().finish();
                }
            } else {
                SwithActivity1_.actionStart(this);
                getActivity().finish();
            }
        }
    }

    /**
     * 重置Fragment的UI
     */
    public void reset() {
        // Acts only when the view exists. It hides the WebView and progress bar and loads a form
        // without an email; the WebView stays hidden until showLoginForm shows it again.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            progressBarWebView.setVisibility(View.GONE);
            loadLoginForm(null);
        }
    }

    /**
     * 展开显示登陆页面
     */
    private void showLoginForm() {
        // Swaps the account list for the login form. Network state decides between the WebView and
        // the no-network panel.
        memoryAccountsLayout.setVisibility(View.GONE);
        btnNewAccount.setVisibility(View.GONE);

        // When connected, the stage container is shown in every build. In release builds, initUI
        // has already hidden the spinner and headline inside it.
        if (BuildConfig.DEBUG) {
            stageSelectionContainer.setVisibility(View.VISIBLE);
        }
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            webView.setVisibility(View.VISIBLE);
            login_no_network_linearlayout.setVisibility(View.GONE);
            stageSelectionContainer.setVisibility(View.VISIBLE);
        } else {
            // Offline case: progress is reset and the panel's first child is cast to TextView to
            // show the service-unavailable text. The back link, the WebView and the stage selector
            // are hidden.
            progressBarWebView.setVisibility(View.INVISIBLE);
            progressBarWebView.setProgress(0);
            login_no_network_linearlayout.setVisibility(View.VISIBLE);
            ((TextView) login_no_network_linearlayout.getChildAt(0)).setText(R.string.EM_Text_ServiceNotAvailable);
            login_no_network_back_textview.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            stageSelectionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 展开显示已登录或备份的所有用户连接
     */
    private void showKnownUsers() {
        // Hide other views
        webView.setVisibility(View.GONE);
        // Builds the account list from three sources: accounts from the account manager, legacy
        // JSON users and type 2 users from AppUserManager. It then sorts them by login time and
        // inflates one AccountView per account.
        stageSelectionContainer.setVisibility(View.GONE);
        // Show user list layout
        memoryAccountsLayout.setVisibility(View.VISIBLE);
        btnNewAccount.setVisibility(View.VISIBLE);
        login_no_network_linearlayout.setVisibility(View.GONE);
        // Create user views
        listLoggedInUsersLayout.removeAllViews();

        // The stored users are copied into a new list, and the first vehicle of each is marked
        // non-legacy.
        List<PersistentUser> knownUsers = new ArrayList<>();
        List<PersistentUser> storedKnownUsers = accountManager.getKnownUsers();
        for (int i = 0; i < storedKnownUsers.size(); i++) {
            if (storedKnownUsers.get(i).getUserVehicles() != null && !storedKnownUsers.get(i).getUserVehicles().isEmpty()) {
                storedKnownUsers.get(i).getUserVehicles().get(0).setIs_old(false);
            }
            knownUsers.add(storedKnownUsers.get(i));
        }

        // Each legacy user becomes a PersistentUser flagged as legacy. Each of its vehicles
        // carries the model code, the VIN and the owner's email, so a tap can route the user to
        // the legacy screen.
        String usermodel = spImp.getUsermodel();
        Gson gson = new Gson();
        List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
        }.getType());
        if (oldUserModels != null) {
            for (int i = 0; i < oldUserModels.size(); i++) {
                OldUserModel tempOldUserModel = oldUserModels.get(i);
                PersistentUser tempKnowUser = new PersistentUser();
                tempKnowUser.setIs_old(true);
                tempKnowUser.setHtdid(tempOldUserModel.getHtdid());
                tempKnowUser.setClientUserId(tempOldUserModel.getClientUserId());
                tempKnowUser.setEmail(tempOldUserModel.getEmail());

                List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<>();

                for (int j = 0; j < tempOldUserModel.getOldVehicleModels().size(); j++) {
                    OldVehicleModel oldVehicleModel = tempOldUserModel.getOldVehicleModels().get(j);

                    PersistentVehicleMetadata tempPersistentVehicleMetadata = new PersistentVehicleMetadata();
                    tempPersistentVehicleMetadata.setModelCode(oldVehicleModel.getModelCode());
                    tempPersistentVehicleMetadata.setVin(oldVehicleModel.getVin());
                    tempPersistentVehicleMetadata.setIs_old(true);
                    tempPersistentVehicleMetadata.setEmail(tempOldUserModel.getEmail());
                    persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                }
                tempKnowUser.setUserVehicles(persistentVehicleMetadatas);
                knownUsers.add(tempKnowUser);
            }
        }


        // Drop vehicles with a duplicate VIN per user
        List<PersistentUser> tempknownUsers = new ArrayList<>();
        // Keeps the first vehicle of each user unconditionally and later ones only when their VIN
        // is not kept yet, in the original order. For example, VINs A, B, A become A, B. Every
        // user here needs a non-null vehicle list.
        for (int i = 0; i < knownUsers.size(); i++) {
            PersistentUser tempPersistentUser = knownUsers.get(i);
            List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<>();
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
            tempPersistentUser.setUserVehicles(persistentVehicleMetadatas);
            tempknownUsers.add(tempPersistentUser);
        }

        // Both tables are created if missing before they are queried below.
        if (!AppUserManager.getInstance().isExistTable("USER_INFO")) {
            AppUserManager.getInstance().createTable();
        }
        if (!AppUserManager.getInstance().isExistTable("account_info")) {
            AppUserManager.getInstance().createNIAccountTable();
        }
        // Type 2 users are added after the VIN filter, so their vehicles are not deduplicated.
        // Long.parseLong needs the stored update time to be a decimal string, such as the
        // milliseconds string written when a vehicle is chosen.
        List<User> mListUser = AppUserManager.getInstance().queryAllUser();
        for (User user : mListUser) {

            PersistentUser tempKnownUserNIO = new PersistentUser();
            tempKnownUserNIO.setUserName(user.getUserName());
            tempKnownUserNIO.setLoginTime(Long.parseLong(user.getUpDataTime()));
            tempKnownUserNIO.setClientUserId(user.getClientUserId());
            tempKnownUserNIO.setHtdid(user.getCarHtdid());
            tempKnownUserNIO.setEncryptedPassword(user.getPwd());
            tempKnownUserNIO.setType(2);
            tempKnownUserNIO.setIs_old(false);
            List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<>();

            // The vehicle list is replaced only when at least one account row exists for the user
            // name.
            List<VztNIAccountInfoBean> mList = AppUserManager.getInstance().queryAllNIAccount(user.getUserName());
            if (mList != null && mList.size() != 0) {
                List<PersistentVehicleMetadata> mUserVehicles = new ArrayList<>();
                for (VztNIAccountInfoBean vztNIAccountInfoBean : mList) {
                    PersistentVehicleMetadata persistentVehicleMetadata = new PersistentVehicleMetadata();
                    persistentVehicleMetadata.setVin(vztNIAccountInfoBean.getVin());
                    persistentVehicleMetadata.setIs_old(false);
                    // Each vehicle points back to its owner so that the list views can reach the
                    // account from a vehicle.
                    persistentVehicleMetadata.setUser(tempKnownUserNIO);
                    persistentVehicleMetadata.setEmail(user.getEmail());
                    persistentVehicleMetadata.setType(2);
                    persistentVehicleMetadata.setAlias(vztNIAccountInfoBean.getAlias());
                    persistentVehicleMetadata.setModel(vztNIAccountInfoBean.getModel());
                    persistentVehicleMetadata.setDeviceType(vztNIAccountInfoBean.getDeviceType());
                    mUserVehicles.add(persistentVehicleMetadata);
                }
                tempKnownUserNIO.setUserVehicles(mUserVehicles);

            }
            tempknownUsers.add(tempKnownUserNIO);
        }
        // Sorted newest first before the views are added, so the list order follows login time.
        sortByTimeUser(tempknownUsers);
        for (PersistentUser user : tempknownUsers) {
            AccountView knownUserAccountView = AccountView_.build(getActivity());
            knownUserAccountView.bind(user);
            listLoggedInUsersLayout.addView(knownUserAccountView);
        }
    }

    private void sortByTimeUser(List<PersistentUser> mListUser) {
        Collections.sort(mListUser, new Comparator<PersistentUser>() {
            @Override
            public int compare(PersistentUser o1, PersistentUser o2) {
                // Arguments are swapped for descending order: login times 100 and 300 sort as 300
                // then 100. Collections.sort is stable, so equal times keep their merge order.
                return Long.compare(o2.getLoginTime(), o1.getLoginTime());
            }
        });


    }

    /**
     * 展示切换环境时的输入框对话框
     */
    private void showMockStageDialog(final String mockStage) {
        // Inflate custom view
        View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.a_dialog_mock_url, null);
        // Prefilled with the stored mock URL. The dialog cannot be cancelled, so only OK closes
        // it.
        final EditText etMockStage = (EditText) view.findViewById(R.id.etMockStage);
        etMockStage.setText(mockStage);

        // Create and display dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Mock Server");
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidUtils.closeKeyboard(getContext(), etMockStage);
                String newMockStage = etMockStage.getText().toString();
                // The debug preference is written only when the URL changed. The mock stage is
                // selected with the entered URL either way, and then the form reloads without an
                // email.
                if (!TextUtils.equals(newMockStage, mockStage)) {
                    debugPreferences.mockStage().put(newMockStage);
                }
                stageSelector.selectMockStageWithUrl(newMockStage);


                // Load login form
                loadLoginForm(null);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Loads the WebView with the login form
     */

    private void loadLoginForm(String email) {
        // The order matters. The email is stored for later reloads, the current load is stopped, a
        // blank page replaces the old form, and cookies are cleared so that no earlier session
        // reaches the new form. History is cleared so back navigation cannot return to the old
        // pages.
        this.email = email;
        L.i("Load login form for stage: %s email： %s", stageSelector.getSelectedStage().getName(), email);
        webView.stopLoading();
        webView.loadUrl("about:blank");
        clearCookies();
        webView.clearHistory();
        webView.loadUrl(createLoginUrl(email));

    }

    /**
     * Creates the login form url.
     */
    private String createLoginUrl(String email) {
        // Appends the as/authorization.oauth2 path to the selected stage's profile base URL. It
        // adds tenant, app and client ids, response_type=code, scope openid and the redirect URL,
        // which is used twice.
        final Stage selectedStage = stageSelector.getSelectedStage();
        final String webviewBaseUrl = selectedStage.getVwProfileBaseUrl();
        final String redirectUrl = VWProfileConfiguration.getRedirectUrl();
        // The language is fixed to zh_CN whatever the device locale.
        final String languageId = "zh_CN";
        final Uri.Builder uriBuilder = Uri.parse(webviewBaseUrl)
                .buildUpon()
                .appendPath("as")
                .appendPath("authorization.oauth2")
                .appendQueryParameter("tenantId", VWProfileConfiguration.getTenantId())
                .appendQueryParameter("languageId", languageId)
                .appendQueryParameter("appId", VWProfileConfiguration.getAppId())
                .appendQueryParameter("client_id", VWProfileConfiguration.getClientId())
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", "openid")
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("apTargetResourceSuccess", redirectUrl);

        // Null or empty emails add no parameter. Uri.Builder percent-encodes the value, so a@b is
        // sent as a%40b.
        if (email != null && !email.isEmpty()) {
            uriBuilder.appendQueryParameter("email", email);
        }

        String loginFormUrl = uriBuilder.build().toString();
        L.e("Use login form url: %s", loginFormUrl);
        return loginFormUrl;
    }

    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        // True when the locale's language code ends with "zh".
        return locale.getLanguage().endsWith("zh");
    }

    @SuppressWarnings("deprecation")
    private void clearCookies() {
        // API 22 and up clear cookies asynchronously with no callback and then flush. Older
        // versions remove all cookies and session cookies inside a CookieSyncManager sync cycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            L.v("Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().flush();
        } else {
            L.v("Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getContext());
            cookieSyncMngr.startSync();
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Leaves for SwithActivity1_ and sets is_AddAccount. initLoad consumes that flag on the next
     * visit to open an empty login form directly.
     */
    void btnNewAccount() {
        SwithActivity1_.actionStart(this);
        getActivity().finish();
        ModApp.getInstance().is_AddAccount = true;
        ModApp.getInstance().is_showLoginview = true;
    }

    /**
     * Posts the same event as a toolbar back-arrow click, so the back-arrow handler runs.
     */
    void login_no_network_back_textview() {
        EventBus.getDefault()
                .post(new ToolbarEvent.BurgerBackArrowClickEvent(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW));
    }


    //---------------------------------------------------------------------
    // Class: WebChromeClient
    //---------------------------------------------------------------------
    private class VWProfileLoginWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The null check covers callbacks that arrive when the view reference is not set.
            if (progressBarWebView != null) {
                progressBarWebView.setProgress(newProgress);
            }
        }
    }

    //---------------------------------------------------------------------
    // Class: WebviewClient
    //---------------------------------------------------------------------
    private class VWProfileLoginWebviewClient extends WebViewClient {

        //---------------------------------------------------------------------
        // WebView
        //---------------------------------------------------------------------

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            //隐藏输入法
            InputMethodManager imm = (InputMethodManager) Lz.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard on each navigation, using the application context.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }

            if (url.startsWith("http")) { //http或https
                webView.loadUrl(url);
                return true;
            } else if (url.startsWith("oauth://")) { // OAuth callback url
                processAppCallback(url);
                return true;
            } else {
                L.w("Can not handle unknown scheme:\n%s", url);
                return false;
            }
        }

        /**
         * Set by processAppCallback and read by loginAccount, which may run later from the
         * Continue button in the insecure-device dialog. It is null when the callback has no code
         * parameter.
         */
        String authorizationCode;

        //---------------------------------------------------------------------
        // Processing method
        //---------------------------------------------------------------------


        /**
         * 这个方法是处理授权登录成功后的回调和处理相关请求
         */
        private void processAppCallback(String url) {
            // Callbacks with a notificationType only reload a blank form, except unknown types,
            // which show a dialog first. A callback without one is treated as a successful
            // authorization carrying a code.
            Uri uri = Uri.parse(url);

            String notificationType = uri.getQueryParameter("notificationType");

            if (notificationType != null) {  //是一些回调
                L.v("Received callback notification with type: " + notificationType);
                switch (notificationType) {
                    case "RegisterSuccess":
                        registrationSuccess();
                        break;
                    case "PasswordResetSuccess":
                        passwordResetRequested();
                        break;
                    case "RegisterCancel":
                        registrationWasCanceled();
                        break;
                    case "ResendDOISuccess":
                        resendRegisterMailRequested();
                        break;
                    default:
                        unknownNotificationType(notificationType);
                        break;
                }
            } else {//否则是授权码通知（登录成功）
                L.v("No notification - trying to get authorization code from " + uri);
                authorizationCode = uri.getQueryParameter("code");
                // A secure lock screen is required for a direct login. Otherwise the user must
                // pick settings, continue or cancel.
                if (!mKeyguardManager.isKeyguardSecure()) {//设备是否设置了安全锁屏
                    showDeviceNotSecureDialog();
                } else {
                    loginAccount();
                }
            }
        }

        /**
         * Device Settings reloads a blank form and opens system settings. Continue logs in with
         * the held code, and Cancel reloads with the last email. Dismissing the dialog also
         * reloads with the last email.
         */
        private void showDeviceNotSecureDialog() {
            ConfirmDialog dialog = new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.Login_PopUpTitle_PWStorage)
                    .setMessage(R.string.Login_PopUp_PWStorage_And)
                    .addButton(R.string.Overall_BTN_Device_Settings, true, new Runnable() {
                        @Override
                        public void run() {
                            loadLoginForm(null);
                            AndroidUtils.openSystemSettingsScreen(getContext());
                        }
                    })
                    .addButton(R.string.Login_BTN_Continue, false, new Runnable() {
                        @Override
                        public void run() {
                            loginAccount();
                        }
                    })
                    .addButton(R.string.Overall_BTN_Cancel, false, new Runnable() {
                        @Override
                        public void run() {
                            loadLoginForm(email);
                        }
                    })
                    .build();
            dialog.show(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadLoginForm(email);
                }
            });
        }

        private void loginAccount() {
            // Resets the progress bar and hands the code and the selected stage to the EventBus
            // subscriber. No token exchange happens in this fragment.
            progressBarWebView.setVisibility(View.INVISIBLE);
            progressBarWebView.setProgress(0);
            EventBus.getDefault().post(new LoginProcess.LoginStartEvent(authorizationCode, stageSelector.getSelectedStage()));
        }

        private void passwordResetRequested() {
            // After a password reset request, the form reloads without an email.
            loadLoginForm(null);
        }

        private void resendRegisterMailRequested() {
            // After the registration mail is resent, the form reloads without an email.
            loadLoginForm(null);
        }

        private void unknownNotificationType(String notificationType) {
            // Shows the unknown type in a dialog. OK reloads a blank form.
            new AlertDialog.Builder(getContext())
                    .setTitle("Notification")
                    .setMessage("Received unknown callback notification with type: " + notificationType)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadLoginForm(null);
                        }
                    })
                    .show();
        }

        private void registrationSuccess() {

            // After a successful registration, a blank form is loaded for the first login.
            loadLoginForm(null);
        }

        private void registrationWasCanceled() {
            L.v("Registration was canceled.");
            loadLoginForm(null);
        }

        //-------------------------------------------------------------------------------
        // WebViewClient
        //-------------------------------------------------------------------------------

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress bar when loading ends. The chrome client keeps updating its value
            // during the load.
            if (progressBarWebView != null) {
                progressBarWebView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the progress bar at the start of each page load, including redirects loaded in
            // this view.
            if (progressBarWebView != null) {
                progressBarWebView.setVisibility(View.VISIBLE);
            }
        }
    }

}
