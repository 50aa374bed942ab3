package com.lantavel.common.rich;

import static com.lantavel.common.rich.RichTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab picked last on the chooser's tab strip is the one the next keyboard opens. */
@RunWith(RobolectricTestRunner.class)
public class RememberedTabTest {

    @Test
    public void nextKeyboardOpensTheRememberedTab() throws Exception {
        start(RuntimeEnvironment.getApplication());
        try {
            RichChooser chooser = openKeyboard();
            // The first keyboard opens on the GIF tab, so the check on the next keyboard shows a
            // remembered pick, not the default.
            assertTrue(chooser.getRichChoices()[chooser.getCurrentPosition()] instanceof GifHolder);
            tab(chooser, YanTextHolder.class);
            View oldInput = inputView;
            ime.onDestroy();
            // after destroy the rich button still toggles the chooser (its stub is spent)
            oldInput.findViewById(R.id.hev_rich_img).performClick();
            // Two clicks toggle the chooser twice, so it must end up visible again.
            oldInput.findViewById(R.id.hev_rich_img).performClick();
            assertTrue(find(oldInput, RichChooser.class).get(0).getVisibility() == View.VISIBLE);

            RichChooser next = openKeyboard();
            assertTrue(next.getRichChoices()[next.getCurrentPosition()] instanceof YanTextHolder);
            // isShown also requires every ancestor to be visible, so the tab is on screen, not
            // merely current.
            assertTrue(((View) next.getRichChoices()[next.getCurrentPosition()]).isShown());
        } finally {
            stop();
        }
    }
}
