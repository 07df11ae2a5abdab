/*
 * Robolectric tests for the Wi-Fi ad list and creation flow, the store picker, financial records,
 * visitor crowds and the unlock screens, against a TestBackend started in setUp and stopped in
 * tearDown. Pickers are opened from the intent the caller started, and their results are returned
 * to the caller with back. Row, count and text helpers read ListViews and RecyclerViews alike.
 * Saved data is checked in the backend's tables (wifi_ads, wifi_sends, segments).
 */
package com.dorrovio.dmptest.bot.wifi;

import static com.dorrovio.dmptest.bot.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.TestBackend;
import com.dorrovio.dmptest.bot.mode.acount.*;
import com.dorrovio.dmptest.bot.mode.customer.ChooseCrmMarkActivity;
import com.dorrovio.dmptest.bot.mode.wifi.*;
import com.dorrovio.dmptest.bot.ui.activity.*;
import com.dorrovio.dmptest.bot.ui.fragment.WIFIADFragment;
import com.dorrovio.dmptest.bot.widget.CustomBackToolbar;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // A null intent means an explicit intent for c with no extras.
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
    }

    static int count(Activity a, int id) {
        View v = a.findViewById(id);
        // Counts a ListView or a RecyclerView; a RecyclerView without an adapter yet gives -1 so
        // awaits keep polling.
        return v instanceof ListView ? ((ListView) v).getAdapter().getCount()
                : ((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount();
    }

    static View row(Activity a, int id, int pos) {
        RecyclerView rv = a.findViewById(id);
        // Scrolling and idling first lays the row out, so the view holder exists.
        rv.scrollToPosition(pos);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void toast(String s) throws Exception {
        await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View pop(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Hands the result of the screen a started last back to a. */
    static void back(Activity a, int code, Intent result) {
        // Consumes the next started intent, so each call answers the launch after the previous
        // one.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), code, result);
    }

    static String text(Object o, int id) {
        // Activities are searched from the decor view; anything else is searched as a View.
        View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listAndCreateInstantAd() throws Exception {
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        // The fragment runs in a plain FragmentActivity; commitNow attaches it right away, so its
        // list can be awaited.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WIFIADFragment()).commitNow();
        await(() -> count(home, R.id.wifi_ad_lv) == 2);
        home.findViewById(R.id.tv_add_wifi_ad).performClick();
        WifiAdverActivity a = open(WifiAdverActivity.class, shadowOf(home).getNextStartedActivity());
        a.findViewById(R.id.choose_store_et).performClick();
        // The store picker's reply uses code 11 with storeid and shopname.
        back(a, 11, new Intent().putExtra("storeid", "1002").putExtra("shopname", "三里屯店"));
        a.findViewById(R.id.choose_throw_et).performClick();
        pop(R.id.tv_instant).performClick();
        // peekNextStartedActivity leaves the intent queued, so back() can still take it as the
        // next launch.
        ChooseEquipmentActivity ce = open(ChooseEquipmentActivity.class, shadowOf(a).peekNextStartedActivity());
        await(() -> count(ce, R.id.equipment_lv) == 3);
        ((ListView) ce.findViewById(R.id.equipment_lv)).setItemChecked(2, true);
        ce.findViewById(R.id.sure_submit_bt).performClick();
        back(a, Activity.RESULT_OK, shadowOf(ce).getResultIntent());
        ((EditText) a.findViewById(R.id.edit_wifi_advert)).setText("春季有礼");
        a.findViewById(R.id.commit_bt).performClick();
        await(() -> count(home, R.id.wifi_ad_lv) == 3);
        // The new ad must come first, showing name, store and the instant mode.
        assertTrue(((ListView) home.findViewById(R.id.wifi_ad_lv)).getItemAtPosition(0).toString().startsWith("春季有礼\n三里屯店 · 即时投放"));
    }

    @Test
    public void testSendHelpAndCrowdAd() throws Exception {
        WifiAdverActivity a = open(WifiAdverActivity.class, null);
        // The screen's own field must first hold the default store id "1001" once loading is done.
        await(() -> "1001".equals(ReflectionHelpers.getField(a, "mFirststoreId")));
        for (String mac : new String[]{"不是MAC", "A4:5E:60:99:00:01"}) {
            a.findViewById(R.id.test_preview_tv).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_name)).setText("Shop-1001");
            ((EditText) d.findViewById(R.id.et_password)).setText(mac);
            d.findViewById(R.id.bt_yes).performClick();
            // The length picks the expected toast: "不是MAC" has 5 characters (failure),
            // "A4:5E:60:99:00:01" has 17 (success).
            toast(mac.length() > 5 ? "发送成功" : "发送失败");
        }
        // Only the send with a valid MAC is stored.
        assertEquals(1, b.table("wifi_sends").size());
        ((CustomBackToolbar) a.findViewById(R.id.customBackToolbar)).getmRightTv().performClick();
        WebShowActivity w = open(WebShowActivity.class, shadowOf(a).getNextStartedActivity());
        // The toolbar's right text opens a help page loaded as data containing the guide's title.
        assertTrue(shadowOf((android.webkit.WebView) w.findViewById(R.id.web_show)).getLastLoadDataWithBaseURL().data.contains("如何创建Wi-Fi广告"));
        a.findViewById(R.id.choose_store_et).performClick();
        back(a, 11, new Intent().putExtra("storeid", "1001").putExtra("shopname", "望京店"));
        a.findViewById(R.id.choose_throw_et).performClick();
        pop(R.id.tv_wifi_crowd).performClick();
        WifiCrowdActivity wc = open(WifiCrowdActivity.class, shadowOf(a).peekNextStartedActivity());
        await(() -> count(wc, R.id.crowd_lv) == 2);
        ((ListView) wc.findViewById(R.id.crowd_lv)).performItemClick(null, 1, 1);
        // The crowd picker's reply uses code 13.
        back(a, 13, shadowOf(wc).getResultIntent());
        ((EditText) a.findViewById(R.id.edit_wifi_advert)).setText("会员回店");
        a.findViewById(R.id.commit_bt).performClick();
        toast("提交成功");
        // The saved ad is the fourth row of wifi_ads and must have the crowd mode.
        assertEquals("Wi-Fi人群投放", b.table("wifi_ads").get(3).getAsJsonObject().get("mode").getAsString());
    }

    @Test
    public void storeRetryPagingAndChoice() throws Exception {
        android.content.SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", 0);
        // With tencentid "tx999" the store list stays empty and shows the line_page placeholder.
        p.edit().putString("tencentid", "tx999").commit();
        ChooseStoreActivity cs = open(ChooseStoreActivity.class, null);
        View empty = cs.findViewById(R.id.line_page);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // Switching to "tx101" before tapping the placeholder makes the retry load a first page of
        // 10 stores.
        p.edit().putString("tencentid", "tx101").commit();
        empty.performClick();
        await(() -> count(cs, R.id.rv_choose_crowd) == 10);
        row(cs, R.id.rv_choose_crowd, 9);
        View refresh = cs.findViewById(R.id.friend_refreshLayout);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Dragging up from the last row loads the next page, bringing the total to 12.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 100, 0));
        await(() -> count(cs, R.id.rv_choose_crowd) == 12);
        row(cs, R.id.rv_choose_crowd, 11).performClick();
        cs.findViewById(R.id.sure_submit_bt).performClick();
        // The chosen row's shop name comes back in the result intent.
        assertEquals("顺义店", shadowOf(cs).getResultIntent().getStringExtra("shopname"));
    }

    @Test
    public void financialRecordsAndDetail() throws Exception {
        FinancialActivity f = open(FinancialActivity.class, null);
        await(() -> count(f, R.id.rv_financial) == 5);
        // Outgoing amounts show with "-" and incoming with "+", with two decimals.
        assertEquals("-80.00", text(row(f, R.id.rv_financial, 0), R.id.tv_money));
        assertEquals("+500.00", text(row(f, R.id.rv_financial, 1), R.id.tv_money));
        row(f, R.id.rv_financial, 1).performClick();
        Intent i = shadowOf(f).getNextStartedActivity();
        // The detail screen is given the record's number as a string.
        assertEquals("1", i.getStringExtra("number"));
        FinancialDetailActivity d = open(FinancialDetailActivity.class, i);
        await(() -> count(d, R.id.financial_lv) == 2);
        assertEquals("2024-03-01 09:00    +1000.00", ((ListView) d.findViewById(R.id.financial_lv)).getItemAtPosition(1));
    }

    @Test
    public void visitorsSwitchConversion() throws Exception {
        VisitorsActivity v = open(VisitorsActivity.class, null);
        await(() -> count(v, R.id.crowd_lv) > 0);
        ListView lv = v.findViewById(R.id.crowd_lv);
        // row 0 (segment 11) is computed, row 2 (segment 13) is still computing
        for (int row : new int[]{0, 2}) {
            // getView builds the row directly, so its image can be tapped without layout.
            lv.getAdapter().getView(row, null, lv).findViewById(R.id.image).performClick();
            ((Button) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "yesBt")).performClick();
            toast(row == 0 ? "已开始转换客户" : "人群计算中，不可转换客户");
        }
        assertTrue(b.table("segments").get(0).getAsJsonObject().get("convert").getAsBoolean());
        // The still-computing segment must not be marked for conversion.
        assertFalse(b.table("segments").get(2).getAsJsonObject().has("convert"));
    }

    @Test
    public void unlockListsAndCrmMark() {
        UnlockPlatformActivity u = open(UnlockPlatformActivity.class, null);
        // No await: both unlock lists and the mark title must be filled during setup.
        assertEquals(10, count(u, R.id.rv_lock));
        assertEquals(5, ((ViewGroup) row(u, R.id.rv_unlock, 0).findViewById(R.id.ll_children)).getChildCount());
        assertEquals("客户标记", text(open(ChooseCrmMarkActivity.class, null), R.id.tv_title));
    }
}
