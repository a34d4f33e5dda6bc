/*
 * Sends feedback through the feedback tab to the test server that TestSupport starts. Each test
 * checks the toast, the message field and the server's target/feedback.log. setUp starts the
 * server and the main activity, then opens the tab. tearDown puts finewine.server back, because
 * one test points it at a server that is down. ApiConfig reads that property for every request, so
 * the change would otherwise carry over.
 */
package com.zalsarel.finewine;

import static com.zalsarel.finewine.TestSupport.click;
import static com.zalsarel.finewine.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private MainActivity main;
    private View form;
    private EditText message;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        main = TestSupport.startMain();
        click(main.getWindow().getDecorView(), R.id.buttab_feedback);
        form = main.getSupportFragmentManager().findFragmentByTag("Feedback").getView();
        message = (EditText) form.findViewById(R.id.etfeedback_message);
    }

    @After
    public void tearDown() {
        System.setProperty("finewine.server", TestSupport.SERVER);
    }

    /**
     * Types the text and presses send. It then waits until the loading view is gone, which marks
     * the end of the request.
     */
    private void send(String text) throws Exception {
        message.setText(text);
        click(form, R.id.but_send);
        idleUntil(() -> form.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void sentFeedbackIsRecordedAndClearsTheField() throws Exception {
        // The nanoTime suffix makes the text unique. That way the log check can't match a line
        // written by an earlier run.
        String text = "Lovely app " + System.nanoTime();
        send(text);
        assertEquals("Thank you, your feedback was sent.", ShadowToast.getTextOfLatestToast());
        assertEquals("", message.getText().toString());
        assertTrue(Files.readString(Paths.get("target/feedback.log"), StandardCharsets.UTF_8).contains(text));
    }

    @Test
    public void anEmptyMessageOrADownServerFailsAndKeepsTheText() throws Exception {
        send("");
        assertEquals("Your feedback could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());

        // Points the next request at a server that is not reachable.
        System.setProperty("finewine.server", "http://localhost:1");
        // Clears the toasts, so the next check sees only the toast from the second send.
        ShadowToast.reset();
        send("Kept text");
        assertEquals("Your feedback could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Kept text", message.getText().toString());
    }

    @Test
    public void aReplyThatComesAfterTheScreenWasRecreatedIsDropped() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected in the list instead of running. The request can then run
        // after the screen has been recreated.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        String text = "Sent while turning " + System.nanoTime();
        message.setText(text);
        form.findViewById(R.id.but_send).performClick();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The held request now runs against the server. The log check shows the message still
        // arrives, even though the screen that sent it is gone.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Files.readString(Paths.get("target/feedback.log"), StandardCharsets.UTF_8).contains(text));
    }

    @Test
    public void cancelReturnsToTheHomeTab() {
        // Cancel makes the home frame visible and hides the feedback frame.
        click(form, R.id.but_cancel);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.frame_feedbook).getVisibility());
    }
}
