/*
 * Holds a decoded bitmap together with its size and an OpenGL texture made from it. Each
 * constructor hands its decoded bitmap to init. If decoding throws OutOfMemoryError, the error is
 * swallowed and init never runs, so size, texture and key stay null.
 */
package com.qualatra.nimap.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualatra.nimap.opengl.LTexture;

import java.io.InputStream;

public class NIImage {
	
	private static long count = 0;
	private String key;
	private Bitmap bitmap;
	public CGSize size;
	public LTexture texture;
	
	
	public NIImage(InputStream image){
		try {
			Bitmap bm = BitmapFactory.decodeStream(image);
			init(bm);
		} catch (OutOfMemoryError e) {}
	}
	
 	public NIImage(int id){
		try {
			Context context = NIMapView.mContext;
			BitmapFactory.Options options =  new BitmapFactory.Options();
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id, options);
			init(bm);
		} catch (OutOfMemoryError e) {}
	}
	
	public NIImage(Bitmap image){
		init(image);
	}

	public NIImage(byte[] image) {
		try {
			Bitmap bm = BitmapFactory.decodeByteArray(image, 0, image.length);
			init(bm);
		} catch (OutOfMemoryError e) {}
	}
    
	
	
	public NIImage(Bitmap image,boolean needRetry){
		init(image,needRetry);
	}

	
	
	private void init(Bitmap image){
		init(image,true);
	}
	
	private void init(Bitmap image,boolean needRetry){
		// The static counter gives each image a distinct key. A null bitmap leaves size as a fresh
		// CGSize and creates no texture.
		key =String.valueOf(count++) ;
		bitmap = image;
		size = new CGSize();
		if(bitmap != null){
			size.width = image.getWidth();
			size.height = image.getHeight();
			texture = new LTexture(image,needRetry);
		}
	}
	
	//release memory of bitmap
	public void dispose() {
		if(texture != null) {
			// set textureid to 0
			texture.setTextureID(0);
			texture = null;			
		}
		
		// release bitmap
		if( bitmap != null && !bitmap.isRecycled() ) {
			bitmap.recycle();
		}
	}

	public Bitmap getBitmap(){
		return bitmap;
	}
}
