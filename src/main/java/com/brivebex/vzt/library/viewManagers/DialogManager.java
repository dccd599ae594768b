/*
 * Controls a dialog laid out inside a ViewGroup, shown and hidden only by toggling that group's
 * visibility. The confirm and cancel views both route to onClick. It hides the dialog first and
 * forwards to the caller's listener only when the confirm view was tapped. With isSingleButton the
 * cancel view is GONE, leaving confirm as the only way out.
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

public class DialogManager implements View.OnClickListener {
    private final View.OnClickListener mListener;
    private final View mTvCancel;
    private final TextView mTitle;
    private final TextView mContent;
    private ViewGroup mGroup;

    public DialogManager(ViewGroup group, boolean isSingleButton, View.OnClickListener listener) {
        mGroup = group;
        mListener = listener;
        mTitle = group.findViewById(R.id.tv_dialog_title);
        mContent = group.findViewById(R.id.tv_content);
        mTvCancel = group.findViewById(R.id.tv_cancel);
        setSingleButton(isSingleButton);
        mTvCancel.setOnClickListener(this);
        group.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hiding comes before the listener call, so a listener that calls show() again leaves the
        // dialog visible.
        dismiss();
        if(v.getId()==R.id.tv_confirm&&mListener!=null){
            mListener.onClick(v);
        }
    }

    public void dismiss() {
        mGroup.setVisibility(View.GONE);
    }

    public void show() {
        mGroup.setVisibility(View.VISIBLE);
    }



    /**
     * Takes a string resource ID, not literal text; setContent works the same way.
     */
    public void setTitle(int title) {
        mTitle.setText(title);
    }

    public void setContent(int content) {
        mContent.setText(content);
    }


    private void setSingleButton(boolean singleButton) {
        mTvCancel.setVisibility(singleButton?View.GONE:View.VISIBLE);
    }
}
