/*
 * Binds one charging-site row on screen. The constructor makes a tap on the whole row report this
 * row's index through OnSelectListener. It also collects the ImageViews under the row's icon
 * container, giving the one at position 1 the climate image and the rest the charging image.
 * Subclasses must assign mTvName before onChargingSiteSet runs. That method writes the site name
 * and shows or blanks each icon according to SequenceUtil.getBoolean, applied to the site's type
 * and the icon's position.
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.util.SequenceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsChargingSiteManager implements View.OnClickListener {
    protected final ViewGroup mGroup;
    protected final int mIndex;
    protected final OnSelectListener mListener;
    protected TextView mTvName;
    protected List<ImageView> mImageViews = new ArrayList<>();

    public AbsChargingSiteManager(int index, ViewGroup viewGroup, OnSelectListener listener) {
        mIndex = index;
        // The handler reads mListener when the click happens, not now, so assigning the field a
        // few lines below is enough.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelect(mIndex);
            }
        });
        mListener = listener;
        mGroup = viewGroup;
        ViewGroup view = viewGroup.findViewById(R.id.ll_item_two_iv_container);
        for (int i = 0; i < view.getChildCount(); i++) {
            ImageView iv = (ImageView) view.getChildAt(i);
            // The order of mImageViews follows the container's child order, and onChargingSiteSet
            // uses that order as the position j passed to SequenceUtil.
            iv.setImageResource(i == 1 ? R.mipmap.a_icn_climate : R.mipmap.a_icn_charging);
            mImageViews.add(iv);
        }
    }

    protected void setVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Here true means VISIBLE and false means INVISIBLE, so a hidden icon keeps its space and the
     * remaining icons do not shift, unlike setVisible, which uses GONE.
     */
    protected void setInvisible(View view, boolean isInvisible) {
        view.setVisibility(isInvisible ? View.VISIBLE : View.INVISIBLE);
    }

    public abstract void setChargingSiteInfo(ChargingSiteInfo response);

    /**
     * Needs a non-null info and a non-null mTvName.
     */
    protected void onChargingSiteSet(ChargingSiteInfo info) {
        mTvName.setText(info.getName());
        int i = info.getType();

        int size = mImageViews.size();
        for (int j = 0; j < size; j++) {
            boolean k = SequenceUtil.getBoolean(i, j);
            setInvisible(mImageViews.get(j), k);
        }
    }

}
