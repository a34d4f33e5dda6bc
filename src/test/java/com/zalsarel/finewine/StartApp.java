/*
 * Runs the app from its manifest launcher entry to its second screen and saves a PNG of that
 * screen under target. It finds the launcher activity through the package's launch intent and lets
 * setup finish. It then moves the clock past the launch delay and builds whichever activity the
 * launcher started, using the intent the launcher sent.
 */
package com.zalsarel.finewine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalsarel.finewine.setup.SetupPrefs;
import com.zalsarel.finewine.setup.SetupState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test (mvn test leaves it out): runs the app the way its host does, from the
 * launcher intent to MainActivity, and saves a screenshot of MainActivity to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName with asSubclass builds the activity the manifest names and passes it the
        // same intent a real launch would deliver.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        TestSupport.idleUntil(() -> SetupPrefs.getInstance(app).getState() == SetupState.Done);
        // Two seconds of simulated time lets the launcher's delayed start of the next screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        // Under the NATIVE graphics mode, drawing the decor view at its laid-out size into an
        // ARGB_8888 bitmap yields real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/finewine-main.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + main.getClass().getSimpleName() + ": " + png);
    }
}
