/*
 * Robolectric tests that walk the 交（督）办 letter workflow through the app's screens against the
 * in-process server's store: listing and filtering, creating, auditing, editing, applying for
 * close-out, re-checking and closing. Each test reaches the list through a home grid as one user
 * and opens letters by searching the 全部 tab. Pickers and confirm dialogs are driven through shared
 * helpers, and each test then checks both the screen and the stored status. Letters made by
 * letter() are new records, so status changes land on copies and not on seeded ones. RxJava's
 * computation scheduler is swapped for a virtual clock in @Before and restored in @After, and
 * throttled buttons are pressed through tap().
 */
package com.garvinex.inspector;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvinex.inspector.adapter.AssignedAdapter;
import com.garvinex.inspector.adapter.HomeMenuAdapter;
import com.garvinex.inspector.adapter.QuestionPointSelectAdapter;
import com.garvinex.inspector.adapter.RelatedRecordsAdapter;
import com.garvinex.inspector.adapter.ViewPagerAdapter;
import com.garvinex.inspector.entity.AssignedWorkEntity;
import com.garvinex.inspector.entity.QuestionAllotEntity;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.ui.*;
import com.garvinex.inspector.ui.dialog.SubmitUpHandInDialogFragment;
import com.garvinex.inspector.ui.dialog.UpdateHandInDialogFragment;
import com.garvinex.inspector.ui.dialog.UserInspectorDialogFragment;
import com.garvinex.inspector.ui.fragment.AssignedFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import inspectorserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssignedTest extends AppTest {
    /**
     * Expected letter status for each list tab, by tab index. The listing test checks tabs 1 to 4
     * against it; index 0, the 全部 tab, is never compared because that loop starts at 1. The
     * workflow tests bear out the states: 0 awaits audit, 1 awaits rectification, 2 awaits
     * re-check and 4 is closed.
     */
    private static final int[] TAB_STATUS = {101, 0, 1, 2, 4};
    /** Drives the 1-second throttleFirst of the RxView buttons. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void clock() {
        // Every Rx operator that defaults to the computation scheduler, throttleFirst included,
        // now runs on the virtual clock, which only moves when it is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // the list opens on this year: the seed's letters (of 2026) are taken as this year's
        synchronized (server.store()) {
            // Rewrites the year field of every letter in the store while holding the store's lock,
            // as every store access in these tests does.
            server.store().list("question_allots").forEach(a -> a.getAsJsonObject().addProperty("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        }
    }

    @After
    public void unclock() {
        // Restores the default computation scheduler so the virtual clock does not leak into later
        // tests.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private void tap(View v) {
        // Moves the virtual clock past the 1-second throttle window first. Without this, a second
        // press of the same button at the same virtual instant would be dropped.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        click(v);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView laid(RecyclerView rv) {
        // An exact 1080×20000 pass gives the list room to bind far more rows than a phone screen
        // would, so rows past the first screen get view holders. findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static View row(RecyclerView rv, int pos) {
        // pos must be in range and laid out, or the holder is null and this throws.
        return laid(rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Controller of the last list screen opened by list(); inspectorCreatesALetterFieldByField
     * uses it to pause and resume that screen.
     */
    private ActivityController<AssignedActivity> listScreen;

    /** Home (as this user) → the grid's 交（督）办 → the letter list. */
    private AssignedActivity list(String user) {
        HomeActivity home = home(user);
        // The unit user reaches the letters from the my-desk grid, and every other user from the
        // data-centre grid, matching the menus HomeTest checks.
        RecyclerView grid = home.findViewById(user.equals("danwei") ? R.id.rv_my_desk : R.id.rv_data_center);
        List<String> titles = new ArrayList<>();
        ((HomeMenuAdapter) grid.getAdapter()).getData().forEach(m -> titles.add(m.title));
        // indexOf gives -1 if this user's grid lacks the entry, and row() then fails.
        click(row(grid, titles.indexOf("交（督）办")));
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(AssignedActivity.class.getName(), i.getComponent().getClassName());
        // Builds the list screen from the exact intent that home fired, so it gets the same
        // extras.
        listScreen = Robolectric.buildActivity(AssignedActivity.class, i).setup();
        return listScreen.get();
    }

    /** Taps the tab's title and returns its fragment. */
    private static AssignedFragment tab(AssignedActivity a, int i) {
        // The tab titles sit two levels below the indicator's first child, and child i is the
        // title of tab i.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) a.findViewById(R.id.m_magic_indicator)).getChildAt(0);
        click(((ViewGroup) ((ViewGroup) navigator.getChildAt(0)).getChildAt(0)).getChildAt(i));
        ViewPager pager = a.findViewById(R.id.m_view_pager);
        // Tapping a title must switch the pager to that page.
        assertEquals(i, pager.getCurrentItem());
        AssignedFragment f = (AssignedFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(i);
        waitFor(() -> !rows(f).isEmpty()); // its first load has landed (every tab used has letters)
        return f;
    }

    private static List<QuestionAllotEntity.DataDTO> rows(AssignedFragment f) {
        // Empty until the fragment has a view, so waitFor can poll before the tab has been
        // created.
        return f.getView() == null ? Collections.emptyList() : ((AssignedAdapter) ((RecyclerView) f.getView().findViewById(R.id.rv_data)).getAdapter()).getData();
    }

    /**
     * The keyword stays in the box, so later loads of the same tab within a test stay filtered by
     * it.
     */
    private static void search(AssignedFragment f, String keyword) {
        ((EditText) f.getView().findViewById(R.id.et_search)).setText(keyword);
        click(f.getView().findViewById(R.id.iv_search));
    }

    /** Searches the 全部 tab for the title and opens its only row. */
    private static AssignedDetailsActivity open(AssignedActivity list, String title) {
        AssignedFragment all = tab(list, 0);
        search(all, title);
        // Waits for the filtered result, not for any row, because the tab's earlier rows stay
        // shown until the search reply lands.
        waitFor(() -> rows(all).size() == 1 && rows(all).get(0).title.equals(title));
        click(row(all.getView().findViewById(R.id.rv_data), 0));
        AssignedDetailsActivity d = next(list, AssignedDetailsActivity.class);
        // The title appears only once the details load has landed, so later reads see loaded
        // fields.
        waitFor(() -> text(d, R.id.tv_title).equals(title));
        return d;
    }

    private static Dialog picker() {
        // Requiring the picker's submit button tells picker dialogs apart from other dialogs, such
        // as confirm prompts.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.widget_picker_submit) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the picker's wheels (from the first) and confirms. */
    private static void pick(int... values) {
        Dialog d = picker();
        ViewGroup wheels = d.findViewById(R.id.widget_picker_wheels);
        // Wheels are set in order from the first, and any wheels beyond the given values keep
        // their current values. For example, pick(2026, 12, 17) sets year, month and day, and the
        // field then reads 2026-12-17.
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        click(d.findViewById(R.id.widget_picker_submit));
    }

    /** Taps the button, confirms its dialog with 确定 and waits for the server's answer. */
    private void confirm(View button, String answer) {
        // Cleared first so that a toast with the same text from an earlier step can't satisfy the
        // wait.
        ShadowToast.reset();
        // Uses tap rather than click so the throttled button is past its window and actually opens
        // the dialog.
        tap(button);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative));
        waitFor(() -> answer.equals(toast()));
    }

    /**
     * Each submit made while a field is still missing answers with that field's prompt as a toast,
     * so repeated calls check the form's validation order one step at a time.
     */
    private void submitSays(AddAssignedActivity add, String message) {
        confirm(add.findViewById(R.id.tv_submit), message);
    }

    private static QuestionAllotInfoEntity.LogsDTO lastLog(AssignedDetailsActivity d) {
        List<QuestionAllotInfoEntity.LogsDTO> logs = ((RelatedRecordsAdapter) ((RecyclerView) d.findViewById(R.id.rv_related_records)).getAdapter()).getData();
        // The newest log is last; this throws if the letter has no logs.
        return logs.get(logs.size() - 1);
    }

    /** 驳回 with no reason is refused; with one it is confirmed and the panel closes. */
    private void reject(AssignedDetailsActivity d, int button, String reason, int panel) {
        // The first press with an empty reason must be refused by a toast, and no confirm dialog
        // is shown.
        tap(d.findViewById(button));
        assertEquals("请输入驳回意见", toast());
        ((EditText) d.findViewById(R.id.et_dismissed_suggestions)).setText(reason);
        confirm(d.findViewById(button), "已驳回");
        waitFor(() -> !shown(d, panel));
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A letter of 城区管理局 in the given state, under a title of its own (copied from a seeded one). */
    private static String letter(int status) {
        Store st = server.store();
        synchronized (st) {
            // Seeded records 3 and 4 serve as templates: statuses of 2 and up copy record 3, lower
            // ones copy record 4. For example, letter(-1) copies record 4 and letter(3) copies
            // record 3. The copy gets the next free id and a title built from it, so a title
            // search finds exactly one row.
            JsonObject a = st.find("question_allots", status >= 2 ? 3 : 4).deepCopy();
            a.addProperty("id", st.nextId("question_allots"));
            a.addProperty("title", "测试交办函" + a.get("id").getAsInt());
            a.addProperty("status", status);
            // Appended while the lock is still held, so no other holder of the lock sees the list
            // mid-change.
            st.list("question_allots").add(a);
            return a.get("title").getAsString();
        }
    }

    private static int status(String title) {
        synchronized (server.store()) {
            // Looks up the letter by title; titles from letter() are unique, so the match is the
            // test's own letter.
            return Store.i(server.store().find("question_allots", "title", title), "status");
        }
    }

    @Test
    public void listFiltersByTabYearAndKeywordAndOpensDetails() {
        AssignedActivity list = list("lingdao");
        assertEquals("交（督）办", ((TextView) list.findViewById(R.id.common_tv_title)).getText().toString());
        AssignedFragment all = tab(list, 0);
        // Waits for the full current-year list of at least 9 letters, not just the first row that
        // tab() waited for.
        waitFor(() -> rows(all).size() >= 9);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(year, ((TextView) all.getView().findViewById(R.id.tv_search_down)).getText().toString());
        // Each status tab must hold only letters in its own status; for example, tab 2 shows only
        // status 1.
        for (int i = 1; i < TAB_STATUS.length; i++) {
            AssignedFragment f = tab(list, i);
            int status = TAB_STATUS[i];
            waitFor(() -> rows(f).size() > 0);
            rows(f).forEach(r -> assertEquals(status, r.status));
        }
        // the year picker: last year has no letters, this year has them again
        tab(list, 0);
        click(all.getView().findViewById(R.id.tv_search_down));
        // The year picker has one wheel. Last year is empty because clock() moved every seeded
        // letter to this year.
        pick(Integer.parseInt(year) - 1);
        waitFor(() -> rows(all).isEmpty());
        click(all.getView().findViewById(R.id.tv_search_down));
        pick(Integer.parseInt(year));
        waitFor(() -> rows(all).size() >= 9);
        // keyword: title, reference number or unit
        search(all, "农贸市场");
        waitFor(() -> rows(all).size() == 1);
        QuestionAllotEntity.DataDTO market = rows(all).get(0);
        assertEquals("市场监督管理局", market.institutionsName);
        assertEquals("交办〔2026〕6号", market.referenceNumber);
        // A status of 1 shows on the row as 待整改.
        assertEquals("待整改", ((TextView) row(all.getView().findViewById(R.id.rv_data), 0).findViewById(R.id.tv_status)).getText().toString());
        click(row(all.getView().findViewById(R.id.rv_data), 0));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(AssignedDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the letter's id as the int extra id.
        assertEquals(market.id, details.getIntExtra("id", 0));

        // a unit sees only its own letters, and none before the audit passed
        AssignedFragment unit = tab(list("danwei"), 0);
        waitFor(() -> rows(unit).size() >= 6);
        for (QuestionAllotEntity.DataDTO r : rows(unit)) {
            assertEquals("城区管理局", r.institutionsName);
            // Statuses 0 and -1 are the audit stages, awaiting audit and audit rejected, as
            // leaderPassesOrRejectsANewLetter shows.
            assertTrue(r.status != 0 && r.status != -1);
        }
    }

    @Test
    public void inspectorCreatesALetterFieldByField() throws Exception {
        AssignedActivity list = list("duchayuan");
        // tap() moves the clock so any throttle on the create icon has lapsed.
        tap(list.findViewById(R.id.common_iv_right));
        AddAssignedActivity add = next(list, AddAssignedActivity.class);
        assertEquals("创建交（督）办函", ((TextView) add.findViewById(R.id.common_tv_title)).getText().toString());
        // With the form empty, submit names the first missing field; each step below fills one
        // field and checks that the prompt moves on to the next.
        submitSays(add, "请选择类型");
        click(add.findViewById(R.id.tv_type));
        // On the type wheel, value 2 shows as 督办.
        pick(2);
        assertEquals("督办", text(add, R.id.tv_type));
        submitSays(add, "请输入交（督）办名称");
        ((EditText) add.findViewById(R.id.tv_title)).setText("关于和平街店外经营问题的督办函");
        submitSays(add, "请选择送达单位");
        // Adding questions is refused until a unit is chosen, because the offered questions are
        // filtered by that unit.
        click(add.findViewById(R.id.iv_add_problem));
        assertEquals("请选择送达单位", toast());
        click(add.findViewById(R.id.tv_institutions));
        pick(0);
        assertEquals("城区管理局", text(add, R.id.tv_institutions));
        submitSays(add, "请选择督查人员");
        click(add.findViewById(R.id.tv_inspector_user));
        // The user chooser is a dialog fragment, taken as the first fragment in the form's
        // manager.
        UserInspectorDialogFragment who = (UserInspectorDialogFragment) add.getSupportFragmentManager().getFragments().get(0);
        RecyclerView users = who.getView().findViewById(R.id.rv_data);
        // Three inspector users are offered.
        waitFor(() -> users.getAdapter().getItemCount() == 3);
        // Submitting the chooser with nobody ticked is refused with a toast.
        click(who.getView().findViewById(R.id.btn_submit));
        assertEquals("请选择督查人员", toast());
        click(row(users, 2));
        click(row(users, 1));
        click(who.getView().findViewById(R.id.btn_submit));
        assertEquals("duchayuan,lingdao", text(add, R.id.tv_inspector_user));
        submitSays(add, "请输入联系电话");
        ((EditText) add.findViewById(R.id.et_tel_phone)).setText("0762-3301010");
        submitSays(add, "请选择督查项目");
        // Questions also need a task, so adding is still refused until a task is picked.
        click(add.findViewById(R.id.iv_add_problem));
        assertEquals("请选择督查项目", toast());
        click(add.findViewById(R.id.tv_task_record));
        pick(0);
        assertEquals("2026年第四季度文明城市实地测评", text(add, R.id.tv_task_record));
        submitSays(add, "请选择交办时间");
        click(add.findViewById(R.id.tv_start_time));
        // Date pickers take year, month and day, and the chosen date shows as yyyy-MM-dd.
        pick(2026, 12, 17);
        assertEquals("2026-12-17", text(add, R.id.tv_start_time));
        submitSays(add, "请选择限期整改时间");
        click(add.findViewById(R.id.tv_end_time));
        pick(2027, 1, 15);
        submitSays(add, "请选择 交（督）办事项");
        // the questions of that unit and task
        click(add.findViewById(R.id.iv_add_problem));
        QuestionPointSelectActivity select = next(add, QuestionPointSelectActivity.class);
        RecyclerView qs = select.findViewById(R.id.rv_data);
        // More than one row means the chooser's first load has landed.
        waitFor(() -> qs.getAdapter().getItemCount() > 1);
        tap(select.findViewById(R.id.common_tv_right));
        assertEquals("请选择问题", toast());
        // Every offered question belongs to task 1 and to a point whose units include 城区管理局,
        // matching the choices made above.
        for (QuestionIndexEntity.DataDTO x : ((QuestionPointSelectAdapter) qs.getAdapter()).getData())
            assertTrue(x.taskId == 1 && x.more.point.institutions1.contains("城区管理局"));
        QuestionIndexEntity.DataDTO q = ((QuestionPointSelectAdapter) qs.getAdapter()).getItem(0);
        click(row(qs, 0));
        // Confirming with one row ticked closes the chooser and puts that question's description
        // on the form.
        tap(select.findViewById(R.id.common_tv_right));
        assertTrue(select.isFinishing());
        assertEquals(q.description, text(add, R.id.tv_problem_data));

        submitSays(add, "提交成功，等待审核");
        assertTrue(add.isFinishing());
        // Cycles the list screen through pause and resume before tab 1 is searched for the new
        // letter.
        listScreen.pause().resume();
        AssignedFragment pending = tab(list, 1);
        search(pending, "和平街店外经营");
        waitFor(() -> rows(pending).size() > 0 && rows(pending).get(0).title.equals("关于和平街店外经营问题的督办函"));
        QuestionAllotEntity.DataDTO mine = rows(pending).get(0);
        assertEquals(0, mine.status);
        // The server numbers the letter by its type and the current year.
        assertTrue(mine.referenceNumber.matches("督办〔" + Calendar.getInstance().get(Calendar.YEAR) + "〕\\d+号"));
        // The stored inspectors read back as display names, not as the login names the form
        // showed.
        assertEquals("督查员王明,督查组长李华", mine.inspectorUser);
        assertEquals("2027-01-15", mine.endTime);
        // Only the one chosen question is attached.
        assertEquals(Collections.singletonList(q.id), mine.questionId);
    }

    @Test
    public void questionPickerKeepsItsRowsWhenALaterPageComesBackEmpty() {
        List<JsonObject> mine = new ArrayList<>(); // 16 questions at 火车站公交站, the only ones of 交通运输局 (5) in task 1: two pages
        // Each added question is kept so the finally block can remove exactly these, leaving the
        // questions as seeded for later tests.
        for (int i = 0; i < 16; i++) mine.add(QuestionTest.question(11, "候车亭破损" + i));
        try {
            HomeActivity home = home("duchayuan");
            // Opens the chooser directly for task 1 and unit 5.
            QuestionPointSelectActivity.startActivity(home, 1, 5);
            QuestionPointSelectActivity select = next(home, QuestionPointSelectActivity.class);
            RecyclerView qs = select.findViewById(R.id.rv_data);
            QuestionPointSelectAdapter ad = (QuestionPointSelectAdapter) qs.getAdapter();
            // The first page holds 15 rows, which leaves the sixteenth question for page 2.
            waitFor(() -> ad.getData().size() == 15);
            synchronized (server.store()) { // the oldest, page 2's only one, is gone before the user scrolls
                server.store().list("questions").remove(mine.get(0));
            }
            click(row(qs, 0)); // chosen; the load-more row now shows and asks for page 2
            // Ends when either the data size changes or the load-more row shows its end. The
            // asserts then require that the empty page 2 left both the rows and the tick in place.
            waitFor(() -> ad.getData().size() != 15 || row(qs, 15).findViewById(R.id.widget_load_more_end).getVisibility() == View.VISIBLE);
            assertEquals(15, ad.getData().size());
            assertTrue(ad.getItem(0).selectItem);
        } finally {
            synchronized (server.store()) {
                for (JsonObject q : mine) server.store().list("questions").remove(q);
            }
        }
    }

    @Test
    public void detailsShowTheLetterItsQuestionsLogsAndApplicationPhoto() {
        AssignedDetailsActivity d = open(list("lingdao"), "关于文化巷、人民公园环境卫生问题的交办函");
        assertEquals("交办〔2026〕1号", text(d, R.id.tv_reference_number));
        assertEquals("城区管理局", text(d, R.id.tv_institutions_name));
        assertEquals("督查员王明", text(d, R.id.tv_inspector_user));
        assertEquals("2026-09-20", text(d, R.id.tv_start_time));
        assertEquals("2026-10-20", text(d, R.id.tv_end_time));
        assertEquals("0762-3301001", text(d, R.id.tv_tel_phone));
        // the screen's own layout pass lays out every question, progress and log row, not only the first screen's
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.rv_assigned, R.id.rv_rectification_progress, R.id.rv_related_records}) {
            RecyclerView rv = d.findViewById(id);
            // A list that laid out only its first screen would have fewer children than items.
            assertEquals(rv.getAdapter().getItemCount(), rv.getChildCount());
        }
        // questions grouped by point, each linking to the point's problems; progress by question status
        RecyclerView work = d.findViewById(R.id.rv_assigned);
        List<String> names = new ArrayList<>();
        // Point headers come first, followed by their numbered questions.
        for (int i = 0; i < work.getAdapter().getItemCount(); i++) names.add(((TextView) row(work, i).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("文化巷：", names.get(0));
        assertEquals("1、公益广告破损褪色未更换   查看详情>>", names.get(1));
        assertEquals("人民公园：", names.get(2));
        Spanned link = (Spanned) ((TextView) row(work, 3).findViewById(R.id.tv_name)).getText();
        // Fires the question row's link span directly, as a tap on that text would.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(row(work, 3));
        Intent problems = shadowOf(d).getNextStartedActivity();
        assertEquals(QuestionPointDetailsActivity.class.getName(), problems.getComponent().getClassName());
        // The link carries the question's task and point as taskId and point_id.
        assertEquals(3, problems.getIntExtra("taskId", 0));
        assertEquals(9, problems.getIntExtra("point_id", 0));
        RecyclerView progress = d.findViewById(R.id.rv_rectification_progress);
        assertEquals("已完成", ((TextView) row(progress, 1).findViewById(R.id.tv_status)).getText().toString());
        // every step, rejections in red; the application with its photo; a closed letter offers no action
        assertEquals(5, ((RecyclerView) d.findViewById(R.id.rv_related_records)).getAdapter().getItemCount());
        assertEquals("同意销号", lastLog(d).title);
        assertEquals("督查组长", lastLog(d).identity);
        assertEquals("宣传栏已更换，垃圾桶已增设并定时清运。", text(d, R.id.et_content));
        // The application text is read-only on this letter.
        assertFalse(d.findViewById(R.id.et_content).isEnabled());
        for (int id : new int[]{R.id.ll_leadership, R.id.ll_inspector, R.id.ll_team_members, R.id.ll_group_leader, R.id.ll_unit_user})
            assertFalse(shown(d, id));
        assertTrue(shown(d, R.id.tv_check_image));
        click(d.findViewById(R.id.tv_check_image));
        Intent photo = shadowOf(d).getNextStartedActivity();
        assertEquals("照片详情", photo.getStringExtra("taskName"));
        assertTrue(photo.getStringExtra("path").endsWith("/uploads/appraisal/p4.png"));
        // Storage permissions are granted before the preview screen is built from the photo
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, photo).setup().get();
        assertEquals("照片详情", ((TextView) preview.findViewById(R.id.common_tv_title)).getText().toString());
        assertTrue(shown(preview, R.id.ll_show_img));
        assertFalse(shown(preview, R.id.ll_progress));
        // The image arrives later than setup, so the test waits until the view holds a drawable.
        waitFor(() -> ((android.widget.ImageView) preview.findViewById(R.id.iv_show_img)).getDrawable() != null);
    }

    @Test
    public void leaderPassesOrRejectsANewLetter() {
        // Two new letters awaiting audit, one for each outcome.
        String rejected = letter(0), passed = letter(0);
        AssignedActivity list = list("lingdao");
        AssignedDetailsActivity d = open(list, rejected);
        assertTrue(shown(d, R.id.ll_leadership) && shown(d, R.id.ll_dismissed_suggestions));
        reject(d, R.id.tv_leadership_barge_back, "问题描述不清，请补充后重新提交", R.id.ll_leadership);
        assertEquals(-1, status(rejected));
        assertEquals("审核驳回", lastLog(d).title);
        assertEquals("问题描述不清，请补充后重新提交", lastLog(d).content);
        assertEquals(1, lastLog(d).status);

        // Both screens load the letter while it is still new, so stale keeps showing the audit
        // panel after p passes it.
        AssignedDetailsActivity p = open(list, passed), stale = open(list, passed);
        confirm(p.findViewById(R.id.tv_leadership_nuclear), "审核通过");
        waitFor(() -> !shown(p, R.id.ll_leadership));
        assertEquals(1, status(passed));
        // a second screen still showing it as new can't audit it again
        confirm(stale.findViewById(R.id.tv_leadership_nuclear), "当前状态不可操作");
        // The refused action leaves the stored status unchanged.
        assertEquals(1, status(passed));
        // it moves to 待整改
        AssignedFragment todo = tab(list, 2);
        search(todo, passed);
        waitFor(() -> rows(todo).size() == 1);
    }

    @Test
    public void inspectorEditsARejectedLetterBackToPending() {
        // A rejected copy of seeded record 4.
        String title = letter(-1);
        AssignedDetailsActivity d = open(list("duchayuan"), title);
        assertTrue(shown(d, R.id.ll_inspector));
        // For a rejected letter the inspector's panel is shown, and its button opens the form in
        // edit mode.
        tap(d.findViewById(R.id.tv_inspector));
        AddAssignedActivity edit = next(d, AddAssignedActivity.class);
        assertEquals("修改交（督）办函", ((TextView) edit.findViewById(R.id.common_tv_title)).getText().toString());
        // Waits for the form to be filled from the stored letter before its fields are checked.
        waitFor(() -> text(edit, R.id.tv_title).equals(title));
        assertEquals("交办", text(edit, R.id.tv_type));
        assertEquals("城区管理局", text(edit, R.id.tv_institutions));
        assertEquals("督查员王明", text(edit, R.id.tv_inspector_user));
        assertEquals("2026年第四季度文明城市实地测评", text(edit, R.id.tv_task_record));
        assertEquals("地面有烟头、纸屑未及时清扫,垃圾桶满溢，周边散落垃圾", text(edit, R.id.tv_problem_data));
        ((EditText) edit.findViewById(R.id.tv_title)).setText(title + "（修改）");
        click(edit.findViewById(R.id.tv_end_time));
        pick(2027, 2, 28);
        // A resubmitted letter answers with its own success message.
        submitSays(edit, "已重新提交，等待审核");
        assertTrue(edit.isFinishing());
        // the details reload: back to 待审核, which the inspector may not audit
        waitFor(() -> text(d, R.id.tv_title).equals(title + "（修改）"));
        assertEquals("2027-02-28", text(d, R.id.tv_end_time));
        assertEquals("重新提交", lastLog(d).title);
        assertFalse(shown(d, R.id.ll_inspector) || shown(d, R.id.ll_leadership));
        assertEquals(0, status(title + "（修改）"));
    }

    @Test
    public void unitAppliesForCloseOutWithAPhoto() throws Exception {
        // A copy of record 4 set to status 1, awaiting rectification, so the unit's apply panel
        // shows.
        String title = letter(1);
        AssignedDetailsActivity d = open(list("danwei"), title);
        assertTrue(shown(d, R.id.ll_unit_user) && d.findViewById(R.id.et_content).isEnabled());
        // For the unit, question rows end in a rectify link; row 1 is the first question under its
        // point.
        TextView question = row(d.findViewById(R.id.rv_assigned), 1).findViewById(R.id.tv_name);
        assertTrue(question.getText().toString().endsWith("点击整改>>"));
        tap(d.findViewById(R.id.tv_apply_cancel));
        assertEquals("请输入销号说明", toast());
        // the photo, from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The photo button opens a chooser dialog, and its row 1 starts an ACTION_PICK.
        click(d.findViewById(R.id.iv_apply_info));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_data), 1));
        ShadowActivity.IntentForResult album = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File png = File.createTempFile("apply", ".png");
        // A real PNG from the stub server's uploads is copied to a temp file, so the album result
        // points at a readable image.
        Files.copy(Paths.get("stubs/server/data/uploads/appraisal/p2.png"), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(d).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The button's tag holds the uploaded path once the upload has answered.
        waitFor(() -> String.valueOf(d.findViewById(R.id.iv_apply_info).getTag()).contains("/uploads/"));
        assertTrue(String.valueOf(d.findViewById(R.id.iv_apply_info).getTag()).endsWith(".jpg")); // the compressed copy, not the png
        ((EditText) d.findViewById(R.id.et_content)).setText("店外经营已全部清理，垃圾桶已增设");
        confirm(d.findViewById(R.id.tv_apply_cancel), "申请成功，等待复核");
        // After the application, the panel closes and the photo link appears.
        waitFor(() -> !shown(d, R.id.ll_unit_user) && shown(d, R.id.tv_check_image));
        assertEquals(2, status(title));
        assertEquals("申请销号", lastLog(d).title);
        assertEquals("店外经营已全部清理，垃圾桶已增设", text(d, R.id.et_content));
    }

    @Test
    public void inspectorReChecksAnApplication() {
        // Two copies of record 3 awaiting re-check.
        String rejected = letter(2), passed = letter(2);
        AssignedActivity list = list("duchayuan");
        AssignedDetailsActivity d = open(list, rejected);
        // The inspector sees the re-check panel together with its reason box.
        assertTrue(shown(d, R.id.ll_team_members) && shown(d, R.id.ll_dismissed_suggestions));
        reject(d, R.id.tv_user_barge_back, "现场仍有店外经营", R.id.ll_team_members);
        assertEquals(-3, status(rejected));
        assertEquals("复核驳回", lastLog(d).title);

        AssignedDetailsActivity p = open(list, passed);
        confirm(p.findViewById(R.id.tv_after_nuclear), "复核通过");
        waitFor(() -> !shown(p, R.id.ll_team_members));
        assertEquals(3, status(passed));
        // The 全部 tab still carries the search for the passed letter from open(), so its single row
        // is that letter.
        AssignedFragment all = tab(list, 0);
        waitFor(() -> rows(all).size() == 1 && rows(all).get(0).status == 3);
        // A status of 3 shows on the row as 待销号.
        assertEquals("待销号", ((TextView) row(all.getView().findViewById(R.id.rv_data), 0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void leaderApprovesOrRefusesCloseOut() {
        // Two copies of record 3 awaiting the leader's close-out decision.
        String refused = letter(3), closed = letter(3);
        AssignedActivity list = list("lingdao");
        AssignedDetailsActivity d = open(list, refused);
        assertTrue(shown(d, R.id.ll_group_leader));
        reject(d, R.id.tv_barge_back, "佐证照片不清晰", R.id.ll_group_leader);
        assertEquals(-4, status(refused));
        assertEquals("拒绝销号", lastLog(d).title);

        AssignedDetailsActivity p = open(list, closed);
        confirm(p.findViewById(R.id.tv_pin_number), "同意销号");
        waitFor(() -> !shown(p, R.id.ll_group_leader));
        assertEquals(4, status(closed));
        // The closed letter is listed in tab 4 with status 4.
        AssignedFragment done = tab(list, 4);
        search(done, closed);
        waitFor(() -> rows(done).size() == 1);
    }

    @Test
    public void handInDialogsSubmitAndEditThroughTheSameRoutes() {
        AssignedActivity host = list("duchayuan");
        // A bare question with only its id set is enough to submit.
        QuestionIndexEntity.DataDTO q = new QuestionIndexEntity.DataDTO();
        q.id = 25;
        SubmitUpHandInDialogFragment.newInstance(Collections.singletonList(q)).show(host.getSupportFragmentManager(), Gravity.BOTTOM);
        // Idling the main looper lets the shown fragment create its view before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The newest fragment in the manager is the dialog just shown.
        View dialog = host.getSupportFragmentManager().getFragments().get(host.getSupportFragmentManager().getFragments().size() - 1).getView();
        click(dialog.findViewById(R.id.tv_submit_data));
        // Submitting without a date is refused first.
        assertEquals("请选择整改日期", toast());
        click(dialog.findViewById(R.id.tv_select_date));
        pick(2027, 3, 1);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("请于三月前完成整改");
        ShadowToast.reset();
        click(dialog.findViewById(R.id.tv_submit_data));
        waitFor(() -> "提交成功，等待审核".equals(toast()));
        int id;
        synchronized (server.store()) {
            // The new letter is the last one in the store, appended by this submit.
            JsonObject a = (JsonObject) server.store().list("question_allots").get(server.store().list("question_allots").size() - 1);
            // The stored letter has unit id 1, the picked date as end_time and question 25 as its
            // only question.
            assertEquals(1, Store.i(a, "institutions_id"));
            assertEquals("2027-03-01", Store.s(a, "end_time"));
            assertEquals("[25]", a.get("question_id").toString());
            id = Store.i(a, "id");
        }
        // The edit dialog gets the stored id with the current date and content, and only the date
        // is changed.
        UpdateHandInDialogFragment.newInstance(id, "2027-03-01", "请于三月前完成整改").show(host.getSupportFragmentManager(), Gravity.BOTTOM);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View update = host.getSupportFragmentManager().getFragments().get(host.getSupportFragmentManager().getFragments().size() - 1).getView();
        click(update.findViewById(R.id.tv_select_date));
        pick(2027, 3, 15);
        ShadowToast.reset();
        click(update.findViewById(R.id.tv_submit_data));
        waitFor(() -> "修改成功".equals(toast()));
        synchronized (server.store()) {
            // The stored end_time follows the edit.
            assertEquals("2027-03-15", Store.s(server.store().find("question_allots", id), "end_time"));
        }
    }
}
