/*
 * First guide page: it picks the welcome text from the login state and places the mask's cut-out
 * using fixed dimension resources.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMaskPierceView;
import com.brivebex.vzt.library.userManages.AppUserManager;

/**
 * 引导界面第一页Fragment
 */
public class GuideFragment1 extends Fragment {
    VztMaskPierceView mask_view;
    TextView mTvWelcomeVw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vzt_guid_view1, container, false);
        mask_view = (VztMaskPierceView) view.findViewById(R.id.mask_view_1);
        mTvWelcomeVw = (TextView)view.findViewById(R.id.tv_welcome_vzt_guild);
        // Logged-in users see the _2 welcome string and others the _1 string; the choice is made
        // once, each time the view is created.
        if(AppUserManager.getInstance().isLogin()){
            mTvWelcomeVw.setText(getResources().getString(R.string.vzt_str_welcome_vw_guild_2));
        }else {
            mTvWelcomeVw.setText(getResources().getString(R.string.vzt_str_welcome_vw_guild_1));
        }
        // Passes y60 as both of the first two values and y100 as the third, with a null rectangle
        // and 0 as the last argument, in contrast to GuideFragment3.
        mask_view.setPiercePosition(getResources().getDimensionPixelOffset(R.dimen.y60), getResources().getDimensionPixelOffset(R.dimen.y60),getResources().getDimensionPixelOffset(R.dimen.y100),null,0);
        return view;
    }
}
