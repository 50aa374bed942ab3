package com.lantavel.common.rich;

import static com.lantavel.common.rich.RichTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;

import com.lantavel.common.res2.ResourceIds;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;
import com.lantavel.common.yantextmodule.data.YanTextRowBuilder;
import com.lantavel.common.yantextmodule.model.YanTextData;
import com.lantavel.common.yantextmodule.view.YanTextPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The kaomoji tab: pages, typing, the recent page saved and restored, the ad page. */
@RunWith(RobolectricTestRunner.class)
public class YanTextTabTest {

    /**
     * The page at that position, only once its pager has it current and scrolled into view; null
     * otherwise, so callers wait for it.
     */
    private static YanTextPager page(View root, int position) {
        for (YanTextPager p : find(root, YanTextPager.class)) {
            CoolViewPager pager = (CoolViewPager) p.getParent();
            if (pager.getCurrentItem() == position && p.getLeft() == pager.getScrollX())
                return p;
        }
        return null;
    }

    @Test
    public void typesKeepsRecentAndShowsAdPage() throws Exception {
        start(RuntimeEnvironment.getApplication());
        try {
            YanTextHolder holder = tab(openKeyboard(), YanTextHolder.class);
            CoolViewPager pager = holder.findViewById(R.id.rich_holder_yantext);
            // recent page, the built-in page, then the ad page from the ad-list stand-in
            assertTrue(waitFor(() -> pager.getAdapter().getCount() == 4 && pager.getCurrentItem() == 1));
            assertTrue(waitFor(() -> page(holder, 1) != null));
            ListView list = (ListView) page(holder, 1).findViewById(ResourceIds.Id.yantext_listview);
            // the first cell of the first row the list shows (no drag needed)
            assertTrue(waitFor(() -> list.getChildCount() > 0));
            list.getChildAt(0).findViewById(ResourceIds.Id.yantext_view1).performClick();
            assertEquals("(^_^)", typed());

            // Position 2 is the ad page; its data has no word group, only the suggest item.
            pager.setCurrentItem(2, false);
            assertTrue(waitFor(() -> page(holder, 2) != null));
            YanTextData ad = page(holder, 2).getYanTextPagerData();
            assertNull(ad.group);
            assertEquals("Poster one", ad.suggestItem.title);

            // the keyboard goes away (saving the recent words); the next one shows them
            ime.onDestroy();
            YanTextHolder again = tab(openKeyboard(), YanTextHolder.class);
            CoolViewPager pager2 = again.findViewById(R.id.rich_holder_yantext);
            assertTrue(waitFor(() -> pager2.getAdapter().getCount() == 4));
            pager2.setCurrentItem(0, false);
            // Recent (position 0) of the new keyboard must hold the kaomoji typed on the old one.
            assertTrue(waitFor(() -> page(again, 0) != null
                    && page(again, 0).getYanTextPagerData().group.words.contains("(^_^)")));
        } finally {
            stop();
        }
    }

    @Test
    public void rowsHoldFourTwoOrOneWordsByWidth() {
        Paint paint = new Paint();
        paint.setTextSize(10);
        // Sixty NUL chars each replaced by 'w': one word far wider than the short ones.
        String wide = new String(new char[60]).replace('\0', 'w');
        // half a row fits the wide word with its padding, a quarter does not
        int width = (int) (2 * (paint.measureText(wide) + 10)) + 2;
        List<String[]> rows = YanTextRowBuilder.buildRows(width, paint,
                new ArrayList<>(Arrays.asList("a", "b", "c", "d", wide, wide, "e")));
        assertEquals(Arrays.asList(4, 2, 1), rows.stream().map(r -> r.length).collect(Collectors.toList()));
    }
}
