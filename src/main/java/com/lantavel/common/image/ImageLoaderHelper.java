package com.lantavel.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.lantavel.common.util.FileUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

/**
 * Provide the method of the imageLoader library to the wrapper
 */
public class ImageLoaderHelper {

    private static final String TAG = ImageLoaderHelper.class.getSimpleName();

    /**
     * RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and keeps no alpha channel.
     */
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

    /**
     * init creates the handler with new Handler() on the calling thread, so init must run on a
     * thread with a Looper, typically the main thread; display callbacks are posted there.
     */
    private static Handler handler = null;
    /**
     * init overwrites config and displayer, and getNoCacheOptions reads them; called before init,
     * it would build and keep options with DEFAULT_CONFIG and a null displayer.
     */
    private static Bitmap.Config config = DEFAULT_CONFIG;
    private static BitmapDisplayer displayer = null;
    /**
     * Only init writes this, and only to turn it off when memoryCacheSize <= 0.
     */
    private static boolean memoryCacheEnabled = true;
    private static DisplayImageOptions noCacheDisplayOptions = null;
    private static DisplayImageOptions displayOptions = null;
    private static ImageLoaderConfiguration loaderConfig = null;
    /**
     * Raised by resume and lowered by pause; the loader is paused only when pause brings it to
     * zero.
     */
    private static int pauseCount = 0;

    // if you not use the full interface, you can use the small one
    public static void init(Context context, int memoryCacheSize, 
    		int maxWidth, int maxHeight, Bitmap.Config config) {
        // Fills in a disk cache of 100 * 1024 * 1024 = 104857600 bytes under "/.remote/cache/", a
        // 500 ms fade-in and no placeholder drawables.
        init(context, memoryCacheSize, maxWidth, maxHeight, 100 * 1024 * 1024, 
        		"/.remote/cache/", config, new FadeInBitmapDisplayer(500), null, null, null);
    }

    public static void init(Context context, int memoryCacheSize, int maxWidth, int maxHeight, 
    		int diskCacheSize, String diskCacheDir, Bitmap.Config config, 
    		BitmapDisplayer displayer, Drawable loadingDrawable, Drawable emptyUriDrawable, 
    		Drawable failDrawable) {

        // Only the first init takes effect; later calls with different sizes or drawables are
        // logged and dropped.
        if(ImageLoader.getInstance().isInited()){
            Log.w(TAG, "already init, ignore it !!");
            return ;
        }

        handler = new Handler();
        ImageLoaderHelper.config = config;
        ImageLoaderHelper.displayer = displayer;

        if(memoryCacheSize <= 0)
            ImageLoaderHelper.memoryCacheEnabled = false;

        boolean onDisk = true;
        if(diskCacheSize <= 0)
            onDisk = false;

        // The path is chosen even when disk caching is off, but it is used only when onDisk is
        // true.
        String diskCachePath = getCachePath(context, diskCacheDir);

        if(onDisk && FileUtils.isFileSizeAtLeast(diskCachePath, diskCacheSize, true))
            Log.i(TAG, "cache size is overload limit clean it !!");


        // These become the loader's defaults: the three drawables stand in while loading, for
        // empty URIs and on failure, views are not cleared before loading, EXIF orientation is
        // honoured, and images are decoded downscaled by powers of two.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(loadingDrawable)
        .showImageForEmptyUri(emptyUriDrawable)
        .showImageOnFail(failDrawable)
        .resetViewBeforeLoading(false)
        .delayBeforeLoading(0)
        .cacheInMemory(memoryCacheEnabled)
        .cacheOnDisk(onDisk)
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(config)
        .displayer(displayer)
        .handler(handler)
        .build();

        //get the default config builder
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
        // set the image download service
        .imageDownloader(new ResourceImageDownloader(context))
        .imageDecoder(new BaseImageDecoder(false))
        // set the default display options
        .defaultDisplayImageOptions(displayOptions);

        // Size limits apply only when both maximum dimensions are positive; they bound decoded
        // bitmaps for the memory cache and resize images before they are written to disk.
        if(maxWidth > 0 && maxHeight > 0){
            builder = builder.memoryCacheExtraOptions(maxWidth, maxHeight) //can set a output size to image
            .diskCacheExtraOptions(maxWidth, maxHeight, null);
        }


        if(memoryCacheEnabled){
        	// LruMemoryCache evicts least recently used bitmaps once their total size passes
        	// memoryCacheSize bytes.
        	builder = builder.memoryCache(new LruMemoryCache(memoryCacheSize));
        }

        if(onDisk){
        	// UnlimitedDiskCache enforces no size limit itself; files are named by the MD5 hash of
        	// the image URI.
        	builder = builder.diskCache(new UnlimitedDiskCache(new File(diskCachePath)))
            .diskCacheFileNameGenerator(new Md5FileNameGenerator());
        }

        loaderConfig = builder.build();

        //set global config info
        ImageLoader.getInstance().init(loaderConfig);
    }

