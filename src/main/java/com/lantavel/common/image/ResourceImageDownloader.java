package com.lantavel.common.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.InputStream;

/**
 * Implementation of {@link ImageDownloader} which supports resource(drawable) images
 * of other packages, given as "package+resourceId".
 */
public class ResourceImageDownloader extends BaseImageDownloader {

    public ResourceImageDownloader(Context context) {
        super(context);
    }

    /**
     * A drawable URI whose body is "package+resourceId" is read from the raw resources of that
     * package. Anything else, or any failure, is handed to the default drawable loading.
     */
    @Override
    protected InputStream getStreamFromDrawable(String imageUri, Object extra) {
        InputStream inputStream;
        String drawableName = ImageDownloader.Scheme.DRAWABLE.crop(imageUri);
        if (drawableName == null) {
            inputStream = super.getStreamFromDrawable(imageUri, extra);
        } else {
            // Only the first '+' splits the body, so everything after it must parse as a decimal
            // int.
            int index = drawableName.indexOf('+');
            if (index <= -1) {
                inputStream = super.getStreamFromDrawable(imageUri, extra);
            } else {
                try {
                    String pkg = drawableName.substring(0, index);
                    String idStr = drawableName.substring(index + 1, drawableName.length());
                    // A missing package or a non-numeric id throws here and is caught below.
                    inputStream = context.getPackageManager().getResourcesForApplication(pkg)
                            .openRawResource(Integer.parseInt(idStr));
                } catch (Exception e) {
                    e.printStackTrace();
                    inputStream = super.getStreamFromDrawable(imageUri, extra);
                }
            }
        }
        return inputStream;
    }
}
