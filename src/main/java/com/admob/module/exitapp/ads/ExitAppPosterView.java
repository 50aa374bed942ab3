package com.admob.module.exitapp.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Poster image of the exit-app install ad. Its height follows the width and the aspect ratio, but
 * never exceeds what is left of two thirds of the screen (the exit ad's container) once the
 * header and the button row are taken off.
 */
public class ExitAppPosterView extends ImageView {
    // default width/height of a native ad image
    private float aspectRatio = 1.91f;
    private int screenHeight;
    private int headViewHeight;
    private int btnViewHeight;

    public ExitAppPosterView(Context context) {
        super(context);
    }

    public ExitAppPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenHeight(int height) {
        this.screenHeight = height;
    }

    /** Call after the header has been measured. */
    public void setExitAppAdsHeadViewHeight(LinearLayout headView) {
        headViewHeight = headView.getMeasuredHeight();
    }

    /** Call after the button row has been measured. */
    public void setExitAppAdsBtnViewHeight(LinearLayout btnView) {
        btnViewHeight = btnView.getMeasuredHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width and the ratio, truncated to int; a 1080 px width gives 1080 / 1.91
        // = 565 px.
        int heightSize = (int) (widthSize / aspectRatio);
        // Divides before multiplying, so the result truncates. A 1920 px screen with a 200 px
        // header and a 150 px button row gives 1920 / 3 * 2 - 200 - 150 = 930 px.
        int maxHeight = screenHeight / 3 * 2 - headViewHeight - btnViewHeight;
        // The cap applies only once a screen height has been set and room is left; otherwise the
        // ratio height stands.
        if (screenHeight > 0 && maxHeight > 0 && maxHeight < heightSize) {
            heightSize = maxHeight;
        }
        // EXACTLY makes the image take this height whatever height the parent offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
