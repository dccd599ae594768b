/*
 * Draws a POI's callout bubble with OpenGL and turns taps on it into delegate callbacks. The
 * constructor reads size limits from dimension resources and loads five bubble slices. draw
 * measures the title and description, then builds the bubble from a left cap, a stretched middle,
 * a pointer piece, a second stretched middle and a right cap, and lays out the icon, text and
 * button inside it. draw stores the icon, button and whole-bubble rectangles in fields, and
 * touchEvent tests touches against them, so hits follow the layout of the latest draw.
 */
package com.qualatra.nimap.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.qualatra.nimap.R;
import com.qualatra.nimap.opengl.GLEx;
import com.qualatra.nimap.opengl.GLFont;

import javax.microedition.khronos.opengles.GL10;

public class NIDefSimpleInfoBar extends NIPoiInfoBar {
	int DEFAULT_WIDTH = 200;
	int tilteTextSize = 22;
	int describeTextSize = 18;
	
	
	int fontColor = Color.WHITE; 
	
	NIImage mMsgBgLeft;
	NIImage mMsgBgMid;
	NIImage mMsgBgRight;
	NIImage mMsgBgBottom;
	NIImage mMsgButton;
	
	int mMsgWidth;
		
	int ICON_NOR_WIDTH = 32;
	int ICON_2X_WIDTH = 64;
	
	CGRect mButtonRect;
	CGRect mIconRect;
	CGRect mInfoBarRect;
	
	boolean mIsShowMsg;
	
	Context context;

	/**
	 * NIMapView.mContext must already be set, since the sizes and images are loaded through it.
	 */
	public NIDefSimpleInfoBar(NIPoi poi) {
		super.initWithNIPoi(poi);
		
		context = NIMapView.mContext;
		// The dimension resources replace the field defaults, and DEFAULT_WIDTH becomes the upper
		// bound on bubble width through mMsgWidth.
		DEFAULT_WIDTH = (int) (context.getResources().getDimension(R.dimen.nimap_infobar_width));
		tilteTextSize = (int) (context.getResources().getDimension(R.dimen.nimap_infobar_title_fontsize));
		describeTextSize = (int) (context.getResources().getDimension(R.dimen.nimap_infobar_describe_fontsize));

		mMsgBgLeft = new NIImage(R.drawable.poi_msg_left);
		mMsgBgMid = new NIImage(R.drawable.poi_msg_mid);
		mMsgBgRight = new NIImage(R.drawable.poi_msg_right);
		mMsgBgBottom = new NIImage(R.drawable.poi_msg_bottom);
		mMsgButton = new NIImage(R.drawable.poi_msg_btn);
		
		mMsgWidth = DEFAULT_WIDTH;
	}
	
