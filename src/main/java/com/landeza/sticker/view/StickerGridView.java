/*
 * Shows one StickerPage's stickers in a grid through an inner adapter that picks each item's image
 * URI from the page's layoutType. Types 2 and 5 load from StickerStorage. Type 4 uses the
 * sticker's stored path, or storage when the path is empty. Every other type looks up a drawable
 * resource by the sticker's name. The listener serves both as a URI cache keyed by packId and
 * name, checked before loading and filled after, and as the receiver of item clicks.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.landeza.loader.StickerStorage;
import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;

import java.util.ArrayList;

import res.sticker.R;

public class StickerGridView extends GridView {
    /**
     * The implementer owns the cache. A null from resolveCachedUri makes the adapter load the URI
     * itself and hand it back through cacheGridUri.
     */
    public interface StickerGridListener {
        void onGridItemClick(View view, StickerInfo data);

        void cacheGridUri(String key, Uri stickerPath);

        Uri resolveCachedUri(String key);
    }

    private StickerPageAdapter adapter;
    private StickerGridListener listener;
    /**
     * This is a template. Each item gets its own copy made from the drawable's constant state, so
     * items do not share drawable state.
     */
    private Drawable itemBackground;

    private LayoutInflater inflater;
    private StickerPage pageData;

    private float spanSpace;

    public StickerGridView(Context context) {
        super(context);
        init();
    }

    public StickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        adapter = new StickerPageAdapter();
        setAdapter(adapter);
    }

    /**
     * With pageData cleared, getCount reports 0, so the notified grid empties.
     */
    public void reset() {
        pageData = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        itemBackground = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setListener(StickerGridListener listener) {
        this.listener = listener;
    }


    /**
     * Stores the page without notifying the adapter. A grid already on screen keeps its old items
     * until something such as setItemSpanSpace notifies the adapter.
     */
    public void setEmojiPagerData(StickerPage data) {
        pageData = data;
    }

    public StickerPage getPagerData() {
        return pageData;
    }


    public void setEmojiItemBackground(Drawable drawable) {
        this.itemBackground = drawable;
    }

    /**
     * Notifying makes getView run again, which reapplies the spacing to every visible item.
     */
    public void setItemSpanSpace(float spaceSpace) {
        this.spanSpace = spaceSpace;
        adapter.notifyDataSetChanged();
    }


    public class StickerPageAdapter extends BaseAdapter implements OnClickListener {

        @Override
        public int getCount() {
            return (pageData == null || pageData.getStickers() == null) ? 0 : pageData.getStickers().size();
        }

        @Override
        public Object getItem(int position) {
            ArrayList<StickerInfo> dataList = pageData.getStickers();
            // An out-of-range position returns the boxed integer 0 rather than a StickerInfo, so
            // callers cannot assume the item's type.
            return (pageData != null && dataList != null && position < dataList.size()) ? dataList.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are recycled when offered. A fresh view is inflated without a parent, so
                // the root layout parameters of the item layout are not applied.
                convertView = inflater.inflate(R.layout.sticker_item, null);
            }

            if (pageData != null) {
                StickerItemView itemView = convertView.findViewById(R.id.sticker_element_stickerItem);
                ArrayList<StickerInfo> stickers = pageData.getStickers();

                if (stickers != null) {
                    String sticName = stickers.get(position).name;
                    Uri stickUri = null;

                    // For pack p1 and name smile, the key is p1_smile. On a cache miss, the
                    // storage result goes to cacheGridUri even if it is null.
                    if (pageData.layoutType == 2 || pageData.layoutType == 5) {

                        if (null != listener) {
                            String key = stickers.get(position).packId + "_" + stickers.get(position).name;
                            stickUri = listener.resolveCachedUri(key);
                        }
                        if (stickUri == null) {
                            stickUri = StickerStorage.loadResourceAsDataUri(getContext(), stickers.get(position).packId, stickers.get(position).name);
                            if (listener != null) {
                                String key = stickers.get(position).packId + "_" + stickers.get(position).name;
                                listener.cacheGridUri(key, stickUri);
                            }
                        }

                    } else if (pageData.layoutType == 4) {
                        // The constructor sets the path to an empty string, so a type-4 sticker
                        // whose path was never set falls back to storage, just as types 2 and 5
                        // do.
                        if (!stickers.get(position).getPath().isEmpty()) {

                            if (listener != null) {
                                String key = stickers.get(position).packId + "_" + stickers.get(position).name;
                                stickUri = listener.resolveCachedUri(key);
                            }
                            if (stickUri == null) {
                                stickUri = Uri.parse(stickers.get(position).getPath());
                                if (listener != null) {
                                    String key = stickers.get(position).packId + "_" + stickers.get(position).name;
                                    listener.cacheGridUri(key, stickUri);
                                }
                            }

                        } else {

                            if (listener != null) {
                                String key = stickers.get(position).packId + "_" + stickers.get(position).name;
                                stickUri = listener.resolveCachedUri(key);
                            }
                            if (stickUri == null) {
                                stickUri = StickerStorage.loadResourceAsDataUri(getContext(),
                                                                                stickers.get(position).packId, stickers.get(position).name);
                                if (listener != null) {
                                    String key = stickers.get(position).packId + "_" + stickers.get(position).name;
                                    listener.cacheGridUri(key, stickUri);
                                }
                            }

                        }
                    } else {
                        // A name with no matching drawable gives an id of 0, which is still
                        // wrapped into a res URI.
                        int iconRes = getContext().getResources().getIdentifier(sticName, "drawable", getContext().getPackageName());
                        stickUri = new Uri.Builder().scheme("res").path(String.valueOf(iconRes)).build();
                    }

                    itemView.setDraweeViewUri(stickUri);
                    // Spacing is halved here and halved again by the item's padding. A span space
                    // of 10 passes 5, which gives 2 pixels on each side after integer division.
                    itemView.setSpanSpace((int) spanSpace / 2);
                    itemView.setItemRatio(1.0F);
                    itemView.setStickerViewData(stickers.get(position));

                    // The click handler reads the sticker from the view itself, so the data bound
                    // just above decides what a click reports.
                    itemView.setOnClickListener(this);

                    if (itemBackground != null) {
                        // When itemBackground is null, a recycled view keeps whatever background
                        // it had before.
                        convertView.setBackgroundDrawable(itemBackground.getConstantState().newDrawable());
                    }

                }
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Only clicks on sticker item views are forwarded.
            if (v instanceof StickerItemView && listener != null) {
                listener.onGridItemClick(v, ((StickerItemView) v).getStickerViewData());
            }
        }
    }


}
