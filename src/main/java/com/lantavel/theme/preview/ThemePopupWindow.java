package com.lantavel.theme.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.theme.preview.res.ResourceIds;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * It is a custom PopupWindow which shows detail information of theme, it
 * displays the image and name of the theme above an optional banner view.<br>
 * <br>
 * You can use setActionListener() to be notified when the "Download" button in
 * ThemePopupWindow is clicked.
 *
 */
public class ThemePopupWindow extends PopupWindow implements View.OnClickListener {
  
    /**
     * Holds bannerContent when one is given. Otherwise it keeps whatever the layout defines.
     */
    private ViewGroup bannerLayout;
    private ViewGroup bannerContent;
    private TextView downloadText;
    private TextView nameText;
    private ImageView themeImage;
    private View contentView;
    private ThemeEntity theme;
    
    private ActionListener listener;

    /**
     * Construct a ThemePopupWindow.
     *
     * @param context
     *            Context in an activity.
     * @param theme
     *            ThemeEntity which we want to get the detail information,then
     *            show in popup window.
     * @param bannerContent
     *            ViewGroup which will be shown in the banner layout, may be
     *            null.
     */
    public ThemePopupWindow(Context context, ThemeEntity theme, ViewGroup bannerContent) {
        // The theme must be non-null. initView reads its name and image URL without checking.
        super(context);
        this.bannerContent = bannerContent;
        this.theme = theme;
        initView(context);
    }

    private void initView(final Context context) {
        this.contentView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.theme_detail_popup_window, null);
        setContentView(contentView);
        setAnimationStyle(ResourceIds.StyleIds.PopupWindowInAndOut);
        // Focusable together with a non-null background lets back presses and outside touches
        // dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is required for outside-touch dismissal to work. Color 0 keeps it
        // fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);

        bannerLayout = (LinearLayout) contentView.findViewById(ResourceIds.ViewIds.am_banner_layout);
        downloadText = contentView.findViewById(ResourceIds.ViewIds.theme_download_txt);
        nameText = contentView.findViewById(ResourceIds.ViewIds.theme_name);
        themeImage = contentView.findViewById(ResourceIds.ViewIds.theme_detail_img);
        nameText.setText(theme.getName());
        // Use the color "theme_detail_download_bg_color" as the download
        // button's background if such a color resource is defined.
        int colorId = context.getResources().getIdentifier(
                "theme_detail_download_bg_color", "color", context.getPackageName());
        // getIdentifier returns 0 when no such color exists, and then the layout's own background
        // is kept.
        if (colorId != 0) {
            int color = context.getResources().getColor(colorId);
            downloadText.setBackgroundColor(color);
        }

        if (bannerContent != null) {
            // The banner view is moved into this layout. If it already has a parent, addView will
            // throw.
            bannerLayout.removeAllViews();
            bannerLayout.addView(bannerContent);
        }
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Set Action Listener
        downloadText.setOnClickListener(this);

        ImageLoaderHelper.displayImage(theme.getImageUrl(),
                themeImage,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // Sizes the image to the full screen width at the bitmap's aspect ratio,
                        // capped at 38% of the screen height. For example, a 1000x500 bitmap on a
                        // 1080x1920 screen gives ratio 2.0 and height 540. The cap is 729, so 540
                        // is used.
                        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
                        int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.38);
                        int windowHeight = (int) (windowWidth / ratio) > maxHeight ? maxHeight : (int) (windowWidth / ratio);
                        view.getLayoutParams().width = windowWidth;
                        // The layout params are changed in place without calling requestLayout.
                        // The new size only takes effect on the next layout pass.
                        view.getLayoutParams().height = windowHeight;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }
                },
                null);
    }

    // handle onclick
    @Override
    public void onClick(View view) {
        // Only the download view is wired to this listener. Clicks are dropped once the listener
        // has been cleared to null.
        if (view == downloadText && listener != null) {
            listener.onDownloadClick();
        }
    }

    /**
     * set listener for ThemePopupWindow.
     *
     * @param listener
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Interface definition actions, custom button click interface.
     *
     */
    public interface ActionListener {

        /**
         * when click download TextView
         */
        void onDownloadClick();
    }

}
