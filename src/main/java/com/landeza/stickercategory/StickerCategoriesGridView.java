/*
 * Grid of sticker packs, one cell per StickerPack. Each cell shows a preview image loaded by
 * Fresco, the pack title prefixed with "#", and a download icon for layout type 3. setPagerDatas
 * swaps in the list and refreshes the adapter, and getView fills each cell and stores its pack on
 * the cell. A click reads that pack back from the cell and passes it to the listener.
 */
package com.landeza.stickercategory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.landeza.pack.StickerPack;

import java.util.ArrayList;

import sticker.res.R;

public class StickerCategoriesGridView extends GridView {
    private CategoryAdapter adapter;
    private OnCategoryClickListener categoryListener;
    /**
     * Fixed at 1, so every preview is drawn with equal width and height.
     */
    private float aspectRatio = 1.0f;
    private ArrayList<StickerPack> categories;

    public StickerCategoriesGridView(Context context) {
        super(context);
        initAdapter();
    }

    public StickerCategoriesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public StickerCategoriesGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CategoryAdapter();
        setAdapter(adapter);
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show only after another
     * notify.
     */
    public void setPagerDatas(ArrayList<StickerPack> datas) {
        categories = datas;
        adapter.notifyDataSetChanged();
    }

    class CategoryAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Reports only when the clicked view is a StickerCategoryItemView, since the pack is read
         * from that view. A null listener means clicks do nothing.
         */
        @Override
        public void onClick(View v) {
            if (v instanceof StickerCategoryItemView && categoryListener != null) {
                categoryListener.onCategoryClicked(v, ((StickerCategoryItemView) v).getStickerPack());
            }
        }

        @Override
        public int getCount() {
            return categories != null ? categories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return categories != null ? categories.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given. The click listener, aspect ratio and a fresh
         * placeholder hierarchy are applied on every call, whether the view is new or reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if (convertView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.sticker_category_layout, null);
            } else {
                itemView = convertView;
            }
            itemView.setOnClickListener(this);
            TextView title = itemView.findViewById(R.id.sticker_category_title);
            ImageView download = itemView.findViewById(R.id.sticker_category_download);
            SimpleDraweeView drawee = itemView.findViewById(R.id.sticker_category_item_drawee_view);
            drawee.setAspectRatio(aspectRatio);
            Drawable placeHolderResource = getContext().getResources().getDrawable(R.drawable.ic_loading_white);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                    .setPlaceholderImage(placeHolderResource)
                    .build();
            drawee.setHierarchy(hierarchy);

            if (categories != null) {
                StickerPack category = categories.get(position);
                if (itemView instanceof StickerCategoryItemView) {
                    ((StickerCategoryItemView) itemView).setStickerPack(category);
                }

                // Layout type 6 previews the pack's first sticker and clears the image when the
                // pack has none. Other types use iconUrl, and they leave the controller as it was
                // when iconUrl is null.
                if (category.layoutType == 6) {
                    if (category.stickerItems != null && category.stickerItems.size() > 0)
                        drawee.setController(Fresco.newDraweeControllerBuilder().setUri(category.stickerItems.get(0).uri).setAutoPlayAnimations(true).build());
                    else
                        drawee.setController(null);
                    // Example: the title "cats" shows as "#cats", and an empty or null title shows
                    // nothing.
                    if (title != null && !TextUtils.isEmpty(category.title))
                        title.setText("#" + category.title);
                    else
                        title.setText("");
                } else {
                    if (position < categories.size() && category.iconUrl != null) {
                        drawee.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(category.iconUrl)).setAutoPlayAnimations(true).build());
                    }
                    if (title != null && category != null && !TextUtils.isEmpty(category.title)) {
                        title.setText("#" + category.title);
                    } else
                        title.setText("");
                }
                // the download icon is shown only for type 3
                if (category.layoutType == 3)
                    download.setVisibility(View.VISIBLE);
                else
                    download.setVisibility(View.GONE);
            }
            return itemView;
        }
    }

    public void setStickerCategoriesListener(OnCategoryClickListener l) {
        this.categoryListener = l;
    }

    public interface OnCategoryClickListener {
        void onCategoryClicked(View itemView, StickerPack category);
    }
}
