/*
 * Checks WineDatabase directly: storing, paging, fetching and deleting saved wines; that each read
 * closes what it opens; and filtering pronunciations by section and group. The exact counts rely
 * on the tables holding only what each test inserts.
 */
package com.zalsarel.finewine.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsarel.finewine.model.Pronun;
import com.zalsarel.finewine.model.Wine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WineDatabaseTest {

    private final WineDatabase db = new WineDatabase(RuntimeEnvironment.getApplication());

    /**
     * Builds a wine with only a wid and a title. With a null title, insertWine refuses the row.
     */
    private static Wine wine(String wid) {
        Wine wine = new Wine();
        wine.setWid(wid);
        wine.setTitle("Wine " + wid);
        return wine;
    }

    @Test
    public void winesInsertPageByWidAndDeleteById() {
        // The wines go in out of order so the page check shows that listWines sorts by wid.
        long id = db.insertWine(wine("c"));
        db.insertWine(wine("a"));
        db.insertWine(wine("b"));
        assertTrue(id > 0);

        Wine broken = wine("d");
        broken.setTitle(null);
        assertEquals(-1, db.insertWine(broken));

        // listWines takes a page number and a page size. Page 0 of size 2 holds a and b, page 1
        // holds only c, and page 2 is empty.
        ArrayList first = db.listWines(0, 2);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(((Wine) first.get(0)).getWid(), ((Wine) first.get(1)).getWid()));
        assertEquals(1, db.listWines(1, 2).size());
        assertTrue(db.listWines(2, 2).isEmpty());

        assertEquals("Wine c", db.getWine("c").getTitle());
        // deleteWine works on the row id that insertWine returned, and it returns false once the
        // row is gone.
        assertTrue(db.deleteWine((int) id));
        assertFalse(db.deleteWine((int) id));
        // A missing wid yields a Wine whose id is -1 rather than null.
        assertEquals(-1, db.getWine("c").getId());
    }

    @Test
    public void everyReadClosesItsCursor() {
        db.insertWine(wine("a"));
        db.getWine("a");
        db.listWines(0, 20);
        db.getGrapeInfo(1);
        db.listPronuns(1, 1, 0, 20);
        db.listGrapeTypes();
        db.listGrapeInfos();
        db.listVintages();
        db.listWineTypes();
        db.listRegionTypes();
        // Only close-guard reports raised from WineDatabase code are kept, so a cursor left open
        // by any read above shows up with its stack.
        List<String> leaked = ShadowCloseGuard.getErrors().stream().map(guard -> Arrays.toString(guard.getStackTrace()))
                .filter(trace -> trace.contains("WineDatabase")).collect(Collectors.toList());
        assertEquals(Collections.emptyList(), leaked);
    }

    @Test
    public void pronunciationsFilterBySectionAndGroupInOrder() {
        ArrayList words = new ArrayList();
        // Each row is section, group and rank. Two rows match section 1, group 1, and the rank 2
        // row goes in before the rank 1 row.
        int[][] rows = {{1, 1, 2}, {1, 1, 1}, {1, 2, 1}, {2, 1, 1}};
        for (int[] row : rows) {
            Pronun word = new Pronun();
            word.setSection(row[0]);
            word.setPronunGroup(row[1]);
            word.setRank(row[2]);
            word.setTitle(row[0] + "-" + row[1] + "-" + row[2]);
            word.setFilename("w.wav");
            words.add(word);
        }
        assertTrue(db.insertPronuns(words));

        ArrayList found = db.listPronuns(1, 1, 0, 20);
        assertEquals(2, found.size());
        // Results come back in rank order, so 1-1-1 is first even though it was inserted second.
        assertEquals("1-1-1", ((Pronun) found.get(0)).getTitle());
        assertEquals("w.wav", ((Pronun) found.get(1)).getFilename());
        // Starting at the second match with room for one returns just that one.
        assertEquals(1, db.listPronuns(1, 1, 1, 1).size());
    }
}
