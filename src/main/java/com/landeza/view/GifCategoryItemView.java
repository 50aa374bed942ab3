/*
 * Shows one category tile: its title and the first image of a GifUrlSet, loaded through Fresco
 * with animations playing on their own. The grid's adapter calls setRatio once per newly inflated
 * tile and setGIfCategoryData on every bind. getGifCategoryData hands the last bound set to the
 * grid's click handler.
 */
package com.landeza.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.landeza.pack.GifUrlSet;

import gif.res.R;

/**
 * 展示gif分类图片和文字类。{@link GifCategoriesGridView}
 * 
 */
public class GifCategoryItemView extends FrameLayout {
    private SimpleDraweeView drawee;
    private float aspectRatio = 1.33f;
    private TextView titleView;
    private GifUrlSet categoryData;
    
    public GifCategoryItemView(Context context) {
        super(context);
    }

    public GifCategoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GifCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        // The placeholder colour shows until the preview loads, and stays when a set has no URLs.
        drawee = findViewById(R.id.gif_category_item_drawee_view);
        titleView = findViewById(R.id.gif_category_title);
        Drawable progressDrawable = getContext().getResources().getDrawable(R.drawable.ic_loading);
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                .setPlaceholderImage(getContext().getResources().getDrawable(R.color.gif_background))
                .setFailureImage(getContext().getResources().getDrawable(R.color.gif_fail_background))
                .setProgressBarImage(progressDrawable)
                .build();
        drawee.setHierarchy(hierarchy);
        drawee.setAspectRatio(aspectRatio);
    }
    
    /**
     * Null data is ignored; a null name or empty URL list leaves the title or image from the
     * earlier binding in place.
     */
    public void setGIfCategoryData(GifUrlSet data) {
        if (data == null) {
           return;
        }
        categoryData = data;
        if (categoryData.name!= null) {
            titleView.setText(categoryData.name);
        }
        if (categoryData.urls != null && categoryData.urls.size() > 0) {
            // Only the first URL of the set is used as the preview.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(categoryData.urls.get(0))).build();
            // setAutoPlayAnimations(true) is set on this builder but not on the one StickerItemView uses.
            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setAutoPlayAnimations(true).setOldController(drawee.getController())
                    .build();
            drawee.setController(controller);
        }
    }
    
    /**
     * Ignored before inflation, when drawee is still null.
     */
    public void setRatio(float ratio) {
        if (drawee != null) {
            this.aspectRatio = ratio;
            drawee.setAspectRatio(aspectRatio);
        }
    }
    
    public GifUrlSet getGifCategoryData() {
        return this.categoryData;
    }
}
