/*
 * Hosts a horizontal emoji pager with its icon indicator and three square buttons, and swaps the
 * pager for a lazily inflated RichChooser of RichTab pages when the rich button is pressed.
 * Construction reads layout attributes, then wires the pager, then the buttons and indicator, then
 * the theme, and each step uses views the step before it found. Pager, indicator and button
 * callbacks are turned into calls on the optional EmojiListener, ShowListener,
 * ContentChangeListener and SearchShowListener. The richShowing flag pairs each
 * ImageLoaderHelper.resume from showing the chooser with one pause when the pager returns or the
 * view is destroyed.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.RecentEmojiStore;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.hev.view.HorizontalEmojiRecyclerView;
import com.lantavel.common.hev.view.HorizontalIndicator;
import com.lantavel.common.hev.view.RepeatButton;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.uimodule.customsize.CustomSizeLinearLayout;
import com.lantavel.common.uimodule.reddot.CustomRedDotImageView;

import java.util.ArrayList;

public class RichScrollContainer extends FrameLayout implements View.OnClickListener,
		HorizontalEmojiRecyclerView.SearchShowListener,
		HorizontalEmojiRecyclerView.EmojiViewListener,
		HorizontalEmojiRecyclerView.EmojiViewScrollListener,RichChooser.RichEmojiListener {


    /**
     * Receives emoji events, mapped from incoming callbacks by wiring rather than by name: the
     * pager's onSuggestTitleClick arrives here as onLinkToAppClick, and its onLinkToAppClick
     * arrives as onShowThemeDialog.
     */
    public interface EmojiListener {
        void onEmojiAction(View view);

		void onEmojiSelected(View view, EmojiItem emoji);

		void onEmojiClick(View view, Object obj);

        void onDeleteClick(View view);

        void onLinkToAppClick(View view);

        void onShowThemeDialog(View view);
    }

	/**
	 * onHide fires when the chooser replaces the emoji pager, and onShow fires when the pager
	 * comes back.
	 */
	public interface ShowListener {
		void onShow();

		void onHide();
	}

    /**
     * onContentStart follows a pager page scroll, onContentEnd follows a scroll change, and
     * onContentChanged follows each rich button toggle.
     */
    public interface ContentChangeListener {
        void onContentStart();

        void onContentEnd();

		void onContentChanged();
    }

    public interface SearchShowListener {
        void onPageChanged(View view);
    }

    private EmojiListener emojiListener;
    private SearchShowListener searchShowListener;
    private ContentChangeListener contentChangeListener;

	private HorizontalEmojiRecyclerView emojiRecyclerView;
	private Context context;
	private CustomSizeLinearLayout indicatorBar;
	private HorizontalIndicator indicator;
	private ImageView leftImg;
	private SharedPreferences preferences;
	private Resources resources;
	/**
	 * Fixed content height in pixels; 0 or less means none, and onMeasure then fills it in from
	 * the first measure spec.
	 */
	private int height;
	/**
	 * Theme code from hev_theme: 1 gives the black theme and any other value the white one; it is
	 * read only during construction.
	 */
	private int theme;
	private int itemSpanSpace = 10;
	private int pagerSpanSpace = 50;
	private int lineCount = 5;

	/**
	 * Square button size and indicator bar height; it stays 0 when the view is built without
	 * attributes, until setIndicatorHeight runs.
	 */
	private int indicatorHeight;
	private int titleHeight = 70;
	private int recentRankCount = 5;
	/**
	 * These also decide whether applyTheme sets the left and delete images.
	 */
	private boolean leftVisible = true;
	private boolean rightVisible = true;
	private RepeatButton delButton;
	/**
	 * Highlights the rich button while the chooser shows and is passed to the indicator with its
	 * items; null until setIndicatorItemBackground runs.
	 */
	private Drawable indicatorItemBackground;

	// rich
	private ImageView richImg;
	/**
	 * Null until initChooser runs on first use, and null again after destroy.
	 */
	private RichChooser chooser;
	/**
	 * Handed to the chooser only inside initChooser, so setRichChoices must come before the first
	 * rich button press or showChooserPage call.
	 */
	private RichTab[] richChoices;

	/**
	 * Like indicatorHeight, this is 0 without attributes; it is applied only when the chooser is
	 * initialised.
	 */
	private int richChooserIndicatorHeight;

	private ShowListener showListener;
	private CustomRedDotImageView richRedDot;
	public RichScrollContainer(Context context) {
		super(context);
		initView(context, null);
	}

	public RichScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void setRichEmojiListener(EmojiListener emojiListener) {
		this.emojiListener = emojiListener;
	}

    public void setRichEmojiSearchShowListener(SearchShowListener listener) {
        searchShowListener = listener;
    }

    public void setRichEmojiContentChangeListener(ContentChangeListener listener) {
        contentChangeListener = listener;
    }

    public void setRichScrollContainerShowListener(ShowListener listener) {
        showListener = listener;
    }

	/**
	 * Attributes are read before the init calls so the pager and buttons pick up the styled sizes.
	 * Without attributes the field initialisers stay, except the heights, which default to 0.
	 */
	public void initView(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.rich_scroll_container,
				this);
		resources = getResources();

		if (attrs != null) {
			TypedArray arr = this.context.obtainStyledAttributes(attrs,
					R.styleable.EmojiView);
			// getDimension returns pixels as a float and the cast truncates it, so 50.7 becomes
			// 50.
			pagerSpanSpace = (int) arr
					.getDimension(R.styleable.EmojiView_hev_pager_span_space,50);
			itemSpanSpace = (int) arr.getDimension(R.styleable.EmojiView_hev_item_span_space, 10);
			lineCount = arr.getInteger(R.styleable.EmojiView_hev_line_count, 5);

			indicatorHeight = (int) arr.getDimension(R.styleable.EmojiView_hev_indicator_height,150);
			richChooserIndicatorHeight = (int) arr.getDimension(R.styleable.EmojiView_hev_rich_chooser_indicator_height,150);
			titleHeight = (int) arr.getDimension(R.styleable.EmojiView_hev_title_height, 70);
			leftVisible = arr.getBoolean(R.styleable.EmojiView_hev_left_button_visible,true);
			rightVisible = arr.getBoolean(R.styleable.EmojiView_hev_right_button_visible,true);
			recentRankCount = arr.getInteger(R.styleable.EmojiView_hev_recent_rank_count, 5);
			theme = arr.getInt(R.styleable.EmojiView_hev_theme,0);
			preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

            // layout_height is not in the EmojiView styleable, so it is read through its own
            // one-entry array at index 0.
            int[] attributes = new int[] { android.R.attr.layout_height };
            TypedArray array = this.context.obtainStyledAttributes(attrs, attributes);

            try {
                // If reading fails, height keeps its value of 0, which onMeasure treats as no
                // fixed height; the finally block recycles both arrays either way.
                height = array.getDimensionPixelSize(0, -1);
            } catch (Exception e) {
            } finally {
                arr.recycle();
                array.recycle();
            }
		}

		// Order matters: initButtons hands the pager to the indicator, and applyTheme paints views
		// that both earlier steps looked up.
		initEmojiView();
		initButtons();
		applyTheme();
	}

	// rich
	public void initChooser(){
		// The ViewStub can be inflated only once; after destroy sets chooser to null, the chooser
		// it inflated is found again and reused.
		ViewStub stub = findViewById(R.id.stub_rich_chooser);
		chooser = stub != null ? (RichChooser) stub.inflate() : (RichChooser) findViewById(R.id.rich_chooser);
		chooser.setRightVisibility(View.GONE);
		chooser.setLeftVisibility(View.GONE);
		chooser.setRickEmojiListener(this);
		// With no stored page position the chooser opens page 1. The normal tab selector is a
		// DrawableUtils copy of the normal indicator drawable, and the selected selector is null.
		Drawable indicatorSelected = getResources().getDrawable(R.drawable.hev_vp_double_indicator_normal);
		Drawable indicatorNormal = DrawableUtils.cloneDrawable(indicatorSelected);
		chooser.setTabSelectors(null, indicatorNormal);
		// The tab last picked on the indicator (saved by RichChooser) opens first.
		chooser.setDefaultSelectPage(PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(getResources().getString(R.string.pref_remember_page_position), 1));
		chooser.setRichChoices(richChoices);
		chooser.showCurrentPage();
		chooser.setIndicatorBarHeight(richChooserIndicatorHeight);
	}
	/**
	 * inits view and add listeners.
	 */
	public void initEmojiView() {
		// Pushes the attribute-derived sizes into the pager and registers this view for its item,
		// search and scroll callbacks; the later setters change the pager directly.
		emojiRecyclerView = findViewById(R.id.horizontal_emoji_view);
		emojiRecyclerView.setItemSpanSpace(itemSpanSpace);
		emojiRecyclerView.setPagerSpanSpace(pagerSpanSpace);
		emojiRecyclerView.setIndicatorHeight(indicatorHeight);
		emojiRecyclerView.setHorizonLineCount(lineCount);
		emojiRecyclerView.setTitleHeight(titleHeight);
		emojiRecyclerView.setRecentRankCount(recentRankCount);

		emojiRecyclerView.setEmojiViewListener(this);
		emojiRecyclerView.setHorizontalEmojiSearchShowListener(this);
		emojiRecyclerView.setEmojiViewScrollListener(this);
	}

	public void initButtons() {
		indicator = findViewById(R.id.horizontal_indicator);
		indicatorBar = findViewById(R.id.hev_indicator_bar);
		// The indicator reports to the pager itself, and the pager receives the indicator bar
		// view.
		indicator.setHorizontalIndicatorListener(emojiRecyclerView);
		emojiRecyclerView.setIndicatorContainerView(indicatorBar);
		indicatorBar.setSize(0, indicatorHeight);

		leftImg = findViewById(R.id.hev_left_img);
		delButton = findViewById(R.id.hev_right_img);
		richImg = findViewById(R.id.hev_rich_img);
		leftImg.setOnClickListener(this);
		delButton.setOnClickListener(this);
		richImg.setOnClickListener(this);

		leftImg.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
		delButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
		// initRedDot must run before layoutButtons, which sizes the red dot view that initRedDot
		// finds.
		initRedDot();
		layoutButtons();
	}

	/**
	 * Emoji data.
	 * 
	 * @param emojiCategories
	 *            emojiCategories
	 */
	public void setEmojiViewData(ArrayList<EmojiGroup> emojiCategories) {
		emojiRecyclerView.setHorizontalEmojiViewData(emojiCategories);
		// Pager and indicator get the same groups so each indicator icon matches a page;
		// indicatorItemBackground is null if it has not been set yet.
		indicator.setEmojiItems(emojiCategories, indicatorItemBackground, null);
	}

	public void setRichChoices(RichTab[] richChoices){
		this.richChoices=richChoices;
	}
	
	/**
	 * 设置皮肤第三包名等属性
	 */
	public void setEmojiThemePkgName(String pkgName) {
		emojiRecyclerView.setEmojiThemePkgName(pkgName);
	}

	/**
	 * Resizes the bar and re-squares all four button views to the new height.
	 */
	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
		indicatorBar.setSize(0, indicatorHeight);
		layoutButtons();
	}

	private void layoutButtons() {
		// Every button is a square with side indicatorHeight, for example 150 by 150 px. The rich
		// image and its red dot share one FrameLayout params object, so they cover the same
		// square.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				indicatorHeight, indicatorHeight);
		leftImg.setLayoutParams(params);
		delButton.setLayoutParams(params);

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				indicatorHeight, indicatorHeight);
		richImg.setLayoutParams(params2);
		richRedDot.setLayoutParams(params2);
	}

	private void initRedDot() {
		richRedDot = findViewById(R.id.hev_rich_red_dot);
		// The red dot is tied to the key "richButton", and hideRedDot switches it off once the
		// rich button is pressed.
		richRedDot.setRedDotKey("richButton");
	}

	public void setHorizontalEmojiRecyclerViewBg(int color) {
		emojiRecyclerView.setBackgroundColor(color);
	}

	/**
	 * Changes the pager only; the title height that onMeasure adds stays at the attribute value.
	 */
	public void setTitleHeight(int height) {
		emojiRecyclerView.setTitleHeight(height);
	}

	public void setIndicatorItemBackground(Drawable drawable) {
		indicatorItemBackground = drawable;
		indicator.setItemBackground(drawable);
	}
	/**
	 * Only stores the value; it takes effect when initChooser next runs, not on a chooser already
	 * built.
	 */
	public void setRichChooserIndicatorHeight(int height) {
		richChooserIndicatorHeight = height;
	}
	public void setTitleTextColor(int color) {
		emojiRecyclerView.setTitleTextColor(color);
	}

	public void setEmojiItemBackground(Drawable drawable) {
		emojiRecyclerView.setEmojiItemBackground(drawable);
	}
	
	public void setWidth(int width) {
		emojiRecyclerView.setWidth(width);
	}
	
	/**
	 * Only stores the value; the next onMeasure pass applies it as a fixed height of height plus
	 * one and a half title heights.
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setHorizonLineCount(int value) {
		emojiRecyclerView.setHorizonLineCount(value);
	}

	public void setPagerSpanSpace(int space) {
		emojiRecyclerView.setPagerSpanSpace(space);
	}

	public void setItemSpanSpace(int space) {
		itemSpanSpace = space;
		emojiRecyclerView.setItemSpanSpace(space);
	}

	public void setSuggestEmoji(Drawable emoji) {
		emojiRecyclerView.setSuggestEmoji(emoji);
	}

	public void setEnableSuggestEmoji(boolean enableEmoji) {
		emojiRecyclerView.setEnableSuggestEmoji(enableEmoji);
	}

	public void setEnableSuggestTitle(boolean enableTitle) {
		emojiRecyclerView.setEnableSuggestTitle(enableTitle);
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	/**
	 * Themes 0, 2 and any unknown value all map to white; only 1 maps to black.
	 */
	public void applyTheme() {
		switch (theme) {
		case 0:
			applyWhiteTheme();
			break;
		case 1:
			applyBlackTheme();
			break;
		case 2:
			applyWhiteTheme();
			break;
		default:
			applyWhiteTheme();
			break;
		}
	}

	private void applyWhiteTheme() {
		setBackgroundColor(resources.getColor(R.color.hev_white_theme_bg));
		emojiRecyclerView.setBackgroundColor(resources.getColor(R.color.hev_white_theme_bg));

		// Images are set only for buttons visible at theme time, so a button shown later through
		// setLeftVisible or setRightVisible gets no theme image; setLeftImgDrawable or
		// setRightImgDrawable can supply one.
		if (leftVisible) {
			leftImg.setImageDrawable(resources.getDrawable(R.drawable.hev_white_keyboard_click));
		}
		if (rightVisible) {
			delButton.setImageDrawable(resources.getDrawable(R.drawable.hev_white_delete_click));
		}

		indicator.setItemBackground(resources.getDrawable(R.drawable.hev_white_icon_bg_pressed));

		emojiRecyclerView.setEmojiItemBackground(resources
				.getDrawable(R.drawable.hev_white_item_click));
		emojiRecyclerView.setTitleTextColor(resources.getColor(R.color.hev_white_title_color));
	}

	private void applyBlackTheme() {
		setBackgroundColor(resources.getColor(R.color.hev_black_theme_bg));
		emojiRecyclerView.setBackgroundColor(resources.getColor(R.color.hev_black_theme_bg));

		if (leftVisible) {
			leftImg.setImageDrawable(resources.getDrawable(R.drawable.hev_black_keyboard_click));
		}
		if (rightVisible) {
			delButton.setImageDrawable(resources.getDrawable(R.drawable.hev_black_delete_click));
		}

		indicator.setItemBackground(resources.getDrawable(R.drawable.hev_black_icon_bg_pressed));

		emojiRecyclerView.setEmojiItemBackground(resources
				.getDrawable(R.drawable.hev_black_item_click));
		emojiRecyclerView.setTitleTextColor(resources.getColor(R.color.hev_black_title_color));
	}
	
	public void setRichButtonDrawable(Drawable richBtn){
		richImg.setImageDrawable(richBtn);
	}
	public void setRightVisible(boolean isVisible) {
		rightVisible = isVisible;
		delButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	public void setLeftVisible(boolean isVisible) {
		leftVisible = isVisible;
		leftImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	public void setLeftImgDrawable(Drawable left) {
		leftImg.setImageDrawable(left);
	}

	public void setRightImgDrawable(Drawable right) {
        delButton.setImageDrawable(right);
	}

	public void setLeftImgVisibility(int visibility) {
		leftImg.setVisibility(visibility);
	}

	public void setRightImgVisibility(int visibility) {
		delButton.setVisibility(visibility);
	}

	public void setSuggestTextColor(String colorStateListPkg,
			ColorStateList colorStateList) {
		emojiRecyclerView.setEmojiTitleColor(colorStateListPkg, colorStateList);
	}

	public void setEmojiSkinEnable(boolean skinEnable) {
		emojiRecyclerView.setEmojiSkinEnable(skinEnable);
	}

	/**
	 * Only asks the pager to persist the recent emojis; nothing is reset here.
	 */
	public void resetEmojiView() {
		emojiRecyclerView.saveRecentEmojis();
	}

	public ImageView getIndicatorRightView() {
		return delButton;
	}

	public ImageView getIndicatorLeftView() {
		return leftImg;
	}

	/**
	 * Dismiss popup
	 */
	public void releaseEmojiView() {
		emojiRecyclerView.dismissSkinPopup();
	}
	
	/**
	 * Clearing the rich button background removes the highlight that showChooser sets, but the
	 * chooser's visibility is left as it is.
	 */
	public void updateEmojiData(ArrayList<EmojiGroup> data){
		emojiRecyclerView.resetEmojiData(data);
		indicator.setEmojiItems(data, indicatorItemBackground, null);
		richImg.setBackgroundDrawable(null);
	}

	/**
	 * Detaches the pager's scroll callback before releasing the pager and pauses image loading if
	 * the chooser had resumed it. It then releases and drops the chooser, so the next use
	 * initialises it again.
	 */
	public void destroy() {		
		emojiRecyclerView.setEmojiViewScrollListener(null);
		emojiRecyclerView.release();
        if (chooser != null) {
            if (richShowing) {
				ImageLoaderHelper.pause();
                richShowing = false;
                }

                chooser.release();
                this.chooser = null;
                }

            }

        /**
         * Clears the stored recent emojis through RecentEmojiStore for this context.
         */
        public void clearCache() {
            RecentEmojiStore.clear(context);
            }

        /**
         * Forwarded to onEmojiClick, while the EmojiItem overload below goes to onEmojiSelected;
         * Java picks between the two by the argument's declared type.
         */
        @Override
		public void onEmojiClick(View view, Object obj) {
			if (emojiListener != null) {
				emojiListener.onEmojiClick(view, obj);
			}
		}

		@Override
		public void onLeftClick(View view) {
		}

		@Override
		public void onRightClick(View view) {
		}

		@Override
		public void onEmojiClick(View view, EmojiItem emoji) {
			if (emojiListener != null) {
				emojiListener.onEmojiSelected(view, emoji);
			}
		}

		/**
		 * Also handles the left button's click via onClick, forwarding it as onEmojiAction.
		 */
		@Override
		public void onEmojiHold(View view) {
			if (emojiListener != null) {
				emojiListener.onEmojiAction(view);
			}
		}

		/**
		 * The delete button's click; the left button's comes as onEmojiHold.
		 */
		@Override
		public void onEmojiRelease(View view) {
			if (emojiListener != null) {
				emojiListener.onDeleteClick(view);
			}
		}

		@Override
		public void onSuggestTitleClick(View v) {
			if (emojiListener != null) {
				emojiListener.onLinkToAppClick(v);
			}
		}

		@Override
		public void onLinkToAppClick(View v) {
			if (emojiListener != null) {
				emojiListener.onShowThemeDialog(v);
			}
		}

		/**
		 * Toggles between pager and chooser, inflating the chooser on first use. isShown is also
		 * false when an ancestor is hidden, so in that case the pager branch runs even if the
		 * pager itself is visible.
		 */
		public void onRichButtonClick(View view){
			if(chooser == null){
				initChooser();
			}
			if(emojiRecyclerView.isShown()){
				showChooser();
			}else{
                chooser.setVisibility(View.GONE);
				emojiRecyclerView.setVisibility(View.VISIBLE);

				if (richShowing) {
					ImageLoaderHelper.pause();
					richShowing = false;
				}

				// Undoes showChooser: the indicator gets its selected icon back, the rich
				// highlight is cleared and the current page is set again on the indicator.
				indicator.setNeedSelectedIcon(true);
				richImg.setBackgroundDrawable(null);
				indicator.setCurrentPager(indicator.getCurrentPager());
				if (showListener != null) {
					showListener.onShow();
				}
			}
            // Fires after either direction of the toggle.
            if (contentChangeListener != null) {
                contentChangeListener.onContentChanged();
            }
		}

		/**
		 * True between showChooser's ImageLoaderHelper.resume and the next pause, so pause runs
		 * once per resume.
		 */
		private boolean richShowing = false;

		/**
		 * Choosing an indicator page while the chooser is up switches back to the pager. onShow
		 * fires only when the pager itself was GONE, not when it was hidden only through an
		 * ancestor.
		 */
		@Override
		public void onPageSelected(int position) {
			if(!emojiRecyclerView.isShown()){
				richImg.setBackgroundDrawable(null);
				if (View.GONE == emojiRecyclerView.getVisibility()) {
					if (showListener != null) {
						showListener.onShow();
					}
				}
				emojiRecyclerView.setVisibility(View.VISIBLE);
				if(chooser != null){
					chooser.setVisibility(View.GONE);
				}
				if (richShowing) {
					ImageLoaderHelper.pause();
					richShowing = false;
				}
			}
		}

		/**
		 * A page scroll in the pager counts as content start.
		 */
		@Override
		public void onPageScrolled(int position) {
			if (contentChangeListener != null) {
				contentChangeListener.onContentStart();
			}
		}

		@Override
		public void onSearchClick(View view) {
			if (searchShowListener != null) {
				searchShowListener.onPageChanged(view);
			}
		}
		
		/**
		 * Once height is taken from the spec it is positive, so every later pass forces an exact
		 * height of height plus titleHeight*3/2. For example 600 + 70*3/2 gives 705 px; integer
		 * division drops remainders, so a title of 71 adds 106.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			if (height <= 0) { // wrap_content or match_parent
				height = MeasureSpec.getSize(heightMeasureSpec);
			} else {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height
						+ titleHeight * 3 / 2, MeasureSpec.EXACTLY);
			}

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		/**
		 * Dispatches by view id: the left button goes to onEmojiHold, the rich button toggles the
		 * chooser and clears its red dot, and the delete button goes to onEmojiRelease.
		 */
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.hev_left_img) {
				onEmojiHold(view);
			} else if (view.getId() == R.id.hev_rich_img) {
				onRichButtonClick(view);
				hideRedDot();
			} else if (view.getId() == R.id.hev_right_img) {
				onEmojiRelease(view);
			}
		}

    /**
     * Pager scroll changes report content end.
     */
    @Override
    public void onScrollChanged() {
        if (contentChangeListener != null) {
            contentChangeListener.onContentEnd();
        }
    }

	/**
	 * After the emoji search closes, the emoji pages scroll back to the recent emojis.
	 */
	public void refreshSearch() {
		if (emojiRecyclerView != null) {
			emojiRecyclerView.scrollToRecent();
		}
	}

    /**
     * Despite its name, this only refreshes the emoji bar.
     */
    public void refreshEmojis () {
		if (emojiRecyclerView != null) {
			emojiRecyclerView.refreshEmojiBar();
		}
    }

	/**
	 * Requires a non-null chooser, so callers run initChooser first. It hides the pager, resumes
	 * image loading and sets richShowing so loading is paused once later. It then drops the
	 * indicator's selected icon, highlights the rich button and reports onHide.
	 */
	private void showChooser(){
		emojiRecyclerView.setVisibility(View.GONE);
		chooser.setVisibility(View.VISIBLE);

		ImageLoaderHelper.resume();
		richShowing = true;

		indicator.setNeedSelectedIcon(false);
		richImg.setBackgroundDrawable(indicatorItemBackground);
		if (showListener != null) {
			showListener.onHide();
		}
	}

    /**
     * Shows the chooser if it is not already on screen, then selects the first tab that is a
     * GifHolder. With no such tab, or no choices at all, the chooser's position is left alone.
     */
    public void showChooserPage() {
        if (this.chooser == null) {
            this.initChooser();
        }

	    if (!this.chooser.isShown()) {
		    this.showChooser();
	    }

	    if(this.chooser != null && this.richChoices != null){
		    for (int i = 0; i < richChoices.length; i++) {
			    if (richChoices[i] instanceof GifHolder) {
				    this.chooser.setCurrentPosition(i);
				    return;
			    }
		    }
	    }
    }

	private void hideRedDot() {
		if (richRedDot != null) {
			richRedDot.setRedDotEnable(false);
			richRedDot.setIsShowRedDot(false);
		}
	}
	
}
