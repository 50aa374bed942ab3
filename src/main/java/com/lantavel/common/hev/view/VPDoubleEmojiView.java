/*
 * Shows emoji categories in a keyboard panel as one flat run of grid pages inside a pager. A dot
 * indicator counts the pages of the current category, and a title replaces the dots when a
 * category has only one page. buildPages splits each category into pages of rows times columns,
 * and pageIndexes records which global page numbers belong to each category. The pager adapter
 * binds each page to a VPDoubleEmojiPagerView. Page changes are mapped back to a category, which
 * updates the indicator and notifies the outer listener. Clicks are passed outward and kept in a
 * recent list, which is copied into the first category when that category carries the recent title
 * and is entered again.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.uimodule.coolviewpager.CoolPagerAdapter;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;
import com.lantavel.common.uimodule.customsize.CustomSizeFrameLayout;
import com.lantavel.common.uimodule.customsize.CustomSizePageIndicator;

import java.util.ArrayList;

/**
 * keyboard emoji double view
 **/
public class VPDoubleEmojiView extends LinearLayout implements VPDoubleEmojiPagerView.EmojiPagerListener,
		CoolViewPager.PageChangeListener{

    // the listener
	public interface DoubleEmojiListener{
		/**
		 * Icon loading is delegated here; onCategorySelected receives the index into the category
		 * list.
		 */
		Drawable loadIcon(String filename);
		void onEmojiSelected(View view, EmojiItem emojiItem);
		void onCategorySelected(int index);
	}
	
	private LayoutInflater inflater;
	private DoublePagerAdapter adapter;
	private CoolViewPager viewPager;// coolviewpager
	private CustomSizeFrameLayout indicatorContainer; 
    	private CustomSizePageIndicator pageIndicator;//page indicator view
  	private TextView titleView;// the text of indicator 
	private DoubleEmojiListener pagerListener;//outer listener
	/**
	 * Flattened pages in category order, one entry per pager position.
	 */
	private ArrayList<ArrayList<EmojiItem>> pages;//all the emojis 
	/**
	 * Entry i holds the consecutive global page numbers of category i; with 24 cells per page and
	 * categories of 5, 30 and 0 emojis it is [0], [1, 2], [3].
	 */
	private ArrayList<Integer[]> pageIndexes;//pageIndexes each category takes
	private int rows, columns;//rows and columns 
	private ArrayList<EmojiGroup> categories;
    private int totalPages;// The total number of the pages
    private int pageSize; // the number of emojis in every page
	private int currentPosition,currentCategory; //the position of the current selected 
    /**
     * Indexed by category; holds the page offset inside that category that was last shown.
     */
    private int[] lastPositions;// the last shown page of each category
	private int viewWidth, viewHeight;//view size
    private int indicatorHeight;// indicator height 
    private float itemSpanSpace;// the spacing of icon 
  	private boolean showTitle;// whether show title 
    private int indicatorContainerHeight;//indicator container height
	private Drawable emojiBackground, suggestDrawable;// the background of every icon and the "link to app" icon

    // the recent category data
    private boolean hasRecent;
    /**
     * Set when a click changes recentEmojis and cleared by updateRecentPage.
     */
    private boolean recentDirty;
    private String recentTitle;
    /**
     * Newest first; it becomes the contents of the recent category when that category is
     * refreshed.
     */
    private ArrayList<EmojiItem> recentEmojis;

	public VPDoubleEmojiView(Context context) {
		super(context);
		init();
	}
	
	public VPDoubleEmojiView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}

	public VPDoubleEmojiView(Context context, AttributeSet attr, int defStyle){
		super(context, attr, defStyle);
		init();
	}
	
	private void init(){
		inflater = LayoutInflater.from(getContext());
		// The layout is inflated into this view, so the findViewById lookups below need those ids
		// in hev_vp_double_layout.
		inflater.inflate(R2.Layout.hev_vp_double_layout, this);
		
		pageIndicator = findViewById(R2.Id.hev_vp_double_indicator);
		viewPager = findViewById(R2.Id.hev_vp_double_viewpager);
		titleView = findViewById(R2.Id.hev_vp_double_indicator_title);
        indicatorContainer = findViewById(R2.Id.hev_vp_double_indicator_container);
		pages = new ArrayList<ArrayList<EmojiItem>>();
		pageIndexes = new ArrayList<Integer[]>();
		
		adapter = new DoublePagerAdapter();
		viewPager.setAdapter(adapter);
		Drawable dotNormal = getContext().getResources().getDrawable(R2.Drawable.hev_vp_double_indicator_normal);
		Drawable dotSelected = getContext().getResources().getDrawable(R2.Drawable.hev_vp_double_indicator_selected);
		pageIndicator.setDrawables(dotNormal,dotSelected);
		viewPager.setOnPageChangeListener(this);
		currentPosition = 0;
		currentCategory = 0;	
        hasRecent = false;
        recentDirty = false;
        // A first category whose title equals this string is treated as the recent category.
        recentTitle = getContext().getResources().getString(R2.String.hev_recent);
        recentEmojis = new ArrayList<EmojiItem>();
        showTitle = true;
	}

    public void reset() {
        // Clearing the page lists also empties the lists held by page views that are already
        // bound, because bindView passes them by reference.
        clearPages();
        clearPageIndexes();
        if(recentEmojis != null) recentEmojis.clear();
    }
	
	public void setViewSize(int width, int height){
		// onMeasure forces these exact sizes and ignores the parent's specs, so they must be set
		// before layout; left at 0, the view measures to zero.
		viewWidth = width;
		viewHeight = height;
	}	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMeasure = View.MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
		int heightMeasure = View.MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
		// Indicator sizes are pushed before the children are measured, so they take effect in this
		// pass.
		pageIndicator.setSize(viewWidth,indicatorHeight);
        indicatorContainer.setSize(viewWidth,indicatorContainerHeight);
		super.onMeasure(widthMeasure, heightMeasure);
	}

    public void setEmojiPagerDataList(ArrayList<EmojiGroup> categories){
        // A null or empty list is ignored and the previous categories stay.
        if (categories != null && categories.size() > 0) {
            this.categories = categories;
            buildPages();
            // Recent detection depends on the title string only; hasRecent is set to true here and
            // never set back to false.
            if (recentTitle.equals(this.categories.get(0).title)
                && this.categories.get(0).emojis != null) {
                recentEmojis.clear();
                recentEmojis.addAll(this.categories.get(0).emojis);
                if (recentEmojis.size() > 0) {
                    hasRecent = true;
                }
            }
            // A new zeroed array drops every remembered page offset.
            lastPositions = new int[this.categories.size()];
            syncPageSelection();
            adapter.notifyDataSetChanged();
        }
    }

    public void setCategoryList(ArrayList<EmojiGroup> categories) {
        // Does the same steps as setEmojiPagerDataList.
        if (categories != null && categories.size() > 0) {
            this.categories = categories;
            buildPages();
            if (recentTitle.equals(this.categories.get(0).title)
                && this.categories.get(0).emojis != null) {
                recentEmojis.clear();
                recentEmojis.addAll(this.categories.get(0).emojis);
                if (recentEmojis.size() > 0) {
                    hasRecent = true;
                }
            }
            lastPositions = new int[this.categories.size()];
            syncPageSelection();
            adapter.notifyDataSetChanged();
        }
    }

    private void buildPages() {
        // Does nothing while rows or columns are 0, so categories set before setPageGrid stay
        // unpaged until the grid is given.
        if (categories != null && categories.size() > 0 && rows != 0 && columns != 0) {
            clearPageIndexes();
            clearPages();
            pageSize = rows * columns;
            if (pageSize != 0) {
                for (int i = 0; i < categories.size(); i++) {
                    ArrayList<EmojiItem> emojis = categories.get(i).emojis;
                    int emojiSize = emojis == null ? 0 : emojis.size();
                    int pageCount = 1;
                    // An empty category still gets one empty page, so it has its own pager
                    // position and index entry.
                    if (emojiSize == 0) {
                        pages.add(new ArrayList<EmojiItem>());
                    } else {
                        // Rounds up: 50 emojis with 24 per page gives 2 full pages plus 1 page of
                        // 2, so 3 pages.
                        if (emojiSize % pageSize == 0) {
                            pageCount = emojiSize / pageSize;
                        } else {
                            pageCount = emojiSize / pageSize + 1;
                        }
                        // bulid pages and add them to the group
                        int index = 0;
                        for (int j = 0; j < pageCount; j++) {
                            ArrayList<EmojiItem> page = new ArrayList<EmojiItem>();
                            for (int k = 0; k < pageSize; k++) {
                                page.add(emojis.get(index));
                                index++;
                                // Ends the last, partial page once the category runs out.
                                if (index >= emojis.size()) {
                                    break;
                                }
                            }
                            pages.add(page);
                        }
                    }
                    totalPages += pageCount;
                    // record every page of each category page
                    Integer[] indexes = new Integer[pageCount];
                    if(i == 0){
                        for (int j = 0; j < indexes.length; j++) {
                            indexes[j] = j;
                        }
                    }else{
                        // Numbering continues after the previous category's last page; this works
                        // because every category gets at least one page.
                        int prevIndex = pageIndexes.get(i-1)[pageIndexes.get(i-1).length-1];
                        for (int j = 0; j < indexes.length; j++) {
                            indexes[j] = (prevIndex+ j + 1);
                        }
                    }
                    pageIndexes.add(indexes);
                }
		}
	}
}

	/**
	 * Jumps to the first page of the second category when there is more than one page and more
	 * than one category; with [0], [1, 2], [3] it moves to page 1.
	 */
	private void syncPageSelection(){ 
        int lastPosition = this.currentPosition;
        if(1 < viewPager.getAdapter().getCount() && 1 < pageIndexes.size()){
            viewPager.setCurrentItem(pageIndexes.get(1)[0], false);
            this.currentPosition = pageIndexes.get(1)[0];
        }
        if(lastPosition == this.currentPosition){ //the position did not change, so no page selection callback comes; sync the selection here
            for(int i=0; i < pageIndexes.size(); i++){               	
                    // Finds the category that contains the position; here the dot count is set
                    // without the title handling done in setDoublePagerPosition.
                    if(pageIndexes.get(i)[0] <= this.currentPosition && this.currentPosition <= pageIndexes.get(i)[pageIndexes.get(i).length-1]){
                        this.currentCategory = i;
                        pageIndicator.setTotalPage(pageIndexes.get(currentCategory).length);
                        if(pagerListener != null)
                            pagerListener.onCategorySelected(currentCategory);  
                        if(currentCategory == 0){
                            updateRecentPage();
                        }
                        pageIndicator.setCurrentPage(this.currentPosition - pageIndexes.get(currentCategory)[0]);
                    }
            }
        }
	}
	
	private void clearPages(){
		// Inner lists are cleared before the outer list so page views that share them also show
		// nothing.
		if(pages != null){
			for(int i = 0; i < pages.size(); i++)
				pages.get(i).clear();
			pages.clear();
		}
	}
	
	private void clearPageIndexes(){
		if(pageIndexes != null && 0 <pageIndexes.size() ){			
                    pageIndexes.clear();			           
		}
	}

    //go to the last shown page of the category
  	public void setCurrentCategoryPagerIndex(int category) {
        // Asking again for the category already shown resets its offset, so it opens at its first
        // page.
        if (lastPositions != null && category == currentCategory && category < lastPositions.length) {
            lastPositions[category] = 0;
        }
        // The upper bound skips an offset that no longer fits after a rebuild; with category 1 at
        // [1, 2] and offset 1 this goes to page 2. An offset of 0 falls through to the first page.
        if (lastPositions != null && category < pageIndexes.size() && category < lastPositions.length
            && lastPositions[category] > 0 && lastPositions[category] < pageIndexes.get(category).length) {
            viewPager.setCurrentItem(pageIndexes.get(category)[lastPositions[category]], false);
        } else if (category < pageIndexes.size()) {

            viewPager.setCurrentItem(pageIndexes.get(category)[0], false);
        }
    }
	
	public void setVPDoubleListener(DoubleEmojiListener listener){
		pagerListener = listener;	
	}

    /**
     * set the interval of the icons
     */
	public void setItemSpanSpace(float spacing) {
		// Takes effect when pages are bound, where it is passed to each page view.
		this.itemSpanSpace = spacing;
		adapter.notifyDataSetChanged();
	}

    /**
     * set the text color of indicator
     *
     * @param textColor the color of text
     */
    public void setIndicatorTitleViewTextColor(int textColor){
        titleView.setTextColor(textColor);
    }

    /**
     * set the title text size for indicator
     *
     * @param textSize the size of title text size
     */
	public void setIndicatorTitleViewTextSize(float textSize){
		titleView.setTextSize(textSize);
	}

    /**
     * set the numbers of rows and columns
     *
     * @param columns column number
     * @param rows row number
     */
	public void setPageGrid(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		// buildPages must run first: syncPageSelection reads the count from the adapter, which
		// reads pages directly.
		buildPages();
		syncPageSelection(); 
		adapter.notifyDataSetChanged();
	}

    /**
     * set the height of the indicator
     *
     * @param height the indicator height
     */
	public void setDoubleIndicatorHeight(int height){
		// Applied to the indicator in onMeasure.
		this.indicatorHeight = height;		
	}
	
	public void setEmojiItemBackground(Drawable d){
		this.emojiBackground = d;
	}

    public void setSuggestEmoji(Drawable d) {
        this.suggestDrawable = d;
    }

    public void setDoubleIndicatorContainerHeight(int height){
        this.indicatorContainerHeight = height;
    }	
   
    public void setIndicatorPadding(int top, int bottom) {
        indicatorContainer.setPadding(0, top, 0, bottom);
    }

    public void rebuildPages() {
        // Unlike setPageGrid, the current page and category are not re-synced.
        buildPages();
        adapter.notifyDataSetChanged();
    }
	
	public int getItemHeightWidth(){
		// Reads the cell size of the first child page; it is 0 before that page is measured or
		// when that child is not a page view.
		if(viewPager.getChildCount() > 0 && viewPager.getChildAt(0) instanceof VPDoubleEmojiPagerView){
			return ((VPDoubleEmojiPagerView)viewPager.getChildAt(0)).getItemHeightWidth();
		}	
		return 0;
	}
	
	@Override
	public Drawable loadIcon(String filename) {
		// Returns null when no outer listener is set.
		return pagerListener != null ? pagerListener.loadIcon(filename) : null;
	}

	@Override
	public void onEmojiClick(View view, EmojiItem emojiItem) {
		if (pagerListener != null){
			pagerListener.onEmojiSelected(view ,emojiItem);
		}
		// The suggestion entry is not recorded; an earlier entry that equals the clicked item is
		// removed first, so the item moves to the front instead of appearing twice.
		if(recentEmojis != null
			&& emojiItem.uri!=null 
			&& !"LinkToApp".equals(emojiItem.uri)){
			recentEmojis.remove(emojiItem);
            // limit the count of recent emojis
			if(recentEmojis.size() >= EmojiThemeManager.getMaxCount()){
				recentEmojis.remove(EmojiThemeManager.getMaxCount() - 1);
			}			
			recentEmojis.add(0, emojiItem);
			// The recent page is not redrawn now; updateRecentPage applies the change when
			// category 0 is entered again.
			recentDirty = true;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {	
		setDoublePagerPosition(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Maps a global page to its category: with [0], [1, 2], [3], position 2 gives category 1,
	 * offset 1, and indicator page 1 of 2.
	 */
	private void setDoublePagerPosition(int position){
		int lastCategory = currentCategory;
		currentPosition = position;
		for(int i=0; i < pageIndexes.size(); i++){
			if(pageIndexes.get(i)[0] <= currentPosition && currentPosition <= pageIndexes.get(i)[pageIndexes.get(i).length-1]){
				currentCategory = i;//map to the current category
				if(lastCategory != currentCategory){//whether the cate is switched
					// Total 0 hides the dots of a single-page category, and the title is shown in
					// their place; titles are only updated when the category changes.
					if (1 == pageIndexes.get(currentCategory).length){
						pageIndicator.setTotalPage(0);		
						//show title of indicator
						if (showTitle) {
							String title = categories.get(currentCategory).title;
							if (title != null) {
								titleView.setText(title);
							}
						}
					}else{
						pageIndicator.setTotalPage(pageIndexes.get(currentCategory).length);
						titleView.setText("");
					}
					if(pagerListener != null)
						pagerListener.onCategorySelected(currentCategory);
					// The recent list is copied into its page only when category 0 is entered.
					if(currentCategory == 0){
						updateRecentPage();
					}
				}			
				if(lastPositions != null && i < lastPositions.length){
					// Remembers the offset so setCurrentCategoryPagerIndex can return to this
					// page.
					lastPositions[i] = currentPosition - pageIndexes.get(i)[0];
				}
				pageIndicator.setCurrentPage(currentPosition - pageIndexes.get(currentCategory)[0]);
			}
		}	
	}
	

    /**
     * Pages are filled only in bindView; recycleView does nothing, so a reused view keeps its old
     * data until it is bound again.
     */
    private class DoublePagerAdapter extends CoolPagerAdapter {

		@Override
		public int getCount() {
			return pages != null ? pages.size() : 0;
		}
		
		@Override
		protected View createView() {
		    // The root of the page layout must be a VPDoubleEmojiPagerView, or this cast throws.
		    return (VPDoubleEmojiPagerView) inflater.inflate(R2.Layout.hev_vp_double_pager_layout, null);
		}

		@Override
		protected void recycleView(View child, int position) {

		}
        
        @Override
        protected void bindView(View child, int position) {
            if (child instanceof VPDoubleEmojiPagerView && position < pages.size()) {
                VPDoubleEmojiPagerView vpDoublePager = (VPDoubleEmojiPagerView) child;
                vpDoublePager.setEmojiPagerData(pages.get(position));
                // This view is set as the listener, so clicks go through onEmojiClick and are
                // added to the recent list.
                vpDoublePager.setListener(VPDoubleEmojiView.this);
                vpDoublePager.setGridSize(columns, rows);
                vpDoublePager.setItemSpanSpace(itemSpanSpace);
                vpDoublePager.setEmojiItemBackground(emojiBackground);
                vpDoublePager.setSuggestEmoji(suggestDrawable);
            }
        }
	}
	
	/**
	 * Writes recentEmojis back into category 0's list once it has been changed.
	 */
	private void updateRecentPage() {
		if (recentDirty) {
			if (categories != null && recentTitle.equals(categories.get(0).title)
				&& categories.get(0).emojis != null) {
				categories.get(0).emojis.clear();
				categories.get(0).emojis.addAll(recentEmojis);
                pageSize = rows * columns;
                // a single page that still fits is refreshed in place, otherwise the pages are rebuilt
                if (1 >= pageIndexes.get(0).length && pageSize >= categories.get(0).emojis.size()) {
                    pages.get(0).clear();
                    pages.get(0).addAll(categories.get(0).emojis);
                } else {
                    buildPages();
                }
				adapter.notifyDataSetChanged();
			}
			// The flag is cleared even when the first category is not the recent one, so those
			// clicks are not written back later.
			recentDirty = false;
		}
	}
}
