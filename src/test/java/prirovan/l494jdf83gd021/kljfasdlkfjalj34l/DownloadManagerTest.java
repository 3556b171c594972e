/*
 * Starts downloads in three ways: from a result row's arrow icon, from the player dialog's arrow
 * button, and by calling startDownload directly. A shadowed download service records what it is
 * given. downloadedUris lists those links, and timers finds live threads named like
 * java.util.Timer's, so a test can note them before a download and later check that any new
 * progress timer has ended. The tests check the saved file in the public Music folder and the
 * media-scan broadcast. They also check that a removed download stops being watched without
 * uncaught exceptions, and that a link without http gives an error toast and no download.
 */
package prirovan.l494jdf83gd021.kljfasdlkfjalj34l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.fenjuly.library.ArrowDownloadButton;
import com.wampstonson.prosoundaudio8.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import musicloader.app.Device;
import musicloader.app.MusicLoaderApplication;
import musicloader.app.Screens;
import musicloader.app.activities.SongListActivity;
import prirovan.l494jdf83gd021.hfldsjfalsdkjf34324.PlayerDialog;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Before
    public void setUp() throws Exception {
        Device.start();
    }

    private static List<String> downloadedUris() {
        List<String> uris = new ArrayList<>();
        for (Device.Download download : Device.ShadowDownloadService.downloads.values()) {
            uris.add(download.uri.toString());
        }
        return uris;
    }

    /** The progress timers' threads that are alive. */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number, so this also picks up any
            // other Timer that is running.
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void rowArrowDownloadsIntoMusicThenScansMedia() throws Exception {
        SongListActivity results = Screens.search(Screens.startSearchScreen(), "tide", 1);
        Song song = MusicLoaderApplication._songList.getSongList().get(0);
        // Taken before the click, so that only timers started by this download count as new.
        Set<Thread> timersBefore = timers();
        ((RecyclerView) results.findViewById(R.id.allList)).getChildAt(0).findViewById(R.id.iso_icon).performClick();

        assertTrue(Device.waitFor(() -> song.getDownloadProgress() == 100, 20000));
        assertTrue("the progress timer ends", Device.waitFor(() -> timersBefore.containsAll(timers()), 2000));
        // Exactly one download is expected, of song 101's redirect link.
        assertEquals("[http://127.0.0.1:18731/redirect/101]", downloadedUris().toString());
        File file = new File(Environment.getExternalStoragePublicDirectory("Music"), "The Quiet Harbour - Morning Tide.mp3");
        // 44 + 205 × 8000 = 1,640,044 bytes, where 205 seconds is the 3:25 listed for Morning
        // Tide.
        assertEquals(44 + 205 * 8000, file.length());
        // The media-scan broadcast is polled, since it may come after progress reaches 100.
        assertTrue(Device.waitFor(() -> {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }

    @Test
    public void dialogArrowResolvesTheConverterLinkAndShowsProgress() throws Exception {
        SongListActivity results = Screens.search(Screens.startSearchScreen(), "city", 0);
        ((RecyclerView) results.findViewById(R.id.allList)).getChildAt(0).performClick();
        Device.run(700);
        PlayerDialog dialog = (PlayerDialog) ShadowDialog.getLatestDialog();
        ArrowDownloadButton arrow = dialog.findViewById(R.id.andro_btn);

        arrow.performClick();
        assertTrue(Device.waitFor(() -> arrow.getProgress() == 100f, 20000));
        assertEquals(1, downloadedUris().size());
        // Only the prefix is checked, because the hash after h= varies.
        assertTrue(downloadedUris().get(0).startsWith("http://127.0.0.1:18731/convert2/dl?v=102&h="));
    }

    @Test
    public void aDownloadRemovedFromTheSystemsListIsNoLongerWatched() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An exception on a background thread would not fail the test by itself, so this handler
        // collects any for the assertion at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SongListActivity results = Screens.search(Screens.startSearchScreen(), "tide", 3);
            Set<Thread> timersBefore = timers();
            ((RecyclerView) results.findViewById(R.id.allList)).getChildAt(0).findViewById(R.id.iso_icon).performClick();
            assertTrue(Device.waitFor(() -> !Device.ShadowDownloadService.downloads.isEmpty(), 10000));
            // Emptying the service's map imitates the system dropping the download, and the
            // progress timer must then stop.
            Device.ShadowDownloadService.downloads.clear();

            assertTrue("the progress timer ends", Device.waitFor(() -> timersBefore.containsAll(timers()), 3000));
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Restores the old handler so that later tests do not keep collecting into this list.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void aLinkWithoutHttpCannotBeSaved() throws Exception {
        SongListActivity results = Screens.search(Screens.startSearchScreen(), "tide", 3);
        // The stream link "999" has no http scheme and is passed straight to startDownload,
        // without a search row.
        new DownloadManager(results, null).startDownload(new Song("Unknown", null, "999", "ytextreme-999", null));

        assertTrue(Device.waitFor(() -> "Error - Can't save this file. Try other source.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(downloadedUris().isEmpty());
    }
}
