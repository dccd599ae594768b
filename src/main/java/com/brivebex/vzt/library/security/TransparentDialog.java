/*
 * Base dialog whose subclasses supply a layout and a style hook. Helpers stretch the window to
 * full screen width and zero the decor padding: one centers the window with an animation, one
 * keeps the window's own gravity and animation, and one docks it at the bottom with a toast-style
 * animation. A selection listener and an item record are held so subclasses can report picks.
 */
package com.brivebex.vzt.library.security;

import com.brivebex.vzt.library.util.DisplayUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivebex.vzt.library.R;

public abstract class TransparentDialog extends Dialog {

    public ItemSelectListener listener;

    public static class ItemInfo{

        public int id;
        public String itemName;
    }

    /**
     * getLayoutId and setStyle run inside this constructor, before subclass field initializers, so
     * they must not rely on subclass fields.
     */
    public TransparentDialog(Context context,int theme) {

        super(context,theme);
        setContentView(getLayoutId());
        setCancelable(true);
        setStyle();

    }

    public abstract int getLayoutId();

    public abstract void setStyle();

    public void setItemSelectListener(ItemSelectListener listener) {

        this.listener = listener;
    }

    public interface ItemSelectListener{

        void itemSelect(ItemInfo info);
    }

    public void setInitStyle(){

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.vzt_dialogWindowAnim);
        // Width is set to the screen width; height keeps the window's existing value.
        lp.width = DisplayUtils.getScreenWidth();
        window.setAttributes(lp);
    }

    public void setInitNotAnimStyle(){

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        lp.width = DisplayUtils.getScreenWidth();
        window.setAttributes(lp);
    }

    public void setInitToastStyle(){

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.vzt_toast_dialogWindowAnim);
        lp.width = DisplayUtils.getScreenWidth();
        window.setAttributes(lp);
    }
}
