/*
 * Builds the keyboard tool bar's five buttons and keeps the icons they show. loadIcons fills the
 * five icon fields from styled attributes, and applyIconTheme may then replace some of them with
 * theme resources. setupButtons reads these fields to create the buttons and hand them to the
 * ToolBar set by setToolBar. After a later theme change, refreshIcons pushes the current fields
 * into the existing buttons. setToolBar and icon loading must therefore come before setupButtons.
 */
package com.lantavel.oneemoji.latin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.lantavel.barley.common.EmojiToolItem;
import com.lantavel.barley.common.FunctionPager;
import com.lantavel.barley.common.FunctionToolItem;
import com.lantavel.barley.common.HideWindowItem;
import com.lantavel.barley.common.HotThemeItem;
import com.lantavel.barley.common.HotThemePager;
import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.barley.common.ToolBar;
import com.lantavel.barley.common.ToolBarItem;
import com.lantavel.oneemoji.latin.settings.SettingsActivity;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;
import com.lantavel.oneemoji.res.R;

public class ToolBarController
{
	private Context context;
	private ToolBar toolBar;

	/**
	 * These fields are shared state: the loaders write them, and setupButtons and refreshIcons
	 * read them.
	 */
	private Drawable settingsIcon;
	private Drawable stickerIcon;
	private Drawable themeIcon;
	private Drawable emojiIcon;
	private Drawable closeIcon;

	private FunctionToolItem menuButton;
	private StickerButton stickerButton;
	private HotThemeItem themeButton;
	private EmojiToolItem emojiButton;
	private HideWindowItem closeButton;

	public ToolBarController(Context context)
	{
		this.context = context;
	}

	public void setToolBar(ToolBar toolBar) {
		this.toolBar = toolBar;
	}

	/**
	 * 加载图标
	 */
	public void loadIcons(TypedArray styleableArray) {
		settingsIcon = styleableArray.getDrawable(R.styleable.Keyboard_iconSettingsKey);
		stickerIcon = styleableArray.getDrawable(R.styleable.Keyboard_iconSticker);
		themeIcon = styleableArray.getDrawable(R.styleable.Keyboard_iconHotTheme);
		emojiIcon = styleableArray.getDrawable(R.styleable.Keyboard_iconEmoji);
		closeIcon = styleableArray.getDrawable(R.styleable.Keyboard_iconClose);
	}

	/**
	 * 根据主题类型重新加载相关图标
	 */
	public void applyIconTheme(int themeType) {
		KeyboardSettings keyboardSettings = KeyboardSettings.getInstance(context);
		Drawable settingDrawable = null, emojiDrawable = null, stickerDrawable = null, themeDrawable = null, closeDrawable = null;
		// A tint of 0 means no tinting. Only theme type 2 sets a colour, so type 1 icons are never
		// tinted, and a type 2 key background colour of 0 also leaves them untinted.
		int tintColor = 0x00000000;
		// For any other theme type all five drawables stay null, so every icon keeps its previous
		// value.
		if (themeType == 1) {
			settingDrawable = keyboardSettings.getDrawableResource(context, "sym_keyboard_tool_bar_icon_menu");
			stickerDrawable = keyboardSettings.getDrawableResource(context, "sym_keyboard_tool_bar_icon_sticker");
			themeDrawable = keyboardSettings.getDrawableResource(context, "sym_keyboard_tool_bar_icon_theme");
			emojiDrawable = keyboardSettings.getDrawableResource(context, "sym_keyboard_tool_bar_icon_artemoji");
			closeDrawable = keyboardSettings.getDrawableResource(context, "sym_keyboard_tool_bar_icon_close");
		} else if (themeType == 2) {
			String keyboardPackage = keyboardSettings.getKeyboardPackage();
			tintColor = keyboardSettings.getKeyBackgroundColor();
			// Resource names are built from the keyboard package. For example, package "abc" gives
			// "internal_abc_sym_keyboard_tool_bar_icon_menu".
			settingDrawable = keyboardSettings.getDrawableResource(context, "internal_" + keyboardPackage + "_sym_keyboard_tool_bar_icon_menu");
			stickerDrawable = keyboardSettings.getDrawableResource(context, "internal_" + keyboardPackage + "_sym_keyboard_tool_bar_icon_sticker");
			themeDrawable = keyboardSettings.getDrawableResource(context, "internal_" + keyboardPackage + "_sym_keyboard_tool_bar_icon_theme");
			emojiDrawable = keyboardSettings.getDrawableResource(context, "internal_" + keyboardPackage + "_sym_keyboard_tool_bar_icon_artemoji");
			closeDrawable = keyboardSettings.getDrawableResource(context, "internal_" + keyboardPackage + "_sym_keyboard_tool_bar_icon_close");
		}

		if (tintColor != 0) {
			if (settingDrawable != null) {
				// mutate() gives the drawable its own state, so the tint does not spread to other
				// users of the same resource.
				settingsIcon = keyboardSettings.tintDrawable(settingDrawable.mutate(),tintColor);
			}
			if (stickerDrawable != null) {
				stickerIcon = keyboardSettings.tintDrawable(stickerDrawable.mutate(), tintColor);
			}
			if (themeDrawable != null) {
				themeIcon = keyboardSettings.tintDrawable(themeDrawable.mutate(), tintColor);
			}
			if (emojiDrawable != null) {
				emojiIcon = keyboardSettings.tintDrawable(emojiDrawable.mutate(), tintColor);
			}
			if (closeDrawable != null) {
				closeIcon = keyboardSettings.tintDrawable(closeDrawable.mutate(), tintColor);
			}
		} else {
			// A lookup that returned null leaves the earlier icon in place rather than clearing
			// it.
			if (settingDrawable != null) {
				settingsIcon = settingDrawable;
			}
			if (stickerDrawable != null) {
				stickerIcon = stickerDrawable;
			}
			if (themeDrawable != null) {
				themeIcon = themeDrawable;
			}
			if (emojiDrawable != null) {
				emojiIcon = emojiDrawable;
			}
			if (closeDrawable != null) {
				closeIcon = closeDrawable;
			}
		}
	}

