/*
 * Pairs one decoded suggestion with the installed and selected flags that the list rows read to
 * choose their buttons and badges.
 */
package com.lantavel.common.moreappmodule;

import com.lantavel.common.remotemodule.core.model.SuggestItem;

public class MoreAppItem {
	public SuggestItem info;
	public boolean installed = false;
	public boolean selected = false;

	public MoreAppItem(SuggestItem info, boolean installed, boolean selected) {
		super();
		this.info = info;
		this.installed = installed;
		this.selected = selected;
	}

	/**
	 * Both flags start false and info stays null until assigned.
	 */
	public MoreAppItem() {
		this(null, false, false);
	}

	@Override
	public String toString() {
		return "suggestInfo: " + info + ", install: " + installed + ", selected: " + selected;
	}
}
