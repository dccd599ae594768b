/*
 * Paints itself in the library's light grey colour, resolved through CommonUtil, and is otherwise
 * a plain View used as a divider line.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.CommonUtil;

/**
 * 主要实现view 的 分割线
 *
 */
public class VztDividerView extends View {

    public VztDividerView(Context context, AttributeSet attrs) {
        // Both shorter constructors chain to the three-argument one, so the colour is set however
        // the view is created.
        this(context, attrs, 0);
    }

    public VztDividerView(Context context) {
        this(context, null);
    }

    public VztDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(CommonUtil.getColor(context, R.color.a_light_grey_vzt));
    }
}
