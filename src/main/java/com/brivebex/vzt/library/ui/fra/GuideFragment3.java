/*
 * Third guide page: it passes the left, top, right and bottom values from the arguments to the
 * mask as a RectF.
 */
package com.brivebex.vzt.library.ui.fra;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMaskPierceView;

/**
 * 引导界面第三页Fragment
 */
public class GuideFragment3 extends Fragment {
    VztMaskPierceView maskPierceView;
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vzt_guid_view3, container, false);
        maskPierceView = (VztMaskPierceView) view.findViewById(R.id.mask_view_3);
        // The arguments bundle must be present here; an absent key gives 0, so an empty bundle
        // yields a zero-size rectangle at the origin.
        left = getArguments().getInt("left");
        top = getArguments().getInt("top");
        right = getArguments().getInt("right");
        bottom = getArguments().getInt("bottom");
        // Of the guide pages, only this one passes a non-null rectangle and 1 as the last
        // argument; the first three values are fixed at 0, 0 and 10.
        maskPierceView.setPiercePosition(0,0,10,new RectF(left,top,right,bottom),1);
        return view;
    }
}
