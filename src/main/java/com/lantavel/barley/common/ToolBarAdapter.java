/*
 * RecyclerView adapter in which each toolbar item builds and binds its own row: the view type
 * equals the position, and row widths are shares of the available width by weight. Every row click
 * reaches onClick, which reads the position back from the row's tag, deselects all items and acts
 * according to the item's pager visibility value. Each item's enabled flag is stored in default
 * shared preferences under its class simple name plus the app version code. The flag is read in
 * the constructor and rewritten after a click.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ToolBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private ToolBarItem[] items;
    private int availableWidth;
    /**
     * Sum of all item weights, fixed at construction; it must not be zero, because
     * onBindViewHolder divides by it.
     */
    private int totalWeight = 0;
    /**
     * Stays -1 when the package info lookup fails.
     */
    private int versionCode;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set when at least one item comes out of construction enabled; while it is false,
     * saveItemState does nothing.
     */
    private boolean anyEnabled = false;

    public ToolBarAdapter(Context context, ToolBarItem[] items) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prefsEditor = prefs.edit();
        this.versionCode = readVersionCode(this.context);

        this.items = items;
        for (int i = 0; i < this.items.length; i++) {
            this.totalWeight += this.items[i].getWeight();
            this.restoreItemState(this.items[i]);
        }
    }

    // Item state is stored per class name and app version code.
    private void restoreItemState(ToolBarItem item) {
        // Items that start disabled stay disabled. Only enabled items read the stored flag, which
        // defaults to true: a class named X at version code 42 uses the key "X42".
        if (item.isEnabled()) {
            boolean enabled = prefs.getBoolean(item.getClass().getSimpleName() + versionCode, true);
            if (enabled) {
                anyEnabled = true;
            }
            item.setEnabled(enabled);
        }
    }

    private int readVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public int getItemViewType(int position) {
        // Making each row its own view type lets onCreateViewHolder index items by viewType.
        return position;
    }

    public void setAvailableWidth(int width) {
        this.availableWidth = width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = items[viewType].onCreateViewHolder(parent);
        // Every row shares this adapter as its click listener.
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Integer split: a width of 1000 with weights 1, 1 and 2 (total 4) gives 250, 250 and 500,
        // and any remainder is dropped.
        int itemWidth = this.availableWidth * items[position].getWeight() / totalWeight;
        holder.itemView.setLayoutParams(
                new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.MATCH_PARENT));
        items[position].onBindViewHolder(holder);
        // This position tag is what onClick reads back.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public void onClick(View v) {
        int buttonPosition = (Integer) v.getTag();
        String key = items[buttonPosition].key;

        // The action depends on the pager visibility value, not on a separate type.
        switch (items[buttonPosition].getPagerVisibility()) {
            // VISIBLE only clears the selection on every item.
            case View.VISIBLE:
                this.deactivateAll();
                break;
            case View.INVISIBLE:
                this.deactivateAll();
                // INVISIBLE prepares and activates the clicked item after the others are cleared,
                // then reports it and saves its state.
                ToolBarItem item = items[buttonPosition];
                item.onPrepare();
                item.onActivate();
                item.reportAction(key);
                this.saveItemState(item);
                break;
            // Any other value, including the item default of 110, clears the selection, reports
            // the key and saves the state without activating the item.
            default:
                this.deactivateAll();
                items[buttonPosition].reportAction(key);
                this.saveItemState(items[buttonPosition]);
                break;
        }
    }

    private void saveItemState(ToolBarItem item) {
        // The new flag comes from shouldToggle, which is false in ToolBarItem. A default item
        // therefore loses its badge after the first click and stays off for this version code,
        // since commit writes the value synchronously.
        if (anyEnabled && item.isEnabled()) {
            boolean enabled = item.shouldToggle();
            item.setEnabled(enabled);
            prefsEditor.putBoolean(item.getClass().getSimpleName() + versionCode, enabled).commit();
            this.notifyDataSetChanged();
        }
    }

    private void deactivateAll() {
        for (int i = 0; i < items.length; i++) {
            items[i].onSelectionChanged(false);
        }
    }

    /**
     * Only drops references; the items themselves are released by ToolBar.
     */
    public void release() {
        this.context = null;
        this.prefs = null;
        this.prefsEditor = null;
        if (items != null) {
            this.items = null;
        }
    }
}
