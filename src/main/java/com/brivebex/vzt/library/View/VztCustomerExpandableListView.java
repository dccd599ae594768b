package com.brivebex.vzt.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that takes the full height of its rows, so it can sit inside a scrolling
 * parent without a scroll of its own.
 */
public class VztCustomerExpandableListView extends ExpandableListView {

    public VztCustomerExpandableListView(Context context) {
        super(context);
    }

    public VztCustomerExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VztCustomerExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
