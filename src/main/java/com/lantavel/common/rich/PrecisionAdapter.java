/*
 * Supplies list rows for a three-entry choice built by splitting a comma-separated constant. The
 * row at selectedIndex gets a themed background with white text, and every other row is white with
 * black text. Rows are inflated once and then reused through a holder kept in the view's tag.
 * setSelectedIndex changes the highlight the next time rows are bound.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PrecisionAdapter extends BaseAdapter {
	
	private final String options = "HD,Default Precision,SD";
	private Context context;
	private List<String> items;
	private int selectedIndex;
	
	public PrecisionAdapter(Context context, int selectedIndex) {
		this.context = context;
		this.selectedIndex = selectedIndex;
		items = new ArrayList<String>();
		// Splitting on commas gives three entries in order, so positions 0 to 2 are valid.
		String[] arr = options.split(",");
		for (int i = 0; i < arr.length; i++) {
			items.add(arr[i]);
		}
	}
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Out-of-range positions map to id 0, so 5 and -1 both give 0.
		return (position < items.size() && position > -1) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrecisionViewHolder holder = null;
		// A recycled row already carries its holder as its tag, so the label lookup runs only on
		// first inflation.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gif_precision_select_item, null);
			holder = new PrecisionViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PrecisionViewHolder)convertView.getTag();
		}
		if (position == selectedIndex) {
			holder.label.setBackgroundColor(context.getResources().getColor(R.color.gif_precision_categories_item_color));
			holder.label.setTextColor(Color.WHITE);
		} else {
			holder.label.setBackgroundColor(Color.WHITE);
			holder.label.setTextColor(Color.BLACK);
		}
		holder.label.setText(items.get(position));
		return convertView;
	}
	
	class PrecisionViewHolder {
		private TextView label;
		public PrecisionViewHolder(View itemView) {
			label = itemView.findViewById(R.id.gif_precision_categories);
		}
	}

}
