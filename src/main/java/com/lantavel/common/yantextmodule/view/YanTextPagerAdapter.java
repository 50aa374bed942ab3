/*
 * Supplies YanTextPager pages to a CoolPagerAdapter. createView inflates a page, bindView fills it
 * with the item at a position plus the shared source, text size, placeholders and styling, and
 * recycleView clears the poster and detaches the listener. The adapter listens to every bound page
 * and forwards clicks to its PagerCallback, which must be set before any click.
 */
package com.lantavel.common.yantextmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.lantavel.common.res2.ResourceIds;
import com.lantavel.common.uimodule.coolviewpager.CoolPagerAdapter;
import com.lantavel.common.yantextmodule.model.YanTextData;

import java.util.ArrayList;

public class YanTextPagerAdapter extends CoolPagerAdapter implements YanTextPager.PagerListener {
    private Context context;
    private ArrayList<YanTextData> items;
    private String source;
    private PagerCallback listener;
    /**
     * -1 means unset, and bindView then skips the color.
     */
    private int textColor = -1;
    private Drawable cellBackground;
    /**
     * These placeholder fields are passed to each page in bindView.
     */
    private Drawable backgroundDrawable = null;
    private Drawable loadingDrawable = null;
    private Drawable errorDrawable = null;
    private float textSize = 0;

    public YanTextPagerAdapter(Context context, ArrayList<YanTextData> data, String source, float textSize) {
        this.context = context.getApplicationContext();
        this.items = data;
        this.source = source;
        this.textSize = textSize;
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast requires the item layout's root to be a YanTextPager.
        return (YanTextPager) inflater.inflate(ResourceIds.Layout.yantext_pager_item_layout, null);
    }

    @Override
    protected void recycleView(View view, int position) {
        // Detaching the listener stops a recycled page from reporting clicks through this adapter
        // until it is bound again.
        YanTextPager layout = (YanTextPager) view;
        layout.clearPoster();
        layout.setYanTextListListener(null);
    }

    @Override
    protected void bindView(View view, int position) {
        YanTextPager pagerLayout = (YanTextPager) view;
        // bind runs first, because the styling calls below act only on the list adapter that a
        // list bind creates.
        pagerLayout.bind(items.get(position), source, textSize);
        pagerLayout.setPlaceholders(backgroundDrawable, loadingDrawable, errorDrawable);
        pagerLayout.setYanTextListListener(this);
        if (textColor != -1)
            pagerLayout.setItemTextColor(textColor);
        if (cellBackground != null)
            pagerLayout.setItemTextBackground(cellBackground);
    }

    @Override
    public int getCount() {
        // items must be non-null, because the constructor does not check it.
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the group title first, then the suggest item's title, else "". An item with only a
        // suggest item titled "X" gives "X".
        return items.get(position).group != null ? items.get(position).group.title : items.get(position).suggestItem != null ? items.get(position).suggestItem.title : "";
    }

    public void setPlaceholders(Drawable backgroundDrawable, Drawable loadingPlaceholder, Drawable errorPlaceholder) {
        this.backgroundDrawable = backgroundDrawable;
        this.loadingDrawable = loadingPlaceholder;
        this.errorDrawable = errorPlaceholder;
    }

    @Override
    public void onItemClick(String content, String source) {
        listener.onItemClick(content, source);
    }

    @Override
    public void onPosterClick(String pkg, String source) {
        listener.onPosterClick(pkg, source);
    }

    public interface PagerCallback {
        public void onItemClick(String content, String source);

        public void onPosterClick(String pkg, String source);
    }

    public void setListener(PagerCallback listener) {
        this.listener = listener;
    }

    /**
     * Applied at the next bindView; pages already bound keep their color.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Like the color, this reaches only pages bound after the call.
     */
    public void setCellBackground(Drawable background) {
        this.cellBackground = background;
    }
}
