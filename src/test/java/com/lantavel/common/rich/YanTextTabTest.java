package com.lantavel.common.rich;

import static com.lantavel.common.rich.RichTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.lantavel.common.res2.ResourceIds;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;
import com.lantavel.common.yantextmodule.model.YanTextData;
import com.lantavel.common.yantextmodule.view.YanTextPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the kaomoji tab: pages, typing, the recent page saved and restored, the ad page. */
@RunWith(RobolectricTestRunner.class)
public class YanTextTabTest {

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
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = start(app);
        try {
            YanTextHolder holder = new YanTextHolder(activity);
            attach(activity, holder);
            CoolViewPager pager = (CoolViewPager) holder.findViewById(R.id.rich_holder_yantext);
            // recent page, the built-in page, then the ad page from the ad-list stand-in
            assertTrue(waitFor(() -> pager.getAdapter().getCount() == 4 && pager.getCurrentItem() == 1));
            assertTrue(waitFor(() -> page(holder, 1) != null));
            ListView list = (ListView) page(holder, 1).findViewById(ResourceIds.Id.yantext_listview);
            assertTrue(waitFor(() -> list.getChildCount() > 0));
            list.getChildAt(0).findViewById(ResourceIds.Id.yantext_view1).performClick();
            assertEquals("(^_^)", picked.get(0));

            pager.setCurrentItem(2, false);
            assertTrue(waitFor(() -> page(holder, 2) != null));
            YanTextData ad = page(holder, 2).getYanTextPagerData();
            assertNull(ad.group);
            assertEquals("Poster one", ad.suggestItem.title);

            // hide saves the recent words; a new tab shows them on its recent page
            holder.hide();
            YanTextHolder again = new YanTextHolder(activity);
            attach(activity, again);
            CoolViewPager pager2 = (CoolViewPager) again.findViewById(R.id.rich_holder_yantext);
            assertTrue(waitFor(() -> pager2.getAdapter().getCount() == 4));
            pager2.setCurrentItem(0, false);
            assertTrue(waitFor(() -> page(again, 0) != null
                    && page(again, 0).getYanTextPagerData().group.words.contains("(^_^)")));
        } finally {
            stop();
        }
    }
}
