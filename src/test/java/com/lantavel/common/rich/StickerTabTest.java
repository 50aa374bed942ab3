package com.lantavel.common.rich;

import static com.lantavel.common.rich.RichTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.landeza.sticker.StickerPage;
import com.landeza.sticker.view.StickerGridView;
import com.landeza.sticker.view.StickerItemView;
import com.landeza.sticker.view.StickerOnlineGridView;
import com.landeza.sticker.view.StickerPagerView;
import com.landeza.sticker.view.StickerPosterListView;
import com.landeza.sticker.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The sticker tab: bundled and online pages, sending a sticker, the recent page, posters. */
@RunWith(RobolectricTestRunner.class)
public class StickerTabTest {

    /** The view of that type on the page the pager shows. */
    private static <T extends View> T shown(StickerView pager, Class<T> type) {
        for (T v : find(pager, type))
            if (v.isShown() && onPage(pager, v))
                return v;
        return null;
    }

    private static boolean onPage(StickerView pager, View v) {
        while (v.getParent() != pager)
            v = (View) v.getParent();
        return v.getLeft() == pager.getScrollX();
    }

    private static int page(List<StickerPage> pages, int layoutType, String description) {
        for (int i = 0; i < pages.size(); i++)
            if (pages.get(i).layoutType == layoutType && (description == null || description.equals(pages.get(i).getDescription())))
                return i;
        return -1;
    }

    @Test
    public void pagesSendRecentAndPosters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            StickerHolder holder = tab(openKeyboard(), StickerHolder.class);
            StickerView view = find(holder, StickerView.class).get(0);
            // Recent, the two bundled packs, the two online pages and the posters from the stand-in
            assertTrue(waitFor(() -> view.getEmojiPagerDataList().size() == 6 && page(view.getEmojiPagerDataList(), 3, null) > 0));
            List<StickerPage> pages = view.getEmojiPagerDataList();
            assertEquals("Recent", pages.get(0).title);
            assertEquals("Cute", pages.get(1).title);
            assertEquals("Party", pages.get(2).title);

            // a tap on a bundled sticker: the service sends its StickerCache copy (the editor takes
            // no images, so the file's URI is typed)
            assertTrue(waitFor(() -> shown(view, StickerGridView.class) != null));
            GridView grid = shown(view, StickerGridView.class);
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.sticker_element_stickerItem).performClick();
            assertTrue(typed().endsWith("/StickerCache/sticker_cute_01.png"));
            assertEquals((byte) 0x89, Files.readAllBytes(Paths.get(Uri.parse(typed()).getPath()))[0]);
            view.setCurrentItem(0, false);
            assertTrue(waitFor(() -> view.getEmojiPagerDataList().get(0).getStickers().size() == 1));
            assertEquals("sticker_cute_01", view.getEmojiPagerDataList().get(0).getStickers().get(0).name);

            // online page: 30 from the stand-in, pull-up loads the other 4, then "no more"
            view.setCurrentItem(page(pages, 6, "whats_app_sitcker"), false);
            assertTrue(waitFor(() -> shown(view, StickerOnlineGridView.class) != null
                    && shown(view, StickerOnlineGridView.class).getAdapter().getCount() == 30));
            // an editor that takes PNGs gets a shown online sticker (a PNG in Fresco's cache) as content
            List<Uri> got = takeContent("image/png");
            GridView onlineGrid = shown(view, StickerOnlineGridView.class);
            assertTrue(waitFor(() -> onlineGrid.getChildCount() > 0));
            StickerItemView cell = onlineGrid.getChildAt(0).findViewById(R.id.sticker_element_stickerItem);
            Uri img = Uri.parse(cell.getStickerViewData().getPath());
            assertTrue(waitFor(() -> onDisk(img)));
            cell.performClick();
            assertSent(img, got.get(0));
            StickerPagerView online = (StickerPagerView) shown(view, StickerOnlineGridView.class).getParent().getParent();
            online.onLoad(1);
            assertTrue(waitFor(() -> shown(view, StickerOnlineGridView.class).getAdapter().getCount() == 34));
            online.onLoad(1);
            assertTrue(waitFor(() -> app.getString(R.string.sticker_nomore_data).equals(ShadowToast.getTextOfLatestToast())));

            // a poster of an app that is not installed opens its market page
            view.setCurrentItem(page(pages, 3, null), false);
            assertTrue(waitFor(() -> shown(view, StickerPosterListView.class) != null));
            StickerPosterListView posters = shown(view, StickerPosterListView.class);
            posters.getAdapter().getView(0, null, posters).findViewById(R.id.sticker_poster_img_item).performClick();
            String pkg = pages.get(page(pages, 3, null)).getStickers().get(0).packId;
            Intent market = shadowOf(app).getNextStartedActivity();
            assertTrue(market.getDataString().contains("id=" + pkg));
        } finally {
            stop();
        }
    }
}
