/*
 * Horizontal keyboard toolbar backed by a RecyclerView. setItems inflates the pager layout,
 * attaches a horizontal layout manager and builds a ToolBarAdapter over the given items. The other
 * public methods fan one call out to every item, so setItems must run before any of them, since
 * each reads the items array and updateSize also uses the adapter. release frees the items and the
 * adapter and clears the view references.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class ToolBar extends FrameLayout {
    private ToolBarItem[] items;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ToolBarAdapter adapter;


    public ToolBar(Context context) {
        super(context);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
    }

    /**
     * Items are released before the adapter drops its references to them; setItems must be called
     * again before any other method is used.
     */
    public void release() {
        for (int i = 0; i < items.length; i++) {
            items[i].release();
        }
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }
        this.items = null;
        this.recyclerView = null;
        this.layoutManager = null;
    }

    /**
     * Signals a selection (true) to every item, the opposite of the adapter's deactivateAll.
     */
    public void resetItems() {
        for (int i = 0; i < items.length; i++) {
            items[i].onSelectionChanged(true);
        }
    }

    /**
     * Items see the new size first; the adapter then receives the width it splits by weight and
     * rebinds every row.
     */
    public void updateSize(int width, int height) {
        for (int i = 0; i < items.length; i++) {
            items[i].onSizeChanged(width, height);
        }

        adapter.setAvailableWidth(width);
        adapter.notifyDataSetChanged();
    }

    public void notifyClasses(Class<?> settingsClass, Class<?> newThemeClass) {
        for (int i = 0; i < items.length; i++) {
            items[i].onTargetsChanged(settingsClass, newThemeClass);
        }
    }

    /**
     * Only calls each item's onInputServiceSet hook, which by default does not store the service.
     */
    public void setIME(InputMethodService ime) {
        for (int i = 0; i < items.length; i++) {
            items[i].onInputServiceSet(ime);
        }
    }

    public void setItems(ToolBarItem[] items) {
        // The pager layout is inflated into this view and must contain tool_bar_view.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.tool_bar_pager, this);

        this.items = items;
        recyclerView = findViewById(ResourceIds.IdRes.tool_bar_view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ToolBarAdapter(getContext(), this.items);

        recyclerView.setAdapter(adapter);
    }
}
