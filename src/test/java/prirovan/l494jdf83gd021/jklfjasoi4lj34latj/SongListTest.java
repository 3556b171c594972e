/*
 * Checks that setList copies songs into the same live list that getSongList returned and fires the
 * listener once per call, even for an empty list, but not for edits made directly on the live
 * list.
 */
package prirovan.l494jdf83gd021.jklfjasoi4lj34latj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;

import org.junit.Test;

public class SongListTest {

    @Test
    public void setListCopiesIntoTheLiveListAndNotifiesOnceEvenWhenEmpty() {
        SongList list = new SongList();
        // A one-element array lets the lambda increment a counter that it cannot reassign.
        int[] updates = {0};
        list.setListener(() -> updates[0]++);
        List<Song> live = list.getSongList();
        Song song = new Song("A - B", null, "http://x/a.mp3", "p", "1:00");

        list.setList(Arrays.asList(song));
        assertSame(live, list.getSongList());
        assertEquals(Arrays.asList(song), live);
        assertEquals(1, updates[0]);

        live.clear();
        assertEquals("changes through the live list do not notify", 1, updates[0]);

        list.setList(Collections.<Song>emptyList());
        assertEquals(2, updates[0]);
    }
}
