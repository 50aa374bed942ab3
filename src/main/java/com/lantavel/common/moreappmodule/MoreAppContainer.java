/*
 * Connects the abstract more-app view to a ContainerDataListener: the app id lookup, the sorted
 * list, the loaded list and item clicks are all passed straight to that listener. The listener has
 * to be set before the base class calls any of these hooks, because each override uses it without
 * a null check.
 */
package com.lantavel.common.moreappmodule;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class MoreAppContainer extends AbstractMoreAppView {
	public static interface ContainerDataListener {
		public void onAppsLoaded(ArrayList<MoreAppItem> apps);
		public void onAppsSorted(ArrayList<MoreAppItem> apps);
		public void handleItemClick(MoreAppItem item,
				ArrayList<MoreAppItem> itemArray);
		
		String getAppId();
	}

	private ContainerDataListener dataListener;
	
	public void setContainerDataListener(ContainerDataListener l) {
		// Passing null detaches the listener, as MoreAppFragment does in onDestroy.
		dataListener = l;
	}
	public MoreAppContainer(Context context) {
		super(context);
	}

	public MoreAppContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoreAppContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected String getAppId() {
		return dataListener.getAppId();
	}

	@Override
	protected void prepareItems(ArrayList<MoreAppItem> items) {
		dataListener.onAppsSorted(items);
	}

	@Override
	protected void processItems(ArrayList<MoreAppItem> items) {
		dataListener.onAppsLoaded(items);
	}

	@Override
	protected void handleItemClick(MoreAppItem item,
			ArrayList<MoreAppItem> itemArray) {
		dataListener.handleItemClick(item, itemArray);
	}

}
