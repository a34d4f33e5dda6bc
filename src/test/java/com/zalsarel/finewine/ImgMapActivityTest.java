/*
 * Checks that the map screen shows no map when MAPINDEX is missing, 0 or 9. KnowledgeTest.mapShown
 * returns 0 whenever the image holds no TransitionDrawable.
 */
package com.zalsarel.finewine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImgMapActivityTest {

    @Test
    public void anIndexOutsideOneToEightShowsNoMap() {
        // This intent has no MAPINDEX extra. The next two copies add the out-of-range values 0 and
        // 9.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), ImgMapActivity.class);
        assertEquals(0, KnowledgeTest.mapShown(none));
        assertEquals(0, KnowledgeTest.mapShown(new Intent(none).putExtra("MAPINDEX", 0)));
        assertEquals(0, KnowledgeTest.mapShown(new Intent(none).putExtra("MAPINDEX", 9)));
    }
}
