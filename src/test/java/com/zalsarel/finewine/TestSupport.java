package com.zalsarel.finewine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsarel.finewine.setup.DatabaseInstaller;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.Callable;

/** Shared by the tests: the stand-in server, and waiting for background work to come back. */
public final class TestSupport {

    /**
     * Must match the port passed to the stub server and the one probed in answers.
     */
    public static final String SERVER = "http://localhost:8642";

    private TestSupport() {
    }

    /** Starts stubs/FineWineServer.java on port 8642 unless a server already answers there. */
    public static synchronized void startServer() throws Exception {
        // Set even when a server already answers, since a test may have pointed the property
        // elsewhere.
        System.setProperty("finewine.server", SERVER);
        if (answers()) {
            return;
        }
        // Runs the single-file server source with the same JDK as the tests; its output shares
        // this console.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/FineWineServer.java", "8642").inheritIO().start();
        // The server ends with the test JVM.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Waits up to about 30 seconds (300 × 100 ms). If it never answers, this returns anyway
        // and requests fail in the tests.
        for (int i = 0; i < 300 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        // An accepted connection counts as answering; any error counts as not.
        try (Socket socket = new Socket("localhost", 8642)) {
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, failing after 15 seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 1500 passes with a 10 ms sleep give the 15 seconds; the sleep leaves background threads
        // real time to finish.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Installs the bundled data as the launch does, then starts MainActivity. */
    public static MainActivity startMain() {
        // The import runs on this thread, so the data is in place before the activity starts.
        new DatabaseInstaller(RuntimeEnvironment.getApplication()).runImport();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The page shown under a tag inside the tab group under groupTag. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(MainActivity main, String groupTag, String tag) {
        Fragment group = main.getSupportFragmentManager().findFragmentByTag(groupTag);
        return (T) group.getChildFragmentManager().findFragmentByTag(tag);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