	@Override
	public void clear() {
		
	}
	@Override
	public void draw(GL10 gl, Point screenPos, CGRect mapSize) {
		
		GLEx glex = GLEx.glex;
		float mapScale = NIScreen.getMainScreenScale();
		
		String title = mPoi.title;
		String describe = mPoi.describe;
		NIImage msgIcon = mPoi.icon;
		
		Paint	paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setTextSize(tilteTextSize);
		Paint	paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint1.setTextSize(describeTextSize);
		
		if(NIMapBase.typeface != null) {
			paint.setTypeface(NIMapBase.typeface);
			paint1.setTypeface(NIMapBase.typeface);
		}
		
		// A main screen scale above 1 picks the larger margins and the 64-pixel icon.
		int leftDistance = (mapScale > 1)?20:14;		//提示框左边的空隙
		int rightDistance = (mapScale > 1)?20:12;		//提示框右边的空隙
		int contentDistance = 6;//提示框内容之间的空隙
		int iconWidth = (mapScale > 1)?ICON_2X_WIDTH:ICON_NOR_WIDTH;
		
		// The fixed part of the width is the margins, the gap, the icon and 10 pixels; at scale 1
		// that is 14+6+12+32+10 = 74 before the button and text widths are added.
		int msgWidth = leftDistance+contentDistance+rightDistance+iconWidth+10;
		
		//有按钮
		if(mPoi.isShowInfoButton) {
			msgWidth += mMsgButton.size.width;
		}
		CGSize titleSize,describeSize;
		// When a description exists, the wider of the two text lines sets the width; otherwise
		// only the title is measured.
		if(mPoi.describe!=null && mPoi.describe.length() >0) {
 			titleSize = NIMapBase.getSizeWithFont(title, tilteTextSize);
 			describeSize =  NIMapBase.getSizeWithFont(describe, describeTextSize);
 			
 			if(titleSize.width > describeSize.width) {
 				msgWidth += titleSize.width;
 			} else {
 				msgWidth += describeSize.width;
 			}
 		} else {
 			titleSize = NIMapBase.getSizeWithFont(title, tilteTextSize);
 			msgWidth += titleSize.width;
 		}
		
		// Long text cannot grow the bubble past the resource width; the text is drawn later with
		// contentWidth as its width limit.
		if(msgWidth>mMsgWidth) {
			msgWidth = mMsgWidth;
		}
		
		//draw wraper
		
		//整个InfoBar的Y坐标
		int infoBarPosY = (int) (screenPos.y - mMsgBgBottom.size.height);
		CGRect tempRect = new CGRect();
		
		//整个InfoBar要拉伸的次数
		int count = (msgWidth - mMsgBgLeft.size.width-mMsgBgBottom.size.width-mMsgBgRight.size.width)/ mMsgBgMid.size.width / 2;
		// leftX is where the left cap would start with no middle tiles, chosen so that the pointer
		// slice is centred on the anchor x.
		int leftX = (int) (screenPos.x - mMsgBgLeft.size.width - Math.round(mMsgBgBottom.size.width/2));
		//根据X策划放置InfoBar。X坐标应该落到那一次的左边
		int xMulti = leftX / mMsgBgMid.size.width;
		//右边实际能用的宽度
		int rightWidth = (int) (mapSize.size.width - mMsgBgRight.size.width - screenPos.x - Math.round(mMsgBgBottom.size.width/2));
		//右边实际能用的宽度可以容纳几次
		int rightXMulti = rightWidth / mMsgBgMid.size.width;
		
		//左边的宽度不足时，整个InfoBar偏向右边，右边的宽度不足时，整个InfoBar偏向左边
		int mulLeft=xMulti,mulRight=rightXMulti;
		int x;
		int midCount;
		
		//如果左边已经没有空间了
		if(mulLeft <= 0) {
			x = leftX;
			mulLeft = 0;
			midCount = count*2;
		} else if(mulLeft<count){
			x = leftX - mMsgBgMid.size.width*mulLeft;
			midCount = count*2 - mulLeft;
		} else {
			x = leftX - mMsgBgMid.size.width*count;
			mulLeft = count;
			midCount = count;
		}
		
		// The right-side check runs second, so a lack of room on the right overrides the left
		// result and pushes the tiles to the left side.
		if(mulRight <= 0) {
			mulLeft = count*2;
			x = leftX - mMsgBgMid.size.width*mulLeft;
			mulRight = 0;
		} else if(mulRight<count) {
			mulLeft = count*2 - mulRight;
			x = leftX - mMsgBgMid.size.width*mulLeft;
		} else {
			// When the right side has enough room, it takes whatever the left-side branch left
			// over.
			mulRight = midCount;
		}

		// The slices are drawn left to right, and each one advances tempRect.origin.x by the width
		// just drawn.
		tempRect.origin.x = x;
		tempRect.origin.y = infoBarPosY;
		tempRect.size = mMsgBgLeft.size;
		glex.drawTexture(mMsgBgLeft.texture, tempRect.origin.x, tempRect.origin.y);
		
		tempRect.origin.x += mMsgBgLeft.size.width;
		tempRect.size = mMsgBgMid.size;
		int rectWidth = mMsgBgMid.size.width*mulLeft;
		glex.drawTexture(mMsgBgMid.texture, tempRect.origin.x, tempRect.origin.y, rectWidth, tempRect.size.height);
		
		tempRect.origin.x += rectWidth;
		tempRect.size = mMsgBgBottom.size;
		glex.drawTexture(mMsgBgBottom.texture, tempRect.origin.x, tempRect.origin.y);
		
		tempRect.origin.x += mMsgBgBottom.size.width;
		tempRect.size = mMsgBgMid.size;
		rectWidth = mMsgBgMid.size.width*mulRight;
		glex.drawTexture(mMsgBgMid.texture, tempRect.origin.x, tempRect.origin.y, rectWidth, tempRect.size.height);
		
		tempRect.origin.x += rectWidth;
		tempRect.size = mMsgBgRight.size;
		glex.drawTexture(mMsgBgRight.texture, tempRect.origin.x, tempRect.origin.y);
		
		
		//信息框右边界的X坐标
		int bounds_x = (int) (tempRect.origin.x + mMsgBgRight.size.width);
		int bounds_y = mMsgBgRight.size.height-((mapScale > 1)?15:8);

		tempRect.origin.x = x+leftDistance;
		
		int tempWidth=0;
		
		// The icon is placed 14 pixels below the bubble top, and its rectangle is kept for
		// touchEvent.
		if(msgIcon != null) {
			tempRect.origin.y = infoBarPosY + 14;
			tempRect.size = NIMapBase.CGSizeMake(iconWidth, iconWidth);
			glex.drawTexture(msgIcon.texture, tempRect.origin.x, tempRect.origin.y);
			
			tempWidth=iconWidth;
			mIconRect = new CGRect();
			mIconRect.origin.x = tempRect.origin.x;
			mIconRect.origin.y = tempRect.origin.y;
			mIconRect.size = tempRect.size;
		}
		
		CGSize msgBtnSize = mMsgButton.size;
		// contentWidth is the space left for text after the margins, the button with its 10-pixel
		// gap, and the icon with its gap.
		int contentWidth = msgWidth - leftDistance-rightDistance;
		if(mPoi.isShowInfoButton) {		
			contentWidth -= msgBtnSize.width+10;
		}
		
		if(msgIcon != null)
		{
			contentWidth -= iconWidth+contentDistance;
		}
		
		// With no description, the title alone is drawn 4 points larger and centred vertically; it
		// is centred horizontally only when there is neither a button nor an icon.
		if(describe == null || !(mPoi.describe.length() !=0) ) {			

				Paint	paint11 = new Paint();			
				
				int contentFontSize = tilteTextSize+4;
				
				paint11.setTextSize(contentFontSize);
				CGSize contentSize = NIMapBase.getSizeWithFont(title, contentFontSize);

				if( !mPoi.isShowInfoButton && mPoi.icon ==null ) {
					if(contentSize.width > contentWidth) {
						tempRect.origin.x = (msgWidth - contentWidth) /2 + x;
					} else {
						tempRect.origin.x = (msgWidth - contentSize.width) /2 + x;
					}
				} else {
					tempRect.origin.x += (tempWidth+contentDistance);
				}
				tempRect.origin.y = (bounds_y - contentSize.height) /2 + infoBarPosY;
				paint11.setColor(fontColor);
				GLFont.drawString(glex, title ,tempRect.origin.x,tempRect.origin.y,paint11,contentWidth,true);
			
			
		} else {
			tempRect.origin.x +=(tempWidth+contentDistance);

			CGSize size1 = NIMapBase.getSizeWithFont(title, tilteTextSize);
			CGSize size2 = NIMapBase.getSizeWithFont(describe, describeTextSize);
			
			// An empty size stands in for a failed measurement, so the layout arithmetic below
			// still runs.
			if(size1 == null) {
				size1 = new CGSize();
			}
			
			if(size2 == null) {
				size2 = new CGSize();
			}
			// With two lines, the top gap is a third of the leftover height, and the description
			// starts one and a half title heights below the title.
			tempRect.origin.y = (bounds_y - size1.height -size2.height) /3 + infoBarPosY;
			paint.setColor(fontColor);
			GLFont.drawString(glex, title ,tempRect.origin.x,tempRect.origin.y,paint,contentWidth,true);

			tempRect.origin.y += size1.height + size1.height/2;
			paint1.setColor(fontColor);
			GLFont.drawString(glex, describe ,tempRect.origin.x,tempRect.origin.y,paint1,contentWidth,true);
		}
				
		//draw button
		if(mPoi.isShowInfoButton) {
			
			// The button is right-aligned inside the right margin and centred vertically, then
			// nudged down by 3 or 1 pixels depending on scale.
			tempRect.origin.x = bounds_x - msgBtnSize.width - rightDistance;
			tempRect.origin.y = infoBarPosY + (bounds_y - msgBtnSize.height)/2 + ((mapScale > 1)?3:1);
			tempRect.size = msgBtnSize;
			glex.drawTexture(mMsgButton.texture, tempRect.origin.x, tempRect.origin.y);
			mButtonRect = tempRect;
		}
		
		//计算屏幕位置
		mInfoBarRect = new CGRect();
		mInfoBarRect.origin.x = x;
		mInfoBarRect.origin.y = infoBarPosY;
		mInfoBarRect.size.width = bounds_x - x;
		mInfoBarRect.size.height = mMsgBgBottom.size.height;
	}

