/*
 * Adapter for a grid of theme previews that marks the theme in use, shows a "More Themes" icon in
 * place of a preview, badges uninstalled themes and forwards clicks. getView binds each row
 * through a ViewHolder and starts preview loads through ImageLoaderHelper with the adapter itself
 * as listener. The listener callbacks swap between loading, error and loaded images, tag each
 * ImageView with the URL it actually shows so rebinding the same URL skips a reload, and time
 * fetches of images not yet on disk in FetchStats. Clicks read the ThemeInfo and position tagged
 * on the row and pass them to OnThemeClickListener.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.lantavel.barley.common.ResourceIds.DrawableRes;
import com.lantavel.barley.common.ResourceIds.IdRes;
import com.lantavel.barley.common.ResourceIds.LayoutRes;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

public class ThemeGridAdapter extends BaseAdapter  implements View.OnClickListener, ImageLoadingListener {

    public interface OnThemeClickListener{
        void onThemeClick(ThemeInfo themeInfo,int position);
    }
    private Context context;
    private ArrayList<ThemeInfo> themes;
    private int loadingIconRes;
    private int errorIconRes;
    private int shadowRes;
    private OnThemeClickListener itemClickListener;
    /**
     * Read once in the constructor, so a theme applied later is not highlighted until a new
     * adapter is built.
     */
    private String currentThemeName;
    /**
     * Full height passed in; each row is given half of it.
     */
    private int itemHeight = 0;

    private FetchStats fetchStats;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundDrawable(context.getResources().getDrawable(shadowRes));
            imageView.setImageResource(loadingIconRes);
            // Clearing the URL tag means an interrupted or failed load is retried the next time
            // the row is bound.
            imageView.setTag(IdRes.tag_ImageUrl, null);
        }
        // Only images missing from the disk cache are timed; any earlier entry for the URI is
        // removed so a repeated load starts a fresh measurement.
        if (fetchStats != null && !ImageLoaderHelper.isDiskCached(imageUri)) {
            fetchStats.remove(imageUri);
            fetchStats.begin(imageUri, System.currentTimeMillis());
        }
        Log.d("HotTheme","onLoadingStarted");
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundDrawable(context.getResources().getDrawable(shadowRes));
            imageView.setImageResource(errorIconRes);
            imageView.setTag(IdRes.tag_ImageUrl, null);
        }
        // Finish is recorded only for a URI whose timing was begun, so disk-cached loads leave no
        // stats.
        if (fetchStats != null && fetchStats.isPending(imageUri))
            fetchStats.finish(imageUri, System.currentTimeMillis(), false);
        Log.d("HotTheme","onLoadingFailed");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // A null bitmap leaves the loading placeholder and an empty tag, so the next bind
            // loads again.
            if (loadedImage != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedImage);
                // The shadow background used for the loading and error states is removed once a
                // real preview is shown.
                imageView.setBackgroundDrawable(null);
                imageView.setTag(IdRes.tag_ImageUrl, imageUri);
            }
        }
        Log.d("HotTheme","onLoadingComplete");
        if (fetchStats != null && fetchStats.isPending(imageUri))
            fetchStats.finish(imageUri, System.currentTimeMillis(), true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Nothing is reset here: the view keeps its placeholder, its tag stays null and a begun
        // FetchStats entry stays pending.
        Log.d("HotTheme","onLoadingCancelled");
    }

    public ThemeGridAdapter(Context context, ArrayList<ThemeInfo> themesList, int itemHeight, FetchStats fetchStats) {
        this.context = context;
        this.itemHeight = itemHeight;
        this.themes = themesList;
        this.loadingIconRes = ResourceIds.DrawableRes.ic_loading;
        this.errorIconRes = ResourceIds.DrawableRes.ic_load_error;
        this.shadowRes = ResourceIds.DrawableRes.theme_item_shadow_bk;
        this.fetchStats = fetchStats;
        currentThemeName = KeyboardSettings.getThemeName(this.context);
    }

    public void releaseImages() {
        // Needs a non-null list, and only evicts memory-cached bitmaps; disk copies and the URL
        // tags on views are not touched.
        int cnt = this.themes.size();
        for (int i = 0; i < cnt; i++) {
            MemoryCacheUtils.removeFromCache(this.themes.get(i).previewUrl, ImageLoaderHelper.getMemoryCache());
            Log.d("HotTheme","release url image: " + i);
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero items, and getItem returns null for it.
        return themes == null? 0:themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes == null? null:themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions outside the list or a null item return convertView as given, which is null
        // when no view is being recycled.
        if(themes != null && position>=0 && position< themes.size()) {
            ViewHolder holder;
            ThemeInfo themeInfo=themes.get(position);
            if(themeInfo!=null) {
                // used is recomputed on every bind and written into the shared ThemeInfo;
                // packageName must be non-null whenever a current theme name is known.
                themeInfo.used=false;
                if(currentThemeName!=null
                    && themeInfo.packageName.equals(currentThemeName)){
                    themeInfo.used=true;
                }
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Inflated without a parent, so the row has no layout params until
                    // applyItemHeight supplies AbsListView ones.
                    convertView = LayoutInflater.from(context).inflate(LayoutRes.hottheme_grid_view_item, null);
                    holder.previewLayout = convertView.findViewById(IdRes.hottheme_preview);
                    holder.imageView = convertView.findViewById(IdRes.hottheme_img_view);
                    holder.titleText = convertView.findViewById(IdRes.hottheme_name_text_view);
                    holder.downloadedIcon = convertView.findViewById(IdRes.hottheme_theme_list_downloaded);
                    holder.moreIcon = convertView.findViewById(IdRes.icon_theme_more);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

             applyItemHeight(convertView);
             if(themeInfo.used){
                    holder.previewLayout.setBackgroundResource(DrawableRes.remote_list_item_selected_line);
                    holder.titleText.setTextColor(Color.parseColor("#ff00a1ff"));
             }else{
                 holder.titleText.setTextColor(Color.BLACK);
                 holder.previewLayout.setBackgroundResource(DrawableRes.hot_theme_click);
               }

                // The placeholder item takes the first theme's preview URL and keeps it, since the
                // item itself is changed; previewUrl must be non-null here.
                if(themeInfo.previewUrl.equals("downloadView")){
                    themeInfo.previewUrl =themes.get(0).previewUrl;
                 }
                if("More Themes".equals(themeInfo.name)){
                    holder.imageView.setVisibility(View.GONE);
                    holder.moreIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.moreIcon.setVisibility(View.GONE);
                }
                bindViews(holder, themeInfo);
                holder.previewLayout.setTag(IdRes.tag_ThemeInfo, themeInfo);
                holder.previewLayout.setTag(IdRes.tag_position, position);
                // Rows bound before setItemClickListener is called get no click handler until they
                // are bound again.
                if (itemClickListener != null)
                    holder.previewLayout.setOnClickListener(this);
            }
        }
        return convertView;
    }

    private void bindViews(ViewHolder holder, ThemeInfo themeInfo) {
        if (themeInfo != null) {
            loadPreviewImage(holder.imageView, themeInfo);
            bindTitle(holder.titleText, themeInfo);
            updateInstalledBadge(holder.downloadedIcon, themeInfo);
        }
    }

    /**
     * Hides the badge for the placeholder and for installed packages; the badge marks themes not
     * yet installed.
     */
    private void updateInstalledBadge(ImageView downloadedBadge, ThemeInfo themeInfo) {
        if ("downloadView".equals(themeInfo.packageName)) {
            downloadedBadge.setVisibility(View.GONE);
        } else {
            if (MarketLauncher.isAppInstalled(context, themeInfo.packageName)) {
                downloadedBadge.setVisibility(View.GONE);
            } else {
                downloadedBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadPreviewImage(ImageView imageView,ThemeInfo themeInfo) {
        if (imageView != null && themeInfo.previewUrl != null && !"More Themes".equals(themeInfo.name)) {
            imageView.setVisibility(View.VISIBLE);
            String cachedUrl = (String) imageView.getTag(IdRes.tag_ImageUrl);
            // A view already showing this URL is left alone; a recycled view showing another
            // theme's URL triggers a new load.
            if (cachedUrl == null || !cachedUrl.equals(themeInfo.previewUrl)) {
                ImageLoaderHelper.displayImage(themeInfo.previewUrl,imageView,this,null);
            }
        }
    }

    public void bindTitle(TextView title, ThemeInfo theme) {
        // A missing name shows "No Value" rather than leaving a recycled row's old title.
        if (title != null && theme.name != null) {
            title.setText(theme.name);
            title.setVisibility(View.VISIBLE);
        } else if (title != null) {
            title.setText("No Value");
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null){
            ThemeInfo data =  (ThemeInfo)view.getTag(IdRes.tag_ThemeInfo);
            // The position comes from the tag set in getView, not from the grid.
            int position =  (Integer)view.getTag(IdRes.tag_position);
            itemClickListener.onThemeClick(data,position);
        }

    }

    private void applyItemHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // E.g. itemHeight 300 gives rows 150 high that match the parent's width.
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight / 2);
        } else {
            params.height = itemHeight / 2;
        }
        view.setLayoutParams(params);
    }

    public void setItemClickListener(OnThemeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    private class ViewHolder{
        private LinearLayout previewLayout;
        private ImageView imageView;
        private TextView titleText;
        private ImageView downloadedIcon;
        private ImageView moreIcon;
    }
}
