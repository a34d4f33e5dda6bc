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
    public void eachIndexShowsItsMapAndOthersShowNone() {
        int[] maps = {0, R.drawable.map_se, R.drawable.map_pau, R.drawable.map_sj, R.drawable.map_mar,
                R.drawable.map_hm, R.drawable.map_saut, R.drawable.map_bar, R.drawable.bg_classifi_map_all, 0};
        for (int index = -1; index < maps.length; index++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgMapActivity.class);
            if (index >= 0) {
                intent.putExtra("MAPINDEX", index);
            }
            assertEquals(index < 0 ? 0 : maps[index], KnowledgeTest.mapShown(intent));
        }
    }
}
