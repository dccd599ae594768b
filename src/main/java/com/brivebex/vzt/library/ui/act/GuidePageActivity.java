/*
 * Shows a four-page onboarding guide in a ViewPager with a row of indicator dots, previous and
 * next arrows, a close button and, on the last page, a start button. initView only binds views and
 * listeners. The pages are built on the first window focus, after layout, because the second and
 * third pages receive pixel positions measured from the button image and the top and bottom
 * layouts. Page changes flow through PageChangeListener into setCurDot and setImageNext, which
 * keep currentIndex, the enabled dot and the arrow icons in step. Closing, starting or pressing
 * back all finish the activity and call GuidepageManager.saveChildMain(true).
 */
package com.brivebex.vzt.library.ui.act;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.FragmentAdapter;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.ui.fra.GuideFragment1;
import com.brivebex.vzt.library.ui.fra.GuideFragment2;
import com.brivebex.vzt.library.ui.fra.GuideFragment3;
import com.brivebex.vzt.library.ui.fra.GuideFragment4;
import com.brivebex.vzt.library.userManages.GuidepageManager;
import com.brivebex.vzt.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends SimpleTitleActivity {
	ImageView mIvPrevTuts;
	ImageView mIvCloseTuts;
    ImageView mIvNextTuts;

	private ViewPager vp;
	private ImageView[] dots;
	private List<Fragment> fragments;
	private RelativeLayout mLayoutChange;
    private GuidepageManager guidepageManager;
    private TextView mTvStartIn;
    /**
     * Measured in onWindowFocusChanged and passed to the second guide page; they stay zero until
     * then.
     */
    private int buttonsW, buttonsH;
	private int buttonsX, buttonsY;

	private LinearLayout layout_bottom;
	private ImageView iv_buttons;
	private RelativeLayout layout_top;

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	/** 记录当前页 */
	private int currentIndex;

	@Override
	public int setContentView() {
		return R.layout.vzt_activity_guide;
	}

	@Override
	protected void initView() {
		super.initView();
		setRelaGone();
		LogUtils.eInfo("========", "=====GuidePage===");
        guidepageManager = GuidepageManager.getInstance();
		mIvPrevTuts = (ImageView) findViewById(R.id.iv_prev_tuts);
		mIvCloseTuts = (ImageView) findViewById(R.id.iv_close_tuts);
        mIvNextTuts = (ImageView) findViewById(R.id.iv_next_tuts);
        iv_buttons = (ImageView) findViewById(R.id.iv_buttons);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		mLayoutChange = (RelativeLayout) findViewById(R.id.layout_change);
		mTvStartIn = (TextView) findViewById(R.id.tv_start_in);


		mIvPrevTuts.setOnClickListener(this);
		mIvCloseTuts.setOnClickListener(this);
        mIvNextTuts.setOnClickListener(this);
        mTvStartIn.setOnClickListener(this);
        
	}

	 /**
	  * Built here rather than in initView because view positions read as zero until layout has
	  * run. The pages and the adapter are built once, on the first gain of focus.
	  */
	 @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        if (!hasFocus || fragments != null) {
	            return;
	        }
	        Rect rect1 = new Rect();
	        layout_bottom.getGlobalVisibleRect(rect1);
	        Rect rect2 = new Rect();
	        iv_buttons.getGlobalVisibleRect(rect2);
	        Rect rect3 = new Rect();
	        layout_top.getGlobalVisibleRect(rect3);
	        
			// All four values must be set before getFragment2 and getFragment3 run, since both
			// copy them into fragment arguments. Left, right and bottom are relative to each
			// view's parent, and buttonsY adds the top layout's height to the bottom layout's top.
			buttonsW = iv_buttons.getRight() - iv_buttons.getLeft();
			buttonsH = iv_buttons.getBottom();
			buttonsX = iv_buttons.getLeft();
			buttonsY = layout_bottom.getTop() + (layout_top.getBottom() - layout_top.getTop());
			
			// Page order fixes dot and arrow behaviour: index 0 disables the previous arrow, and
			// the last index, 3, shows the start button instead of the arrows.
			fragments = new ArrayList<Fragment>();
			fragments.add(new GuideFragment1());
			fragments.add(getFragment2());
			Display display = getWindowManager().getDefaultDisplay();

			fragments.add(getFragment3(display));
			fragments.add(new GuideFragment4());
			//初始化视图
			vp = (ViewPager) findViewById(R.id.vp_guide);
			FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
			vp.setAdapter(adapter);
			//设置页面切换监听
			vp.setOnPageChangeListener(new PageChangeListener());
			//初始化小点
			initDots();	      
	    }	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	  /** 
	     * 初始化指示点 
	     */  
	    private void initDots() {  
	        // ll must hold at least one ImageView child per page, in page order, because child i
	        // becomes the dot for page i. An enabled dot marks the current page.
	        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);  
	        dots = new ImageView[fragments.size()];  
	        // 循环取得小点图片  
	        for (int i = 0; i < fragments.size(); i++) {  
	            dots[i] = (ImageView) ll.getChildAt(i);  
	            dots[i].setEnabled(false);
				dots[i].setOnClickListener(this);
				dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应  
	        }  
	  
	        // Starts on page 0 with the arrows shown and the start button hidden, which matches
	        // what onPageSelected does for any page but the last.
	        currentIndex = 0;  
	        dots[currentIndex].setEnabled(true);// 设置为选中状态
			mLayoutChange.setVisibility(View.VISIBLE);
			mTvStartIn.setVisibility(View.GONE);
	        setImageNext();
	    }

	/**
	 * Arrow state comes from currentIndex and needs dots set by initDots first. With four pages,
	 * index 0 disables previous, index 3 disables next, and indexes 1 and 2 enable both.
	 */
	public void setImageNext() {
	    if (currentIndex == 0) {
            mIvPrevTuts.setImageResource(R.mipmap.icn_prev_tuts_disabled);
            mIvNextTuts.setImageResource(R.mipmap.icn_next_tuts);
            mIvPrevTuts.setEnabled(false);
            mIvNextTuts.setEnabled(true);
        } else if (currentIndex == dots.length - 1) {
            mIvPrevTuts.setImageResource(R.mipmap.icn_prev_tuts);
            mIvNextTuts.setImageResource(R.mipmap.icn_next_tuts_disabled);
            mIvPrevTuts.setEnabled(true);
            mIvNextTuts.setEnabled(false);
        } else {
            mIvPrevTuts.setImageResource(R.mipmap.icn_prev_tuts);
            mIvNextTuts.setImageResource(R.mipmap.icn_next_tuts);
            mIvPrevTuts.setEnabled(true);
            mIvNextTuts.setEnabled(true);
        }
    }

	/**
	 * Only moves the pager. currentIndex changes afterwards, when the pager reports the new page
	 * through onPageSelected and setCurDot. Targets out of range, such as previous on page 0, are
	 * dropped.
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= fragments.size()) {
			return;
		}

		vp.setCurrentItem(position);
	}
	/** 
	     * 设置当前的小点的位置 
	     */  
	    private void setCurDot(int positon) {  
	        // Returning when the page is already current keeps the dot from being enabled and then
	        // disabled again by the two lines below.
	        if (positon < 0 || positon > fragments.size() || currentIndex == positon) {  
	            return;  
	        }  
	        dots[positon].setEnabled(true);  
	        dots[currentIndex].setEnabled(false);  
	  
	        currentIndex = positon;
        setImageNext();
	    }
	    
	    /** 
	     * 点击事件 
	     */  
		@Override
		public void onClick(View v) {
			// Previous and next step relative to currentIndex. Close and the start button both end
			// the guide the same way the back key does.
			int id = v.getId();
			if (id == R.id.iv_prev_tuts) {
                setCurView(currentIndex - 1);
            } else if (id == R.id.iv_next_tuts) {
                setCurView(currentIndex + 1);
            }else if (id == R.id.iv_close_tuts) {
				finish();
                guidepageManager.saveChildMain(true);
			}
			else if (id == R.id.tv_start_in) {
				finish();
				guidepageManager.saveChildMain(true);;
			}
		}

		/** 
		 * 页面切换监听 
		 */  
		private class PageChangeListener implements ViewPager.OnPageChangeListener {  
	  
	        @Override  
	        public void onPageScrolled(int arg0, float arg1, int arg2) {  
	        }  
	  
	        @Override  
	        public void onPageSelected(int arg0) {  
	            setCurDot(arg0);
				// On the last page the arrow bar is swapped for the start button; every other page
				// shows the arrows.
				if (arg0 != fragments.size() - 1) {
					mLayoutChange.setVisibility(View.VISIBLE);
					mTvStartIn.setVisibility(View.GONE);
				} else {
					mLayoutChange.setVisibility(View.GONE);
					mTvStartIn.setVisibility(View.VISIBLE);
				}
	        }  
	  
	        @Override  
	        public void onPageScrollStateChanged(int arg0) {  
	  
	        }  
	    }

	/**
	 * Hands the measured button position and size to the second page as the arguments x, y, w and
	 * h.
	 */
	public Fragment getFragment2(){
		GuideFragment2 guideFragment_another = new GuideFragment2();
		Bundle bundle_data = new Bundle();
		bundle_data.putInt("x", buttonsX);
		bundle_data.putInt("y", buttonsY);
		bundle_data.putInt("w",buttonsW);
		bundle_data.putInt("h", buttonsH);
		guideFragment_another.setArguments(bundle_data);
		return guideFragment_another;
	}
	public Fragment getFragment3(Display display){
		// Built from the display size and the bottom layout. Example: a width of 1080 gives left
		// -18 and right 1098. With a height of 1920, a bottom layout 500 tall and buttonsH 100,
		// layout3_height is 400 and (400/5)*3 is 240, so top is 1280 and bottom is 2160.
		int left = 0 - display.getWidth()/60;
		int right = display.getWidth() + display.getWidth()/60;
		int layout3_height = layout_bottom.getBottom() - layout_bottom.getTop() - buttonsH;
		int top = display.getHeight() - layout3_height - (layout3_height/5) * 3;
		int bottom = display.getHeight() + (layout3_height/5) * 3;
		Fragment guideFragment = new GuideFragment3();
		Bundle bundle = new Bundle();
		bundle.putInt("left", left);
		bundle.putInt("top", top);
		bundle.putInt("right",right);
		bundle.putInt("bottom", bottom);
		guideFragment.setArguments(bundle);
		return guideFragment;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the guide the same way as close and is consumed; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			guidepageManager.saveChildMain(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
