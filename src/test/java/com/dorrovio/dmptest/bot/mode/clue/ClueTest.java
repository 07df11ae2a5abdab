/*
 * Robolectric tests for the clue, contact and company-search screens. setUp starts a fresh
 * signed-in local backend for each test, and the tests check both the screens and the backend's
 * customers and clueDiscoveries tables. row builds and binds a holder directly instead of
 * scrolling, so rows can be clicked without layout. onActivityResult is sometimes called directly,
 * which supplies picker results without opening the picker.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import static com.dorrovio.dmptest.bot.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ClueTest {
    Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static Intent it(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    static int count(Activity a, int rv) {
        RecyclerView.Adapter ad = ((RecyclerView) a.findViewById(rv)).getAdapter();
        // Returns -1 when no adapter is attached yet, so a wait for a count cannot pass before the
        // first load.
        return ad == null ? -1 : ad.getItemCount();
    }

    static View row(Activity a, int rv, int pos) {
        RecyclerView r = a.findViewById(rv);
        // View type 0 is used for every row. The bound view is never added to the list, so it only
        // serves to fire the listeners set when the holder is created or bound.
        RecyclerView.ViewHolder h = r.getAdapter().createViewHolder(r, 0);
        r.getAdapter().bindViewHolder(h, pos);
        return h.itemView;
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void tap(Activity a, int id) { a.findViewById(id).performClick(); }

    static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

    /**
     * Clicks an item in the last shown popup window, so call it right after the tap that shows
     * that popup.
     */
    static void pop(int id) { shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick(); }

    static void toast(String s) throws Exception { await(() -> s.equals(ShadowToast.getTextOfLatestToast())); }

    /** Drags the search results up at their end (load more), or down at their top (refresh). */
    static void drag(Activity a, boolean up) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_search_clue);
        // Scrolls to the last item for up or the first for down, then waits until the list cannot
        // scroll further that way, so the pull starts at the edge.
        rv.scrollToPosition(up ? rv.getAdapter().getItemCount() - 1 : 0);
        await(() -> !rv.canScrollVertically(up ? 1 : -1));
        View v = a.findViewById(R.id.refresh_sf);
        long t = SystemClock.uptimeMillis();
        // For up, the drag on refresh_sf goes from y=300 to y=100; for down, from 100 to 300. Both
        // events share the time t.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, up ? 300 : 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, up ? 100 : 300, 0));
    }

    JsonObject customer(String id) {
        for (JsonElement e : b.table("customers")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    ClueActivity list() throws Exception {
        ClueActivity l = open(ClueActivity.class, it(ClueActivity.class));
        // The seed holds two clues, so the list is ready once it has two.
        await(() -> l.mTotalList.size() == 2);
        return l;
    }

    @Test
    public void operatorPickerReturnsTheTappedOperators() {
        OperatorActivity a = open(OperatorActivity.class, it(OperatorActivity.class).putExtra("Flag", "0").putStringArrayListExtra("mOperatorList", new ArrayList<>()));
        // Rows 0 and 2 are chosen, and result code 3 carries their labels in that order.
        row(a, R.id.rv_operator, 0).performClick();
        row(a, R.id.rv_operator, 2).performClick();
        tap(a, R.id.sure_submit_bt);
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("移动", "电信"), shadowOf(a).getResultIntent().getStringArrayListExtra("mOperatorList"));
    }

    @Test
    public void clueRowOpensDetailWhoseMenuEditsTheClue() throws Exception {
        ClueActivity l = list();
        row(l, R.id.rv_clue, 0).findViewById(R.id.iv_call).performClick();
        assertEquals("tel:13900000004", next(l).getDataString());
        row(l, R.id.rv_clue, 0).performClick();
        ClueDetailActivity d = open(ClueDetailActivity.class, next(l));
        await(() -> "绿源农业合作社".equals(text(d, R.id.tv_user)) && count(d, R.id.rv_contact) == 2);
        tap(d, R.id.tv_contacts);
        assertEquals(ContactListActivity.class.getName(), next(d).getComponent().getClassName());
        tap(d, R.id.tv_more);
        pop(R.id.tv_edite);
        ClueUpdateActivity u = open(ClueUpdateActivity.class, next(d));
        tap(u, R.id.rl_charger);
        assertEquals("5", next(u).getStringExtra("Flag"));
        // Feeds the charger picker's result in directly, with request and result code 5, without
        // opening the picker.
        u.onActivityResult(5, 5, new Intent().putExtra("chargeId", "3").putExtra("chargeName", "王销售"));
        type(u, R.id.tv_user, "绿源农业");
        tap(u, R.id.btn_commit);
        // Saving also updates the open list, which refetches so that row 0 shows the new name. The
        // backend's customer 4 gets the new charger.
        await(() -> u.isFinishing() && l.mTotalList.size() == 2 && "绿源农业".equals(l.mTotalList.get(0).getCustomerName()));
        assertEquals("王销售", customer("4").get("charger").getAsString());
        await(() -> count(l, R.id.type_rv) == 2);
        // Tapping the first type entry narrows the list to 1 clue, and tv_dial_no narrows it to 0.
        row(l, R.id.type_rv, 0).performClick();
        await(() -> "共1条线索".equals(text(l, R.id.tv_count)));
        tap(l, R.id.tv_dial_no);
        await(() -> "共0条线索".equals(text(l, R.id.tv_count)));
    }

    @Test
    public void convertClueRefusesAnExistingCustomerName() throws Exception {
        ClueActivity l = list();
        // Customer 4 is opened directly; a non-null mCrmDetailList shows that its detail has
        // arrived.
        ClueDetailActivity d = open(ClueDetailActivity.class, it(ClueDetailActivity.class).putExtra("mCustomerId", "4"));
        await(() -> d.mCrmDetailList != null);
        tap(d, R.id.tv_more);
        pop(R.id.tv_transfer_cus);
        TransferCusActivity t = open(TransferCusActivity.class, next(d));
        await(() -> count(t, R.id.rv_contact) == 2);
        type(t, R.id.tv_cus_name, "华润建材有限公司");
        tap(t, R.id.btn_commit);
        // A name that already belongs to a customer is refused with a duplicate warning, while the
        // clue's own name is accepted.
        toast("此客户已存在，注意避免撞单");
        type(t, R.id.tv_cus_name, "绿源农业合作社");
        tap(t, R.id.btn_commit);
        toast("转客户成功");
        // Converting removes the clue from the list, closes both screens and sets type 1 on the
        // backend record.
        await(() -> l.mTotalList.size() == 1 && t.isFinishing() && d.isFinishing());
        assertEquals(1, customer("4").get("type").getAsInt());
    }

    @Test
    public void contactsAddRefusesBlanksThenEditAndDelete() throws Exception {
        ContactListActivity l = open(ContactListActivity.class, it(ContactListActivity.class).putExtra("mCustomerId", "4").putExtra("customerName", "绿源农业合作社"));
        await(() -> l.mTotalList.size() == 2);
        row(l, R.id.rv_contact, 0).findViewById(R.id.im_phone).performClick();
        assertEquals("tel:13900000041", next(l).getDataString());
        tap(l, R.id.tv_add);
        AddContactActivity a = open(AddContactActivity.class, next(l));
        tap(a, R.id.btn_commit);
        // Read without waiting, so this refusal comes before any request.
        assertEquals("请将带星号的填写完整", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_link_name, "李娜");
        type(a, R.id.ed_company_duty, "财务");
        type(a, R.id.ed_mobilephone, "13900000043");
        tap(a, R.id.tv_sex);
        pop(R.id.tv_woman);
        tap(a, R.id.btn_commit);
        // The new contact is appended third, at position 2.
        await(() -> l.mTotalList.size() == 3);
        row(l, R.id.rv_contact, 2).findViewById(R.id.tv_contact_name).performClick();
        ContactDetailActivity d = open(ContactDetailActivity.class, next(l));
        await(() -> "女".equals(text(d, R.id.tv_sex)));
        tap(d, R.id.tv_editext);
        EditContactActivity e = open(EditContactActivity.class, next(d));
        type(e, R.id.ed_company_duty, "财务总监");
        tap(e, R.id.btn_commit);
        await(() -> e.isFinishing() && l.mTotalList.size() == 3 && "财务总监".equals(l.mTotalList.get(2).getDuties()));
        // d is still open after the edit, and its commit button deletes the contact.
        tap(d, R.id.btn_commit);
        toast("删除成功");
        await(() -> l.mTotalList.size() == 2);
    }

    @Test
    public void advancedSearchFiltersPagesAndTurnsSelectedIntoClues() throws Exception {
        FindClueActivity f = open(FindClueActivity.class, it(FindClueActivity.class));
        tap(f, R.id.tv_area);
        Intent fi = next(f);
        FiledActivity p = open(FiledActivity.class, fi);
        await(() -> count(p, R.id.choose_type_rv) == 5);
        // Selecting the fourth of five areas makes the area label show one chosen.
        row(p, R.id.choose_type_rv, 3).performClick();
        tap(p, R.id.sure_submit_bt);
        // The area picker's result is handed back to f directly, as the system would on return.
        shadowOf(f).receiveResult(fi, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("1个", text(f, R.id.tv_area));
        type(f, R.id.ed_searchWord, "科技");
        tap(f, R.id.sure_submit_bt);
        SearchClueActivity s = open(SearchClueActivity.class, next(f));
        await(() -> "共找到3条线索".equals(text(s, R.id.tv_clue_number)));

        // A second search with the word but empty year and area lists gets 10 rows, then a second
        // page of 2, then a last-page toast.
        SearchClueActivity all = open(SearchClueActivity.class, it(SearchClueActivity.class).putExtra("searchWord", "科技")
                .putStringArrayListExtra("mYearList", new ArrayList<>()).putStringArrayListExtra("mAreaList", new ArrayList<>()));
        await(() -> count(all, R.id.rv_search_clue) == 10);
        drag(all, true);
        await(() -> count(all, R.id.rv_search_clue) == 12);
        drag(all, true);
        toast("最后一页了");
        row(all, R.id.rv_search_clue, 0).findViewById(R.id.ll_clue).performClick();
        CompanyDetailActivity c = open(CompanyDetailActivity.class, next(all));
        await(() -> "华信科技有限公司".equals(text(c, R.id.tv_company_name)));
        // Only row 11, the last row, is checked before the selection is turned into clues.
        row(all, R.id.rv_search_clue, 11).findViewById(R.id.cb).performClick();
        tap(all, R.id.tv_select_clue);
        TransferClueActivity t = open(TransferClueActivity.class, next(all));
        tap(t, R.id.sure_submit_bt);
        assertEquals("请将带星号的填写完整", ShadowToast.getTextOfLatestToast());
        // Four picker results, with request codes 0, 1, 2 and 5, fill the required fields that the
        // first commit lacked.
        t.onActivityResult(0, 0, new Intent().putExtra("cusOringanal", "1").putExtra("cusOringanalName", "网络推广"));
        t.onActivityResult(1, 1, new Intent().putExtra("followStateId", "11").putExtra("followState", "初次接触"));
        t.onActivityResult(2, 2, new Intent().putExtra("custTypeId", "22").putExtra("custType", "普通客户"));
        t.onActivityResult(5, 5, new Intent().putExtra("chargeId", "1").putExtra("chargeName", "张经理"));
        tap(t, R.id.sure_submit_bt);
        toast("转为线索成功");
        assertEquals(ClueActivity.class.getName(), next(t).getComponent().getClassName());
        assertEquals("网络推广", customer("7").get("custOrigin").getAsString());
        assertEquals("安达物流科技有限公司", customer("7").get("customerName").getAsString());
        // clueDiscoveries then holds 11 rows, and customer 7 carries the chosen origin and the
        // selected company's name.
        assertEquals(11, b.table("clueDiscoveries").size());
        drag(all, false);
        ((RecyclerView) all.findViewById(R.id.rv_search_clue)).scrollBy(0, 3000); // before the answer
        await(() -> count(all, R.id.rv_search_clue) == 10);
    }

    @Test
    public void classificationPickerOffersAutoCreate() throws Exception {
        OringalActivity o = open(OringalActivity.class, it(OringalActivity.class).putExtra("Flag", "0").putExtra("mCusOringanal", "2"));
        // mCusOringanal 2 preselects the third of four types. Tapping row 0 instead makes the
        // picker return code 0 with that row's name.
        await(() -> o.mTypeList.size() == 4 && o.mTypeList.get(2).isCheck());
        row(o, R.id.choose_type_rv, 0).performClick();
        tap(o, R.id.sure_submit_bt);
        assertEquals(0, shadowOf(o).getResultCode());
        assertEquals("自动创建", shadowOf(o).getResultIntent().getStringExtra("cusOringanalName"));
    }
}
