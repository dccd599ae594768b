/*
 * Extends the platform KeyboardView to paint a custom enter key over the standard keys and to
 * swallow touches while disabled. initEnterKey must run after a keyboard is set on the view: it
 * stores the first key whose first code is 10. onDraw then paints the stored background at that
 * key's position, assigns the icon, and draws the label centred on one or two lines. The enter-key
 * drawables and label come only from the setters. isKeyboardEnable starts false, so touches are
 * consumed until setKeyboardEnable(true) is called.
 */
package com.qualatra.vw.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.common.CommonUtils;

import java.util.List;

public class NumberKeyboardView extends KeyboardView {
	/**
	 * Defaults to false, so the keyboard ignores touches until it is explicitly enabled.
	 */
	private boolean isKeyboardEnable;
	
	private Drawable enterKeyIcon;
	/**
	 * Must be set before a draw once enterKey has been found, because drawEnterKey uses it without
	 * a null check.
	 */
	private Drawable enterKeyBackground;
	private String enterKeyLable;
	
	private Keyboard keyBoard;
    private Keyboard.Key enterKey;
    
    private Context context;

	public NumberKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	public void addButtonView(){
	}

	
	/**
	 * getKeyboard must already return a keyboard here. If no key has 10 as its first code,
	 * enterKey stays null and drawEnterKey paints nothing.
	 */
	public void initEnterKey(){
		keyBoard = this.getKeyboard();
		List<Keyboard.Key> Keys = keyBoard.getKeys();
		int keySize = Keys.size();
		for(int i=0; i<keySize;i++){
			Keyboard.Key tempKey = Keys.get(i);
			if(tempKey.codes[0] == 10){
				enterKey = tempKey;
				break;
			}
		}
		
		// KeyboardView.closing closes any popup keyboard once the lookup is done.
		closing();
	}
	
	
	

	@Override
	public void onDraw(Canvas canvas) {
		// The standard keys are drawn first, so the custom background and label end up on top of
		// the regular enter key.
		super.onDraw(canvas);
		drawEnterKey(canvas); 
	}
	
