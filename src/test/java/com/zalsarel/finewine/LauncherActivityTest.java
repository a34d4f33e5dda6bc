/*
 * Drives LauncherActivity under Robolectric through a first run and then a second run. On the
 * first run it must import the bundled data in the background, mark setup Done, and start
 * MainActivity only after about two seconds of the simulated main-looper clock. On the second run
 * setup is already Done, so it must reach MainActivity without importing anything.
 */
package com.zalsarel.finewine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.setup.SetupPrefs;
import com.zalsarel.finewine.setup.SetupState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void firstLaunchInstallsTheAssetsOpensMainAfterTwoSecondsAndASecondLaunchDoesNotImport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // The import finishes off the main thread, so the looper is idled in a loop until the
        // saved state turns Done.
        TestSupport.idleUntil(() -> SetupPrefs.getInstance(app).getState() == SetupState.Done);
        WineDatabase db = new WineDatabase(app);
        assertEquals(8, db.listGrapeInfos().size());
        assertEquals(8, db.listGrapeTypes().size());
        assertEquals(6, db.listRegionTypes().size());
        assertEquals(5, db.listWineTypes().size());
        assertEquals(10, db.listVintages().size());
        assertEquals(22, db.listPronuns(1, 1, 0, 100).size());

        // Idling 1900 ms and then 200 more brackets the launcher's delay. Nothing may start before
        // 1.9 s, and by 2.1 s MainActivity must have started and the launcher must be finishing
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // A second launch finds the setup done and imports nothing again.
        db.clearAll();
        // The tables are emptied while the saved state stays Done, so any rows found later could
        // only come from a new import.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Each check moves the clock on two seconds, which is enough to pass the launch delay, and
        // the loop waits until the second launcher has started its next screen.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return shadowOf(again).getNextStartedActivity() != null;
        });
        assertTrue(db.listGrapeInfos().isEmpty());
    }
}
