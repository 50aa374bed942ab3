/*
 * Builds a fixed table of five entries, each pairing an icon drawable from app resources with a
 * package name string. The table is filled once in the constructor and exposed as a public array
 * that callers read directly.
 */
package com.lantavel.oneemoji.latin.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.lantavel.oneemoji.res.R;

public class EmojiIconList {
	/**
	 * Inner, not static, so each entry holds a reference to its enclosing list and can only be
	 * created through an EmojiIconList instance, as the constructor does.
	 */
	public class EmojiEntry {
		EmojiEntry(Drawable icon, String pkgName) {
			this.icon = icon;
			this.packageName = pkgName;
		}

		public Drawable icon;
		public String packageName;
	}

	public EmojiEntry[] emojiEntries;

	public EmojiIconList(Context context) {
		Resources res = context.getResources();

		// Indexes 0 to 4 set the order callers see when they iterate emojiEntries.
		emojiEntries = new EmojiEntry[5];
		emojiEntries[0] = new EmojiEntry(
				res.getDrawable(R.drawable.android_emoji_ic),
				"com.hevdata.googleemoji");
		emojiEntries[1] = new EmojiEntry(
				res.getDrawable(R.drawable.emojione_ic),
				"com.hevdata.emojione");
		emojiEntries[2] = new EmojiEntry(
				res.getDrawable(R.drawable.ios9_emoji_ic),
				"com.hevdata.coloremoji9");
		emojiEntries[3] = new EmojiEntry(
				res.getDrawable(R.drawable.twitter_emoji_ic),
				"com.hevdata.twemoji");
		emojiEntries[4] = new EmojiEntry(
				res.getDrawable(R.drawable.new_samsung_emoji_ic),
				"com.hevdata.samsungemoji");
	}
}
