/*
 * Base activity that subclasses extend to get a shared title bar, a loading indicator, re-login,
 * click throttling and fingerprint lock-screen handling. onCreate inflates the subclass layout
 * from setContentView(), calls setup() to create the fingerprint lock screen, records this
 * instance and the user manager in static fields, starts the screen-state observer and then calls
 * initView(), which looks up the title-bar views, so the layout must contain them. reLogin sends
 * an authenticate request whose callback, LoginListener, routes to loginSuccessful or loginFailed
 * and ends in the caller's VztReLogigListener. The flags isFingerprintSetting and
 * isFingerprintDelayMillis, changed by EventBus events and delayed runnables, decide whether
 * onPostResume starts the fingerprint locking flow.
 */
package com.brivebex.vzt.library.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.User;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.brivebex.vzt.library.security.FPLog;
import com.brivebex.vzt.library.security.MyBroadcastReceiver;
import com.brivebex.vzt.library.security.SettingFingerprintManager;
import com.brivebex.vzt.library.security.VZTFingerprintSettingEvent;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintLockScreen;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintManager;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintStateManager;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintTimeout;
import com.brivebex.vzt.library.ui.widget.VztReLogigListener;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.HTDIDGenerator;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 主界面的抽象类
 */
public abstract class SimpleTitleActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "SimpleTitleActivity";

    /**
     * Holds the bundle passed to onCreate, which is null on a fresh start; getBundle returns it.
     */
    public Bundle savedInstanceState;

    /**
     * Set to true by the screen-off and home-press callbacks; this class only ever sets it to
     * true, never back to false.
     */
    public static boolean isActivate = false;
    public static boolean isMainActivity = false;

    // 当前Activity实例
    private static SimpleTitleActivity activity;

    /**
     * Written by LoginListener as soon as a login callback arrives, before the response is
     * checked, so it holds the name even when the login fails.
     */
    private static String appUserName;
    public static AppUserManager appUserManager;

    /**
     * 返回当前Activity实例
     *
     * @return
     */
    public static SimpleTitleActivity getActivity() {
        return activity;
    }

    /**
     * 设置当前Activity实例
     *
     * @param activity
     */
    public static void setActivity(SimpleTitleActivity activity) {
        SimpleTitleActivity.activity = activity;
    }

    /**
     * Falls back to the singleton when no instance's onCreate has assigned the field yet.
     */
    public static AppUserManager getAppUserManager() {
        if (appUserManager == null) {
            appUserManager = AppUserManager.getInstance();
        }
        return appUserManager;
    }

    public static void setAppUserManager(AppUserManager appUserManager) {
        SimpleTitleActivity.appUserManager = appUserManager;
    }

    /**
     * 返回当前登录用户名
     *
     * @return
     */
    public static String getAppUserName() {
        return appUserName;
    }

    /**
     * 设置当前登录用户名
     *
     * @param appUserName
     */
    public static void setAppUserName(String appUserName) {
        SimpleTitleActivity.appUserName = appUserName;
    }

    /**
     * Assigned in onCreate by casting getApplication(), so the app's Application class must be
     * MyApplication; it is still null while setup() runs.
     */
    public MyApplication mApp;// 全局Application对象

    // 在基类中设置标题栏
    public ImageView mIvBack;//返回键
    public RelativeLayout mSimpleRela;//标题布局
    public TextView mTvMainRight;//右上角文字
    public ImageView mIvMainRight;//右上角图片
    public TextView tvTitle;//标题
    /**
     * May be null when the layout has no pb_loading view; showLoading and closeLoading check for
     * that.
     */
    protected View mPbLoading;//网络loding

    /**
     * Created once in onCreate; its observer is started there and ended in onDestroy.
     */
    public MyBroadcastReceiver mScreenReceiver;

    //设置是否为安全接口
    private boolean isSecurityActivity = false;
    /**
     * Created in setup(); a subclass that overrides setup() without calling super leaves it null,
     * and onPostResume and onPause then skip their lock-screen calls.
     */
    public VZTFingerprintLockScreen fingerprintLockScreen;

    /**
     * Must be called before initView runs, for example in an overridden setup() or before
     * super.onCreate, for EventBus registration to happen; onDestroy unregisters based on the same
     * flag, so it should not change afterwards.
     */
    public void setSecurityActivity(boolean securityActivity) {
        isSecurityActivity = securityActivity;
    }

    public Bundle getBundle() {
        return savedInstanceState;
    }

    /**
     * Returns the layout resource id that onCreate inflates; that layout must include every
     * title-bar id used by initView, which calls methods on those views without null checks.
     */
    public abstract int setContentView();//显示布局

    /**
     * Hook called from onCreate after the layout is set and before mApp, the static fields and
     * initView are set up.
     */
    protected void setup() {
        fingerprintLockScreen = new VZTFingerprintLockScreen(this);
    }

    /**
     * 基类view设置
     */
    protected void initView() {
        // Also registers this activity with the application before the title-bar views are looked
        // up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApp.addFragmentActivity(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvMainRight = (TextView) findViewById(R.id.tv_main_right);
        mSimpleRela = (RelativeLayout) findViewById(R.id.simple_rela);
        mIvMainRight = (ImageView) findViewById(R.id.iv_main_right);
        mPbLoading = findViewById(R.id.pb_loading);

        // All four views report to onClick, which this abstract class does not define, so each
        // concrete subclass supplies it.
        mTvMainRight.setOnClickListener(this);
        mIvMainRight.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        if(isSecurityActivity){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 基类标题布局背景去掉
     */
    public void setRelaGone(){
        // Hides the whole title bar, not just its text.
        mSimpleRela.setVisibility(View.GONE);
    }

    /**
     * 基类标题背景色
     *
     * @param color
     */
    public void setTitleBgColor(int color,int color_tv) {
        // Both arguments are color values, not resource ids: the first colors the bar background,
        // the second the title text.
        mSimpleRela.setBackgroundColor(color);
        tvTitle.setTextColor(color_tv);
    }

    /**
     * 标题显示隐藏
     */
    public void setSimpleVisible(int type){
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        mSimpleRela.setVisibility(type);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        if (mPbLoading != null) {
            // Posting through the view lets network callbacks call this from any thread; while the
            // view is detached (as in onCreate), the view runs it once attached.
            mPbLoading.post(new Runnable() {
                @Override
                public void run() {
                    mPbLoading.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * 关闭加载中
     */
    public void closeLoading() {
        // Posts through the view's handler so the hide runs on the UI thread even when called from
        // a network callback.
        if (mPbLoading != null) {
            mPbLoading.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mPbLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 基类标题文字
     *
     * @param title
     */
    public void setTitle(String title) {
        // Forces the title visible, unlike setTitle(int), which only changes the text.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * 基类右上角设置文字
     *
     * @param title
     */
    public void setRightTitle(String title) {
        mTvMainRight.setVisibility(View.VISIBLE);
        mTvMainRight.setText(title);
    }

    /**
     * 隐藏右上角文字
     */
    public void setRightTvGone() {
        mTvMainRight.setVisibility(View.GONE);
    }

    /**
     * 基类标题文字
     *
     * @param id
     */
    @Override
    public void setTitle(int id) {
        // Overrides Activity.setTitle(int) to write into the custom title view; after setTitleGone
        // the title stays invisible.
        tvTitle.setText(id);
    }

    /**
     * 设置返回键图片
     *
     * @param id
     */
    public void setRightTitle(int id) {
        // Despite its name, this overload changes the back button's image, not the right-hand text
        // that the String overload sets.
        mIvBack.setImageResource(id);
    }

    /**
     * 隐藏标题
     */
    public void setTitleGone() {
        // Uses INVISIBLE, so the title keeps its space in the bar, whereas the other hide methods
        // use GONE.
        tvTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏返回键
     */
    public void setBackGone() {
        mIvBack.setVisibility(View.GONE);
    }

    /**
     * 显示返回键
     */
    public void setBackVisible() {
        mIvBack.setVisibility(View.VISIBLE);
    }

    /**
     * 基类右上角设置图标
     *
     * @param id
     */
    public void setRightCarImg(int id) {
        // Shows the right-hand icon and sets its image; setRightIvRes does the same.
        mIvMainRight.setVisibility(View.VISIBLE);
        mIvMainRight.setImageResource(id);
    }

    /**
     * 基类右上角隐藏
     */
    public void setRightIvGone() {
        mIvMainRight.setVisibility(View.GONE);
    }

    /**
     * 基类右上角设置显示
     */
    public void setRightTvVisibility() {
        mTvMainRight.setVisibility(View.VISIBLE);
    }

    /**
     * 基类右上角设置显示
     */
    public void setRightIvVisibility() {
        mIvMainRight.setVisibility(View.VISIBLE);
    }

    /**
     * 设置控件的图片
     */
    public void setRightIvRes(int res) {
        mIvMainRight.setVisibility(View.VISIBLE);
        mIvMainRight.setImageResource(res);
    }

    /**
     * 执行按钮之后重新登录
     *
     * @param userName
     * @param password
     * @param logigListener
     */
    public void reLogin(String userName, String password, final VztReLogigListener logigListener) {
        // Builds an authenticate request using the user name as both account id and user id, with
        // an empty htdid and type "primary". If building or sending throws, the exception is only
        // logged and the listener receives no callback.
        try {
            NIAuthenticateRequest r = new NIAuthenticateRequest();
            NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
            rdata.setAccountId(userName);
            rdata.setHtdid("");
            rdata.setPin(password);
            rdata.setType("primary");
            rdata.setUserId(userName);
            r.setData(rdata);
            // Stored before sending because loginSuccessful later reads and completes this same
            // data object.
            AppUserManager.getInstance().setLoginUserData(rdata);
            NIVWTspService.getInstance().authenticate(r, new LoginListener(userName, password, logigListener));
        } catch (Exception e) {
            LogUtils.eInfo(SplashActivity.class.getSimpleName(), e);
        }
    }


    private String getHtdid(String userName, String pin) {
        String htdid = "";
        // 如果已经登录过了用HTDID登录
        if (getAppUserManager() != null) {
            User user = getAppUserManager().getUser(userName);
            if (user != null) {
                htdid = user.getCarHtdid();
                if (!TextUtils.isEmpty(htdid)) {
                    htdid = HTDIDGenerator.generateHTDIDHashValue(pin, htdid);
                }
            }
        }
        return htdid;
    }

    /**
     * 登录成功后保存登录用户信息
     */
    private void loginSuccessful(NIAuthenticateResponse loginResponse, String userName,
                                 VztReLogigListener onLoginListener) {
        // Fills in and saves the login data only when the object stored by reLogin is present;
        // otherwise onSuccess is never called.
        if (getAppUserManager() != null) {
            if (getAppUserManager().getLoginUserData() != null) {
                String vin = "";
                String accountId = "";

                // Account id and vin are overwritten with empty strings here, replacing the user
                // name that reLogin put into the account id.
                getAppUserManager().getLoginUserData().setUserId(userName);
                getAppUserManager().getLoginUserData().setAccountId(accountId);
                getAppUserManager().getLoginUserData().setVin(vin);
                String email = "";
                String phone = "";
                String clientUserId = "";
                // Email, phone and client user id stay empty strings when the response or its data
                // is missing.
                if (loginResponse != null) {
                    if (loginResponse.getData() != null) {
                        email = loginResponse.getData().getEmail();
                        phone = loginResponse.getData().getPhone();

                        clientUserId = loginResponse.getData().getClientUserId();
                    }
                }
                // phone不支持空格，在此加入空格处理
                phone = CommonUtils.trim(phone);

                getAppUserManager().getLoginUserData().setEmail(email);
                getAppUserManager().getLoginUserData().setPhone(phone);
                getAppUserManager().getLoginUserData().setClientUserId(clientUserId);
                // Saved only after every field above is set, so the stored login info includes the
                // response values.
                AppUserManager.getInstance().saveVWLoginInfo(this);

                // The listener is told of success only after the info has been saved.
                onLoginListener.onSuccess();
            }
        }
    }

    /**
     * 登录失败后处理
     */
    private void loginFailed(int type, String userName, String password, String resultCode,
            VztReLogigListener onLoginListener) {
        // type selects the handling: 0 for a rejected server result code, which is passed to
        // getLoginInfo, 1 for a transport failure or exception, 2 for token expiry. In every case
        // onFail receives resultCode, which is empty for types 1 and 2.
        if (type == 0) {
            getAppUserManager().getLoginInfo(resultCode);
        } else if (type == 1) {
            getString(R.string.vzt_error_login_trylater);
        } else if (type == 2) {
            getString(R.string.error_session_tokenexpired);
        }
        onLoginListener.onFail(resultCode, userName, password);
    }

    /**
     * Keeps the credentials so that a failure can hand them back to the caller through onFail.
     */
    private class LoginListener extends NetBaseListener {
        private String userName;
        private String password;
        private VztReLogigListener logigListener;

        public LoginListener(String userName, String password, VztReLogigListener logigListener) {
            this.userName = userName;
            this.logigListener = logigListener;
            this.password = password;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            // A null response, or an OK response whose payload is null or not an
            // NIAuthenticateResponse, produces no listener callback at all.
            try {
                setAppUserName(userName);
                if (response != null) {
                    int code = response.getResuleCode();
                    if (code == NetBaseResponse.RESULT_CODE_OK) {
                        if (response.getResponse() != null) {
                            if (response.getResponse() instanceof NIAuthenticateResponse) {
                                NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response.getResponse();
                                String resultCode = loginResponse.getResponseCode();
                                // Only the success code leads to loginSuccessful; the
                                // token-expired code maps to type 2 and any other code maps to
                                // type 0 with that code passed on.
                                if ("2000".equals(resultCode)) {
                                    // 成功
                                    loginSuccessful(loginResponse, userName, logigListener);
                                } else if ("1041".equals(resultCode)) {
                                    // TOKEN过期
                                    loginFailed(2, userName, password, "", logigListener);
                                } else {
                                    loginFailed(0, userName, password, resultCode, logigListener);
                                }
                            }
                        }
                    } else {
                        // A transport-level result other than RESULT_CODE_OK is treated as type 1,
                        // with no server result code.
                        loginFailed(1, userName, password, "", logigListener);
                    }
                }
            } catch (Exception ex) {
                LogUtils.eInfo(getClass().getSimpleName(), ex);
                // Any exception in the handling above is logged and also reported as a type 1
                // failure.
                loginFailed(1, userName, password, "", logigListener);
            }
        }
    }

    /**
     * Time of the last accepted click in milliseconds, shared by every canClick call on this
     * instance.
     */
    private long lastClickTime = 0;

    /**
     * 判断是否可以点击
     *
     * @return
     */
    protected boolean canClick() {
        // Accepts a click only when more than 1000 ms have passed since the last accepted one.
        // Example: with lastClickTime 4500, a call at 5000 gives 500 and returns false, leaving
        // 4500; a call at 5600 gives 1100, returns true and stores 5600. The first call returns
        // true because the field starts at 0.
        long lg = System.currentTimeMillis();
        if ((lg - lastClickTime) > 1000) {
            lastClickTime = lg;
            return true;
        }
        return false;
    }

    /**
     * Shorthand for starting an activity of the given class with an empty explicit intent.
     */
    public void startActivity(Class<?> classs) {
        Intent intent = new Intent();
        intent.setClass(this, classs);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> classs, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, classs);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 创建activity时的默认设置，背景，界面模式等
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SQLiteDatabaseManager.init(this);

        this.savedInstanceState = savedInstanceState;
        // The layout must be set before setup() and initView(), because both rely on views from
        // it.
        setContentView(setContentView());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setup();

        // Assigned after setup(), so setup() overrides cannot use mApp.
        mApp = (MyApplication) getApplication();
        activity = this;
        AppUserManager.getInstance().init(this);
        // Refreshes the static manager so getAppUserManager returns the initialised singleton.
        appUserManager = AppUserManager.getInstance();
        //加了个观察者进行锁屏和解锁监听
        if (mScreenReceiver == null) {
            mScreenReceiver = new MyBroadcastReceiver(this);
        }
        // mScreenStateListener is a field initialised at construction, so it is non-null here.
        mScreenReceiver.startObserver(mScreenStateListener);

        // Called last, after mApp and the receiver exist, since initView uses mApp.
        initView();

    }

    @Override
    protected void onPostResume() {
        // Skips the lock flow while a fingerprint setting is in progress. isFingerprintDelayMillis
        // acts as a one-second gate: a resume clears it and starts the flow, and a runnable sets
        // it back after 1000 ms, so a second resume within that second starts nothing.
        super.onPostResume();
        if (isFingerprintSetting){
            return;
        }

        if (!isFingerprintDelayMillis){
            return;
        }
        isFingerprintDelayMillis = false;

        if (fingerprintLockScreen != null) {
            fingerprintLockScreen.startLockingFlow();
        }
        MyApplication.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFingerprintDelayMillis = true;
            }
        },1000);
    }

    @Override
    protected void onPause() {
        // The locking flow is stopped only when the activity is finishing, not on an ordinary
        // pause.
        if (isFinishing()){
            if (fingerprintLockScreen != null) {
                fingerprintLockScreen.stopLockingFlow();
            }
        }
        super.onPause();
    }

    /**
     * 进入有指纹需要返回的请求码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, resets the fingerprint state and is forwarded
        // to the lock screen.
        VZTFingerprintStateManager.getInstance().resetFingerprintState();
        fingerprintLockScreen.setActivityResult(requestCode, resultCode);
        // After a successful device-credential confirmation the soft keyboard is hidden from this
        // window.
        if(requestCode == VZTFingerprintManager.CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE && resultCode == RESULT_OK) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 初始化指纹设置
     */
    public void initFingerprint() {
        // Checks in order: logged in, fingerprint enabled in preferences, then the manager's
        // isFingerprinNo and isFingerprintSupported, returning early on any false. If no dialog is
        // showing at this moment, the configure dialog is requested after the timeout; the check
        // is not repeated when the delayed runnable runs.
        if (AppUserManager.getInstance().isLogin()) {
            FPLog.log("initFingerprint   Login ");
            boolean isFingerprint = getHasUserActivatedFingerprint();
            if (isFingerprint){
                // Created lazily and reused by later calls.
                if (mFingerprintManager == null) {
                    mFingerprintManager = new SettingFingerprintManager(this);
                }
                if (! mFingerprintManager.isFingerprinNo()){
                    return;
                }
                if (! mFingerprintManager.isFingerprintSupported()){
                    return;
                }
                VZTFingerprintTimeout itmeOut = mFingerprintManager.getTimeout();
                FPLog.log("initFingerprint    getTimeoutInMillis: " + itmeOut.getTimeoutInMillis());

                boolean isShow = mFingerprintManager.isFingerprintDialogShow();
                if (! isShow){
                    MyApplication.getInstance().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFingerprintManager.requestFingerprintConfigureDialog(true);
                            FPLog.log("initFingerprint  requestFingerprintConfigureDialog  ");
                        }
                    }, itmeOut.getTimeoutInMillis());
                } else {
                    FPLog.log("initFingerprint  Dialog  isShow  ");
                }
            }else {
                FPLog.log("initFingerprint   没开启指纹 ");
            }
        }else {
            FPLog.log("initFingerprint   LogOut ");
        }
    }

    /**
     * 当前用户是否激活指纹
     */
    private boolean getHasUserActivatedFingerprint() {
        // Defaults to false when the preference is missing; the cast requires the stored value to
        // be a boolean.
        boolean isFingerprint = (boolean) SharedPreferencesHelper.getInstance()
                .getSharedPreference(getString(R.string.pref_settings_fingerprint), false);
        return isFingerprint;
    }

    /**
     * 接收指纹设置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(VZTFingerprintSettingEvent event) {
        LogUtils.eInfo("fingerprint", "SimpleTitleActivity onEvent  VZTFingerprintSettingEvent : " + event.toString());
        if (event.getFingerprintLockout()){
            isFingerprintSetting = true;
            LogUtils.eInfo("fingerprint", "SimpleTitleActivity设置   onEvent    isFingerprintSetting = true ");
        }else {
            MyApplication.getInstance().mHandler.postDelayed(MyRunnable,500);
        }
    }

    /**
     * 用户指纹设置
     */
    public boolean isFingerprintSetting = false;
    public boolean isFingerprintSetting() {
        return isFingerprintSetting;
    }

    private SettingFingerprintManager mFingerprintManager;

    /**
     * 锁屏和解锁监听
     */
    private MyBroadcastReceiver.ScreenStateListener mScreenStateListener = new MyBroadcastReceiver.ScreenStateListener() {

        @Override
        public void onUserPresent() {
            LogUtils.eInfo("ScreenStateListener","onUserPresent     解锁");
        }

        @Override
        public void onScreenOn() {
            LogUtils.eInfo("ScreenStateListener","onScreenOn     开屏");
        }

        // Screen-off and home-press both mark isActivate and tell the application to trim memory
        // as if its UI were hidden.
        @Override
        public void onScreenOff() {
            LogUtils.eInfo("ScreenStateListener","onScreenOff     锁屏");
            isActivate = true;
            MyApplication.getInstance().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        }
        @Override
        public void onHomePressed() {
            isActivate = true;
            MyApplication.getInstance().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
            LogUtils.eInfo("ScreenStateListener","onHomePressed     home键");
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering from EventBus depends on the same isSecurityActivity flag that controlled
        // registration in initView.
        super.onDestroy();
        //对象判空
        if (mScreenReceiver != null){
            //注销观察者
            mScreenReceiver.endObserver();
        }
        if(isSecurityActivity){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True means onPostResume may start the locking flow; it is false for 1000 ms after each flow
     * start.
     */
    private boolean isFingerprintDelayMillis = true;

    /**
     * Posted 500 ms after a non-lockout fingerprint event to end the setting state that blocks
     * onPostResume.
     */
    private Runnable MyRunnable = new Runnable(){
        @Override
        public void run() {
            isFingerprintSetting = false;
            LogUtils.eInfo("fingerprint", "SimpleTitleActivity设置  MyRunnable    isFingerprintSetting = false  " );
        }
    };
}
