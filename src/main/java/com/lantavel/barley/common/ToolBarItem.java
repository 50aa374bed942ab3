/*
 * Base class for toolbar entries, driven by ToolBar and ToolBarAdapter. It holds an icon, a width
 * weight and an enabled flag, and the flag shows or hides the row's badge. The lifecycle hooks are
 * empty here, so subclasses override the ones they need. Defaults are a weight of 1, a label set
 * to the subclass name, and a pager visibility of 110, which sends clicks down the adapter's
 * default branch.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ToolBarItem {
    private Context context;

    /**
     * Starts false; the adapter reads the stored flag only for items that a subclass has already
     * enabled.
     */
    private boolean enabled = false;
    private InputMethodService inputService;
    private String label;
    private Drawable icon;
    /**
     * Share of the toolbar width relative to the weights of the other items.
     */
    private int weight = 1;
    private View itemView;

    /**
     * Key sent by reportAction when the item is clicked; it stays null unless a subclass sets it.
     */
    protected String key;
    protected int pagerVisibility = 110;

    protected ToolBarItem(Context context) {
        this.context = context;
        // The label defaults to the runtime subclass name.
        this.setLabel(this.getClass().getSimpleName());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Context getContext() {
        return this.context;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public InputMethodService getInputService() {
        return this.inputService;
    }

    public void setInputService(InputMethodService service) {
        this.inputService = service;
    }

    public void onViewBound(View view) {

    }

    /**
     * ToolBar.setIME calls only this hook, which does not store the service; subclasses that rely
     * on getInputService call setInputService themselves.
     */
    public void onInputServiceSet(InputMethodService service) {

    }

    public void onActivate() {

    }

    public void onSelectionChanged(boolean hasSelection) {

    }

    public int getPagerVisibility() {
        return pagerVisibility;
    }

    /**
     * Sends the key, keyed by device id, through StatsHelper.reportEvent.
     */
    public void reportAction(String key) {
        StatsHelper.reportEvent(this.getContext(), key);
    }

    public void onPrepare() {
    }

    /**
     * Clears references but keeps the enabled flag and the weight.
     */
    public void release() {
        this.icon = null;
        this.context = null;
        this.inputService = null;
        this.label = null;
    }

    /**
     * The adapter stores this as the new enabled flag after a click; false turns the badge off.
     */
    public boolean shouldToggle() {
        return false;
    }

    public void onTargetsChanged(Class<?> settingsClass, Class<?> newThemeClass) {
    }

    protected void onSizeChanged(int width, int height) {
    }

    /**
     * Inflates a new row for each call, using the parent's context.
     */
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                ResourceIds.LayoutRes.tool_bar_recycler_view_item, parent, false);
        this.itemView = root.findViewById(ResourceIds.IdRes.tool_bar_image_button);

        return new ToolBarItemViewHolder(root);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ToolBarItemViewHolder viewHolder = (ToolBarItemViewHolder) holder;

        viewHolder.button.setImageDrawable(this.getIcon());
        // A disabled item's badge is made INVISIBLE rather than GONE, so it keeps its layout space
        // and the row does not resize.
        if (this.isEnabled()) {
            viewHolder.newBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newBadge.setVisibility(View.INVISIBLE);
        }
    }

    class ToolBarItemViewHolder extends RecyclerView.ViewHolder {
        public ImageButton button;
        public ImageView newBadge;
        public ToolBarItemViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(ResourceIds.IdRes.tool_bar_image_button);
            newBadge = itemView.findViewById(ResourceIds.IdRes.tool_bar_new_entry);
        }
    }
}
