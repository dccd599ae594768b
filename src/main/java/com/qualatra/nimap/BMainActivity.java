/*
 * Activity that fetches images over HTTP and draws bitmaps onto a canvas. The click handler of the
 * layout's button1 walks NIMapQueue's iterator and opens each entry through
 * CustomerHttpClient.getImg. It decodes each stream into a local array with one slot per queue
 * entry, then adds niMapView to llayout. A second button labelled "Canvas" is built with an empty
 * handler. loadImage hands a URL to asyncImageLoader and draws onto the canvas field both a
 * non-null bitmap returned at once and any bitmap later passed to the callback.
 */
package com.qualatra.nimap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualatra.nimap.core.NIMapDownloader;
import com.qualatra.nimap.core.NIMapQueue;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.Point;
import com.qualatra.nimap.net.CustomerHttpClient;
import com.qualatra.nimap.net.NIMapAsyncLoader;

import java.io.InputStream;
import java.util.Iterator;

public class BMainActivity extends Activity {
	private LinearLayout llayout;
	private Bitmap bitmap[];
	private NIMapAsyncLoader asyncImageLoader;
	private Canvas canvas;
	private NIMapView niMapView;
	public BMainActivity() {
		// Built in the constructor so the loader exists before onCreate and before any loadImage
		// call.
		asyncImageLoader = new NIMapAsyncLoader();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Button button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				NIMapDownloader niMapDownloader = new NIMapDownloader();
				Point position = new Point(1.1640976E07f, 3.994674E06f);
				CustomerHttpClient.getHttpClient();
				Iterator<String> iterator = NIMapQueue.getIterator();
				int size = NIMapQueue.getSize();
				Bitmap arrayBitmap[] = new Bitmap[size];
				int i = 0;
				while (iterator.hasNext()) {
					InputStream inputStream = CustomerHttpClient.getImg(iterator.next());
					// BitmapFactory.decodeStream returns null for data it cannot decode, so that
					// slot stays null; i advances either way.
					arrayBitmap[i] = BitmapFactory.decodeStream(inputStream);
					i++;
				}
				llayout.addView(niMapView);
			}
		});
		llayout.addView(button);
		Button canvas = new Button(this);
		canvas.setText("Canvas");
		canvas.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	private void loadImage(final String imageUrl, final int imageViewId) {
		Bitmap cacheImage = asyncImageLoader.loadDrawable(imageUrl,
				new NIMapAsyncLoader.ImageCallback() {
					public void imageLoaded(Bitmap imageDrawable) {
						canvas.drawBitmap(imageDrawable, null, null);
					}
				});
		if (cacheImage != null) {
			canvas.drawBitmap(cacheImage, null, null);
		}
	}

}
