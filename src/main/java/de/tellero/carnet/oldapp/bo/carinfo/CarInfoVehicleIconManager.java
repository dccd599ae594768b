/*
 * Manages per-vehicle-type icon bitmaps across three stores: a directory under getFilesDir()
 * filled by unzipping a zip, an ACache store keyed "<type>_<icon>", and a static LRU memory cache
 * that all instances share. The zip comes either as bytes from
 * NINaviCommonService.downloadVehicleImages or as a stream from assets, and both decompressZipFile
 * overloads target the same relative directory. The load order is: unzip, then
 * loadCarIconToLocalCache copies decodable images into ACache and writes a marker, then
 * loadCarIconToMemoryCache copies the 20 named icons into memory. The getters read memory first
 * and fall back to ACache. A separate "DOWNLOAD_<type>" flag in the app's memory cache records a
 * download in progress.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.qualatra.vw.net.business.common.NINaviCommonService;
import com.qualatra.vw.net.core.base.NIRequestExecutor;
import com.qualatra.vw.net.core.util.NIZipUtils;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.cache.ACache;
import de.tellero.carnet.oldapp.utils.cache.IMemoryCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 车控车况Model层车辆图标管理类
 */
public class CarInfoVehicleIconManager {

    private static final String CARICON_ROOT_DIRECTORY_NAME = "caricon";
    /**
     * Counts entries, not bytes, because DoorAndLightImgCache does not override sizeOf and
     * LruCache's default size of each entry is 1.
     */
    private static final int MAX_SIZE = 30;
    /**
     * Static, so every instance shares one cache, and clearCarIconMemoryCache empties it for all
     * of them.
     */
    private static final DoorAndLightImgCache CARICON_CACHE = new DoorAndLightImgCache(MAX_SIZE);

    private ACache acache;

    public CarInfoVehicleIconManager(Context context) {
        acache = ACache.get(context, CARICON_ROOT_DIRECTORY_NAME);
    }

    /**
     * 本地缓存中是否有该车的图标，如果没有，就需要去下载文件然后解压
     *
     * @param vehicleTypeName 车型名
     * @return ture表示有，false表示没有
     */
    public boolean isCarIconsInLocalCache(String vehicleTypeName) {
        // True only after setMarkForCheck has stored the type name under its own key. That key
        // cannot clash with the icon keys, which always carry a "_<icon>" suffix.
        return vehicleTypeName.equals(acache.getAsString(vehicleTypeName));
    }

    /**
     * 图标是否放在了File System 中
     *
     * @param context         上下文
     * @param vehicleTypeName 车型名
     */
    public boolean isCarIconsOnFileSystem(Context context, String vehicleTypeName) {
        // Resolves the same relative path that the decompressZipFile overloads unzip into, for
        // example "caricon/android-xhdpi-Golf" under getFilesDir(). Only the directory's existence
        // is tested, not its contents.
        File dirFile = new File(context.getFilesDir().getAbsolutePath()
                + File.separator
                + getCarIconDirectoryPath(context, vehicleTypeName));

        return dirFile.exists();
    }

    /**
     * 标识为正在下载车图标
     *
     * @param vehicleTypeName 车型名
     */
    public void markDownloadCarIcon(String vehicleTypeName) {
        // The flag lives in the app-wide memory cache rather than in this object, so separate
        // instances see the same download state.
        IMemoryCache memoryCache = ModApp.getInstance().getMemoryCache();
        memoryCache.put("DOWNLOAD_" + vehicleTypeName, true);
    }

    /**
     * 是否正在下载车图标
     */
    public boolean isDownloading(String vehicleTypeName) {
        IMemoryCache memoryCache = ModApp.getInstance().getMemoryCache();
        return memoryCache.getBoolean("DOWNLOAD_" + vehicleTypeName);
    }

    /**
     * 取消下载标记
     *
     * @param vehicleTypeName 车型名
     */
    public void removeMarkDownloadCarIcon(String vehicleTypeName) {
        // Call this once a download ends, whether it succeeded or failed; otherwise isDownloading
        // keeps reporting the type as busy.
        IMemoryCache memoryCache = ModApp.getInstance().getMemoryCache();
        memoryCache.remove("DOWNLOAD_" + vehicleTypeName);
    }

