/*
 * Keeps one shared instance that switches the home screen's bottom sheet into its
 * searching-loading state and shows the loading header, whose drag grip can then be shown or
 * hidden. initLoadingView must run before setCurrentLocationVisibility has a view to act on.
 */
package com.brivebex.vzt.library.mapManages;

import android.view.View;
import android.widget.ImageView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtil;

public class LoadingManager extends BaseManager {
    public View mLoadingHeadView;
    private static LoadingManager mLoadingManager=null;
    private HomeMainActivity mActivity;
    /**
     * Created on first call; synchronized so that concurrent first calls share one instance.
     */
    public synchronized static LoadingManager  getInstance(){
        if (mLoadingManager==null){
            mLoadingManager= new LoadingManager();
        }
        return mLoadingManager;
    }
    public void initLoadingView(HomeMainActivity activity){
        mActivity=activity;
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.SEARCHING_LOADING_BOTTOM_SHEET_STADE);
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        mLoadingHeadView= CommonUtil.inflate(mActivity,R.layout.vzt_default_loading_bottom_sheet_head_item,mActivity.mBottom_sheet_head);
    }

    /**
     * Acts only while the stored sheet state is 1. The grip turns INVISIBLE rather than GONE, so
     * the header keeps its layout.
     */
    public void setCurrentLocationVisibility(boolean visibility){
        if(mLoadingHeadView!=null &&
                AppUserManager.getInstance().getBottomSheetStade()==1){
           ImageView ivDragPanelGrip = (ImageView)mLoadingHeadView.findViewById(R.id.ivDragPanelGrip);
            if(ivDragPanelGrip!=null)   ivDragPanelGrip.setVisibility(visibility?View.VISIBLE:View.INVISIBLE);
        }
    }
}
