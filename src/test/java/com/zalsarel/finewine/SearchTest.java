/*
 * Exercises the search tab end to end against the local wine server that TestSupport starts. It
 * covers picking filters from dialogs filled from the database, running a search, paging results
 * 20 at a time with a retry after a failed page, and opening and saving a wine's detail. The
 * server address is read from the finewine.server system property, so tests point it at an
 * unreachable local port to make requests fail. Pages are found by tag inside the Search tab's
 * group fragment, and the result adapter counts one row beyond the wines, which is why the counts
 * subtract one.
 */
package com.zalsarel.finewine;

import static com.zalsarel.finewine.TestSupport.click;
import static com.zalsarel.finewine.TestSupport.idleUntil;
import static com.zalsarel.finewine.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.winedetail.SearchFragment;
import com.zalsarel.finewine.winedetail.SearchResultFragment;
import com.zalsarel.finewine.winedetail.WineDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // startServer sets the property to the working address and reuses a server that is already
        // listening, so every test starts with a reachable server.
        TestSupport.startServer();
        main = TestSupport.startMain();
        click(main.getWindow().getDecorView(), R.id.buttab_search);
    }

    @After
    public void tearDown() {
        // Some tests switch the property to a failing address, and resetting it here keeps that
        // from reaching the next test.
        System.setProperty("finewine.server", TestSupport.SERVER);
    }

    private View form() {
        return page(main, "Search", "Search").getView();
    }

    /**
     * The labels are read before the chosen row is clicked, so the caller gets every label the
     * dialog offered and can check both the list and the picked entry.
     */
    private String[] pick(int buttonId, int row) {
        click(form(), buttonId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(row);
        return Arrays.stream(items).map(CharSequence::toString).toArray(String[]::new);
    }

    /**
     * The loading view going GONE marks the end of the request, whether it succeeded or failed.
     */
    private ListView search() throws Exception {
        click(form(), R.id.butsearch);
        SearchResultFragment results = page(main, "Search", "SearchList");
        View loading = results.getView().findViewById(R.id.loading);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        return (ListView) results.getView().findViewById(R.id.lvmain);
    }

    /**
     * Reports the last five rows as visible and then the idle scroll state; with 21 rows, the
     * first visible row is 16. This is the end-of-list pattern the results page answers by asking
     * for the next page.
     */
    private static void scrollToEnd(SearchResultFragment results, ListView list) {
        int total = list.getAdapter().getCount();
        results.onScroll(list, total - 5, 5, total);
        results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pickersListTheDatabaseAndSearchSendsThePickedFilters() throws Exception {
        // Row 6 is the last region, because the list is an All entry followed by the six regions
        // installed from the bundled data.
        String[] regions = pick(R.id.butregion, 6);
        assertEquals(Arrays.asList("All regions", "Bordeaux", "Bourgogne", "Champagne", "Alsace", "Val de Loire", "Rhône"),
                Arrays.asList(regions));
        assertEquals("Red", pick(R.id.buttype, 1)[1]);
        // There are nine labels, an All entry plus the eight grape types, and row 4 is the one the
        // button shows afterwards.
        assertEquals(9, pick(R.id.butallgrape, 4).length);
        // The ten vintages follow the All entry, and row 7 picks 2015.
        assertEquals("2015", pick(R.id.butvintage, 7)[7]);
        assertEquals("Syrah", ((Button) form().findViewById(R.id.butallgrape)).getText().toString());
        assertEquals("2015", ((Button) form().findViewById(R.id.butvintage)).getText().toString());

        EditText keyword = (EditText) form().findViewById(R.id.etkeyworld);
        TextView hint = (TextView) form().findViewById(R.id.tveditdefault);
        // Typing any text hides the hint view.
        keyword.setText("Guigal");
        assertEquals(View.GONE, hint.getVisibility());

        ListView list = search();
        // With all these filters and the keyword, the server returns exactly one wine.
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals("E. Guigal La Landonne",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitle)).getText().toString());

        // Back on the form, Clear resets every filter and label.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(form(), R.id.butclear);
        assertEquals("All regions", ((Button) form().findViewById(R.id.butregion)).getText().toString());
        assertEquals("All vintages", ((Button) form().findViewById(R.id.butvintage)).getText().toString());
        assertEquals("", ((EditText) form().findViewById(R.id.etkeyworld)).getText().toString());
        assertEquals(View.VISIBLE, form().findViewById(R.id.tveditdefault).getVisibility());
        // With every filter cleared, the search fills a whole first page of 20.
        assertEquals(20, search().getAdapter().getCount() - 1);
    }

    @Test
    public void resultsCome20APageAndAFailedNextPageIsAskedForAgain() throws Exception {
        ListView list = search();
        SearchResultFragment results = page(main, "Search", "SearchList");
        assertEquals(20, list.getAdapter().getCount() - 1);
        View failed = list.findViewById(R.id.tvloadingfalse);

        // From here requests fail, so the next-page fetch that scrolling triggers errors out.
        System.setProperty("finewine.server", "http://localhost:1");
        scrollToEnd(results, list);
        // A second drag before the failure arrives neither asks again nor moves the page on.
        scrollToEnd(results, list);
        // The footer's error text appearing means the failed request has come back.
        idleUntil(() -> failed.getVisibility() == View.VISIBLE);

        // The retry shows only the spinner, brings wines 21 to 25, then only the end text.
        System.setProperty("finewine.server", TestSupport.SERVER);
        // Scrolling to the end after a failure retries the same page. The error text is hidden at
        // once, before any reply arrives.
        scrollToEnd(results, list);
        assertEquals(View.INVISIBLE, failed.getVisibility());
        // The retry adds five wines to the twenty, so the second page was short and the list has
        // reached its end.
        idleUntil(() -> list.getAdapter().getCount() - 1 == 25);
        idleUntil(() -> results.getView().findViewById(R.id.itemloading).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvloading).getVisibility());
        assertEquals(View.INVISIBLE, failed.getVisibility());
    }

    @Test
    public void aFailedSearchShowsTheFootersErrorText() throws Exception {
        System.setProperty("finewine.server", "http://localhost:1");
        ListView list = search();
        // No wines come back, only the extra row, and its error text is shown.
        assertEquals(0, list.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvloadingfalse).getVisibility());
    }

    @Test
    public void aResultOpensItsDetailFromTheServerAndSaveStoresItOnce() throws Exception {
        ListView list = search();
        // The list row gives no detail. The detail page asks the server for it, so the title stays
        // empty until the reply arrives.
        View row = list.getAdapter().getView(8, null, list);
        list.performItemClick(row, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();

        WineDetailFragment detail = page(main, "Search", "SearchWineDetail");
        View view = detail.getView();
        idleUntil(() -> ((TextView) view.findViewById(R.id.tv_title)).getText().length() > 0);
        assertEquals("Château d'Yquem", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Bordeaux", ((TextView) view.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("99", ((TextView) view.findViewById(R.id.tv_rp)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tv_content)).getText().toString().contains("Sauternes"));
        // The type image is checked by the drawable resource it was created from.
        assertEquals(R.drawable.img_winetype_white,
                shadowOf(((android.widget.ImageView) view.findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view.findViewById(R.id.butsave).getVisibility());

        // Saving twice must store the wine once, so the second save reports that it is already a
        // favourite.
        click(view, R.id.butsave);
        assertEquals("The wine was saved to your favourites.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(view, R.id.butsave);
        assertEquals("This wine is already in your favourites.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aFailedDetailLoadShowsTheToastAndSaveStoresNothing() throws Exception {
        ListView list = search();
        // The search itself succeeded; only the detail request fails.
        System.setProperty("finewine.server", "http://localhost:1");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The wine could not be loaded.", ShadowToast.getTextOfLatestToast());
        // Save stores no blank wine in place of the one that did not load.
        click(page(main, "Search", "SearchWineDetail").getView(), R.id.butsave);
        assertEquals("The wine could not be saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // listWines(0, 20) is the first page of saved wines, so an empty page means the failed
        // save wrote no row.
        assertTrue(new WineDatabase(main).listWines(0, 20).isEmpty());

        // A failure that comes after the page was left is not shown.
        List<Runnable> held = new ArrayList<>();
        // From here AsyncTask background work is queued in held instead of being run, so the test
        // decides when the detail load finishes.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        // Opening the second wine queues its load, and Back then leaves the detail page before
        // that load has run.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The held load runs only now, still against the failing address, so its failure is
        // delivered to a page that is no longer shown.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
