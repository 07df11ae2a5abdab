/*
 * Robolectric tests of the home screen's consent notice and unread-message count, and of the
 * document title shown by AgreeActivity. The two home tests start a TestBackend themselves;
 * tearDown stops it after every test. The backend's user and message rows are read or changed
 * directly to check what the screens send and show.
 */
package com.dorrovio.dmptest.bot.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.TestBackend;
import com.dorrovio.dmptest.bot.mode.clue.AgreeActivity;
import com.dorrovio.dmptest.bot.mode.customer.MessageActivity;
import com.dorrovio.dmptest.bot.ui.activity.HomePageActivity;
import com.dorrovio.dmptest.bot.util.Token;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void consentNoticeShownUntilAgreed() throws Exception {
        Backend b = TestBackend.start();
        // Users row 1 is signed in with a token from the backend, and logininfo is given that
        // user's email and crmUserId "2".
        JsonObject li = b.table("users").get(1).getAsJsonObject();
        Token.settoken(b.newToken(li));
        RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
                .putString("email", "li@demo.local").putString("crmUserId", "2").commit();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TestBackend.await(() -> "李专员".equals(name.getText().toString()));
        // This user gets a consent notice, shown as a popup window whose agree button starts out
        // unclickable.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        Button agree = notice.getContentView().findViewById(R.id.bt_agree);
        assertFalse(agree.isClickable());
        // The button becomes clickable and reads "同意" only after the main looper is advanced 10
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("同意", agree.getText().toString());
        assertTrue(agree.isClickable());
        // Clearing the name means the later await can only pass if the data is loaded again after
        // agreeing.
        name.setText("");
        agree.performClick();
        assertFalse(notice.isShowing());
        // Agreeing must set consent on this user's backend row and reload the name.
        TestBackend.await(() -> li.get("consent").getAsBoolean() && "李专员".equals(name.getText().toString()));
        // the next home screen's data shows no notice
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView next = Robolectric.buildActivity(HomePageActivity.class).setup().get().findViewById(R.id.tv_name);
        TestBackend.await(() -> "李专员".equals(next.getText().toString()));
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void messagesReturnRefreshesUnreadCount() throws Exception {
        Backend b = TestBackend.start();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TextView unread = activity.findViewById(R.id.tv_unread);
        TestBackend.await(() -> unread.getText().length() > 0);
        // The default user gets no notice: no popup window exists at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        String before = unread.getText().toString();
        activity.findViewById(R.id.tv_message).performClick();
        // The messages screen is started for result; its return is what triggers the refresh.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), started.intent.getComponent().getClassName());
        JsonObject m = new JsonObject();
        m.addProperty("crmUserId", "1");
        m.addProperty("readed", false);
        // An extra unread message for crmUserId "1" is added before returning, so the count must
        // rise by one.
        b.table("messages").add(m);
        shadowOf(activity).receiveResult(started.intent, 0, null);
        TestBackend.await(() -> !unread.getText().toString().equals(before));
        // Non-digits are stripped from the old label, so "未读消息（3）" gives 3 and the new label must
        // read "未读消息（4）".
        int n = Integer.parseInt(before.replaceAll("\\D", ""));
        assertEquals("未读消息（" + (n + 1) + "）", unread.getText().toString());
    }

    @Test
    public void agreeShowsTheNamedDocument() {
        // Flag "0" selects which document title is shown.
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class,
                new Intent().putExtra("flag", "0")).setup().get();
        assertEquals("《关于推进综合整治骚扰电话专项行动的工作方案》",
                ((TextView) agree.findViewById(R.id.tv_title)).getText().toString());
    }
}
