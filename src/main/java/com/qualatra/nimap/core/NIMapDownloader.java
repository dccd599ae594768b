/*
 * Turns block requests into HTTP fetches whose decoded bitmaps become blocks in the requesting
 * NIMapBlockBuffer. requestDownload merges repeat requests for one block id across queued and
 * running work. Each running operation removes itself from downloadList when done, which frees a
 * slot for the dispatch loop. setPause halts dispatch but keeps queued work, while stopDownload
 * empties both the queue and downloadList.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualatra.nimap.R;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Holds pending block downloads in a priority queue. One loop thread dispatches them to a pool of
 * MMC (10 by default) workers, and downloadList tracks the ones in flight.
 */
public class NIMapDownloader {
	private int MMC = 10;
	private Bitmap defaultBitmap = null;
	private ExecutorService executorService;
	private BitmapFactory.Options options;
	private Queue<NIDonwloadOperation> array;
	private List<NIDonwloadOperation> downloadList;
	private boolean isPause;
	private Thread mainDownloadThread;

	public void setPause(boolean isPause){
		this.isPause = isPause;
	}
	
	public boolean getIsPause(){
		return this.isPause;
	}

	public NIMapDownloader() {
		init();
	}

	public NIMapDownloader(int maxCount) {
		MMC = maxCount;
		init();
	}

