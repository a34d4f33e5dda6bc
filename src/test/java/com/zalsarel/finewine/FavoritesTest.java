/*
 * Runs the favourites tab end to end against a WineDatabase filled with 25 wines. The test covers
 * the first page of 20 wines, loading more on scroll, pull to refresh, deleting in edit mode,
 * opening a row as a favourite detail and reloading when the tab is chosen again. Rows are read by
 * building adapter views directly, so each check uses the list's current data.
 */
package com.zalsarel.finewine;

import static com.zalsarel.finewine.TestSupport.click;
import static com.zalsarel.finewine.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.favorite.FavoriteListFragment;
import com.zalsarel.finewine.model.Wine;
import com.zalsarel.finewine.share.view.custom.RefreshableListView;
import com.zalsarel.finewine.winedetail.WineDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Builds a wine with fixed type, rating, image, stars, vintage and region. Only the wid, the
     * title and the notes, which are made from the title, differ between wines.
     */
    static Wine wine(String wid, String title) {
        Wine wine = new Wine();
        wine.setWid(wid);
        wine.setTitle(title);
        wine.setType("Red");
        wine.setRpration("90");
        wine.setImageUrl("red.png");
        wine.setStars(3);
        wine.setVintage("2015");
        wine.setRegion("Bordeaux");
        wine.setNotes("Notes of " + title);
        return wine;
    }

    /**
     * Builds the row view at this adapter position and reads its title text. The wines start at
     * position 1, as the "Wine 1" check shows.
     */
    private static String title(ListAdapter adapter, int position, RefreshableListView list) {
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void savedWinesPageRefreshDeleteAndOpenInFavouriteMode() {
        WineDatabase db = new WineDatabase(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 25; i++) {
            // The %03d format pads the number, so i = 7 gives the wid "w007".
            db.insertWine(wine(String.format("w%03d", i), "Wine " + i));
        }
        MainActivity main = TestSupport.startMain();
        click(main.getWindow().getDecorView(), R.id.buttab_favorite);

        FavoriteListFragment favorites = page(main, "Favorite", "Favorite");
        View view = favorites.getView();
        RefreshableListView list = (RefreshableListView) view.findViewById(R.id.lvmain);
        // Subtracting 2 removes the list's two extra rows, which leaves only the wines. The first
        // page holds 20 of them.
        assertEquals(20, list.getAdapter().getCount() - 2);
        assertEquals("Wine 1", title(list.getAdapter(), 1, list));

        // Here 15 is the first visible row, 7 are visible and 22 rows exist, so rows 15 through 21
        // reach the end. The idle state that follows loads the remaining 5 wines, which makes 25.
        favorites.onScroll(list, 15, 7, 22);
        favorites.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(25, list.getAdapter().getCount() - 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvloading).getVisibility());

        // Pull to refresh reloads from the first page.
        db.insertWine(wine("a001", "Newest"));
        // With 26 wines in the database, the refresh again shows a first page of 20. "Newest"
        // comes first.
        list.startRefresh();
        assertEquals(20, list.getAdapter().getCount() - 2);
        assertEquals("Newest", title(list.getAdapter(), 1, list));

        // Edit shows the delete buttons, and a delete removes the wine from the list and the database.
        click(view, R.id.butedit);
        // Position 1 holds "Newest". Deleting it moves "Wine 1" back up to position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_edit).getVisibility());
        row.findViewById(R.id.butdelete).performClick();
        assertEquals("Wine 1", title(list.getAdapter(), 1, list));
        // After the delete, the database lookup returns a wine whose id is -1.
        assertEquals(-1, db.getWine("a001").getId());

        // A row opens the wine in favourite mode, without Save.
        row = list.getAdapter().getView(2, null, list);
        // After the delete, position 2 holds "Wine 2".
        list.performItemClick(row, 2, 2);
        // The fragment transaction is queued, so the looper must run before the detail page can be
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WineDetailFragment detail = page(main, "Favorite", "FavoriteWineDetail");
        assertEquals("Wine 2", ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.butsave).getVisibility());

        // Choosing the tab again from another tab reloads the list.
        main.onBackPressed();
        // The test switches to another tab first, because the reload being tested happens when the
        // favourites tab is chosen from elsewhere.
        click(main.getWindow().getDecorView(), R.id.buttab_home);
        db.insertWine(wine("a002", "Latest"));
        click(main.getWindow().getDecorView(), R.id.buttab_favorite);
        // The same list view is reused. It now shows a first page of 20 again, with "Latest" at
        // the top.
        assertEquals("Latest", title(list.getAdapter(), 1, list));
        assertEquals(20, list.getAdapter().getCount() - 2);
    }
}
