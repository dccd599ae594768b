/*
 * Draws a point's info bubble in OpenGL as a strip of textures: a left cap, a stretched middle, a
 * downward arrow, a second stretched middle and a right cap, with the arrow tip at the given
 * point. The constructor reads pixel sizes from dimension resources through NIMapView.mContext and
 * loads the bubble images. draw sizes the bubble from the icon, button and text widths and moves
 * middle tiles between the two sides so the bubble stays inside the bound. It then draws the icon,
 * text and button and stores their rectangles. touchEvent tests taps against the rectangles stored
 * by the last draw.
 */
package com.qualatra.nimap.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.qualatra.nimap.R;
import com.qualatra.nimap.opengl.GLEx;
import com.qualatra.nimap.opengl.GLFont;

import javax.microedition.khronos.opengles.GL10;

public class NIDefInfoBar extends NIPoiInfoBar{
	
	/**
	 * This is the default maximum bubble width in pixels. The constructor replaces it with a
	 * dimension resource and copies it into mMsgWidth, the cap applied in draw.
	 */
	int DEFAULT_WIDTH = 200;
	int tilteTextSize = 22;
	int describeTextSize = 18;
	int fontColor = Color.WHITE;
	int ICON_NOR_WIDTH = 32;
	int ICON_2X_WIDTH = 64;
	int rowledge = 15;
	
	// 气泡显示框背景
    NIImage mMsgBgLeft;
    NIImage mMsgBgMid;
    NIImage mMsgBgRight;
    
    //底部箭头
    NIImage mMsgBgBottom;

    // 气泡显示框按钮
    NIImage mMsgButton;
    
    Context context;

	// ------------------------------------------------------------------------
    //显示气泡框全部区域点击位置判定
    CGRect mInfoBarRect, mIconRect, mButtonRect;
    
    // ------------------------------------------------------------------------
	boolean mIsShowMsg;
	int mMsgWidth;
	
    // ------------------------------------------------------------------------
    public NIDefInfoBar(NIPoi poi){
        super.initWithNIPoi(poi);
        
        context = NIMapView.mContext;
		DEFAULT_WIDTH = (int) context.getResources().getDimension(R.dimen.nimap_infobar_width);
		tilteTextSize = (int) context.getResources().getDimension(R.dimen.nimap_infobar_title_fontsize);
		describeTextSize = (int) context.getResources().getDimension(R.dimen.nimap_infobar_describe_fontsize);
		rowledge = (int) context.getResources().getDimension(R.dimen.nimap_infobar_rowledge);
		
        //初始化气泡信息框背景图片
        mMsgBgLeft =  new NIImage(R.drawable.ad_poi_msg_left);
        mMsgBgMid = new NIImage(R.drawable.ad_poi_msg_mid);
        mMsgBgRight = new NIImage(R.drawable.ad_poi_msg_right);
        mMsgBgBottom = new NIImage(R.drawable.ad_poi_msg_arrow);
        mMsgButton = new NIImage(R.drawable.ad_poi_msg_btn_64);
        mMsgWidth = DEFAULT_WIDTH;
    }
    
    // ------------------------------------------------------------------------
    
    public void clear(){
    }
    
    
    // ------------------------------------------------------------------------

