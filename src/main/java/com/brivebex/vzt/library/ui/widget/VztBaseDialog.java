package com.brivebex.vzt.library.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 基类 Dialog
 *  setContentView(layoutId)
 *  通过： new VztBaseDialog(context,R.style.XXX)  设置风格
 *       config(int layoutResID,float dimAmount, int gravity, int width, int height,boolean canceledOnTouchOutside)
 *  		设置屏幕背景透明度 dimAmount
 *  		位置 gravity
 *  		宽高 width ,height
 *  		点击空白处是否关闭
 * 		setViewListener（） 设置控件ID点击事件
 *  		所有事件点击会在 onClick（）中一起返回,便于统一处理事件。
 */
public  class VztBaseDialog extends Dialog implements View.OnClickListener{
    public VztBaseDialog(Context context) {
        this(context, 0);
    }

    public VztBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // requestWindowFeature must run before any content is set, so it runs here, before config
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     *  配置布局文件相关参数
     * @param layoutResID 布局文件
     * @param dimAmount 背景透明度
     * @param gravity 显示位置
     * @param width 宽
     * @param height 高
     * @param canceledOnTouchOutside 点击空白处是否关闭
     * @return
     */
    public VztBaseDialog config(int layoutResID,float dimAmount,
    							int gravity,int width,int height,
    							boolean canceledOnTouchOutside){
    	
        // The layout must be set first, because findViewById in setViewListener, getView and
        // setText only finds views after this.
        setContentView(layoutResID);
        setDimAmount(dimAmount);
        
        getWindow().setGravity(gravity);
        // Width and height are pixels or LayoutParams.MATCH_PARENT / WRAP_CONTENT.
        getWindow().setLayout(width, height);

        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }
    
  
    /**
     *  配置布局文件相关参数
     * @param layoutResID 布局文件 
     * @return
     */
    public VztBaseDialog config(int layoutResID){
        setContentView(layoutResID);
        return this;
    }
    
    /**
     * 设置背景透明度
     * @param dimAmount
     * @return
     */
    public VztBaseDialog setDimAmount(float dimAmount) {
        // Changes the window's attributes object in place. 0 means no dimming and 1 means fully
        // dark.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = dimAmount;
        getWindow().setAttributes(lp);
        return this;
    }
    
    
    private OnCloseListener mListener;
    /**
     * 所有事件点击都会在 onClick 中 返回,便于统一处理事件。
     * @param listener
     * @param ids
     * @return
     */
    public VztBaseDialog setViewListener(OnCloseListener listener, int ...ids) {
        mListener = listener;
        for (int id :ids) {
        	findViewById(id).setOnClickListener(this);
        }
		return this;
    }

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set are ignored.
		if(null != mListener){
			mListener.onClick(this, v.getId());
		}
	}


	/**
	 * 统一管理 Dialog 点击事件，便于统一维护.
	 *
	 */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int viewId);
    }
    
    /**
     * 通过ID获取控件View
     * @param id
     * @return
     */
    public <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}
    
    /**
     * 设置显示文本
     * @param viewId
     * @param text
     * @return
     */
	public VztBaseDialog setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
	
		return this;
	}
	
	/**
	 * Here text is a string resource id, not a number to display.
	 */
	public VztBaseDialog setText(int viewId, int text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}


	/**
	 * 设置控件显示状态
	 * @param viewId
	 * @param visibility
	 * {@link View #GONE,View #VISIBLE,View #INVISIBLE}
	 * @return
	 */
	public VztBaseDialog setViewVisibility(int viewId,int visibility) {
		View view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}
}