    /**
     * 开始下载车图标服务
     *
     * @param context         上下文
     * @param tokenId         登录tokenId
     * @param vehicleTypeName 车型名
     */
    public void startDownloadIconService(Context context, String tokenId, String vehicleTypeName) {
        // All three start methods only hand the work to DownloadCarIconIntentService; nothing here
        // waits for the result.
        DownloadCarIconIntentService
                .startActionDownload(context, tokenId, vehicleTypeName);
    }

    /**
     * 开始演示车图标服务
     *
     * @param context         上下文
     * @param vehicleTypeName 车型名
     */
    public void startDemoIconService(Context context, String vehicleTypeName) {
        DownloadCarIconIntentService.startActionDemo(context, vehicleTypeName);
    }

    /**
     * 将车图标加载到本地缓存
     *
     * @param vehicleTypeName 车型名
     */
    public void startLoadToLocalCacheService(Context context, String vehicleTypeName) {
        DownloadCarIconIntentService.startActionLoadToLocalCache(context, vehicleTypeName);
    }

    /**
     * 内存中是否缓存了相应的车图标
     *
     * @param vehicleTypeName 车型名
     */
    public boolean containInMemoryCache(String vehicleTypeName) {
        // Checks only the car body icon. Other icons for the same type may already have been
        // evicted, because loading another type's 20 icons into a 30-entry cache pushes most of
        // the older ones out.
        return CARICON_CACHE.get(vehicleTypeName + "_car") != null;
    }

