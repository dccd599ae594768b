/*
 * Shows a bottom-anchored, full-width notice dialog with a remind-again toggle and a got-it
 * button, and hands both taps to a listener supplied by the caller. The constructor runs init,
 * which reads the saved toggle from the private "note" preferences, finds the views, sets the tick
 * to match, and sizes the window in fullScreen. A toggle tap only flips the in-memory flag; the
 * tick changes only when setImageResource is called.
 */
package com.brivebex.vzt.library.scanQr.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.security.TransparentDialog;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ScreenUtil;

public class ScanQrDailog extends TransparentDialog implements View.OnClickListener {

    public static final String SHARED_PREFERENCE_NOTE = "note";
    public static final String SHARED_PREFERENCE_NOTE_REMIND = "note_remine";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private RelativeLayout mLayoutRemindAgain;
    private ImageView mIvRemindAgain;
    private Button mBtnRemindGotIt;
    private TextView tv_hint;


    private boolean PREFERENCE_ISCHECKED = false;
    private Context context;

    ClickListenerInterface onClickListener;
    Activity mActivity;

    public interface ClickListenerInterface {

        void onClickCheckDialog(boolean isCheck);

        void onClickGotIt(boolean isCheck);

    }

    /**
     * The activity is used only for the notch check in fullScreen. The listener must not be null,
     * because both tap handlers call it without a check.
     */
    public ScanQrDailog(Context context, Activity activity, ClickListenerInterface onClickListener) {
        super(context, R.style.fullscren_dialog);
        this.context = context;
        this.mActivity = activity;
        this.onClickListener = onClickListener;
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_scan_qr;
    }

    @Override
    public void setStyle() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {

        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NOTE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The field still holds false here, so a key that was never written reads as unchecked.
        PREFERENCE_ISCHECKED = sharedPreferences.getBoolean(SHARED_PREFERENCE_NOTE_REMIND, PREFERENCE_ISCHECKED);

        mLayoutRemindAgain = findViewById(R.id.layout_remind_again);
        mIvRemindAgain = findViewById(R.id.check_dialog_remind);
        mBtnRemindGotIt = findViewById(R.id.btn_remind_got_it);
        tv_hint = findViewById(R.id.tv_hint);

        mLayoutRemindAgain.setOnClickListener(this);
        mBtnRemindGotIt.setOnClickListener(this);

        setImageResource(PREFERENCE_ISCHECKED);

        fullScreen();
    }

    /**
     * Checked shows the tick and the hint. Unchecked clears the image and makes the hint
     * INVISIBLE, which keeps its space so the layout does not shift.
     */
    public void setImageResource(boolean isCheched) {
        if (isCheched) {
            tv_hint.setVisibility(View.VISIBLE);
            mIvRemindAgain.setImageResource(R.mipmap.icon_scanqr_select_tick);
        } else {
            mIvRemindAgain.setImageDrawable(null);
            tv_hint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_remind_again) {
            LogUtils.eInfo("====", "=====点击了ONclick===");
            // The stored preference is not written here, so a toggle only persists if the listener
            // saves the new value.
            PREFERENCE_ISCHECKED = !PREFERENCE_ISCHECKED;
            onClickListener.onClickCheckDialog(PREFERENCE_ISCHECKED);
        } else if (id == R.id.btn_remind_got_it) {
            onClickListener.onClickGotIt(PREFERENCE_ISCHECKED);
        }
    }

    public void fullScreen() {

        // A separate copy of the layout is inflated and measured with unbounded specs only to get
        // the content's natural height, leaving the shown views alone.
        View dialog = getLayoutInflater().cloneInContext(context).inflate(R.layout.dialog_scan_qr, null);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dialog.measure(w, h);
        int height = dialog.getMeasuredHeight();
        int screenHeight = DisplayUtils.getScreenHeight(); //拿到手机设备的高
        int notHeight = screenHeight - DisplayUtils.getStatusHeight(context) - height;//这里是减去状态栏高度和弹窗控件高度   或者是 截取不是屏幕底部的那部分
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With a notch the height also subtracts notHeight. Example: 2340 - 80 + nav 130 - 1360 = 1030.
        if (ScreenUtil.hasNotchInScreen(mActivity)) {
            // notHeight is the screen height minus the status bar and the content height, so this
            // sum reduces to content height plus navigation bar height, and the window fits its
            // content.
            params.height = DisplayUtils.getScreenHeight() - DisplayUtils.getStatusHeight(getContext()) + DisplayUtils.getNavigationBarHeight(context) - notHeight;//这里是弹窗的高度
        } else {
            // Without a notch the window fills everything below the status bar plus the navigation
            // bar height, whatever the content height.
            params.height = DisplayUtils.getScreenHeight() - DisplayUtils.getStatusHeight(getContext()) + DisplayUtils.getNavigationBarHeight(context);//这里是弹窗的高度
        }

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

}
