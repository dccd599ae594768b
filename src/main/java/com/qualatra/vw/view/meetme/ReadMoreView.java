/*
 * A title and description block whose button switches the description between one ellipsized line
 * and up to four lines, swaps the button's arrow drawable, and tells a listener the new state. The
 * child views are looked up in onFinishInflate, so this view must be inflated from a layout that
 * contains the three ids before setTitle or setDescription is called.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

public class ReadMoreView extends LinearLayout {

	private TextView title ;
	private TextView btn;
	private TextView desc;
	
	
	private Context mContext;
	private ExpendListener expendListener;


	public ReadMoreView(Context context) {
		super(context);
		mContext = context;
	}

	public ReadMoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

	}

	public ReadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.readmore_title_textview);
		btn = (TextView) findViewById(R.id.readmore_btn_textview);
		desc = (TextView) findViewById(R.id.readmore_description_textview);
		
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isExpend){
					//需要展开
					//1、改变右边的按钮
					btn.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.events_detail_description_checkmark_up), null);
					//2、改变text view 
					desc.setSingleLine(false);
					// The expanded height is the title-height dimension cast to int and then
					// multiplied by 4, so 40.5px becomes 40 and then 160. This fits the four-line
					// limit.
					desc.setMaxLines(4);
					desc.setEllipsize(null);
					//3、改变高度
					desc.getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.meet_detail_position_readmore_title_height) * 4;
					isExpend = true;
				}else{
					//需要收起
					//1、改变右边的按钮
					btn.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.events_detail_description_checkmark_down), null);
					//2、改变text view 
					desc.setSingleLine(true);
					// Collapsing restores the single-line, end-ellipsized state with a height of
					// one title-height dimension.
					desc.setMaxLines(1);
					desc.setEllipsize(TextUtils.TruncateAt.END);
					//3、改变高度
					desc.getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.meet_detail_position_readmore_title_height) ;
					isExpend = false;
				}
				//4、执行监听方法
				expendListener.onClick(isExpend);
			}
		});
	}
	
	/**
	 * Starts false, so the first click expands. The flag flips only after the layout has changed,
	 * so the listener receives the new state.
	 */
	boolean isExpend = false;
	
	public void setTitle(String string) {
		title.setText(string);
	}

	public void setDescription(String string) {
		desc.setText(string);
	}

	
	/**
	 * Called with true after the description expands and with false after it collapses.
	 */
	public interface ExpendListener{
		public void onClick(boolean isExpend);
	}
	
	/**
	 * The click handler calls this listener without checking it, so set it before the button can
	 * be clicked.
	 */
	public void setExpendListener(ExpendListener listener){
		this.expendListener = listener ;
	}

}
