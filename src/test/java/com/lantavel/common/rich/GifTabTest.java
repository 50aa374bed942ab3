package com.lantavel.common.rich;

import static com.lantavel.common.rich.RichTestSupport.*;
import static org.junit.Assert.*;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.landeza.view.GifItemView;
import com.lantavel.oneemoji.latin.KeyboardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The GIF tab: category strips from the stand-ins, precision, sending a GIF, searching; a query
 * left unsent frees the letters.
 */
@RunWith(RobolectricTestRunner.class)
public class GifTabTest {

    private static String firstUrl(RecyclerView gifs) {
        return find(gifs, GifItemView.class).get(0).getData().uri.toString();
    }

    @Test
    public void categoriesPrecisionSendAndSearch() throws Exception {
        start(RuntimeEnvironment.getApplication());
        try {
            GifHolder holder = tab(openKeyboard(), GifHolder.class);
            RecyclerView tags = holder.findViewById(R.id.horizontal_gif_categories_container);
            RecyclerView gifs = holder.findViewById(R.id.horizontal_gif_container);
            // the tag list from the theme API stand-in, the first tag's GIFs from the search stand-in
            assertTrue(waitFor(() -> tags.getAdapter().getItemCount() == 8 && gifs.getAdapter().getItemCount() == 3
                    && !find(gifs, GifItemView.class).isEmpty()));
            assertTrue(firstUrl(gifs).endsWith("/gifs/happy_sun_original.gif"));
            // another category tab shows its own strip
            tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.horizontal_gif_category_title).performClick();
            assertTrue(waitFor(() -> gifs.getAdapter().getItemCount() == 1 && firstUrl(gifs).contains("/gifs/love_heart_")));
            tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.horizontal_gif_category_title).performClick();
            assertTrue(waitFor(() -> gifs.getAdapter().getItemCount() == 3 && firstUrl(gifs).contains("/gifs/happy_sun_")));

            ((Spinner) holder.findViewById(R.id.gif_precision_select)).setSelection(2);
            assertTrue(waitFor(() -> firstUrl(gifs).endsWith("/gifs/happy_sun_fixed_width_small.gif")));

            // an editor that takes GIFs gets the GIF the strip's drawee fetched, as content
            List<Uri> got = takeContent("image/gif");
            GifItemView item = find(gifs, GifItemView.class).get(0);
            assertTrue(waitFor(() -> onDisk(item.getData().uri)));
            item.performClick();
            assertSent(item.getData().uri, got.get(0));

            // the search hint hands the letters to the query; Enter gives it to the GIF tab
            holder.findViewById(R.id.gif_search_hint_entrance).performClick();
            for (char c : "cat\n".toCharArray())
                ime.onKey(c, -1, -1, false);
            assertTrue(waitFor(() -> gifs.getAdapter().getItemCount() == 1 && firstUrl(gifs).contains("/gifs/cat_paw_")));

            // a query left for the emoji panel, without Enter, gives the letters back to the editor
            holder.findViewById(R.id.gif_search_hint_entrance).performClick();
            ime.onKey('d', -1, -1, false);
            ime.onKey(KeyboardService.CODE_EMOJI, -1, -1, false);
            inputView.findViewById(R.id.hev_left_img).performClick();
            for (char c : "ok".toCharArray())
                ime.onKey(c, -1, -1, false);
            assertEquals("ok", typed());
        } finally {
            stop();
        }
    }
}