	/**
	 * toolBar must already be set, or the setItems call below throws a NullPointerException.
	 */
	public void setupButtons(FunctionPager mFunctionPager, HotThemePager mHotThemePager) {
		menuButton = new FunctionToolItem(context);
		menuButton.setIcon(settingsIcon);
		// Only the menu and theme buttons are bound to a pager. The emoji and close buttons get an
		// icon only.
		menuButton.onViewBound(mFunctionPager);
		menuButton.setEnabled(true);

		stickerButton = new StickerButton(context);
		stickerButton.setIcon(stickerIcon);
		stickerButton.setEnabled(true);

		themeButton = new HotThemeItem(context);
		themeButton.setIcon(themeIcon);
		themeButton.onViewBound(mHotThemePager);
		themeButton.setEnabled(true);
		themeButton.setWeight(4);

		emojiButton = new EmojiToolItem(context);
		emojiButton.setIcon(emojiIcon);

		closeButton = new HideWindowItem(context);
		closeButton.setIcon(closeIcon);

		// This array's order is the order handed to the tool bar.
		final ToolBarItem[] items = new ToolBarItem[]{
				menuButton,
				stickerButton,
				themeButton,
				emojiButton,
				closeButton
		};

		// The pager's close image always comes from a fixed drawable and is not affected by
		// applyIconTheme.
		mFunctionPager.setCloseImage(context.getResources().getDrawable(R.drawable.sym_keyboard_tool_bar_icon_close_white));

		toolBar.setItems(items);

		toolBar.notifyClasses(SettingsActivity.class, NewThemeKeyboardActivity.class);
	}

	/**
	 * Hands the icons loaded last to the buttons already set up (a theme change); before
	 * setupButtons it does nothing.
	 */
	public void refreshIcons() {
		// setupButtons assigns all five buttons together, so a null menuButton means none exist
		// yet.
		if (menuButton == null) {
			return;
		}
		// After the icons are set, the tool bar's RecyclerView adapter is told its data changed,
		// so the bound item views rebind and show the new icons.
		menuButton.setIcon(settingsIcon);
		stickerButton.setIcon(stickerIcon);
		themeButton.setIcon(themeIcon);
		emojiButton.setIcon(emojiIcon);
		closeButton.setIcon(closeIcon);
		((RecyclerView) toolBar.findViewById(R.id.tool_bar_view)).getAdapter().notifyDataSetChanged();
	}

}
