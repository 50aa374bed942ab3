/*
 * Holds static constants: two kind codes, a count limit, string suffix tables and a drawable name
 * prefix.
 */
package com.lantavel.common.hev.constants;

public class EmojiConstants {
	
	public static int KIND_FONT = 0;
	public static int KIND_RELOAD = 1;
	
	private static int MAX_COUNT = 19;
    private static final String[] SKIN_TONES = {"", "\uD83C\uDFFB", "\uD83C\uDFFC", "\uD83C\uDFFD", "\uD83C\uDFFE", "\uD83C\uDFFF"};
    // 性别后缀
    private static final String[] GENDER_SUFFIXES = {"\u200D\u2642\uFE0F", "\u200D\u2640\uFE0F"};

	/**
	 * EmojiThemeManager.getEmojiDrawable builds hex-code names with this same prefix, written
	 * inline there.
	 */
	private static String DRAWABLE_PREFIX = "emoji_u";

}
