/*
 * Shows one GIF cell: a Fresco drawee showing the GIF, a selection checkbox shown in multiple
 * mode, and a play checkbox, whose larger container can also be tapped, that starts and stops the
 * animation. Child views are looked up in onFinishInflate, so the view must be inflated from a
 * layout with those ids before data, ratio or playback methods are used. Clicks and long clicks
 * first check Fresco's main disk cache; only a cached GIF gets a cachedFileUri, toggles selection
 * and is reported through onItemActivated. Play toggles are reported through onItemChecked, and
 * shared state lives on the GifItem fields.
 */
package com.landeza.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.landeza.pack.GifItem;

import java.io.File;

import gif.res.R;

/**
 * View for a GIF item.
 * This view contains:   a drawee that loads and shows the GIF.
 *                       a checkbox to select the item in multiple mode.
 *                       a checkbox to play/pause the GIF animation.
 *                       a layout view to expand clickable area of the play checkbox.
 */
public class GifItemView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Implemented by the host grid; isMultipleMode decides whether the selection checkbox is
     * shown.
     */
    public interface GifItemListener{
        void onItemChecked(View view, GifItem data);
        void onItemActivated(View view, GifItem data, boolean isLongClick);
        boolean isMultipleMode();
    }

    private GifItemListener listener;

    private float ratio = 1.33f;
    private SimpleDraweeView drawee;
    private CheckBox checkBox;
    private CheckBox playerCheckBox;
    private FrameLayout playerContainer;
    private GifItem data;

    public GifItemView(Context context) {
        super(context);
        init();
    }

    public GifItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Child views do not exist yet at construction time; all wiring happens in onFinishInflate.
     */
    private void init() {
    }

    public void setListener(GifItemListener listener) {
        this.listener = listener;
    }

    /**
     * The drawee shows the loading drawable while fetching and the gif_fail_background color on
     * failure. The item and its selection checkbox share the onClick and onLongClick below, while
     * the play checkbox and its container share clickListener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawee = findViewById(R.id.git_item_drawee_view);
        checkBox = findViewById(R.id.gif_item_checkbox);
        playerCheckBox = findViewById(R.id.gif_item_checkbox_player);
        playerContainer = findViewById(R.id.gif_item_checkbox_player_container);

        Drawable pbDrawable = getContext().getResources().getDrawable(R.drawable.ic_loading);
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                .setFailureImage(getContext().getResources().getDrawable(R.color.gif_fail_background))
                .setProgressBarImage(pbDrawable)
                .build();

        drawee.setHierarchy(hierarchy);
        drawee.setAspectRatio(ratio);

        setOnClickListener(this);
        checkBox.setOnClickListener(this);

        setOnLongClickListener(this);
        checkBox.setOnLongClickListener(this);

        playerCheckBox.setOnClickListener(clickListener);
        playerContainer.setOnClickListener(clickListener);
    }

    /**
     * Requires data to be set first, since the checked state is restored from data.isSelected when
     * the checkbox is shown.
     */
    public void updateCheckBoxVisibility() {
        if (listener != null && listener.isMultipleMode()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setClickable(true);
            checkBox.setChecked(data.isSelected);
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox.setClickable(false);
        }
    }

    /**
     * Forces isPlaying to false, so the animation, if loaded, is always stopped; it relies on a
     * controller already set by setGifData.
     */
    public void resetPlaying() {
        data.isPlaying = false;
        playerCheckBox.setChecked(data.isPlaying);
        Animatable anim = drawee.getController().getAnimatable();
        if (anim != null) {
            if (data.isPlaying) {
                anim.start();
            } else {
                anim.stop();
            }
        }
    }

    /**
     * Stores the state on the item and starts or stops the animation to match, if one is loaded.
     */
    public void setPlaying(boolean value) {
        data.isPlaying = value;
        playerCheckBox.setChecked(data.isPlaying);
        Animatable anim = drawee.getController().getAnimatable();
        if (anim != null) {
            if (data.isPlaying) {
                anim.start();
            } else {
                anim.stop();
            }
        }
    }

    public GifItem getData() {
        return data;
    }

    /**
     * The cache key is built the same way Fresco keys encoded images, so hasKey tells whether the
     * GIF file is already on disk. Returning true consumes the long click, so no normal click
     * follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(data.uri).build();
            com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            // The item counts as usable only when the GIF is already in the disk cache; the cached
            // file then becomes cachedFileUri.
            data.isCached = ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey);
            // A long click sets isLongClick; onClick below clears it.
            data.isLongClick = true;
            if (data.isCached) {
                com.facebook.binaryresource.FileBinaryResource resource = (com.facebook.binaryresource.FileBinaryResource)ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
                // The cached file's location becomes the item's cachedFileUri, which the host
                // receives through onItemActivated.
                File cache = resource.getFile();
                data.cachedFileUri = Uri.fromFile(cache);
                if (view instanceof GifItemView) {
                    // A long press on the cell flips the checkbox by hand; a long press on the
                    // checkbox itself only reads its current state.
                    checkBox.setChecked(!checkBox.isChecked());
                    data.isSelected = checkBox.isChecked();
                    listener.onItemActivated(view, data, true);
                } else if (view instanceof CheckBox) {
                    data.isSelected = checkBox.isChecked();
                    listener.onItemActivated(view, data, true);
                }
            } else {
                // An item whose GIF is not yet on disk gets a toast and a cleared cachedFileUri,
                // and the listener is not told.
                String text = getContext().getString(R.string.gif_null);
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                data.cachedFileUri = null;
            }
        }
        return true;
    }

    /**
     * Same flow as onLongClick but clears isLongClick and reports false. A CheckBox has already
     * toggled itself before its click listener runs, so for that source the state is only read.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(data.uri).build();
            com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            data.isCached = ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey);
            data.isLongClick = false;
            if (data.isCached) {
                com.facebook.binaryresource.FileBinaryResource resource = (com.facebook.binaryresource.FileBinaryResource)ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
                File cache = resource.getFile();
                data.cachedFileUri = Uri.fromFile(cache);
                if (view instanceof GifItemView) {
                    checkBox.setChecked(!checkBox.isChecked());
                    data.isSelected = checkBox.isChecked();
                    listener.onItemActivated(view, data, false);
                } else if (view instanceof CheckBox) {
                    data.isSelected = checkBox.isChecked();
                    listener.onItemActivated(view, data, false);
                }
            } else {
                Toast.makeText(getContext(), R.string.gif_null, Toast.LENGTH_SHORT).show();
                data.cachedFileUri = null;
            }
        }
    }

    /**
     * Handles the play checkbox and its container. With no controller or no animatable yet, the
     * GIF cannot play, so the box is reset to unchecked and the click ends there.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if ( drawee.getController() == null || drawee.getController().getAnimatable() == null) {
                Toast.makeText(getContext(), R.string.gif_checkbox_play_error,
                        Toast.LENGTH_SHORT).show();
                playerCheckBox.setChecked(false);
                return;
            }

            if (! (view instanceof CheckBox) ) {
                // A tap on the container flips the checkbox by hand; a tap on the checkbox has
                // already flipped it.
                playerCheckBox.setChecked(!playerCheckBox.isChecked());
            }
            data.isPlaying = playerCheckBox.isChecked();

            Animatable anim = drawee.getController().getAnimatable();
            if (data.isPlaying) {
                anim.start();
            } else {
                anim.stop();
            }

            // Tells the host so it can stop every other playing item.
            if (listener != null) {
                listener.onItemChecked(GifItemView.this, data);
            }
        }
    };

    /**
     * Once Fresco sets the final image, the animation starts only for items marked as playing, so
     * a cell just bound through resetPlaying stays still until toggled.
     */
    ControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            if (anim != null) {
                // start the animation only when the item is marked as playing
                if (data.isPlaying) {
                    anim.start();
                }
            }
        }
    };

    public void setGifData(GifItem data) {
        // Throws if data or its uri is null. A view already showing the same URI takes the new
        // data object but is not reloaded.
        String newUri = data.uri.toString();
        GifItem oldData = this.data;
        this.data = data;
        // A new controller is built only for a new URI; setOldController lets Fresco reuse the
        // existing controller instead of creating another.
        if (oldData == null || !newUri.equals(oldData.uri.toString())) {
            // Before inflation drawee is null, so the data is stored without loading, and a later
            // call with the same URI will not load it either.
            if (drawee != null && this.data != null && this.data.uri != null) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(this.data.uri).build();
                com.facebook.drawee.controller.AbstractDraweeController controller =  com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(drawee.getController())
                        .setControllerListener(imageListener)
                        .build();

                drawee.setController(controller);
            }
        }
    }

    /**
     * Ignored entirely before inflation, including the stored ratio.
     */
    public void setRatio(float ratio) {
        if (drawee != null) {
            this.ratio = ratio;
            drawee.setAspectRatio(this.ratio);
        }
    }

    /**
     * Sets the drawable shown behind the image in the drawee's hierarchy; the grid uses it for the
     * logo cell and the plain background.
     */
    public void setDraweeViewBackground(Drawable drawable) {
        drawee.getHierarchy().setBackgroundImage(drawable);
    }
}
