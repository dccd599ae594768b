/*
 * A TransparentDialog that shows a title and an optional message, which outside touches do not
 * cancel. Text comes from plain strings, string resource ids, or a "(title)body" string that
 * setMessageToToast splits, with the network-unavailable strings as fallback. A registered
 * ToastDismissListener is called after the close button dismisses the dialog.
 */
package com.brivebex.vzt.library.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.security.TransparentDialog;

public class ToastConfigureDialog extends TransparentDialog {

    private TextView mTvDialogTitle;
    private TextView mTvDialogMessage;
    private ToastDismissListener mDismissListener;
    /**
     * Used only to resolve string resource ids; set to null by onDestroy, after which the id-based
     * setters change nothing.
     */
    private Context mContext;

    /**
     * initView runs before mContext is assigned here, which is fine because initView does not use
     * it.
     */
    public ToastConfigureDialog(Context context) {
        super(context, R.style.vzt_toast_configure_dialog);
        initView();
        this.mContext = context;
    }
    public ToastConfigureDialog(Context context,String titles,String msg) {
        super(context, R.style.vzt_toast_configure_dialog);
        this.mContext = context;
        initView();

        if(!TextUtils.isEmpty(titles)){
            mTvDialogTitle.setText(titles);
        }

        if(!TextUtils.isEmpty(msg)){
            mTvDialogMessage.setText(msg);
        }
    }

    /**
     * Returns the text between the first "(" and the first ")": "(Title)Body" gives "Title"; null
     * or empty input gives "". setMessageToToast checks that both characters are present before
     * calling.
     */
    public static String getTitleMessage(String msg) {
        String quStr = "";

        if(!TextUtils.isEmpty(msg))
            quStr = msg.substring(msg.indexOf("(") + 1 , msg.indexOf(")"));

        return quStr;
    }

    /**
     * Returns everything after the first ")": "(Title)Body" gives "Body"; null or empty input
     * gives "".
     */
    public static String getMessage(String msg) {
        String quStr = "";

        if(!TextUtils.isEmpty(msg))
            quStr = msg.substring(msg.indexOf(")") + 1, msg.length());

        return quStr;
    }

    public void setOnDismissListener(ToastDismissListener dismissListener){
        this.mDismissListener = dismissListener;
    }



    /**
     * Empty arguments leave the current text; a non-empty message also makes the message view
     * visible again after setTitleText hid it.
     */
    public void setTitleAndMsgText(String titles, String msg){
        if(!TextUtils.isEmpty(titles)){
            mTvDialogTitle.setText(titles);
        }

        if(!TextUtils.isEmpty(msg)){
            mTvDialogMessage.setText(msg);
            mTvDialogMessage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resolves both ids through mContext and returns this for chaining; after onDestroy nothing
     * changes.
     */
    public ToastConfigureDialog setTitleAndMsgText(int titlesResId, int msgResId){
        if(mContext != null){
            String titles = mContext.getString(titlesResId);
            String msg = mContext.getString(msgResId);

            if(!TextUtils.isEmpty(titles)){
                mTvDialogTitle.setText(titles);
            }

            if(!TextUtils.isEmpty(msg)){
                mTvDialogMessage.setText(msg);
                mTvDialogMessage.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }


    /**
     * Title-only form: the message view is hidden even when the title is empty.
     */
    public void setTitleText(String titles){
        if(!TextUtils.isEmpty(titles)){
            mTvDialogTitle.setText(titles);
        }
        mTvDialogMessage.setVisibility(View.GONE);
    }

    public ToastConfigureDialog setTitleText(int resId){
        if(mContext != null){
            String titles = mContext.getString(resId);

            if(!TextUtils.isEmpty(titles)){
                mTvDialogTitle.setText(titles);
            }
            mTvDialogMessage.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vzt_dialog_buttom_title_message;
    }

    @Override
    public void setStyle() {
        setInitToastStyle();
    }


    private void initView() {
        setCanceledOnTouchOutside(false);
        mTvDialogTitle = findViewById(R.id.tv_dialog_title);
        mTvDialogMessage = findViewById(R.id.tv_dialog_message);
        // Dismisses first, then calls mDismissListener if one is set; dismissals made any other
        // way do not call it.
        findViewById(R.id.btn_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mDismissListener != null)
                    mDismissListener.onDismissListener(view);
            }
        });
    }
    @Override
    public void show() {
        super.show();
    }



    /**
     * A message containing both "(" and ")" is split into title and body; any other message, null
     * included, shows the network-unavailable resources, the middle branch giving the same result
     * as the last.
     */
    public ToastConfigureDialog setMessageToToast(String msg){
        if(msg != null
                && msg.contains("(")
                && msg.contains(")")){

            setTitleAndMsgText(getTitleMessage(msg),getMessage(msg));

        }else if("没有网络连接".equals(msg)){
            setTitleAndMsgText(R.string.MSG_Short_NetUnavailable, R.string.MSG_Long_NetUnavailable);
        }else{
            setTitleAndMsgText(R.string.MSG_Short_NetUnavailable, R.string.MSG_Long_NetUnavailable);
        }
        return this;
    }

    /**
     * Drops the context and view references; afterwards the id-based setters do nothing.
     */
    public void onDestroy() {
        mContext = null;
        mTvDialogTitle = null;
        mTvDialogMessage = null;
    }


    public interface ToastDismissListener{
        void onDismissListener(View view);
    }

}
