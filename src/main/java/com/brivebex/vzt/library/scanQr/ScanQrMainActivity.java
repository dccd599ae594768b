/*
 * Runs the QR-code scanning screen for charging: an optional reminder panel, the camera permission
 * check, a camera preview with decoding, and the backend lookup of each decoded code. On start it
 * also asks the backend for the user's current order, storing the result in orderid and the static
 * type; an unpaid order then makes a decode or the manual-input button open that order instead.
 * The camera opens once the preview surface exists, through surfaceCreated or directly when
 * hasSurface is already true, and closes in onPause. After a failed lookup, restartCamera reopens
 * it, unless the activity is paused or finishing. The flashlight checkbox changes the flash mode
 * of the camera returned by CameraManager.getCamera.
 */
package com.brivebex.vzt.library.scanQr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.charging.ChargeStationRepository;
import com.brivebex.vzt.library.dialog.HintConfigureDialog;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.OrderDetailActivity;
import com.brivebex.vzt.library.order.OrderHistoryActivity;
import com.brivebex.vzt.library.order.bean.BaseOrder;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;
import com.brivebex.vzt.library.scanQr.charge.ChargePileInfoActivity;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivity;
import com.brivebex.vzt.library.scanQr.warnings.ChargingPrecautionsActivity;
import com.brivebex.vzt.library.scanQr.warnings.ManualInputActivity;
import com.brivebex.vzt.library.scanQr.warnings.WarningInformationActivity;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.zxing.util.PermissionPageUtils;
import com.brivebex.vzt.library.zxing.zxing.camera.CameraManager;
import com.brivebex.vzt.library.zxing.zxing.decoding.CaptureActivityHandler;
import com.brivebex.vzt.library.zxing.zxing.decoding.InactivityTimer;
import com.brivebex.vzt.library.zxing.zxing.view.ViewfinderView;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;

import java.io.IOException;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own preview-surface callback, the click listener for the bottom panels and
 * reminder buttons, and the checked-change listener for the flashlight checkbox.
 */
