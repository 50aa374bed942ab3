/*
 * A RecyclerView whose two empty overrides keep it from listing children to accessibility and from
 * sending any accessibility events.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * Leaving outChildren untouched means accessibility services see no items in this list.
	 */
	@Override
	public void addChildrenForAccessibility(ArrayList<View> outChildren) {
	}

	@Override
	public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
	}
}
