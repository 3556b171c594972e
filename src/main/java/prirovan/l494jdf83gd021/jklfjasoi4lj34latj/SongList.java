/*
 * Holds one shared song list and tells a single registered listener each time the whole list is
 * replaced; getSongList returns the live list, so holders see every replacement.
 */
package prirovan.l494jdf83gd021.jklfjasoi4lj34latj;

import java.util.ArrayList;
import java.util.List;

import prirovan.l494jdf83gd021.klfjasl4iljio4l.Song;

public class SongList {
    private static final String TAG = "SongList";

    private final List<Song> _songList = new ArrayList<>();

    private Listener _listener;

    public void setListener(Listener listener) {
        _listener = listener;
    }

    public List<Song> getSongList() {
        return _songList;
    }

    /**
     * Copies into the same list object, so references from getSongList stay valid; the listener
     * then runs on whichever thread called this.
     */
    public void setList(List<Song> songList) {
        _songList.clear();
        for (Song song : songList) {
            _songList.add(song);
        }
        if (_listener != null) {
            _listener.onUpdate();
        }
    }

    public interface Listener {
        void onUpdate();
    }
}
