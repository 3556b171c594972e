package prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import musicloader.app.Device;
import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;
import standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchApiTest {

    private static final String SERVER = "http://127.0.0.1:18731";

    /**
     * JUnit makes a new test object for each test, so a urlNo set in one test never carries into
     * another.
     */
    private final SearchApi api = new SearchApi();

    @Before
    public void setUp() throws Exception {
        Device.start();
    }

    /** Each song as title | stream link | permalink | duration. */
    private static List<String> describe(List<Song> songs) {
        List<String> lines = new ArrayList<>();
        for (Song song : songs) {
            lines.add(song.getTitle() + " | " + song.getStreamUrl() + " | " + song.getPermaLink() + " | " + song.getDuration());
        }
        return lines;
    }

    @Test
    public void search1ReadsEachOfItsFourResponseShapes() {
        // Endpoints 0, 10 and 12 give no duration, so those songs read unknown. Endpoint 11 is the
        // only one checked that carries a duration.
        List<String> unknownTime = Arrays.asList(
                "Neon Atlas - City Lights | 102 | ytextreme-102 | unknown",
                "Neon Atlas - Harbour Lights | 106 | ytextreme-106 | unknown");
        for (int endpoint : new int[]{0, 10, 12}) {
            api.urlNo = new int[]{endpoint};
            assertEquals("endpoint " + endpoint, unknownTime, describe(api.search1("lights")));
        }
        api.urlNo = new int[]{11};
        assertEquals(Arrays.asList(
                "Neon Atlas - City Lights | 102 | ytextreme-102 | 3:07",
                "Neon Atlas - Harbour Lights | 106 | ytextreme-106 | 3:32"), describe(api.search1("lights")));
    }

    @Test
    public void jsonSearchesFormatTheirDurations() {
        // The expected durations show each method's format: search2 gives :58 and 1:02:05,
        // searchSC pads to 03:25, and search3 gives 00:58.
        assertEquals(Arrays.asList(
                "Kilo Brass - Night Drive | " + SERVER + "/redirect/105 | kilo-brass-night-drive | :58"), describe(api.search2("drive")));
        assertEquals(Arrays.asList(
                "The Quiet Harbour - Evening Lanterns | " + SERVER + "/redirect/104 | the-quiet-harbour-evening-lanterns | 1:02:05"),
                describe(api.search2("lanterns")));
        assertEquals(Arrays.asList(
                "The Quiet Harbour - Morning Tide | " + SERVER + "/redirect/101?client_id=local | the-quiet-harbour-morning-tide | 03:25"),
                describe(api.searchSC("tide")));
        assertEquals(Arrays.asList(
                "Kilo Brass - Night Drive | " + SERVER + "/audio/105.mp3 | zf-" + SERVER + "/audio/105.mp3 | 00:58"),
                describe(api.search3("drive")));
    }

    @Test
    public void pageSearchesReadTheirEntries() throws Exception {
        String audio = SERVER + "/audio/105.mp3";
        // searchZV and searchCC use the audio file link as both stream link and permalink, while
        // searchDX uses the page link for both and leaves the duration null.
        assertEquals(Arrays.asList("Kilo Brass - Night Drive | " + audio + " | " + audio + " | 00:58"), describe(api.searchZV("drive")));
        String page = SERVER + "/dx.eu/guardar/105";
        assertEquals(Arrays.asList("Kilo Brass - Night Drive | " + page + " | " + page + " | null"), describe(api.searchDX("drive")));
        String lights = SERVER + "/dx.eu/guardar/106";
        // Only Harbour Lights is expected and not City Lights, so the two words must not be
        // matched one by one.
        assertEquals("a phrase is sent whole", Arrays.asList("Neon Atlas - Harbour Lights | " + lights + " | " + lights + " | null"),
                describe(api.searchDX("harbour lights")));
        assertEquals(Arrays.asList("Kilo Brass - Night Drive | " + audio + " | " + audio + " | 0:58"), describe(api.searchCC("drive")));
    }

    @Test
    public void nothingFoundIsNullForTheEndpointListsAndEmptyForTheOthers() throws Exception {
        // Clearing the log first makes the count of 13 cover only search1's attempts, one per
        // endpoint.
        StandInServer.requests().clear();
        assertNull(api.search1("zzz"));
        assertEquals("every endpoint is tried", 13, StandInServer.requests().size());
        assertNull(api.search2("zzz"));
        assertNull(api.search3("zzz"));
        assertTrue(api.searchSC("zzz").isEmpty());
        assertTrue(api.searchZV("zzz").isEmpty());
        assertTrue(api.searchDX("zzz").isEmpty());
        assertTrue(api.searchCC("zzz").isEmpty());
    }
}
