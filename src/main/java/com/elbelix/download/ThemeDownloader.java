/*
 * Manages theme packages stored in a ".theme/" folder on external storage. It keeps the file names
 * found there, maps a theme name to a file name, downloads missing themes and loads a downloaded
 * file as a Resources object. Callers are expected to call setContext, setHandler and
 * chooseSuffix, then init to fix the folder and scan it, before showDownloadConfirm or any lookup.
 * Confirming the prompt opens a DownloadProgressDialog and starts FileDownloader. Each callback
 * reports to the Handler with ThemeHost message codes and logs ThemeStatistics events, and a
 * successful download rescans the folder so isThemeDownloaded sees the new file.
 */
package com.elbelix.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lantavel.barley.common.ThemeHost;
import com.lantavel.common.res.ResourceIds.StringIds;
import com.lantavel.common.res.ResourceIds.StyleIds;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ThemeDownloader {
    private static final String TAG = "mydownload:" + ThemeDownloader.class.getSimpleName();
    private static ThemeDownloader instance;
    private String themeDir;
    /**
     * Holds the file names, not paths, of the regular files in themeDir. loadThemeFiles only
     * appends to it, and only refreshThemes clears it.
     */
    private ArrayList<String> themeFiles = new ArrayList<>();
    private Handler handler;
    private Context context;

    private DownloadProgressDialog progressDialog;
    /**
     * Extension appended to every built file name. chooseSuffix may switch it to ".sth", which
     * also changes the preview ratio in startDownload.
     */
    private String suffix = ".th";
    private static String defaultThemeUrl = "http://download.example/innerapk/";

    /** The host that serves theme files when a theme names none; ends with "/". */
    public static void setDefaultThemeUrl(String url) {
        defaultThemeUrl = url;
    }

    public static ThemeDownloader getInstance() {
        if (instance == null) {
            synchronized (ThemeDownloader.class) {
                if (instance == null) {
                    instance = new ThemeDownloader();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty string for a null or empty theme name, otherwise themeDir plus the built
     * file name.
     */
    private String resolvePath(String themeName) {
        String filePath = "";
        if (!TextUtils.isEmpty(themeName)) {
            String fileName = buildFileName(themeName);
            filePath = themeDir + fileName;
        }
        return filePath;
    }

    /**
     * Returns null if any reflective step throws, so callers such as findFontFile must check for
     * null. The new Resources object uses the caller context's display metrics and configuration.
     */
    public Resources loadThemeResources(Context context, String themeName) {
        Resources resources = null;
        try {
            String filePath = resolvePath(themeName);

            // Loads the downloaded theme file as a resource source through the hidden addAssetPath method
            AssetManager assetManager = AssetManager.class.newInstance();
            Method method = assetManager.getClass().getMethod("addAssetPath", String.class);
            method.invoke(assetManager, filePath);
            Resources res = context.getResources();
            resources = new Resources(assetManager, res.getDisplayMetrics(), res.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    public String findFontFile(Context context, String themeName, String assets) {
        Resources resources = loadThemeResources(context, themeName);
        String fontName = "";
        if(resources != null) {
            AssetManager assetManager = resources.getAssets();
            String[] names = {};
            try {
                names = assetManager.list(assets);
            } catch (Exception e) {
                return null;
            }
            // Every entry is scanned, so when both fonts exist the later one in the listing wins:
            // ["font.ttf", "font.otf"] yields "font.otf". The method returns "" when there are no
            // resources or no font, and null when listing throws.
            if (names.length >= 1) {
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals("font.ttf")) {
                        fontName = "font.ttf";
                    } else if (names[i].equals("font.otf")) {
                        fontName = "font.otf";
                    }
                }
            }
        }
        return fontName;
    }

    public void chooseSuffix(String product) {
        // Each dot-separated part is checked in order and the last match sets the suffix, so
        // "com.example.mms" gives ".sth". A name with neither word leaves the earlier suffix in
        // place.
        String[] applications = product.split("\\.");
        for (int i = 0; i < applications.length; i++) {
            if (applications[i].contains("keyboard")) {
                suffix = ".th";
            } else if (applications[i].contains("mms")) {
                suffix = ".sth";
            }
        }
    }

    public boolean isInnerTheme(String theme) {
        return theme.contains(".inner.");
    }

    public void setHandler(Handler handler) {
        if (handler != null) {
            this.handler = handler;
        }
    }

    public void init() {
        // Sets themeDir, which resolvePath, loadThemeFiles and downloadTheme all read, so init
        // must run first; its scan adds to themeFiles without clearing it.
        themeDir = Environment.getExternalStorageDirectory().getPath() + "/.theme/";
        loadThemeFiles();
    }

    public boolean isThemeDirReady() {
        return FileDownloader.getInstance().makeDirectory(themeDir);
    }

    public void refreshThemes() {
        themeFiles.clear();
        loadThemeFiles();
    }

    private void loadThemeFiles() {
        // Nothing is listed when the folder can't be created, or when listFiles returns null on an
        // IO error.
        if (!isThemeDirReady()) {
            return;
        }
        File dir = new File(themeDir);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String fileName = files[i].getName();
                themeFiles.add(fileName);
            }
        }
    }

    public boolean isThemeDownloaded(String themeName) {
        boolean isDownloaded = false;
        // Returns true when the built file name appears anywhere in themeFiles; an empty list
        // gives false.
        if (themeFiles != null) {
            for (int i = 0; i < themeFiles.size(); i++) {
                if ((themeFiles.indexOf(buildFileName(themeName))) != -1) {
                    isDownloaded = true;
                }
            }
        }
        return isDownloaded;
    }

    private String buildFileName(String themeName) {
        String fileName = "";
        if (!TextUtils.isEmpty(themeName)) {
            // Keeps only the text after the last dot and adds the suffix, so
            // "com.example.inner.blue" becomes "blue.th"; a name without a dot is used whole.
            fileName = themeName.substring(themeName.lastIndexOf(".") + 1) + suffix;
        }
        return fileName;
    }

    private void downloadTheme(final String themeName, String themeUrl) {
        String fileName = buildFileName(themeName);
        String url = "";
        // Falls back to defaultThemeUrl when the theme names no host. Either base is joined
        // directly with the file name, so it must end with a slash.
        if (!TextUtils.isEmpty(themeUrl)) {
            url = themeUrl + fileName;
        } else {
            url = defaultThemeUrl + fileName;
        }
        FileDownloader.getInstance().download(url, themeDir, fileName, new FileDownloader.DownloadCallback() {

            @Override
            public void onSuccess(File newFile) {
                // With no Handler set, none of the three callbacks act, so the progress dialog is
                // then neither updated nor dismissed.
                if (handler != null) {
                    refreshThemes();
                    ThemeStatistics.sendDownloadOk(context, themeName);
                    Message msg = handler.obtainMessage();
                    msg.what = ThemeHost.MSG_DOWNLOAD_DONE; // download finished
                    handler.sendMessage(msg);
                    dismissProgress();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = ThemeHost.MSG_DOWNLOAD_PROGRESS; // download progress, percent in arg1
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                    // Called on OkHttp's thread; the dialog posts its view update to the handler's
                    // thread.
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onFailure(final Exception e, String reasonPrefix) {
                if (handler != null) {
                    ThemeStatistics.sendDownloadFailed(context, themeName);
                    ThemeStatistics.sendDownloadFailedV2(context, themeName, reasonPrefix + e.toString());
                    Message msg = handler.obtainMessage();
                    msg.what = ThemeHost.MSG_DOWNLOAD_FAILED; // download failed
                    handler.sendMessage(msg);
                    dismissProgress();
                }
            }

        });
    }

    private void startDownload(Context context, String themeName, String themeUrl, String imageUrl) {
        // ".sth" themes get a tall preview at ratio 0.70, and all others a wide one at 1.302.
        if (suffix.equalsIgnoreCase(".sth")) {
            progressDialog = new DownloadProgressDialog(context, StyleIds.DownloadProgressDialog, 0.70f);
        } else {
            progressDialog = new DownloadProgressDialog(context, StyleIds.DownloadProgressDialog, 1.302f);
        }
        // The dialog's setProgress draws nothing without a handler, so the handler must be passed
        // here before progress arrives.
        progressDialog.setHandler(handler);
        progressDialog.setImageUri(imageUrl);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        downloadTheme(themeName, themeUrl);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both labels come from string resources, so both buttons are visible. The listener is
     * attached after show, which still works because clicks read it at that moment. Confirming
     * closes the prompt before the progress dialog opens.
     */
    public void showDownloadConfirm(final Context context, final String themeName, final String themeUrl, final String imageUrl, String message) {
        final ConfirmDownloadDialog dialog = new ConfirmDownloadDialog(context, StyleIds.DownloadProgressDialog,
                message, context.getResources().getString(StringIds.download_confirm_dialog_confirm_btn_text),
                context.getResources().getString(StringIds.download_confirm_dialog_cancel_btn_text));
        dialog.show();
        dialog.setListener(new ConfirmDownloadDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                startDownload(context, themeName, themeUrl, imageUrl);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }
}
