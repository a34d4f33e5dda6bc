/*
 * Checks the saved setup state, and that DatabaseInstaller can run again after an import that was
 * left unfinished.
 */
package com.zalsarel.finewine.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalsarel.finewine.db.WineDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stateIsProgressUntilDoneIsSavedAndWithoutAContext() {
        // Progress is what the state reads before anything has been saved.
        assertEquals(SetupState.Progress, SetupPrefs.getInstance(app).getState());
        // A save made through the context-free getInstance is read back through getInstance(app).
        SetupPrefs.getInstance().saveState(SetupState.Done);
        assertEquals(SetupState.Done, SetupPrefs.getInstance(app).getState());
        // A SetupPrefs built without a context reports Progress even after Done was saved.
        assertEquals(SetupState.Progress, new SetupPrefs().getState());
    }

    @Test
    public void anUnfinishedImportIsClearedBeforeItRunsAgain() {
        DatabaseInstaller installer = new DatabaseInstaller(app);
        assertFalse(installer.isImported());
        assertTrue(installer.runImport());
        assertTrue(installer.isImported());

        // Setting the state back to Progress makes the earlier import look unfinished.
        SetupPrefs.getInstance(app).saveState(SetupState.Progress);
        installer.runImport();
        // The counts are still 8 and 22 rather than doubled, so the rerun cleared the old rows
        // before importing.
        assertEquals(8, new WineDatabase(app).listGrapeInfos().size());
        assertEquals(22, new WineDatabase(app).listPronuns(1, 1, 0, 100).size());
    }
}
