package com.lantavel.wizard.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavel.wizard.common.WizardResources;

import java.util.ArrayList;

/**
 * Image carousel that advances every 2 s and wraps from the last page to the first.
 */
public class SetupWizardViewPager extends RelativeLayout {

    private Handler autoScrollHandler = null;
    private boolean paused = false;//pause auto scrolling
    private ArrayList<ImageView> pageViews = new ArrayList<>();
    private int currentPage;
    private int pageCount;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private SetupWizardIndicator indicator;

    private int[] imageIds = {WizardResources.WizardDrawableIds.emoji_img_01,
            WizardResources.WizardDrawableIds.emoji_img_02,
            WizardResources.WizardDrawableIds.emoji_img_03
    };

    public SetupWizardViewPager(Context context) {
        super(context);
        initHandler();
    }

    public SetupWizardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    @Override
    protected void onFinishInflate() {
        viewPager = findViewById(WizardResources.WizardViewIds.setup_wizard_view_pager);
        indicator = findViewById(WizardResources.WizardViewIds.view_pager_indicator);
        adapter = new ImagePagerAdapter();

        for (int i = 0; i < imageIds.length; ++i) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(imageIds[i]);
            pageViews.add(imageView);
        }
        adapter.setPages(pageViews);
        // One dot per page, so the indicator and pager stay the same length.
        pageCount = pageViews.size();
        indicator.setMarginLeft(10);
        indicator.setIndicatorViewNum(pageCount);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int pageNum, float offsetPercent, int offsetPx) {
            }

            @Override
            public void onPageSelected(int selected) {
                currentPage = selected;
                indicator.setCurrentIndex(currentPage);
            }
        });
        // message 100: scroll to the next page
        autoScrollHandler.sendEmptyMessage(100);
    }

    public void initHandler() {
        autoScrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        scrollToNext();
                        return true;
                }
                return false;
            }
        });
    }

    public void release() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(100);
        }
        pageViews.clear();
    }


    private void scrollToNext() {
        int nextPageNum = viewPager.getCurrentItem() + 1;
        // Wraps around: with 3 pages, index 2 is followed by 0.
        if (nextPageNum == pageCount) {
            nextPageNum = 0;
        }
        viewPager.setCurrentItem(nextPageNum, true);
        // Each step schedules the next, so removing message 100 stops the loop.
        if (!paused) {
            autoScrollHandler.sendEmptyMessageDelayed(100, 2000);
        }
    }
}
