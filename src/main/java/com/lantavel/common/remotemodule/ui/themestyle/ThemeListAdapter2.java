/*
 * Adapter that reuses the base adapter's row views and then adjusts rows for sections of type 1.
 * For such sections it binds the flags of the first two themes into the holder's primary and
 * secondary items. It then sets the container to itemWidth by itemHeight.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;

import java.util.ArrayList;

public class ThemeListAdapter2 extends ThemeListAdapter{
	
	public ThemeListAdapter2(Context context, ArrayList<ThemeSection> themeSectionList,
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
		// Only type 1 sections with at least one theme are adjusted; every other row is returned
		// as the base adapter built it.
		if(section != null && 1 == section.type && section.themes != null && section.themes.length > 0){
			ThemeItemHolder itemHolder = null;
			try {
				// A tag that is not a ThemeItemHolder is caught and printed; a missing tag casts
				// to null. Either way the row is left as built.
				itemHolder = (ThemeItemHolder) convertView.getTag();
			} catch(Exception e){
				e.printStackTrace();
			}
			if(itemHolder != null){
				bindItemFlags(itemHolder.primaryItem, section.themes[0]);
				bindItemFlags(itemHolder.secondaryItem, section.themes[1]);
				setViewSize(itemHolder.container,itemWidth, itemHeight);
			}
		}
		
		return convertView;
	}

}
