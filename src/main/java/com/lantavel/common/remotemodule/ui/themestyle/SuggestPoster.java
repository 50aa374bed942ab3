/*
 * Shows suggestion posters one page at a time in a ViewPager, with a PageIndicator, and moves to
 * the next page on its own. The pager and indicator come from the inflated layout in
 * onFinishInflate, so they must exist before setSuggestList or any scroll call runs.
 * setSuggestList fills the shared list, can insert one ad item at a clamped position, and
 * registers a DataSetObserver. That observer hides the indicator and stops scrolling whenever one
 * page or none is left. Scrolling is a chain of delayed main-looper messages: each advanceSlide
 * posts the next one until paused.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Printer;
import android.widget.FrameLayout;

import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.uimodule.PageIndicator;

import java.util.ArrayList;

public class SuggestPoster extends FrameLayout implements ViewPager.OnPageChangeListener, Printer {
    /**
     * Delay in milliseconds between automatic page advances, used both when the chain starts and
     * when it re-posts itself.
     */
    private static final int AUTO_SCROLL_INTERVAL_MS = 4000;
    private static final int MSG_AUTO_SCROLL = 100;

    private PosterPagerAdapter adapter = null;
    private ArrayList<SuggestItem> suggests = null;
    private SuggestItem posterAds = null;
    /**
     * Width divided by height; 0 or less leaves the height to the normal FrameLayout measurement.
     */
    private float imgRatio = 0;

    private ViewPager pager = null;
    private PageIndicator indicator = null;

    /**
     * Read by advanceSlide to decide whether to post the next step, so pausing also ends a message
     * that is already being handled.
     */
    private boolean paused = false;
    private Handler autoScrollHandler = null;

    private PosterDataObserver dataObserver = null;

    public SuggestPoster(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public SuggestPoster(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, RemoteUiResources.Styleable.SuggestPoster, 0, 0);
            imgRatio = a.getFloat(RemoteUiResources.Styleable.SuggestPoster_posterRatio, 0);
            a.recycle();
        } else {
            imgRatio = 0;
        }

        suggests = new ArrayList<SuggestItem>();

        adapter = new PosterPagerAdapter(context, suggests);
        // The observer is created once here but attached to the adapter only in setSuggestList,
        // and detached again in clearPosters.
        dataObserver = new PosterDataObserver();

        setupHandler();
    }

    private void setupHandler() {
        // Bound to the main looper so advanceSlide touches the pager on the UI thread, whichever
        // thread built the view.
        autoScrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                boolean ret = false;
                switch (message.what) {
                    case MSG_AUTO_SCROLL:
                        advanceSlide();
                        ret = true;
                        break;
                    default:
                        break;
                }
                return ret;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imgRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0) {
                // Replaces the parent's height spec with an exact height derived from the width,
                // e.g. width 1080 at ratio 2.0 gives an EXACTLY spec of 540.
                int h = (int) (width / imgRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Moves forward one page with animation and wraps to the first. As long as it isn't paused, it
     * schedules itself again, which keeps the auto-scroll loop running.
     */
    private void advanceSlide() {
        if (suggests != null) {
            int current = pager.getCurrentItem();
            int total = suggests.size();
            ++current;

            // Wrap example: with 3 pages and page 2 showing, current becomes 3, which is not below
            // the total, so it resets to 0.
            if (current >= total)
                current = 0;

            pager.setCurrentItem(current, true);
            if (paused == false)
                autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    public void clearPosters() {
        // Notifying before unregistering lets the observer see the empty list, so it stops
        // auto-scroll and hides the indicator before it is detached.
        suggests.clear();
        adapter.notifyDataSetChanged();

        try {
            adapter.unregisterDataSetObserver(dataObserver);
        } catch (Exception e) {
        }
    }

    //-- public functions

    public void setSuggestList(ArrayList<SuggestItem> items) {
        try {
            // Runs on every call, and the empty catch absorbs the error a repeated registration
            // can raise, so the observer stays attached once.
            adapter.registerDataSetObserver(dataObserver);
        } catch (Exception e) {
        }

        if (suggests != null && adapter != null) {
            int newDisplayCount = items.size();
            if (posterAds != null)
                ++newDisplayCount;

            // The offscreen page limit is always set to the display count, so it acts as the
            // previous page count. Example: 3 items plus an ad gives 4, and a limit already at 4
            // means no reset is needed.
            boolean dataSetChanged = (newDisplayCount != pager.getOffscreenPageLimit());

            suggests.clear();

            if (dataSetChanged) {
                // While the list is empty it notifies and then widens the offscreen limit so that
                // every page stays alive; the refilled list is applied afterwards through reset.
                adapter.notifyDataSetChanged();
                pager.setOffscreenPageLimit(newDisplayCount);
            }

            if (items != null)
                suggests.addAll(items);

            if (posterAds != null) {
                //insert poster ad
                int index = posterAds.ads.position;
                // Clamps the ad slot to 0..size: with 3 items, a position of 7 becomes 3 and the
                // ad is appended, and -2 becomes 0.
                if (index < 0)
                    index = 0;

                if (index > suggests.size())
                    index = suggests.size();

                suggests.add(index, posterAds);
            }

            // A count change rebuilds the adapter; otherwise a plain notify refreshes the pages in
            // place, and both reach the observer.
            if (dataSetChanged)
                adapter.reset();
            else
                adapter.notifyDataSetChanged();
        }
    }

    public void setPosterAds(SuggestItem ads) {
        // An item without ads clears any earlier ad, so the next setSuggestList inserts none.
        if (ads != null && ads.hasAds())
            posterAds = ads;
        else
            posterAds = null;
    }

    public void setImgRatio(float r) {
        imgRatio = r;
        requestLayout();
        invalidate();
    }

    public void setAdapterImages(Drawable placeholder, Drawable loading, Drawable failed) {
        if (adapter != null)
            adapter.setDrawables(placeholder, loading, failed);
    }

    public void setIndicatorImages(Drawable normal, Drawable selected) {
        if (indicator != null)
            indicator.setDrawables(normal, selected);
    }

    public void setPosterAdapterListener(PosterPagerAdapter.PosterActionListener listener) {
        if (adapter != null)
            adapter.setPosterActionListener(listener);
    }

    public void resumeAutoScroll() {
        paused = false;
        if (autoScrollHandler != null) {
            // Removing the pending message first stops two delayed chains from running at once,
            // which would advance pages twice per interval.
            autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    public void pauseAutoScroll() {
        paused = true;
        if (autoScrollHandler != null)
            autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    public void setAdapterEnabled(boolean enabled) {
        if (adapter != null)
            adapter.setAdsTagVisible(enabled);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views are looked up by id and used without null checks, so the inflated layout must
        // contain both ids.
        pager = findViewById(RemoteUiResources.Id.remote_suggest_poster_pager);
        indicator = findViewById(RemoteUiResources.Id.remote_suggest_poster_indicator);

        indicator.setTotalPage(0);
        indicator.setCurrentPage(0);

        pager.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pager.removeOnPageChangeListener(this);
        // Clearing on detach also unregisters the observer; a view that is attached again needs
        // setSuggestList again to get scrolling back.
        clearPosters();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //sync indicator
        if (indicator != null)
            indicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void println(String str) {
        // Sends each line given to this Printer to the debug log, so the view can be passed
        // wherever an android.util.Printer is taken.
        Log.d("test", "dump: " + str);
    }

    /**
     * onChanged and onInvalidated apply the same rule: the indicator total follows the list size,
     * and more than one page shows the indicator and restarts the timer at a full interval.
     */
    private class PosterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            if (suggests != null) {
                indicator.setTotalPage(suggests.size());
                if (suggests.size() <= 1) {
                    pauseAutoScroll();
                    indicator.setVisibility(GONE);
                } else {
                    resumeAutoScroll();
                    indicator.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onInvalidated() {
            if (suggests != null) {
                indicator.setTotalPage(suggests.size());
                if (suggests.size() <= 1) {
                    pauseAutoScroll();
                    indicator.setVisibility(GONE);
                } else {
                    resumeAutoScroll();
                    indicator.setVisibility(VISIBLE);
                }
            }
        }
    }
}
