package com.zalsarel.finewine.share.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;

import com.zalsarel.finewine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomStarBarTest {

    @Test
    public void starsStayWithinZeroToFive() {
        CustomStarBar bar = new CustomStarBar(RuntimeEnvironment.getApplication());
        bar.setStarOnNumber(3);
        assertEquals(5, bar.getChildCount());
        assertEquals(R.drawable.img_star_pressed, shadowOf(((ImageView) bar.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.img_star, shadowOf(((ImageView) bar.getChildAt(3)).getDrawable()).getCreatedFromResId());

        assertFalse(bar.updateStarImages(6));
        assertTrue(bar.updateStarImages(5));
        assertThrows(IndexOutOfBoundsException.class, () -> bar.setStarOnNumber(6));
        assertThrows(IndexOutOfBoundsException.class, () -> bar.setStarOnNumber(-1));
        assertEquals(-1, bar.getCurrentStarNumber());
    }

    @Test
    public void theStarNumberSurvivesAParcel() {
        StarBarSavedState state = new StarBarSavedState(View.BaseSavedState.EMPTY_STATE);
        state.setStarNumber(4);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(4, ((StarBarSavedState) StarBarSavedState.CREATOR.createFromParcel(parcel)).getStarNumber());
    }
}
