/*
 * Holds the category grid and a GIF grid inside a swipe-refresh layout and switches between the
 * two. Choosing a category fills the GIF grid from its URLs or starts a search by name, hides the
 * categories and shows the name in the flag label. Tapping the flag while GIFs show returns to the
 * categories through resetToAll; tapping it while categories show tells the listener instead. GIF
 * clicks and category choices go to the GifContainerListener, and a swipe load asks the GIF grid
 * for more. Padding and spacing come from XML attributes with dimension-resource defaults and are
 * applied to both grids.
 */
package com.landeza.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landeza.pack.GifItem;
import com.landeza.pack.GifUrlSet;
import com.lantavel.common.uimodule.swiperefreshlayout.SwipeRefreshLayout;

import gif.res.R;

public class GifContainer extends FrameLayout implements View.OnClickListener, GifCategoriesGridView.CategoryClickListener,
        GifGridView.GifViewListener,SwipeRefreshLayout.OnRefreshListener{
    private FrameLayout container;
    private GifGridView gifGridView;
    private GifCategoriesGridView categoriesGridView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView categoryFlag;
    
    /**
     * These stay 0 when the view is built from code, since that path passes no attributes.
     */
    private int containerPadding;
    private int horizontalSpacing;
    private int verticalSpacing;
    
    private float defaultPadding;
    private float gridSpacing;
    private GifContainerListener containerListener;
    
    
    public GifContainer(Context context) {
        super(context);
        initAttributes(null);
    }

    public GifContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public GifContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * 初始化属性值，包含{@link #containerPadding},{@link #horizontalSpacing},{@link #verticalSpacing},{@link #defaultPadding},{@link #gridSpacing}<p>
     * 并且加载相应的布局
     */
    private void initAttributes(AttributeSet attrs) {
        Resources resources = getContext().getResources();
        // These resource values are used only when the XML leaves the matching attribute out.
        defaultPadding = resources.getDimension(R.dimen.gif_default_padding);
        gridSpacing = resources.getDimension(R.dimen.gif_grid_spacing);
        if(attrs!=null){
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.GifContainer);
            containerPadding = (int) a.getDimension(R.styleable.GifContainer_gif_container_padding, defaultPadding);
            horizontalSpacing = (int) a.getDimension(R.styleable.GifContainer_gif_horizontalSpacing, gridSpacing);
            verticalSpacing = (int) a.getDimension(R.styleable.GifContainer_gif_verticalSpacing, gridSpacing);
        }
        // Inflated with this view as parent, so the lookups below find the layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.gif_container, this);
        container = findViewById(R.id.gif_container);
        categoriesGridView = findViewById(R.id.gif_categories_grid_view);
        gifGridView = findViewById(R.id.gif_grid_view);
        swipeRefresh = findViewById(R.id.gif_swipe_refresh_widget);
        categoryFlag = findViewById(R.id.gif_category_flag);
        // The same text resetToAll restores when the categories come back.
        categoryFlag.setText(" All");
        swipeRefresh.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_light, android.R.color.holo_orange_light);
        swipeRefresh.setOnRefreshListener(this); 
        swipeRefresh.setRefreshMode(1);
        gifGridView.setGifViewListener(this);
        categoriesGridView.setGifCategoriesListener(this);
        categoryFlag.setOnClickListener(this);
        container.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        gifGridView.setHorizontalSpacing(horizontalSpacing);
        gifGridView.setVerticalSpacing(verticalSpacing);
        categoriesGridView.setHorizontalSpacing(horizontalSpacing);
        categoriesGridView.setVerticalSpacing(verticalSpacing);
    }
    
    public interface GifContainerListener{
        void onGifClick(View view,GifItem data,boolean isMultiple);
        void onBackToCategories();
        void onCategorySelected(GifUrlSet data);
    }

    @Override
    public void onClick(View v) {
        // The flag acts on the current view: from the GIF grid it goes back to categories, and
        // from the categories it notifies the listener.
        if (v == categoryFlag){
            if (!isCategoryVisible()) {
                resetToAll();
            } else if (containerListener != null) {
                containerListener.onBackToCategories();
            }
        }
    }
    
    /**
     * Clears the GIFs before showing the categories, so returning to a category does not show old
     * results.
     */
    public void resetToAll() {
        gifGridView.clearGifs();
        setCategoriesShown(true);
        categoryFlag.setText(" All");
    }
    
    private boolean isCategoryVisible(){
        return categoriesGridView.getVisibility() == View.VISIBLE;
    }

    public void setGifContainerListener(GifContainerListener listener) {
        this.containerListener = listener;
    }

    @Override
    public void onCategoryClick(GifUrlSet data) {
        // The listener hears the choice first, even for null data, which changes nothing else;
        // URLs already fetched take priority over a new search by name.
        if(containerListener != null)
            containerListener.onCategorySelected(data);
        if(data != null){
            if (data.urls != null) {
                gifGridView.setGifs(data.urls, data.name);
            } else if (data.name != null) {
                gifGridView.search(data.name);
            }
            setCategoriesShown(false);
            if (data.name != null) {
                categoryFlag.setText(data.name);
            }
        }
    }
    
    public void setEnableMultiple(boolean isEnable) {
        gifGridView.setEnableMultiple(isEnable);
    }
    
    @Override
    public void onGifClicked(View view, GifItem data, boolean isMultiple) {
        if(containerListener != null)
            containerListener.onGifClick(view, data, isMultiple);
    }

    @Override
    public void onRefresh() {
        // A pull only stops the spinner; more GIFs load through onLoad.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadFinished() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoad(int direction) {
          // The direction is not used, and nothing loads while the categories are shown.
          if(gifGridView.getVisibility() == View.VISIBLE)
              gifGridView.loadMore();
    }
    
    /**
     * Each spacing setter stores the value and applies it to both grids.
     */
    public void setHorizontalSpacing(int dimen) {
        horizontalSpacing = dimen;
        gifGridView.setHorizontalSpacing(horizontalSpacing);
        categoriesGridView.setHorizontalSpacing(horizontalSpacing);
    }
    
    public void setVerticalSpacing(int dimen) {
        verticalSpacing = dimen;
        gifGridView.setVerticalSpacing(verticalSpacing);
        categoriesGridView.setVerticalSpacing(verticalSpacing);
    }
    
    public void setmGifContainerPadding(int dimen) {
        containerPadding = dimen;
        // The same padding goes on all four sides.
        container.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
    }
    
    public void setSelector(Drawable selector) {
        gifGridView.setSelector(selector);
        categoriesGridView.setSelector(selector);
    }
    
    /**
     * The swipe layout hides and shows together with the GIF grid, so only one grid is visible at
     * a time.
     */
    private void setCategoriesShown(boolean shown) {
        gifGridView.setVisibility(shown ? View.GONE:View.VISIBLE);
        swipeRefresh.setVisibility(shown ? View.GONE:View.VISIBLE);
        categoriesGridView.setVisibility(shown ? View.VISIBLE:View.GONE);
    }
}
