/*
 * A PopupWindow that inflates a given layout as its content, at full width and wrapping its
 * height. It uses a right-side animation style and a background drawable, and it stays
 * non-focusable. getContentView hands back that inflated view so callers can find its child views.
 */
package com.brivebex.vzt.library.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brivebex.vzt.library.R;

/**
 * Description: 自定义从左侧弹出的PopupWindow
 */
public class VztLeftPopupWindows extends PopupWindow {

    private View mMenuView;
    private final View mView;
    private final int mLayoutResID;
    private Activity context;


    public VztLeftPopupWindows(Activity context, View v, int layoutResID) {
        super(context);
        this.context = context;
        this.mView = v;
        this.mLayoutResID = layoutResID;
        Init();
    }



    private void Init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout parameters are dropped and the size
        // comes from setWidth and setHeight.
        mMenuView = inflater.inflate(mLayoutResID, null);
        this.setContentView(mMenuView);
        //实现动画效果
        this.setAnimationStyle(R.style.vzt_dialog_anim_right);
        //窗体获取焦点，输入法弹出隐藏
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否获取焦点
        this.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x00000fff);
        this.setBackgroundDrawable(dw);
        // 255 is the top of the alpha range, so the drawable keeps its colour's own alpha.
        this.getBackground().setAlpha(255);
    }

    @Override
    public View getContentView() {
        return this.mMenuView;
    }
}
