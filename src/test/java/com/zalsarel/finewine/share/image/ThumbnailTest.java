package com.zalsarel.finewine.share.image;

import static com.zalsarel.finewine.TestSupport.click;
import static com.zalsarel.finewine.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zalsarel.finewine.MainActivity;
import com.zalsarel.finewine.R;
import com.zalsarel.finewine.TestSupport;
import com.zalsarel.finewine.share.cache.ThumbCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest {

    private static final int PLACEHOLDER = 0xFF9E9E9E, RED = 0xFF8E1B3A, WHITE = 0xFFF0E68C;
    private static final String IMAGES = TestSupport.SERVER + "/images/";

    private final Application app = RuntimeEnvironment.getApplication();
    private DiskCache cache;
    private ImageLoader loader;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        ThumbCache.getInstance(app).release();
        cache = new DiskCache(app, "test-thumbs");
        cache.setCacheScale(app, 0.1f);
        loader = new ImageLoader(app);
        loader.setCache(cache);
        loader.setLoadingImage(R.drawable.img_searchitem_defaulticon);
    }

    private static int color(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void searchResultRowsShowTheServersImagesAndTheDetailToo() throws Exception {
        MainActivity main = TestSupport.startMain();
        click(main.getWindow().getDecorView(), R.id.buttab_search);
        click(TestSupport.page(main, "Search", "Search").getView(), R.id.butsearch);
        View results = TestSupport.page(main, "Search", "SearchList").getView();
        ListView list = (ListView) results.findViewById(R.id.lvmain);
        idleUntil(() -> list.getAdapter().getCount() > 1);

        ImageView red = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.img_icon);
        ImageView white = (ImageView) list.getAdapter().getView(8, null, list).findViewById(R.id.img_icon);
        idleUntil(() -> color(red) == RED && color(white) == WHITE);

        list.performItemClick(list.getAdapter().getView(8, null, list), 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) TestSupport.page(main, "Search", "SearchWineDetail").getView().findViewById(R.id.img_icon);
        idleUntil(() -> color(icon) == WHITE);
    }

    @Test
    public void aPlaceholderShowsFirstAndARecycledViewGetsOnlyItsNewUrl() throws Exception {
        ImageView view = new ImageView(app);
        loader.loadImage(IMAGES + "red.png", view);
        assertEquals(PLACEHOLDER, color(view));
        loader.loadImage(IMAGES + "white.png", view);
        idleUntil(() -> cache.getBitmap(IMAGES + "red.png") != null && cache.getBitmap(IMAGES + "white.png") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WHITE, color(view));

        // A second view of a cached url gets it at once; a failed url keeps the placeholder.
        ImageView again = new ImageView(app);
        loader.loadImage(IMAGES + "red.png", again);
        assertEquals(RED, color(again));
        loader.loadImage(IMAGES + "missing.png", again);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLACEHOLDER, color(again));
    }

    @Test
    public void theDiskCacheServesWhenTheServerIsGone() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("stubs/images/rose.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/rose.png";
        ImageView view = new ImageView(app);
        loader.loadImage(url, view);
        idleUntil(() -> color(view) != PLACEHOLDER);
        int rose = color(view);
        server.stop(0);

        DiskCache reopened = new DiskCache(app, "test-thumbs");
        reopened.setCacheScale(app, 0.1f);
        ImageLoader later = new ImageLoader(app);
        later.setCache(reopened);
        later.setLoadingImage(R.drawable.img_searchitem_defaulticon);
        ImageView other = new ImageView(app);
        later.loadImage(url, other);
        idleUntil(() -> color(other) == rose);
    }

    @Test
    public void pausedLoadsWaitAndSuspendedOnesAreHeldBackOrDropped() throws Exception {
        ImageView view = new ImageView(app);
        loader.setPaused(true);
        loader.loadImage(IMAGES + "red.png", view);
        assertTrue(loader.hasPendingWork());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLACEHOLDER, color(view));
        loader.setPaused(false);
        idleUntil(() -> color(view) == RED);

        // Suspending drops what waits.
        ImageView dropped = new ImageView(app);
        loader.setPaused(true);
        loader.loadImage(IMAGES + "white.png", dropped);
        loader.setSuspended(true);
        loader.processPending();
        assertFalse(loader.hasPendingWork());
        loader.setSuspended(false);
        loader.setPaused(false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLACEHOLDER, color(dropped));
    }

    @Test
    public void whileMainActivityIsPausedFinishedLoadsWaitForResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ThumbCache thumbs = ThumbCache.getInstance(app);
        thumbs.setLoadingImage(R.drawable.img_searchitem_defaulticon);
        ImageView view = new ImageView(app);

        controller.pause();
        thumbs.loadImage(IMAGES + "sparkling.png", view);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(PLACEHOLDER, color(view));
        }

        controller.resume();
        idleUntil(() -> color(view) == 0xFFFFD54F);
    }
}