	/**
	 * For type 0, a touch is tested against the icon, then the button, then the whole bubble, and
	 * the first match calls onClickInfoBar with 0, 2 or 1. Type 7 only reports whether the touch
	 * is inside the bubble. The method returns true on a hit even when no delegate is set.
	 */
	@Override
	public boolean touchEvent(int type, Point touchPos) {
		boolean isRe = false;
		if(type == 0) {
			NIPOILayer.NIPoiLayerDelegate delegate = mPoi.poiLayer.delegate;
			
			// icon
			if( mPoi.icon != null && NIUtils.rectContainsPoint(mIconRect, touchPos))
			{
				
				if( delegate != null) {
					delegate.onClickInfoBar(mPoi, 0);
				}
				isRe = true;
			}
			else  // info button
			if( mPoi.isShowInfoButton && NIUtils.rectContainsPoint(mButtonRect, touchPos)) {
				
				if( delegate != null) {
					delegate.onClickInfoBar(mPoi, 2);
				}
				isRe = true;
			}
			else if( NIUtils.rectContainsPoint(mInfoBarRect, touchPos)){
				
				if( delegate != null) {
					delegate.onClickInfoBar(mPoi, 1);
				}

				isRe = true;
			}
			else if( mPoi.icon != null && NIUtils.rectContainsPoint(mIconRect, touchPos))
			{
				
				if( delegate != null) {
					delegate.onClickInfoBar(mPoi, 0);
				}
				isRe = true;
			}
		} else if(type == 7) {
			if( NIUtils.rectContainsPoint(mInfoBarRect, touchPos)){
				isRe = true;
			}
		}
		
		return isRe;
	}
}