    /**
     * 显示气泡框
     * @param gl GL上下文
     * @param geoPoint 气泡框显示位置
     * @param bound 整个地图区域
     */
    public void draw(GL10 gl, Point geoPoint, CGRect bound) {
        
    	GLEx glex = GLEx.glex; 
    	float mapScale = NIScreen.getMainScreenScale();
    	
    	//poi 标题
    	String titile =  mPoi.title;
	    String describe =  mPoi.describe;
	    NIImage msgIcon = mPoi.icon;
	    
	    Paint fontTitlePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	    fontTitlePaint.setTextSize(tilteTextSize);
	    Paint fontDescribePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    fontDescribePaint.setTextSize(describeTextSize);
	    if(NIMapBase.typeface != null){
		    fontTitlePaint.setTypeface(NIMapBase.typeface);
		    fontDescribePaint.setTypeface(NIMapBase.typeface);
	    }
	    
	    int LEFT_INSET, RIGHT_INSET, BOTTOM_INSET;
	    
	    if (mapScale > 1) {
			LEFT_INSET = 20;
			RIGHT_INSET = 20;
		} else {
			LEFT_INSET = 14;
			RIGHT_INSET = 14;
		}
	    // 图标与文字的间距
	    BOTTOM_INSET = 6;
	    
	    //气泡框宽
	    int msgWidth = LEFT_INSET + RIGHT_INSET + BOTTOM_INSET + 10;

	    //icon宽
	    int msgIconWidth = 0;
        // The width starts at both insets, the icon gap and 10 px more, then adds the icon width,
        // the button width and the wider text line. Example at scale 2: 20+20+6+10 = 56, a 32 px
        // icon gives 88 and a 100 px title gives 188, which stays under a 200 px cap.
        if(mPoi.icon!=null){
    	    msgIconWidth = mPoi.icon.size.width;
    	    msgWidth += msgIconWidth;
        }

	    //button宽
        if(mPoi.isShowInfoButton){
    	    msgWidth += mMsgButton.size.width;
        }
        
        CGSize sizeTitle=null, sizeDescribe=null;

	    //有描述信息的poi，通用样式
	    if (mPoi.describe != null && mPoi.describe.length() > 0) {
            sizeTitle = NIMapBase.getSizeWithFont(titile, tilteTextSize);
		    sizeDescribe = NIMapBase.getSizeWithFont(describe, describeTextSize);
		    
		    if(sizeTitle.width > sizeDescribe.width ){
	        	msgWidth += sizeTitle.width;
		    }
		    else{
		    	msgWidth += sizeDescribe.width;
		    }
		    
	    }else{  //只有一行字的poi
		    sizeTitle = NIMapBase.getSizeWithFont(titile, tilteTextSize);
        	msgWidth += sizeTitle.width;
	    }
	    
	    //气泡框不能超过一定长度
        if (msgWidth > mMsgWidth) {
        	// Capping only narrows the bubble; text is later drawn within a textWidth derived from
        	// this capped width.
        	msgWidth = mMsgWidth;
        }

        int beginX,beginY,endX;
        // The arrow image's height is used as the whole bubble height, so the bubble's bottom sits
        // on geoPoint.y.
        beginY = (int)(geoPoint.y - mMsgBgBottom.size.height);
        // avWidth below counts the middle tiles per side, using integer division. Example: width
        // 188, 10 px caps, a 20 px arrow and 4 px tiles give (188-40)/4/2 = 18.
        CGRect mid = new CGRect();
        //计算要拼接的气泡框左、中、箭头、中、右的平分宽度
        int avWidth = (msgWidth - mMsgBgLeft.size.width
        		- mMsgBgBottom.size.width - mMsgBgRight.size.width)
        		/ mMsgBgMid.size.width / 2;
        
        // leftOffset is where the left cap starts if the arrow is centred on geoPoint.x with no
        // left tiles. Dividing by the tile width counts the tiles that fit to its left, and the
        // right-hand pair counts the tiles that fit before the bound's right edge.
        int leftOffset =  (int)(geoPoint.x - mMsgBgLeft.size.width - Math.round(mMsgBgBottom.size.width / 2));
        int leftSpaceCount = leftOffset / mMsgBgMid.size.width;
        int rightOffset = (int)(bound.size.width - mMsgBgRight.size.width - geoPoint.x
        		- Math.round(mMsgBgBottom.size.width / 2));
        int rightSpaceCount = rightOffset / mMsgBgMid.size.width;
        int leftCount = leftSpaceCount;
        int rightCount1 = rightSpaceCount;
        int rightCount;

        // When there is no room on the left, all 2*avWidth tiles go right. With partial room, the
        // shortfall moves right; otherwise the tiles split evenly. beginX is leftOffset minus the
        // left tiles, which keeps the arrow over the point.
        if (leftCount <= 0) {
        	rightCount = avWidth * 2;
        	beginX = leftOffset;
        	leftCount = 0;
        } else if (leftCount < avWidth) {
        	rightCount = avWidth * 2 - leftCount;
        	beginX = leftOffset - mMsgBgMid.size.width * leftCount;
        } else {
        	rightCount = avWidth;
        	leftCount = avWidth;
        	beginX = leftOffset - mMsgBgMid.size.width * leftCount;
        }
        // On the right, no room moves all tiles left, and partial room keeps the fitted right
        // count and gives the rest to the left. Otherwise the first pass's right count is used, so
        // this pass alone fixes the right middle width.
        if (rightCount1 <= 0) {
        	leftCount = avWidth*2;
        	beginX = leftOffset - mMsgBgMid.size.width * leftCount;
        	rightCount1 = 0;
        } else if (rightCount1 < avWidth) {
        		leftCount = avWidth*2 - rightCount1;
        		beginX = leftOffset - mMsgBgMid.size.width * leftCount;
        } else {
        	rightCount1 = rightCount;
        }
        
        //左侧区域
        mid.origin.x = beginX;
        mid.origin.y = beginY;
        mid.size = mMsgBgLeft.size;
        // Each piece is drawn at mid.origin, then x advances by its width so the five textures
        // abut; the middle pieces stretch to their tile count times the tile width.
        glex.drawTexture( mMsgBgLeft.texture, mid.origin.x, mid.origin.y);

        //中间区域
        mid.origin.x += mMsgBgLeft.size.width;
        mid.size = mMsgBgMid.size;
        int w1 = leftCount * mMsgBgMid.size.width;
        glex.drawTexture( mMsgBgMid.texture, mid.origin.x, mid.origin.y, w1, mid.size.height);
        
        //箭头区域
        mid.origin.x += w1;
        mid.size = mMsgBgBottom.size;
        glex.drawTexture( mMsgBgBottom.texture, mid.origin.x, mid.origin.y);

        //中间区域
        mid.origin.x += mMsgBgBottom.size.width;
        mid.size = mMsgBgMid.size;
        w1 = rightCount1 * mMsgBgMid.size.width;
        glex.drawTexture( mMsgBgMid.texture, mid.origin.x, mid.origin.y, w1, mid.size.height);
        
        //右侧区域
        mid.origin.x += w1;
        mid.size = mMsgBgRight.size;
        glex.drawTexture( mMsgBgRight.texture, mid.origin.x, mid.origin.y);
        // endX, the strip's right edge, positions the button and sizes mInfoBarRect.
        endX = (int)(mid.origin.x + mMsgBgRight.size.width);

        //icon区域
        int wIcon = 0;
        int hIcon = mMsgBgRight.size.height;
        
        mid.origin.x = beginX + LEFT_INSET;
        
        if(msgIcon != null){
        	wIcon = msgIconWidth;
        	// The icon is treated as square: its width doubles as its height when centring it in
        	// the left cap, then it is shifted down 2 px.
        	mid.origin.y = beginY+(mMsgBgLeft.size.height - wIcon)/2+2;
        	mid.size = NIMapBase.CGSizeMake(wIcon,wIcon);        	
        	glex.drawTexture( msgIcon.texture, mid.origin.x, mid.origin.y);
        	
        	mIconRect = new CGRect();
        	mIconRect.origin.x = mid.origin.x;
        	mIconRect.origin.y = mid.origin.y;
        	mIconRect.size = mid.size;
        }
        
        // Text width is the capped bubble width minus the insets, the extra 10 px, the button, and
        // the icon with its gap.
        CGSize sizeBtn = mMsgButton.size;
        // 文字可用宽度
        int textWidth = msgWidth - (LEFT_INSET + RIGHT_INSET + 10);
        
        if(mPoi.isShowInfoButton){
        	textWidth -= sizeBtn.width;
        }
        
        if(msgIcon != null){
        	textWidth -= (msgIconWidth + BOTTOM_INSET);
        }
        //有描述信息的poi，通用样式
        if (describe!=null && mPoi.describe.length() != 0) {
        	if(sizeTitle == null){
        		sizeTitle = new CGSize();
        	}
        	if(sizeDescribe == null){
        		sizeDescribe = new CGSize();
        	}
        	
        	mid.origin.x  = mid.origin.x + wIcon + BOTTOM_INSET;
            // The free height is split in thirds, so the title starts one third of the spare space
            // below the top.
            mid.origin.y = beginY +(hIcon - sizeTitle.height - sizeDescribe.height)/3;


            //标题
    		fontTitlePaint.setColor(fontColor);
    		float dt = mid.origin.x;
    		// A title narrower than textWidth is centred within it; the description stays
    		// left-aligned at the text start.
    		if (sizeTitle != null
    				&& textWidth > sizeTitle.width) {
    			dt = mid.origin.x + (textWidth - sizeTitle.width) / 2;
    		}
	    	GLFont.drawString(glex, titile, dt,
	    			mid.origin.y, fontTitlePaint,
	    			textWidth, true);

	    	
	        //描述
    		mid.origin.y += sizeTitle.height + rowledge;
    		// The description sits below the title by the title height plus the rowledge
    		// dimension.
    		fontDescribePaint.setColor(fontColor);
	    	GLFont.drawString(glex, describe, mid.origin.x,
	    			mid.origin.y, fontDescribePaint, textWidth, true);
        }
        else{        	//只有一行字的poi
        	CGSize size = NIMapBase.getSizeWithFont(titile,tilteTextSize);
        	
	        //标题
    		fontTitlePaint.setColor(fontColor);
    		// With an icon or button, the lone title starts after the icon gap; otherwise it is
    		// centred in the bubble, using textWidth as its width when it is wider.
    		if (mPoi.isShowInfoButton
    					|| mPoi.icon != null) 
    		{ 
        		mid.origin.x  = mid.origin.x + wIcon + BOTTOM_INSET;
    		}
    		else {
    			if(size.width > textWidth){
    				mid.origin.x =  beginX + (msgWidth  - textWidth) / 2;
    			}
    			else{
    				mid.origin.x =  beginX + (msgWidth  - size.width) / 2;
    			}
    		}
            // Vertical centring uses the font size in px as the line height, lifted by 1 px.
            mid.origin.y = beginY +(hIcon -tilteTextSize )/2 - 1;
            
	    	GLFont.drawString(glex, titile, mid.origin.x,
	    			mid.origin.y, fontTitlePaint,
	    			textWidth, true);

        }

	    if (mPoi.isShowInfoButton) {
        	// The button is right-aligned inside RIGHT_INSET and centred vertically, and
        	// touchEvent hit-tests mButtonRect against this rectangle.
        	mid.origin.x  = endX - sizeBtn.width - RIGHT_INSET;
        	mid.origin.y =  beginY+(hIcon - sizeBtn.height)/2;
        	mid.size = sizeBtn;

	    	glex.drawTexture( mMsgButton.texture, mid.origin.x,mid.origin.y);
        	      	
        	mButtonRect = mid;
        }
	    
	    // The whole-bubble hit area runs from beginX to endX with the arrow image's height from
	    // beginY, so it includes the arrow.
	    mInfoBarRect = new CGRect();
	    mInfoBarRect.origin.x = beginX;
	    mInfoBarRect.origin.y = beginY;
	    mInfoBarRect.size.width = endX - beginX;
	    mInfoBarRect.size.height = mMsgBgBottom.size.height;
  }
    
