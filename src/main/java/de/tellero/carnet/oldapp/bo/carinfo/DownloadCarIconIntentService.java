/*
 * Runs car-icon work on the IntentService worker thread: static starters pack an action and a
 * vehicle type name, plus a token for downloads, into an Intent, and onHandleIntent dispatches it
 * to one of three handlers. Each handler marks the vehicle type through CarInfoVehicleIconManager
 * and runs its steps in order, from obtaining and unzipping the icon archive through filling the
 * local cache to clearing and refilling the memory cache. It then calls sendUpdateDALBroadcast
 * with 1 after success or 0 after an exception, and removes the mark. The download handler also
 * posts notification callbacks to the main thread through mainHandler.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.io.InputStream;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadCarIconIntentService extends IntentService {
	
	/**
	 * Created in onCreate and shared by all three handlers; IntentService handles one Intent at a
	 * time on its worker thread, so within this service the handlers do not run at the same time.
	 */
	private CarInfoVehicleIconManager carInfoVehicleIconManager;
	private CarInfoDorosAndLightsManager carInfoDorosAndLightsManager;

	/**
	 * onHandleIntent compares the action with these strings; a null Intent, or one with any other
	 * action, is ignored.
	 */
	private static final String ACTION_DOWNLOAD_ICON = "com.qualatra.vw.view.carinfo.action.DOWNLOAD_ICON";
	private static final String ACTION_LOAD_ASSERT_ICON  = "com.qualatra.vw.view.carinfo.action.LOAD_ASSERT_ICON";
	private static final String ACTION_LOAD_TO_LOCAL_CACHE  = "com.qualatra.vw.view.carinfo.action.LOAD_TO_LOCAL_CACHE";

	private static final String EXTRA_PARAM_TOKEN_ID = "com.qualatra.vw.view.carinfo.extra.TOKEN_ID";
	private static final String EXTRA_PARAM_VEHICLE_TYPE_NAME = "com.qualatra.vw.view.carinfo.extra.TYPE_NAME";
	
	private static final String TAG = "DownloadCarIconIntentService";
	
	/**
	 * Bound to the main looper in onCreate so that Runnables posted from the worker thread run on
	 * the UI thread.
	 */
	private Handler mainHandler;

	public DownloadCarIconIntentService() {
		super("DownloadCarIconIntentService");
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		
		carInfoVehicleIconManager = new CarInfoVehicleIconManager(this);
		carInfoDorosAndLightsManager = new CarInfoDorosAndLightsManager(this);
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Starts this service to download the car icons of the given vehicle type.
	 * If the service is already performing a task this action will be queued.
	 * 
	 * @see IntentService
	 */
	public static void startActionDownload(Context context, String tokenId, String vehicleTypeName) {
		// Requests are queued and handled one after another, so a second download for the same
		// type waits until the first one ends.
		Intent intent = new Intent(context, DownloadCarIconIntentService.class);
		intent.setAction(ACTION_DOWNLOAD_ICON);
		intent.putExtra(EXTRA_PARAM_TOKEN_ID, tokenId);
		intent.putExtra(EXTRA_PARAM_VEHICLE_TYPE_NAME, vehicleTypeName);
		context.startService(intent);
	}
	
	/**
	 * Needs no token, because handleActionUnzipDemo reads the zip for the type from the app assets
	 * instead of downloading it.
	 */
	public static void startActionDemo(Context context, String vehicleTypeName) {
		Intent intent = new Intent(context, DownloadCarIconIntentService.class);
		intent.setAction(ACTION_LOAD_ASSERT_ICON );
		intent.putExtra(EXTRA_PARAM_VEHICLE_TYPE_NAME, vehicleTypeName);
		context.startService(intent);
	}
	
	
	/**
	 * Runs only the cache steps of the pipeline, with no download and no unzip.
	 */
	public static void startActionLoadToLocalCache(Context context, String vehicleTypeName) {
		Intent intent = new Intent(context, DownloadCarIconIntentService.class);
		intent.setAction(ACTION_LOAD_TO_LOCAL_CACHE );
		intent.putExtra(EXTRA_PARAM_VEHICLE_TYPE_NAME, vehicleTypeName);
		context.startService(intent);
	}
	
	
	public static void showDownloadProcessNotification(Context context, String vehicleTypeName) {
		BaseActivity.getTopVWActivity();
	}
	
	public static void showDownloadFailNotification(Context context, String vehicleTypeName) {
		if (BaseActivity.getTopVWActivity() != null) {
			AppUserManager.getInstance().isLogin();
		}
	}

	public static void removeDownloadProcessNotification(String vehicleTypeName) {
		BaseActivity.getTopVWActivity();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_DOWNLOAD_ICON.equals(action)) {
				// getStringExtra returns null for a missing extra, and that null is passed on
				// unchanged.
				final String tokenId = intent.getStringExtra(EXTRA_PARAM_TOKEN_ID);
				final String vehicleTypeName = intent.getStringExtra(EXTRA_PARAM_VEHICLE_TYPE_NAME);
				handleActionDownloadIcon(tokenId, vehicleTypeName);
			} else if (ACTION_LOAD_ASSERT_ICON.equals(action)) {
				final String vehicleTypeName = intent.getStringExtra(EXTRA_PARAM_VEHICLE_TYPE_NAME);
				handleActionUnzipDemo(vehicleTypeName);
			} else if (ACTION_LOAD_TO_LOCAL_CACHE.equals(action)) {
				final String vehicleTypeName = intent.getStringExtra(EXTRA_PARAM_VEHICLE_TYPE_NAME);
				handleActionLoadToLocalCache(vehicleTypeName);
			}
		}
	}

	/**
	 * Downloads, unpacks and caches the car icons in the background thread.
	 */
	private void handleActionDownloadIcon(String tokenId, final String vehicleTypeName) {
		// Marked before the try and unmarked after the catch, so the mark is removed whether the
		// steps succeed or throw an Exception.
		carInfoVehicleIconManager.markDownloadCarIcon(vehicleTypeName);
		
		try {
			// The steps depend on this order: the downloaded bytes feed decompressZipFile, and the
			// memory cache is cleared and reloaded after the local cache step; the first exception
			// skips every remaining step.
			byte[] fileData = carInfoVehicleIconManager.downloadVehicleImages(this, tokenId, vehicleTypeName);
			carInfoVehicleIconManager.decompressZipFile(this, fileData, vehicleTypeName);
			carInfoVehicleIconManager.loadCarIconToLocalCache(this, vehicleTypeName);
			carInfoVehicleIconManager.clearCarIconMemoryCache();
			carInfoVehicleIconManager.loadCarIconToMemoryCache(vehicleTypeName);
			
			// Posted to the main thread; the broadcast below is sent from the worker thread right
			// after posting, so it may go out before this Runnable runs.
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					removeDownloadProcessNotification(vehicleTypeName);
				}
			});
			
			carInfoDorosAndLightsManager.sendUpdateDALBroadcast(this, vehicleTypeName, 1);
			
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			// On an Exception from any step, the failure notification is posted to the main thread
			// and the broadcast carries 0 instead of 1.
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					showDownloadFailNotification(DownloadCarIconIntentService.this, vehicleTypeName);
				}
			});
			
			
			carInfoDorosAndLightsManager.sendUpdateDALBroadcast(this, vehicleTypeName, 0);
		}
		
		// Reached after both success and a caught failure, so the type is unmarked once this
		// request ends.
		carInfoVehicleIconManager.removeMarkDownloadCarIcon(vehicleTypeName);
	}
	
	
	
	/**
	 * Same pipeline as the download handler, but the zip comes as an InputStream from the assets
	 * and no notifications are posted; the outcome is reported only through the broadcast.
	 */
	private void handleActionUnzipDemo(final String vehicleTypeName) {
		carInfoVehicleIconManager.markDownloadCarIcon(vehicleTypeName);
		try {
			InputStream fileData = carInfoVehicleIconManager.getZipFromAssets(this, vehicleTypeName);
			carInfoVehicleIconManager.decompressZipFile(this, fileData, vehicleTypeName);
			carInfoVehicleIconManager.loadCarIconToLocalCache(this, vehicleTypeName);
			carInfoVehicleIconManager.clearCarIconMemoryCache();
			carInfoVehicleIconManager.loadCarIconToMemoryCache(vehicleTypeName);
			
			carInfoDorosAndLightsManager.sendUpdateDALBroadcast(this, vehicleTypeName, 1);
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			carInfoDorosAndLightsManager.sendUpdateDALBroadcast(this, vehicleTypeName, 0);
		}
		
		carInfoVehicleIconManager.removeMarkDownloadCarIcon(vehicleTypeName);
	}
	
	
	
	/**
	 * A failure in the cache steps sends 0 in the broadcast and still removes the mark afterwards.
	 */
	private void handleActionLoadToLocalCache(final String vehicleTypeName) {
		carInfoVehicleIconManager.markDownloadCarIcon(vehicleTypeName);
		try {
			carInfoVehicleIconManager.loadCarIconToLocalCache(this, vehicleTypeName);
			carInfoVehicleIconManager.clearCarIconMemoryCache();
			carInfoVehicleIconManager.loadCarIconToMemoryCache(vehicleTypeName);
			carInfoDorosAndLightsManager.sendUpdateDALBroadcast(this, vehicleTypeName, 1);
			
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);

			carInfoDorosAndLightsManager.sendUpdateDALBroadcast(this, vehicleTypeName, 0);
		}
		
		carInfoVehicleIconManager.removeMarkDownloadCarIcon(vehicleTypeName);
	}
	
	
	
	
}
