/*
 * Opens the emoji panel and switches it to search. It then types "do" with the letter keys and
 * checks that the letters become the search keyword rather than editor text, that exactly one
 * match is listed, and that tapping it commits that emoji.
 */
package com.lantavel.oneemoji.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lantavel.oneemoji.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The emoji panel's search: letters type a keyword, the matches list, a tap commits. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardEmojiSearchTest {
    @Test
    public void keywordListsMatchesAndTapCommits() {
        KeyboardTestSupport kb = new KeyboardTestSupport();
        kb.key(KeyboardService.CODE_EMOJI);
        kb.inputView.findViewById(R.id.btn_emoji_search).performClick();
        // Idling runs the click's posted work, so the search view is up before isEmojiSearchShown
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(kb.ime.isEmojiSearchShown());

        kb.type("do");
        RecyclerView results = kb.inputView.findViewById(R.id.custom_emoji_recycler_view);
        assertEquals(1, results.getAdapter().getItemCount());
        // The editor stays empty because the typed letters went to the keyword.
        assertEquals("", kb.text());
        // The match is the first child of the first row the results list shows.
        View first = ((ViewGroup) results.getChildAt(0)).getChildAt(0);
        first.performClick();
        assertEquals("\uD83D\uDC36", kb.text());
    }
}
