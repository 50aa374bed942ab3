/*
 * Feeds a page's RecyclerView with one text cell per EmojiItem, showing the item's data string.
 * The item list is held by reference together with a category name, and every cell's wrapper uses
 * this adapter as its click listener. onClick reads the tapped cell's label text, passes it to the
 * ItemClickListener and logs the click under the category. Text color and background are applied
 * when a holder is created, not when it is bound.
 */
package com.lantavel.common.artemojimodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavel.common.artemojimodule.R;
import com.lantavel.common.artemojimodule.analytics.ArtEmojiTracker;
import com.lantavel.common.artemojimodule.model.EmojiItem;

import java.util.ArrayList;

public class EmojiGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context = null;
    private LayoutInflater inflater = null;
    private String category = null;
    private ArrayList<EmojiItem> items = null;
    private ItemClickListener itemClickListener = null;
    private Drawable highlightBackground = null;
    /**
     * Zero means no color was set, so the layout's own text color stays.
     */
    private int textColor = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((EmojiViewHolder) holder, position);
    }

    public EmojiGridAdapter(Context context) {
        // Keeps the application context for the tracker call in onClick.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.category = null;
        this.items = null;
    }

    /**
     * The list is stored, not copied, and the grid refreshes at once. A null list empties the
     * grid.
     */
    public void setItems(ArrayList<EmojiItem> items, String category) {
        this.items = items;
        this.category = category;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setItemBackground(Drawable d) {
        this.highlightBackground = d;
    }

    public void setItemTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public EmojiGridAdapter.EmojiViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.art_emoji_page_item, null);
        return new EmojiGridAdapter.EmojiViewHolder(view);
    }

    public void bindItemHolder(EmojiGridAdapter.EmojiViewHolder holder, int position) {
        // A null list or an out-of-range position leaves the holder as it was.
        if (holder != null && items != null && position >= 0 && position < items.size()) {
            EmojiItem data = items.get(position);
            if (holder.label != null) {
                holder.label.setText(data.data);
            }
        }
    }

    /**
     * The item is found by the label text in the clicked view, not by adapter position. The logged
     * category is the package name the page passed to setItems.
     */
    @Override
    public void onClick(View v) {
        TextView textView = null;
        try {
            textView = v.findViewById(R.id.art_emoji_item_text);
        } catch (Exception error) {
        }

        this.itemClickListener.onItemClick(textView.getText().toString());
        ArtEmojiTracker.reportItemClick(this.context, this.category, null);
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {
        private TextView label = null;

        public EmojiViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.art_emoji_item_text);
            View item = view.findViewById(R.id.art_emoji_item_text_wrapper);
            item.setOnClickListener(EmojiGridAdapter.this);

            if (textColor != 0) {
                label.setTextColor(textColor);
            }

            if (highlightBackground != null) {
                // Each cell gets its own drawable built from the shared constant state, because a
                // single Drawable instance would share its state and bounds across every cell.
                item.setBackgroundDrawable(highlightBackground.getConstantState().newDrawable());
            }
        }
    }

    public static interface ItemClickListener {
        public void onItemClick(String data);
    }
}
