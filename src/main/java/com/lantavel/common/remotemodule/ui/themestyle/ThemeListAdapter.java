/*
 * Supplies the rows of a themes list. Each ThemeSection's type picks one of three row kinds: 0 is
 * a carousel of suggestions, 1 is a pair of theme tiles, and 2 is an ad card. getView inflates a
 * row or reuses one, keeps a holder in the view's tag, and binds through bindItem, bindPoster or
 * bindAds. The adapter is also the image-loading listener for tile previews. It swaps the
 * placeholder, loading and failed drawables, tags an ImageView with its URL on success so
 * loadItemImage can skip repeat loads, and records load timing in FetchStats. Clicks and carousel
 * events go to the AdapterListener set by setListener.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.drawable.ResourceUtils;
import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.core.zero.view.RoundImageView;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.RemoteUiResources.Id;
import com.lantavel.common.remotemodule.ui.RemoteUiResources.Layout;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.util.FontProvider;

import java.util.ArrayList;

/**
 * 主题列表适配器
 */
public class ThemeListAdapter extends BaseAdapter implements  View.OnClickListener,
        AbsListView.RecyclerListener, ImageLoadingListener,
        PosterPagerAdapter.PosterActionListener {

    /**
     * Tag of type-0 rows, holding only the carousel view found in createPosterHolder.
     */
    private class PosterHolder {
        SuggestPoster poster;
    }

    /**
     * Tag of type-1 rows. Its two ItemViews are bound to themes[0] and themes[1] of the section.
     */
    public class ThemeItemHolder {
        class ItemViews {
            View itemContainer;
            ImageView image;
            TextView title;
            ImageView selectedMark;
            ImageView downloadedMark;
            ImageView adsFlag;
            ImageView vipFlag;
            View cover;
            View titleBackground;

            private ItemViews() {}
        }
        
        View container;
        /**
         * Views are filled by findViewById in createItemHolder. A layout without a given id leaves
         * that field null, which is why the binders check views before using them.
         */
        ItemViews primaryItem = new ItemViews();
        ItemViews secondaryItem = new ItemViews();

    }

    public Context context;
    private LayoutInflater inflater;

    private ArrayList<ThemeSection> items;

    private Drawable posterBackground;
    private Drawable adsBackground;

    /**
     * During loading and after a failure, the placeholder is the image's background, with
     * loadingImage or failedImage drawn over it.
     */
    private Drawable placeholderBackground = null;
    private Drawable loadingImage = null;
    private Drawable failedImage = null;

    public  int itemWidth;
    public  int itemHeight;
    /**
     * Passed to each carousel only when greater than zero, so the default 0 leaves the carousel's
     * own ratio untouched.
     */
    private float imgRatio;

    private boolean showTitle;
    private boolean showDownloadFlag;
    /**
     * Static, so it is shared by every adapter instance. setShowAdMarks does not refresh any list,
     * so it takes effect at the next bind.
     */
    private static boolean showAdMarks = false;

    private boolean useNewLayout = false;

    private AdapterListener listener;

    /**
     * Handed to every carousel row in bindPoster. setPosterAds does not refresh, so rows that are
     * already visible keep the old value until they are rebound.
     */
    private SuggestItem posterAds = null;

    private FetchStats imageRecord;

    private Drawable coverDrawable = null;

    private Drawable selectedDrawable = null;

    private Drawable titleBackground = null;

    private Drawable downloadedDrawable = null;

    /**
     * A value of 0 means no color was set, and the title keeps whatever color it already has.
     */
    private int selectedTextColor = 0;

    private int normalTextColor = 0;

	/**
	 * Refreshed from fontSource on each bindItemState call. Without a fontSource, whatever values
	 * were cached earlier go on being applied.
	 */
	private Typeface typeface;

	private float textSize;

	private FontProvider fontSource;

    public ThemeListAdapter(Context appCtx,
                            ArrayList<ThemeSection> data,
                            Drawable bkg,
                            Drawable adsBkg,
                            Drawable placeHolder,
                            Drawable loadingImage,
                            Drawable failedImage,
                            boolean showTitle,
                            boolean showDownloadFlags,
                            FetchStats loadMonitor){
        // Keeping the application context means the adapter holds no reference to an Activity
        // passed in as appCtx.
        this.context = appCtx.getApplicationContext();

        this.inflater = LayoutInflater.from(this.context);

        this.items = data;

        this.posterBackground = bkg;
        this.adsBackground = adsBkg;

        this.placeholderBackground = placeHolder;
        this.loadingImage = loadingImage;
        this.failedImage = failedImage;

        this.showTitle = showTitle;
        this.showDownloadFlag = showDownloadFlags;

        this.imageRecord = loadMonitor;

        // Read once from the static ThemeBaseFragment.useNewLayout, so later changes to that flag
        // do not change the layouts this adapter inflates.
        this.useNewLayout = ThemeBaseFragment.useNewLayout;
        
        this.showDownloadFlag = false;
    }

    /**
     * After this call, every forwarding callback becomes a no-op, because each one checks listener
     * for null. Rows bound afterwards get their backgrounds cleared, since setBackgroundImage
     * treats a null drawable as "remove background".
     */
    public void clearReferences() {
        this.listener = null;

        this.posterBackground = null;
        this.adsBackground  = null;

        this.placeholderBackground = null;
        this.loadingImage = null;
        this.failedImage = null;

        this.imageRecord = null;
    }

    public void setTextColors(int selectedColor, int normalColor) {
        this.selectedTextColor = selectedColor;
        this.normalTextColor = normalColor;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows with the new drawables.
     */
    public void setItemDrawables(Drawable cover, Drawable mark, Drawable titleBg, Drawable downMark) {
        this.coverDrawable = cover;
        this.selectedDrawable = mark;
        this.titleBackground = titleBg;

        this.downloadedDrawable = downMark;

        notifyDataSetChanged();
    }

    public void setFontSource(FontProvider source){
    	fontSource = source;
    }
    
    public void setPosterDrawables(Drawable bk, Drawable adsBk) {
        this.posterBackground = bk;
        this.adsBackground = adsBk;

        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list. The new drawables are used by the next loading callbacks and the
     * next bindPoster.
     */
    public void setImageDrawables(Drawable placeHolder, Drawable loadingImage, Drawable failedImage) {
        this.placeholderBackground = placeHolder;
        this.loadingImage = loadingImage;
        this.failedImage = failedImage;
    }

    public void setListener(AdapterListener l)
    {
        listener = l;
    }

    public void setItemSize(int width, int height)
    {
        itemWidth = width;
        itemHeight = height;
    }

    public void setImgRatio(float ratio)
    {
        imgRatio = ratio;
        notifyDataSetChanged();
    }

    public void setShowDownloadFlag(boolean show)
    {
        this.showDownloadFlag = show;

        notifyDataSetChanged();
    }

    public static void setShowAdMarks(boolean show) {
        showAdMarks = show;
    }

    public void setShowTitle(boolean show)
    {
        this.showTitle = show;
        this.notifyDataSetChanged();
    }

    public void setPosterAds(SuggestItem item) {
        this.posterAds = item;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items == null ? null : items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int pos) {
        // The type must lie in 0..2, because getViewTypeCount declares three kinds. The list
        // recycles views only between rows of the same type.
        if(items != null && pos < items.size()) {
            return items.get(pos).type;
        } else {
            return Adapter.IGNORE_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int pos, View convert, ViewGroup parent) {
        // Out-of-range positions and null sections return convert unchanged, which may be null.
        if(items == null || pos < 0 || pos >= items.size()) {
            return convert;
        }

        ThemeSection item = items.get(pos);
        if(item == null) {
            return convert;
        }

        if(1 == item.type) {
            if(item.themes == null || item.themes.length <= 0) {
                return convert;
            } else {
                ThemeItemHolder holder = null;

                // A new theme row takes the new or old layout according to useNewLayout, and
                // createItemHolder stores its holder in the tag.
                if(convert == null) {
                    if(useNewLayout){
                    	convert = inflater.inflate(Layout.new_remote_compat_theme_list_item, null);
                    } else {
                    	convert = inflater.inflate(Layout.remote_compat_theme_list_item, null);
                    }
                    
                    holder = createItemHolder(convert);
                } else {
                    // A tag of another class makes the cast throw. The exception is logged and
                    // holder stays null, so the row is returned without being bound.
                    try {
                        holder = (ThemeItemHolder) convert.getTag();
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

                if(holder != null) {
                    // A null theme entry hides its tile with INVISIBLE rather than GONE, so the
                    // tile keeps its space in the row.
                    bindItem(holder.primaryItem, item.themes[0]);

                	bindItem(holder.secondaryItem, item.themes[1]);
                }
            }

        } else if(0 == item.type) {
            // A type-0 row builds or reuses a carousel row and hands it the section's suggestions.
            if(item.suggestions == null) {
                return convert;
            } else {
                PosterHolder holder = null;

                if(convert == null) {
                    convert = inflater.inflate(Layout.remote_compat_poster_list_item, null);

                    holder = createPosterHolder(convert);
                } else {
                    try {
                        holder = (PosterHolder) convert.getTag();
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if(holder != null) {
                    bindPoster(holder.poster, item.suggestions);
                }
            }

        } else if(2 == item.type) {
            if(item.poster == null) {
                return convert;

            } else {
                // Type-2 rows use the package-level ThemeItemHolder class. The fully qualified
                // name separates it from the inner class of the same name.
                com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder holder = null;

                if(convert == null) {
                    if(useNewLayout){
                    	convert = inflater.inflate(Layout.new_remote_compat_ads_item, null);
                    } else {
                    	convert = inflater.inflate(Layout.remote_compat_ads_item, null);
                    }
                    holder = createAdsHolder(convert);
                } else {
                    try {
                        holder = (com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder) convert.getTag();
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if(holder != null) {
                    bindAds(holder, item.poster);
                }
            }
        }

        return convert;
    }

    /**
     * Looks each view up once and stores the holder in the row's tag, so recycled rows skip
     * findViewById.
     */
    private ThemeItemHolder createItemHolder(View convert) {
        ThemeItemHolder holder = new ThemeItemHolder();

        holder.container = convert.findViewById(Id.remote_compat_theme_container);

        ThemeItemHolder.ItemViews primary = holder.primaryItem;

        primary.itemContainer = convert.findViewById(Id.remote_compat_theme_container1);
        primary.image = convert.findViewById(Id.remote_compat_theme_list_img);
        primary.title = convert.findViewById(Id.remote_compat_theme_list_title);
        primary.selectedMark = convert.findViewById(Id.remote_compat_theme_list_selected);
        primary.adsFlag = convert.findViewById(Id.remote_compat_theme_list_adsflag);
        primary.vipFlag = convert.findViewById(Id.remote_compat_theme_list_vipthemeflag);
        primary.downloadedMark = convert.findViewById(Id.remote_compat_theme_list_downloaded);
        primary.cover = convert.findViewById(Id.remote_compat_theme_cover);
        primary.titleBackground = convert.findViewById(Id.remote_theme_list_title_background1);
        
        ThemeItemHolder.ItemViews second = holder.secondaryItem;

        second.itemContainer = convert.findViewById(Id.remote_compat_theme_container2);
	    second.image = convert.findViewById(Id.remote_compat_theme_list_img2);
	    second.title = convert.findViewById(Id.remote_theme_list_title2);
	    second.selectedMark = convert.findViewById(Id.remote_compat_theme_list_selected2);
	    second.adsFlag = convert.findViewById(Id.remote_compat_theme_list_adsflag2);
	    second.vipFlag = convert.findViewById(Id.remote_compat_theme_list_vipthemeflag2);
	    second.downloadedMark = convert.findViewById(Id.remote_compat_theme_list_downloaded2);
	    second.cover = convert.findViewById(Id.remote_compat_theme_cover2);
	    second.titleBackground = convert.findViewById(Id.remote_theme_list_title_background2);

        convert.setTag(holder);

        return holder;
    }

    /**
     * Binds the image, then the title, then the cover, and makes the tile's container visible
     * again inside bindItemCover. This undoes an INVISIBLE left over from an earlier null theme.
     */
    private void bindItem(ThemeItemHolder.ItemViews holder, ThemeInfo info) {
        if(info != null) {

            loadItemImage(holder, info);

            bindItemTitle(holder, info);

            bindItemCover(holder, info);

        } else {
            if(holder.itemContainer != null) {
                holder.itemContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The selected mark and the title color follow info.used. The title color is applied only when
     * the matching color is non-zero. With showDownloadFlag on, the downloaded mark is shown when
     * the theme is not installed. Ad flags follow the static showAdMarks. Font settings from
     * fontSource are re-read on each call.
     */
    public void bindItemState(ThemeItemHolder.ItemViews holder, ThemeInfo info) {
        if(info != null) {
            if(holder.selectedMark != null) {
                holder.selectedMark.setVisibility(info.used ? View.VISIBLE : View.GONE);
                
                if(info.used){
                	if (selectedTextColor != 0){
                		holder.title.setTextColor(selectedTextColor);
                	}
                } else {
                	if (normalTextColor != 0){
                		holder.title.setTextColor(normalTextColor);
                	}
                }
            }

            if(holder.downloadedMark != null) {
                if(showDownloadFlag) {
                    if(info.installed) {
                        holder.downloadedMark.setVisibility(View.GONE);
                    } else {
                        holder.downloadedMark.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.downloadedMark.setVisibility(View.GONE);
                }

                if(downloadedDrawable != null){
                	holder.downloadedMark.setImageDrawable(downloadedDrawable);
                }
            }

            if(holder.adsFlag != null) {
                if(showAdMarks) {
                    holder.adsFlag.setVisibility(View.VISIBLE);
                } else {
                    holder.adsFlag.setVisibility(View.GONE);
                }
            }

            if(holder.vipFlag != null){
                if(info.vipTheme != null) {
                    // Any casing of "yes" shows the VIP flag and any other value hides it. A null
                    // vipTheme leaves the flag as it was.
                    if(info.vipTheme.equalsIgnoreCase("yes")) {
                        holder.vipFlag.setVisibility(View.VISIBLE);
                    } else {
                        holder.vipFlag.setVisibility(View.GONE);
                    }
                }
            }
            
            if (fontSource != null){
            	typeface = fontSource.getDefaultTypeface();
            	textSize = fontSource.getTextSize();
            }

            if (typeface != null){
            	holder.title.setTypeface(typeface);
            }
            // setTextSize(float) takes scaled pixels, and a size of 0 or less keeps the title's
            // current size.
            if (textSize > 0){
            	holder.title.setTextSize(textSize);
            }
            
            if(holder.cover != null) {
                setBackgroundImage(holder.cover, coverDrawable);
            }

            if(holder.selectedMark != null) {
                setBackgroundImage(holder.selectedMark, selectedDrawable);
            }

            // The title background is set and then hidden only when titles are off. With titles
            // on, this view is left untouched.
            if(holder.titleBackground != null && !showTitle){
                setBackgroundImage(holder.titleBackground, titleBackground);
                holder.titleBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Here the downloaded mark is shown for installed themes, and only while showDownloadFlag is
     * on.
     */
    public void bindItemFlags(ThemeItemHolder.ItemViews holder, ThemeInfo info) {
        if(info != null) {
            if(holder.selectedMark != null) {
                holder.selectedMark.setVisibility(info.used ? View.VISIBLE : View.GONE);
            }

            if(holder.downloadedMark != null) {
                if(showDownloadFlag) {
                    if(info.installed) {
                        holder.downloadedMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadedMark.setVisibility(View.GONE);
                    }
                } else {
                    holder.downloadedMark.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The image's tag holds the URL of the last bitmap that loaded successfully. onLoadingComplete
     * sets it, while onLoadingStarted and onLoadingFailed reset it to null. For example, a tag of
     * "a.png" with a previewUrl of "a.png" sends no request, while a failed load leaves the tag
     * null so the next bind tries again. A null previewUrl leaves the image as it was.
     */
    public void loadItemImage(ThemeItemHolder.ItemViews holder, ThemeInfo info) {
        if( holder.image != null && info.previewUrl != null) {
            holder.image.setVisibility(View.VISIBLE);

            if(!showTitle && (holder.image instanceof RoundImageView)) {
                ((RoundImageView)holder.image).setBottomRound(true);
            }

            boolean reload = true;
            String imgUrl = (String) holder.image.getTag();
            if(imgUrl != null && imgUrl.equals(info.previewUrl)) {
                reload = false;
            }

            if(reload) {
                // The adapter is the listener, so the loading callbacks below draw the
                // placeholders and record timing for this view.
                ImageLoaderHelper.displayImage(info.previewUrl, holder.image,
                        this, null);
            }
        }
    }

    public void bindItemTitle(ThemeItemHolder.ItemViews holder, ThemeInfo info) {
        if(holder.title != null) {
            if(showTitle) {
                holder.title.setText(info.name);

                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cover carries the ThemeInfo in its tag, and onClick reads it back from there when the
     * cover is tapped.
     */
    public void bindItemCover(ThemeItemHolder.ItemViews holder, ThemeInfo info) {
        if(holder.cover != null) {
            holder.cover.setVisibility(View.VISIBLE);

            holder.cover.setTag(info);
            holder.cover.setOnClickListener(this);
        }

        if(holder.itemContainer != null) {
            setBackgroundImage(holder.itemContainer, adsBackground);

            holder.itemContainer.setVisibility(View.VISIBLE);
        }
    }

    private PosterHolder createPosterHolder(View convert) {
        PosterHolder holder = new PosterHolder();
        holder.poster = convert.findViewById(Id.remote_suggest_poster);

        convert.setTag(holder);

        return holder;
    }

    private void bindPoster(SuggestPoster poster, ArrayList<SuggestItem> data) {
        if(poster == null) {
            return;
        }

        // Every bind pushes the full configuration again, including the indicator drawables
        // freshly read from resources. This keeps a recycled carousel matching the adapter's
        // current settings.
        Resources res = context.getResources();
        poster.setPosterAds(posterAds);
        poster.setSuggestList(data);
        poster.setIndicatorImages(
                res.getDrawable(RemoteUiResources.Drawable.remote_suggest_poster_indicator_normal),
                res.getDrawable(RemoteUiResources.Drawable.remote_suggest_poster_indicator_selected)
        );
        poster.setAdapterImages(placeholderBackground, loadingImage, failedImage);

        if(posterBackground != null) {
            setBackgroundImage(poster, posterBackground);
        }

        if(imgRatio > 0) {
            poster.setImgRatio(imgRatio);
        }

        poster.setPosterAdapterListener(this);
        // Enabled state follows the static showAdMarks as it stands at the time of binding.
        poster.setAdapterEnabled(showAdMarks);
    }

    /**
     * 需要在广告推荐图片下方显示说明文字、logo、按钮动作
     */
    private com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder createAdsHolder(View convert) {
    	com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder holder = new com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder();

        holder.rootContainer = (ViewGroup) convert;

        holder.coverView = convert.findViewById(Id.remote_compat_ads_poster_container);
        holder.imageContainer = convert.findViewById(Id.remote_compat_ads_tag_container);
        holder.thumbnail = convert.findViewById(Id.remote_compat_ads_tag);
        holder.coverOverlay = convert.findViewById(Id.remote_compat_ads_poster);
        holder.downloadedIcon = convert.findViewById(Id.remote_compat_ads_icon);
        holder.titleView = convert.findViewById(Id.remote_compat_ads_title);
        holder.subtitleView = convert.findViewById(Id.remote_compat_ads_desc);
        holder.priceView = convert.findViewById(Id.remote_compat_ads_action);

        convert.setTag(holder);

        return holder;
    }

    private void bindAds(com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder holder, PosterInfo info) {

        setBackgroundImage(holder.rootContainer, adsBackground);

        sizeAdsContainer(holder, info);

        if(listener != null) {
            // Passes the adapter as the image listener, so ad images loaded by the listener go
            // through the same placeholder and timing callbacks.
            listener.onAdsBind(holder, info, this);
        }
    }

    /**
     * Reuses the view's existing layout params when it has them. FrameLayout params are created
     * only for a view that has none yet.
     */
    public void setViewSize(View view, int width, int height)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params != null) {
            params.width = width;
            params.height = height;
        } else {
            params = new FrameLayout.LayoutParams(width, height);
        }

        view.setLayoutParams(params);
    }

    private void sizeAdsContainer(com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder holder, PosterInfo info){
        //大图所占大小
        View bigImg = holder.coverView;

        // Integer division is avoided by casting to float first. For example, a 640x320 image
        // gives a ratio of 2.0.
        float ratio =(float)info.width/info.height;//图片宽高两值相除得到图片比例

        if(bigImg instanceof FrameAdsContainer){
            ((FrameAdsContainer)bigImg).setRatio(ratio);
        }

        // The measured width is 0 until the view has been through a layout pass. On a first bind,
        // only the FrameAdsContainer ratio is set.
        int imgWidth = bigImg.getMeasuredWidth();

        if(bigImg != null && imgWidth > 0 && info.width > 0 && info.height > 0) {
            //再根据比例获得高度
            int imgHeight = (int)(imgWidth / ratio);

            ViewGroup.LayoutParams layoutParams = bigImg.getLayoutParams();
            if(layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            } else {
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
            }

            bigImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * A null drawable clears the background. A non-null one is applied only if the view has no
     * drawable stored under remote_item_bk_tag_key. It then sets the copy from
     * ResourceUtils.cloneDrawable and stores the original under that key. The first drawable
     * therefore sticks to that view, and later calls with other drawables change nothing.
     * Exceptions, such as a tag that is not a Drawable, are logged and ignored.
     */
    private void setBackgroundImage(View view, Drawable bk) {
        if(view != null) {
            if(bk == null) {
                view.setBackgroundDrawable(bk);

            } else {
                try{
                    Drawable oldBk = (Drawable) view.getTag(RemoteUiResources.Integer.remote_item_bk_tag_key);
                    if(oldBk == null) {
                        view.setBackgroundDrawable(ResourceUtils.cloneDrawable(context, bk));

                        view.setTag(RemoteUiResources.Integer.remote_item_bk_tag_key, bk);
                    }
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the two cover views react. Their tags hold the ThemeInfo put there by
        // bindItemCover.
        if(id== Id.remote_compat_theme_cover
                || id == Id.remote_compat_theme_cover2){
            if(listener != null && v.getTag() != null) {
                ThemeInfo info = null;
                try{
                    info = (ThemeInfo) v.getTag();
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }

                listener.onThemeClick(info);
            }
        }
    }

    @Override
    public void onPosterClicked(SuggestItem ads) {
        if(listener != null) {
            listener.onSuggestAdClick(ads);
        }
    }

    @Override
    public void onPosterAdsLoaded(ViewGroup container, PositionInfo info,
            ImageLoadingListener imageListener) {
        if(listener != null) {
            listener.onSuggestLoad(container, info, imageListener);
        }
    }

    @Override
    public void onPosterAdsRemoved(ViewGroup container, PositionInfo info) {
        if(listener != null) {
            listener.onSuggestAdsRemoved(container, info);
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // cancel image downloading in holders

        Object tag = view.getTag();
        if(tag == null) {
            return;
        }

        if(tag instanceof ThemeItemHolder) {
            ThemeItemHolder holder = (ThemeItemHolder)tag;
            if(holder != null) {
                if(holder.primaryItem != null) {
                    ImageLoaderHelper.cancelDisplay(
                            holder.primaryItem.image);
                }
                
                if(holder.secondaryItem != null) {
                    ImageLoaderHelper.cancelDisplay(
                    		holder.secondaryItem.image);
                }
            }
        } else if(tag instanceof PosterHolder) {
            PosterHolder holder = (PosterHolder)tag;
            if(holder != null) {
                holder.poster.clearPosters();
            }
        }
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        // Shows the loading image centered over the placeholder. It also resets the tag so
        // loadItemImage will request this URL again if the load does not finish.
        if( view instanceof ImageView) {
            ImageView imgView = (ImageView)view;

            imgView.setScaleType(ScaleType.CENTER_INSIDE);

            imgView.setBackgroundDrawable(placeholderBackground);
            imgView.setImageDrawable(loadingImage);

            view.setTag(null);
        }

        // Only loads that are not already on disk are timed. The earlier entry is removed before
        // begin, so a URL requested again starts a fresh timing.
        if(imageRecord != null && !ImageLoaderHelper.isDiskCached(uri)) {
            imageRecord.remove(uri);

            imageRecord.begin(uri, System.currentTimeMillis());
        }
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        if( view instanceof ImageView) {
            ImageView imgView = (ImageView)view;

            imgView.setScaleType(ScaleType.CENTER_INSIDE);

            imgView.setBackgroundDrawable(placeholderBackground);

            imgView.setImageDrawable(failedImage);

            view.setTag(null);
        }

        // A load is finished only if onLoadingStarted began timing it, which means cached images
        // are never recorded.
        if(imageRecord != null && imageRecord.isPending(uri)) {
            imageRecord.finish(uri, System.currentTimeMillis(), false);

            if(ImageLoaderHelper.isNotFailed(reason)) {
                if(listener != null) {
                    listener.onThemeImageLoaded(uri, false);
                }
            }
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bmp) {
        // On success the bitmap is center-cropped and the placeholder background is removed. The
        // URL goes into the tag, which is what loadItemImage compares against.
        if( view instanceof ImageView) {
            ImageView imgView = (ImageView)view;

            if(bmp != null) {
                imgView.setScaleType(ScaleType.CENTER_CROP);
                imgView.setImageBitmap(bmp);

                imgView.setBackgroundDrawable(null);

                view.setTag(uri);
            }
        }

        // The timing entry is closed as successful, and the listener is told for loads that were
        // timed.
        if(imageRecord != null && imageRecord.isPending(uri)) {
            imageRecord.finish(uri, System.currentTimeMillis(), true);

            if(listener != null) {
                listener.onThemeImageLoaded(uri, false);
            }
        }
    }

    /**
     * Callbacks the hosting screen implements. Every call from the adapter is skipped when no
     * listener is set or after clearReferences.
     */
    public static interface AdapterListener {
        public void onThemeClick(ThemeInfo info);

        public void onAdsBind(com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder holder, PosterInfo info,
                ImageLoadingListener imageListener);

        public void onSuggestAdClick(SuggestItem item);

        public void onSuggestLoad(ViewGroup container, PositionInfo info,
                ImageLoadingListener imageListener);

        public void onSuggestAdsRemoved(ViewGroup container, PositionInfo info);

        public void onThemeImageLoaded(String uri, boolean success);
    }

}
