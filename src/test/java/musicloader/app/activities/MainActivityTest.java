/*
 * Robolectric tests of the search screen: its controls, the stats report sent at start, the rating
 * dialog and how often it returns, quitting on Back, and searching from the keyboard. Every test
 * starts Device first. press clicks a dialog button and then idles the main looper, so the click's
 * handler has run before the next check. ShadowAlertDialog.reset forgets the latest dialog, so a
 * later null means the new launch showed none.
 */
package musicloader.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wampstonson.prosoundaudio8.R;

import java.util.Locale;
import java.util.Map;

import musicloader.app.Device;
import musicloader.app.Screens;
import standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server, the storage and the player are ready before any
        // activity exists.
        Device.start();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheSearchScreenReportsStatsAndAsksForARating() throws Exception {
        // Cleared so that the first report read below comes from this launch.
        StandInServer.stats().clear();
        MainActivity main = Screens.startSearchScreen();

        EditText field = main.findViewById(R.id.fieldINput);
        assertEquals(EditorInfo.IME_ACTION_DONE, field.getImeOptions());
        assertEquals("Search", ((TextView) main.findViewById(R.id.helloson)).getText().toString());
        Spinner servers = main.findViewById(R.id.serv_view);
        // Four servers, indices 0 to 3, the values the result-screen tests pass.
        assertEquals(4, servers.getCount());

        assertTrue(Device.waitFor(() -> !StandInServer.stats().isEmpty(), 10000));
        Map<String, String> report = StandInServer.stats().get(0);
        // The report's id is the activity's hash field as text, and locale is the default Locale's
        // toString, such as en_US.
        assertEquals(String.valueOf(main.hash), report.get("id"));
        assertEquals(Locale.getDefault().toString(), report.get("locale"));
        assertTrue(report.containsKey("device_id"));

        AlertDialog rate = latestDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate " + main.getString(com.fenjuly.library.R.string.app_name), shadowOf(rate).getTitle().toString());
        // The positive button opens the store page for the app's package.
        press(rate, DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.wampstonson.prosoundaudio8", market.getDataString());

        // After a rating, a fresh launch shows no dialog, so the choice outlasts the activity.
        ShadowAlertDialog.reset();
        Screens.startSearchScreen();
        assertNull("rated: the dialog stops", latestDialog());
    }

    @Test
    public void remindMeLateAsksAgainUntilTheThirdTime() {
        // Launches 1 to 3 each show the dialog and press the negative button; the fourth launch
        // shows none.
        for (int launch = 1; launch <= 3; launch++) {
            ShadowAlertDialog.reset();
            Screens.startSearchScreen();
            assertNotNull("launch " + launch, latestDialog());
            press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        }
        ShadowAlertDialog.reset();
        Screens.startSearchScreen();
        assertNull(latestDialog());
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        MainActivity main = Screens.startSearchScreen();
        ShadowAlertDialog.reset();
        // Back goes in as a key-down; a dialog asks first, and its negative button leaves the
        // activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = latestDialog();
        assertEquals("Are you sure you want to quit ?", shadowOf(quit).getMessage().toString());
        press(quit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        // A second Back followed by the positive button finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void keyboardDoneSearchesWithTheChosenServer() {
        MainActivity main = Screens.startSearchScreen();
        ((Spinner) main.findViewById(R.id.serv_view)).setSelection(2);
        // Lets the spinner's posted selection callback run before the search reads the server.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = main.findViewById(R.id.fieldINput);
        field.setText("tide");
        // Done on the keyboard starts the search just as the button does; the chosen index travels
        // under the "server" extra.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(2, results.getIntExtra("server", -1));
    }
}