public class ScanQrMainActivity extends SimpleTitleActivity implements SurfaceHolder.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ScanQrMainActivity";
    private static final String ORDERID = "orderId";
    private static final String TYPE = "type";
    private static final String IS_FROM_MBB = "IS_FROM_MBB";
    /**
     * When this extra is true, initView skips the reminder panel and asks for camera permission at
     * once.
     */
    private static final String ONBACK_ACTIVITY = "onback_activity";
    private SurfaceView mSurfaceView;
    private RelativeLayout mLayoutRemindAgain;
    private Button mBtnRemindGotIt;
    private ImageView mIvRemindAgain;
    private static float density;
    private RelativeLayout qrMainWarning;
    private RelativeLayout qrMainError;
    private RelativeLayout qrMainOrderList;//我的订单
    private RelativeLayout qrMainLocation;
    private View qrMainInputHand;//手动输入

    private CheckBox mCheckFlashOpen;
    /**
     * Toggle state of the reminder option while the panel is open; it is written to preferences
     * only when the got-it button is pressed, and a saved true stops initView from showing the
     * panel again.
     */
    private boolean PREFERENCE_ISCHECKED;
    public static final String SHARED_PREFERENCE_NOTE = "note"; //文件名
    public static final String SHARED_PREFERENCE_NOTE_REMIND = "note_remine"; //关键字
    public static final int TYPE_NULL = 0; //确定null
    public static final int TYPE_STARTING = 400;//400 充电启动中
    public static final int TYPE_CHARGING = 500; //500 充电中
    public static final int TYPE_UNPAID = 600;// 600 待付款账单
    public static final int TYPE_CLOSED = 900;// 900 账单已关闭
    private String orderid;
    /**
     * Static, so the value is shared by every instance; initView overwrites it from the intent and
     * chargecheckStatus overwrites it again from the backend's status string.
     */
    public static int type = TYPE_NULL;
    private TextView tv_flashlight_open;
    private View view_scan_qr;

    private SharedPreferences sharedPreferences; //存储是否显示布局
    private SharedPreferences.Editor editor;
    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; initZXingCamera reads it to choose
     * between opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both this field and characterSet are reset to null in initZXingCamera and passed to
     * CaptureActivityHandler when initCamera creates it.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;  //不活动定时器
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Created lazily in initCamera and quit and nulled in closeZXingCamera, so a non-null handler
     * means a decode session is running on an open camera.
     */
    private CaptureActivityHandler handler;
    private boolean isFromMbb = false;
    private View iv_scan_qr_scanning, scan_qr_dailog, rl_shade;
    private Animation animation;

    private ToastConfigureDialog toastDialog;
    private HintConfigureDialog mDialog;
    private View fl_surface;

    /**
     * Same as the four-argument launch with isFromMbb false.
     */
    public static void launch(Context context, String orderId, int type) {
        launch(context, orderId, type, false);
    }

    /**
     * isFromMbb only changes what the location button does in onClick.
     */
    public static void launch(Context context, String orderId, int type, boolean isFromMbb) {
        Intent intent = new Intent(context, ScanQrMainActivity.class);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(TYPE, type);
        intent.putExtra(IS_FROM_MBB, isFromMbb);
        context.startActivity(intent);
    }

    /**
     * Sets ONBACK_ACTIVITY, so the reminder panel is skipped on this launch.
     */
    public static void launchNotHintDailog(Context context, String orderId, int type) {
        Intent intent = new Intent(context, ScanQrMainActivity.class);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(TYPE, type);
        intent.putExtra(ONBACK_ACTIVITY, true);
        context.startActivity(intent);
    }

    /**
     * Passes no order id, so orderid stays null until chargecheckStatus answers.
     */
    public static void launchBack(Context context, int type) {
        Intent intent = new Intent(context, ScanQrMainActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(ONBACK_ACTIVITY, true);
        context.startActivity(intent);
    }

    private boolean onBack = false;

    /**
     * 请求Camera权限成功后开启闪光灯控件
     */
    private void requestPermissionsCameraSuccess(boolean setVisible) {
        if (setVisible) {
            mCheckFlashOpen.setVisibility(View.VISIBLE);
            tv_flashlight_open.setVisibility(View.VISIBLE);
        } else {
            mCheckFlashOpen.setVisibility(View.INVISIBLE);
            tv_flashlight_open.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param type 1 请求CAmera权限 ,2 跳转到设置界面
     */
    private void requestPermissionsCAMERA(int type) {
        if (AndroidUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            view_scan_qr.setVisibility(View.GONE);
            if (animation != null) {
                animation.cancel();
            }
        } else if (type == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            }
        } else if (type == 2) {
            showHintDialog();
        }
    }

    /**
     * The preview container is hidden while the reminder panel covers the screen and shown again
     * when the user dismisses it.
     */
    private void setOpenScan(boolean isInit) {
        if (isInit) {
            fl_surface.setVisibility(View.VISIBLE);
        } else {
            fl_surface.setVisibility(View.GONE);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_scanqr_main;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.Scan_TopBar_Title));
        setRightIvGone();
        setRightTvGone();
        setRightTitle(R.mipmap.icn_left_arrow);
        Intent intent = getIntent();
        orderid = intent.getStringExtra(ORDERID);
        // Falls back to TYPE_NULL when the launcher passed no type.
        type = intent.getIntExtra(TYPE, TYPE_NULL);
        onBack = intent.getBooleanExtra(ONBACK_ACTIVITY, false);
        isFromMbb = intent.getBooleanExtra(IS_FROM_MBB, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_NOTE, Context.MODE_PRIVATE); //放入Sharedpreference 文件名为 note
        editor = sharedPreferences.edit();
        scan_qr_dailog = findViewById(R.id.scan_qr_dailog);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        mSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
        qrMainWarning = (RelativeLayout) findViewById(R.id.qr_main_warning);
        qrMainError = (RelativeLayout) findViewById(R.id.qr_main_error);
        qrMainOrderList = (RelativeLayout) findViewById(R.id.qr_main_order_list);
        qrMainLocation = (RelativeLayout) findViewById(R.id.qr_main_location);
        qrMainInputHand = findViewById(R.id.qr_main_input_hand);
        mCheckFlashOpen = (CheckBox) findViewById(R.id.ck_flashlight_open);
        view_scan_qr = findViewById(R.id.view_scan_qr);
        tv_flashlight_open = (TextView) findViewById(R.id.tv_flashlight_open);
        iv_scan_qr_scanning = findViewById(R.id.iv_scan_qr_scanning);
        rl_shade = findViewById(R.id.rl_shade);
        fl_surface = findViewById(R.id.fl_surface);
        iv_scan_qr_scanning = findViewById(R.id.iv_scan_qr_scanning);

        qrMainWarning.setOnClickListener(this);
        qrMainError.setOnClickListener(this);
        qrMainOrderList.setOnClickListener(this);
        qrMainLocation.setOnClickListener(this);
        qrMainInputHand.setOnClickListener(this);
        mCheckFlashOpen.setOnCheckedChangeListener(this);
        // CameraManager must be initialised here before initCamera calls CameraManager.get to open
        // the driver.
        CameraManager.init(getApplication());

        hasSurface = false; //设置surface的初始值
        iv_scan_qr_scanning = findViewById(R.id.iv_scan_qr_scanning);
        // The scan-line animation runs until requestPermissionsCAMERA finds the permission granted
        // and cancels it.
        animation = AnimationUtils.loadAnimation(this, R.anim.scan_qr_up);
        iv_scan_qr_scanning.startAnimation(animation);

        boolean checked = sharedPreferences.getBoolean(SHARED_PREFERENCE_NOTE_REMIND, false); //文件名为note，通过SHARED_PREFERENCE_NOTE_REMIND作为关键词获取值,默认值为false
        // The panel appears only when the saved preference is false and ONBACK_ACTIVITY was not
        // set; the permission request then waits until the got-it button is pressed.
        if (!checked && !onBack) {
            initScanQRDailog();
            scan_qr_dailog.setVisibility(View.VISIBLE);
            setOpenScan(false);
        } else {
            requestPermissionsCAMERA(1);
        }

        // The toast dialog must exist before any network callback, including the one started on
        // the next line, can try to show it.
        if (toastDialog == null) {
            toastDialog = new ToastConfigureDialog(this);
        }
        // Passes no QR code and returns at once; orderid and type are replaced only when the
        // answer arrives, so a decode before then still uses the intent's values.
        chargecheckStatus(null);
    }

    /**
     * Reloads the saved preference, binds the panel views and their clicks, and shows the tick
     * that matches the saved value.
     */
    public void initScanQRDailog() {
        sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_NOTE, Context.MODE_PRIVATE); //放入Sharedpreference 文件名为 note
        editor = sharedPreferences.edit();
        PREFERENCE_ISCHECKED = sharedPreferences.getBoolean(SHARED_PREFERENCE_NOTE_REMIND, false);//文件名为note，通过SHARED_PREFERENCE_NOTE_REMIND作为关键词获取值,默认值为false
        mLayoutRemindAgain = (RelativeLayout) findViewById(R.id.layout_remind_again);
        mIvRemindAgain = (ImageView) findViewById(R.id.check_dialog_remind);
        mBtnRemindGotIt = (Button) findViewById(R.id.btn_remind_got_it);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        mLayoutRemindAgain.setOnClickListener(this);
        mBtnRemindGotIt.setOnClickListener(this);
        setImageResource(PREFERENCE_ISCHECKED);
    }

    private TextView tv_hint;

    /**
     * True shows the tick image and the hint text; false clears the image and hides the hint while
     * keeping its space.
     */
    public void setImageResource(boolean isRemind) {
        if (isRemind) {
            tv_hint.setVisibility(View.VISIBLE);
            mIvRemindAgain.setImageResource(R.mipmap.icon_scanqr_select_tick);
        } else {
            mIvRemindAgain.setImageDrawable(null);
            tv_hint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The background is left transparent at the end, so the camera preview shows through the
     * surface.
     */
    private void setCapture() {
        mSurfaceView.setBackgroundColor(Color.BLACK);
        mSurfaceView.setVisibility(View.VISIBLE);
        mSurfaceView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * For request 100, any denied entry shows the settings dialog. Nothing is done here for a
     * grant; the overlay is hidden the next time requestPermissionsCAMERA runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionsCAMERA(2);
                    }
                }
            }
        }
    }

    /**
     * With an existing surface, the camera opens immediately; otherwise this activity is
     * registered as the holder callback and surfaceCreated opens it. The beep is enabled only in
     * normal ringer mode, so silent or vibrate mode turns it off.
     */
    private void initZXingCamera() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true; //发出声响
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;
    }

    /**
     * The handler is stopped synchronously before the driver closes, so decoding ends before the
     * camera is released; nulling it lets initCamera build a fresh one.
     */
    private void closeZXingCamera() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (localGalleryQRdecodeFinished) {
            initZXingCamera();
        }
        setCapture();
        playBeep = true; //发出声响
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        // Passes 3 so a resume only hides the overlay when permission is granted and never prompts
        // again.
        requestPermissionsCAMERA(3);
    }

    //当发出响声时，初始化MediaPlayer
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Rewinds after each play so the next start plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        mCheckFlashOpen.setChecked(false);
        closeZXingCamera();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The VIN starts from the user manager, and login data, when present, replaces both VIN and
     * phone. If the VIN is still empty, the locally stored user supplies both. For example, login
     * data with a phone but an empty VIN falls through to the local user's VIN and phone.
     */
    private void startRequestService(String QRCode) {

        String currVin;

        AppUserManager appUserManager = AppUserManager.getInstance();
        currVin = appUserManager.getCurrVin();
        LogUtils.eInfo(TAG, "startRequestService  getCurrVin " + currVin);
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        appUserManager.init(this);
        NIAuthenticateRequestData loginUserData = appUserManager.getLoginUserData();
        String phone = "";
        if (loginUserData != null) {
            phone = loginUserData.getPhone();
            currVin = loginUserData.getVin();
        }

        if (TextUtils.isEmpty(currVin)) {
            String currentVin = appUserManager.getLocalUserName();
            if (!TextUtils.isEmpty(currentVin)) {
                User user = appUserManager.getUser(currentVin);
                phone = user.getPhone();
                currVin = user.getCarVin();
            }
        }

        LogUtils.eInfo(TAG, "startRequestService    phone : " + phone + " vin " + currVin);

        // The lookup sends the user id, the scanned text, the resolved VIN and the phone.
        Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> getChargingPoleStatusByQRcode = mApi.getChargingPoleStatusByQRcode(baseUserInfo.getUserId(), QRCode, currVin, phone, baseUserInfo);
        getChargingPoleStatusByQRcode.enqueue(new Callback<BaseResponse<ChargingPoleStatusByQRcodeInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, @NonNull Response<BaseResponse<ChargingPoleStatusByQRcodeInfo>> response) {
                if (response != null) {
                    BaseResponse<ChargingPoleStatusByQRcodeInfo> responseBody = response.body();
                    if (responseBody != null) {
                        LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + responseBody.toString());
                        // Response code "0" with data navigates by order status: "500" opens the
                        // charging screen, "600" opens the order detail, and anything else opens
                        // the pile info with the scanned code. finish and return then skip the
                        // camera restart.
                        if (responseBody.getRespCode().equals("0")) {
                            ChargingPoleStatusByQRcodeInfo data = responseBody.getData();
                            if (data != null) {
                                if ("500".equals(data.getOrderStatus())) {
                                    Intent chargingStartInfoActivityIntent = new Intent(ScanQrMainActivity.this, ChargingStartInfoActivity.class);
                                    chargingStartInfoActivityIntent.putExtra("orderid", data.getOrderId());
                                    startActivity(chargingStartInfoActivityIntent);
                                } else if ("600".equals(data.getOrderStatus())) {
                                    OrderDetailActivity.navigateToDetail(ScanQrMainActivity.this, data.getOrderId());
                                } else {
                                    ChargePileInfoActivity.startChargePileInfoActivity(ScanQrMainActivity.this, QRCode, data);
                                }
                                finish();
                                return;
                            }
                        } else {
                            // An error code shows the server's message, or a generic
                            // no-communication text when that message is empty; nothing is shown
                            // if the activity is finishing.
                            if (!isFinishing()) {
                                if (TextUtils.isEmpty(responseBody.getRespMsg())) {
                                    toastDialog.setTitleAndMsgText(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                                    toastDialog.show();
                                } else {
                                    toastDialog.setMessageToToast(responseBody.getRespMsg());
                                    toastDialog.show();
                                }
                            }
                        }
                    }
                }
                // Reached on every response that did not navigate, including success without data,
                // so the preview resumes for another scan.
                restartCamera();
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, @NonNull Throwable t) {
                // A transport failure shows the generic no-communication text and restarts the
                // camera, just like an error response.
                LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                if (!isFinishing()) {
                    toastDialog.setTitleAndMsgText(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                    toastDialog.show();
                }
                restartCamera();
            }
        });
    }

    private void abandon(String orderId, final String QRCode) {

        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        Call<BaseResponse<SubmitRdpartyUrlInfo>> chargingStartNatification = mApi.abandon(orderId, baseUserInfo);
        chargingStartNatification.enqueue(new Callback<BaseResponse<SubmitRdpartyUrlInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<SubmitRdpartyUrlInfo>> call, @NonNull Response<BaseResponse<SubmitRdpartyUrlInfo>> response) {
                if (response != null) {
                    LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + response.body().toString());
                    if (response.body().getRespCode().equals("0")) {
                        startRequestService(QRCode);
                    } else {
                        toastDialog.setTitleText("二维码异常,请重新操作");
                        toastDialog.show();
                        restartCamera();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<SubmitRdpartyUrlInfo>> call, @NonNull Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                toastDialog.setTitleAndMsgText(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                toastDialog.show();
                restartCamera();
            }
        });
    }

    /**
     * 扫一扫解析结果
     */
    public void handleDecode(Result result, Bitmap barcode) {
        LogUtils.eInfo(TAG, "handleDecode  result : " + result.getText());
        if (type == TYPE_UNPAID && !TextUtils.isEmpty(orderid)) {
            OrderDetailActivity.navigateToDetail(this, orderid);
            finish();
        } else {
            startRequestService(result.getText());
        }
    }

    private boolean localGalleryQRdecodeFinished = true;

    private boolean paused = false;

    /**
     * If opening the driver throws, the method returns without a handler, so restartCamera then
     * skips restartPreviewAndDecode. An existing handler is kept and not rebuilt.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The warning, reminder toggle, got-it, back and precautions branches return early. The order
     * list, location and manual-input branches fall through to the end, which starts the intent if
     * one was built and then always finishes the scanner.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.qr_main_warning) {
            intent = new Intent(this, WarningInformationActivity.class);
            startActivity(intent);
            return;
        }
        if (id == R.id.layout_remind_again) {
            PREFERENCE_ISCHECKED = !PREFERENCE_ISCHECKED;
            setImageResource(PREFERENCE_ISCHECKED);
            return;
        }
        if (id == R.id.btn_remind_got_it) {
            scan_qr_dailog.setVisibility(View.GONE);
            // commit writes synchronously, so the choice is already stored when initView next
            // reads it.
            editor.putBoolean(SHARED_PREFERENCE_NOTE_REMIND, PREFERENCE_ISCHECKED);
            editor.commit();
            setOpenScan(true);
            requestPermissionsCAMERA(1);
            return;
        }
        if (id == R.id.btn_back) {
            finish();
            return;
        }
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        if (id == R.id.qr_main_error) {
            intent = new Intent(this, ChargingPrecautionsActivity.class);
            startActivity(intent);
            return;
        }
        if (id == R.id.qr_main_order_list) {//我的订单
            intent = new Intent(this, OrderHistoryActivity.class);
            if (!TextUtils.isEmpty(orderid)) {
                intent.putExtra("orderid", orderid);
            }
        } else if (id == R.id.qr_main_location) {
            // Clears the stored "price" and posts a clear-filter event; the station search runs
            // only when the screen was launched with isFromMbb true. No intent is built, so the
            // scanner simply finishes.
            SharedPreferencesHelper.getInstance().remove("price");
            EventBusChargFilterBean eventBusChargFilterBean = new EventBusChargFilterBean();
            eventBusChargFilterBean.setClearFilter(true);
            EventBus.getDefault().post(eventBusChargFilterBean);
            if (isFromMbb) {
                ChargeStationRepository.getInstance(this).searchStationsByPOI(AppUserManager.getInstance().getCurrentLatLng(), eventBusChargFilterBean.toString());
            }
        } else if (id == R.id.qr_main_input_hand) {
            // Mirrors handleDecode: a known unpaid order opens its detail; otherwise the manual
            // code entry screen opens.
            if (type == TYPE_UNPAID && !TextUtils.isEmpty(orderid)) {
                OrderDetailActivity.navigateToDetail(this, orderid);
            } else {
                intent = new Intent(this, ManualInputActivity.class); //手动输入
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }

    /**
     * Used after failed lookups to reopen the camera and resume decoding. While paused or
     * finishing it returns at once, so the camera is not reopened behind onPause.
     */
    public void restartCamera() {
        if (paused || isFinishing()) {
            return;
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        initCamera(surfaceHolder);
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation until surfaceDestroyed clears the flag.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next initZXingCamera wait for a new surface instead of
        // opening the camera on a dead holder.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private static final long VIBRATE_DURATION = 200L;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                openLight();
                tv_flashlight_open.setText(R.string.scan_label_turnoff);
            } else {
                closeLight();
                tv_flashlight_open.setText(R.string.scan_label_turnon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the camera is not open; otherwise it sets torch mode and restarts the
     * preview.
     */
    private void openLight() {
        Camera mCamera = CameraManager.getCamera();
        if (mCamera == null) return;
        Camera.Parameters parameter = mCamera.getParameters();
        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(parameter);
        mCamera.startPreview();
    }

    private void closeLight() {
        Camera mCamera = CameraManager.getCamera();
        if (mCamera == null) return;
        Camera.Parameters parameter = mCamera.getParameters();
        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameter);
    }

    /**
     * The dialog is built once and shown only when it is not already showing, so repeated denials
     * never stack dialogs; its confirm button opens the settings page.
     */
    private void showHintDialog() {
        if (mDialog == null) {
            mDialog = new HintConfigureDialog(this, 1).setTitleAndMsgText(getString(R.string.Scan_Popup_Title_CameraAccess), getString(R.string.Scan_Text_CameraAccess)).setButtonText(getString(R.string.Scan_Text_BTN_Setup), getString(R.string.Scan_Text_BTN_Cancel)).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    getAppDetailSettingIntent(ScanQrMainActivity.this);
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * A response with data stores the order id and the numeric status, such as "600" becoming
     * TYPE_UNPAID; a response without data resets both. A null body leaves them unchanged, while a
     * failure also resets them.
     */
    private void chargecheckStatus(final String QRCode) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
        String autoInMoon = baseUserInfo.getUserId();
        Call<BaseResponse<BaseOrder>> orderStatus = mApi.checkStatus(autoInMoon, null, null, QRCode, baseUserInfo);
        orderStatus.enqueue(new Callback<BaseResponse<BaseOrder>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<BaseOrder>> call, @NonNull Response<BaseResponse<BaseOrder>> response) {
                if (response != null) {
                    BaseResponse<BaseOrder> responseBody = response.body();
                    if (responseBody != null) {
                        BaseOrder data = responseBody.getData();
                        if (data != null) {
                            orderid = data.getOrderId();
                            type = Integer.parseInt(data.getOrderStatus());
                        } else {
                            orderid = null;
                            type = TYPE_NULL;
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<BaseOrder>> call, @NonNull Throwable t) {
                orderid = null;
                type = TYPE_NULL;
            }
        });
    }

    /**
     * Tries the all-applications settings page, then PermissionPageUtils, then the general
     * settings page, and finishes the scanner once one of them has started.
     */
    private void getAppDetailSettingIntent(Context context) {
        try {
            Intent intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                permissionPageUtils.setPackageName(getPackageName());
                permissionPageUtils.jumpPermissionPage();

            } catch (Exception j) {
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        }
        finish();
    }

}
