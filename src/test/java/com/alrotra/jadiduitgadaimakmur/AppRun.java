/*
 * Drives the app from the splash through login and prints a text dump of each screen's visible
 * views to standard output. The login step runs only when both credentials are given as system
 * properties. It relies on AppTestBase to start activities, wait on the main looper and read
 * dialogs. The static show method walks a screen's view tree through print.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Not a test: the README's command that starts the app as its host runs it. It starts the backend
 * stand-in, launches SplashScreen under Robolectric and prints each screen; given
 * -Dagent.username and -Dagent.password it logs in and shows Home.
 */
public class AppRun extends AppTestBase {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + backend.url());
        SplashScreen splash = start(SplashScreen.class, null);
        show(splash);
        // Waits for the first toast, then prints its text.
        await(() -> ShadowToast.getLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by five seconds, so work posted with a delay runs
        // before Login is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Login login = next(splash, Login.class);
        show(login);
        String user = System.getProperty("agent.username"), pass = System.getProperty("agent.password");
        // Without either property, the run ends after printing the login screen.
        if (user == null || pass == null) return;
        type(login, R.id.username, user);
        type(login, R.id.password, pass);
        click(login, R.id.btn_login);
        // The wait ends either when Login starts another activity or when a dialog message
        // appears. dialogMessage ignores a ProgressDialog, so a progress spinner alone does not
        // end the wait.
        await(() -> shadowOf(login).peekNextStartedActivity() != null || dialogMessage() != null);
        if (dialogMessage() != null) {
            System.out.println("dialog: " + dialogMessage());
        } else {
            // next passes over any activities started before Home, then creates Home so it can be
            // printed.
            show(next(login, Home.class));
        }
    }

    static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
    }

    private static void print(View v) {
        // Returning here before the recursion skips hidden or gone views together with all their
        // children.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText and Button both extend TextView, so they must be tested before the plain
        // TextView branch or they would print as plain text. An empty TextView prints nothing, but
        // its children are still visited.
        if (v instanceof EditText) {
            System.out.println("  [" + ((EditText) v).getHint() + ": " + ((EditText) v).getText() + "]");
        } else if (v instanceof Button) {
            System.out.println("  <" + ((Button) v).getText() + ">");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
