/*
 * Robolectric tests of the result screen. Each search runs through Screens.search from a fresh
 * search screen, after Device.start and a cleared request log. The tests check the rows for each
 * of the four servers, and which endpoints were asked, found by request-line prefix. They also
 * cover the fallbacks when nothing matches, the gate answer, row formatting and closing. The last
 * two cover a screen opened with no search running and the player dialog with its blurred
 * backdrop.
 */
package musicloader.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.wampstonson.prosoundaudio8.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import musicloader.app.Device;
import musicloader.app.MusicLoaderApplication;
import musicloader.app.Screens;
import prirovan.l494jdf83gd021.hfldsjfalsdkjf34324.PlayerDialog;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;
import standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {

    /**
     * The toast text expected whenever the list stays empty.
     */
    private static final String NOTHING_FOUND = "Nothing was found ! - Try another server";
    /**
     * The rows that a "harbour" search must list on every server, in this order.
     */
    private static final List<String> HARBOUR = Arrays.asList("The Quiet Harbour - Morning Tide",
            "The Quiet Harbour - Evening Lanterns", "Neon Atlas - Harbour Lights");

    @Before
    public void setUp() throws Exception {
        Device.start();
        // Cleared after Device.start, so that requested sees only this test's traffic.
        StandInServer.requests().clear();
    }

    private static SongListActivity search(String text, int server) throws InterruptedException {
        return Screens.search(Screens.startSearchScreen(), text, server);
    }

    /**
     * Compares only the start of each request line, so "GET /api/" matches any path below it.
     */
    private static boolean requested(String prefix) {
        for (String request : StandInServer.requests()) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static void assertHarbourRows(SongListActivity results, String... durations) {
        assertEquals(HARBOUR, Screens.rows(results, R.id.title_of_aut));
        // With no durations given, only the titles are checked, as in the server 0 test.
        if (durations.length > 0) {
            assertEquals(Arrays.asList(durations), Screens.rows(results, R.id.txt_duration));
        }
    }

    private static void assertNothingFound(SongListActivity results) {
        // Both an empty list and the toast are required.
        assertEquals(Collections.emptyList(), Screens.rows(results, R.id.title_of_aut));
        assertEquals(NOTHING_FOUND, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void server0ListsTheMatchesOfTheFirstEndpointThatAnswers() throws Exception {
        SongListActivity results = search("harbour", 0);
        assertHarbourRows(results);
        assertNotNull("the banner follows the results", results.findViewById(70700));
    }

    @Test
    public void server1ListsSearch2sMatchesWithoutTheFallbacks() throws Exception {
        SongListActivity results = search("harbour", 1);
        // Durations under an hour show two-digit minutes, as 03:25; longer ones put the hours
        // first, as 1:02:05.
        assertHarbourRows(results, "Duration: 03:25", "Duration: 1:02:05", "Duration: 03:32");
        // Matches were found, so neither the sc nor the dx fallback is asked.
        assertFalse(requested("GET /sc/tracks"));
        assertFalse(requested("GET /dx.eu/"));
    }

    @Test
    public void server1FallsBackToScThenDxWhileNothingIsFound() throws Exception {
        SongListActivity results = search("zzz", 1);
        assertNothingFound(results);
        // The exact request lines pin down the keyword and the fixed parameters that each fallback
        // sends.
        assertTrue(requested("GET /sc/tracks?q=zzz&client_id=local&limit=50"));
        assertTrue(requested("GET /dx.eu/?search_keyword=zzz"));
    }

    @Test
    public void server2ListsSearch3sMatchesThenFallsBackToZv() throws Exception {
        SongListActivity results = search("harbour", 2);
        assertHarbourRows(results, "Duration: 03:25", "Duration: 1:02:05", "Duration: 03:32");
        assertTrue("search3 runs first", requested("GET /api/"));
        assertFalse("search3 found them", requested("GET /zv"));

        // The same flow with a term that matches nothing sends the search on to zv.
        results = search("zzz", 2);
        assertNothingFound(results);
        assertTrue(requested("GET /zv?keywords=zzz"));
    }

    @Test
    public void server3ListsTheCcMatches() throws Exception {
        SongListActivity results = search("harbour", 3);
        // Server 3 drops the leading zero on minutes: 3:25 where servers 1 and 2 show 03:25.
        assertHarbourRows(results, "Duration: 3:25", "Duration: 1:02:05", "Duration: 3:32");
    }

    @Test
    public void aGateAnswerOtherThanOneLeavesTheListEmpty() throws Exception {
        // Any answer but "1", the one Device.start sets, stops the search after the enter3 request
        // and before any api request.
        StandInServer.setGateAnswer("0");
        SongListActivity results = search("harbour", 0);
        assertNothingFound(results);
        assertTrue(requested("GET /enter3.php"));
        assertFalse(requested("GET /api/"));
    }

    @Test
    public void anEmptySearchFieldFindsNothing() throws Exception {
        // Empty text still opens the result screen, which ends with the nothing-found toast.
        SongListActivity results = search("", 0);
        assertNothingFound(results);
    }

    @Test
    public void rowsCutLongTitlesAndShowUnknownDurations() throws Exception {
        SongListActivity results = search("tide", 3);
        // "Long title " has 11 characters and the x's add 120, so 131 in all; the row must show
        // only the first 100.
        String title = "Long title ".concat(new String(new char[120]).replace('\0', 'x'));
        // Replaces the app's shared list after the screen is up; the rows must redraw, and this
        // song's row reads "Duration: Unknown".
        MusicLoaderApplication._songList.setList(Collections.singletonList(new Song(title, null, "http://127.0.0.1:18731/audio/101.mp3", "p", null)));
        // Gives the list change 2.5 s of looper time to reach the rows.
        Device.run(2500);
        assertEquals(Collections.singletonList(title.substring(0, 100)), Screens.rows(results, R.id.title_of_aut));
        assertEquals(Collections.singletonList("Duration: Unknown"), Screens.rows(results, R.id.txt_duration));
    }

    @Test
    public void backArrowAndNewSearchCloseTheResults() throws Exception {
        SongListActivity results = search("tide", 3);
        // The back arrow and the new-search button each finish the result screen.
        results.findViewById(R.id.batton_back).performClick();
        assertTrue(results.isFinishing());

        results = search("tide", 3);
        results.findViewById(R.id.se_button).performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void aScreenOpenedAfterTheSearchShowsItsListAndLetsGoOfItWhenClosed() throws Exception {
        // With searching false the screen shows its list at once, so the progress view is already
        // hidden after 200 ms.
        MusicLoaderApplication.searching = false;
        ActivityController<SongListActivity> controller = Robolectric.buildActivity(SongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class).putExtra("server", 0)).setup();
        Device.run(200);
        assertEquals(0f, controller.get().findViewById(R.id.progresser).getAlpha(), 0f);

        // Destroying the screen must clear the listener it set on the shared song list.
        controller.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(MusicLoaderApplication._songList, "_listener"));
    }

    @Test
    public void aRowOpensOnePlayerDialogOverABlurredScreen() throws Exception {
        SongListActivity results = search("harbour", 3);
        RecyclerView list = results.findViewById(R.id.allList);
        ImageView blur = results.findViewById(R.id.allImages);

        // The second row opens a dialog titled with that row's song, and the screen behind it
        // becomes a bitmap at full alpha.
        list.getChildAt(1).performClick();
        Device.run(700);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PlayerDialog);
        assertTrue(dialog.isShowing());
        assertEquals("The Quiet Harbour - Evening Lanterns",
                ((android.widget.TextView) dialog.findViewById(R.id.tramboLayout)).getText().toString());
        assertTrue(blur.getDrawable() instanceof BitmapDrawable);
        assertEquals(1f, blur.getAlpha(), 0f);

        // While the dialog shows, a click on another row opens no new dialog.
        list.getChildAt(0).performClick();
        Device.run(200);
        assertSame("one dialog at a time", dialog, ShadowDialog.getLatestDialog());

        dialog.dismiss();
        // After dismissal the blur fades to alpha 0, and a row click then opens a new dialog
        // instance.
        Device.run(700);
        assertEquals(0f, blur.getAlpha(), 0f);
        list.getChildAt(0).performClick();
        Device.run(200);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }
}
