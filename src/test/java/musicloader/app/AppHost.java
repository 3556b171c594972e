/*
 * Prints the search screen as text. describe walks the view tree depth first. A spinner prints as
 * one line with its selected entry in brackets, a text field with its hint, and any other text
 * view as a button or as plain text. A showing dialog's title and buttons, and the stats reports
 * the local server received, come after.
 */
package musicloader.app;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import musicloader.app.activities.MainActivity;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its host does here, doing Robolectric's part only: with the stand-in server
 * running, it creates the application and the search screen, lets the main looper run, and prints
 * what the search screen shows. Run it with:
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Device.start must run before the activity is created: it starts the local server, sets the
     * gate answer and mounts storage.
     */
    @Test
    public void start() throws Exception {
        Device.start();
        MainActivity main = Screens.startSearchScreen();
        // Waits up to 5 s for a first stats report; the result is not checked, so an empty list is
        // printed as it is.
        Device.waitFor(() -> !StandInServer.stats().isEmpty(), 5000);

        StringBuilder screen = new StringBuilder("Search screen:\n");
        describe(main.findViewById(android.R.id.content), screen);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog gives null when no dialog was made, and a dismissed dialog is
        // skipped.
        if (dialog != null && dialog.isShowing()) {
            screen.append("Dialog over it: ").append(org.robolectric.Shadows.shadowOf(dialog).getTitle())
                    .append(" [").append(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()).append("] [")
                    .append(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()).append("]\n");
        }
        screen.append("Stats reports received by the stand-in server: ").append(StandInServer.stats()).append('\n');
        System.out.print(screen);
    }

    private static void describe(View view, StringBuilder out) {
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            out.append("  Spinner:");
            for (int i = 0; i < spinner.getCount(); i++) {
                // Brackets mark the selection: entries a, b, c with b selected print " a [b] c".
                out.append(i == spinner.getSelectedItemPosition() ? " [" : " ").append(spinner.getItemAtPosition(i))
                        .append(i == spinner.getSelectedItemPosition() ? "]" : "");
            }
            out.append('\n');
        } else if (view instanceof EditText) {
            out.append("  Text field: \"").append(((EditText) view).getText()).append("\" (hint: ")
                    .append(((EditText) view).getHint()).append(")\n");
        } else if (view instanceof TextView) {
            // EditText extends TextView, so it must be tested in the branch above. Here a
            // clickable TextView, or any Button, prints as a button.
            out.append(view.isClickable() || view instanceof Button ? "  Button: " : "  Text: ")
                    .append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Other view groups are walked in child order; views of any other kind print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
