/*
 * Robolectric tests that drive the customer screens against a TestBackend, checking what the
 * screens show and which intents they start: the customer list, customer detail, editing, the
 * type/state/charger picker, follow-ups and call records. The backend's JSON tables (b.table) are
 * seeded or edited directly, and screens must reflect those edits after a reload. Launches go
 * through go, which starts the backend on first use and keeps it in b. Tests that seed rows before
 * any screen loads start the backend themselves, and go then reuses that instance.
 * TestBackend.await polls each condition that depends on a backend answer.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.TestBackend;
import com.dorrovio.dmptest.bot.mode.clue.ContactListActivity;
import com.dorrovio.dmptest.bot.mode.clue.CusActivity;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Null until go or a test starts the backend. retryAfterFailedPage replaces it, so later
     * seeding goes to the backend now running.
     */
    private Backend b;

    @After
    public void tearDown() {
        // Runs after every test, including tests where retryAfterFailedPage stopped and restarted
        // the backend midway.
        TestBackend.stop();
    }

    /** Launches c with String extras, and customer row bean as "list" when bean >= 0. */
    private <T extends Activity> ActivityController<T> go(Class<T> c, int bean, String... x) throws Exception {
        // Lazy start: a test that already called TestBackend.start to seed tables keeps that
        // instance and its rows.
        if (b == null) b = TestBackend.start();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // The bean index selects a row of the customers table, turned into a ResponseBean by Gson;
        // for example, go(FollowListActivity.class, 0) passes the first customer.
        if (bean >= 0) i.putExtra("list", new Gson().fromJson(b.table("customers").get(bean), CrmDetailResult.ResponseBean.class));
        // x holds key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException on x[k +
        // 1].
        for (int k = 0; k < x.length; k += 2) i.putExtra(x[k], x[k + 1]);
        return Robolectric.buildActivity(c, i).setup();
    }

    /**
     * Returns -1 while no adapter is attached, so awaits that compare counts keep polling instead
     * of throwing.
     */
    private static int n(Activity a, int rv) {
        RecyclerView.Adapter ad = ((RecyclerView) a.findViewById(rv)).getAdapter();
        return ad == null ? -1 : ad.getItemCount();
    }

    /**
     * The row must already be laid out: findViewHolderForAdapterPosition yields null otherwise,
     * and .itemView then throws.
     */
    private static View row(Activity a, int rv, int i) {
        return ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String tx(Object o, int id) {
        // Accepts either an Activity or a row View, so the same lookup serves screens and list
        // rows.
        View v = o instanceof Activity ? ((Activity) o).findViewById(id) : ((View) o).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs work posted by the click before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // launch; if nothing was started, i is null and getComponent throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Confirms the most recent dialog through its positive button, then idles so the button's
     * handler has run.
     */
    private static void okDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customerList() throws Exception {
        CusActivity a = go(CusActivity.class, -1).get();
        // The first load must fill both lists: 3 customers and 2 type filters.
        TestBackend.await(() -> n(a, R.id.cus_rv) == 3 && n(a, R.id.type_rv) == 2);
        // The second type filter narrows the customer list to 2 rows.
        row(a, R.id.type_rv, 1).performClick();
        TestBackend.await(() -> n(a, R.id.cus_rv) == 2);
        // After tv_dial_yes the line_page placeholder is shown; tv_dial_all must bring back the
        // 2-row list and make it visible again.
        click(a, R.id.tv_dial_yes);
        TestBackend.await(() -> a.findViewById(R.id.line_page).isShown());
        click(a, R.id.tv_dial_all);
        TestBackend.await(() -> n(a, R.id.cus_rv) == 2 && a.findViewById(R.id.cus_rv).isShown());
        // The row's call icon starts an intent whose data is a tel: URI carrying that customer's
        // number.
        row(a, R.id.cus_rv, 0).findViewById(R.id.iv_call).performClick();
        assertEquals("tel:13900000002", shadowOf(a).getNextStartedActivity().getDataString());
        // Tapping the row body opens the detail screen with the row's id as the mCustomerId
        // string.
        row(a, R.id.cus_rv, 0).performClick();
        assertEquals("2", next(a, CrmDetailActivity.class).getStringExtra("mCustomerId"));
        click(a, R.id.tv_import);
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.import_tv).performClick();
        assertEquals("请登陆pc端客户管理，导入客户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerDetail() throws Exception {
        // The detail screen is opened by id ("1") and position only, without a "list" bean.
        ActivityController<CrmDetailActivity> c = go(CrmDetailActivity.class, -1, "mCustomerId", "1", "position", "0");
        CrmDetailActivity a = c.get();
        TestBackend.await(() -> tx(a, R.id.tv_name).equals("华润建材有限公司"));
        // ids and to are parallel arrays: clicking ids[k] must start to[k].
        int[] ids = {R.id.tv_edit, R.id.rl_follow, R.id.rl_call_record, R.id.rl_contact};
        Class<?>[] to = {CrmUpdateActivity.class, FollowListActivity.class, CallRecordDetailActiviry.class, ContactListActivity.class};
        for (int k = 0; k < 4; k++) {
            click(a, ids[k]);
            Intent i = next(a, to[k]);
            // The required extra depends on k: k 0 and 1 need "list", k 2 needs "customerId", k 3
            // needs "mCustomerId".
            assertTrue(i.hasExtra(k < 2 ? "list" : k < 3 ? "customerId" : "mCustomerId"));
        }
        // The backend row is changed directly, so only a reload can show the new name;
        // pause/resume checks that the screen reloads on resume.
        b.table("customers").get(0).getAsJsonObject().addProperty("customerName", "华润集团");
        c.pause().resume();
        TestBackend.await(() -> tx(a, R.id.tv_name).equals("华润集团"));
    }

    @Test
    public void editCustomerWithCharger() throws Exception {
        // Started here so 8 nameless customers (ids "30" to "37", type 1) exist before the list's
        // first request.
        b = TestBackend.start();
        for (int k = 0; k < 8; k++) b.table("customers").add(new Gson().fromJson("{customerId:'3" + k + "',type:1,crmUserId:'1',customerName:''}", JsonObject.class));
        CusActivity list = go(CusActivity.class, -1).get();
        // With the rows already in the table, the first page holds 10 rows; loading more later
        // raises the count to 11.
        TestBackend.await(() -> n(list, R.id.cus_rv) == 10);
        RecyclerView rv = list.findViewById(R.id.cus_rv);
        // A holder made outside layout is bound to row 0 and then rebound to row 9, so the
        // assertion checks that a recycled row with an empty name shows "" rather than row 0's
        // text.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        rv.getAdapter().bindViewHolder(h, 9); // a nameless customer in a recycled row
        assertEquals("", tx(h.itemView, R.id.tv_customer));
        drag(list, R.id.cus_rv, R.id.smartrefresh, true);
        TestBackend.await(() -> n(list, R.id.cus_rv) == 11);
        // Edits customers row 1, which is passed as the "list" bean.
        CrmUpdateActivity a = go(CrmUpdateActivity.class, 1).get();
        click(a, R.id.rl_charger);
        // The charger row must start the picker for result with Flag "5"; the reply uses request
        // code 5 and chargeId "1".
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("5", pick.getStringExtra("Flag"));
        shadowOf(a).receiveResult(pick, 5, new Intent().putExtra("chargeId", "1"));
        ((TextView) a.findViewById(R.id.tv_user)).setText("东方餐饮集团");
        click(a, R.id.btn_commit);
        // After commit the edit screen finishes and the list holds its first page again (10
        // entries), with row 1 carrying the new name and the charger for id "1".
        TestBackend.await(() -> a.isFinishing() && list.mTotalList.size() == 10);
        assertEquals("东方餐饮集团", list.mTotalList.get(1).getCustomerName());
        assertEquals("张经理", list.mTotalList.get(1).getCharger());
        // Paging must still work after that reload: one more drag up reaches 11 rows again.
        drag(list, R.id.cus_rv, R.id.smartrefresh, true);
        TestBackend.await(() -> n(list, R.id.cus_rv) == 11);
    }

    @Test
    public void pickerPreselectsAndReturnsPerFlag() throws Exception {
        // Each entry is {Flag, preselect extra, preselected id, result extra}. The result code
        // must equal the Flag, and the picker returns the preselected id unchanged.
        String[][] k = {{"1", "mFollowStateId", "12", "followStateId"}, {"3", "mStatueId", "2", "statueId"}, {"5", "mChargeId", "3", "chargeId"}};
        for (String[] p : k) {
            ChooseCrmtype a = go(ChooseCrmtype.class, -1, "Flag", p[0], p[1], p[2]).get();
            TestBackend.await(() -> n(a, R.id.choose_type_rv) > 1);
            // Only for Flag 5 is row 0 tapped, which replaces the preselected "3" with "1" in the
            // result.
            if (p[0].equals("5")) row(a, R.id.choose_type_rv, 0).performClick();
            click(a, R.id.sure_submit_bt);
            assertEquals(Integer.parseInt(p[0]), shadowOf(a).getResultCode());
            assertEquals(p[0].equals("5") ? "1" : p[2], shadowOf(a).getResultIntent().getStringExtra(p[3]));
        }
    }

    @Test
    public void followUpsRequiredFieldsAndPaging() throws Exception {
        // Customer row 0 is passed as "list"; its follow-up list first shows 2 entries.
        ActivityController<FollowListActivity> c = go(FollowListActivity.class, 0);
        FollowListActivity list = c.get();
        TestBackend.await(() -> n(list, R.id.follow_list_rv) == 2);
        click(list, R.id.write_follow);
        // The write screen is launched with the customerId the list put into its own start intent.
        WriteFollowAcyivity w = go(WriteFollowAcyivity.class, -1, "customerId",
                next(list, WriteFollowAcyivity.class).getStringExtra("customerId")).get();
        click(w, R.id.btn_commit);
        // Committing with no content, type or state must be refused with one combined toast.
        assertEquals("跟进内容 类型 状态不能为空", ShadowToast.getTextOfLatestToast());
        click(w, R.id.rl_type);
        // The type picker's reply uses code 1 with followStateId; the state picker's reply below
        // uses code 3 with statueId.
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), 1, new Intent().putExtra("followStateId", "13"));
        click(w, R.id.rl_type_statue);
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), 3, new Intent().putExtra("statueId", "2"));
        ((TextView) w.findViewById(R.id.contet_et)).setText("微信发报价");
        // The next-time dialog is accepted as it opens, with its default value.
        click(w, R.id.rl_next_time);
        okDialog();
        click(w, R.id.btn_commit);
        TestBackend.await(w::isFinishing);
        // 2 existing follow-ups, plus 1 just written, plus these 10 (ids "90" to "99") give 13: a
        // first page of 10, then 3 on the next page.
        for (int k = 0; k < 10; k++) b.table("follows").add(new Gson().fromJson("{followId:'9" + k + "',customerId:'1',followDate:'1'}", JsonObject.class));
        c.pause().resume();
        TestBackend.await(() -> n(list, R.id.follow_list_rv) == 10);
        // Row 0 of the reloaded list must show type "微信".
        assertEquals("微信", tx(row(list, R.id.follow_list_rv, 0), R.id.tv_type));
        drag(list, R.id.follow_list_rv, R.id.refresh_sf, true);
        TestBackend.await(() -> n(list, R.id.follow_list_rv) == 13);
        // A further drag up at the end must only report the last page via toast.
        drag(list, R.id.follow_list_rv, R.id.refresh_sf, true);
        assertEquals("最后一页了", ShadowToast.getTextOfLatestToast());
        // Resuming resets the list to its first page of 10.
        c.pause().resume();
        TestBackend.await(() -> n(list, R.id.follow_list_rv) == 10);
        // A pull to refresh, then a scroll while the refresh is pending: the list must still
        // settle at 10, so the scroll must not add a page.
        drag(list, R.id.follow_list_rv, R.id.refresh_sf, false);
        ((RecyclerView) list.findViewById(R.id.follow_list_rv)).scrollBy(0, 3000); // before the answer
        TestBackend.await(() -> n(list, R.id.follow_list_rv) == 10);
    }

    /** Drags the list up at its end (load more), or down at its top (refresh). */
    private static void drag(Activity a, int list, int refresh, boolean up) {
        RecyclerView rv = a.findViewById(list);
        // The scroll target decides the gesture: the last item for load-more, item 0 for refresh.
        rv.scrollToPosition(up ? rv.getAdapter().getItemCount() - 1 : 0);
        // Idling lays out the scrolled list before the touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.findViewById(refresh);
        // Both events use time 0 at x 0; y moves from 400 to 100 for a drag up and from 100 to 400
        // for a drag down.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, up ? 400 : 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, up ? 100 : 400, 0));
    }

    @Test
    public void callRecords() throws Exception {
        b = TestBackend.start();
        // 11 records with ids "c10" to "c20", one per day, so the first page shows 10.
        for (int k = 10; k < 21; k++) b.table("callRecords").add(call(k, "2024-04-" + k));
        CallTotalActivity t = go(CallTotalActivity.class, -1).get();
        RecyclerView rv = t.findViewById(R.id.call_total_rv);
        TestBackend.await(() -> n(t, R.id.call_total_rv) == 10);
        drag(t, R.id.call_total_rv, R.id.smartrefresh, false);
        rv.scrollBy(0, 3000); // before the answer
        TestBackend.await(() -> n(t, R.id.call_total_rv) == 10);
        // After the backend restarts, the retried first page holds 2 rows.
        retryAfterFailedPage(t, R.id.call_total_rv, 2);
        click(t, R.id.iv_date);
        // The date dialog's custom view holds one child group whose first two children are the
        // begin and end DatePickers.
        ViewGroup g = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((DatePicker) g.getChildAt(0)).updateDate(2024, 2, 5);
        ((DatePicker) g.getChildAt(1)).updateDate(2024, 2, 9);
        okDialog();
        // DatePicker months are zero-based, so month 2, day 5 shows as "-03-05"; the range also
        // filters the list, which must drop to 1 row.
        assertEquals("2024-03-05 2024-03-09", tx(t, R.id.tv_beginTime) + " " + tx(t, R.id.tv_endTime));
        TestBackend.await(() -> n(t, R.id.call_total_rv) == 1);
        row(t, R.id.call_total_rv, 0).performClick();
        // The detail screen gets the row's date; with Flag "1" it lists that day's calls.
        String day = next(t, CallRecordDetailActiviry.class).getStringExtra("date");
        CallRecordDetailActiviry a = go(CallRecordDetailActiviry.class, -1, "Flag", "1", "date", day).get();
        TestBackend.await(() -> n(a, R.id.call_total_rv) == 1 && tx(row(a, R.id.call_total_rv, 0), R.id.tv_phoneA).equals("1"));
        // tv_machine_call switches the list to a different record set, whose row shows phoneA "2"
        // instead of "1".
        click(a, R.id.tv_machine_call);
        TestBackend.await(() -> n(a, R.id.call_total_rv) == 1 && tx(row(a, R.id.call_total_rv, 0), R.id.tv_phoneA).equals("2"));
        // These go into the backend restarted by retryAfterFailedPage; ten records with one shared
        // day fill exactly one page.
        for (int k = 10; k < 20; k++) b.table("callRecords").add(call(k, "2024-05-01"));
        // Flag "2" lists the calls of one customer, selected by customerId.
        CallRecordDetailActiviry c = go(CallRecordDetailActiviry.class, -1, "Flag", "2", "customerId", "1").get();
        TestBackend.await(() -> n(c, R.id.call_total_rv) == 10);
        retryAfterFailedPage(c, R.id.call_total_rv, 2);
    }

    private static JsonObject call(int id, String day) {
        // Builds a call record for crmUserId and customerId "1" at 09:00 on the given day, with
        // callType 0 and talkFee "0.10".
        return new Gson().fromJson("{callId:'c" + id + "',crmUserId:'1',customerId:'1',callType:0,callDateTime:'" + day + " 09:00:00',talkFee:'0.10'}", JsonObject.class);
    }

    /** Next page fails; a tap on the placeholder shows page 1 of a fresh stand-in once. */
    private void retryAfterFailedPage(Activity a, int list, int rows) throws Exception {
        // Stopping the backend makes the load-more request fail, which must show the line_page
        // placeholder.
        TestBackend.stop();
        drag(a, list, R.id.smartrefresh, true);
        TestBackend.await(() -> a.findViewById(R.id.line_page).isShown());
        // Reassigns b so rows added afterwards land in the restarted backend.
        b = TestBackend.start();
        click(a, R.id.line_page);
        // A tap on the placeholder must reload page 1, show the list again and show exactly rows
        // entries.
        TestBackend.await(() -> a.findViewById(list).isShown() && n(a, list) == rows);
    }
}
