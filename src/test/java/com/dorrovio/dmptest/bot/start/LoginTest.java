/*
 * Robolectric tests of the login screen, each starting a signed-out TestBackend and a new
 * LoginActivity in setUp and stopping the backend afterwards. A successful login must finish the
 * screen, open the home screen and fill logininfo plus the shared token. Bad input must keep the
 * user on the login screen with a toast.
 */
package com.dorrovio.dmptest.bot.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.TestBackend;
import com.dorrovio.dmptest.bot.ui.activity.HomePageActivity;
import com.dorrovio.dmptest.bot.ui.activity.LoginActivity;
import com.dorrovio.dmptest.bot.util.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.startSignedOut();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Fills both fields and taps login; any server answer arrives later, so callers await its
     * effects.
     */
    private void login(String email, String password) {
        ((EditText) activity.findViewById(R.id.ed_email)).setText(email);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void goodUserReachesHomeWithLogininfoFilled() throws Exception {
        login("li@demo.local", "123456");
        TestBackend.await(() -> activity.isFinishing());
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences share = activity.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // isCrmAgent is read with a default of true, so "false" here proves the login wrote it.
        assertEquals("li@demo.local 123456 2 102 tx102 false", String.join(" ", share.getString("email", ""),
                share.getString("password", ""), share.getString("crmUserId", ""), share.getString("siteid", ""),
                share.getString("tencentid", ""), "" + share.getBoolean("isCrmAgent", true)));
        assertNotNull(Token.gettoken());
        // The token held by Token must also be stored in logininfo.
        assertEquals(Token.gettoken(), share.getString("token", null));
    }

    @Test
    public void badLoginsStay() throws Exception {
        login("zhang@demo.local", "");
        // An empty password is refused at once, without a backend call, so the toast can be
        // asserted without awaiting.
        assertEquals("请输入邮箱和密码", ShadowToast.getTextOfLatestToast());
        login("zhang@demo.local", "654321");
        // A wrong password is rejected by the backend, so its toast is awaited.
        TestBackend.await(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
