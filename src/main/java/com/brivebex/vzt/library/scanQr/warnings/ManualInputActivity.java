/*
 * Lets the user type a charging pole number by hand, pick one of two operator codes and switch the
 * phone's torch on or off. Tapping next checks the number's length for the chosen operator. It
 * then sends the number with the user id, VIN and phone to the order service, and the reply
 * decides which screen opens next. Any failed check or failed reply clears the field and shows the
 * red error state. From API 21 the torch runs through openCamera2Flash, createCaptureSession and
 * stateCallback; below that it uses the legacy Camera opened in initView. onDestroy releases any
 * camera objects still held.
 */
package com.brivebex.vzt.library.scanQr.warnings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.OrderDetailActivity;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;
import com.brivebex.vzt.library.scanQr.charge.ChargePileInfoActivity;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivity;
import com.brivebex.vzt.library.ui.act.AbsLoadingChargingActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loading state comes from the base class; onSetLoadingCallBack reflects it on the next button.
 */
public class ManualInputActivity extends AbsLoadingChargingActivity {

    private final String TAG = "ManualInputActivity";

    private View btn_close_number;
    private View btn_back;
    private View btn_next;
    private TextView tv_hint;
    private EditText et_number;
    private LinearLayout ll_number;
    private View iv_flashlight;
    private View rl_star_charge;
    private View rl_teld;
    private View iv_celect_star_charge;
    private View iv_celect_teld;
    private Spinner spStage;

    private Camera camera = null;
    private boolean isOpen = false;
    private CameraManager manager = null;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession = null;
    private CaptureRequest request = null;
    private Surface surface;
    private SurfaceTexture surfaceTexture;

    @Override
    public int setContentView() {
        return R.layout.activity_manual_input;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        // The manager is needed on both paths, because the camera2 scan and torch calls go through
        // it.
        manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        // From API 21 this only picks a camera id and opens nothing. Below that, the legacy camera
        // is opened at once and held until onDestroy.
        if (isLOLLIPOP()) {
            initCamera2(); // 初始化Camera2
        } else {
            camera = Camera.open();
        }
    }

