/*
 * Plain holder for one emoji group: its items, a title, and an icon pair, where index 0 is the
 * default icon and index 1 the pressed one.
 */
package com.lantavel.common.hev.emoji;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class EmojiGroup {
	
	public ArrayList<EmojiItem> emojis;
	public Drawable[] icons;
	public String title;
	
	public EmojiGroup(ArrayList<EmojiItem> emojis, String title, Drawable[] icons) {
		this.emojis = emojis;
		this.title = title;
		this.icons = icons;
	}

}
