/*
 * Hosts a more-apps list and its container, and passes the container's load, sort and click events
 * on to an outside AppDataListener. When apps are loaded it marks which ones are installed, merges
 * any extra apps into the list by rank and applies the remembered package selection again. The
 * container is created in onCreateView, so setDataListener, selectPackage and the lifecycle calls
 * depend on that having run, and setDataListener also starts loading.
 */
package com.lantavel.common.moreappmodule;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavel.common.util.FontProvider;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

public class MoreAppFragment extends Fragment {
	private MoreAppContainer container;
	private MoreAppFragment.AppDataListener dataListener;
	public static boolean enabled = false;
	private MoreAppListView listView;
	
	public void setTypefaceListener(FontProvider typefaceListener){
		if (listView != null) {
			listView.setTypefaceListener(typefaceListener);
		}
	}
	
	public void setDataListener(MoreAppFragment.AppDataListener l) {
		this.dataListener = l;
		// Loading starts as soon as the listener is set, so results reach the new listener.
		container.loadData();
	}

	public void selectPackage(String selectPkg){
		// Null or empty names are ignored; the name is stored so it can be applied again after
		// each load.
		if(!TextUtils.isEmpty(selectPkg)){
			this.selectedPkg = selectPkg;
			container.setSelectPkg(selectPkg);
		}
	}
	
	public static interface AppDataListener {
		public void onAppsLoaded(ArrayList<MoreAppItem> apps);
		public void onAppsSorted(ArrayList<MoreAppItem> apps);
		public void handleItemClick(MoreAppItem item,
				ArrayList<MoreAppItem> itemArray);
		String getAppId();
	}
	
	private ArrayList<MoreAppItem> extraApps;
	private String selectedPkg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.more_app_fragment,
				null);
		listView = view.findViewById(R.id.more_app_list);
		this.container = view.findViewById(R.id.more_app_comtainer);
		this.container.setContainerDataListener(new MoreAppContainer.ContainerDataListener() {
			
			@Override
			public void onAppsSorted(ArrayList<MoreAppItem> apps) {
				if(dataListener != null)
					dataListener.onAppsSorted(apps);
			}
			
			@Override
			public void onAppsLoaded(ArrayList<MoreAppItem> apps) {
				if(dataListener != null)
					dataListener.onAppsLoaded(apps);
				// Installed flags are set before the extra apps are merged, so extra items keep
				// whatever flag they already had.
				markInstalled(apps);
				if (extraApps != null && apps != null) {
					for (int j = 0; j < extraApps.size(); j++) {
						boolean isAdd = false;
						for (int i = 0; i < apps.size(); i++) {
							// Each extra app goes in front of the first app whose rank is not
							// higher: with ranks [9, 5, 2] an extra of rank 5 stops at index 1,
							// giving [9, 5, 5, 2]; an extra ranked below all of them is appended.
							if (extraApps.get(j).info.rank >= apps.get(i).info.rank) {
								apps.add(i, extraApps.get(j));
								isAdd = true;
								break;
							}
						}
						if (!isAdd) {
							apps.add(apps.size(), extraApps.get(j));
						}
					}
				}
				// The selection is applied again after the list has changed, falling back to the
				// name "default" when nothing was selected.
				if(!TextUtils.isEmpty(selectedPkg)){
					selectPackage(selectedPkg);
				}else{
					selectPackage("default");
				}
			}
			
			@Override
			public String getAppId() {
				return dataListener.getAppId();
			}
			
			@Override
			public void handleItemClick(MoreAppItem item,
					ArrayList<MoreAppItem> itemArray) {
				if(dataListener != null)
					dataListener.handleItemClick(item, itemArray);
			}
		});
		// init runs only after the listener is attached, so the container's hooks have somewhere
		// to send their calls.
		this.container.init();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		container.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		container.pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		container.release();
		// The listener is dropped after release so the container no longer refers back to this
		// fragment.
		container.setContainerDataListener(null);
	}

	private void markInstalled(ArrayList<MoreAppItem> apps) {
		if (apps != null) {
			for (int i=0;i<apps.size();i++) {
				MoreAppItem item = apps.get(i);
				if (item != null) {
					// The package name is item.info.data with its query parameters stripped, and
					// the installed flag is rewritten to true or false on every load.
					String pkg = MarketLauncher.stripQueryParams(item.info.data);
					if (MarketLauncher.isAppInstalled(getActivity(), pkg)) {
						item.installed = true;
					} else {
						item.installed = false;
					}
				}
			}
		}
	}
	
	public void setIcons(Drawable pressed,Drawable selected,Drawable download){
		if(listView != null){
			listView.setEmojiDrawables(pressed, selected, download);
		}
	}
	
	public void setTextColors(int selectedTextColor,int textColor){
		if(listView != null){
			listView.setTextColors(selectedTextColor, textColor);
		}
	}
}