    private String[] areaData = new String[]{"星星充电", "特来电", "EVPower"};
    private void initTitleView() {
        setTitle(getString(R.string.ManualInput_TopBar_Title));
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();
        spStage = (Spinner) findViewById(R.id.spStage);

        btn_close_number = findViewById(R.id.btn_close_number);
        btn_back = findViewById(R.id.btn_back);
        btn_next = findViewById(R.id.btn_next);
        et_number = (EditText) findViewById(R.id.et_number);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        ll_number = (LinearLayout) findViewById(R.id.ll_number);
        iv_flashlight = findViewById(R.id.iv_flashlight);
        iv_celect_star_charge = findViewById(R.id.iv_celect_star_charge);
        iv_celect_teld = findViewById(R.id.iv_celect_teld);
        rl_star_charge = findViewById(R.id.rl_star_charge);
        rl_teld = findViewById(R.id.rl_teld);

        // Every edit runs the watcher, which clears any red error state and shows or hides the
        // clear button.
        et_number.addTextChangedListener(watcher);
        // 设置光标所在位置为最末端
        et_number.setSelection(et_number.getText().toString().length());

        btn_back.setOnClickListener(this);
        btn_close_number.setOnClickListener(this);
        iv_flashlight.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        rl_star_charge.setOnClickListener(this);
        rl_teld.setOnClickListener(this);
        et_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Defaults the operator code to 1, whose numbers must be 8 to 10 characters long.
        mCPO = 1;

        et_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.eInfo(TAG, "onFocusChange     " + hasFocus);
                // Focusing the field clears the error styling left by an earlier failed attempt.
                if (hasFocus) { //获得焦点
                    successInputCode();
                }
            }
        });


        et_number.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                //用于获得消息可视区域的对象
                Rect r = new Rect();
                //获得消息可视区域对象
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获得应用区域的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                LogUtils.eInfo("TAG", r.bottom + "#" + screenHeight);
                //应用区域和屏幕的高度的差值，来判断当前的可视区域的状态
                int heightDifference = screenHeight - r.bottom;
                // The keyboard counts as shown when the hidden strip is over a third of the
                // screen. For example, a 1920 screen with a visible bottom of 1100 leaves 820,
                // which is above 640, so the error styling is cleared.
                boolean isKeyboardShown = heightDifference > screenHeight / 3;
                if (isKeyboardShown) {
                    successInputCode();
                }
            }
        });
    }

    @Override
    public void onSetLoadingCallBack(boolean isLoading) {
        // Disabling next while loading stops a second tap from sending a second request for the
        // same number.
        if (isLoading) {
            btn_next.setBackgroundResource(R.drawable.vzt_view_pay_blue2);
            btn_next.setEnabled(false);
        } else {
            btn_next.setBackgroundResource(R.drawable.vzt_view_pay_blue);
            btn_next.setEnabled(true);
        }
    }

    private void errorInputCode() {
        // Clearing the text must come first. setText fires afterTextChanged, which calls
        // successInputCode, so the hint and red background have to be set after it or they would
        // be undone.
        et_number.setText("");
        tv_hint.setVisibility(View.VISIBLE);
        ll_number.setBackgroundResource(R.drawable.vzt_view_text_input_red);
    }

    private void successInputCode() {
        tv_hint.setVisibility(View.INVISIBLE);
        ll_number.setBackgroundResource(R.drawable.vzt_view_text_input_blue);
    }

    @Override
    public void onBackPressed() {
        // Back always goes through back(), so the scan screen is relaunched instead of just
        // returning.
        back();
    }

    private void back() {
        // Opens the scan screen with a null argument and the current static type, then closes this
        // one.
        ScanQrMainActivity.launchNotHintDailog(this, null, ScanQrMainActivity.type);
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_close_number) {
            // Clearing the text would also hide the button through the watcher; hiding it here as
            // well makes that explicit.
            et_number.setText("");
            btn_close_number.setVisibility(View.GONE);
        } else if (viewId == R.id.btn_next) {
            // Trimmed, so spaces alone count as empty and trigger the error state.
            String number = et_number.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                errorInputCode();
                return;
            }
            // The length rule depends on the operator. For example, "12345678" passes for code 1
            // (8 characters) but fails for code 2, which needs exactly 13.
            if (mCPO == 1) {
                if (number.length() < 8 || number.length() > 10) {
                    errorInputCode();
                    return;
                }
            } else if (mCPO == 2) {
                if (number.length() != 13) {
                    errorInputCode();
                    return;
                }
            }
            // Loading is turned on before the request so the button is disabled while the call is
            // pending. Every reply branch below turns it off again.
            setLoading(true);
            startRequestService(mCPO, number);
        } else if (viewId == R.id.btn_back || viewId == R.id.iv_back) {
            back();
        } else if (viewId == R.id.iv_flashlight) {
            // With camera2, turning the torch off means closing the whole device, which also ends
            // the repeating torch request. The next switch-on reopens the camera from scratch.
            if (isOpen) {
                if (isLOLLIPOP()) {
                    if (cameraDevice != null) {
                        cameraDevice.close();
                    }
                } else {
                    turnLightOffCamera(camera);
                }
                isOpen = false;
                iv_flashlight.setBackgroundResource(R.mipmap.vzt_manual_input_close);
            } else {
                if (isLOLLIPOP()) {
                    try {
                        // Any exception here returns before isOpen and the icon change, so the
                        // control stays in the off state.
                        openCamera2Flash();
                    } catch (CameraAccessException e) {
                        LogUtils.eInfo(TAG, e.getMessage());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    turnLightOnCamera(camera);
                }
                isOpen = true;
                iv_flashlight.setBackgroundResource(R.mipmap.vzt_manual_input_open);
            }
        } else if (viewId == R.id.rl_star_charge) {
            // Selecting a row sets the operator code and swaps the check icons so only that row
            // shows as selected.
            mCPO = 1;
            iv_celect_star_charge.setVisibility(View.VISIBLE);
            iv_celect_teld.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.rl_teld) {
            mCPO = 2;
            iv_celect_star_charge.setVisibility(View.INVISIBLE);
            iv_celect_teld.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The operator code sent with the request. It is only ever set to 1 or 2, by initTitleView and
     * the two selector rows.
     */
    private int mCPO;

    private TextWatcher watcher = new TextWatcher() {
        private String startStr;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 用户输入框内容改变时监听
            LogUtils.eInfo(TAG, "onTextChanged     " + s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 用户输入框即将改变时监听
            LogUtils.eInfo(TAG, "beforeTextChanged   " + s.toString());
            // Records the text before each change; the other watcher callbacks do not read it.
            startStr = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 用户输入框改变后监听
            successInputCode();
            LogUtils.eInfo(TAG, "afterTextChanged     " + s.toString());

            // Reads the field again and trims it. For example, "  " counts as empty, so the clear
            // button is hidden.
            String text = et_number.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                btn_close_number.setVisibility(View.GONE);
            } else {
                btn_close_number.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Works out the VIN and phone in order. It starts with the current VIN, lets a non-empty VIN
     * from the login data replace it (the login data also supplies the phone), and falls back to
     * the stored local user's record only if the VIN is still empty.
     */
    private void startRequestService(int CPO, String CP_ID) {
        AppUserManager instance = AppUserManager.getInstance();
        // 访问服务器，获取当前充电桩状态
        String currVin = instance.getCurrVin();
        LogUtils.eInfo(TAG, "startRequestService  getCurrVin " + currVin);
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo uInfo = BaseUserInfo.getDefault();
        String mobile = "";

        // init runs before getLoginUserData is read.
        instance.init(this);
        NIAuthenticateRequestData loginUserData = instance.getLoginUserData();
        if (loginUserData != null) {
            mobile = loginUserData.getPhone();
            if (!TextUtils.isEmpty(loginUserData.getVin())) {
                currVin = loginUserData.getVin();
            }
        }

        if (TextUtils.isEmpty(currVin)) {
            String localUserName = instance.getLocalUserName();
            if (!TextUtils.isEmpty(localUserName)) {
                User user = instance.getUser(localUserName);
                mobile = user.getPhone();
                currVin = user.getCarVin();
            }
        }

        // Sends the operator code, the typed number, the resolved VIN and the phone, with the
        // default user info, as one call. The reply arrives on the callback asynchronously.
        Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call = mApi.getChargingPoleStatusByInPut(uInfo.getUserId(), CPO, CP_ID, currVin, mobile, uInfo);
        call.enqueue(new Callback<BaseResponse<ChargingPoleStatusByQRcodeInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Response<BaseResponse<ChargingPoleStatusByQRcodeInfo>> response) {
                if (response != null) {
                    BaseResponse<ChargingPoleStatusByQRcodeInfo> body = response.body();
                    if (body != null) {
                        // Only a response code of "0" with non-null data counts as success. Any
                        // other outcome turns loading off and shows the error state.
                        if ("0".equals(body.getRespCode())) {
                            ChargingPoleStatusByQRcodeInfo data = body.getData();
                            if (data != null) {
                                // Order status "500" opens the charging start screen with the
                                // order id, "600" opens that order's detail, and any other status
                                // opens the pile info screen with the whole reply data.
                                if ("500".equals(body.getData().getOrderStatus())) {
                                    // 启动充电
                                    Intent intent = new Intent(ManualInputActivity.this, ChargingStartInfoActivity.class);
                                    intent.putExtra("orderid", body.getData().getOrderId());
                                    startActivity(intent);
                                } else {
                                    if ("600".equals(data.getOrderStatus())) {
                                        OrderDetailActivity.navigateToDetail(ManualInputActivity.this, data.getOrderId());
                                    } else {
                                        // 进入充电桩详情
                                        ChargePileInfoActivity.startChargePileInfoActivity(ManualInputActivity.this, data);
                                    }
                                }
                                setLoading(false);
                                // After a successful lookup this screen closes, so going back from
                                // the next screen skips it.
                                finish();
                            } else {
                                setLoading(false);
                                errorInputCode();
                            }
                        } else {
                            setLoading(false);
                            errorInputCode();
                        }
                    } else {
                        setLoading(false);
                        errorInputCode();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                setLoading(false);
                errorInputCode();
            }
        });
    }

    /**
     * Set by initCamera2. It stays null if no camera qualifies.
     */
    private String cameraId; // 摄像头Id
    private boolean isSupportFlashCamera2 = false;
    private void initCamera2() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] cameraIdList = manager.getCameraIdList();
                // The loop does not stop at the first match, so the last matching camera wins. For
                // example, with ids "0", "1" and "2" where "1" faces front, "2" is chosen.
                for (String str : cameraIdList) {
                    CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(str);
                    // 不使用前置摄像头
                    Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    // A camera with no facing value is treated as usable.
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        continue;
                    }
                    StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        cameraId = str;
                        // Records whether the chosen camera reports a flash unit.
                        isSupportFlashCamera2 = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    }
                }
            }
        } catch (CameraAccessException e) {
            LogUtils.eInfo(TAG, e.getMessage());
        }
    }

    private void openCamera2Flash() throws CameraAccessException {
        // Without camera permission this returns quietly and opens nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null handler delivers these callbacks on the calling thread's looper. onOpened then
        // stores the device and builds the session that lights the torch.
        manager.openCamera(cameraId, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                cameraDevice = camera;
                createCaptureSession();
            }

            @Override
            public void onDisconnected(CameraDevice camera) {

            }

            @Override
            public void onError(CameraDevice camera, int error) {

            }
        }, null);
    }

    private void createCaptureSession() {
        // Each switch-on makes a fresh surface, so the previous surface and texture are released
        // first.
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        // A detached texture with a 1280×720 buffer gives the session the output target it needs.
        // Nothing ever reads its frames.
        surfaceTexture = new SurfaceTexture(0, false);
        surfaceTexture.setDefaultBufferSize(1280, 720);
        surface = new Surface(surfaceTexture);
        List<Surface> surfaceList = new ArrayList<>(1);
        surfaceList.add(surface);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The session reports back through stateCallback, which submits the torch request.
                cameraDevice.createCaptureSession(surfaceList, stateCallback, null);
            }
        } catch (CameraAccessException e) {
            LogUtils.eInfo(TAG, e.getMessage());
        }
    }

    /**
     * Once the session is configured, a preview request with FLASH_MODE_TORCH is submitted as a
     * repeating request.
     */
    private final CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            captureSession = session;
            try {
                // A preview template with torch mode set keeps the flash lit for as long as the
                // request repeats.
                CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                // 设置预览的时候一直开启闪光灯
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                builder.addTarget(surface);
                request = builder.build();
                // The request repeats until the device is closed when the torch is switched off.
                captureSession.setRepeatingRequest(request, null, null);
            } catch (CameraAccessException e) {
                LogUtils.eInfo(TAG, e.getMessage());
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {

        }
    };

    /**
     * From API 21 the camera2 path is used.
     */
    private boolean isLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public  void turnLightOnCamera(Camera mCamera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        // Turn on the flash if it is not on yet and torch mode is supported
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            }
        }
    }

    /**
     * 关闭闪光灯
     *
     */
    public  void turnLightOffCamera(Camera mCamera) {
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        // Turn off the flash if it is not off yet and off mode is supported
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each camera object is released and set to null, so a repeat release is skipped.
        if (camera != null) {
            camera.release();
            camera = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (manager != null) {
            manager = null;
        }
    }

}
