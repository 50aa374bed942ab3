/*
 * Backs a ViewPager with image views that already exist. Each position maps to one view in the
 * list; that view is added to the pager when its page is shown and removed when the pager discards
 * it.
 */
package com.lantavel.wizard.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of image views, one per page.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> pages = new ArrayList<>();

    public void setPages(ArrayList<ImageView> pages) {
        // A null list is replaced by an empty one, so getCount and instantiateItem never work on
        // null.
        this.pages = pages == null ? new ArrayList<ImageView>() : pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = pages.get(position);
        // The same view object is reused for its page, so it is added only when it has no parent,
        // since adding a view that already has one throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
