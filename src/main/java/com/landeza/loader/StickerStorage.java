/*
 * Loads and stores sticker data for the sticker pages. Recent stickers are saved to a JSON file in
 * the app's files directory and read back from it, using the same four keys per entry on both
 * sides. Sticker packs are built from JSON that gives a pack name, an image type, two indicator
 * icon names and a list of sticker names. That JSON is read either from an asset named by another
 * installed package's "sticker_json_data" string or from this app's own assets. The remaining
 * helpers resolve drawables by name through a package context and copy or encode them into
 * external cache files or data URIs.
 */
package com.landeza.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;

import gif.res.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StickerStorage {

    // The file contains list of recent stickers
    private static String getRecentFilePath(Context context) {
        // saveRecentStickers and loadRecentStickers both go through this path, so it is the single
        // place that fixes the file location.
        return context.getFilesDir() + File.separator + "StickerRecently";
    }

    // Save recent stickers, replacing the old file
    public static void saveRecentStickers(Context context, ArrayList<StickerInfo> recentStickers){
        String filePath = getRecentFilePath(context);

        // A null list writes nothing and leaves any earlier file as it was.
        if (filePath != null && recentStickers != null) {

            JSONObject json = new JSONObject();
            JSONArray dataItems = new JSONArray();

            File file = new File(filePath);

            FileOutputStream outputSteam = null;
            try {
                // Every entry needs a non-null getPath(). An exception anywhere in this loop is
                // caught before the file is opened, so the previous file stays intact.
                for (int i = 0; i < recentStickers.size(); i ++) {
                    JSONObject jsonObj = new JSONObject();
                    // Keys map name to "uri", packId to "pkg", type to "imageType" and path to
                    // "keyOnlineUrl". loadRecentStickers reads back exactly these keys, so both
                    // sides must change together.
                    jsonObj.put("uri", recentStickers.get(i).name);
                    jsonObj.put("pkg", recentStickers.get(i).packId);
                    jsonObj.put("imageType", recentStickers.get(i).type);
                    if(!recentStickers.get(i).getPath().isEmpty()) {
                        jsonObj.put("keyOnlineUrl", recentStickers.get(i).getPath());
                    } else {
                        jsonObj.put("keyOnlineUrl", "");
                    }
                    dataItems.put(jsonObj);
                }
                json.put("list", dataItems);

                // Opening the stream truncates the old file, so the whole list is rewritten each
                // time. getBytes() uses the platform default charset, the same one
                // ByteArrayOutputStream.toString() uses when the file is read back.
                outputSteam = new FileOutputStream(file);
                outputSteam.write(json.toString().getBytes());
                outputSteam.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputSteam != null) {
                    try {
                        outputSteam.close();
                    } catch (Exception e) {
                        // leave it
                    }
                }
            }
        }
    }

    // Load from recent file
    private static ArrayList<StickerInfo> loadRecentStickers(Context context) {

        // The list starts empty and is returned as is when the file is absent. If an entry fails
        // to parse, entries added before it are kept and the ones after it are lost.
        ArrayList<StickerInfo> recentStickers = new ArrayList<>();

        JSONArray arrItem;

        String filePath = getRecentFilePath(context);
        File file = new File(filePath);

        if (file.exists()) {

            FileInputStream inputSteam = null;
            try {
                inputSteam = new FileInputStream(file);

                /*** START read file to string ***/
                byte[] buffer = new byte[1024];
                int n = 0;
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                // Raw bytes are collected and the whole content is decoded once.
                while ((n = inputSteam.read(buffer)) > 0) {
                    builder.write(buffer, 0, n);
                }
                /*** END read file to string ***/
                JSONObject json = (JSONObject) new JSONTokener(builder.toString()).nextValue();
                // The file must hold an object with a "list" array. Any other shape fails a cast
                // or a lookup and lands in the catch.
                arrItem = (JSONArray) json.get("list");

                for (int i = 0; i < arrItem.length(); i++) {
                    JSONObject jsonObj = (JSONObject) arrItem.get(i);
                    // Arguments go in as pkg, uri, imageType, the same package, name, type order
                    // the pack loaders use.
                    StickerInfo item = new StickerInfo(
                            jsonObj.getString("pkg"),
                            jsonObj.getString("uri"),
                            jsonObj.getString("imageType")
                    );
                    // Each entry needs a "keyOnlineUrl" value; saving always writes one, using ""
                    // when the path is empty.
                    item.setPath(jsonObj.getString("keyOnlineUrl"));
                    recentStickers.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputSteam != null) {
                    try {
                        inputSteam.close();
                    } catch (Exception e) {
                        // leave it
                    }
                }
            }
        }

        return recentStickers;
    }

    // Load the first sticker pack declared by an installed package
    public static StickerPage loadStickerPack(Context context, String packageName) {

        Context packageContext;
        // Host resources are kept for the icon fallback below.
        Resources myPkgRes = context.getResources();
        // Null when the package cannot be opened, for example when it is not installed.
        packageContext = createPackageContextOrNull(context, packageName);
        if (packageContext == null) return null;

        Resources packageRes = packageContext.getResources();

        if (packageRes == null) return null;

        // Get data source
        int id = packageRes.getIdentifier("sticker_json_data", "string", packageName);
        // The package names its data asset through a string resource. getIdentifier returns 0 when
        // that resource is missing, which ends the load with null.
        if (id <= 0) return null;
        String dataFile = packageRes.getString(id);

        // Read data source to string content
        String strContent = readAssetText(packageRes.getAssets(), dataFile);

        // Parse json data from file
        JSONObject json = null;
        JSONArray jsonArr = null;
        try {
            // readAssetText returns null on failure; this constructor then throws and the catch
            // returns null.
            json = new JSONObject(strContent);
            jsonArr = json.getJSONArray("sticker");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Init stickers pack
        StickerPage page = null;

        JSONObject packObj;

        // Only the first element of "sticker" becomes a page; an empty array returns null.
        if (jsonArr.length() > 0) {
            //<editor-fold desc="Load sticker packs">

            String packTitle;

            Drawable[] imgIcons = new Drawable[2];
            ArrayList<StickerInfo> stickers = new ArrayList<>();

            JSONArray jsonStickers;

            String imageType;

            String normalStateIconId;
            String highlightedStateIconId;

            try {
                packObj = jsonArr.getJSONObject(0);

                packTitle = packObj.getString("name");
                imageType = packObj.getString("imageType");

                // The "icon" array must hold at least two names, normal state first and
                // highlighted state second.
                JSONArray jsonImgIcons = packObj.getJSONArray("icon");
                normalStateIconId = jsonImgIcons.getString(0);
                highlightedStateIconId = jsonImgIcons.getString(1);

                // loadDrawable resolves names in context.getPackageName(), so passing the package
                // context looks them up in the sticker package.
                imgIcons[0] = loadDrawable(packageContext, packageRes, normalStateIconId);
                imgIcons[1] = loadDrawable(packageContext, packageRes, highlightedStateIconId);

                // If failed to get icons from source file, try to get from this package
                if (imgIcons[0] == null) {
                    // Icons the package lacks are looked up by the same name in this app; if both
                    // lookups miss, the slot stays null.
                    imgIcons[0] = loadDrawable(context, myPkgRes, normalStateIconId);
                }
                if (imgIcons[1] == null) {
                    imgIcons[1] = loadDrawable(context, myPkgRes, highlightedStateIconId);
                }

                jsonStickers = packObj.getJSONArray("data");
                // Each data element is an object whose first key is the sticker name; its values
                // are not read. For [{"smile":1},{"wave":2}] the page gets the stickers smile and
                // wave. Each object must have at least one key, because keys.next() is called
                // without a check.
                for (int j = 0; j < jsonStickers.length(); j++) {
                    JSONObject jsonSticker = jsonStickers.getJSONObject(j);
                    Iterator keys = jsonSticker.keys();
                    String key = (String) keys.next();

                    // Stickers carry the sticker package's name, not this app's, so their images
                    // are resolved in that package.
                    StickerInfo sticker = new StickerInfo(packageName, key, imageType);
                    stickers.add(sticker);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            // Create page from sticker packs
            page = new StickerPage(2, packageName);
            // Pages from installed packages are created with layout id 2; asset pages use 1 and
            // the recent page uses 4.
            page.setData(stickers, packTitle, imgIcons);

            //</editor-fold>
        }

        return page;
    }

    // Load recent sticker pack
    public static StickerPage loadRecentPack(Context context) {

        // Never null: with no saved file the page simply holds an empty list.
        ArrayList<StickerInfo> recentStickers = loadRecentStickers(context);

        Resources res = context.getResources();

        Drawable[] icons = new Drawable[2];
        // The recent page's indicator icons always come from this app's resources.
        icons[0] = res.getDrawable(R.drawable.recent_icon_default);
        icons[1] = res.getDrawable(R.drawable.recent_icon_pressed);

        int layoutId = 4;
        StickerPage page = new StickerPage(layoutId, context.getPackageName());
        page.setData(recentStickers, "Recent", icons);

        return page;
    }

    // Load the sticker packs listed in this app's assets
    public static ArrayList<StickerPage> loadStickerPacks(Context context, String[] names) {

        Resources res = context.getResources();

        ArrayList<StickerPage> stickerPages = new ArrayList<>();

        // names must not be null. Each name is a prefix joined directly to "sticker_data.json", so
        // a folder needs a trailing slash; for example, "packs/cats/" gives
        // "packs/cats/sticker_data.json".
        for (int i = 0; i < names.length; i++) {
            // Get data file, which contain list of image resources of sticker pack
            String dataFile = names[i] + "sticker_data.json";

            // Read data source to string content
            String strContent = readAssetText(res.getAssets(), dataFile);

            // Parse to json data
            JSONObject json = null;
            JSONArray jsonArr = null;
            try {
                json = new JSONObject(strContent);
                jsonArr = json.getJSONArray("sticker");
            } catch (Exception e) {
                e.printStackTrace();
                // An unreadable or malformed file is skipped, and the remaining names are still
                // processed.
                continue;
            }

            // Unlike loadStickerPack, every element of "sticker" becomes its own page, in file
            // order after the pages of earlier names.
            JSONObject packObj;

            // Load each sticker packs from one file
            for (int k = 0; k < jsonArr.length(); k++) {
                //<editor-fold desc="Load sticker packs">

                String packTitle;

                Drawable[] imgIcons = new Drawable[2];
                ArrayList<StickerInfo> stickers = new ArrayList<>();

                JSONArray jsonStickers;

                String imageType;

                try {
                    packObj = jsonArr.getJSONObject(k);

                    packTitle = packObj.getString("name");
                    imageType = packObj.getString("imageType");

                    JSONArray jsonImgIcons = packObj.getJSONArray("icon");
                    String normalStateIconId = jsonImgIcons.getString(0);
                    String highlightedStateIconId = jsonImgIcons.getString(1);

                    // Icons come from this app only, with no fallback; a missing name leaves a
                    // null slot.
                    imgIcons[0] = loadDrawable(context, res, normalStateIconId);
                    imgIcons[1] = loadDrawable(context, res, highlightedStateIconId);

                    jsonStickers = packObj.getJSONArray("data");
                    for (int j = 0; j < jsonStickers.length(); j++) {
                        JSONObject jsonSticker = jsonStickers.getJSONObject(j);
                        Iterator keys = jsonSticker.keys();
                        String key = (String) keys.next();

                        StickerInfo sticker = new StickerInfo(context.getPackageName(), key, imageType);
                        stickers.add(sticker);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed pack is skipped without affecting the other packs in the same
                    // file.
                    continue;
                }

                // Create page from sticker packs
                StickerPage page = new StickerPage(1, context.getPackageName());
                page.setData(stickers, packTitle, imgIcons);
                stickerPages.add(page);

                //</editor-fold>
            }
        }

        return stickerPages;
    }

    /**
     * Looks up Fresco's main disk cache under a SimpleCacheKey built from the URI string and
     * returns the backing file. It returns null when nothing is stored under that exact key. The
     * cast assumes the disk cache returns file-backed resources.
     */
    public static File getCachedFile(Uri uri) {
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainDiskStorageCache()
                .getResource(new SimpleCacheKey(uri.toString()));
        return resource == null ? null : resource.getFile();
    }

    /**
     * Copies a drawable of another package, found by name, to <external
     * cache>/StickerCache/<resId>.png and returns that File. If external storage is not mounted or
     * the cache directory is unavailable, it shows a toast and returns null instead.
     */
    public static File copyPngResource(Context context, String packUrl, String resId) {

        Boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File cacheExternalDirectory = context.getApplicationContext().getExternalCacheDir();

        File stickerFile = null;
        if (!isSDCardExist || cacheExternalDirectory == null || !cacheExternalDirectory.exists() || !cacheExternalDirectory.isDirectory() || cacheExternalDirectory.getAbsolutePath() == null ||
                context == null ||
                packUrl == null ||
                resId == null) {

            Toast.makeText(context, R.string.git_no_sdcard, Toast.LENGTH_SHORT).show();
            return stickerFile;
        }

        String filePathCacheDir = cacheExternalDirectory.getAbsolutePath() + "/StickerCache";
        File dirFilesCache = new File(filePathCacheDir);
        // The cache folder is created on first use.
        if (!dirFilesCache.isDirectory() || !dirFilesCache.exists() ) {
            dirFilesCache.mkdirs();
        }

        stickerFile = new File(dirFilesCache, resId + ".png");
        // Any earlier copy is deleted first, so an old file is not handed back in place of a fresh
        // copy.
        if (stickerFile.exists()) {
            stickerFile.delete();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            Context packageContext = context.createPackageContext(packUrl, Context.CONTEXT_IGNORE_SECURITY);
            // getDrawableId looks the name up in the package context's own package. An id of 0
            // makes openRawResource throw, and the catch absorbs that.
            int idStickerResource = getDrawableId(packageContext, resId);
            in = packageContext.getResources().openRawResource(idStickerResource);
            out = new FileOutputStream(stickerFile);

            byte[] buffer = new byte[1024];
            int readLength = -1;
            while ((readLength = in.read(buffer)) > 0) {
                out.write(buffer, 0, readLength);
            }
        } catch (Exception e) {
            // leave it
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // leave it
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // leave it
                }
            }
        }

        // The path is returned even when copying failed, so a non-null result may point to a
        // missing or partial file.
        return stickerFile;
    }

    /**
     * Same steps as copyPngResource, but it writes <resId>.gif into the same StickerCache folder,
     * so a PNG and a GIF with one name can coexist.
     */
    public static File copyGifResource(Context context, String packUrl, String resId) {

        Boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File cacheExternalDirectory = context.getApplicationContext().getExternalCacheDir();

        File stickerFile = null;
        if (!isSDCardExist || cacheExternalDirectory == null || !cacheExternalDirectory.exists() || !cacheExternalDirectory.isDirectory() || cacheExternalDirectory.getAbsolutePath() == null ||
                context == null ||
                packUrl == null ||
                resId == null) {

            Toast.makeText(context, R.string.git_no_sdcard, Toast.LENGTH_SHORT).show();
            return stickerFile;
        }

        String filePathCacheDir = cacheExternalDirectory.getAbsolutePath() + "/StickerCache";
        File dirFilesCache = new File(filePathCacheDir);
        if (!dirFilesCache.isDirectory() || !dirFilesCache.exists() ) {
            dirFilesCache.mkdirs();
        }

        stickerFile = new File(dirFilesCache, resId + ".gif");
        if (stickerFile.exists()) {
            stickerFile.delete();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            Context packageContext = context.createPackageContext(packUrl, Context.CONTEXT_IGNORE_SECURITY);
            int idStickerResource = getDrawableId(packageContext, resId);
            in = packageContext.getResources().openRawResource(idStickerResource);
            out = new FileOutputStream(stickerFile);

            byte[] buffer = new byte[1024];
            int readLength = -1;
            while ((readLength = in.read(buffer)) > 0) {
                out.write(buffer, 0, readLength);
            }
        } catch (Exception e) {
            // leave it
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // leave it
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // leave it
                }
            }
        }

        return stickerFile;
    }

    // Load resource (png, gif) as data uri.
    public static Uri loadResourceAsDataUri(Context context, String packUrl, String resId) {

        Uri dataUri = null;

        InputStream in = null;
        ByteArrayOutputStream baos = null;
        try {
            Context packageContext = context.createPackageContext(packUrl, Context.CONTEXT_IGNORE_SECURITY);
            // Unlike the copy methods, the identifier is looked up directly with packUrl as the
            // package.
            int idStickerResource = packageContext.getResources().getIdentifier(resId, "drawable", packUrl);
            in = packageContext.getResources().openRawResource(idStickerResource);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read = -1;
            while ((read = in.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            dataUri = Uri.parse("data:image/*;base64," +
                    Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // leave it
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // leave it
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // leave it
                }
            }
        }

        return dataUri;
    }

    /**
     * Returns null when any argument is null or the name is not found: getIdentifier then gives 0
     * and getDrawable throws, which the catch turns into null. The name is resolved in
     * context.getPackageName(), so the context decides which package is searched.
     */
    public static Drawable loadDrawable(Context context, Resources resource, String pathOfImage) {

        if (resource != null && context != null && pathOfImage != null) {
            // Xem nhu day la image name
            int res_id = resource.getIdentifier(pathOfImage,
                    "drawable", context.getPackageName());

            // Neu co, load image
            try {
                return resource.getDrawable(res_id);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Returns 0 when the given context's package has no drawable with that name.
     */
    public static int getDrawableId(Context context, String drawableRes) {
        Resources res = context.getResources();
        return res.getIdentifier(drawableRes,
                "drawable", context.getPackageName());
    }

    /**
     * Wraps createPackageContext and turns any failure, such as an unknown package, into null.
     */
    public static Context createPackageContextOrNull(Context context, String packName) {

        Context pkContext = null;
        try {
            pkContext = context.createPackageContext(packName,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {

        }

        return pkContext;
    }

    /**
     * Reads the whole asset as UTF-8 text, or returns null when the asset cannot be opened or
     * read.
     */
    public static String readAssetText(AssetManager am, String path) {
        InputStream is = null;

        try {
            is = am.open(path);
            // The buffer size comes from available() and is filled by a single read, so the text
            // is only as long as those two calls allow.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // leave it
                }
            }
        }

        return null;
    }
}
