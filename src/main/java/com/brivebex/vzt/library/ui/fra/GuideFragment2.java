/*
 * Second guide page: it reads a target's x, y, w and h from the arguments and derives the mask's
 * cut-out values from them.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMaskPierceView;

public class GuideFragment2 extends Fragment {

    VztMaskPierceView mask_view;
    private int x = 0;
    private int y = 0;
    private int offset;
    private int w = 0;
    private int h = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vzt_guid_view2, container, false);
        mask_view = (VztMaskPierceView) view.findViewById(R.id.mask_view_2);
        offset = getResources().getDimensionPixelOffset(R.dimen.x8);
        // Arguments must be set before the view is created; a missing key reads as 0.
        x = getArguments().getInt("x");
        y = getArguments().getInt("y");
        w = getArguments().getInt("w");
        h = getArguments().getInt("h");
        // The first value is x plus half of w minus offset, the second y plus a quarter of h, the
        // third a quarter of h: x 100, w 80, offset 8, y 200, h 40 gives 132, 210 and 10.
        mask_view.setPiercePosition(x+w/2-offset,y+h/4,h/4,null,0);
        return view;
    }
}
