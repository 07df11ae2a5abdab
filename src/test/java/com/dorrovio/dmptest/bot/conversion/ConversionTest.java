/*
 * Robolectric tests that drive the conversion-task screens and the crowd pickers as a user would,
 * against a fresh local backend per test, then check both the UI and the backend's tables. Static
 * helpers build and set up activities, read the latest popup window, capture started intents and
 * scroll RecyclerViews until a row is bound. Robolectric does not launch a started activity, so
 * each step opens the next screen itself from the captured intent and feeds results back with
 * receiveResult. tearDown stops the backend after every test, including tests that restart it
 * partway through.
 */
package com.dorrovio.dmptest.bot.conversion;

import static com.dorrovio.dmptest.bot.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.TestBackend;
import com.dorrovio.dmptest.bot.mode.customer.OwnCrowdActivity;
import com.dorrovio.dmptest.bot.mode.customer.conversion.*;
import com.dorrovio.dmptest.bot.ui.activity.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

/** The conversion-task and crowd jobs, each from its caller, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
    /**
     * Extras come as key, value pairs: ctl(C, "taskId", "1", "statues", "0") puts two string
     * extras. An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    static <T extends Activity> ActivityController<T> ctl(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup();
    }

    static <T extends Activity> T open(Class<T> c, String... extras) {
        return ctl(c, extras).get();
    }
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Searches whichever popup was shown last, so it must be called right after the click that
     * opened the popup.
     */
    static View pop(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void toast(String s) throws Exception {
        await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Linear scan of the live table. It returns null when no task has that id, which the delete
     * test relies on.
     */
    static JsonObject task(Backend b, String id) {
        for (Object t : b.table("conversion_tasks")) {
            if (((JsonObject) t).get("taskId").getAsString().equals(id)) return (JsonObject) t;
        }
        return null;
    }

    /**
     * Scrolling may not bind the holder at once, so the looper is idled until the adapter position
     * has a view.
     */
    static View row(RecyclerView rv, int pos) throws Exception {
        rv.scrollToPosition(pos);
        await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View row(Activity a, int pos) throws Exception {
        return row((RecyclerView) a.findViewById(R.id.seed_rv), pos);
    }

    /**
     * Returns zero before an adapter is attached, so waits on rows(...) > 0 cover the first load.
     */
    static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.seed_rv);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static boolean checked(Activity a, int pos) throws Exception {
        return ((CheckBox) row(a, pos).findViewById(R.id.cb_seed_crowd)).isChecked();
    }

    /**
     * The arguments are indexes into the picker's list, not crowd ids. Each listed row is tapped
     * in turn, then the confirm button, and the result intent the picker set is returned.
     */
    static Intent pick(Activity picker, int... rows) throws Exception {
        await(() -> rows(picker) > 0);
        for (int p : rows) row(picker, p).performClick();
        picker.findViewById(R.id.sure_submit_bt).performClick();
        return shadowOf(picker).getResultIntent();
    }

    /**
     * Once the last row is bound, a synthetic drag upward from y=600 to y=100 on the
     * RecyclerView's parent asks for the next page.
     */
    static void loadMore(RecyclerView rv, int last) throws Exception {
        row(rv, last);
        View refresh = (View) rv.getParent();
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void homeEntryOpensTaskList() throws Exception {
        TestBackend.start();
        HomePageActivity home = open(HomePageActivity.class);
        home.findViewById(R.id.tv_conversion).performClick();
        pop(R.id.check_tv).performClick();
        assertEquals(ConversionDetailActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void listRetriesFiltersSearchesAndStartsTask() throws Exception {
        TestBackend.start();
        ConversionDetailActivity a = open(ConversionDetailActivity.class);
        RecyclerView rv = a.findViewById(R.id.conversion_detail_rv);
        // The first page holds 10 tasks. The backend is then stopped, so the next-page request
        // fails and line_page is shown, and the test taps it later to retry.
        await(() -> a.mTotalList.size() == 10);
        TestBackend.stop();
        loadMore(rv, 9);
        await(() -> a.findViewById(R.id.line_page).getVisibility() == View.VISIBLE);
        // start reassigns BASE_URL, so the retry goes to the new backend.
        Backend b = TestBackend.start();
        a.findViewById(R.id.line_page).performClick();
        await(() -> a.mTotalList.size() == 10);
        a.findViewById(R.id.Clue_transformation).performClick();
        row((RecyclerView) pop(R.id.popurecycle_view), 0).performClick();
        // Choosing the first filter entry narrows the list to 3 tasks and sets the header label
        // checked on the next line.
        await(() -> a.mTotalList.size() == 3);
        assertEquals("未投放", text(a.getWindow().getDecorView(), R.id.tv_conversion));
        a.findViewById(R.id.iv_search).performClick();
        // The search screen is opened from the captured intent, and its search updates list a,
        // which is why a's list is awaited to shrink to 1.
        SearchPageActivity s = open(SearchPageActivity.class, next(a));
        ((TextView) s.findViewById(R.id.et_search)).setText("新品");
        s.findViewById(R.id.tv_search).performClick();
        await(() -> a.mTotalList.size() == 1);
        row(rv, 0).findViewById(R.id.swich).performClick();
        // The confirm button is found by its label among the touchable views of the latest dialog.
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if ("确定".equals(((TextView) v).getText().toString())) v.performClick();
        }
        toast("开启成功");
        // Checks the backend record rather than the UI.
        assertEquals("1", task(b, "5").get("taskStatus").getAsString());
    }

    @Test
    public void detailSheetEditsDeletesAndListsCustomers() throws Exception {
        Backend b = TestBackend.start();
        // The list screen is opened first so that the delete at the end can be seen reloading that
        // list.
        ConversionDetailActivity list = open(ConversionDetailActivity.class);
        CrmConversionDetailActivity d = open(CrmConversionDetailActivity.class, "taskId", "1", "statues", "0");
        View root = d.getWindow().getDecorView();
        await(() -> text(root, R.id.edit_name).equals("春季到店转化"));
        d.findViewById(R.id.iv_import).performClick();
        pop(R.id.conversion_detail_tv).performClick();
        TransformationDetailActivity t = open(TransformationDetailActivity.class, next(d));
        RecyclerView calls = t.findViewById(R.id.call_rv);
        // getChildAt indexes on-screen children, which match adapter positions here only because
        // the list starts at the top.
        await(() -> calls.getChildCount() == 3);
        assertEquals("未拨打", text(calls.getChildAt(1), R.id.tv_call));
        calls.getChildAt(1).findViewById(R.id.iv_call).performClick();
        assertEquals("tel:13900000002", next(t).getDataString());
        d.findViewById(R.id.iv_import).performClick();
        pop(R.id.conversion_edit_tv).performClick();
        // The edit screen was started for a result, so its result is later passed back to d with
        // receiveResult, as Android would do on return.
        Intent edit = shadowOf(d).getNextStartedActivityForResult().intent;
        EditConversionActivity e = open(EditConversionActivity.class, edit);
        await(() -> e.mTv_predict_max.getText().toString().equals("255"));
        ((TextView) e.findViewById(R.id.edit_name)).setText("春季到店转化二期");
        e.findViewById(R.id.btn_commit).performClick();
        toast("修改成功");
        shadowOf(d).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        await(() -> text(root, R.id.edit_name).equals("春季到店转化二期"));
        // A second edit screen from the same intent checks validation: after tv_c is chosen in the
        // crowd-type popup, commit is refused with the empty seed-crowd toast.
        EditConversionActivity e2 = open(EditConversionActivity.class, edit);
        e2.findViewById(R.id.rl_crowd_type).performClick();
        pop(R.id.tv_c).performClick();
        e2.findViewById(R.id.btn_commit).performClick();
        toast("种子人群不能为空");
        // Clearing the list first means the size of 10 awaited below can only come from a reload
        // after the delete.
        list.mTotalList.clear();
        d.findViewById(R.id.iv_import).performClick();
        pop(R.id.conversion_delete_tv).performClick();
        toast("删除成功");
        assertNull(task(b, "1"));
        assertTrue(d.isFinishing());
        await(() -> list.mTotalList.size() == 10);
    }

    @Test
    public void createTaskChecksAndSubmits() throws Exception {
        Backend b = TestBackend.start();
        CreateTaskActivity c = open(CreateTaskActivity.class);
        // Waits for both default values loaded from the backend before the validation checks
        // begin.
        await(() -> c.mTv_follow_mark.getText().length() > 0 && c.mTv_cus_type.getText().length() > 0);
        View commit = c.findViewById(R.id.btn_commit);
        commit.performClick();
        toast("转化任务名不能为空");
        ((TextView) c.findViewById(R.id.edit_name)).setText("新建WiFi转化");
        commit.performClick();
        // The order of refusals seen here is name, then seed crowds, then expected reach below 50,
        // then follow state.
        toast("种子人群不能为空");
        c.findViewById(R.id.rl_crowd_type).performClick();
        pop(R.id.tv_c).performClick();
        c.findViewById(R.id.rl_seed_crowd).performClick();
        Intent req = next(c);
        // The picker's result is delivered with code 9. Picking only row 0 leaves the reach under
        // 50, so the next commit is refused.
        shadowOf(c).receiveResult(req, 9, pick(open(SeedCrowActivity.class, req), 0));
        commit.performClick();
        toast("预计触达设备数不能小于50");
        c.findViewById(R.id.rl_seed_crowd).performClick();
        SeedCrowActivity s = open(SeedCrowActivity.class, req = next(c));
        await(() -> rows(s) == 2);
        // On reopening, the earlier pick is preselected at row 0, and adding row 1 raises the
        // reach to 115.
        assertTrue(checked(s, 0));
        shadowOf(c).receiveResult(req, 9, pick(s, 1));
        assertEquals("115", c.mTv_predict_max.getText().toString());
        c.findViewById(R.id.rl_follow_mark).performClick();
        req = next(c);
        // An empty result leaves follow state unset, so the next commit is refused. The later
        // result then supplies id 11.
        shadowOf(c).receiveResult(req, 1, new Intent());
        commit.performClick();
        toast("跟进状态不能为空");
        shadowOf(c).receiveResult(req, 1, new Intent().putExtra("followStateId", "11").putExtra("followState", "初次接触"));
        c.findViewById(R.id.tv_repeat).performClick();
        pop(R.id.tv_yes).performClick();
        commit.performClick();
        toast("创建成功");
        assertEquals(ConversionDetailActivity.class.getName(), next(c).getComponent().getClassName());
        // The new task is stored under id 14. crowdIds keeps the order shown, and repeatTrans is
        // true after tv_yes.
        assertEquals("115", task(b, "14").get("expectedGuestCount").getAsString());
        assertEquals("[\"41\",\"40\"]", task(b, "14").get("crowdIds").toString());
        assertTrue(task(b, "14").get("repeatTrans").getAsBoolean());
    }

    @Test
    public void seedPickerRulesPagingAndAddedCrowds() throws Exception {
        TestBackend.start();
        // The mSeedList extra preselects by id: crowd 32 is expected checked at row 0 of the first
        // 20-row page.
        ActivityController<SeedCrowActivity> sc = Robolectric.buildActivity(SeedCrowActivity.class, new Intent()
                .putExtra("crowType", "2").putIntegerArrayListExtra("mSeedList", new ArrayList<>(Arrays.asList(32)))).setup();
        SeedCrowActivity s = sc.get();
        await(() -> rows(s) == 20);
        assertTrue(checked(s, 0));
        row(s, 0).performClick(); // unchecks the preselected crowd
        // Row 16 is refused: a popup shows and the row stays unchecked.
        row(s, 16).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(checked(s, 16));
        loadMore(s.findViewById(R.id.seed_rv), 19);
        // Paging adds 2 rows, bringing the list to 22, and the reload does not re-check the
        // unchecked row 0.
        await(() -> rows(s) == 22);
        assertFalse(checked(s, 0));
        s.findViewById(R.id.tv_add_crowd).performClick();
        Activity add = open(AddCorwdActivity.class, next(s));
        ((TextView) add.findViewById(R.id.et_name)).setText("国庆到店人群");
        add.findViewById(R.id.btn_commit).performClick();
        await(add::isFinishing);
        // Pause then resume makes the picker reload, and the newly added crowd comes first on the
        // 20-row page.
        sc.pause().resume();
        await(() -> rows(s) == 20);
        assertEquals("国庆到店人群", text(row(s, 0), R.id.tv_seed_crowd));
        // With crowType 4, row 0 is refused with a toast, and picking row 1 leaves only that row
        // checked.
        SeedCrowActivity ad = open(SeedCrowActivity.class, "crowType", "4");
        await(() -> rows(ad) == 3);
        row(ad, 0).performClick();
        toast("人群未结束不可投放");
        row(ad, 1).performClick();
        assertTrue(checked(ad, 1) && !checked(ad, 0));
        Activity w = open(AddWifiCorwdActivity.class);
        ((TextView) w.findViewById(R.id.et_name)).setText("大堂WiFi人群");
        for (String mac : new String[]{"AA:BB:CC:00:00:01", "AA:BB:CC:00:00:02"}) {
            ((TextView) w.findViewById(R.id.et_mac)).setText(mac);
            w.findViewById(R.id.tv_add_mac).performClick();
        }
        w.findViewById(R.id.btn_commit).performClick();
        // getButton(-1) is DialogInterface.BUTTON_POSITIVE, which confirms the WiFi crowd holding
        // the two MACs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        await(w::isFinishing);
        SeedCrowActivity wifi = open(SeedCrowActivity.class, "crowType", "3");
        await(() -> rows(wifi) == 3);
        assertEquals("大堂WiFi人群", text(row(wifi, 0), R.id.tv_seed_crowd));
    }

    @Test
    public void ownCrowdPickerReturnsChosenIdsAndCount() throws Exception {
        Backend b = TestBackend.start();
        // Adds 20 own crowds, F0 to F19, each with count 1 for site 101, so the picker has a
        // second page to fetch.
        for (int k = 0; k < 20; k++) b.table("own_crowds").add(new Gson().fromJson("{entityId:'F" + k + "',siteId:'101',name:'n',count:1}", JsonObject.class));
        // mOwn preselects by entity id; F19 is expected at row 0 and checked.
        Activity o = open(OwnCrowdActivity.class, new Intent().putExtra("crowType", "10")
                .putStringArrayListExtra("mOwn", new ArrayList<>(Arrays.asList("F19", "E1002"))));
        await(() -> rows(o) == 20);
        assertTrue(checked(o, 0));
        row(o, 0).performClick(); // unchecks the preselected crowd
        loadMore(o.findViewById(R.id.seed_rv), 19);
        await(() -> rows(o) == 23);
        // Row 20 comes from the second page. The preselected row 21 stays checked, and the result
        // lists E1003 first, then E1002, with a total count of 200.
        Intent r = pick(o, 20);
        assertTrue(checked(o, 21));
        assertEquals(Arrays.asList("E1003", "E1002"), r.getStringArrayListExtra("mOwn"));
        assertEquals("200", r.getStringExtra("count"));
    }
}
