/*
 * Adapter that builds rows through the base adapter and then adjusts rows for sections of type 1.
 * For those sections it binds the state of the first two themes into the primary and secondary
 * items. It then makes the row container taller than the preview, by the title height dimension,
 * so there is room for a title.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;

import java.util.ArrayList;

public class ThemeTitledAdapter extends ThemeListAdapter {
	
	public ThemeTitledAdapter(Context context, ArrayList<ThemeSection> themeSectionList,
			Drawable posterBackground, Drawable adsBackground,
			Drawable placeholderBackground, Drawable loadingImage,
			Drawable failedImage, boolean showTitle,boolean showDownloadFlags, FetchStats statistics){
		super(context, themeSectionList, posterBackground, adsBackground, placeholderBackground,
				loadingImage, failedImage, showTitle,showDownloadFlags, statistics);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		ThemeSection section = (ThemeSection) getItem(position);
		// When getItem returns null, the method returns null instead of the view the base adapter
		// built.
		if(section == null){
			convertView = null;
		} else if(1 == section.type && section.themes != null && section.themes.length > 0){
			ThemeItemHolder itemHolder = null;
			try {
				// A tag of the wrong type is caught and printed, and the row keeps the base
				// layout.
				itemHolder = (ThemeItemHolder) convertView.getTag();
			} catch(Exception e){
				e.printStackTrace();
			}
			if(itemHolder != null){
				bindItemState(itemHolder.primaryItem, section.themes[0]);
				bindItemState(itemHolder.secondaryItem, section.themes[1]);
				// leave room for the item title below the preview
				// Height is the preview height plus the title dimension; for example, 300 px plus
				// a 40 px title gives 340 px.
				int height = itemHeight + (int)context.getResources().getDimension(
						RemoteUiResources.Dimen.new_remote_item_title_height);
				setViewSize(itemHolder.container,itemWidth,height);
			}
		}
		return convertView;
	}
	
}
