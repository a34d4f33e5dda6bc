/*
 * Checks MainActivity's tab switching and Back handling. Each tab has its own container, and
 * exactly one of the five is visible at a time. The home page's shortcut buttons switch tabs the
 * way the tab bar does. Inside a tab, pages live in the child fragment manager of the tab's group
 * fragment, so Back pops that child stack first and ends the activity only when nothing is left to
 * pop.
 */
package com.zalsarel.finewine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsarel.finewine.knowledge.GrapesListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are all five tab containers in tab-bar order. assertShown walks every one of them, so
     * a stray visible container also fails the check.
     */
    private static final int[] CONTAINERS = {R.id.frame_home, R.id.frame_search, R.id.frame_knowledge,
            R.id.frame_favourite, R.id.frame_feedbook};

    private static void assertShown(MainActivity main, int shown) {
        for (int id : CONTAINERS) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
    }

    /**
     * The click is followed by idling the main looper, because fragment transactions and work
     * posted by the click run only when the paused looper is idled.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirContainerHomeButtonsSwitchAndBackPopsInsideTheTabFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, R.id.frame_home);

        int[][] tabs = {{R.id.buttab_search, R.id.frame_search}, {R.id.buttab_knowledge, R.id.frame_knowledge},
                {R.id.buttab_favorite, R.id.frame_favourite}, {R.id.buttab_feedback, R.id.frame_feedbook},
                {R.id.buttab_home, R.id.frame_home}};
        for (int[] tab : tabs) {
            click(main.getWindow().getDecorView(), tab[0]);
            assertShown(main, tab[1]);
            // getCreatedFromResId gives the resource the background drawable was loaded from, so
            // this checks that the tab just tapped shows the pressed look.
            assertEquals(R.drawable.button_tab_pressed,
                    shadowOf(main.findViewById(tab[0]).getBackground()).getCreatedFromResId());
        }

        // The shortcut buttons sit inside the home container, so each lookup starts there rather
        // than at the decor view.
        View home = main.findViewById(R.id.frame_home);
        click(home, R.id.butwinesearch);
        assertShown(main, R.id.frame_search);
        click(main.getWindow().getDecorView(), R.id.buttab_home);
        click(home, R.id.butfavourite);
        assertShown(main, R.id.frame_favourite);
        click(main.getWindow().getDecorView(), R.id.buttab_home);
        click(home, R.id.butknowledge);
        assertShown(main, R.id.frame_knowledge);

        // The tab group and its first page are both tagged Knowledge: the group in the activity's
        // manager, the page in the group's child manager.
        Fragment group = main.getSupportFragmentManager().findFragmentByTag("Knowledge");
        click(group.getChildFragmentManager().findFragmentByTag("Knowledge").getView(), R.id.butgrapes);
        assertTrue(group.getChildFragmentManager().findFragmentByTag("Grapes") instanceof GrapesListFragment);
        // Opening Grapes pushes one entry onto the tab's own back stack.
        assertEquals(1, group.getChildFragmentManager().getBackStackEntryCount());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, group.getChildFragmentManager().getBackStackEntryCount());
        assertFalse(main.isFinishing());

        // Tapping the current tab again returns it to its first page.
        click(group.getChildFragmentManager().findFragmentByTag("Knowledge").getView(), R.id.butgrapes);
        // Tapping the tab that is already shown empties its back stack, and its first page is back
        // with a view.
        click(main.getWindow().getDecorView(), R.id.buttab_knowledge);
        assertEquals(0, group.getChildFragmentManager().getBackStackEntryCount());
        assertNotNull(group.getChildFragmentManager().findFragmentByTag("Knowledge").getView());

        // Nothing is left to pop in the tab, so this Back ends the activity even though Knowledge,
        // not Home, is shown.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aConfigurationChangeRecreatesTheScreenInsteadOfEndingTheApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate runs the destroy-and-rebuild cycle of a configuration change. Afterwards Home
        // must be shown, and once its tab is tapped the Search group must have a view.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertShown(main, R.id.frame_home);
        click(main.getWindow().getDecorView(), R.id.buttab_search);
        assertShown(main, R.id.frame_search);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Search").getView());
    }
}
