package com.lantavel.common.uimodule.coolviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * A PagerAdapter that keeps the views of destroyed pages and hands them out again: a page is a
 * reused (refreshView) or new (createView) view, then bound to its position (bindView);
 * recycleView runs when it leaves the pager. Every notifyDataSetChanged rebinds the live pages.
 */
public abstract class CoolPagerAdapter extends PagerAdapter {
    private final LinkedList<View> recycledViews = new LinkedList<View>();

    protected abstract View createView();

    protected abstract void bindView(View view, int position);

    protected void recycleView(View view, int position) {
    }

    protected void refreshView(View view, int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the oldest kept view first; an empty list gives null and a new view.
        View view = recycledViews.poll();
        if (view == null) {
            view = createView();
        } else {
            // refreshView runs only for reused views, before they join the container.
            refreshView(view, position);
        }
        // Bound once in the pager: a list detached from it misses its adapter's change
        container.addView(view);
        bindView(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycleView(view, position);
        // Kept views stay until clearViews or release.
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged destroys and re-instantiates all live pages, sending their
        // views through the recycle list.
        return POSITION_NONE;
    }

    /** Drops the kept views, so the next pages are created anew. */
    public void clearViews() {
        // Views currently in the pager are not affected.
        recycledViews.clear();
    }

    public void release() {
        clearViews();
    }
}
