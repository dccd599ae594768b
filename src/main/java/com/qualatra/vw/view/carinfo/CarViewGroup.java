/*
 * Builds a RelativeLayout with a car body image at its centre and an invisible zero-size anchor
 * view, also at the centre, whose id is Integer.MAX_VALUE. Subclasses place extra images around
 * that anchor through addImage and addImageByTop from setUpCarImage. setUpCarImage runs only when
 * CarInfoStaticDataManager has vehicle data. Every image is read from the app's files directory
 * under a density folder and a vType folder, so setVType must come before getLayout. getLayout
 * must also run before any add or bringChildToFront call, since it creates rl.
 */
package com.qualatra.vw.view.carinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.common.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class CarViewGroup {
	protected Context context = null;
	private String vType = null;
	private View referenceView;
	private RelativeLayout rl;

	public CarViewGroup(Context context){
		this.context = context;
	}
	
	/**
	 * Package-private default name for the body image, so subclasses can override it.
	 */
	String getCarBodyImageName(){
		return "Car.png";
	}
	
	void setVType(String type) {
		vType = type;
	}
	
	abstract void setUpCarImage();

	@SuppressLint("ResourceAsColor")
	public final RelativeLayout getLayout(){
		rl = new RelativeLayout(context);
		ImageView carBodyImage = new ImageView(context);

		carBodyImage.setImageBitmap(getCarinfoImage(context, getCarBodyImageName()));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(carBodyImage, rlp);

		referenceView = new View(context);
		referenceView.setId(Integer.MAX_VALUE);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(0, 0);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(referenceView, rlp1);
		
		if(CarInfoStaticDataManager.getInstance(context).getVehicleData() != null){
			setUpCarImage();
		}

		return rl;
	}
	
	/**
	 * Returns null and adds nothing when the bitmap cannot be loaded.
	 */
	final ImageView addImage(ImagePosition imagePosition){
		Bitmap bt = getCarinfoImage(context, imagePosition.getImagePath());
		ImageView iv = null;
		if(bt != null){
			iv = new ImageView(context);
			iv.setImageBitmap(bt);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Front and rear images go above or below the anchor with M1 as the gap. When the
			// image is neither left nor right, setPosition(2, -half width) runs before M2 is read,
			// and M2 becomes the right margin.
			if (imagePosition.isFront()
					|| imagePosition.isRear()){
				if (imagePosition.isFront()){
					lp.addRule(RelativeLayout.ABOVE, Integer.MAX_VALUE);
					lp.bottomMargin = (Math.round(imagePosition.getM1()));
				}
				if (imagePosition.isRear()){
					lp.addRule(RelativeLayout.BELOW, Integer.MAX_VALUE);
					lp.topMargin = (Math.round(imagePosition.getM1()));
				}
				if (!imagePosition.isLeft() && !imagePosition.isRight()){
					imagePosition.setPosition(2, -bt.getWidth()/2);
					lp.addRule(RelativeLayout.LEFT_OF, Integer.MAX_VALUE);
					lp.rightMargin = (Math.round(imagePosition.getM2()));
				}
			}
			// Left and right images go beside the anchor with M2 as the gap. When the image is
			// neither front nor rear, setPosition(8, -half height) runs before M1 is read, and M1
			// becomes the bottom margin.
			if (imagePosition.isLeft() || imagePosition.isRight()){
				if (imagePosition.isLeft()){
					lp.addRule(RelativeLayout.LEFT_OF, Integer.MAX_VALUE);
					lp.rightMargin = (Math.round(imagePosition.getM2()));
				}
				if (imagePosition.isRight()){
					lp.addRule(RelativeLayout.RIGHT_OF, Integer.MAX_VALUE);
					lp.leftMargin = (Math.round(imagePosition.getM2()));
				}
				if (!imagePosition.isFront() && !imagePosition.isRear()){
					imagePosition.setPosition(8, -bt.getHeight()/2);
					lp.addRule(RelativeLayout.ABOVE, Integer.MAX_VALUE);
					lp.bottomMargin = Math.round(imagePosition.getM1());
				}
			}
			
			rl.addView(iv, lp);
		}
		
		return iv;
	}
	
	final ImageView addImageByTop(ImagePosition imagePosition){
		Bitmap bt = getCarinfoImage(context, imagePosition.getImagePath());
		ImageView iv = null;
		if(bt != null){
			iv = new ImageView(context);
			iv.setImageBitmap(bt);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// CENTER_HORIZONTAL only needs a non-zero subject, so this centres the image in the
			// parent. With no vertical rule, topMargin is measured from the top of the layout.
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, Integer.MAX_VALUE);
			lp.topMargin = Math.round(imagePosition.getM1());
			rl.addView(iv, lp);
		}
		
		return iv;
	}
	
	public void bringChildToFront(View child){
		// Does nothing until getLayout has created rl.
		if(rl != null){
			rl.bringChildToFront(child);
		}
	}
	
	public final Bitmap getCarinfoImage(Context context, String fileName) {
		InputStream is = null;
		Bitmap img = null;
		try {
			String strSDDir = context.getFilesDir().getAbsolutePath();
			// The path is filesDir/density/vType/fileName.
			final String strSDDirNavinfo = strSDDir + "/"+CommonUtils.getDensityType(context) + "/" + vType
					+ "/";
			final String strSDDirNavinfo_cache = strSDDirNavinfo
					+ fileName;
			final File fileCache = new File(strSDDirNavinfo_cache);
			FileInputStream fis = new FileInputStream(fileCache);
			is = fis;
		} catch (FileNotFoundException e) {
		}
	
		// A missing file leaves is null. The stream is closed after decoding, and errors from
		// close are ignored.
		img = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return img;
	}
}
