/*
 * Runs the legacy account login screen. It chooses between a list of remembered accounts and a
 * username/PIN form, authenticates, then sends a vehicle-list request and an SSO request. Each of
 * their callbacks bumps requestCount, so goNext finishes the login once both have answered. A user
 * not yet paired is moved into a registration-code flow: a code is requested by email or phone,
 * sent back in a pairing request, and a gateway certificate is fetched before the session is
 * marked logged in. State is shared across callbacks through instance fields, the ModApp and
 * AppUserManager singletons, and a JSON list of legacy users in SpImp; results reach the host
 * through AccountLoginProcess events on EventBus.
 */
package de.tellero.carnet.oldapp.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualatra.common.log.LogUtils;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingRequest;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingRequestData;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingResponse;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeRequest;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeRequestData;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeResponse;
import com.qualatra.vw.net.business.sso.NISsoService;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.NetWorkUtils;
import de.tellero.carnet.oldapp.AppSystemInfo;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.account.login.ui.AccountView;
import de.tellero.carnet.oldapp.account.login.ui.AccountView_;
import de.tellero.carnet.oldapp.account.model.StageSelector;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import de.tellero.carnet.oldapp.common.LongConnectionManager;
import de.tellero.carnet.oldapp.main.OldCnMainActivity;
import de.tellero.carnet.oldapp.mmf.manager.FriendListener;
import de.tellero.carnet.oldapp.mmf.manager.FriendsManager;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.oldapp.sp.model.OldVehicleModel;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.Configuration;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.OldAppInfo;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldHTDIDGenerator;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldNetworkCheckState;
import de.tellero.carnet.swith.SwithActivity1_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.old_a_fragment_account_login)
public class OldLoginFragment extends Fragment {

    /**
     * Fully qualified class name written as the class of every error entry built by
     * getErrorLoggingInfo.
     */
    public static final String ACTIVITY_NAME = "de.tellero.carnet.oldapp.account.login.OldLoginFragment";

    /**
     * Code typed into the registration-code field; it is kept after submit so pairingSuccessful
     * can still pass it to requestGatewayCertificate when the pairing answer arrives.
     */
    private String registration_code;
    public static final String TAG = OldLoginFragment.class.getSimpleName();
    /**
     * Chooses the channel for the registration code: true sends it to the email address, false to
     * the phone. request_linearlayout resets it to true and the two method rows toggle it.
     */
    private Boolean is_email = true;

    /**
     * Request types handed to RegiCodeListener so its callbacks pick the email or phone wording;
     * getRequestType derives them from is_email.
     */
    public static final int TYPE_MAIL_REGISTER = 0;
    public static final int TYPE_MESSAGE_REGISTER = 1;

    @ViewById
    ProgressBar progressBarWebView;

    @ViewById
    ProgressBar old_login_progressBarWebView;

    @ViewById
    WebView webView;


    @ViewById
    LinearLayout old_login_remembe_username_linearlayout;

    @ViewById
    ImageView old_login_car_img_imageview;

    @ViewById
    ImageView old_login_car_name_imageview;

    @ViewById
    ImageView old_login_remembe_username_imageview;

    @ViewById
    ImageView old_login_forget_pin_imageview;

    @ViewById
    Button old_login_button;

    @ViewById
    EditText old_login_username_edittext;

    @ViewById
    EditText old_login_password_edittext;

    @ViewById
    Spinner spStage;

    @ViewById
    LinearLayout stageSelectionContainer;

    @ViewById
    LinearLayout old_login_forget_pin_linearlayout;

    @ViewById
    TextView errorTextView;

    @ViewById
    LinearLayout request_linearlayout;

    @ViewById
    LinearLayout choose_registration_method_linearlayout;

    @ViewById
    LinearLayout choose_registration_method_email_linearlayout;
    @ViewById
    ImageView request_select_email_imageview;

    @ViewById
    LinearLayout choose_registration_method_message_linearlayout;
    @ViewById
    ImageView request_select_message_imageview;

    @ViewById
    LinearLayout enter_registration_code_linearlayout;
    @ViewById
    Button choose_registration_method_button;
    @ViewById
    TextView choose_registration_method_email_textview;
    @ViewById
    TextView choose_registration_method_message_textview;

    @ViewById
    EditText enter_registration_code_edittext;
    @ViewById
    Button submit_registration_code_button;

    @ViewById
    LinearLayout listLoggedInUsersLayout;

    @ViewById
    LinearLayout btnNewAccount;

    @ViewById
    View memoryAccountsLayout;

    @ViewById
    ScrollView old_login_scrollview;

    @ViewById
    TextView username_err_TextView;

    @ViewById
    TextView pin_err_TextView;

    @ViewById
    LinearLayout login_no_network_linearlayout;

    @ViewById
    TextView login_no_network_back_textview;

    @Pref
    protected AppPreferences_ preferences;

    @Bean
    AccountManager accountManager;

    /**
     * Account store whose known users are listed next to the legacy JSON users; its hasKnownUsers
     * result decides whether the account list or the form is shown first.
     */
    @Bean
    de.tellero.carnet.app.backend.AccountManager newaccountManager;

    /**
     * Holds the selected stage and the stored mock-stage URL; both loadLoginForm overloads log its
     * current stage name.
     */
    @Bean
    StageSelector stageSelector;

    @Pref
    OldDebugPreferences_ debugPreferences;

    @Bean
    Configuration configuration;

    /**
     * Created in initUI and then used by the event handlers, goNext and showKnownUsers to read and
     * write the legacy users as a JSON array of OldUserModel, so those paths rely on initUI having
     * run first.
     */
    SpImp spImp;

    /**
     * Toggled by the remember-username row; here it only drives that row's check image.
     */
    private Boolean is_remembe_username = false;
    /**
     * Username taken from the form by old_login_button, or from ModApp in initUI.
     * getUserVehicleListSuccessful and isPairingSuccess look up the stored user by this field, not
     * by the listener's own copy.
     */
    private String username;
    private String pin;
    /**
     * Counts finished callbacks of the two requests started in loginSuccessful (vehicle list and
     * SSO login). goNext acts once it reaches 2, and loginRequest sets it back to 0 for each
     * attempt.
     */
    private int requestCount;
    /**
     * Set by getUserVehicleListSuccessful, cleared by requestUserVehicleList and
     * getUserVehicleListFailed; goNext reads it to choose between saving the account and reporting
     * a failure.
     */
    private boolean isGetUserVechileSuccess;
    /** The car of the user's vehicle list, for the session once the login finishes. */
    private VehicleMetadata vehicleMetadata;

    /**
     * Set when the vehicle list answered 1041, after loginFailed(2) has already shown the
     * token-expired notice, so goNext does not post a second, generic failure.
     */
    private boolean isGetUserVehicleExpiredSession = false;


