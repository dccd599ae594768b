/*
 * Saves bitmaps as JPEG files in the external storage root and reads them back by the same name,
 * through one shared instance. saveImage and getImageBitmap both add ".jpg" to the given name, so
 * callers pass the bare name to each. getInstance keeps the last non-null Context it receives.
 */
package com.qualatra.vw.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageFileLoader {
		
	private static ImageFileLoader itself;
	private static Context mContext;
	
	private ImageFileLoader() {		
	}
	
	/**
	 * Synchronized so concurrent first calls create a single instance.
	 */
	public synchronized static ImageFileLoader getInstance(Context inContext) {
		if ( inContext!=null ) {
			mContext=inContext;
		}
		if ( itself==null ) {
			itself=new ImageFileLoader();
		}
		return itself;
	}
	
	public void saveImage(Bitmap bitmap, String imageName) {
		if ( bitmap==null || CommonUtils.isEmpty(imageName) ) {
			return;
		}
		try {
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			// An existing file with this name is overwritten; I/O errors are printed and the
			// method returns without reporting them.
			File file = new File(extStorageDirectory, imageName +".jpg");
			OutputStream fOut = new FileOutputStream(file);
			try {
				// Quality 85 on the 0 to 100 JPEG scale; the finally block closes the stream even
				// if compress or flush throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
		} catch ( FileNotFoundException e) {
			e.printStackTrace();
		} catch ( IOException e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap getImageBitmap(String imageName) {
		Bitmap bmpDefaultPic = null;
		if ( !CommonUtils.isEmpty(imageName) ) {
			File path = Environment.getExternalStorageDirectory();
			// Returns null for an empty name and, per BitmapFactory, when the file is absent or
			// cannot be decoded.
			bmpDefaultPic = BitmapFactory.decodeFile(path+File.separator+imageName+".jpg", null);
		}
		return bmpDefaultPic;
	}
}