    /**
     * 异步加载车图标到内存
     */
    public void asyncLoadCarIconToMemoryCache(final String vehicleTypeName) {
        // Runs on NIRequestExecutor's thread. Getters called before it finishes fall back to
        // ACache or return null.
        NIRequestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadCarIconToMemoryCache(vehicleTypeName);
            }
        });
    }

    /**
     * 清空缓存的车图标
     */
    public void clearCarIconMemoryCache() {
        CARICON_CACHE.evictAll();
    }

    /**
     * 下载车辆图片
     *
     * @param vehicleTypeName 车型名
     */
    public byte[] downloadVehicleImages(Context context, String token, String vehicleTypeName) throws IOException {
        // The density bucket becomes a code for the service: xxhdpi sends "0", xhdpi "3", hdpi
        // "1", and any other value "2". The device id is always "1".
        String deviceId = "1", dpi = "";
        String densityType = OldCommonUtils.getDensityType(context);
        if ("xxhdpi".equals(densityType)) {
            dpi = "0";
        } else if ("xhdpi".equals(densityType)) {
            dpi = "3";
        } else if ("hdpi".equals(densityType)) {
            dpi = "1";
        } else {
            dpi = "2";
        }

        NINaviCommonService commonService = NINaviCommonService.getInstance();
        // The returned bytes are the zip that decompressZipFile(Context, byte[], String) expects.
        return commonService.downloadVehicleImages(token, vehicleTypeName, deviceId, dpi);
    }

    /**
     * 从assets中拿出车辆压缩包
     *
     * @param context         上下文
     * @param vehicleTypeName 车型名
     * @return 输入流，要使用完自行关闭
     * @throws IOException
     */
    public InputStream getZipFromAssets(Context context, String vehicleTypeName) throws IOException {
        // Opens, for example, "caricon/android-xhdpi-Golf.zip" in assets, so the asset name must
        // follow the same pattern as the icon directory.
        return context.getAssets().open(
                getAssertZipFilePath(context, vehicleTypeName));
    }

    /**
     * 解压车图标的Zip文件
     *
     * @param context         上下文
     * @param zipFileContents 文件字节数组
     * @param vehicleTypeName 车型名
     * @throws IOException
     */
    public void decompressZipFile(Context context, byte[] zipFileContents, String vehicleTypeName) throws IOException {
        NIZipUtils.unZip(context, zipFileContents,
                getCarIconDirectoryPath(context, vehicleTypeName));
    }

    /**
     * 解压车图标的Zip文件
     *
     * @param context           上下文
     * @param zipFileInputStram 文件输入流
     * @param vehicleTypeName   车型名
     * @throws IOException
     */
    public void decompressZipFile(Context context, InputStream zipFileInputStram, String vehicleTypeName) throws IOException {
        NIZipUtils.unZip(context, zipFileInputStram,
                getCarIconDirectoryPath(context, vehicleTypeName));
    }

    /**
     * 把图标从内部文件系统加载到本地缓存中，平时使用就可以直接判断有没有这个Key了
     *
     * @param context         上下文
     * @param vehicleTypeName 车系
     */
    public void loadCarIconToLocalCache(Context context, String vehicleTypeName) {
        // Builds the directory path the same way isCarIconsOnFileSystem does, so it must be called
        // only after unzipping.
        File imgDir = new File(context.getFilesDir().getAbsolutePath() + File.separator
                + getCarIconDirectoryPath(context, vehicleTypeName));

        File[] icons = imgDir.listFiles();
        for (File icon : icons) {
            // Strips the last extension to form the ACache key: "Golf_car.png" gives "Golf_car"
            // and "a.b.png" gives "a.b". A name without a dot stays unchanged. The getters find a
            // file only if its base name equals "<type>_<icon>".
            String key = icon.getName().replaceAll("^(.*)\\..*$", "$1");
            Bitmap bm = BitmapFactory.decodeFile(icon.getAbsolutePath());
            // Files that BitmapFactory cannot decode come back null and are skipped, so stray
            // non-image files in the zip cause no error.
            if (bm != null) {
                acache.put(key, bm);
                // Frees the bitmap's pixels right after acache.put, rather than waiting for
                // garbage collection, since only the ACache copy is used afterwards.
                bm.recycle();
            }
        }

        // The marker is written only after every decodable image in the directory has been put into the local
        // cache. A load that throws part way leaves no marker, and isCarIconsInLocalCache keeps
        // returning false.
        setMarkForCheck(vehicleTypeName);
    }

    /**
     * 把图标从本地缓存加载到内存中
     *
     * @param vehicleTypeName 车型名
     */
    public void loadCarIconToMemoryCache(String vehicleTypeName) {
        // These 20 names must match the getters below. With MAX_SIZE 30, loading a second vehicle
        // evicts most of the first vehicle's icons.
        putIconToMemoryCache(vehicleTypeName, "car");
        putIconToMemoryCache(vehicleTypeName, "trunk");
        putIconToMemoryCache(vehicleTypeName, "sunroof");
        putIconToMemoryCache(vehicleTypeName, "sunroof_open");
        putIconToMemoryCache(vehicleTypeName, "roof_open");
        putIconToMemoryCache(vehicleTypeName, "bonnet");
        putIconToMemoryCache(vehicleTypeName, "door_ul_open");
        putIconToMemoryCache(vehicleTypeName, "door_ul_closed");
        putIconToMemoryCache(vehicleTypeName, "window_ul_open");
        putIconToMemoryCache(vehicleTypeName, "door_ur_open");
        putIconToMemoryCache(vehicleTypeName, "door_ur_closed");
        putIconToMemoryCache(vehicleTypeName, "window_ur_open");
        putIconToMemoryCache(vehicleTypeName, "door_ll_open");
        putIconToMemoryCache(vehicleTypeName, "door_ll_closed");
        putIconToMemoryCache(vehicleTypeName, "window_ll_open");
        putIconToMemoryCache(vehicleTypeName, "door_lr_open");
        putIconToMemoryCache(vehicleTypeName, "door_lr_closed");
        putIconToMemoryCache(vehicleTypeName, "window_lr_open");
        putIconToMemoryCache(vehicleTypeName, "p_lights_left");
        putIconToMemoryCache(vehicleTypeName, "p_lights_right");
    }

    /**
     * 把某个特定图标加载到内存中
     *
     * @param vehicleTypeName 车型名
     * @param iconName        图标名
     */
    public void putIconToMemoryCache(String vehicleTypeName, String iconName) {
        // The key format must match the one in private getCarIcon and the base file names stored
        // by loadCarIconToLocalCache.
        String key = vehicleTypeName + "_" + iconName;
        Bitmap tempBm = acache.getAsBitmap(key);
        // Icons a vehicle lacks, such as a sunroof on a model without one, are absent from ACache
        // and are simply not cached.
        if (tempBm != null) {
            CARICON_CACHE.put(key, tempBm);
        }
    }

    /**
     * Each public getter only fixes the icon name and delegates to the private getCarIcon, which
     * returns null when neither cache holds the key.
     */
    public Bitmap getCarIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "car");
    }

    public Bitmap getRearFlapIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "trunk");
    }

    public Bitmap getSunroofIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "sunroof");
    }

    public Bitmap getSunroofOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "sunroof_open");
    }

    public Bitmap getConvertibleTopIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "roof_open");
    }

    public Bitmap getEngineHoodIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "bonnet");
    }

    public Bitmap getFrontLeftDoorOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_ul_open");
    }

    public Bitmap getFrontLeftDoorCloseIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_ul_closed");
    }

    public Bitmap getFrontLeftWindowOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "window_ul_open");
    }

    public Bitmap getFrontRightDoorOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_ur_open");
    }

    public Bitmap getFrontRightDoorCloseIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_ur_closed");
    }

    public Bitmap getFrontRightWindowOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "window_ur_open");
    }

    public Bitmap getRearLeftDoorOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_ll_open");
    }

    public Bitmap getRearLeftDoorCloseIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_ll_closed");
    }

    public Bitmap getRearLeftWindowOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "window_ll_open");
    }

    public Bitmap getRearRightDoorOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_lr_open");
    }

    public Bitmap getRearRightDoorCloseIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "door_lr_closed");
    }

    public Bitmap getRearRightWindowOpenIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "window_lr_open");
    }

    public Bitmap getLeftParkingLightIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "p_lights_left");
    }

    public Bitmap getRightParkingLightIcon(String vehicleTypeName) {
        return getCarIcon(vehicleTypeName, "p_lights_right");
    }

    /**
     * Reads memory first, then ACache. An ACache hit is not copied back into memory, so repeated
     * misses decode from the local cache each time.
     */
    private Bitmap getCarIcon(String vehicleTypeName, String iconName) {

        String key = vehicleTypeName + "_" + iconName;
        Bitmap tempBitmap = CARICON_CACHE.get(key);

        if (tempBitmap == null) {
            tempBitmap = acache.getAsBitmap(key);
        }

        return tempBitmap;
    }

    /**
     * 把Key放到本地缓存，作为一个检查标识
     *
     * @param vehicleTypeName 车型名
     */
    private void setMarkForCheck(String vehicleTypeName) {
        // Writing the type name as its own value is what lets isCarIconsInLocalCache compare key
        // and value.
        acache.put(vehicleTypeName, vehicleTypeName);
    }

    /**
     * 获得车图标文件夹的路径
     *
     * @return 文件夹路径
     */
    private String getCarIconDirectoryPath(Context context, String vehicleTypeName) {
        // The density bucket is part of the path, so icons unzipped under one density are not
        // found if getDensityType later returns another.
        return CARICON_ROOT_DIRECTORY_NAME
                + File.separator
                + "android-" + OldCommonUtils.getDensityType(context)
                + "-" + vehicleTypeName;
    }

    /**
     * 得到assets中Zip包的路径
     *
     * @param context         上下文
     * @param vehicleTypeName 车型名
     */
    private String getAssertZipFilePath(Context context, String vehicleTypeName) {
        return getCarIconDirectoryPath(context, vehicleTypeName) + ".zip";
    }

    /** 车门，车灯 */
    private static final class DoorAndLightImgCache extends LruCache<String, Bitmap> {
        public DoorAndLightImgCache(int maxSize) {
            super(maxSize);
        }

        /**
         * This runs on eviction, on remove, on evictAll and when a put replaces a key. The old
         * bitmap is not recycled: views still draw the icons taken from this cache after their
         * entry has left (a reload clears the cache while they show), so the garbage collector
         * frees it once no view holds it.
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    }
}
