/*
 * Grid of GIF items from one StickerPack, each drawn by a StickerItemView that reports playback
 * toggles and clicks back to this view. setGifData keeps a copy of the pack and refreshes through
 * a Handler whose messages run on the thread that created the view. Message 0 ends a load with an
 * error toast, 1 refreshes and ends a load, and 2 only refreshes. The pack's isRecentPack flag
 * serves as the multiple-selection mode: isCheckable reports it, long clicks flip it when
 * multipleEnabled is set, and onPlayToggled stops other playing items.
 */
package com.landeza.stickercategory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.landeza.loader.GifApiUrls;
import com.landeza.pack.StickerItem;
import com.landeza.pack.StickerPack;

import sticker.res.R;

public class StickerCategoryGridView extends GridView implements StickerItemView.StickerListener {
    /**
     * Starting value of apiUrl in every constructor, built on the base returned by GifApiUrls.
     */
    private final String trendingUrl = GifApiUrls.getBaseUrl() + "/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY";
    private GridViewListener gridViewListener;
    private String apiUrl;
    private StickerPack gifData;
    private String keyword;
    private String sourceTag;
    /**
     * Index in gifData of the item last toggled, or -1 when there is none. indexOf also yields -1
     * for an item not in the list.
     */
    private int selectedIndex;
    private boolean multipleEnabled;
    /**
     * Ratio handed to each newly inflated item, 1.33 unless changed.
     */
    private float itemRatio;
    private GifGridAdapter gifAdapter;
    private Context context;
    private Handler handler;
    private boolean loading;
    private int loadCount;

    public StickerCategoryGridView(Context context) {
        super(context);
        this.keyword = "";
        this.sourceTag = "";
        this.selectedIndex = -1;
        this.itemRatio = 1.33f;
        apiUrl = trendingUrl;
        this.multipleEnabled = true;
        this.loadCount = 0;
        initView();
    }

    public StickerCategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.keyword = "";
        this.sourceTag = "";
        this.selectedIndex = -1;
        this.itemRatio = 1.33f;
        this.multipleEnabled = true;
        apiUrl = trendingUrl;
        this.loadCount = 0;
        initView();
    }

    public StickerCategoryGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.keyword = "";
        this.sourceTag = "";
        this.selectedIndex = -1;
        this.itemRatio = 1.33f;
        this.multipleEnabled = true;
        apiUrl = trendingUrl;
        this.loadCount = 0;
        initView();
    }

    private void initView() {
        this.context = getContext();
        loading = false;
        gifAdapter = new GifGridAdapter();
        setAdapter(gifAdapter);
        // Returning false lets the Handler's own handleMessage run after this callback. Case 2 has
        // no break, but as the last case it falls through to nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        if (gridViewListener != null) gridViewListener.onLoadComplete();
                        Toast.makeText(context, R.string.get_json_error, Toast.LENGTH_SHORT).show();
                        if (gridViewListener != null) gridViewListener.onLoadComplete();
                        break;
                    }
                    case 1: {
                        if (gifAdapter != null) gifAdapter.notifyDataSetChanged();
                        if (gridViewListener != null) gridViewListener.onLoadComplete();
                        break;
                    }
                    case 2: {
                        if (gifAdapter != null) gifAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Clears only the items of the current copy.
     */
    public void clearGifs() {
        if (gifData != null && gifData.stickerItems != null)
            gifData.stickerItems.clear();
    }

    public void setGifViewListener(GridViewListener listener) {
        this.gridViewListener = listener;
    }

    /**
     * Does nothing before any data is set. The refresh is posted as message 2 so the items redraw
     * their check boxes.
     */
    public void setMultipleMode(boolean enable) {
        if (gifData != null) {
            gifData.isRecentPack = enable;
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Only views inflated after this call get the new ratio; reused views keep the ratio they were
     * created with.
     */
    public void setWidthHeightItemRatio(float ratio) {
        this.itemRatio = ratio;
        handler.sendEmptyMessage(2);
    }

    @Override
    public boolean isCheckable() {
        return gifData != null ? gifData.isRecentPack : false;
    }

    /**
     * Gates only the long-click toggle in onStickerAction; setMultipleMode itself ignores this
     * flag.
     */
    public void setEnableMultiple(boolean enable) {
        multipleEnabled = enable;
    }

    // stops the other items and remembers the index of the toggled one
    @Override
    public void onPlayToggled(View view, StickerItem gif) {
        boolean existsToggled = false;
        // getChildAt returns null past the visible children and instanceof skips those, so only
        // on-screen items are stopped here.
        for (int i = 0; i < getCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof StickerItemView) {
                StickerItem vData = ((StickerItemView) v).getData();
                if (vData != gif && vData.isPlaying) {
                    ((StickerItemView) v).setPlaying(false);
                    existsToggled = true;
                }
            }
        }
        if (gifData != null) {
            // When no other visible item was stopped, the previously selected item may be off
            // screen, so its isPlaying flag is cleared through the data.
            if (!existsToggled && selectedIndex != -1 && selectedIndex < gifData.stickerItems.size())
                gifData.stickerItems.get(selectedIndex).isPlaying = false;
            selectedIndex = gifData.stickerItems.indexOf(gif);
        }
    }

    /**
     * A null pack is ignored. The old copy's items are cleared before it is replaced, then the
     * grid refreshes through message 2.
     */
    public void setGifData(StickerPack category) {
        if (category != null) {
            clearGifs();
            gifData = category.copy();
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onStickerAction(View view, StickerItem gifItem, boolean isLongClick) {
        if (gifData != null && gridViewListener != null && gifItem != null && gifItem.uri != null) {
            gridViewListener.onGifClicked(view, gifItem, gifData.isRecentPack);
            // A long click flips multiple mode, and only while multipleEnabled is set.
            if (isLongClick && multipleEnabled) {
                setMultipleMode(!gifData.isRecentPack);
            }
        }
    }

    public interface GridViewListener {
        void onLoadComplete();

        void onGifClicked(View view, StickerItem sticker, boolean isMultipleMode);
    }

    public class GifGridAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return gifData != null && gifData.stickerItems != null ? gifData.stickerItems.get(position) : null;
        }

        @Override
        public int getCount() {
            return gifData != null && gifData.stickerItems != null ? gifData.stickerItems.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * getCount returns 0 while gifData or its items are null, so getView is reached only when
         * items are present.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ratio and listener are set only at inflation. Each bind then sets the item,
            // refreshes its check box and resets its playback.
            View itemView;
            if (convertView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.sticker_checkbox_item_layout, null);
                ((StickerItemView) itemView).setRatio(itemRatio);
                ((StickerItemView) itemView).setListener(StickerCategoryGridView.this);
            } else
                itemView = convertView;
            ((StickerItemView) itemView).setGifData(gifData.stickerItems.get(position));
            ((StickerItemView) itemView).refreshCheckBox();
            ((StickerItemView) itemView).resetPlayback();
            // the third item carries the Giphy logo as background
            if (position == 2) {
                Drawable d = getContext().getResources().getDrawable(R.drawable.giphy_logo);
                ((StickerItemView) itemView).setDraweeViewBackground(d);
            } else
                ((StickerItemView) itemView).setDraweeViewBackground(getContext().getResources().getDrawable(R.color.gif_background));
            return itemView;
        }
    }
}
