/*
 * Downloads a URL asynchronously with OkHttp (5 s connect timeout, 10 s read timeout) into a
 * ".cache/" folder under the target directory. It then copies the finished file to the target path
 * and removes the cached copy. Progress, success and failure are reported through DownloadCallback
 * on OkHttp's background thread, so callers must move UI work elsewhere. Each failure carries a
 * prefix showing where it happened: "c : " when the call fails, "r : " for a non-2xx status, and
 * "d : " while reading, writing or copying.
 */
package com.elbelix.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static final String TAG = "mydownload:" + FileDownloader.class.getSimpleName();
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Overwritten by each download call and shared by the singleton.
     */
    private String cacheDir;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    public void download(String downloadUrl, String pathDir, String fileName, final DownloadCallback callback) {
        // pathDir is joined as is, so it needs a trailing separator; "/sdcard/.theme/" gives
        // "/sdcard/.theme/.cache/".
        cacheDir = pathDir + ".cache/";
        makeDirectory(cacheDir);
        final String cachePath = cacheDir + fileName;

        final String destPath = pathDir + fileName;
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e, "c : ");
                deleteFile(cachePath);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFailure(new IOException("HTTP " + response.code()), "r : ");
                    return;
                }
                InputStream is = null;
                byte[] buffer = new byte[512];
                long total = 0;
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long fileSize = response.body().contentLength();
                    // Download into the cache file first, then copy it to the destination
                    File newFile = new File(cachePath);
                    fos = new FileOutputStream(newFile);
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        // Percent of the declared body length, truncated, so 256 of 1024 bytes
                        // gives 25. An update is sent after each chunk of up to 512 bytes.
                        int progress = (int) (total * 1.0f / fileSize * 100);
                        callback.onProgress(progress);
                    }
                    fos.flush();
                    // copyFile wraps IO errors in a RuntimeException, which the catch below
                    // reports through onFailure with the "d : " prefix.
                    copyFile(cachePath, destPath);
                    deleteFile(cachePath);
                    callback.onSuccess(newFile);
                } catch (Exception e) {
                    callback.onFailure(e, "d : ");
                    deleteFile(cachePath);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public boolean makeDirectory(String path) {
        File dir = new File(path);
        // mkdir creates only the last path level, so this returns false when a parent is missing;
        // a path that already exists counts as success.
        return dir.exists() || dir.mkdir();
    }

    public void copyFile(String srcPath, String destPath) {
        File destFile = new File(destPath);
        try {
            FileInputStream in = new FileInputStream(srcPath);
            FileOutputStream out = new FileOutputStream(destFile);
            int len = 0;
            byte[] buffer = new byte[2048];

            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // A partly written destination file is removed before the error propagates.
            deleteFile(destPath);
            throw new RuntimeException(e);
        }
    }

    public void deleteFile(String fileName) {
        File file = new File(fileName);
        // Directories and missing paths are left alone.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public interface DownloadCallback {
        void onSuccess(final File file);

        void onProgress(final int progress);

        void onFailure(final Exception e, String reasonPrefix);
    }

}
