package com.lantavel.oneemoji.latin;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.lantavel.oneemoji.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The toolbar's sticker button opens the rich chooser on its sticker tab; a tapped sticker's file
 * goes to the editor, typed as its address since this editor takes no image content.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStickerTest {
    @Test
    public void stickerButtonOpensStickersAndTapSendsFile() throws Exception {
        // The sticker panel is expected to need external storage to count as mounted, so the state
        // is set before the keyboard is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KeyboardTestSupport kb = new KeyboardTestSupport();
        ((RecyclerView) kb.inputView.findViewById(R.id.tool_bar_view)).getChildAt(1).performClick();
        // The grid appears and fills later, so the test polls until it exists and has at least one
        // cell before using it.
        assertTrue(KeyboardTestSupport.waitFor(() -> kb.inputView.findViewById(R.id.sticker_pager_grid) != null
                && ((GridView) kb.inputView.findViewById(R.id.sticker_pager_grid)).getChildCount() > 0));
        GridView grid = kb.inputView.findViewById(R.id.sticker_pager_grid);
        grid.getChildAt(0).findViewById(R.id.sticker_element_stickerItem).performClick();
        // The sticker arrives as text, a file address ending in .png. The message shows the
        // editor's actual text on failure.
        assertTrue(kb.text(), kb.text().startsWith("file:") && kb.text().endsWith(".png"));
    }
}
