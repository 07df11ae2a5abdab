/*
 * Robolectric tests for the message inbox, SMS campaign creation and the home screen's account
 * popup, run against a TestBackend that setUp starts and tearDown stops for each test. Campaign
 * tests open the create screen through the home screen (create). For each picker, pick builds the
 * activity the caller started, taps rows and returns its result code and intent to the caller by
 * hand. What gets saved is read back from the last row of the backend's sms_campaigns table.
 */
package com.dorrovio.dmptest.bot.sms;

import static com.dorrovio.dmptest.bot.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.TestBackend;
import com.dorrovio.dmptest.bot.mode.customer.*;
import com.dorrovio.dmptest.bot.ui.activity.*;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    private Backend b;
    /**
     * Set by create and later read by a test to watch the SMS tab's campaign list.
     */
    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        b = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the customer tests' click, this does not idle the looper; callers await or assert on
     * work the click does directly.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void set(Activity a, int id, String t) {
        ((EditText) a.findViewById(id)).setText(t);
    }

    /** Drags the inbox up at its tenth row, which asks for the next page. */
    static void loadMore(Activity a, RecyclerView rv) throws Exception {
        // Row 9 is the last row of a 10-row page. The drag starts only once the list cannot scroll
        // further down, then moves up from y 300 to 100 on the refresh layout.
        rv.scrollToPosition(9);
        await(() -> !rv.canScrollVertically(1));
        View refresh = a.findViewById(R.id.smartrefresh);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    static void tapRow(RecyclerView rv, int pos) {
        // A holder is created and bound directly, so the tap works whether or not that position is
        // laid out.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, pos);
        h.itemView.performClick();
    }

    static void tapPopup(int id) {
        // The popup is looked up on the application, since the latest popup window is tracked
        // there.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    // runs the picker that viewId (0: already started) opens, taps rows, hands back its result
    static void pick(Activity a, int viewId, int... rows) throws Exception {
        // viewId 0 means the picker was already started, for example from a popup item, so nothing
        // is clicked.
        if (viewId != 0) a.findViewById(viewId).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        // The picker class is loaded from the started intent's component name, so one helper
        // serves every picker.
        Activity p = Robolectric.buildActivity((Class<Activity>) Class.forName(it.getComponent().getClassName()), it).setup().get();
        ListView lv = p.findViewById(R.id.choose_lv);
        RecyclerView rv = p.findViewById(R.id.choose_type_rv);
        // Pickers use either a ListView (choose_lv) or a RecyclerView (choose_type_rv). A ListView
        // must hold more than rows[0] items, so rows needs at least one entry; a RecyclerView only
        // needs its adapter.
        await(() -> lv != null ? lv.getCount() > rows[0] : rv.getAdapter() != null);
        for (int r : rows) {
            if (lv != null) lv.performItemClick(null, r, r); else tapRow(rv, r);
        }
        // Only the RecyclerView pickers need btn_commit to confirm the taps.
        if (rv != null) click(p, R.id.btn_commit);
        shadowOf(a).receiveResult(it, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    CreateSmsActivity create() throws Exception {
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        click(home, R.id.tv_sms);
        // Idling lets the tab switch finish before the add button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.tv_add_sms);
        CreateSmsActivity a = Robolectric.buildActivity(CreateSmsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return a;
    }

    JsonObject last() {
        JsonArray rows = b.table("sms_campaigns");
        // The newest campaign is the last row; on an empty table get(-1) throws.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void inboxPagesOpensDetailAndMarksAllRead() throws Exception {
        // 12 unread messages, ids "100" to "111", for crmUserId "1".
        for (int i = 100; i < 112; i++) {
            b.table("messages").add(new JsonParser().parse("{messageId:'" + i + "',crmUserId:'1',messageType:'通知',"
                    + "message:'m',receivingTime:'2024-01-01 08:00:00',readed:false}"));
        }
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.message_rv);
        // The unread count (15) includes these 12 seeded messages.
        await(() -> text(a, R.id.tv_message_noread).equals("未读 （15)"));
        loadMore(a, rv);
        // After one load-more the list holds 15 rows: 10 on page 1 and 5 on page 2.
        await(() -> rv.getAdapter().getItemCount() == 15);
        tapRow(rv, 0);
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> text(d, R.id.tv_message_content).contains("春季促销"));
        c.pause().resume(); // back on page 1, one message fewer unread
        // Opening the detail marks one message read, so after the reload 14 are unread and the
        // list is back to one 10-row page.
        await(() -> text(a, R.id.tv_message_noread).equals("未读 （14)") && rv.getAdapter().getItemCount() == 10);
        click(a, R.id.tv_message_all);
        // Marking all read moves the 14 unread into read, giving 0 unread and 17 read.
        await(() -> text(a, R.id.tv_message_noread).equals("未读 （0)") && text(a, R.id.tv_message_read).equals("已读 （17)"));
        click(a, R.id.tv_message_read);
        await(() -> rv.getAdapter().getItemCount() == 10);
        TestBackend.stop(); // the next page fails
        loadMore(a, rv);
        await(() -> a.findViewById(R.id.line_page).isShown());
        TestBackend.start();
        click(a, R.id.line_page); // page 1 of a fresh stand-in, once
        await(() -> rv.isShown() && rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void campaignCreatedFromTheSmsTabShowsInIt() throws Exception {
        CreateSmsActivity a = create();
        set(a, R.id.edit_name, " ");
        ListView list = home.findViewById(R.id.sms_lv);
        // The SMS tab lists 2 campaigns before this one is saved.
        await(() -> list.getCount() == 2);
        pick(a, R.id.rl_sms, 1);
        // Choosing send-object rows 0 and 2 must set the estimate num_about to "4".
        pick(a, R.id.rl_send_object, 0, 2);
        await(() -> text(a, R.id.num_about).equals("4"));
        click(a, R.id.rl_operator);
        // The operator picker's reply uses code 3 and carries the chosen operators in
        // mOperatorList.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 3,
                new Intent().putStringArrayListExtra("mOperatorList", new java.util.ArrayList<>(java.util.Arrays.asList("移动"))));
        click(a, R.id.btn_commit);
        await(() -> "请填写活动名称".equals(ShadowToast.getTextOfLatestToast()));
        set(a, R.id.edit_name, "五一活动");
        click(a, R.id.btn_commit);
        await(() -> list.getCount() == 3);
        // The chosen operator is saved as the numeric carrier array [1].
        assertEquals("[1]", last().get("carrier").toString());
        // The new campaign must appear first in the SMS tab, with its name, template and head
        // count.
        assertTrue(list.getItemAtPosition(0).toString().startsWith("五一活动\n短信 · 会员生日祝福 · 4人"));
    }

    @Test
    public void campaignToACrowdWithRulesChecked() throws Exception {
        CreateSmsActivity a = create();
        click(a, R.id.btn_commit);
        // With the starred fields empty, the commit is refused at once, so no await is needed.
        assertEquals("请将带星号的数据填完整", ShadowToast.getTextOfLatestToast());
        set(a, R.id.edit_name, "到店回访");
        click(a, R.id.crowd_name);
        // The crowd popup's tv_b item starts a picker itself, hence pick with viewId 0.
        tapPopup(R.id.tv_b);
        pick(a, 0, 0);
        assertEquals("三月到店人群", text(a, R.id.tv_send_object));
        pick(a, R.id.rl_sms, 0);
        set(a, R.id.edit_phone, "13912345678\n1234");
        click(a, R.id.btn_commit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        set(a, R.id.edit_phone, "13912345678");
        click(a, R.id.btn_commit);
        await(() -> last().get("activityName").getAsString().equals("到店回访"));
        // A crowd campaign stores segment ids as strings and, unlike the SMS-tab campaign, saves
        // no marks, types, carrier or maxCount.
        assertEquals("[\"11\"]", last().get("segmentIds").toString());
        assertFalse(last().has("marks") || last().has("types") || last().has("carrier") || last().has("maxCount"));
    }

    @Test
    public void accountPopupEditsPhoneAndLogsOut() throws Exception {
        // The phone prefs' "tel" value is what the edit screen must prefill.
        RuntimeEnvironment.getApplication().getSharedPreferences("phone", 0).edit().putString("tel", "13800000001").commit();
        HomePageActivity h = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        click(h, R.id.tv_account);
        tapPopup(R.id.put_phone_tv);
        Intent it = shadowOf(h).getNextStartedActivity();
        EditPhoneNMActivity e = Robolectric.buildActivity(EditPhoneNMActivity.class, it).setup().get();
        assertEquals("13800000001", text(e, R.id.et_phone));
        set(e, R.id.et_phone, "13912345678");
        click(e, R.id.btn_commit);
        // The edit screen's result is fed back by hand, so the home screen's tv_phone can be
        // checked.
        shadowOf(h).receiveResult(it, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertEquals("13912345678", text(h, R.id.tv_phone));
        click(h, R.id.tv_account);
        tapPopup(R.id.login_ed);
        assertEquals(LoginActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        // Logging out opens the login screen and stores "" for email in logininfo.
        assertEquals("", h.getSharedPreferences("logininfo", 0).getString("email", null));
    }
}
