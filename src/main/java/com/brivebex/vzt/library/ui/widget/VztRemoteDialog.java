/*
 * A confirmation dialog whose message and buttons depend on a type string given at construction.
 * The charge type shows the charging-error text and hides the setting button; any other type shows
 * the plug-status text with the setting button visible. The reset and setting buttons pass the
 * tapped view and the type to the listener and then dismiss; cancel only dismisses. The layout is
 * built in onCreate, so the views exist only after the dialog is first shown.
 */
package com.brivebex.vzt.library.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

public class VztRemoteDialog extends Dialog {

    private Context context;

    /**
     * Starts as the climate type, but the constructor always overwrites it with the caller's
     * value.
     */
    private String type = BUNDLECLIMATION;

    public static final String BUNDLECLIMATION = "bundle_clmation";

    public static final String BUNDLEWINDOWHEAT = "bundle_windowheat";

    public static final String BUNDLECHARGE = "bundle_charge";

    private OnRemoteClickListener onRemoteClickListener;

    TextView mTvDialogReset, mTvDialogCancel, mTvDialogSetting, mTvDialogMessage;


    /**
     * The listener is not null-checked here, yet the reset and setting handlers call it
     * unconditionally, so it must be non-null before either button is tapped.
     */
    public VztRemoteDialog(Context context, String type, OnRemoteClickListener onRemoteClickListener) {
        super(context, R.style.vzt_MyRemoteDialog);
        this.context = context;
        this.onRemoteClickListener = onRemoteClickListener;
        this.type = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Inflates the layout, fills in the type-specific text, wires the three buttons, then sizes
     * the window; the width change is applied after setContentView.
     */
    public void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.vzt_dialog_remotr_layout, null);
        mTvDialogReset = view.findViewById(R.id.tv_dialog_reset);
        mTvDialogSetting = view.findViewById(R.id.tv_dialog_setting);
        mTvDialogCancel = view.findViewById(R.id.tv_dialog_cancle);
        mTvDialogMessage = view.findViewById(R.id.tv_dialog_message);

        // Only an exact match with BUNDLECHARGE takes this branch, so null or any other string
        // falls to the plug-status message.
        if (BUNDLECHARGE.equals(type)) {
            mTvDialogMessage.setText(context.getResources().getString(R.string.vzt_Remote_Popup_Charging_error1));
            mTvDialogSetting.setVisibility(View.GONE);
        } else {
            mTvDialogMessage.setText(context.getResources().getString(R.string.vzt_Remote_Popup_Text_PlugStatus_2));
            mTvDialogSetting.setVisibility(View.VISIBLE);
        }

        mTvDialogReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the view's state while
                // the dialog is showing.
                onRemoteClickListener.onRemoteClick(v, type);
                VztRemoteDialog.this.dismiss();
            }
        });

        mTvDialogSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemoteClickListener.onRemoteClick(v, type);
                VztRemoteDialog.this.dismiss();
            }
        });

        mTvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VztRemoteDialog.this.dismiss();
            }
        });


        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        // For a screen 1080 pixels wide, 1080 * 0.9 = 972.0, cast to 972.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕0.9
        dialogWindow.setAttributes(lp);
    }

    public interface OnRemoteClickListener {
        void onRemoteClick(View view, String type);
    }

}
