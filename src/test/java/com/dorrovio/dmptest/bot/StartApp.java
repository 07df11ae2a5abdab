/*
 * Runs the app end to end under Robolectric as a JUnit test. It starts the local test backend with
 * no stored session, fills the login form with a seed account and taps login. It then waits for
 * the login screen to finish, opens the activity that login started, and once the name field is
 * filled prints every non-empty label on screen. The backend is stopped in finally, so a failed
 * step still frees its port.
 */
package com.dorrovio.dmptest.bot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.ui.activity.HomePageActivity;
import com.dorrovio.dmptest.bot.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's launcher (run on demand: mvn test -Dtest=StartApp). It plays the host: starts
 * the backend stand-in, launches the login screen, signs in as a seed user and prints what the home
 * screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.startSignedOut();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.ed_email)).setText("zhang@demo.local");
            ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
            login.findViewById(R.id.bt_login).performClick();
            // Waiting for finish lets the asynchronous login answer arrive and the home intent be
            // queued before it is read on the next line.
            TestBackend.await(login::isFinishing);
            Intent next = shadowOf(login).getNextStartedActivity();
            HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
            TextView name = home.findViewById(R.id.tv_name);
            TestBackend.await(() -> name.getText().length() > 0);
            print(home.getWindow().getDecorView());
        } finally {
            TestBackend.stop();
        }
    }

    private static void print(View v) {
        // Depth-first walk: a TextView with text is printed and not descended into, while empty
        // TextViews and other leaf views print nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
