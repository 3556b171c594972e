package prirovan.l494jdf83gd021.hfldsjfalsdkjf34324;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.wampstonson.prosoundaudio8.R;

import musicloader.app.Device;
import musicloader.app.MusicLoaderApplication;
import musicloader.app.Screens;
import musicloader.app.activities.SongListActivity;
import prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84.SearchApi;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;
import standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerDialogTest {

    private static final String AUDIO_101 = "http://127.0.0.1:18731/audio/101.mp3";

    private SongListActivity results;

    @Before
    public void setUp() throws Exception {
        Device.start();
        results = Screens.search(Screens.startSearchScreen(), "tide", 3);
        StandInServer.requests().clear();
    }

    /**
     * Reads the dialog's private _mediaPlayer field by reflection, so renaming that field breaks
     * every test here.
     */
    private static MediaPlayer player(PlayerDialog dialog) {
        return ReflectionHelpers.getField(dialog, "_mediaPlayer");
    }

    /** Presses play and returns the link that the player was given, or null when it got none. */
    private String play(Song song) throws InterruptedException {
        return play(song, 10000);
    }

    /**
     * Returns null when no data source appears within wait milliseconds, which is how the tests
     * tell that nothing was played.
     */
    private String play(Song song, long wait) throws InterruptedException {
        PlayerDialog dialog = new PlayerDialog(results, song);
        dialog.show();
        dialog.findViewById(R.id.buttonStop).performClick();
        Device.waitFor(() -> shadowOf(player(dialog)).getDataSource() != null, wait);
        ShadowMediaPlayer shadow = shadowOf(player(dialog));
        return shadow.getDataSource() == null ? null : ReflectionHelpers.getField(shadow.getDataSource(), "dataSource");
    }

    @Test
    public void playResolvesTheRowsLinkPlaysItAndPauses() throws Exception {
        ((android.support.v7.widget.RecyclerView) results.findViewById(R.id.allList)).getChildAt(0).performClick();
        // Gives the row click time to open the dialog before getLatestDialog reads it.
        Device.run(700);
        PlayerDialog dialog = (PlayerDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.buttonStop).performClick();
        assertEquals("Song Loading, please wait !", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.waitFor(() -> player(dialog).isPlaying(), 10000));
        assertEquals(AUDIO_101, ReflectionHelpers.getField(shadowOf(player(dialog)).getDataSource(), "dataSource"));
        // The link is expected to be checked with a HEAD request before it is played.
        assertTrue(StandInServer.requests().contains("HEAD /audio/101.mp3"));
        assertEquals(60000, ((SeekBar) dialog.findViewById(R.id.seekersO)).getMax());

        dialog.findViewById(R.id.buttonStop).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player(dialog)).getState());

        // Clearing the log here lets the last assertion show that resuming sends nothing to the
        // server.
        StandInServer.requests().clear();
        dialog.findViewById(R.id.buttonStop).performClick();
        assertEquals("play resumes the paused song", ShadowMediaPlayer.State.STARTED, shadowOf(player(dialog)).getState());
        Device.run(300);
        assertTrue("without resolving its link again", StandInServer.requests().isEmpty());
    }

    @Test
    public void connectionCheckResolvesEachKindOfLink() throws Exception {
        SearchApi api = new SearchApi();
        assertEquals("marker link: its Location", AUDIO_101, play(api.search2("tide").get(0)));
        assertEquals("DX page: its dlink's Location", AUDIO_101, play(api.searchDX("tide").get(0)));

        // urlNo chooses the endpoint that search1 asks, and 3 is used for all three converter
        // songs below.
        api.urlNo = new int[]{3};
        assertEquals("first converter", AUDIO_101, play(api.search1("tide").get(0)));
        String second = play(api.search1("city").get(0));
        assertTrue(second, second.matches("http://127\\.0\\.0\\.1:18731/convert2/dl\\?v=102&h=[0-9a-f]{12}"));
        // For song 104 this gives 104 % 30 + 1 = 15, so the host is expected to come from SID[14].
        int sid = 104 % 30 + 1;
        String third = play(api.search1("lanterns").get(0));
        assertTrue(third, third.matches("http://" + MusicLoaderApplication.SID[sid - 1] + "\\.convert3\\.invalid/dl\\?id=[0-9a-f]{12}&d=104"));
    }

    @Test
    public void unreachableLinksPlayNothingAndPlayerErrorsShowAToast() throws Exception {
        // Nothing is expected to listen on port 1, so no data source is set, and the 2000 ms wait
        // keeps this test quick.
        assertNull(play(new Song("Gone", "", "http://127.0.0.1:1/gone.mp3", "p", null), 2000));

        ShadowToast.reset();
        // A missing file on a reachable server still becomes the data source, and the failure only
        // shows later as the player's error toast.
        assertEquals("http://127.0.0.1:18731/audio/999.mp3", play(new Song("Missing", "", "http://127.0.0.1:18731/audio/999.mp3", "p", null)));
        assertTrue(Device.waitFor(() -> "Error Loading Song".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
