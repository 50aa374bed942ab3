/*
 * Hosts a horizontal GIF browser tab with a search entry and a spinner for choosing precision.
 * select() loads the GIF API URLs, inflates the layout, wires the container and restores the saved
 * precision index from default shared preferences. show() builds the views lazily and sets up the
 * container once. A chosen GIF goes to the rich item listener and is logged as an analytics event.
 * openSearch asks the search listener to open a search UI, and submitSearch then runs the query.
 * hide() releases the container and removes the views, so the next show() builds them again.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.landeza.loader.GifApiUrls;
import com.landeza.pack.GifItem;
import com.landeza.view.HorizontalGifContainer;

import java.util.HashMap;

public class GifHolder extends RichHolderLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        HorizontalGifContainer.GifContainerListener {

    /**
     * This field and categoryHeight are applied to the container only in select(), so they must be
     * set before the views are built.
     */
    private boolean lightColourArea;
    private int categoryHeight;
    private HorizontalGifContainer gifContainer;
    private TextView searchHintView;
    private RichTab.ItemClickListener itemClickListener;
    private GifSearchListener searchListener;

    private ImageView settingImageView;
    private Spinner precisionSpinner;

    private PrecisionAdapter precisionAdapter;
    /**
     * Stores the spinner position chosen by the user.
     */
    private final String precisionPrefKey = "key_gif_precision_select";
    /**
     * Spinner delivers an onItemSelected callback for the setSelection made in select(). This flag
     * swallows the first callback after construction, so it neither rewrites the preference nor
     * refreshes the search.
     */
    private boolean ignoreNextSelection = true;

    public interface GifSearchListener {
        public void onSearchOpen();
    }

    public GifHolder(Context context) {
        super(context);
    }

    public void setRichGifSearchListener(GifSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void select() {
        GifApiUrls.load(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.rich_holder_gif, this);
        gifContainer = findViewById(R.id.rich_holder_horizontal_git_container);
        searchHintView = this.findViewById(R.id.gif_search_hint_entrance);
        searchHintView.setOnClickListener(this);
        gifContainer.setHorizontalGifContainerListener(this);
        gifContainer.setGifCategoryRecyclerViewHeight(categoryHeight);
        gifContainer.setLightColourArea(lightColourArea);

        settingImageView = this.findViewById(R.id.gif_setting_image_view);
        settingImageView.setOnClickListener(this);

        precisionSpinner = this.findViewById(R.id.gif_precision_select);
        // Defaults to index 0 when nothing has been saved.
        final int selectIndex  = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(precisionPrefKey, 0);
        precisionAdapter = new PrecisionAdapter(getContext(), selectIndex);
        precisionSpinner.setAdapter(precisionAdapter);
        precisionSpinner.setOnItemSelectedListener(this);
        precisionSpinner.setSelection(selectIndex);
        // The container gets the same index, so its first load matches the spinner.
        gifContainer.setGifPrecisionSelect(selectIndex);
    }

    @Override
    public void show() {
        super.show();
        if (gifContainer == null) {
            select();
        }

        // setupViews runs only while the container still reports itself as uninitialized.
        if (gifContainer.isNotInitialized()) {
            gifContainer.setupViews();
        }
    }

    @Override
    public void deselect() {
    }

    @Override
    public void hide() {
        super.hide();
        if (gifContainer != null) {
            gifContainer.release();
            removeAllViews();
        }
        itemClickListener = null;
        searchListener = null;
        // Setting gifContainer to null makes the next show() call select() again.
        gifContainer = null;
    }

    @Override
    public Drawable getTabIconSelected() {
        return getContext().getResources().getDrawable(R.drawable.rich_choice_gif_pressed);
    }

    @Override
    public Drawable getTabIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.rich_choice_gif_normal);
    }

    @Override
    public void setRichItemClickListener(RichTab.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onGifSelected(View view, GifItem gifItem, boolean isGifAddable) {
        // The share event is reported only when a listener actually received the GIF.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, gifItem);
            reportGifShare();
        }
    }

    @Override
    public void onGifBound() {
        reportGifRefresh();
    }

    @Override
    public void onCategoryChanged() {
        // A category change clears any search keyword shown in the hint.
        setHintText(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gif_search_hint_entrance) {
            openSearch();
        } else if (v.getId() == R.id.gif_setting_image_view) {
            if (precisionSpinner != null) {
                // The settings icon opens the precision spinner's dropdown.
                precisionSpinner.performClick();
            }
        }
    }

    public void openSearch() {
        if (searchListener != null) {
            searchListener.onSearchOpen();
        }
    }

    /**
     * An empty keyword or a missing container is ignored. Otherwise this builds the search URL,
     * runs the search, clears the selection, shows the keyword in the hint and logs the search.
     */
    public void submitSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword) && gifContainer != null) {
            final String query = gifContainer.buildSearchUrl(keyword);
            gifContainer.searchGifs(query, true);
            gifContainer.clearSelection();

            setHintText(keyword);

            reportGifSearch(keyword);
        }
    }

    public void setHorizontalGifCategoryHeight(int height) {
        categoryHeight = height;
    }

    public void setIsLightColourArea(boolean lightColourArea) {
        this.lightColourArea = lightColourArea;
    }

    private void setHintText(String text) {
        if (searchHintView != null) {
            searchHintView.setText(text);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int pos, long id) {
        if (ignoreNextSelection) {
            ignoreNextSelection = false;
        } else {
            // commit writes the preference synchronously; the container then reruns the current
            // search at the new precision.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(precisionPrefKey, pos).commit();
            precisionAdapter.setSelectedIndex(pos);
            if (gifContainer != null) {
                gifContainer.setGifPrecisionSelect(pos);
                gifContainer.refreshSearch();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void reportGifSearch(String keyword) {
        HashMap<String, String> eventMsg = new HashMap<String, String>();
        eventMsg.put("GifSearch", keyword);
        com.analytics.agent.AnalyticsAgent.logEvent(getContext(), "gif_search", eventMsg);
    }

    private void reportGifShare() {
        reportGifEvent("gif_share");
    }

    private void reportGifRefresh() {
        reportGifEvent("gif_refresh");
    }

    /**
     * The category comes from the container; "Search" is used when there is no container or it has
     * no local category.
     */
    private void reportGifEvent(String eventName) {
        HashMap<String, String> eventMsg = new HashMap<String, String>();

        if (gifContainer != null && gifContainer.getLocalCurrentGifCategory() != null) {
            eventMsg.put("GifCategory", gifContainer.getLocalCurrentGifCategory());
        } else {
            eventMsg.put("GifCategory", "Search");
        }
        com.analytics.agent.AnalyticsAgent.logEvent(getContext(), eventName, eventMsg);
    }
}
