package com.lantavel.common.rich;

import static com.lantavel.common.rich.RichTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;

import com.lantavel.common.artemojimodule.view.ArtEmojiPage;
import com.lantavel.common.uimodule.PageIndicator;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The art-emoji tab: pages from ArtEmojiManager, typing, the recent page kept, ad pages. */
@RunWith(RobolectricTestRunner.class)
public class ArtEmojiTabTest {
    private static final String ART = "(\u30ce\u25d5\u30ee\u25d5)\u30ce*:\uff65\uff9f\u2727";

    /** The text art of the first cell of the page the pager shows, tapped. */
    @SuppressWarnings("unchecked")
    private static void tapFirst(CoolViewPager pager) {
        for (ArtEmojiPage page : find(pager, ArtEmojiPage.class)) {
            if (page.getLeft() == pager.getScrollX()) {
                RecyclerView list = find(page, RecyclerView.class).get(0);
                RecyclerView.ViewHolder cell = list.getAdapter().onCreateViewHolder(list, 0);
                list.getAdapter().onBindViewHolder(cell, 0);
                cell.itemView.findViewById(com.lantavel.common.artemojimodule.R.id.art_emoji_item_text_wrapper).performClick();
                return;
            }
        }
        fail("no page shown");
    }

    @Test
    public void typesKeepsRecentAndShowsAdPages() throws Exception {
        start(RuntimeEnvironment.getApplication());
        try {
            ArtEmojiHolder holder = tab(openKeyboard(), ArtEmojiHolder.class);
            CoolViewPager pager = holder.findViewById(R.id.rich_holder_artemoji);
            // recent, the two built-in pages and the ads from the ad-list stand-in (first at index 2)
            assertTrue(waitFor(() -> pager.getAdapter().getCount() > 3 && pager.getCurrentItem() == 1));
            assertEquals("artemoji_faces", pager.getAdapter().getPageTitle(1));
            assertEquals("Poster one", pager.getAdapter().getPageTitle(2));
            assertTrue(waitFor(() -> !find(pager, ArtEmojiPage.class).isEmpty()));
            tapFirst(pager);
            assertEquals(ART, typed());

            // dots of no intrinsic size: the page indicator stays within its parent's height
            PageIndicator dots = holder.findViewById(R.id.rich_simple_indicator);
            dots.setDrawables(new ColorDrawable(Color.GRAY), new ColorDrawable(Color.DKGRAY));
            dots.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.AT_MOST));
            assertTrue(dots.getMeasuredHeight() <= 40);

            // hidden (as the chooser hides its tabs) and shown again: the pages are built afresh
            holder.hide();
            holder.show();
            CoolViewPager shown = holder.findViewById(R.id.rich_holder_artemoji);
            assertTrue(waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 3));

            // the keyboard goes away (saving the recent page); the next one shows it
            ime.onDestroy();
            ArtEmojiHolder again = tab(openKeyboard(), ArtEmojiHolder.class);
            CoolViewPager pager2 = again.findViewById(R.id.rich_holder_artemoji);
            assertTrue(waitFor(() -> pager2.getAdapter().getCount() > 3));
            pager2.setCurrentItem(0, false);
            assertTrue(waitFor(() -> !find(pager2, ArtEmojiPage.class).isEmpty()));
            tapFirst(pager2);
            assertEquals(ART, typed());
        } finally {
            stop();
        }
    }
}
