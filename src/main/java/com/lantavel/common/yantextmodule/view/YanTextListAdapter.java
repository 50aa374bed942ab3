/*
 * Backs a list view whose rows are string arrays taken from a YanTextList, showing each row across
 * up to four text cells. getView reuses or inflates a row layout and applies the optional
 * background, color and pixel text size. It then fills one, two or four cells, depending on the
 * row length, and gives each shown cell a weight of 1. Clicks on shown cells reach onClick, which
 * passes the cell text and the current list's source to the ItemClickListener. The setters and
 * updateData only store values, so callers must call notifyDataSetChanged for the change to show.
 */
package com.lantavel.common.yantextmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.common.res2.ResourceIds;
import com.lantavel.common.yantextmodule.model.YanTextList;

import java.util.ArrayList;

public class YanTextListAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<String[]> items;
    private Context context;
    private YanTextList yanTextList;
    private ItemClickListener itemClickListener;
    /**
     * -1 marks no color set, and getView then keeps the layout's own text color.
     */
    private int textColor = -1;
    /**
     * Each cell gets its own drawable made from this one's constant state, not the shared
     * instance.
     */
    private Drawable cellBackground;
    /**
     * Pixel size; 0 leaves the layout's text size.
     */
    private float textSize;

    /**
     * Keeps the application context. The row list is the YanTextList's own list object, so later
     * changes to it are seen here.
     */
    public YanTextListAdapter(Context context, YanTextList list, float textSize) {
        this.context = context.getApplicationContext();
        this.yanTextList = list;
        // The list must be non-null here. A null rows field is allowed and gives an empty list.
        this.items = this.yanTextList.rows;
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from the list. With no rows, null is returned for any
        // position.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row keeps the text, visibility and listeners of its previous row, so each length
     * case below resets the cells it uses.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // One params object with weight 1 is shared by every shown cell, so shown cells get equal
        // weight; for example, two cells get one share each.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        View view = convertView;
        if (null == view)
            view = inflater.inflate(ResourceIds.Layout.yantext_listview_item_layout, null);

        TextView yantextView1 = view.findViewById(ResourceIds.Id.yantext_view1);
        TextView yantextView2 = view.findViewById(ResourceIds.Id.yantext_view2);
        TextView yantextView3 = view.findViewById(ResourceIds.Id.yantext_view3);
        TextView yantextView4 = view.findViewById(ResourceIds.Id.yantext_view4);

        if (cellBackground != null) {
            yantextView1.setBackgroundDrawable(cellBackground.getConstantState().newDrawable());
            yantextView2.setBackgroundDrawable(cellBackground.getConstantState().newDrawable());
            yantextView3.setBackgroundDrawable(cellBackground.getConstantState().newDrawable());
            yantextView4.setBackgroundDrawable(cellBackground.getConstantState().newDrawable());
        }
        if (-1 != textColor) {
            yantextView1.setTextColor(textColor);
            yantextView2.setTextColor(textColor);
            yantextView3.setTextColor(textColor);
            yantextView4.setTextColor(textColor);
        }

        // The size is applied in pixels, so the value passed to the constructor must already be
        // scaled.
        if (0.0f != textSize) {
            yantextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            yantextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            yantextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            yantextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (items != null) {
            String[] itemList = items.get(position);
            // The row length picks how many cells are used. {"a","b"}, for example, puts a and b
            // in the first two cells and hides cells 3 and 4.
            switch (itemList.length) {
                case 4:
                    yantextView1.setText(itemList[0]);
                    // VISIBLE is set explicitly because a recycled view may have had this cell
                    // hidden by a shorter row.
                    yantextView2.setVisibility(View.VISIBLE);
                    yantextView2.setText(itemList[1]);
                    yantextView3.setVisibility(View.VISIBLE);
                    yantextView3.setText(itemList[2]);
                    yantextView4.setVisibility(View.VISIBLE);
                    yantextView4.setText(itemList[3]);

                    yantextView1.setLayoutParams(param);
                    yantextView2.setLayoutParams(param);
                    yantextView3.setLayoutParams(param);
                    yantextView4.setLayoutParams(param);

                    yantextView1.setOnClickListener(this);
                    yantextView2.setOnClickListener(this);
                    yantextView3.setOnClickListener(this);
                    yantextView4.setOnClickListener(this);
                    break;
                case 2:
                    yantextView1.setText(itemList[0]);
                    yantextView2.setVisibility(View.VISIBLE);
                    yantextView2.setText(itemList[1]);
                    yantextView3.setVisibility(View.GONE);
                    yantextView4.setVisibility(View.GONE);
                    yantextView1.setLayoutParams(param);
                    yantextView2.setLayoutParams(param);
                    yantextView1.setOnClickListener(this);
                    yantextView2.setOnClickListener(this);
                    break;
                case 1:
                    yantextView1.setText(itemList[0]);
                    yantextView2.setVisibility(View.GONE);
                    yantextView3.setVisibility(View.GONE);
                    yantextView4.setVisibility(View.GONE);
                    yantextView1.setLayoutParams(param);
                    yantextView1.setOnClickListener(this);
                    break;
                // Other lengths, such as 3, change no cell text or visibility.
                default:
                    break;
            }
        }
        return view;
    }

    /**
     * A null list, or a case where neither the current nor the incoming list has rows, keeps the
     * current data.
     */
    public void updateData(YanTextList list) {
        // The check is made on the items of the current list or of the incoming one. An incoming
        // list whose items are null is still accepted while the current list has items.
        if (list != null && (yanTextList.rows != null || list.rows != null)) {
            this.yanTextList = list;
            this.items = this.yanTextList.rows;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the clicked cell's text and the source of the list that is current at click time.
     */
    public interface ItemClickListener {
        public void onItemClick(String content, String source);
    }

    /**
     * Takes effect on the next getView; passing -1 stops the adapter from applying a color.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setCellBackground(Drawable background) {
        this.cellBackground = background;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The cast holds because this adapter registers itself as a click listener only on the
            // four TextView cells in getView.
            TextView textView = (TextView) v;
            // The source is read when the click happens, so after updateData a click reports the
            // new list's source.
            itemClickListener.onItemClick(textView.getText().toString(), yanTextList.source);
        }
    }
}