    /**
     * With external storage mounted, the result is the storage root plus diskCacheDir, so
     * diskCacheDir should start with a separator; otherwise the app's cache dir is used and
     * diskCacheDir is ignored.
     */
    private static String getCachePath(Context context, String diskCacheDir){
        String rootPath = null;
        if(FileUtils.isExternalStorageMounted()) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            rootPath = rootPath + diskCacheDir;
        }else{
            rootPath = context.getCacheDir().getAbsolutePath();
        }
        return rootPath;
    }

    /**
     * Built lazily once under the class lock: memory cache on, disk cache off, and
     * ImageScaleType.NONE, which decodes at full size.
     */
    public synchronized static DisplayImageOptions getNoCacheOptions(){

        if(noCacheDisplayOptions == null){
            noCacheDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .imageScaleType(ImageScaleType.NONE)
            .displayer(displayer)
            .bitmapConfig(config)
            .build();
        }

        return noCacheDisplayOptions;
    }

    private static boolean isInitialized(){
        if(!ImageLoader.getInstance().isInited()){
            Log.w(TAG, "before you use ImageLoaderWrapper api, you must call init !!");
            return false;
        }else{
            return true;
        }
    }

    /**
     * pause the imageLoader wrapper work
     */
    public static void pause() {
        // resume twice gives pauseCount 2, one pause leaves 1 and the loader keeps running, and a
        // second pause reaches 0 and pauses it; a pause at 0 pauses at once.
        if(isInitialized()){
            if(pauseCount > 0)
                pauseCount--;

            if(pauseCount == 0){
                Log.d(TAG, "pauseImageLoader !!");
                pauseCount = 0;
                ImageLoader.getInstance().pause();
            }
        }
    }

    /**
     * resume the imageLoader wrapper work
     */
    public static void resume() {
        // Every call resumes the loader right away, whatever the count was.
        if(isInitialized()){
            pauseCount += 1;
            Log.d(TAG, "resumeImageLoader !! " + pauseCount);
            ImageLoader.getInstance().resume();
        }
    }

    /**
     * from someUri to imageView, set the listener and the loadProgress you want
     * @param uri, the picture can come from net or SDCard
     * @param imageView, the show component
     * @param listener, the basic call back from imageLoader
     * @param loadProgressListener, the progress call back from imageLoader
     */
    public static void displayImage(
            String uri,
            ImageView imageView,
            ImageLoadingListener listener,
            ImageLoadingProgressListener loadProgressListener) {

        if(isInitialized()){
        	if (isDrawableUri(uri)) {
                ImageLoader.getInstance().displayImage(uri, imageView, getNoCacheOptions(), listener, loadProgressListener);
            } else {
                ImageLoader.getInstance().displayImage(uri, imageView, null, listener, loadProgressListener);
            }
        }
    }

    /**
     * The five arguments select the overload that calls loadImage with no target size, options or
     * listener, so the image is fetched without any view to show it in.
     */
    public static void displayImage(String uri) {
    	displayImage(uri, null, null, null, null);
    }

    public static void displayImage(
            String uri,
            ImageSize targetSize,
            ImageLoadingListener listener,
            ImageLoadingProgressListener loadProgressListener) {

        if(isInitialized()){
        	if (isDrawableUri(uri)) {
                ImageLoader.getInstance().loadImage(uri, targetSize, getNoCacheOptions(), listener, loadProgressListener);
            } else {
                ImageLoader.getInstance().loadImage(uri, targetSize, null, listener, loadProgressListener);
            }
        }
    }

    /**
     * from someUri to imageView, set the listener and the loadProgress you want
     * @param uri, the picture can come from net or SDCard
     * @param targetSize, to define the width and height for load image
     * @param options the cache options
     * @param listener, the basic call back from imageLoader
     * @param progress, the progress call back from imageLoader
     */
    public static void displayImage(
            String uri,
            ImageSize targetSize,
            DisplayImageOptions options,
            ImageLoadingListener listener,
            ImageLoadingProgressListener progress) {

        if(isInitialized()){
            ImageLoader.getInstance().loadImage(uri, targetSize, options, listener, progress);
        }
    }

    public static void cancelDisplay(ImageView imageView) {
        if(isInitialized()){
            ImageLoader.getInstance().cancelDisplayTask(imageView);
        }
    }

    /**
     * False before init or when the disk cache has no existing file for url; unlike
     * getCachedFilePath, a zero-length file still counts.
     */
    public static boolean isDiskCached(String url) {
    	boolean result = false;
    	if(isInitialized()){
    		DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
    		if (diskCache != null) {
	    		File srcFile = diskCache.get(url);
	    		if(srcFile != null && srcFile.exists()) {
	    			result = true;
	    		}
    		}
    	}
    	
    	return result;
    }
    
    public static boolean isDrawableUri(String uri) {
    	if (uri != null) {
    		if (uri.startsWith("drawable://")) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Also requires a non-empty file, so a zero-length cache entry yields null.
     */
    public static String getCachedFilePath(String url) {
        String result = null;
        if(isInitialized()){
            DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
            if (diskCache != null) {
                File srcFile = diskCache.get(url);
                if((srcFile != null) && srcFile.exists() && (srcFile.length() > 0)) {
                    result = srcFile.getAbsolutePath();
                }
            }
        }

        return result;
    }

    /**
     * Returns true if the load failed for a reason other than a decoding error,
     * an out of memory error or an unknown error.
     */
    public static boolean isNotFailed(FailReason reason){
    	// A null reason or null type gives false; of the library's fail types, IO_ERROR and
    	// NETWORK_DENIED give true.
    	boolean result = false;
        if(reason != null && reason.getType() != null) {
            FailReason.FailType type = reason.getType();
            if((FailReason.FailType.DECODING_ERROR != type)
                    && (FailReason.FailType.OUT_OF_MEMORY != type)
                    && (FailReason.FailType.UNKNOWN != type)){
            	result = true;
            }
         }
    	return result;
	}
    
    /**
     * The loader's memory cache, or null before init.
     */
    public static MemoryCache getMemoryCache() {
    	if (!isInitialized()) {
    		return null;
    	}
    	return ImageLoader.getInstance().getMemoryCache();
    }

}
