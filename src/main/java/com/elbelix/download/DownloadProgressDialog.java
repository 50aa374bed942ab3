/*
 * A progress dialog that replaces the stock ProgressDialog content with a layout holding a bar, a
 * percent label and a preview image. The preview is sized from an aspect ratio passed to the
 * constructor, and views are bound in onCreate when the dialog is first shown. setProgress
 * forwards to the base class and, only when a Handler has been set, posts the bar, label and
 * preview update to that handler's thread. The preview is loaded with Picasso through a
 * Transformation that rescales the bitmap to the view's width.
 */
package com.elbelix.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.lantavel.common.res.ResourceIds.LayoutIds;
import com.lantavel.common.res.ResourceIds.ViewIds;

public class DownloadProgressDialog extends ProgressDialog {
    private Context context;
    private Handler handler;
    private ProgressBar progressBar;
    private TextView progressText;
    private ImageView previewImage;
    private WindowManager.LayoutParams windowParams;
    private Uri imageUri;
    /**
     * Preview width divided by its height; it is used both to size the image view and to scale the
     * loaded bitmap.
     */
    private float ratio;
    private Transformation transformation;

    public DownloadProgressDialog(Context context, int theme, float ratio) {
        super(context, theme);
        this.ratio = ratio;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.download_progress_dialog, null);
        setContentView(view);

        progressBar = findViewById(ViewIds.pb_progressbar);
        progressText = findViewById(ViewIds.progress_percent);
        previewImage = findViewById(ViewIds.noinstall_theme_preview);

        Window window = getWindow();
        windowParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        windowParams.width = (int) (metrics.widthPixels * 0.6);
        window.setAttributes(windowParams);

        ViewGroup.LayoutParams previewParams = previewImage.getLayoutParams();
        // The preview spans the window width minus its horizontal padding, and its height follows
        // the ratio minus the top padding. On a 1080 px screen the window is 648 px; with 10 px
        // padding on every side the width is 628, and at ratio 1.302 the height is 482 - 10 = 472.
        previewParams.width = windowParams.width - previewImage.getPaddingLeft() - previewImage.getPaddingRight();
        previewParams.height = (int) (previewParams.width / ratio) - previewImage.getPaddingTop();
        previewImage.setLayoutParams(previewParams);

        // Scales the preview bitmap to the image view's width at the given aspect ratio
        transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap bitmap) {
                // Uses the view's laid-out width, which is 0 before layout. In that case, or for a
                // zero-width bitmap, the bitmap is returned unscaled.
                int finalWidth = previewImage.getWidth();
                if (bitmap.getWidth() == 0) {
                    return bitmap;
                }
                int finlaHeight = (int) (finalWidth / ratio);
                if (finalWidth == 0 || finlaHeight == 0) {
                    return bitmap;
                }
                Bitmap result = Bitmap.createScaledBitmap(bitmap, finalWidth, finlaHeight, false);
                // The source is recycled only when scaling produced a new bitmap, because the
                // returned one must stay usable.
                if (result != bitmap) {
                    bitmap.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return "";
            }
        };
    }

    @Override
    public void setProgress(final int progress) {
        super.setProgress(progress);

        // Without a handler only the base class sees the progress, and the custom bar, label and
        // preview stay unchanged.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The preview load is repeated on every progress update, not just once.
                    Picasso.with(context).load(imageUri).transform(transformation).into(previewImage);
                    progressBar.setProgress(progress);
                    progressText.setText(progress + "%");
                }
            });
        }
    }

    public void setImageUri(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            imageUri = Uri.parse(uri);
        }
    }

    /**
     * A null handler is ignored, so an earlier handler is kept.
     */
    public void setHandler(Handler handler) {
        if (handler != null) {
            this.handler = handler;
        }
    }
}
