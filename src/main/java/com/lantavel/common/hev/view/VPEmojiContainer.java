/*
 * Hosts an emoji picker that shows one list of emoji groups in either a single pager or a double
 * pager, chosen by the layout mode, alongside a category indicator, a search button, an emoji bar
 * and a bottom bar. Sizes come from XML attributes or setters, and onMeasure splits the available
 * height among the indicator, bottom bar, emoji bar and the pagers. Both pagers and the indicator
 * call back into this class, which sends each emoji tap to the suggest dialog, the skin-tone popup
 * or the ContainerListener, and records ordinary taps in the emoji history. Callers set sizes and
 * listeners, then call setEmojiDatas, which copies the groups, may insert a "LinkToApp" item and
 * pushes the list to the indicator and the active pager.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.hev.skin.EmojiSkinPopup;
import com.lantavel.common.hev.suggest.SuggestDialog;
import com.lantavel.common.hev.suggest.SuggestDialogController;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.hev.util.EmojiHistory;
import com.lantavel.common.uimodule.customsize.CustomSizeLinearLayout;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

public class VPEmojiContainer extends FrameLayout implements View.OnClickListener,
        SuggestDialog.SuggestDialogListener, EmojiSkinPopup.SkinSelectListener, VPDoubleEmojiView.DoubleEmojiListener,
        VPEmojiView.OnEmojiActionListener, VPIndicator.OnIndicatorClickListener {
    private VPEmojiView emojiView;
    private EmojiBar emojiBar;
    private VPIndicator indicator;
    private ImageButton searchButton;
    private CustomSizeLinearLayout bottomBar;
    private VPItemImageView bottomLeftView;
    private LinearLayout bottomCenterView;
    private VPItemImageView bottomRightView;
    private VPDoubleEmojiView doubleEmojiView;
    private SuggestDialogController suggestDialog;
    private ContainerListener containerListener;
    private EmojiSearchListener searchListener;
    /**
     * The container's own copy of the groups; group index 1 is where addLinkToAppItem inserts the
     * link item.
     */
    private ArrayList<EmojiGroup> emojiDatas;
    /**
     * Once setWidth or setHeight sets one of these flags, onMeasure stops reading that dimension
     * from the measure spec.
     */
    private boolean widthFixed;
    private boolean heightFixed;
    private boolean emojiSkinEnable;
    /**
     * Created on the first skin tap and reused afterwards, so its item size is fixed by the first
     * view that opened it.
     */
    private EmojiSkinPopup skinPopup;
   
    // params from xml
    private int indicatorHeight;
    private int bottomBarHeight;
    private int numColumns;
    private int indicatorPaddingTop;
    private int indicatorPaddingBottom;
    private int indicatorContainerPaddingTop;
    private int indicatorContainerPaddingBottom;
    private int doubleIndicatorHeight;
    private int doubleIndicatorContainerHeight;
    private float itemSpanSpace;
    private int numRows;
    private int doubleVerticalCount;
    private int doubleHorizontalCount;
    private float doubleItemSpanSpace;
    // 1 shows the single pager view, 0 the double pager view
    private static int layoutMode;
       
    /**
     * True when suggest is on but the package is missing or not yet enabled in preferences; it
     * gates addLinkToAppItem.
     */
    private boolean showLinkToApp;
    private String suggestPkgName;
    /**
     * Loaded from default shared preferences under a key built from the package name.
     */
    private boolean suggestPkgEnabled;
    private Drawable suggestIcon;
    private Drawable dialogBackground;
    private String dialogTitle;
    private String dialogMessage;
    private Drawable emojiItemBackground;
    
    private int width;
    private int height;
    private boolean suggestEnabled;
    /**
     * themeContext and themeResources stay null until setEmojiThemePkgName succeeds; every
     * drawable lookup hands both to DrawableUtils.
     */
    private Context themeContext;
    private Resources resources;
    private Resources themeResources;

    /**
     * With no attributes, every XML-derived size stays 0 and the static layout mode keeps whatever
     * value it last had.
     */
    public VPEmojiContainer(Context context) {
        super(context);
        initView(null);
    }
    
    public VPEmojiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
    
    public VPEmojiContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * Reads attributes, inflates the layout into this view, wires the child listeners and sets the
     * starting visibility from the layout mode.
     */
    private void initView(AttributeSet attrs) {        
        resources = getContext().getResources();        
        
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VPEmojiPagerView);
            // Writes the static field, so each container built with attributes sets the mode for
            // all instances; the default is 0 when the attribute is absent.
            layoutMode = typedArray.getInt(R.styleable.VPEmojiPagerView_hev_vp_layout_mode, 0);
            
            numColumns = typedArray.getInteger(R.styleable.VPEmojiPagerView_hev_vp_num_columns, 6);
            // getDimension returns pixels, so fallbacks such as 80 are raw pixels, and the int
            // cast drops any fraction.
            indicatorHeight = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_indicator_height, 80);
            bottomBarHeight = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_bottom_bar_height, 0);
            indicatorPaddingTop = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_indicator_padding_top, 0);
            indicatorPaddingBottom = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_indicator_padding_bottom, 0);
            itemSpanSpace = typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_item_span_space, 10);
            doubleIndicatorHeight = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_double_indicator_height, 10);
            doubleIndicatorContainerHeight = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_double_indicator_container_height, 20);
            indicatorContainerPaddingTop = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_indicator_container_padding_top, 0);
            indicatorContainerPaddingBottom = (int) typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_indicator_container_padding_bottom, 0);
            doubleVerticalCount = typedArray.getInteger(R.styleable.VPEmojiPagerView_hev_vp_double_vertical_count, 5);
            doubleHorizontalCount = typedArray.getInteger(R.styleable.VPEmojiPagerView_hev_vp_double_horizontal_count, 4);
            doubleItemSpanSpace = typedArray.getDimension(R.styleable.VPEmojiPagerView_hev_vp_double_item_span_space, 10);
        }
        // Passing this as root attaches the inflated children directly to this FrameLayout, which
        // the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.hev_vp_layout, this);
        
        emojiView = findViewById(R.id.hev_vp_emojiview);
        indicator = findViewById(R.id.hev_vp_indicator);
        searchButton = findViewById(R.id.emoji_search_btn);
        bottomBar = findViewById(R.id.hev_vp_bottom_bar);
        bottomLeftView = findViewById(R.id.hev_vp_bottom_bar_left_view);
        bottomRightView = findViewById(R.id.hev_vp_bottom_bar_right_view);
        bottomCenterView = findViewById(R.id.hev_vp_bottom_bar_center_view);
        doubleEmojiView = findViewById(R.id.hev_vp_double_emojiview);
        
        emojiView.setVPListener(this);
        bottomLeftView.setOnClickListener(this);
        bottomRightView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        doubleEmojiView.setVPDoubleListener(this);
        indicator.setVPIndicatorListener(this);
        
        // The bottom bar gets the grid's item span space, truncated to int, as its left and right
        // padding.
        bottomBar.setPadding((int)itemSpanSpace, 0,(int)itemSpanSpace, 0);
        indicator.setVerticalPadding(indicatorPaddingTop, indicatorPaddingBottom);
        doubleEmojiView.setIndicatorPadding(indicatorContainerPaddingTop, indicatorContainerPaddingBottom);
        // The inactive pager is made INVISIBLE here and keeps its layout space, whereas
        // setEmojiLayoutMode hides it with GONE.
        if (layoutMode == 1){
            emojiView.setVisibility(View.VISIBLE);  
            doubleEmojiView.setVisibility(View.INVISIBLE);
        }else{
            emojiView.setVisibility(View.INVISIBLE);  
            doubleEmojiView.setVisibility(View.VISIBLE);
        }
        // Starts empty; setEmojiDatas only appends to it.
        emojiDatas = new ArrayList<EmojiGroup>();
        
        widthFixed = false;
        heightFixed = false;
        suggestEnabled = false;
        showLinkToApp = false;
        emojiSkinEnable = false;
        emojiBar = findViewById(R.id.hev_vp_emoji_bar);
        emojiBar.initEmojiView();
    }
    
    /**
     * Derives each child's size from the container size before super.onMeasure measures the
     * children. Example: height 1000, indicatorHeight 80, bottomBarHeight 100 and a visible emoji
     * bar give emojiBarHeight 80*11/10 = 88, leaving 1000-80-100-88 = 732 for the pagers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        if (!widthFixed) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (!heightFixed) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        int emojiBarHeight = 0;
        // reserve room for the emoji bar while it is visible
        if (emojiBar != null && emojiBar.getVisibility() == View.VISIBLE) {
            emojiBarHeight = indicatorHeight * 11 / 10; 
            emojiBar.setPageWidth(width);
            emojiBar.setPageHegiht(emojiBarHeight);
        }
        emojiView.setItemSize(width, (height-indicatorHeight-bottomBarHeight - emojiBarHeight));
        // The search button reports width 0 before its first layout, so a square of
        // indicatorHeight is reserved for it; with width 720 and indicatorHeight 80 the indicator
        // gets 640.
        int searchWidth = searchButton.getWidth() == 0 ? indicatorHeight : searchButton.getWidth();
        indicator.setSize(width-searchWidth, indicatorHeight);
        bottomBar.setSize(width, bottomBarHeight);
        doubleEmojiView.setViewSize(width, (height-indicatorHeight-bottomBarHeight - emojiBarHeight));
        // The left and right bottom buttons are squares whose side equals the bar height.
        bottomLeftView.setHeight(bottomBarHeight);
        bottomLeftView.setWidth(bottomBarHeight);
        bottomRightView.setHeight(bottomBarHeight);
        bottomRightView.setWidth(bottomBarHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Takes effect at the next measure pass; nothing here requests a new layout.
     */
    public void setWidth(int w) {
        width = w;
        widthFixed = true;
    }
    
    public void setHeight(int h) {
        height = h;
        heightFixed = true;
    }
    
    /**
     * Only the static field changes, for every instance; afterwards setEmojiLayoutMode with the
     * same value returns early and leaves the visibility untouched.
     */
    public static void setMode(int layoutMode) {
        VPEmojiContainer.layoutMode = layoutMode;
    }
    
    /**
     * Only 1 and 0 act, and only when they differ from the current mode. The newly shown pager
     * gets emojiDatas and the hidden pager is reset or cleared and rebuilt.
     */
    public void setEmojiLayoutMode(int layoutMode) {
        if (getEmojiLayoutMode() != layoutMode) {
    	      if (layoutMode == 1){
    	          VPEmojiContainer.layoutMode = layoutMode;
    	          emojiView.setVisibility(View.VISIBLE);  
    	          doubleEmojiView.setVisibility(View.GONE);
    	          emojiView.setEmojiPagerDataAndRefresh(emojiDatas);
    	          doubleEmojiView.reset(); 
    	          doubleEmojiView.rebuildPages();
    	      }else if(layoutMode == 0){
    	          VPEmojiContainer.layoutMode = layoutMode;
    	          emojiView.setVisibility(View.GONE);  
    	          doubleEmojiView.setVisibility(View.VISIBLE);
    	          doubleEmojiView.setCategoryList(emojiDatas);
    	          emojiView.clearRecent(); 
    	          emojiView.refreshPages();
    	      }
        }
    }
    
    public int getEmojiLayoutMode() {
        return layoutMode;
    }
 
    /**
     * The link item is shown unless the package is both installed and marked enabled in
     * preferences; installed but with the preference false still shows it. addLinkToAppItem only
     * inserts, so turning suggest off here does not remove an item already added.
     */
    public void setSuggestPackage(boolean suggestEnabled, String suggestPkgName) {
        this.suggestEnabled = suggestEnabled;
        if (this.suggestEnabled) {
            this.suggestPkgName = suggestPkgName;
            suggestPkgEnabled = isSuggestEnabled(getContext(), this.suggestPkgName);
            if (isSuggestPkgInstalled() && suggestPkgEnabled) {
                showLinkToApp = false;
            } else {
                showLinkToApp = true;
            }
        } else {
            this.suggestPkgName = null;
            suggestIcon = null;
            showLinkToApp = false;
        }        
        addLinkToAppItem();
    }
    
    /**
     * Like setBottomBarHeight, read only at the next onMeasure.
     */
    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
    }
    
    public void setBottomBarHeight(int height) {
        bottomBarHeight = height;
    }
    
    /**
     * Kept so applyEmojiConfig can reapply it after each setEmojiDatas.
     */
    public void setVPNumColumns(int numColumns) {
        this.numColumns = numColumns;
        emojiView.setNumColumns(this.numColumns);
    }
    
    /**
     * Row count is forwarded only here; applyEmojiConfig does not reapply it.
     */
    public void setVPNumRows(int numRows){
        this.numRows = numRows;
        emojiView.setNumRows(this.numRows);
    }
    
    public void setVPItemSpanSpace(float space) {
        itemSpanSpace = space;
        emojiView.setItemSpanSpace(itemSpanSpace);
    }
    
    public void setVPDoubleItemSpanSpace(float space) {
        doubleItemSpanSpace = space;
        doubleEmojiView.setItemSpanSpace(doubleItemSpanSpace);
    }
    
    /**
     * config double pager indicator title view text color int double mode.
     */
    public void setDoublePagerModeIndicatorTitleTextColor(int color){
        if (doubleEmojiView != null) {    
            doubleEmojiView.setIndicatorTitleViewTextColor(color);
        }
    }
    
    public void setDoubleIndicatorHeight(int height){
        doubleIndicatorHeight = height;
        doubleEmojiView.setDoubleIndicatorHeight(doubleIndicatorHeight);
    }
    
    public void setDoubleIndicatorContainerHeight(int height) {
        doubleIndicatorContainerHeight = height;
        doubleEmojiView.setDoubleIndicatorContainerHeight(doubleIndicatorContainerHeight);
    }
    
    public void setVPDoubleIndicatorTextSize(float textSize) {
        doubleEmojiView.setIndicatorTitleViewTextSize(textSize);
    }
    
    public void setBottomLeftViewDrawable(Drawable drawable) {
        bottomLeftView.setImageDrawable(drawable);
    }
    
    public void setBottomRightViewDrawable(Drawable drawable) {
        bottomRightView.setImageDrawable(drawable);
    }
    
    /**
     * Stored and forwarded to whichever pagers exist, regardless of the current mode.
     */
    public void setEmojiItemBackground(Drawable drawable) {
        emojiItemBackground = drawable;
        if (emojiView != null) {
            emojiView.setEmojiItemBackground(emojiItemBackground);
        }    
        if (doubleEmojiView != null) {
            doubleEmojiView.setEmojiItemBackground(emojiItemBackground);            
        }
    }
    
    /**
     * Adds to the center layout, so repeated calls stack more children.
     */
    public void setBottomBarCenterLayout(View layout) {
        bottomCenterView.addView(layout);
    }
    
    public LinearLayout getBottomBarCenterLayout() {
        return bottomCenterView;
    }
    
    /**
     * If creating the package context fails, the exception is printed and the theme fields keep
     * their earlier values, null at first.
     */
    public void setEmojiThemePkgName(String emojiThemePkgName) {
        try {
            themeContext = DrawableUtils.
                    createPackageContext(getContext(), emojiThemePkgName);
            themeResources = themeContext.getResources();
        } catch (Exception e) {
            e.printStackTrace();           
        }
    }
    
    public void setIndicatorItemBackground(Drawable drawable) {
        indicator.setIconBackgrounds(null, drawable);
    }
    
    public void setIndicatorBackground(Drawable drawable) {
        indicator.setBackgroundDrawable(drawable);
    }
    
    /**
     * Appends rather than replaces: a second call adds the new groups after the existing ones. The
     * indicator gets the whole list, only the active pager gets data, then sizes are reapplied to
     * both pagers.
     */
    public void setEmojiDatas(ArrayList<EmojiGroup> datas) {
        addEmojiDatas(datas);
        indicator.setIndicator(emojiDatas);
        if (layoutMode == 1){
            emojiView.setEmojiPagerDataList(emojiDatas);
        }else{
            doubleEmojiView.setEmojiPagerDataList(emojiDatas);
        }
        applyEmojiConfig();
    }
    
    /**
     * Each group gets a fresh emoji list, so inserting the link item never changes the caller's
     * lists; the EmojiItem objects, title and icons are shared. A null argument adds nothing.
     */
    private void addEmojiDatas(ArrayList<EmojiGroup> datas) {
        if (emojiDatas != null && datas != null) {        
            for (int i = 0; i < datas.size(); i++) {
                ArrayList<EmojiItem> emojis = new ArrayList<EmojiItem>();
                emojis.addAll(datas.get(i).emojis);
                EmojiGroup group = new EmojiGroup(emojis, datas.get(i).title, datas.get(i).icons);
                emojiDatas.add(group);
            }
            addLinkToAppItem();
        }
    }
    
    /**
     * Pushes the stored grid settings to both pagers whichever mode is active.
     */
    private void applyEmojiConfig() {
    	 emojiView.setNumColumns(numColumns);
            emojiView.setItemSpanSpace(itemSpanSpace);
            doubleEmojiView.setPageGrid(doubleVerticalCount, doubleHorizontalCount);
            doubleEmojiView.setDoubleIndicatorHeight(doubleIndicatorHeight);
            doubleEmojiView.setDoubleIndicatorContainerHeight(doubleIndicatorContainerHeight);
            doubleEmojiView.setItemSpanSpace(doubleItemSpanSpace);
    }
    
    public void setCategoryPager(int currentPager) {
        if (layoutMode == 1){
            emojiView.setCurrentItem(currentPager, false);
        }else{
            doubleEmojiView.setCurrentCategoryPagerIndex(currentPager);
        }
    }
    
    /**
     * Builds the dialog once, sized from the container's size at that moment: width 720 with
     * padding 24 gives 720-48 = 672. It is bound to this view's window token as an attached
     * dialog, and later size changes do not resize it.
     */
    private void showSuggestDialog() {
        if (suggestDialog == null ) {
            int minPadding = (int)getResources().getDimension(R.dimen.hev_suggest_dlg_padding);
            suggestDialog = new SuggestDialogController(
                    getContext(), dialogTitle, dialogMessage, dialogBackground, this,
                    0, minPadding, this.getWidth() - 2 * minPadding, 
                    this.getHeight() - 2 * minPadding);
            Window dialogWindow = suggestDialog.getDialogWindow();
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.token = getWindowToken();
            attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            dialogWindow.setAttributes(attributes);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
    
    /**
     * Inserts only when the link is wanted, there are at least three groups, and group 1's first
     * item has a non-null uri that is not already the link. Example: with three groups and group 1
     * = [a, b], the group becomes [LinkToApp, a, b], and a repeat call sees the link first and
     * stops.
     */
    private void addLinkToAppItem() {
        if (showLinkToApp && (2 < emojiDatas.size()) && 
                (null != emojiDatas.get(1).emojis) && emojiDatas.get(1).emojis.size() > 0 &&
                emojiDatas.get(1).emojis.get(0).uri != null &&
                !"LinkToApp".equals(emojiDatas.get(1).emojis.get(0).uri)) {
            EmojiItem item = new EmojiItem();
            item.uri = "LinkToApp";
            item.code = "LinkToApp";
            emojiDatas.get(1).emojis.add(0, item);            
            if (layoutMode == 1){
                emojiView.refreshPages();
            }else{
                doubleEmojiView.rebuildPages();
            }
        }
    }
    
    private boolean isSuggestPkgInstalled() {
        return MarketLauncher.isAppInstalled(getContext(), suggestPkgName);
    }
    
    /**
     * True when the suggest package is the theme currently selected in EmojiThemeManager.
     */
    private boolean isDefaultSuggestPkg() {
        String currentTheme = EmojiThemeManager.getCurrentTheme(getContext());
        return currentTheme.equals(suggestPkgName);
    }
    
    /**
     * The key is a fixed prefix plus the package name, so each package has its own flag; commit
     * writes synchronously, and a null package writes nothing.
     */
    public static void saveSuggestEnabled(Context context, String pkgName, boolean enable) {
        if (pkgName != null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            prefs.edit().putBoolean("pref_key_mms_first_enable_suggest_pkg_prefix" + pkgName, enable).commit();
        }
    }
    
    /**
     * An absent key or null package reads as false.
     */
    public static boolean isSuggestEnabled(Context context, String pkgName) {
        if (pkgName != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getBoolean("pref_key_mms_first_enable_suggest_pkg_prefix" + pkgName, false);
        }
        return false;
    }
    
    public void setEmojiSkinEnable(boolean enable) {
        emojiSkinEnable = enable;
    }
    
    /**
     * Callbacks to the host for page changes, emoji taps, bottom bar clicks and a newly enabled
     * suggest package.
     */
    public interface ContainerListener {
        public void onPageSelected(int index);

        public void onBottomLeftClick(View clickedView);

        public void onEmojiClick(View clickedView, EmojiItem itemData);
        
        public void onSuggestEnabled(String pkgName);

        public void onBottomRightClick(View clickedView);
    }    
    
    public interface EmojiSearchListener {
        public void onSearchClick(View clickView);
    }

    /**
     * An indicator tap moves whichever pager is active to that category.
     */
    @Override
    public void onItemSelected(int position) {
        if (layoutMode == 1){
            emojiView.setCurrentItem(position, false);
        }else{
            doubleEmojiView.setCurrentCategoryPagerIndex(position);
        }
    }

    @Override
    public void onLastItemClicked(View clickedView) {
        if (containerListener != null) {
            containerListener.onBottomRightClick(clickedView);
        }
    }  
    
    /**
     * The emoji bar gets the same listener, so its taps reach the same host.
     */
    public void setVPContainerListener(ContainerListener containerListener) {
        this.containerListener = containerListener;
        if(emojiBar != null)emojiBar.setVPContainerListener(this.containerListener);
    }
    
    public void setEmojiSearchListener(EmojiSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Nothing happens without a ContainerListener, not even the suggest dialog. Skin-capable items
     * (state 1, with skins enabled) open the popup instead of being sent.
     */
    @Override
    public void onEmojiSelected(View clickedView, EmojiItem buttonData) {
        if (containerListener != null) {            
            // The link item is matched by its uri's value. Only the normal click branch
            // records the emoji in the history.
            if ("LinkToApp".equals(buttonData.uri)) {
                showSuggestDialog();
                suggestDialog.show();
            } else if (emojiSkinEnable && buttonData.getState() == 1) {
                if (skinPopup == null) {
                    skinPopup = new EmojiSkinPopup(getContext());
                    skinPopup.setSkinSelectListener(this);                    
                    // Popup cells take the clicked view's width minus twice its top padding, e.g.
                    // 90 - 2*10 = 70.
                    int popItemSize = clickedView.getWidth() - clickedView.getPaddingTop() * 2;
                    skinPopup.setItemSize(popItemSize);
                }
                skinPopup.showForEmoji(buttonData, clickedView, getWidth());
            } else {
                containerListener.onEmojiClick(clickedView, buttonData);
                EmojiHistory.saveEntry(getContext(), buttonData.code, 1);
            }
        }
    }

    /**
     * Keeps the indicator in step with the pager and tells the host.
     */
    @Override
    public void onCategorySelected(int index) {
        indicator.setCurrentPager(index);
        if(containerListener != null){
            containerListener.onPageSelected(index);
        }
    }

    /**
     * Resolves through the theme package fields, which are null until a theme package has been
     * set.
     */
    @Override
    public Drawable loadIcon(String uri) {     
        return DrawableUtils.loadDrawable(themeContext, themeResources, uri);
    }

    /**
     * Routes taps exactly like onEmojiSelected, so a change to either routing has to be repeated
     * in the other.
     */
    @Override
    public void onEmojiClicked(View clickedView, EmojiItem buttonData) {
        if (containerListener != null) {            
            if ("LinkToApp".equals(buttonData.uri)) {
                showSuggestDialog();
                suggestDialog.show();
            } else if (emojiSkinEnable && buttonData.getState() == 1) {
                if (skinPopup == null) {
                    skinPopup = new EmojiSkinPopup(getContext());
                    skinPopup.setSkinSelectListener(this);                    
                    int popItemSize = clickedView.getWidth() - clickedView.getPaddingTop() * 2;
                    skinPopup.setItemSize(popItemSize);
                }
                skinPopup.showForEmoji(buttonData, clickedView, getWidth());
            } else {
                containerListener.onEmojiClick(clickedView, buttonData);
                EmojiHistory.saveEntry(getContext(), buttonData.code, 1);
            }
        }
    }

    @Override
    public Drawable loadDrawable(String uri) {
        return DrawableUtils.loadDrawable(themeContext, themeResources, uri);
    }

    @Override
    public void onPageSelected(int index) {
        indicator.setCurrentPager(index);
        if(containerListener != null){
            containerListener.onPageSelected(index);
        }
    }

    /**
     * Matches the source by identity against the three views registered in initView.
     */
    @Override
    public void onClick(View v) {
        if (v == bottomLeftView) {
            if (containerListener != null) {
                containerListener.onBottomLeftClick(bottomLeftView);
            }
        } else if (v == bottomRightView) {
            if (containerListener != null) {
                containerListener.onBottomRightClick(bottomRightView);
            }
        } else if (v == searchButton) {
            if (searchListener != null) {
                searchListener.onSearchClick(searchButton);
            }
        }
    }  

    /**
     * If the package is missing, opens its store listing; if it is installed and not the current
     * theme, persists it as enabled, clears the suggest state and notifies the host. If it is
     * installed and already the current theme, the dialog is only dismissed.
     */
    @Override
    public void onYes() {
        if (!isSuggestPkgInstalled()) {
            MarketLauncher.openStoreListing(getContext().getApplicationContext(), suggestPkgName);
        } else if (!isDefaultSuggestPkg()) {
            suggestPkgEnabled = true;
            saveSuggestEnabled(getContext(), suggestPkgName, suggestPkgEnabled);
            // Saved first because setSuggestPackage(false, null) sets suggestPkgName to null.
            String tmpSuggestPkgName = suggestPkgName;
            setSuggestPackage(false, null);
            if (containerListener != null) {
                containerListener.onSuggestEnabled(tmpSuggestPkgName);
            }
        }
        suggestDialog.dismiss();
    }

    @Override
    public void onNo() {
        suggestDialog.dismiss();
    }

    @Override
    public boolean isAlternateEnabled() {
        return isSuggestPkgInstalled();
    }

    /**
     * Sends and records the item's active variant rather than the tapped base item; the popup
     * closes even when no listener is set.
     */
    @Override
    public void onSkinSelected(View view, EmojiItem buttonData) {
        if (containerListener != null) {
            containerListener.onEmojiClick(view, buttonData.getActiveItem());
            EmojiHistory.saveEntry(getContext(), buttonData.getActiveItem().code, 1);
        }
        skinPopup.dismiss();
    }

    @Override
    public Drawable getSkinDrawable(EmojiItem item) {
        return DrawableUtils.loadDrawable(themeContext, themeResources, item.uri);
    }
}
