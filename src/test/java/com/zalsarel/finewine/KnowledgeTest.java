/*
 * Walks the pages of the knowledge tab in Robolectric: wine tasting details, the grapes list and
 * its details, the pronunciation lists with audio playback, and the classification regions with
 * their maps. setUp starts the main activity and opens the knowledge tab. page looks up a fragment
 * by tag inside that tab, and back presses back and runs the main looper so the pop is done before
 * the next check. Resources are identified by the id a drawable or bitmap was created from.
 */
package com.zalsarel.finewine;

import static com.zalsarel.finewine.TestSupport.click;
import static com.zalsarel.finewine.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsarel.finewine.knowledge.PronunListFragment;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.view.playbutton.CustomButtonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = TestSupport.startMain();
        click(main.getWindow().getDecorView(), R.id.buttab_knowledge);
    }

    private View page(String tag) {
        return TestSupport.page(main, "Knowledge", tag).getView();
    }

    /**
     * Fragment pops are queued on the main looper. Without the idle call, the next lookup would
     * still find the page being left.
     */
    private void back() {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads, through its shadow, the resource id that the ImageView's current drawable was created
     * from.
     */
    private static int resId(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The resource a map screen opened with this intent shows. */
    static int mapShown(Intent intent) {
        // setup runs the activity through create, start and resume, so the map image is already
        // set.
        ImgMapActivity map = Robolectric.buildActivity(ImgMapActivity.class, intent).setup().get();
        ImageView image = (ImageView) map.findViewById(R.id.img_map);
        // An image without a TransitionDrawable means no map was set, and this returns 0.
        if (!(image.getDrawable() instanceof TransitionDrawable)) {
            return 0;
        }
        // Layer 1 of the transition holds the map bitmap. The resource that bitmap came from
        // identifies the map.
        BitmapDrawable layer = (BitmapDrawable) ((TransitionDrawable) image.getDrawable()).getDrawable(1);
        return shadowOf(layer.getBitmap()).getCreatedFromResId();
    }

    @Test
    public void wineTastingOpensLookSmellAndTasteAndBackReturnsStepByStep() {
        click(page("Knowledge"), R.id.butwinetasting);
        // Each row lists a button, then the header drawable, the banner drawable and the string
        // resource the detail page should show.
        int[][] details = {{R.id.butlook, R.drawable.img_header_look, R.drawable.img_bannar_look, R.string.str_winetastingdetail_look},
                {R.id.butsmell, R.drawable.img_header_smell, R.drawable.img_bannar_smell, R.string.str_winetastingdetail_smell},
                {R.id.buttaste, R.drawable.img_header_taste, R.drawable.img_bannar_taste, R.string.str_winetastingdetail_taste}};
        for (int[] detail : details) {
            click(page("WineTasting"), detail[0]);
            View view = page("WineTastingDetail");
            assertEquals(detail[1], resId(view, R.id.imgtopbar));
            assertEquals(detail[2], resId(view, R.id.imgwinetasting_bannar));
            WebView web = (WebView) view.findViewById(R.id.wvwinetasting_content);
            // The WebView should have been loaded with the string wrapped by formatHtml, so the
            // expected value is built the same way.
            assertEquals(ApiConfig.getInstance().formatHtml(main.getString(detail[3])),
                    shadowOf(web).getLastLoadDataWithBaseURL().data);
            // Each back returns to the tasting page. The last back after the loop returns to the
            // knowledge index.
            back();
            assertTrue(page("WineTasting").isShown());
        }
        back();
        assertTrue(page("Knowledge").isShown());
    }

    @Test
    public void grapesListTheDatabaseAndAGrapeOpensItsDetailKeepingTheHighlight() {
        click(page("Knowledge"), R.id.butgrapes);
        ListView list = (ListView) page("Grapes").findViewById(R.id.lvgrapes);
        // The list holds 8 grapes. The icon follows the grape's type: position 0 uses grapetype_0
        // and position 4 uses grapetype_1.
        assertEquals(8, list.getAdapter().getCount());
        View red = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.img_icon_lg_grapetype_0, resId(red, R.id.img_icon));
        View chardonnay = list.getAdapter().getView(4, null, list);
        assertEquals(R.drawable.img_icon_lg_grapetype_1, resId(chardonnay, R.id.img_icon));

        click(chardonnay, R.id.but_item);
        View detail = page("GrapesDetail");
        assertEquals("Chardonnay", ((TextView) detail.findViewById(R.id.tvgrapes_title)).getText().toString());
        assertEquals("Apple, lemon, butter, hazelnut", ((TextView) detail.findViewById(R.id.tvgrapes_flavors)).getText().toString());
        assertEquals(R.drawable.img_icon_grapetype_1, resId(detail, R.id.img_icon));
        WebView content = (WebView) detail.findViewById(R.id.wv_content);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Chablis"));
        // A link that no installed app opens is kept out of the page and dropped.
        shadowOf(main.getApplication()).checkActivities(true);
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "nosuchapp:chablis"));

        // The list is looked up again after back. Row 4 is checked for white text on the highlight
        // background.
        back();
        list = (ListView) page("Grapes").findViewById(R.id.lvgrapes);
        Button highlighted = (Button) list.getAdapter().getView(4, null, list).findViewById(R.id.but_item);
        assertEquals(Color.WHITE, highlighted.getCurrentTextColor());
        assertEquals(R.drawable.img_bg_listitem_highlight, shadowOf(highlighted.getBackground()).getCreatedFromResId());

        // Tapping a row's icon also opens the detail page, this time for position 0.
        click(list.getAdapter().getView(0, null, list), R.id.img_icon);
        assertEquals("Cabernet Sauvignon", ((TextView) page("GrapesDetail").findViewById(R.id.tvgrapes_title)).getText().toString());
    }

    @Test
    public void pronunciationListsPageAndPlayTheWordsAudio() {
        // A one-element array lets the lambda keep the MediaPlayer that the page creates.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        click(page("Knowledge"), R.id.butpronun);
        click(page("Pronun"), R.id.butpronun_winery_bordeaux);
        PronunListFragment words = TestSupport.page(main, "Knowledge", "PronunDetail");
        ListView list = (ListView) words.getView().findViewById(R.id.lvpronun);
        // Subtracting 1 leaves out the loading footer. Before any scroll the first page holds 20
        // words and the footer is invisible.
        assertEquals(20, list.getAdapter().getCount() - 1);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tvloading).getVisibility());
        // Rows 15 through 20 reach the last of 21 rows. The idle state then loads the next page,
        // which brings the total to 22 words.
        words.onScroll(list, 15, 6, 21);
        words.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(22, list.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvloading).getVisibility());

        String url = ApiConfig.getInstance().getPronunciationUrl("chateau_margaux.wav");
        // Registers the audio URL as media lasting 3000 ms with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 100));
        // The wrapped adapter skips the footer, so position 0 is the first word.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("Château Margaux", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
        CustomButtonView play = (CustomButtonView) row.findViewById(R.id.butplay);
        View loading = row.findViewById(R.id.aloading);
        // An idle row's loading view neither turns nor draws its spinner.
        assertNull(loading.getAnimation());
        Canvas canvas = new Canvas();
        row.draw(canvas);
        assertFalse(shadowOf(canvas).getDescription().contains("drawable/loading"));

        // Play shows the loading view. After 700 ms, preparation has finished and the view is
        // hidden again. The total progress is then the 3000 ms duration and playback has moved
        // past 0.
        play.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(3000f, play.getTotalProgress(), 0f);
        assertTrue(play.getProgress() > 0);

        assertTrue(player[0].isPlaying());

        // A second click while playing stops playback and resets the progress to 0.
        play.performClick();
        assertEquals(0f, play.getProgress(), 0f);
        assertFalse(player[0].isPlaying());

        // Leaving the page stops playback; back on the index, the opened list's button stays highlighted.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(player[0].isPlaying());
        // Leaving the page must stop the player that is still playing.
        back();
        assertFalse(player[0].isPlaying());
        Button bordeaux = (Button) page("Pronun").findViewById(R.id.butpronun_winery_bordeaux);
        // The button for the list that was opened keeps its pressed background and white text.
        assertEquals(R.drawable.buttom_pronum_middle_pressed, shadowOf(bordeaux.getBackground()).getCreatedFromResId());
        assertEquals(0xffffffff, bordeaux.getCurrentTextColor());
    }

    @Test
    public void classificationRegionsOpenTheirDetailAndMaps() {
        click(page("Knowledge"), R.id.butwineclassifi);
        View classifi = page("Classifi");
        // Checks the font family of the content text's typeface through its shadow.
        assertEquals("timesnewroman.ttf", shadowOf(((TextView) classifi.findViewById(R.id.tv_content)).getTypeface())
                .getFontDescription().getFamilyName());

        // Each row lists a region button, then its title drawable, its map drawable and the
        // expected visibility of the second content image.
        int[][] regions = {{R.id.butse, R.drawable.title_se, R.drawable.map_se, View.GONE},
                {R.id.butpau, R.drawable.title_pau, R.drawable.map_pau, View.VISIBLE},
                {R.id.butsj, R.drawable.title_sj, R.drawable.map_sj, View.GONE},
                {R.id.butmar, R.drawable.title_mar, R.drawable.map_mar, View.VISIBLE},
                {R.id.buthm, R.drawable.title_hm, R.drawable.map_hm, View.GONE},
                {R.id.butsaut, R.drawable.title_saut, R.drawable.map_saut, View.VISIBLE},
                {R.id.butbar, R.drawable.title_bar, R.drawable.map_bar, View.GONE}};
        for (int[] region : regions) {
            click(page("Classifi"), region[0]);
            // Region details open under the same "GrapesDetail" tag as grapes.
            View detail = page("GrapesDetail");
            assertEquals(region[1], resId(detail, R.id.img_icon));
            assertEquals(region[3], detail.findViewById(R.id.img_content_2).getVisibility());
            detail.findViewById(R.id.img_map).performClick();
            // The map click starts an activity. Its intent is opened with mapShown to find which
            // map it shows.
            assertEquals(region[2], mapShown(shadowOf(main).getNextStartedActivity()));
            back();
        }

        // The classification page's own map opens the full map.
        page("Classifi").findViewById(R.id.img_map).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(R.drawable.bg_classifi_map_all, mapShown(full));

        ImgMapActivity map = Robolectric.buildActivity(ImgMapActivity.class, full).setup().get();
        // The delete button closes the map screen.
        map.findViewById(R.id.butdelete).performClick();
        assertTrue(map.isFinishing());
    }
}
