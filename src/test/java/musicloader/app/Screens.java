package musicloader.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wampstonson.prosoundaudio8.R;

import java.util.ArrayList;
import java.util.List;

import musicloader.app.activities.MainActivity;
import musicloader.app.activities.SongListActivity;

import org.robolectric.Robolectric;

/** What a person does on the app's screens, as the app joins them. */
public final class Screens {

    private Screens() {
    }

    /** Starts the search screen, as the launcher does. */
    public static MainActivity startSearchScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the text, picks the server and presses Search, then opens the result screen. */
    public static SongListActivity search(MainActivity main, String text, int server) throws InterruptedException {
        ((EditText) main.findViewById(R.id.fieldINput)).setText(text);
        ((Spinner) main.findViewById(R.id.serv_view)).setSelection(server);
        // Idling delivers the spinner's selection before the click reads it.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.helloson).performClick();
        return openResults(main);
    }

    /** Opens the result screen that the search screen started, and waits until it shows the results. */
    public static SongListActivity openResults(MainActivity main) throws InterruptedException {
        // Robolectric does not start the next activity itself, so the started intent is replayed
        // into a new SongListActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SongListActivity results = Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
        assertTrue("the results are shown",
                Device.waitFor(() -> results.findViewById(R.id.progresser).getAlpha() == 0f, 60000));
        // A further 200 ms lets the list lay out its rows.
        Device.run(200);
        return results;
    }

    /** The text of one view in each row of the result list, top to bottom. */
    public static List<String> rows(SongListActivity results, int viewId) {
        RecyclerView list = results.findViewById(R.id.allList);
        List<String> texts = new ArrayList<>();
        // Only attached children are read, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }
}
