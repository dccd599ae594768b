/*
 * Concrete charging-site row paired with a divider view. Both start hidden and are shown only when
 * setChargingSiteInfo receives a non-null site, whose name goes into the tv_work_day_text view.
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;

public class ChargingSiteItemManager extends AbsChargingSiteManager implements View.OnClickListener {

    private final View mDivide;

    public ChargingSiteItemManager(ViewGroup viewGroup, View divide, int index, OnSelectListener listener) {
        super(index, viewGroup, listener);
        // This must be assigned here because onChargingSiteSet in the base class writes the name
        // into mTvName.
        mTvName = viewGroup.findViewById(R.id.tv_work_day_text);
        mDivide = divide;
        gone();
    }

    public void gone() {
        setVisible(mGroup, false);
        setVisible(mDivide, false);
    }

    @Override
    public void onClick(View v) {
        mListener.onSelect(mIndex);
    }

    @Override
    public void setChargingSiteInfo(ChargingSiteInfo info) {
        // A null site hides both the row and its divider, so an empty slot leaves no stray divider
        // line.
        if (info == null) {
            gone();
        } else {
            setVisible(mGroup, true);
            setVisible(mDivide, true);
            onChargingSiteSet(info);
        }
    }
}
