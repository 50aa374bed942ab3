/*
 * Checks that the R2 constant for hev_recent equals the R constant, and that it resolves through
 * the app's resources to the entry of that name, whose text is "Recent".
 */
package com.lantavel.common.hev;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void literalIdResolvesToTheResourceOfTheSameName() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("hev_recent", res.getResourceEntryName(R2.String.hev_recent));
        assertEquals("Recent", res.getString(R2.String.hev_recent));
        assertEquals(R2.String.hev_recent, R.string.hev_recent);
    }
}
