/*
 * Grid adapter for the function panel. Labels come from a string array, icons from drawables or
 * default resources, and each entry has a red dot until it is clicked in the current app version.
 * The dot state is stored in the default SharedPreferences under the label followed by the version
 * code, and defaults to true, so a new version code brings every dot back. A click logs an event,
 * clears and saves that entry's dot, then passes the entry's index to the listener.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tracking.events.client.api.EventReporter;
import com.google.tracking.client.DeviceIdHelper;

import java.util.ArrayList;

public class FunctionAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private ArrayList<ToolItem> items;
    private String[] functionNames;
    /**
     * Drawables here take precedence by position over defaultIcons. While the list is empty, every
     * item gets its icon from defaultIcons.
     */
    private ArrayList<Drawable> iconDrawables = new ArrayList<>();

    private OnFunctionClickListener listener = null;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Set when any item still had a dot at construction. onClick clears a dot only while this is
     * true.
     */
    private boolean anyRedDot = false;

    /**
     * Suffix of every red-dot key. It is -1 when the package lookup fails.
     */
    private int versionCode;

    /**
     * Side length used for sizing; each row is given half of it as its height.
     */
    public int itemSize;

    /**
     * Icons for the first six positions in order. Items at positions 6 and 7 get no resource id
     * and are drawn with defaultIcons[0] unless a drawable exists.
     */
    private final int[] defaultIcons = {
            ResourceIds.DrawableRes.function_entry_settings_selector,
            ResourceIds.DrawableRes.function_entry_theme_selector,
            ResourceIds.DrawableRes.function_entry_typeface_selector,
            ResourceIds.DrawableRes.function_entry_color_emoji_selector,
            ResourceIds.DrawableRes.function_entry_share_selector,
            ResourceIds.DrawableRes.function_entry_evaluate_selector
    };

    public interface OnFunctionClickListener {
        public void onFunctionClick(int index);
    }

    /**
     * loadRedDotState needs preferences and versionCode, so the dot loop has to come after both
     * are set.
     */
    public FunctionAdapter(Context context, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
        items = new ArrayList<>();
        loadItems();

        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = preferences.edit();
        versionCode = getVersionCode(this.context);
        for(ToolItem item : items) {
            loadRedDotState(item);
        }
    }

    /**
     * Reads the stored flags rather than the items' in-memory state, but only for items still
     * enabled. It returns true at the first such item whose key is missing or true; for example,
     * key "Theme57" absent counts as a dot.
     */
    public boolean hasRedDot() {
        if (items != null) {
            for(ToolItem item : items) {
                if(item.isEnabled()) {
                    boolean have = preferences.getBoolean(item.getLabel() + versionCode, true);
                    if (have) return have;
                }
            }
        }
        return false;
    }

    private int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Items start enabled; an entry clicked in this version loses its dot here.
     */
    private void loadRedDotState(ToolItem item){
        if(item.isEnabled()) {
            // Key example: label "Share" with version code 57 gives "Share57". A missing key reads
            // as true, so the dot shows.
            boolean have = preferences.getBoolean(item.getLabel() + versionCode, true);
            if(have) anyRedDot = true;
            item.setEnabled(have);

            Log.d("ToolBar", "Name is: " + item.getLabel() + " , have: " + have);
        }
    }

    /**
     * Builds at most eight items (i runs 0 to 7), or fewer if the array is shorter. For example,
     * ten names give items indexed 0 to 7. Each item's index equals its list position.
     */
    private void loadItems() {
        items.clear();
        functionNames = KeyboardSettings.getInstance(context).getStringArray(ResourceIds.ArrayRes.functions_name);

        for (int i = 0; i < functionNames.length && i <= 7; i++) {
            ToolItem item = new ToolItem();
            item.setLabel(functionNames[i]);
            item.setIndex(i);
            if (iconDrawables != null && iconDrawables.size() > i) {
                item.setIcon(iconDrawables.get(i));
            } else if(defaultIcons.length > i){
                item.setIconResId(defaultIcons[i]);
            }
            items.add(item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. Clicks find their item through the ViewHolder position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.function_grid_view_item, null);
            viewHolder.icon = convertView.findViewById(ResourceIds.IdRes.function_img_view);
            viewHolder.name = convertView.findViewById(ResourceIds.IdRes.function_name_text_view);
            viewHolder.redDot = convertView.findViewById(ResourceIds.IdRes.function_red_dot_img_view);
            // Index and position are captured when a view is inflated and refreshed when a recycled
            // view is reused.
            viewHolder.index = items.get(position).getIndex();
            viewHolder.position = position;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.index = items.get(position).getIndex();
            viewHolder.position = position;
        }

        // The height is reapplied on each bind, so a change to itemSize takes effect as rows are
        // rebound.
        adjustItemHeight(convertView);

        // An enabled item is one whose red dot is still showing.
        if(items.get(position).isEnabled()) {
            viewHolder.redDot.setVisibility(View.VISIBLE);
        }else {
            viewHolder.redDot.setVisibility(View.INVISIBLE);
        }

        // Precedence: resource id, then drawable, then the first default icon.
        if (items.get(position).getIconResId() != 0) {
            viewHolder.icon.setImageResource(items.get(position).getIconResId());
        }else if(items.get(position).getIcon() != null){
            viewHolder.icon.setImageDrawable(items.get(position).getIcon());
        }else{
            viewHolder.icon.setImageResource(defaultIcons[0]);
        }

        viewHolder.name.setText(items.get(position).getLabel());

        // The click handler is attached only if a listener is set when the row is bound. Rows
        // bound before setListener stay unclickable until they are rebound.
        if(listener != null) {
            convertView.setOnClickListener(this);
        }

        return convertView;
    }

    private void adjustItemHeight(View convertView) {
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Integer division: itemSize 301 gives rows 150 px high. A view that is not yet attached
        // gets new AbsListView params.
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize/2);
        } else {
            params.height = itemSize/2;
        }
        convertView.setLayoutParams(params);
    }

    public void setListener(OnFunctionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // The tag is the ViewHolder that getView stored, which holds the position and index of
            // the current binding.
            final ViewHolder vh = (ViewHolder)v.getTag();
            ToolItem item = items.get(vh.position);

            EventReporter.logEvent(DeviceIdHelper.getDeviceId(context), item.getLabel());

            // Clears the dot in memory, persists false synchronously under the versioned key, and
            // redraws the grid. The listener then receives the item's index, not its position.
            if(anyRedDot && item.isEnabled()) {
                item.setEnabled(false);
                editor.putBoolean(item.getLabel() + versionCode, false).commit();
                this.notifyDataSetChanged();
            }
            listener.onFunctionClick(vh.index);
            Log.d("FunctionAdapter", "onClick in clickId: " + vh.index);
        }
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView name;
        private ImageView redDot;
        private int position;
        private int index;
    }
}