    // ------------------------------------------------------------------------
    /** 
     * 响应点击事件的方法
     * @param type 点击事件类型
     * @param geoPoint 点击位置
     * @return true 拦截|false 不拦截
     */
     public boolean touchEvent(int type, Point geoPoint){
         // A true result marks the event as intercepted; for type 0 a null delegate still yields
         // true on a hit.
         boolean isRe = false;
         
         // On type 0 the icon is tested before the button, and the button before the whole bar.
         // The delegate codes are 0 for the icon, 2 for the button and 1 for the bar. The button
         // test is gated by isShowInfoButton.
         if(type == 0){
              // Type 0 reaches the delegate through mPoi.poiLayer, which must be non-null.
              NIPOILayer.NIPoiLayerDelegate convertor = mPoi.poiLayer.delegate;

              if( mPoi.icon != null  && NIUtils.rectContainsPoint(mIconRect, geoPoint)){
                  if(convertor != null){
                      convertor.onClickInfoBar(mPoi, 0);
                  }
                  
                  isRe = true;
              }
              else if( mPoi.isShowInfoButton && NIUtils.rectContainsPoint(mButtonRect, geoPoint)){
                  if(convertor != null){
                      convertor.onClickInfoBar(mPoi, 2);
                  }
                  
                  isRe = true;
              }
              else if(NIUtils.rectContainsPoint(mInfoBarRect, geoPoint)){
                  if(convertor != null){
                      convertor.onClickInfoBar(mPoi, 1);
                  }
                  
                  isRe = true;
              }
              else if( mPoi.icon != null  && NIUtils.rectContainsPoint(mIconRect, geoPoint)){
                  if(convertor != null){
                      convertor.onClickInfoBar(mPoi, 0);
                  }
                  
                  isRe = true;
              }                          
          }else if(type == 7){
        	  // Types 7 and 6 only report whether the point lies inside the last drawn bubble,
        	  // with no delegate call; any other type returns false.
        	  if(NIUtils.rectContainsPoint(mInfoBarRect, geoPoint)){
                  isRe = true;
              }
          }
          else if (type == 6){
              if(NIUtils.rectContainsPoint(mInfoBarRect, geoPoint)){
                  isRe = true;
              }
          }
          
          return isRe;
     }
     
     // ------------------------------------------------------------------------
}
