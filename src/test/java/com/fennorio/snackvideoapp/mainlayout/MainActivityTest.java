/*
 * Runs MainActivity against the local FeedServer, which is started once for the class. Before each
 * start the tests set the snackvideo.base.url system property to a server url. The fetch goes over
 * real sockets, so waitFor alternates real sleeps with idling the Robolectric main looper until a
 * view or toast appears. Feed pages are reached through the home fragment's child fragments, and
 * their text, player and buttons are checked against the two entries the server sends.
 */
package com.fennorio.snackvideoapp.mainlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.sublayout.FollowingVideoFragment;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static HttpServer server;

    private static String base;

    @BeforeClass
    public static void startFeed() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port that was
        // actually bound.
        server = FeedServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app_api/";
    }

    @AfterClass
    public static void stopFeed() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Runs the main thread until the condition holds, for ten seconds at most.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are 200 rounds of 50 ms, ten seconds in all. Each round sleeps in real time for
        // the network threads, then moves the main looper clock forward by the same 50 ms.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The last check makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Starts MainActivity against the feed at url and waits until its feed or its error shows.
     */
    static MainActivity startMain(String url) throws InterruptedException {
        System.setProperty("snackvideo.base.url", url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A pager means the feed arrived and a toast means the error path ran. Either ends the
        // wait, so callers assert which one came.
        waitFor(() -> main.findViewById(R.id.viewPager) != null || ShadowToast.shownToastCount() > 0);
        return main;
    }

    private static View page(MainActivity main, int position) throws InterruptedException {
        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> {
            // Pages are looked up under "f" plus their position. Waiting until a page is resumed
            // lets its resume-time work run before any checks.
            Fragment page = home.getChildFragmentManager().findFragmentByTag("f" + position);
            return page != null && page.isResumed();
        });
        return home.getChildFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void servedEntriesBecomeFeedPages() throws Exception {
        MainActivity main = startMain(base);
        // The server sends two entries, and both the pager and the stored feed hold both.
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        assertEquals(2, MainActivity.getVideoList().getMsg().size());
    }

    @Test
    public void failedFetchToastsAndShowsNoFeed() throws Exception {
        // No context is mapped at this path, so the server answers 404 with no body to parse. The
        // activity then toasts and never adds the home fragment.
        MainActivity noList = startMain(base.replace("app_api", "other"));
        assertNull(noList.findViewById(R.id.viewPager));
        assertEquals("Could not load videos", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A connection to port 1 on loopback fails and reaches onFailure, which shows exactly one
        // toast.
        MainActivity noServer = startMain("http://127.0.0.1:1/");
        assertNull(noServer.findViewById(R.id.viewPager));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void fetchSendsItsFieldsAtTheBodysTopLevel() throws Exception {
        String[] body = new String[1];
        // This extra context records the raw request body and answers 400, so the app sends its
        // request and then takes the error path.
        server.createContext("/capture/index.php", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        });
        startMain(base.replace("app_api", "capture"));
        // The three fields must arrive as one flat JSON object, with device_id sent as an empty
        // string.
        assertEquals("{\"fb-id\":\"1\",\"type\":\"related\",\"device_id\":\"\"}", body[0]);
    }

    @Test
    public void pageShowsItsEntryAndTapsPauseAndResume() throws Exception {
        MainActivity main = startMain(base);
        View first = page(main, 0);
        assertEquals("anna", text(first, R.id.userName));
        assertEquals("Morning by the lake", text(first, R.id.description));
        assertEquals("Lake Breeze", text(first, R.id.soundName));
        // Counts are shown shortened by the same rules that suffixRules checks.
        assertEquals("1.5 k", text(first, R.id.like));
        assertEquals("42", text(first, R.id.comment));

        View second = page(main, 1);
        assertEquals("Original Sound - Ben Stone", text(second, R.id.soundName));
        assertEquals("2.5 M", text(second, R.id.comment));
        Player player = ((PlayerView) second.findViewById(R.id.playerView)).getPlayer();
        // The player gets the entry's url unchanged, because VideoCacheProxy.getProxyUrl returns
        // its input.
        assertEquals(base + "media/city.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());

        // Tapping the video pauses it and shows the play button. Tapping that button resumes
        // playback and hides the button again.
        second.findViewById(R.id.video).performClick();
        assertFalse(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, second.findViewById(R.id.play).getVisibility());
        second.findViewById(R.id.play).performClick();
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.GONE, second.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void suffixRules() {
        // Values below a thousand pass through unchanged. 1500 becomes 1.5 k and 2500000 becomes
        // 2.5 M, and a non-number comes back as given.
        assertEquals("999", FollowingVideoFragment.GetSuffix("999"));
        assertEquals("1.5 k", FollowingVideoFragment.GetSuffix("1500"));
        assertEquals("2.5 M", FollowingVideoFragment.GetSuffix("2500000"));
        assertEquals("null", FollowingVideoFragment.GetSuffix("null"));
    }

    @Test
    public void shareOffersTheEntrysVideoUrl() throws Exception {
        MainActivity main = startMain(base);
        page(main, 0).findViewById(R.id.shareImage).performClick();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and the shared url is read
        // from there.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(base + "media/lake.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recorderOpensFromMainAndShowsItsLayout() throws Exception {
        MainActivity main = startMain(base);
        main.findViewById(R.id.recorder).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), next.getComponent().getClassName());
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, next).setup().get();
        // A single child under the content view shows that the recorder set its layout.
        assertEquals(1, ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildCount());
    }
}
