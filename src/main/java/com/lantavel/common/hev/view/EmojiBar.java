/*
 * Shows a bar of the user's recent emojis, built lazily from a CustomEmojiView while a shared
 * preference allows it (the preference is on by default). refresh is the entry point. It checks
 * the preference, inflates the view on first use, switches the drawable package if the emoji theme
 * changed, and reloads up to maxRecentCount items from EmojiHistory. Taps are recorded and passed
 * to the horizontal listener if one is set, otherwise to the container listener. Closing the bar
 * three times turns the preference off.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.hev.R;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.hev.util.EmojiHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiBar extends LinearLayout implements
		View.OnClickListener, CustomEmojiView.EmojiClickListener {

	/**
	 * Cap for topping up from EmojiHistory.getEmojis; a frequency list that is already longer is
	 * returned unchanged.
	 */
	private final int maxRecentCount = 20;
	private CustomEmojiView emojiView;
	private Context context;
	private ImageButton closeButton;
	/**
	 * Counts closes of the bar; the third close resets it to 0.
	 */
	private final String closeCountKey = "key_close_memory_emoji_view_number";
	private VPEmojiContainer.ContainerListener vpListener;

	public EmojiBar(Context context) {
		super(context);
		attachContext(context);
	}

	public EmojiBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		attachContext(context);
	}

	private void attachContext(Context context) {
		this.context = context;
	}

	/**
	 * Builds the inner view at most once and only while the preference is on; the background
	 * colour is set before emojiView.initView because initView reads it.
	 */
	public void initEmojiView() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isShowMemoryEmojiView = preferences.getBoolean(getResources().getString(R.string.pref_memory_common_use_emoji), true);
		if (isShowMemoryEmojiView && emojiView == null) {
			LayoutInflater.from(context).inflate(R.layout.memory_emoji_page, this);
			emojiView = findViewById(R.id.most_use_emoji_view);
			emojiView.setRecyclerViewBackgroundColor(Color.TRANSPARENT);
			emojiView.setCustomEmojiViewListener(this);
			emojiView.initView();
			closeButton = findViewById(R.id.close_custom_emoji_view_btn);
			closeButton.setOnClickListener(this);
		}
	}

	/**
	 * Because emojiView becomes null here, a later refresh inflates the bar again from scratch.
	 */
	public void release() {
		removeAllViews();
		closeButton = null;
		vpListener = null;
		horizontalListener = null;
		if (emojiView != null) {
			emojiView.removeAllViews();
			emojiView.release();
			emojiView = null;
		}
	}

	public void setPageHegiht(int h) {
		if (emojiView != null) {
			// Writes the height straight into the layout params without requesting a layout, so it
			// shows at the next layout pass.
			emojiView.getLayoutParams().height = h;
		}
	}

	public void setPageWidth(int w) {
		if (emojiView != null) {
			emojiView.setRecyclerViewWidth(w);
		}
	}

	/**
	 * Frequent entries come first. With fewer than 20, items from EmojiHistory.getEmojis are added
	 * in order, skipping codes already present, until the list reaches 20. Example: 15 frequent
	 * entries, with a source whose first two items repeat them, gain source items 3 to 7.
	 */
	private List<EmojiItem> getRecentEmojis() {
		List<EmojiItem> list;
		List<Map.Entry<String, Integer>> frequentEntries = EmojiHistory.getFrequentEntries(context);
		if (frequentEntries != null) {
			list = EmojiHistory.toEmojiItems(frequentEntries);
		} else {
			list = new ArrayList<>();
		}
		if (list.size() < maxRecentCount) {
			// 不足个数,在collection中找
			List<EmojiItem> emojis = EmojiHistory.getEmojis(context);
			for (int i = 0; i < emojis.size() && list.size() != maxRecentCount; i++) {
				if (!containsEmoji(list, emojis.get(i)))
					list.add(emojis.get(i));
			}
		}
		return list;
	}

	public void refresh() {
		if (shouldShow()) {
			setVisibility(VISIBLE);
			// The package context is rebuilt only when the stored name differs from the current
			// theme.
			if (!emojiView.getEmojiPkg().equals(EmojiThemeManager.getCurrentTheme(context))) {
				applyPackage(EmojiThemeManager.getCurrentTheme(context));
			}
			if (emojiView != null) {
				emojiView.setEmojiViewDataList(getRecentEmojis());
				emojiView.refresh();
			}
		} else {
			setVisibility(GONE);
		}
	}

	private boolean shouldShow() {
		// A true result may inflate the view as a side effect, and refresh relies on this before
		// using emojiView.
		boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getResources().getString(R.string.pref_memory_common_use_emoji), true);
		if (enabled) {
			if (emojiView == null) {
				initEmojiView();
			}
		}
		return enabled;
	}

	private boolean containsEmoji(List<EmojiItem> list, EmojiItem data) {
		boolean ret = false;
		for (int i = 0; i < list.size(); ++i) {
			// Matches on code alone, not uri.
			if (list.get(i).code.equals(data.code)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	private void applyPackage(String pkgName) {
		if (emojiView != null) {
			emojiView.setEmojiPkg(pkgName);
			Context pkgContext = DrawableUtils.createPackageContext(context, pkgName);
			Resources pkgResources = pkgContext.getResources();
			emojiView.setPackage(pkgContext, pkgResources);
		}
	}

	private HorizontalEmojiRecyclerView.EmojiViewListener horizontalListener;

	public void setHorizontalEmojiViewListener(HorizontalEmojiRecyclerView.EmojiViewListener l) {
		horizontalListener = l;
	}

	public void setVPContainerListener(VPEmojiContainer.ContainerListener l) {
		vpListener = l;
	}


	@Override
	public void onEmojiClick(View view, EmojiItem data) {
		// Items missing a uri or code are dropped before anything is recorded or logged.
		if (TextUtils.isEmpty(data.uri)) {
			return;
		}
		if (TextUtils.isEmpty(data.code)) {
			return;
		}

		EmojiHistory.refresh(context);
		logClick();

		// When both listeners are set, the horizontal one wins and gets data.getActiveItem()
		// instead of the raw item.
		if (horizontalListener != null) {
			horizontalListener.onEmojiClick(view, data.getActiveItem());
		} else if (vpListener != null) {
			vpListener.onEmojiClick(view, data);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			setVisibility(View.GONE);
			// 记录关闭次数
			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			int closeCount = defaultSharedPreferences.getInt(closeCountKey, 0);
			// A stored 2 means this is the third close: counts go 0, then 1, then 2, then the bar
			// is turned off, the count is reset and a toast is shown.
			if (closeCount == 2) {
				// 关闭三次
				PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(getResources().getString(R.string.pref_memory_common_use_emoji), false).commit();
				PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(closeCountKey, 0).commit();
				Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
				View toastView = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
				toast.setView(toastView);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			} else {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(closeCountKey, closeCount + 1).commit();
			}
		}

	}

	private void logClick() {
		Map<String, String> map = new HashMap<>();
		AnalyticsAgent.logEvent(context, "emoji_bar_click", map);
	}
}