	/**
	 * Builds the pool and the queue and starts the dispatch thread, so both constructors leave a
	 * running downloader.
	 */
	public void init() {
		isPause = false;
		options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		executorService = Executors.newFixedThreadPool(MMC);
		array = new PriorityBlockingQueue<NIDonwloadOperation>(100,
				new NIDownloadComparator());
		downloadList = new ArrayList<NIDonwloadOperation>(MMC);
		mainDownloadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		});
		mainDownloadThread.start();
	}

	/**
	 * Sleeps 1000 ms while the queue is empty or paused, and 500 ms while MMC operations are in
	 * flight. Otherwise it dispatches one operation per pass. The loop never exits.
	 */
	private void download() {
		while (true) {
			if (array.isEmpty() || isPause) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			if(downloadList.size() < MMC){
				NIDonwloadOperation mNIDonwloadOperation = null;
				synchronized (array) {
					mNIDonwloadOperation = array.poll();
				}
				if (mNIDonwloadOperation != null) {
					synchronized (downloadList) {
						downloadList.add(mNIDonwloadOperation);
					}
					if(executorService!=null && !executorService.isShutdown()){
						executorService.submit(mNIDonwloadOperation);
					}
				}
			}else{
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Priorities are strings compared lexically, so "0" is polled before "1".
	 */
	class NIDownloadComparator implements Comparator<NIDonwloadOperation> {
		@Override
		public int compare(NIDonwloadOperation obj1, NIDonwloadOperation obj2) {
			return obj1.priority.compareTo(obj2.priority);
		}
	}

	public void requestDownload(MapIndex index, int zoom, NIMapConfig config,
			NIMapBlockBuffer buffer, NIGridLayer layer) {
		String blockId = config.createBlockId(index, zoom);
		boolean isHas = false;
		NIDonwloadOperation download = null;
		synchronized (array) {
			// More than 50 pending requests are dropped all at once before this one is added, so
			// only recent requests survive a burst.
			if(array.size()>50){
				array.clear();
			}
			if (array.size() > 0) {
				for (NIDonwloadOperation downloadOperation : array) {
					if (downloadOperation != null&&downloadOperation.blockId.equals(blockId)) {
						download = downloadOperation;
						isHas = true;
						break;
					}
				}
			}
		}
		synchronized (downloadList) {
			if (isHas == false&&(downloadList != null && downloadList.size() >0)) {
				try{
					for (NIDonwloadOperation downloadOperation : downloadList) {
						if (downloadOperation != null&&downloadOperation.blockId.equals(blockId)) {
							download = downloadOperation;
							isHas = true;
							break;
						}
					}
				}catch(ConcurrentModificationException cme){
					cme.printStackTrace();
				}
			}
		}
		// With no match in the queue or among running operations, a new operation is queued at the
		// default priority "0". A match only has its priority set to "0".
		if (isHas == false) {
			download = new NIDonwloadOperation();
			download.blockId = blockId;
			download.index.x = index.x;
			download.index.y = index.y;
			download.zoom = zoom;
			download.mapConfig = config;
			download.mapBuffer = buffer;
			download.layer = layer;
			array.offer(download);
		} else {
			download.priority = "0";
		}
	}

	/**
	 * Marks everything queued as "1", so requests offered afterwards, which start at "0", sort
	 * ahead of them.
	 */
	public void resetDownloadPriority() {
		synchronized (array) {
			for (NIDonwloadOperation down : array) {
				down.priority = "1";
			}
		}
	}

	public class NIDonwloadOperation implements Runnable {

		private MapIndex index = new MapIndex();
		String blockId;
		int zoom;
		NIMapBlockBuffer mapBuffer;
		NIMapConfig mapConfig;
		public String priority = "0";
		public NIGridLayer layer;

		/**
		 * This method is called when the thread runs but not UI thread;
		 */
		@Override
		public void run() {
			download();
		}

		/**
		 * Failures are only printed. The finally step frees this operation's downloadList slot
		 * either way; without it the loop would count the operation as running forever.
		 */
		public void download() {
			try {
				String url = mapConfig.getMapBlockUrl(index, zoom);

				Bitmap bitmap = downloadBitmap(url);
				NIMapBlock block = mapConfig.createMapBlock(bitmap);
				if(block != null){
					// addMapBlock also writes the block to disk when the buffer has a file cache.
					mapBuffer.addMapBlock(this.blockId, block);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				//从下载队列移除
				synchronized (downloadList) {
					downloadList.remove(this);
				}
			}
		}


		/**
		 * Returns null for any status other than 200 and 404, on an out-of-memory error during
		 * decoding, and on exceptions. A 404 yields a placeholder bitmap instead.
		 */
		public Bitmap downloadBitmap(String url) {
			final DefaultHttpClient client = new DefaultHttpClient();
			final HttpGet getRequest = new HttpGet(url);

			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);//设置连接超时时间
			HttpConnectionParams.setSoTimeout(client.getParams(), 8000);//设置socket读取数据超时时间

			try {
				HttpResponse response = client.execute(getRequest);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_NOT_FOUND){
					// Street layers get a transparent 256x256 bitmap for a missing tile; other
					// layers get the bundled default block image.
					if(mapConfig instanceof NIStreetLayer.NIStreetConfig)return Bitmap.createBitmap(256,256, Bitmap.Config.ARGB_8888);
					return getDefaulBitmap();
				}
				if (statusCode != HttpStatus.SC_OK) {
					return null;
				}

				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					try {
						try {
							inputStream = new FlushedInputStream(entity.getContent());
							if (inputStream != null) {
								return BitmapFactory.decodeStream(inputStream);
							}
						} catch (OutOfMemoryError e) {
							// On out-of-memory the layer drops blocks and a GC is requested, and
							// this tile ends up as null.
							if(layer!=null){
								layer.clearWithoutArray();
								System.gc();
							}

						}
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						// Consumes the rest of the entity so the connection is released even when
						// decoding failed.
						entity.consumeContent();
					}
				}
			} catch (Exception e) {
				// Could provide a more explicit error message for IOException
				if (e instanceof ConnectException || e instanceof SocketException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
					// Connection-level failures stall this worker for 2 s before it returns null,
					// which delays its next task while the network is down.
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e1) {
					}
				}
			} finally {
				getRequest.abort();
			}
			return null;
		}
	}

	/**
	 * Makes skip keep advancing when the wrapped skip returns 0. It reads one byte instead and
	 * stops only at end of stream. For n = 3 with skip returning 0 each time, three single-byte
	 * reads return 3.
	 */
	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int b_read = read();
					if (b_read < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

	/**
	 * Decodes the default_block resource on each call and keeps the latest one in defaultBitmap.
	 */
	private Bitmap getDefaulBitmap() {
		defaultBitmap = BitmapFactory.decodeResource(NIMapView.mContext.getResources(), R.drawable.default_block);
		return defaultBitmap;
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1. This method does not close the
	 * stream.
	 */
	public byte[] toByteArray(InputStream input) throws IOException  
	{  
		ByteArrayOutputStream output = new ByteArrayOutputStream();  
		byte[] buffer = new byte[4096];  
		int n = 0;  
		while (-1 != (n = input.read(buffer)))  
		{  
			output.write(buffer, 0, n);  
		}  
		return output.toByteArray();  
	}

	/**
	 * Operations already submitted keep running, and their final removal from downloadList then
	 * finds nothing.
	 */
	public void stopDownload(){
		synchronized(array) {
			array.clear();
		}
		synchronized(downloadList) {
			downloadList.clear();
		}
		
	}
	
	public void printList(){
		for (NIDonwloadOperation down : array) {
			System.out.println(down.priority);
		}
	}

	public interface BlockCallback {
		public void loadblock();
	}
}