    /**
     * Runs once after the views bind. It creates spImp, preselects the email channel and picks the
     * car artwork from ModApp.car_name. Then it chooses the first screen in this order: a pending
     * add-account request shows an empty form; a username left in ModApp prefills the form;
     * remembered accounts in either store show the account list; anything else shows an empty
     * form. ModApp flags are reset as they are read, so a later return to this screen does not
     * repeat them.
     */
    @AfterViews
    void initUI() {
        spImp = new SpImp(getActivity());

        request_select_email_imageview.setVisibility(View.VISIBLE);
        request_select_message_imageview.setVisibility(View.INVISIBLE);

        // The two switches use different numbering. For example, car_name 3 picks one drawable
        // pair when AndroidUtils.isZh is true and a different pair otherwise, and 9 has a case
        // only in the first switch. Values with no case keep the layout's own images.
        if (AndroidUtils.isZh(getContext())) {
            switch (ModApp.getInstance().car_name) {
                case 1:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_tiguan);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_tiguan);
                    break;
                case 2:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_xialang);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_xialang);
                    break;
                case 3:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_shangku);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_shangku);
                    break;
                case 4:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_jiakechong);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_jiakechong);
                    break;
                case 5:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_golf_r);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_golf_r);
                    break;
                case 6:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_golf_gte);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_golf_gte);
                    break;
                case 7:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_e_golf);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_e_golf);
                    break;
                case 8:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_weilan_gte);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_weilan_gte);
                    break;
                case 9:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_weilan);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_weilanlvxing);
                    break;
                default:
                    break;
            }
        } else {
            switch (ModApp.getInstance().car_name) {
                case 1:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_tiguan);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_tiguan);
                    break;
                case 2:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_xialang);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_xialang);
                    break;
                case 3:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_weilan);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_weilanlvxing);
                    break;
                case 4:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_golf_r);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_golf_r);
                    break;
                case 5:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_golf_gte);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_golf_gte);
                    break;
                case 6:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_e_golf);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_e_golf);
                    break;
                case 7:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_jiakechong);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_jiakechong);
                    break;
                case 8:
                    old_login_car_img_imageview.setImageResource(R.drawable.login_picture_shangku);
                    old_login_car_name_imageview.setImageResource(R.drawable.login_text_en_shangku);
                    break;

                default:
                    break;
            }
        }


        if (ModApp.getInstance().is_AddAccount) {
            ModApp.getInstance().is_AddAccount = false;
            showLoginForm();
            loadLoginForm();
        } else if (!"".equals(ModApp.getInstance().username)) {
            username = ModApp.getInstance().username;
            ModApp.getInstance().username = "";
            showLoginForm();
            loadLoginForm(username);
        } else {
            String usermodel = spImp.getUsermodel();
            // The newer store is checked first. The legacy JSON is parsed only when that store has
            // no users, and an empty string, a parse that yields null, or an empty list all lead
            // to a blank form.
            if (newaccountManager.hasKnownUsers()) {
                showKnownUsers();
            } else {
                if (!"".equals(usermodel)) {
                    Gson gson = new Gson();
                    List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
                    }.getType());

                    if (oldUserModels != null) {
                        if (!oldUserModels.isEmpty()) {
                            showKnownUsers();
                        } else {
                            ModApp.getInstance().username = "";
                            showLoginForm();
                            loadLoginForm();
                        }
                    } else {
                        ModApp.getInstance().username = "";
                        showLoginForm();
                        loadLoginForm();
                    }
                } else {
                    ModApp.getInstance().username = "";
                    showLoginForm();
                    loadLoginForm();
                }
            }
        }
    }


    /**
     * Reacts to a stage pick. A mock stage opens the URL dialog when the configuration check on
     * "stage.show.ip.dialog" passes. Any other stage is stored, and the form reloaded, only if it
     * differs from the current one, so picking the same stage again keeps the typed PIN.
     */
    void onStageSelection(boolean isUserInteraction, Stage selectedStage) {
        if (selectedStage.isMockStage() && configuration.isDefault("stage.show.ip.dialog", true)) {
            showMockStageDialog(stageSelector.getStoredMockStageUrl());
        } else {
            Stage currentlySelectedStage = stageSelector.getSelectedStage();
            if (!currentlySelectedStage.isSameStage(selectedStage)) {
                stageSelector.setSelectedStage(selectedStage);
                loadLoginForm();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        ModApp.getInstance().setDemo(false);
        //若当前NIRequestExecutor关闭了重启
        if (NIRequestExecutor.isShutdown()) {
            NIRequestExecutor.init();
        }
        AppSystemInfo.getInstance().initSystemInfo(getActivity());
        username_err_TextView.setVisibility(View.GONE);
        pin_err_TextView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Handles a tap on a remembered account's vehicle. A legacy vehicle (getIs_old) needs the old
     * login: a sticky import event is posted and the form is shown with the user's email filled
     * in. Otherwise LoginType becomes 1, the vehicle's email is left in ModApp.username for the
     * next screen, and CnMainActivity is started before this activity finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.LoginKnownUserEvent event) {
        PersistentUser user = event.getUser();
        if (event.getVehicleMetadata().getIs_old()) {
            EventBus.getDefault().postSticky(new AccountLoginProcess.LoginImportEvent());
            showLoginForm();
            loadLoginForm(user.getEmail());
        } else {
            ModApp.LoginType = 1;
            ModApp.getInstance().username = event.getVehicleMetadata().getEmail();
            // extras copies this activity's intent extras onto the new intent, so whatever started
            // the login screen also reaches the main activity.
            CnMainActivity_.intent(getActivity()).extras(getActivity().getIntent()).start();
            getActivity().finish();
        }


    }

    /**
     * Same split as the vehicle event, but decided by the user's own is_old flag and recorded as
     * LoginType 3; the email comes from the user rather than from a vehicle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.LoginKnownUserNameEvent event) {
        PersistentUser user = event.getUser();
        if (user.getIs_old()) {
            EventBus.getDefault().postSticky(new AccountLoginProcess.LoginImportEvent());
            showLoginForm();
            loadLoginForm(user.getEmail());
        } else {
            ModApp.LoginType = 3;
            ModApp.getInstance().username = user.getEmail();
            CnMainActivity_.intent(getActivity()).extras(getActivity().getIntent()).start();
            getActivity().finish();
        }
    }

    /**
     * Handles removal of a remembered account, then decides what to show. For a legacy user, the
     * matching stored entries are dropped and the JSON is rewritten; for a newer-store user the
     * legacy JSON is only read. Either way the account list appears while either store still has
     * users; otherwise SwithActivity1 is started and this activity finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.UpdateUserListEvent event) {
        Gson gson = new Gson();
        PersistentUser user = event.getUser();
        if (user.getIs_old()) {
            String usermodel = spImp.getUsermodel();
            List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
            }.getType());
            // A match needs both the email and the VIN of the user's first vehicle, so the same
            // email stored with another VIN stays in the list.
            for (int i = 0; i < oldUserModels.size(); i++) {
                OldUserModel tempOldUserModel = oldUserModels.get(i);
                if (tempOldUserModel.getEmail().equals(user.getEmail())
                        && tempOldUserModel.getVin().equals(user.getUserVehicles().get(0).getVin())) {
                    oldUserModels.remove(i);
                }
            }
            String tempusermodel = gson.toJson(oldUserModels);
            spImp.setUsermodel(tempusermodel);

            // An empty serialized string is handled like an empty list: show the account list if
            // the newer store has users, otherwise go to the switch screen.
            if ("".equals(tempusermodel)) {
                if (newaccountManager.hasKnownUsers()) {
                    showKnownUsers();
                } else {
                    SwithActivity1_.actionStart(this);
                    getActivity().finish();
                }
            } else {
                List<OldUserModel> oldUserModels1 = gson.fromJson(tempusermodel, new TypeToken<List<OldUserModel>>() {
                }.getType());
                if (oldUserModels1 != null) {
                    if (!oldUserModels1.isEmpty()) {
                        showKnownUsers();
                    } else {
                        if (newaccountManager.hasKnownUsers()) {
                            showKnownUsers();
                        } else {
                            SwithActivity1_.actionStart(this);
                            getActivity().finish();
                        }
                    }
                } else {
                    if (newaccountManager.hasKnownUsers()) {
                        showKnownUsers();
                    } else {
                        SwithActivity1_.actionStart(this);
                        getActivity().finish();
                    }
                }
            }
        } else {
            String usermodel = spImp.getUsermodel();
            List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
            }.getType());
            if (newaccountManager.hasKnownUsers()) {
                showKnownUsers();
            } else {
                if (oldUserModels != null) {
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
    }

    /**
     * Lets the host clear the PIN field; the null check turns calls made before view binding into
     * no-ops.
     */
    public void reset() {
        if (old_login_username_edittext != null) {
            loadLoginForm();
        }
    }

    @Click
    void old_login_remembe_username_linearlayout() {
        // The assignment inside the condition flips is_remembe_username and tests the new value:
        // false becomes true and shows the selected image, and true becomes false and shows the
        // plain one.
        if (is_remembe_username = !is_remembe_username) {
            old_login_remembe_username_imageview.setImageResource(R.drawable.selected);
        } else {
            old_login_remembe_username_imageview.setImageResource(R.drawable.select);
        }
    }

    /**
     * Opens the forgot-PIN web page in whichever app handles a VIEW intent for that address.
     */
    @Click
    void old_login_forget_pin_linearlayout() {
        String url = "https://www.vehicle-portal.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Reads both fields, hides the keyboard, then checks them in order. An empty username prompts
     * for the username, even when the PIN is empty too. Only with both filled does it call
     * loginRequest and post LoginStartEvent so the host shows progress.
     */
    @Click
    void old_login_button() {
        username = old_login_username_edittext.getText().toString();
        pin = old_login_password_edittext.getText().toString();

        closeKeybord(old_login_password_edittext, getActivity());

        if (username != null && !username.equals("")) {
            if (pin != null && !pin.equals("")) {
                loginRequest(username, pin);
                EventBus.getDefault().post(new AccountLoginProcess.LoginStartEvent(null, null));
            } else {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the soft keyboard for the window that holds the given field, found through the
     * field's window token.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Switches to the choice of how to receive a registration code. The form, the account list and
     * the code-entry panel are hidden, the email channel is selected in is_email, and both labels
     * are filled from the logged-in user's email and phone through the txt_cnt_login_1650 format.
     * Without login data both labels become empty. goNext also calls this for a user who is not
     * yet paired.
     */
    @Click
    void request_linearlayout() {
        old_login_scrollview.setVisibility(View.GONE);
        memoryAccountsLayout.setVisibility(View.GONE);
        enter_registration_code_linearlayout.setVisibility(View.GONE);
        choose_registration_method_linearlayout.setVisibility(View.VISIBLE);
        is_email = true;

        String email = "";
        String phone = "";

        if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
            email = getString(R.string.txt_cnt_login_1650, ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getEmail());
            phone = getString(R.string.txt_cnt_login_1650, ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getPhone());
        }
        if (choose_registration_method_email_textview != null) {
            choose_registration_method_email_textview.setText(email);
        }
        if (choose_registration_method_message_textview != null) {
            choose_registration_method_message_textview.setText(phone);
        }
    }

    /**
     * Selects email as the code channel and moves the check mark to the email row.
     */
    @Click
    void choose_registration_method_email_linearlayout() {
        is_email = true;
        request_select_email_imageview.setVisibility(View.VISIBLE);
        request_select_message_imageview.setVisibility(View.INVISIBLE);
    }

    /**
     * Selects the phone as the code channel and moves the check mark to the phone row.
     */
    @Click
    void choose_registration_method_message_linearlayout() {
        is_email = false;
        request_select_email_imageview.setVisibility(View.INVISIBLE);
        request_select_message_imageview.setVisibility(View.VISIBLE);
    }

    @Click
    void choose_registration_method_button() {
        sendRequestRegiCode();
    }

    /**
     * Sends the registration-code request. It stops after getNetworkStatus has posted its notice.
     * Otherwise it posts LoginStartEvent, and when the chosen channel has no email or phone it
     * posts LoginErrorEvent instead of sending. Exceptions are logged through getErrorLoggingInfo
     * and are not rethrown.
     */
    public void sendRequestRegiCode() {
        if (!getNetworkStatus()) {
            return;
        }

        try {
            EventBus.getDefault().post(new AccountLoginProcess.LoginStartEvent(null, null));
            int requestType = getRequestType();

            NIRegisterCodeRequestData data = getNIRegisterCodeRequestData();
            if (data == null) {
                EventBus.getDefault().post(new AccountLoginProcess.LoginErrorEvent());
                return;
            }

            NIRegisterCodeRequest request = new NIRegisterCodeRequest();
            request.setData(data);
            // The listener keeps the type captured at this moment, so switching channels
            // afterwards does not change the wording used for this request's answer.
            NIVWTspService.getInstance().registerCode(request, new RegiCodeListener(requestType));
        } catch (Exception ex) {
            OldLogUtils.eInfo(TAG, ex);
            LoggingInfo errorInfo = getErrorLoggingInfo();
            errorInfo.setFunctionName("sendRequestRegiCode()");
            errorInfo.setContent(ex.getMessage());
            LoggingManager.saveLoggingInfo(errorInfo);
        }
    }

    /**
     * Maps is_email to TYPE_MAIL_REGISTER (true) or TYPE_MESSAGE_REGISTER (false).
     */
    private int getRequestType() {
        int requestType;
        if (is_email) {
            requestType = TYPE_MAIL_REGISTER;
        } else {
            requestType = TYPE_MESSAGE_REGISTER;
        }
        return requestType;
    }

    /**
     * Builds the request body for the chosen channel: the stored email, or the phone passed
     * through OldCommonUtils.formatPhoneNumber. A missing user manager, missing login data or an
     * empty value returns null, which sendRequestRegiCode treats as an error. The user id is the
     * app-wide user name set when the login answer arrived.
     */
    private NIRegisterCodeRequestData getNIRegisterCodeRequestData() {
        String userName = ModApp.getAppUserName();
        NIRegisterCodeRequestData data = new NIRegisterCodeRequestData();

        String email = "";
        String phone = "";

        if (is_email) {
            if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
                email = ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getEmail();
                data.setEmail(email);
            }
            if (TextUtils.isEmpty(email)) {
                return null;
            }
        } else {
            if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
                phone = OldCommonUtils.formatPhoneNumber(((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getPhone());
                data.setPhone(phone);
            }
            if (TextUtils.isEmpty(phone)) {
                return null;
            }
        }
        data.setUserId(userName);
        return data;
    }

    /**
     * Decides whether a request may be sent; in demo mode it returns true with no checks.
     * Otherwise: network available and connected gives true; available but not connected posts the
     * data-connection notice and gives false; not available posts the airplane-mode notice when
     * airplane mode is on, else the data-connection notice, and gives false. All three notices use
     * the data-connection headline.
     */
    public boolean getNetworkStatus() {

        boolean netAvailable = OldNetworkCheckState.isNetworkAvailable(getActivity());
        boolean isAirMode = OldNetworkCheckState.isAirplaneMode(getActivity());
        boolean isConnected = OldNetworkCheckState.isNetworkConnected(getActivity());
        boolean status = true;
        if (!ModApp.getInstance().getDemo()) {
            if (netAvailable) {
                if (isConnected) {
                    LogUtils.println("isConnected >> " + isConnected);
                } else {
                    InAppNotification.create(R.string.error_popup_dataconnection).addHeadlineParameterResourceId(R.string.error_popuptitle_dataconnection).post();
                    status = false;
                }
            } else {
                if (isAirMode) {
                    InAppNotification.create(R.string.error_popup_airplanemode).addHeadlineParameterResourceId(R.string.error_popuptitle_dataconnection).post();
                } else {
                    InAppNotification.create(R.string.error_popup_dataconnection).addHeadlineParameterResourceId(R.string.error_popuptitle_dataconnection).post();
                }
                status = false;
            }
        }
        return status;
    }

    /**
     * Sends the typed code for pairing, together with the PIN and user id held in the login data
     * since loginRequest and loginSuccessful, and the app's device name. The error label is hidden
     * first so an earlier failure disappears. An empty code shows a toast asking for it and sends
     * nothing.
     */
    @Click
    void submit_registration_code_button() {
        errorTextView.setVisibility(View.GONE);
        registration_code = enter_registration_code_edittext.getText().toString();

        if ((registration_code != null) && !(registration_code.equals(""))) {
            try {
                EventBus.getDefault().post(new AccountLoginProcess.LoginStartEvent(null, null));
                NIPairingRequestData data = new NIPairingRequestData();
                data.setDeviceName(OldAppInfo.APP_DEVICE_NAME);
                data.setPin(((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getPin());
                data.setRegistrationCode(registration_code);
                data.setUserId(((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getUserId());

                NIPairingRequest request = new NIPairingRequest();
                request.setData(data);
                NIVWTspService.getInstance().pairing(request, new PairingListener());

            } catch (Exception ex) {
                OldLogUtils.eInfo(TAG, ex);
                LoggingInfo errorInfo = getErrorLoggingInfo();
                errorInfo.setFunctionName("requestPairing()");
                errorInfo.setContent(ex.getMessage());
                LoggingManager.saveLoggingInfo(errorInfo);
            }
        } else {
            Toast.makeText(getActivity(), "注册码不能为空，请输入注册码。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the answer to the code request. A transport success with response code 2000 goes to
     * regiSuccessful; 1041 and other codes, and a failed transport, go to regiFailed. A null
     * response or a body of another type is not handled.
     */
    private class RegiCodeListener extends NetBaseListener {

        private int requestType;
        private String regiMessageId;

        public RegiCodeListener(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onPreExecute() {
            if (requestType == TYPE_MAIL_REGISTER) {
                String email = "";
                if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
                    email = ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getEmail();
                }
                getResources().getString(R.string.process_sendcode, email);

            } else if (requestType == TYPE_MESSAGE_REGISTER) {
                String phone = "";
                if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
                    phone = OldCommonUtils.formatPhoneNumber(((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getPhone());
                }
                getResources().getString(R.string.process_sendcode, phone);
            }
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                int code = response.getResuleCode();
                if (code == NetBaseResponse.RESULT_CODE_OK) {
                    if ((response.getResponse() != null) && (response.getResponse() instanceof NIRegisterCodeResponse)) {
                        NIRegisterCodeResponse regiResponse = (NIRegisterCodeResponse) response.getResponse();
                        String resultCode = regiResponse.getResponseCode();
                        if ("2000".equals(resultCode)) {
                            regiSuccessful();
                        } else if ("1041".equals(resultCode)) {
                            regiFailed(resultCode);
                        } else {
                            regiFailed();
                        }
                    }
                } else if (code == NetBaseResponse.RESULT_CODE_FAILED) {
                    regiFailed();
                }
            }
        }

        /**
         * Posting LoginSuccessOver here ends the progress started in sendRequestRegiCode, although
         * the login is not finished yet. The request type fixed when the listener was built picks
         * the email or phone confirmation, and then the code-entry panel becomes the only visible
         * section.
         */
        private void regiSuccessful() {
            EventBus.getDefault().post(new AccountLoginProcess.LoginSuccessOver());
            String txt = "";
            if (requestType == TYPE_MAIL_REGISTER) {
                txt = getResources().getString(R.string.success_sendcode_email);
            } else if (requestType == TYPE_MESSAGE_REGISTER) {
                txt = getResources().getString(R.string.success_sendcode_sms);
            }
            Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();


            old_login_scrollview.setVisibility(View.GONE);
            memoryAccountsLayout.setVisibility(View.GONE);
            enter_registration_code_linearlayout.setVisibility(View.VISIBLE);
            choose_registration_method_linearlayout.setVisibility(View.GONE);
        }

        private void regiFailed() {
            regiFailed(null);
        }

        private void regiFailed(String resultCode) {
            String txt = getResources().getString(R.string.error_login_sendcode);
            if ("1041".equals(resultCode)) {
                txt = getResources().getString(R.string.error_session_tokenexpired);
            }
        }
    }

    /**
     * Maps the pairing answer. Code 105 continues in pairingSuccessful, 1041 ends with the
     * token-expired toast, and any other code, body type or failed transport shows the
     * registration-code error under the input. A null response is not handled.
     */
    private class PairingListener extends NetBaseListener {

        private String pairingMessageId;

        public PairingListener() {
        }

        @Override
        public void onPreExecute() {
            showMessage();
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                    if ((response.getResponse() != null) && (response.getResponse() instanceof NIPairingResponse)) {
                        NIPairingResponse pairingResponse = (NIPairingResponse) response.getResponse();
                        if ("105".equals(pairingResponse.getResponseCode())) {
                            pairingSuccessful(pairingResponse);
                        } else if ("1041".equals(pairingResponse.getResponseCode())) {
                            pairingTimeOutFailed();
                        } else {
                            pairingFailed();
                        }
                    } else {
                        pairingFailed();
                    }
                } else if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_FAILED) {
                    pairingFailed();
                }
            }
        }

        private void showMessage() {

        }

        /**
         * Stores the returned htdid (empty when the answer has no data) on the login data. It then
         * requests the gateway certificate with the saved registration_code and finishes in
         * pairingDone once that request returns, whether or not it succeeded. htdid is copied into
         * pairedHtdid because a lambda can capture only an effectively final local, and htdid is
         * reassigned above.
         */
        private void pairingSuccessful(NIPairingResponse pairingResponse) {
            try {
                String htdid = "";
                if (pairingResponse.getData() != null) {
                    htdid = pairingResponse.getData().getHtdid();
                }
                ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().setHtdid(htdid);
                String userId = ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getUserId();
                String pairedHtdid = htdid;
                requestGatewayCertificate(userId, registration_code, () -> pairingDone(pairedHtdid));
            } catch (Exception ex) {
                OldLogUtils.eInfo(TAG, ex);
                LoggingInfo errorInfo = getErrorLoggingInfo();
                errorInfo.setFunctionName("pairingSuccessful()");
                errorInfo.setContent(ex.getMessage());
                LoggingManager.saveLoggingInfo(errorInfo);
            }
        }

        /**
         * Completes the login after pairing. It saves a user row with the htdid, starts the push
         * connection when an id and token exist, and marks the user manager logged in. It then
         * registers the legacy user with accountManager using the vehicleMetadata chosen in
         * goNext, and posts LoginSuccessOver and UserProfileLoadedEvent. Exceptions are logged
         * under the pairingSuccessful name.
         */
        private void pairingDone(String htdid) {
            try {
                saveUserInfo(htdid);
                startPushConnection();

                ((BaseActivity) getActivity()).getAppUserManager().setLogin(true);
                ((BaseActivity) getActivity()).getAppUserManager().setLoginIdentity(1);

                memoryAccountsLayout.setVisibility(View.GONE);
                old_login_scrollview.setVisibility(View.GONE);
                enter_registration_code_linearlayout.setVisibility(View.VISIBLE);
                choose_registration_method_linearlayout.setVisibility(View.GONE);

                accountManager.loginLegacyUser(ModApp.getAppUserName(), vehicleMetadata);
                ModApp.getInstance().setIs_login(true);
                EventBus.getDefault().post(new AccountLoginProcess.LoginSuccessOver());
                EventBus.getDefault().post(new AccountLoginProcess.UserProfileLoadedEvent());
            } catch (Exception ex) {
                OldLogUtils.eInfo(TAG, ex);
                LoggingInfo errorInfo = getErrorLoggingInfo();
                errorInfo.setFunctionName("pairingSuccessful()");
                errorInfo.setContent(ex.getMessage());
                LoggingManager.saveLoggingInfo(errorInfo);
            }
        }

        /**
         * Shows the registration-code error under the input and posts LoginSuccessOver so progress
         * ends and the user can try another code.
         */
        private void pairingFailed() {
            errorTextView.setText(R.string.error_registration_code);
            errorTextView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new AccountLoginProcess.LoginSuccessOver());
        }


        /**
         * Posts LoginErrorEvent to end progress, then shows the token-expired text as a toast.
         */
        private void pairingTimeOutFailed() {
            EventBus.getDefault().post(new AccountLoginProcess.LoginErrorEvent());
            Toast.makeText(getActivity(), getResources().getString(R.string.error_session_tokenexpired), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the gateway's pairing service for this phone's client certificate with the registration code, as the
     * China home's pairing does (CheckCodeFragment), and keeps it with its key for the user: the alert, trip and
     * notification requests (SOAPClient) send it. Then runs {@code then}.
     */
    private void requestGatewayCertificate(String userName, String code, Runnable then) {
        // The user name is stored before the CSR is built, and the CSR is built from the stored
        // certID and that name; the security value is read from the same preference store.
        SharedPreferencesHelper.getInstance().put("userName", userName);
        String csr = HttpCommonInfo.getCSRData((String) SharedPreferencesHelper.getInstance().getSharedPreference("certID", null), userName);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String xml = HttpXmlUtils.getValidateRegistrationRequestXml(HttpCommonInfo.Api_Key, security, HttpCommonInfo.SOURCENAME,
                HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp(), "VW", "China", "Android", userName, code, "Android", csr);
        VWNewAsyncTask.execute(HttpCommonInfo.MobileDeviceRegisterPairingServiceV6_0, xml, HttpCommonInfo.ContentType,
                HttpCommonInfo.Operations_ValidateRegistration, new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        Map<String, String> map = new HashMap<>();
                        map.put(SoapResponseXml.bodyOne, "ValidateRegistrationResponse");
                        map.put(SoapResponseXml.bodyTwo, "PairingResponse");
                        // A response code equal to HttpCommonInfo.ResponseCode, read under
                        // ValidateRegistrationResponse and PairingResponse, counts as success, and
                        // the certificate is stored under userName + "cert". Any other answer,
                        // including a null result, blanks userName + "privateKey".
                        if (result != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result, map))) {
                            SharedPreferencesHelper.getInstance().put(userName + "cert", SoapResponseXml.getCertData(result));
                        } else {
                            SharedPreferencesHelper.getInstance().put(userName + "privateKey", "");
                        }
                        // then runs in all three outcomes (accepted, rejected and onFail), so
                        // pairingDone is reached even when no certificate was stored.
                        then.run();
                    }

                    @Override
                    public void onFail() {
                        then.run();
                    }
                });
    }

    /**
     * Adds a user-table row only when none exists for the logged-in user id, so an existing row
     * keeps its earlier pairing flag and htdid. The new row is marked paired with 1, which
     * isPairingSuccess later reads. It also gets car index -1, an empty VIN, account id and TCU
     * id, and stores the PIN with the htdid from pairing.
     */
    private void saveUserInfo(String hidid) {
        if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
            String userName = ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getUserId();
            String pwd = ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getPin();
            int count = ((BaseActivity) getActivity()).getAppUserManager().getUserCount(userName);
            if (count == 0) {
                User user = new User();
                user.setUserName(userName);
                user.setPwd(pwd);
                user.setIsPairing(1);
                user.setCarIndex(-1);
                user.setCarHtdid(hidid);
                user.setCarVin("");
                user.setCarAccountId("");
                user.setCarTcuId("");
                ((BaseActivity) getActivity()).getAppUserManager().addUser(user);
                // the row sits in the user table the app's known-accounts list reads: it gets its login time as the China home's rows do
                com.brivebex.vzt.library.userManages.AppUserManager.getInstance().updataTimeToUser(System.currentTimeMillis() + "", userName);
            }
        }
    }

    /**
     * Starts the push connection only when AppUserManager has both a non-empty id and token; like
     * the two-argument overload, it calls logoutBackEnd before startConnection.
     */
    private void startPushConnection() {
        String clientUserId = AppUserManager.getInstance().getVWId();
        String vwTokenId = AppUserManager.getInstance().getVwToken();
        if (!TextUtils.isEmpty(clientUserId) && !TextUtils.isEmpty(vwTokenId)) {
            LongConnectionManager manager = LongConnectionManager.getInstance(getActivity());
            manager.logoutBackEnd();
            manager.startConnection(clientUserId, vwTokenId);
        }
    }

    /**
     * Sends the primary-account authentication with the username as account and user id, the PIN,
     * and the htdid hash from getHtdid. The request data is stored as the manager's login data
     * before sending; loginSuccessful and the pairing steps later read and add fields to the
     * manager's login data. requestCount is reset so goNext waits for two new callbacks.
     */
    private void loginRequest(String userName, String password) {
        try {
            // To login
            NIAuthenticateRequest r = new NIAuthenticateRequest();
            NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
            rdata.setAccountId(userName);
            String htdid = getHtdid(userName, password);
            rdata.setHtdid(htdid);
            rdata.setPin(password);
            rdata.setType("primary");
            rdata.setUserId(userName);

            r.setData(rdata);

            AppUserManager.getInstance().setLoginUserData(rdata);
            NIVWTspService.getInstance().authenticate(r, new LoginListener(userName));
            requestCount = 0;
        } catch (Exception localException) {
        }
    }

    /**
     * Returns an empty string when the host has no user manager, the user has no row, or the row
     * has no htdid. Otherwise the stored htdid is hashed with the PIN by OldHTDIDGenerator, so the
     * value sent depends on both. The host is cast to OldCnMainActivity here, where most other
     * methods cast to BaseActivity.
     */
    private String getHtdid(String userName, String pin) {
        String htdid = "";
        if (((OldCnMainActivity) getActivity()).getAppUserManager() != null) {
            User user = ((OldCnMainActivity) getActivity()).getAppUserManager().getUser(userName);
            if (user != null) {
                htdid = user.getCarHtdid();
                if (!TextUtils.isEmpty(htdid)) {
                    htdid = OldHTDIDGenerator.generateHTDIDHashValue(pin, htdid);
                }
            }
        }
        return htdid;
    }

    private class LoginListener extends NetBaseListener {

        private String userName;

        public LoginListener(String userName) {
            this.userName = userName;
        }

        @Override
        public void onPreExecute() {

        }

        /**
         * The app-wide user name is set before anything else, so later calls to
         * ModApp.getAppUserName see it even when the login fails. Code 2000 continues to
         * loginSuccessful, 1041 reports an expired session (type 2), other server codes show the
         * server's message for that code (type 0), and a failed transport or an exception shows
         * the try-later notice (type 1). A null response, or a body of another type, ends with no
         * message.
         */
        @Override
        public void onCallback(NetBaseResponse response) {
            try {

                ModApp.setAppUserName(userName);

                if (response != null) {
                    int code = response.getResuleCode();
                    if (code == NetBaseResponse.RESULT_CODE_OK) {
                        if ((response.getResponse() != null) && (response.getResponse() instanceof NIAuthenticateResponse)) {
                            NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response.getResponse();
                            String resultCode = loginResponse.getResponseCode();
                            if ("2000".equals(resultCode)) {
                                loginSuccessful(loginResponse, userName);
                            } else if ("1041".equals(resultCode)) {
                                loginFailed(2, "");
                            } else {
                                loginFailed(0, resultCode);
                            }
                        }
                    } else { // error
                        loginFailed(1, "");
                    }
                }
            } catch (Exception ex) {
                OldLogUtils.eInfo(TAG, ex);
                loginFailed(1, "");
            }
        }

    }

    /**
     * Resets VIN and account id on the login data, copies the email, trimmed phone and client user
     * id from the answer (empty when it has no data) and saves the login info. It then records
     * autologin and the username in preferences and removes old_psd. Next it starts two requests
     * whose callbacks each count toward goNext: the vehicle list and the SSO login. The
     * friends-list request runs apart and is not counted.
     */
    private void loginSuccessful(NIAuthenticateResponse loginResponse, String userName) {
        if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
            String vin = "";
            String accountId = "";
            ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().setUserId(userName);
            ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().setAccountId(accountId);
            ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().setVin(vin);
            String email = "";
            String phone = "";
            String clientUserId = "";
            if (loginResponse != null && loginResponse.getData() != null) {
                email = loginResponse.getData().getEmail();
                phone = loginResponse.getData().getPhone();
                clientUserId = loginResponse.getData().getClientUserId();
            }
            phone = OldCommonUtils.trim(phone);
            ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().setEmail(email);
            ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().setPhone(phone);
            ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().setClientUserId(clientUserId);
            AppUserManager.getInstance().saveVWLoginInfo(getContext());
            // the gateway requests sent with the phone's certificate (SOAPClient) name the signed-in user by this setting
            SharedPreferencesHelper.getInstance().put("userName", userName);
        }

        preferences.edit().autologinoldapp().put(true).apply();

        // old_username stores the username field read from the form, not the listener's userName;
        // in a login started from old_login_button both hold the same text.
        preferences.edit().old_username().put(username).apply();
        preferences.edit().old_psd().remove().apply();

        requestUserVehicleList(userName);
        loginNaviInfo();
        // 只负责加载不处理: the user's friends from the server, whose names the push notices show
        FriendsManager.getInstance(getActivity()).requestFriendsList(new FriendListener() {
                                                                         @Override
                                                                         public void onLoadFriendSuccessfully(List<FriendInfo> vwFriendList) {

                                                                         }

                                                                         @Override
                                                                         public void onLoadFriendSuccessFailed() {

                                                                         }
                                                                     }, true, "",
                FriendsManager.RequestType.REQUEST_BAN);
    }

    /**
     * Both flags are cleared before sending, so a result left from an earlier attempt cannot reach
     * goNext; the request asks for operation type "All".
     */
    private void requestUserVehicleList(String userId) {
        NIGetUserVehicleRequest falRequest = new NIGetUserVehicleRequest();
        NIGetUserVehicleRequestData data = new NIGetUserVehicleRequestData();
        data.setUserId(userId);
        data.setOperationType("All");
        falRequest.setData(data);
        isGetUserVechileSuccess = false;
        isGetUserVehicleExpiredSession = false;
        NIVWTspService.getInstance().getUserVehicle(falRequest, new UserVehicleListener());
    }

    private class UserVehicleListener extends NetBaseListener {

        @Override
        public void onPreExecute() {

        }

        /**
         * Every path passes through the finally block, including the two early returns, so each
         * answer adds exactly one to requestCount and reaches goNext. Only code 2000 with data
         * counts as success. 1041 reports the expired session at once and sets the flag, and
         * anything else, including a null response, marks failure.
         */
        @Override
        public void onCallback(NetBaseResponse response) {
            try {
                if (response != null) {
                    int resuleCode = response.getResuleCode();
                    if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {

                        OldLogUtils.println("resuleCode" + resuleCode);
                        if ((response.getResponse() != null) && (response.getResponse() instanceof NIGetUserVehicleResponse)) {

                            NIGetUserVehicleResponse userVehicleResponse = (NIGetUserVehicleResponse) response.getResponse();
                            if ("2000".equals(userVehicleResponse.getResponseCode())) {
                                NIGetUserVehicleResponseData data = userVehicleResponse.getData();
                                if (data != null) {
                                    getUserVehicleListSuccessful(userVehicleResponse);
                                    return;
                                }
                            } else if ("1041".equals(userVehicleResponse.getResponseCode())) {

                                // The expired session is reported here, during the callback, and
                                // the flag set next stops goNext from adding a generic failure.
                                loginFailed(2, null);
                                isGetUserVehicleExpiredSession = true;

                                return;
                            }

                        }
                    }
                }

                getUserVehicleListFailed();
            } catch (Exception ex) {
                OldLogUtils.eInfo(TAG, ex.getMessage(), ex);
                getUserVehicleListFailed();
            } finally {
                requestCount++;
                goNext();
            }
        }
    }


    /**
     * Runs after each of the two login callbacks and acts only from the second on: with
     * requestCount 1 it returns, with 2 it continues, whichever answer came first. After a
     * vehicle-list failure it reports a generic failure unless the expired-session notice was
     * already shown. After success it builds the user record, merges it into the stored JSON list
     * and saves the login info. It then either finishes the login (paired user) or opens the
     * code-channel choice.
     */
    private void goNext() {
        if (requestCount < 2) {
            return;
        }

        resetLogin();

        if (isGetUserVechileSuccess) {

            String usermodel = spImp.getUsermodel();
            Gson gson = new Gson();


            // The record takes its user name from the login data's email and its email from
            // ModApp's user name. showKnownUsers, the removal handler and the merge below all
            // match entries by the email field.
            OldUserModel oldUserModel = new OldUserModel();
            oldUserModel.setUserName(AppUserManager.getInstance().getLoginUserData().getEmail());
            oldUserModel.setHtdid(AppUserManager.getInstance().getLoginUserData().getHtdid());
            oldUserModel.setClientUserId(AppUserManager.getInstance().getLoginUserData().getClientUserId());
            oldUserModel.setEmail(ModApp.getAppUserName());
            oldUserModel.setVin(AppUserManager.getInstance().getLoginUserData().getVin());
            List<OldVehicleModel> oldVehicleModels = new ArrayList<>();


            List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();
            // In demo mode with a non-empty account list the method stops here, before anything is
            // saved or any event is posted.
            if (accountList != null && !accountList.isEmpty() && ModApp.getInstance().getDemo()) {
                return;
            }

            // Each account's VIN and alias are added to the vehicle list, and each also overwrites
            // the record's and vehicleMetadata's single VIN and model code, so the last account
            // wins. Accounts [A, B] give the vehicle list [A, B], with the record and
            // vehicleMetadata pointing at B. With no accounts, vehicleMetadata stays as newly
            // constructed.
            vehicleMetadata = new VehicleMetadata();
            for (int i = 0; accountList != null && i < accountList.size(); i++) {
                OldVehicleModel oldVehicleModel = new OldVehicleModel();
                String carName = accountList.get(i).getAccountInfo().getAlias();
                String carVin = accountList.get(i).getAccountInfo().getVin();
                vehicleMetadata.setVin(carVin);
                vehicleMetadata.getCarportData().setModelCode(carName);


                oldUserModel.setModelCode(carName);
                oldUserModel.setVin(carVin);

                oldVehicleModel.setModelCode(carName);
                oldVehicleModel.setVin(carVin);
                oldVehicleModels.add(oldVehicleModel);
            }
            oldUserModel.setOldVehicleModels(oldVehicleModels);

            // The stored list is parsed again. An entry with the new record's email is removed and
            // the new record appended, so a repeat login moves the account to the end with fresh
            // data. A null parse, for example from an empty stored string, starts a new list.
            List<OldUserModel> knownUsers = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
            }.getType());
            if (knownUsers != null) {

                Boolean is_ = false;
                if (!knownUsers.isEmpty()) {
                    for (int i = 0; i < knownUsers.size(); i++) {
                        OldUserModel tempOldUserModel = knownUsers.get(i);
                        if (tempOldUserModel.getEmail().equals(oldUserModel.getEmail())) {
                            knownUsers.remove(i);
                        }
                    }
                }
                if (!is_) {
                    knownUsers.add(oldUserModel);
                }

            } else {
                knownUsers = new ArrayList<>();
                knownUsers.add(oldUserModel);
            }

            String tempusermodel = gson.toJson(knownUsers);
            spImp.setUsermodel(tempusermodel);

            if (((BaseActivity) getActivity()).getAppUserManager() != null) {
                ((BaseActivity) getActivity()).getAppUserManager().saveIsLoginInfo(getActivity());

                // The pairing flag in the user table decides the result. A paired user (1) is
                // logged in here, as pairingDone does after a code; any other user is sent to
                // choose how to receive a registration code.
                boolean isPairing = isPairingSuccess();

                if (isPairing) {

                    ((BaseActivity) getActivity()).getAppUserManager().setLogin(true);
                    ((BaseActivity) getActivity()).getAppUserManager().setLoginIdentity(1);

                    accountManager.loginLegacyUser(ModApp.getAppUserName(), vehicleMetadata);
                    ModApp.getInstance().setIs_login(true);

                    EventBus.getDefault().post(new AccountLoginProcess.LoginSuccessOver());

                    EventBus.getDefault().post(new AccountLoginProcess.UserProfileLoadedEvent());
                } else {

                    request_linearlayout();
                    EventBus.getDefault().post(new AccountLoginProcess.LoginSuccessOver());
                }
            }
        } else {
            if (!isGetUserVehicleExpiredSession) {
                loginFailed(1, "");
            }
        }
    }


    /**
     * Sets the success flag, stores the accounts in the user manager, and saves their VINs on the
     * user row named by the username field. A null response or null data returns without setting
     * the flag.
     */
    private void getUserVehicleListSuccessful(NIGetUserVehicleResponse userVehicleResponse) {
        if (userVehicleResponse == null || userVehicleResponse.getData() == null) {
            return;
        }
        List<NIAccount> accountList = userVehicleResponse.getData().getAccountList();
        isGetUserVechileSuccess = true;
        if (((BaseActivity) getActivity()).getAppUserManager() != null) {
            ((BaseActivity) getActivity()).getAppUserManager().setAccountList(accountList);
            ((BaseActivity) getActivity()).getAppUserManager().saveCarVinToUser(username, accountList);
        }
    }

    private void resetLogin() {
        OldLogUtils.println("notification  resetLogin ---");
    }

    private void getUserVehicleListFailed() {
        isGetUserVechileSuccess = false;
    }

    /**
     * Reads the pairing flag of the user row named by the username field. Only 1 counts as paired;
     * a missing row, or any other value, gives false.
     */
    private boolean isPairingSuccess() {
        boolean isPairing = false;
        User user = ((BaseActivity) getActivity()).getAppUserManager().getUser(username);
        if (user != null) {
            int pairingStatus = user.getIsPairing();
            if (pairingStatus == 1) {
                isPairing = true;
            } else if (pairingStatus == 0) {
                isPairing = false;
            }
        }
        return isPairing;
    }

    /**
     * Sends the SSO login with the id from AppUserManager.getVWId as user id and the login data's
     * htdid as token. When no htdid is present the fixed literal is sent instead, so the request
     * still goes out and its callback still counts toward goNext.
     */
    private void loginNaviInfo() {
        NISsoLoginRequestData data = new NISsoLoginRequestData();
        String vwID = AppUserManager.getInstance().getVWId();
        data.setUserId(vwID);
        String htdid = "";
        if (((BaseActivity) getActivity()).getAppUserManager() != null && ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData() != null) {
            htdid = ((BaseActivity) getActivity()).getAppUserManager().getLoginUserData().getHtdid();
        }
        if (OldCommonUtils.isEmpty(htdid)) {
            htdid = "vwhtdid";
        }
        data.setToken(htdid);

        NISsoLoginRequest request = new NISsoLoginRequest();
        request.setData(data);
        NISsoService.getInstance().login(request, new LoginNetBaseListener());
    }

    /**
     * Common failure path. It posts LoginErrorEvent to end progress, restores the back arrow and
     * the app title in the toolbar, and shows the notice for the type: 0 the server message looked
     * up by result code, 1 try later, 2 session token expired. It then logs an error entry. Any
     * other type shows no notice but still posts the events and logs.
     */
    private void loginFailed(int type, String resultCode) {
        EventBus.getDefault().post(new AccountLoginProcess.LoginErrorEvent());
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.old_app_label)));

        if (type == 0) {
            String message = ((OldCnMainActivity) getActivity()).getAppUserManager().getLoginInfo(resultCode);
            InAppNotification.create(R.string.old_notice_text).addHeadlineParameter(message).post();
        } else if (type == 1) {
            InAppNotification.create(R.string.error_login_trylater).addHeadlineParameterResourceId(R.string.Task_Login).post();
        } else if (type == 2) {
            InAppNotification.create(R.string.error_session_tokenexpired).addHeadlineParameterResourceId(R.string.Task_Login).post();
        }
        LoggingInfo info = getErrorLoggingInfo();
        info.setFunctionName("loginFailed");
        info.setContent("User login failed !");
        LoggingManager.saveLoggingInfo(info);
    }

    /**
     * Base error log entry with fixed type, content type, module and class; callers set the
     * function name and content before saving it.
     */
    private LoggingInfo getErrorLoggingInfo() {
        LoggingInfo info = new LoggingInfo();
        info.setType("error");
        info.setContentType("error");
        info.setModuleName("Login");
        info.setClassName(ACTIVITY_NAME);
        return info;
    }

    /**
     * Handles the SSO answer. With header code 0 it saves the returned token in NISsoService,
     * copies it to AppUserManager, saves the login info, and for a paired user starts the push
     * connection. Both the finally block and the null-response branch add one to requestCount and
     * call goNext, so this answer counts exactly once whatever happens.
     */
    private class LoginNetBaseListener extends NetBaseListener {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                try {
                    int resuleCode = response.getResuleCode();
                    if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {


                        OldLogUtils.println("resuleCode is " + resuleCode);
                        if ((response.getResponse() != null) && (response.getResponse() instanceof NISsoLoginResponse)) {
                            NISsoLoginResponse ssoResponse = (NISsoLoginResponse) response.getResponse();
                            if (ssoResponse.getHeader().getCode() == 0) {
                                NISsoService.getInstance().saveVwToken(ssoResponse.getData().getVwToken());

                                String vwToken = NISsoService.getInstance().getVwToken();
                                AppUserManager.getInstance().setVwToken(vwToken);
                                // The client id for the push connection is read from
                                // AppUserManager.getVWId, not from the client user id in the login
                                // answer.
                                String clientUserId = AppUserManager.getInstance().getVWId();
                                AppUserManager.getInstance().saveNILoginInfo(getActivity());

                                if (isPairingSuccess()) {
                                    startPushConnection(clientUserId, vwToken);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    OldLogUtils.eInfo(TAG, ex);
                } finally {
                    requestCount++;
                    goNext();
                }
            } else {
                requestCount++;
                goNext();
            }
        }
    }

    /**
     * Two-argument push start used after the SSO login; unlike the no-argument version, it does
     * not check its values for emptiness before connecting.
     */
    private void startPushConnection(String clientUserId, String vwTokenId) {
        LongConnectionManager manager = LongConnectionManager.getInstance(getActivity());
        manager.logoutBackEnd();
        manager.startConnection(clientUserId, vwTokenId);
    }

    /**
     * Hands over to SwithActivity1 and finishes this activity. The is_AddAccount flag set here
     * makes the next initUI show an empty form and then clears it.
     */
    @Click
    void btnNewAccount() {
        SwithActivity1_.actionStart(this);
        getActivity().finish();
        ModApp.getInstance().is_AddAccount = true;
        ModApp.getInstance().is_showLoginview = true;
    }

    /**
     * Hides the account list, both registration panels and the add-account button. It then shows
     * either the form or the no-network panel, based on NetWorkUtils.isNetworkConnected, so only
     * one of the two is visible when it returns.
     */
    private void showLoginForm() {
        memoryAccountsLayout.setVisibility(View.GONE);
        old_login_scrollview.setVisibility(View.VISIBLE);
        enter_registration_code_linearlayout.setVisibility(View.GONE);
        choose_registration_method_linearlayout.setVisibility(View.GONE);
        login_no_network_linearlayout.setVisibility(View.GONE);
        btnNewAccount.setVisibility(View.GONE);

        if (NetWorkUtils.isNetworkConnected(getContext())) {
            if (old_login_scrollview != null) {
                old_login_scrollview.setVisibility(View.VISIBLE);
                login_no_network_linearlayout.setVisibility(View.GONE);

            }
        } else {
            if (old_login_scrollview != null) {
                login_no_network_linearlayout.setVisibility(View.VISIBLE);
                old_login_scrollview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the account list from both stores; the old rows are removed first, so repeated
     * calls do not duplicate them. Newer-store users are converted with only their first vehicle
     * and marked not old. Legacy users keep all their stored vehicles, each marked old and given
     * the user's email for the vehicle login event.
     */
    private void showKnownUsers() {
        old_login_scrollview.setVisibility(View.GONE);
        memoryAccountsLayout.setVisibility(View.VISIBLE);
        enter_registration_code_linearlayout.setVisibility(View.GONE);
        choose_registration_method_linearlayout.setVisibility(View.GONE);
        btnNewAccount.setVisibility(View.VISIBLE);
        login_no_network_linearlayout.setVisibility(View.GONE);

        listLoggedInUsersLayout.removeAllViews();

        String usermodel = spImp.getUsermodel();
        Gson gson = new Gson();

        List<PersistentUser> knownUsers = new ArrayList<>();

        List<de.tellero.carnet.app.state.model.PersistentUser> newknownUsers = newaccountManager.getKnownUsers();
        if (newknownUsers != null) {
            for (int i = 0; i < newknownUsers.size(); i++) {
                de.tellero.carnet.app.state.model.PersistentUser tempPersistentUser = newknownUsers.get(i);
                PersistentUser persistentUser = new PersistentUser();
                persistentUser.setIs_old(false);
                persistentUser.setEmail(tempPersistentUser.getEmail());
                if (tempPersistentUser.getUserVehicles() != null && !tempPersistentUser.getUserVehicles().isEmpty()) {
                    de.tellero.carnet.app.state.model.PersistentVehicleMetadata temppersistentVehicleMetadatas = tempPersistentUser.getUserVehicles().get(0);
                    List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<>();
                    if (temppersistentVehicleMetadatas != null) {
                        PersistentVehicleMetadata tempPersistentVehicleMetadata = new PersistentVehicleMetadata();
                        tempPersistentVehicleMetadata.setModelCode(temppersistentVehicleMetadatas.getModelCode());
                        tempPersistentVehicleMetadata.setVin(temppersistentVehicleMetadatas.getVin());
                        tempPersistentVehicleMetadata.setIs_old(false);
                        persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                    }
                    persistentUser.setUserVehicles(persistentVehicleMetadatas);
                }
                knownUsers.add(persistentUser);
            }
        }

        List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
        }.getType());
        if (oldUserModels != null) {
            for (int i = 0; i < oldUserModels.size(); i++) {
                OldUserModel tempOldUserModel = oldUserModels.get(i);
                PersistentUser persistentUser = new PersistentUser();
                persistentUser.setIs_old(true);
                persistentUser.setHtdid(tempOldUserModel.getHtdid());
                persistentUser.setClientUserId(tempOldUserModel.getClientUserId());
                persistentUser.setEmail(tempOldUserModel.getEmail());
                List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<>();
                for (int j = 0; j < tempOldUserModel.getOldVehicleModels().size(); j++) {
                    OldVehicleModel oldVehicleModel = tempOldUserModel.getOldVehicleModels().get(j);
                    PersistentVehicleMetadata tempPersistentVehicleMetadata = new PersistentVehicleMetadata();
                    tempPersistentVehicleMetadata.setModelCode(oldVehicleModel.getModelCode());
                    tempPersistentVehicleMetadata.setVin(oldVehicleModel.getVin());
                    persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                    tempPersistentVehicleMetadata.setIs_old(true);
                    tempPersistentVehicleMetadata.setEmail(tempOldUserModel.getEmail());
                }
                persistentUser.setUserVehicles(persistentVehicleMetadatas);
                knownUsers.add(persistentUser);
            }
        }

        // Vehicles are deduplicated by VIN within each user, keeping the first occurrence and the
        // order: VINs [A, B, A, C] become [A, B, C]. Users themselves are not merged, so an email
        // present in both stores is listed twice.
        List<PersistentUser> tempknownUsers = new ArrayList<>();
        for (int i = 0; i < knownUsers.size(); i++) {
            PersistentUser tempPersistentUser = knownUsers.get(i);
            tempknownUsers.add(tempPersistentUser);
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
        }

        // Each user gets its own AccountView built through the generated builder and bound to that
        // user, in list order: newer-store users first, then legacy ones.
        for (PersistentUser knownUser : tempknownUsers) {
            AccountView knownUserAccountView = AccountView_.build(getActivity());
            knownUserAccountView.bind(knownUser);
            listLoggedInUsersLayout.addView(knownUserAccountView);
        }
    }

    /**
     * Posts a back-arrow click event with the BACK_ARROW state, so leaving the no-network panel is
     * handled by whatever reacts to toolbar back-arrow clicks.
     */
    @Click
    void login_no_network_back_textview() {
        ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState currentBurgerBackArrowState = ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW;
        EventBus.getDefault().post(new ToolbarEvent.BurgerBackArrowClickEvent(currentBurgerBackArrowState));
    }

    /**
     * Shows a dialog that cannot be cancelled, filled with the stored mock URL. OK closes the
     * keyboard, selects a mock stage with the typed URL and reloads the form. The context must be
     * an Activity for the inflater cast.
     */
    private void showMockStageDialog(String mockStage) {
        View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.old_a_dialog_mock_url, null);
        final EditText etMockStage = view.findViewById(R.id.etMockStage);
        etMockStage.setText(mockStage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Mock Server");
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(getContext(), etMockStage);
                String newMockStage = etMockStage.getText().toString();
                TextUtils.equals(newMockStage, mockStage);
                stageSelector.selectMockStageWithUrl(newMockStage);
                loadLoginForm();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Logs the current stage and clears only the PIN, leaving any typed username in place.
     */
    private void loadLoginForm() {
        L.i("Load login form for stage: %s", stageSelector.getSelectedStage().getName());
        old_login_password_edittext.setText("");
    }


    /**
     * Logs the current stage and puts the email in the username field; the PIN field is left as it
     * is.
     */
    private void loadLoginForm(String email) {
        L.i("Load login form for stage: %s", stageSelector.getSelectedStage().getName());
        old_login_username_edittext.setText(email);
    }


}
