/*
 * Fourth guide page: places the mask cut-out at a point measured from the right edge of the
 * default display.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMaskPierceView;

public class GuideFragment4 extends Fragment {

    VztMaskPierceView mask_view;
    Display display;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vzt_guid_view4, container, false);
        mask_view = (VztMaskPierceView) view.findViewById(R.id.mask_view_4);
        display=getActivity().getWindowManager().getDefaultDisplay();
        // The first value is the display width minus y60, mirroring GuideFragment1 from the right
        // edge: on a 1080-pixel-wide display with y60 at 60 pixels it is 1020.
        mask_view.setPiercePosition(display.getWidth()-getResources().getDimensionPixelOffset(R.dimen.y60),getResources().getDimensionPixelOffset(R.dimen.y60),getResources().getDimensionPixelOffset(R.dimen.y100),null,0);
        return view;
    }
}