	private void drawEnterKey(Canvas canvas) {  
	    if (enterKey != null) {  
	    	Drawable keyBackground = enterKeyBackground;  
	        Keyboard.Key enterKey = this.enterKey;  
	  
	        // The background takes the whole view's drawable state, not the state of the enter key
	        // alone.
	        keyBackground.setState(this.getDrawableState());  
	        Rect bounds = keyBackground.getBounds();  
	        int bgWindth = bounds.right;
	        int bgHeight = bounds.bottom;
	        keyBackground.getIntrinsicHeight();
	        
	        // Bounds start at the origin because the canvas is moved to the key next. They are
	        // reset only when the key size differs from the current bounds.
	        if(enterKey.width!=bgWindth || enterKey.height!=bgHeight){
	        	keyBackground.setBounds(0, 0, enterKey.width, enterKey.height);
	        }
	        
	        // From here on, all coordinates are relative to the enter key's top-left corner plus
	        // the view padding.
	        canvas.translate(enterKey.x+getPaddingLeft(), enterKey.y+getPaddingTop());  
	        keyBackground.draw(canvas);  
	        
	        // This is set after super.onDraw has already drawn the keys, so the icon only appears
	        // from the next redraw on.
	        enterKey.icon = enterKeyIcon;
	        if (!CommonUtils.isEmpty(enterKeyLable))
	        {
	        	Paint p = new Paint();
	        	p.setColor(Color.WHITE);
	        	p.setTypeface(TypefaceManager.getInstance().getTypeface());
	        	int fontSize = (int) getResources().getDimension(
						R.dimen.app_custom_text_height);
	        	p.setTextSize(fontSize);
	        	
	        	int fontHeight = CommonUtils.getFontHeight(fontSize);
	        	
	        	int keyHeight = (int) getResources().getDimension(R.dimen.password_keyboard_key_height_numeric);
	        	// The content height is 83% of the key's height, truncated; for example, a key 100
	        	// high gives 83.
	        	int conHeight = (int)(enterKey.height*0.83f);
	 
	        	// A label containing a newline is split at the first one, and each part is centred
	        	// on its own line. For a key 200 wide with no padding and a text 40 wide, startX
	        	// is (200-40)/2 = 80.
	        	if(enterKeyLable.indexOf("\n")!=-1){
	        		
	        		int index = enterKeyLable.indexOf("\n");

	        		String first = enterKeyLable.substring(0, index);
	        		String second = enterKeyLable.substring(index+1);
	        		
	        		int startX = ((enterKey.width-this.getPaddingLeft()-this.getPaddingRight()-CommonUtils.getFontWidth(fontSize, first))/2)+this.getPaddingLeft();
	        		
	        		int offsetY = fontHeight/3;
	        		// Example with keyHeight 100, conHeight 83, no padding and fontHeight 30:
	        		// offsetY is 10, the centring term is (83-60)/2 = 11, so startY is
	        		// 100-11-30-10 = 49. The second line is then drawn at 49+30-10 = 69.
	        		int startY = keyHeight-((conHeight-this.getPaddingTop()-this.getPaddingBottom()-(fontHeight*2))/2) -fontHeight - offsetY;
	        		
	        		canvas.drawText(first, startX, startY, p);
	        		
	        		startX = ((enterKey.width-this.getPaddingLeft()-this.getPaddingRight()-CommonUtils.getFontWidth(fontSize, second))/2)+this.getPaddingLeft();
	        		startY = startY+fontHeight-offsetY;
	        		
	        		canvas.drawText(second, startX, startY, p);
	        		
	        	}else{
				
        		
	        		int startX = ((enterKey.width-this.getPaddingLeft()-this.getPaddingRight()-CommonUtils.getFontWidth(fontSize, enterKeyLable))/2)+this.getPaddingLeft();
	        		int offsety = (int)this.getResources().getDimension(R.dimen.password_keyboard_verticalGap);
	        		// Example with keyHeight 100, conHeight 83, no padding, fontHeight 30 and a
	        		// vertical gap of 5: (83-30)/2 = 26, so startY is 100-26-30+10 = 54. keyHeight
	        		// comes from a dimension resource, not from enterKey.height.
	        		int startY = keyHeight - ((conHeight-this.getPaddingTop()-this.getPaddingBottom()-fontHeight)/2)-fontHeight+offsety*2;
	        		
	        		canvas.drawText(enterKeyLable, startX, startY, p);
	        	
				}
			}
	          
	    }  
	      
	}  
	
	/**
	 * Maps screen density to a text size: above 320 gives 40, above 240 gives 30, otherwise 24.
	 * For example, exactly 320 gives 30.
	 */
	private int getTextSize(){
		int textSize = 24;
		if(VWBaseActivity.densityDpi>320){
			textSize = 40;
		}else if(VWBaseActivity.densityDpi>240){
			textSize = 30;
		}
		return textSize;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) // 键盘不可用时拦截触摸事件
	{
		
		// While disabled, every touch is reported as handled without reaching KeyboardView, so no
		// key press is registered.
		if (isKeyboardEnable())
		{
			return super.onTouchEvent(me);
		}
		else
		{
			return true;
		}

	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Plain delegation; all touch filtering happens in onTouchEvent.
		return super.dispatchTouchEvent(event);
	}

	
	public String getEnterKeyLable() {
		return enterKeyLable;
	}
	public void setEnterKeyLable(String enterKeyLable) {
		this.enterKeyLable = enterKeyLable;
	}
	public Drawable getEnterKeyIcon() {
		return enterKeyIcon;
	}
	public void setEnterKeyIcon(Drawable enterKeyIcon) {
		this.enterKeyIcon = enterKeyIcon;
	}
	public Drawable getEnterKeyBackground() {
		return enterKeyBackground;
	}
	public void setEnterKeyBackground(Drawable enterKeyBackground) {
		this.enterKeyBackground = enterKeyBackground;
	}


	public boolean isKeyboardEnable() {
		return isKeyboardEnable;
	}


	public void setKeyboardEnable(boolean isKeyboardEnable) {
		this.isKeyboardEnable = isKeyboardEnable;
	}
}
