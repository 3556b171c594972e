package musicloader.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.wampstonson.prosoundaudio8.R;

import musicloader.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        standin.StandInServer.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        Spinner s = a.findViewById(R.id.serv_view);
        assertEquals(4, s.getCount());
        System.out.println("BUTTON " + ((TextView) a.findViewById(R.id.helloson)).getText());
        System.out.println("STATS " + standin.StandInServer.stats());
    }
}
