package com.lantavel.theme.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.theme.preview.res.ResourceIds;

/**
 * ThemeDetailActivity.java shows the detail information of a theme in a
 * popup window at the bottom of the screen. The popup window shows the
 * theme's image, name and a download button.
 *
 */
public class ThemeDetailActivity extends Activity implements ThemePopupWindow.ActionListener {

    /**
     * Current PopupWindow which shows detail information of a theme.
     *
     */
    private ThemePopupWindow popupWindow;
    /**
     * Current theme entity which we want to detail.
     *
     */
    private ThemeEntity theme;
    /**
     * Container layout the popup window is shown in.
     *
     */
    private LinearLayout containerLayout;

    /**
     * ContainerProvider which provides the ViewGroup shown in the banner area
     * of the popup window.
     *
     */
    public interface ContainerProvider {
        /**
         * Get container's ViewGroup.
         *
         * @return ViewGroup of container.
         */
        ViewGroup getContainer();
    }

    /**
     * Static so a caller can set it before the activity starts. It is cleared in onDestroy, so
     * each provider serves one activity instance at most.
     */
    private static ContainerProvider containerProvider;

    public static void setContainerProvider(ContainerProvider provider) {
        containerProvider = provider;
    }

    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutIds.theme_detail_activity);

        // find provider's container layout
        if (containerProvider != null) {
            // Read once at creation. A provider set after this point is not seen by this instance.
            container = containerProvider.getContainer();
        }
        containerLayout = findViewById(ResourceIds.ViewIds.container_layout);

        Intent intent = getIntent();
        if (intent != null) {
            theme = (ThemeEntity) intent.getSerializableExtra("entity_theme_detail");
            if (theme != null) {
                // Posting delays the popup until the content view is attached. showAtLocation
                // needs a window token from containerLayout, which is not available during
                // onCreate.
                containerLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        // The activity may already be finishing by the time the posted task runs,
                        // for example after onStop. Showing a popup then would attach to a dead
                        // window.
                        if (!isFinishing()) {
                            showPopup(container);
                        }
                    }
                });
            }
        }
    }

    private void showPopup(ViewGroup container) {
        // The theme is known to be non-null here, because the post only happens after that check.
        popupWindow = new ThemePopupWindow(this, theme, container);
        popupWindow.showAtLocation(containerLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setActionListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissing the popup, whether by an outside touch or by back, closes the whole
                // activity. The popup is the only visible content.
                finish();
            }
        });
    }

    @Override
    public void onDownloadClick() {
        if (theme != null) {
            // Passes the host app's own package name along with the theme's referrer, so the
            // market launch carries both.
            MarketLauncher.openMarketWithReferrer(this, theme.getPackageName(), getPackageName(), theme.getReferrer());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoaderHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoaderHelper.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The activity never stays in the background. Leaving it, for example by pressing home,
        // ends it.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish() so the exit animation replaces the default transition.
        overridePendingTransition(0, ResourceIds.AnimIds.theme_detail_activity_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (containerProvider != null) {
            // Drops the static reference so the provider and its views are not held past this
            // activity.
            containerProvider = null;
        }
        dismissPopup();
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Listeners are cleared after dismiss, so the dismiss callback can still fire once.
            // This breaks the references back to the activity.
            popupWindow.setOnDismissListener(null);
            popupWindow.setActionListener(null);
        }
    }
}
