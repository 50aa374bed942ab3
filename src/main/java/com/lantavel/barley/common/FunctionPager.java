/*
 * A panel of function entries (settings, theme, font, emoji plugin, share, rate) that builds its
 * views only when init is called. The setters for size, height view, close image and activity
 * classes must run before init, because init reads width, height, gridHeight, pagerHeight,
 * heightView and closeImageDrawable. A tap is mapped through the item's index to handleFunction.
 * On API 19 and above, the first tap on an enabled item also clears its flag and stores it in
 * shared preferences under label plus version code. release undoes init.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

public class FunctionPager extends LinearLayout implements
		AdapterView.OnItemClickListener, FunctionAdapter.OnFunctionClickListener {
	/**
	 * Copies the adapter's items in adapter order. It is null before init and after release, in
	 * which case onItemClick falls back to the raw position.
	 */
	protected ArrayList<ToolItem> items;
	protected FunctionAdapter adapter;
	/**
	 * Set by setSize and passed to FunctionAdapter in createAdapter, so setSize must run before
	 * init.
	 */
	protected int pagerHeight;
	protected GridView gridView;
	protected Class<?> settingsClass;
	protected Class<?> newThemeClass;
	private LinearLayout toolbarLayout;
	private LinearLayout imageLayout;
	private LinearLayout pagerLayout;
	private int width;
	private int height;
	/**
	 * Padding-top plus height plus padding-bottom; for example, 10 + 300 + 10 gives 320.
	 */
	private int gridHeight;
	/**
	 * Divides the width for the image layout: a width of 1000 gives 200.
	 */
	private int columnCount = 5;
	private View heightView;
	private ImageView closeImage;
	private Drawable closeImageDrawable;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Part of each preference key, so a flag cleared in one app version is stored under a
	 * different key than in the next; for example, label "Theme" with version 42 gives "Theme42".
	 * It is -1 if the lookup failed.
	 */
	private int versionCode;
	private Drawable toolbarBackground;
	private Drawable gridBackground;
	private Drawable pagerBackground;
	protected String[] functionNames;
	/**
	 * The order matches the indices in handleFunction: settings, theme, typeface, color emoji,
	 * share, evaluate.
	 */
	protected final int[] functionIcons = new int[]{
			ResourceIds.DrawableRes.function_entry_settings_selector,
			ResourceIds.DrawableRes.function_entry_theme_selector,
			ResourceIds.DrawableRes.function_entry_typeface_selector,
			ResourceIds.DrawableRes.function_entry_color_emoji_selector,
			ResourceIds.DrawableRes.function_entry_share_selector,
			ResourceIds.DrawableRes.function_entry_evaluate_selector};
	public FunctionPager(Context context) {
		super(context);
	}

	public FunctionPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FunctionPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmSettingCls(Class<?> cls) {
		settingsClass = cls;
	}
	public void setmNewThemeCls(Class<?> newCls) {
		newThemeClass = newCls;
	}
	public boolean getHaveRedDot() {
		// Delegates to the adapter, so it is only valid between init and release.
		return adapter.hasRedDot();
	}
	public boolean isInitialized() {
		return gridView != null;
	}

	/**
	 * Removes the inflated panel and clears references only when initialized, so the next init
	 * inflates the only copy; a second call does nothing.
	 */
	public void release() {
		if (isInitialized()) {
			Log.d("Function", "Function release");
			removeAllViews();
			gridView = null;
			closeImage = null;
			toolbarLayout = null;
			imageLayout = null;
			pagerLayout = null;
			prefs = null;
			prefsEditor = null;
			adapter = null;
			if (items != null) {
				items.clear();
				items = null;
			}
		}
	}

	public void init() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		prefsEditor = prefs.edit();
		versionCode = getVersionCode(getContext());
		functionNames = KeyboardSettings.getInstance(getContext()).getStringArray(
				ResourceIds.ArrayRes.functions_name);
		LayoutInflater.from(getContext()).inflate(
				ResourceIds.LayoutRes.tool_function, this);
		closeImage = findViewById(ResourceIds.IdRes.tool_function_exit);
		// Stays null if setCloseImage was not called before init.
		closeImage.setImageDrawable(closeImageDrawable);
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides with INVISIBLE, so the panel keeps its space and views and init is not
				// needed again.
				setVisibility(View.INVISIBLE);
			}
		});

		gridView = findViewById(ResourceIds.IdRes.tool_function_view);
		toolbarLayout = findViewById(ResourceIds.IdRes.tool_function_layout);
		imageLayout = findViewById(ResourceIds.IdRes.tool_function_image_layout);
		pagerLayout = findViewById(ResourceIds.IdRes.tool_function_pager_layout);

		adjustHeights();
		adjustImageWidth();
		createAdapter();
		items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((ToolItem) adapter.getItem(i));
		}
		gridView.setAdapter(adapter);
		// Below API 19, taps come through the adapter's listener into onFunctionClick, which only
		// dispatches. From API 19, the grid's item listener also clears the enabled flag.
		if (Build.VERSION.SDK_INT < 19) {
			adapter.setListener(this);
		} else {
			gridView.setOnItemClickListener(this);
		}
	}

	protected void createAdapter() {
		adapter = new FunctionAdapter(getContext(), pagerHeight);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Width and height are stored even without layout params, but gridHeight, pagerHeight and
		// the view width are set only when params exist.
		if (getLayoutParams() == null) {
			return;
		}

		this.getLayoutParams().width = getPaddingLeft() + width
				+ getPaddingRight();
		gridHeight = getPaddingTop() + height + getPaddingBottom();
		this.pagerHeight = getPaddingTop() + height + getPaddingBottom();
	}

	public void setLayoutHeight(View heightView) {
		this.heightView = heightView;
	}

	public void setFunctionToolBarLayoutBackground(Drawable toolbarBackground) {
		this.toolbarBackground = toolbarBackground;
	}

	public void setFunctionGridVIewBackground(Drawable gridBackground) {
		this.gridBackground = gridBackground;
	}

	public void setFunctionPagerLayoutBackground(Drawable pagerBackground) {
		this.pagerBackground = pagerBackground;
	}

	protected void adjustHeights() {
		// Acts only once heightView has been measured. The toolbar takes that height, the grid
		// takes gridHeight, and the panel takes height plus that height; for example, 300 + 48
		// gives 348.
		if (heightView.getHeight() > 0) {
			LayoutParams params = (LayoutParams) toolbarLayout.getLayoutParams();
			params.height = heightView.getHeight();
			toolbarLayout.setLayoutParams(params);
			ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
			layoutParams.height = gridHeight;
			gridView.setLayoutParams(layoutParams);
			if (getLayoutParams() != null) {
				getLayoutParams().height = height + heightView.getHeight();
			}
		}
	}

	protected void adjustImageWidth() {
		LayoutParams params = (LayoutParams) imageLayout.getLayoutParams();
		params.width = width / columnCount;
		imageLayout.setLayoutParams(params);
	}

	protected void handleFunction(int index) {
		// Indices 0 to 5 follow the functionIcons order; any other index does nothing.
		switch (index) {
			case 0:
				openSettings();
				break;
			case 1:
				openNewTheme();
				break;
			case 2:
				openFont();
				break;
			case 3:
				openEmojiPlugin();
				break;
			case 4:
				shareApp();
				break;
			case 5:
				rateApp();
				break;
			default:
		}
	}

	private int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			// Any failure, such as a missing package, leaves the value at -1.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	public void onFunctionClick(int index) {
		handleFunction(index);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
		if (items == null) {
			handleFunction(position);
		} else {
			handleFunction(items.get(position).getIndex());
			// Only the first tap on an enabled item writes the preference with a synchronous
			// commit and redraws the grid. Later taps only dispatch.
			if (items.get(position).isEnabled()) {
				items.get(position).setEnabled(false);
				prefsEditor.putBoolean(items.get(position).getLabel() + versionCode, false).commit();
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setCloseImage(Drawable closeImageDrawable) {
		this.closeImageDrawable = closeImageDrawable;
	}

	protected void openSettings() {
		// Nothing happens if setmSettingCls was not called; openNewTheme behaves the same with its
		// class.
		if (settingsClass != null) {
			Intent intent = new Intent(getContext(), settingsClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	//Theme
	protected void openNewTheme() {
		if (newThemeClass != null) {
			Intent intent = new Intent(getContext(), newThemeClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("need_splash_fragment", true);
			getContext().startActivity(intent);
		}
	}

	protected void openFont() {
		Intent intent = new Intent(getContext(), FontActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	protected void openEmojiPlugin() {
		Intent intent = new Intent(getContext(), EmojiPluginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	protected void shareApp() {
		Intent textIntent = new Intent(Intent.ACTION_SEND);
		textIntent.setType("text/*");
		textIntent.putExtra(Intent.EXTRA_TEXT, "https://link.example/share");
		textIntent.putExtra(Intent.EXTRA_SUBJECT, "Share EmojiKeyboard with you");
		// Sends the share text through a system chooser, started as a new task like the other
		// entries.
		Intent chooseIntent = Intent.createChooser(textIntent, "choose a share");
		chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(chooseIntent);
	}

	protected void rateApp() {

		// Opens the market page for this app's own package.
		MarketLauncher.openMarket(getContext(), getContext().getPackageName());
	}

}
