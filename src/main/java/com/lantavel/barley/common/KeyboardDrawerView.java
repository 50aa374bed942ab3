/*
 * Drawer panel for a keyboard theme screen, built from an inflated layout. onFinishInflate wires
 * two fixed rows, settings and exit, plus a list backed by DrawerAdapter. Every click, whether on
 * a fixed row or a list row, is forwarded to the single DrawerViewListener along with the clicked
 * view. The view's tag tells the rows apart: a ThemeHost constant on the fixed rows, or the item
 * type on list rows. Callers supply rows through setDrawerItemList, and may set the logo and title
 * after inflation.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class KeyboardDrawerView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout exitContent;
    protected LinearLayout settingContent;

    private DrawerViewListener drawerListener;
    /**
     * Kept so the adapter can inflate rows from it.
     */
    private Context context;

    private DrawerAdapter adapter;
    private ListView itemList;
    /**
     * Read live by DrawerAdapter on every call; null counts as an empty list.
     */
    private ArrayList<DrawerItem> drawerItems;

    private ThemeHost host = null;
    private TextView titleView;
    private ViewGroup functionContent;
    private ImageView logoView;


    public static interface DrawerViewListener {
        void onDrawerViewClick(View view);
    }

    /**
     * A null argument is ignored and keeps the previous listener, so the listener can never be
     * cleared through this method.
     */
    public void setOnDrawerViewListener(DrawerViewListener listener) {
        if (listener != null) {
            this.drawerListener = listener;
        }
    }

    public KeyboardDrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initContext(context);
    }

    /**
     * Also stores the context as host when it implements ThemeHost.
     */
    private void initContext(Context context) {
        this.context = context;
        if (this.context instanceof ThemeHost) {
            this.host = (ThemeHost) this.context;
        }
    }

    public KeyboardDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initContext(context);
    }


    public void clearLogo() {
        if (logoView != null) {
            logoView.setImageDrawable(null);
        }
    }

    @Override
    public void onFinishInflate() {
        // Every lookup happens here because the children exist only after inflation; the drawer
        // layout must contain each of these ids, or the calls that follow throw a
        // NullPointerException.
        this.settingContent = this.findViewById(ResourceIds.IdRes.item_setting_content);
        this.exitContent = this.findViewById(ResourceIds.IdRes.item_exit_content);
        // Both fixed rows reach the listener through the same callback, so these tags are what
        // distinguishes settings from exit.
        this.settingContent.setTag(ThemeHost.DRAWER_SETTINGS);
        this.exitContent.setTag(ThemeHost.DRAWER_EXIT);
        this.settingContent.setOnClickListener(this);
        this.exitContent.setOnClickListener(this);

        logoView = this.findViewById(ResourceIds.IdRes.keyboard_drawer_logo);
        titleView = findViewById(ResourceIds.IdRes.title_text_view);
        logoView.setVisibility(View.VISIBLE);

        functionContent = findViewById(ResourceIds.IdRes.function_view_content);
        itemList = findViewById(ResourceIds.IdRes.drawer_item_list_view);
        // The adapter exists only from here on. A list set earlier is still stored, and because
        // getCount reads the field directly, the first layout shows it.
        adapter = new DrawerAdapter();
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(this);
        applyItemBackground();
    }

    /**
     * Gives each direct LinearLayout child of the function area the drawer selector background;
     * children of other types keep their own backgrounds.
     */
    private void applyItemBackground() {
        int itemBackground = ResourceIds.DrawableRes.theme_drawer_select;
        final int count = functionContent.getChildCount();
        View child = null;
        for (int index = 0; index < count; index++) {
            child = functionContent.getChildAt(index);
            if (child != null) {
                if (child instanceof LinearLayout) {
                    child.setBackgroundResource(itemBackground);
                }
            }
        }
    }

    public void setDrawerItemList(ArrayList<DrawerItem> drawerItems) {
        // The list is kept by reference, so later changes to the caller's list appear on the next
        // refresh.
        this.drawerItems = drawerItems;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two fixed rows are handled here; list rows arrive through onItemClick.
        if (view.equals(settingContent) || view.equals(exitContent)) {
            if (drawerListener != null) {
                drawerListener.onDrawerViewClick(view);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row view is forwarded, and its tag carries the item type when getView set one;
        // position and id are dropped.
        if (drawerListener != null) {
            drawerListener.onDrawerViewClick(view);
        }
    }

    public void setLogoDrawable(Drawable drawable) {
        if (logoView != null) {
            if (drawable != null) {
                logoView.setImageDrawable(drawable);
            }
        }
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(text)) {
                titleView.setText(text);
            }
        }
    }

    private class DrawerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return drawerItems == null ? 0 : drawerItems.size();
        }

        @Override
        public Object getItem(int position) {
            return drawerItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = null;
            // A new row is inflated on every call, and convertView is not reused.
            rowView = LayoutInflater.from(context).inflate(
                    ResourceIds.LayoutRes.drawer_item_layout, parent,
                    false);
            ImageView icon = rowView
                    .findViewById(ResourceIds.IdRes.item_icon);
            TextView label = rowView
                    .findViewById(ResourceIds.IdRes.item_name);
            DrawerItem item = drawerItems.get(position);
            // A row with an empty label or a type of 0 comes back blank and without a tag, so the
            // listener sees a null tag for it.
            if (!TextUtils.isEmpty(item.label) && item.type != 0) {
                rowView.setTag(item.type);
                label.setText(item.label);
                // Rows of type 8 get red label text.
                if (item.type == 8) {
                    label.setTextColor(Color.RED);
                }
                if (item.icon != null) {
                    icon.setImageDrawable(item.icon);
                }
            }
            return rowView;
        }
    }

    /**
     * Icon, label and type for one drawer row; the adapter reads the private fields directly
     * because it is nested in the same outer class.
     */
    public static class DrawerItem {
        private Drawable icon;
        private String label;
        private int type;

        public DrawerItem(Drawable icon, String label, int type) {
            this.icon = icon;
            this.label = label;
            this.type = type;
        }
    }

}
