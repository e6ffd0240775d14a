/*
 * Tests the rectification list and details for three roles: the overview user browses tabs and
 * filters, the inspector rejects one and passes another, and the unit resubmits a rejected one.
 * Each test first seeds rectifications through rectification, which creates a question, submits it
 * as the unit and applies the given verdicts under one store lock. tab, open and confirm then walk
 * the screens. A tab is chosen by its title, a row is found by rectification id in the tab's data,
 * and the details actions ask for confirmation in a dialog. Results are checked both on screen and
 * in the store objects.
 */
package com.garvinex.inspector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvinex.inspector.adapter.ViewPagerAdapter;
import com.garvinex.inspector.entity.RectificationEntity;
import com.garvinex.inspector.ui.ProblemRectificationDetailsActivity;
import com.garvinex.inspector.ui.RectificationListActivity;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import inspectorserver.QuestionRoutes;
import inspectorserver.Store;

import static com.garvinex.inspector.QuestionTest.data;
import static com.garvinex.inspector.QuestionTest.menu;
import static com.garvinex.inspector.QuestionTest.pause;
import static com.garvinex.inspector.QuestionTest.row;
import static com.garvinex.inspector.QuestionTest.search;
import static com.garvinex.inspector.QuestionTest.user;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RectificationTest extends AppTest {
    /**
     * Tab titles in pager order; tab(a, i) taps TABS[i] and expects the pager to be on page i.
     */
    private static final String[] TABS = {"全部", "待复核", "已驳回", "已完成"};

    /** A question the unit has rectified, then reviewed with the given verdicts (1 pass, -1 reject). */
    static JsonObject rectification(int pointId, String description, int... checks) {
        Store st = server.store();
        // One lock covers the create, the submit and every verdict. With checks {-1} the
        // rectification ends rejected, with {1} passed, and with none it awaits review.
        synchronized (st) {
            JsonObject q = QuestionTest.question(pointId, description);
            QuestionRoutes.submit(st, user("danwei"), Store.i(q, "id"), "已安排整改", "uploads/appraisal/p3.png");
            JsonObject r = st.find("rectifications", "question_id", Store.i(q, "id"));
            // The inspector applies the verdicts in order, each with the same note; that note is
            // what the rejection field later shows.
            for (int c : checks) QuestionRoutes.check(st, user("duchayuan"), Store.i(r, "id"), c, "照片不清晰");
            return r;
        }
    }

    /** Taps the tab of that title and returns its list fragment's view once it has rows. */
    static View tab(RectificationListActivity a, int index) {
        // Taps the indicator title found by its text rather than by position.
        click(titleView(a.findViewById(R.id.m_magic_indicator), TABS[index]));
        ViewPager pager = a.findViewById(R.id.m_view_pager);
        assertEquals(index, pager.getCurrentItem());
        // Takes the fragment from the pager adapter for that page; the wait covers both its view
        // being created and its first rows loading.
        Fragment f = ((ViewPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> f.getView() != null && data(f.getView().findViewById(R.id.rv_data)).size() > 0);
        return f.getView();
    }

    private static View titleView(View v, String title) {
        // Depth-first search that returns the first CommonPagerTitleView whose tv_title equals the
        // title, or null when none under v matches.
        if (v instanceof CommonPagerTitleView && ((TextView) v.findViewById(R.id.tv_title)).getText().toString().equals(title)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = titleView(((ViewGroup) v).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the row of that rectification from a tab and waits for its details. */
    static ProblemRectificationDetailsActivity open(RectificationListActivity a, View tab, JsonObject r) {
        RecyclerView rv = tab.findViewById(R.id.rv_data);
        int at = -1;
        List<RectificationEntity.DataDTO> rows = data(rv);
        // Scans every row and keeps the last index whose id matches; at stays -1 when the
        // rectification is not in this tab.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).id == Store.i(r, "id")) at = i;
        click(row(rv, at));
        ProblemRectificationDetailsActivity d = next(a, ProblemRectificationDetailsActivity.class);
        // The details title is filled only once the data arrive.
        waitFor(() -> !text(d, R.id.tv_details_title).isEmpty());
        return d;
    }

    static int logs(ProblemRectificationDetailsActivity d) {
        // Counts the related-record rows; each review or submit adds one, and the tests use that
        // to wait for an action to finish.
        return data(d.findViewById(R.id.rv_related_records)).size();
    }

    static void confirm(String message) {
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message)).getText().toString());
        // In these confirmation dialogs the negative button goes ahead with the action.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative));
    }

    @Test
    public void listTabsByStatusWithSearchTaskPickerAndDetails() {
        // A unique mark per run keeps the search from matching rectifications seeded by other
        // tests.
        String mark = "清单" + System.nanoTime();
        // Index i matches TABS[i]: 1 awaits review with no verdict, 2 was rejected once and 3
        // passed once. Index 0 is unused because the first tab holds all three.
        JsonObject[] mine = {null, rectification(7, mark + "甲"), rectification(8, mark + "乙", -1), rectification(9, mark + "丙", 1)};
        RectificationListActivity a = menu(home("zonglan"), R.id.rv_data_center, "整改清单", RectificationListActivity.class);
        for (int i = 0; i < 4; i++) {
            View tab = tab(a, i);
            List<RectificationEntity.DataDTO> rows = data(tab.findViewById(R.id.rv_data));
            // Every row of a status tab carries that tab's status. status2 + 1 indexes the array:
            // a rejected row with status2 -1 maps to index 0, the title of tab 2.
            if (i > 0) for (RectificationEntity.DataDTO r : rows) assertEquals(TABS[i], new String[]{"已驳回", "待复核", "已完成"}[r.status2 + 1]);
            search(tab.findViewById(R.id.et_search), mark);
            // The mark matches all three rectifications in the first tab and one in each status
            // tab.
            int n = i == 0 ? 3 : 1;
            waitFor(() -> data(tab.findViewById(R.id.rv_data)).size() == n);
            if (i > 0) {
                // In a status tab, that one row is the rectification seeded for it, and its status
                // text is the tab's title.
                assertEquals(Store.i(mine[i], "id"), ((RectificationEntity.DataDTO) data(tab.findViewById(R.id.rv_data)).get(0)).id);
                assertEquals(TABS[i], ((TextView) row(tab.findViewById(R.id.rv_data), 0).findViewById(R.id.tv_status)).getText().toString());
            }
        }
        View all = tab(a, 0);
        ((EditText) all.findViewById(R.id.et_search)).setText("");
        click(all.findViewById(R.id.tv_search_down));
        // With the search cleared, picking the task at index 1 reloads the first tab with
        // rectifications of task 2 only.
        QuestionTest.pick(1);
        // The wait needs both the new label and a first row of task 2, so rows from the previous
        // task cannot satisfy it.
        waitFor(() -> ((TextView) all.findViewById(R.id.tv_search_down)).getText().toString().equals("农贸市场专项督查")
                && ((RectificationEntity.DataDTO) data(all.findViewById(R.id.rv_data)).get(0)).taskId == 2);
        for (RectificationEntity.DataDTO r : QuestionTest.<RectificationEntity.DataDTO>data(all.findViewById(R.id.rv_data))) assertEquals(2, r.taskId);
        // The passed rectification, opened from the last tab, shows the review note area and no
        // action buttons.
        ProblemRectificationDetailsActivity d = open(a, tab(a, 3), mine[3]);
        assertEquals("人民公园", text(d, R.id.tv_details_title));
        assertEquals(mark + "丙", text(d, R.id.tv_description));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_dismissed_suggestions).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom_btn).getVisibility());
        // a tab destroyed with its screen no longer takes refresh events
        Fragment first = ((ViewPagerAdapter) ((ViewPager) a.findViewById(R.id.m_view_pager)).getAdapter()).getItem(0);
        assertTrue(EventBus.getDefault().isRegistered(first));
        a.recreate();
        // Runs the queued recreation on the main looper, so the old fragment is destroyed before
        // the check.
        shadowOf(getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(first));
    }

    @Test
    public void inspectorRejectsWithANoteAndPassesAnother() throws Exception {
        // Both rectifications await review: one is to be rejected, the other passed.
        JsonObject rejected = rectification(7, "复核驳回测试"), passed = rectification(8, "复核通过测试");
        RectificationListActivity a = menu(home("duchayuan"), R.id.rv_data_center, "整改清单", RectificationListActivity.class);
        View tab = tab(a, 1);
        ProblemRectificationDetailsActivity d = open(a, tab, rejected);
        // The inspector sees reject and pass, but not submit.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_rectification_rejected).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_rectification_through).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_rectification_submit).getVisibility());
        // Two records exist before the review, and each action adds one.
        assertEquals(2, logs(d));
        click(d.findViewById(R.id.tv_rectification_rejected));
        // Rejecting needs a note; without it only a toast appears and no dialog opens.
        assertEquals("请输入驳回说明", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_dismissed_suggestions)).setText("照片未体现整改效果");
        // Waits out the tap throttle before tapping reject again.
        pause();
        click(d.findViewById(R.id.tv_rectification_rejected));
        confirm("确定驳回整改吗?");
        waitFor(() -> logs(d) == 3);
        assertEquals("已驳回", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom_btn).getVisibility());
        // The rejection is stored with its note, and the question goes back to status 1.
        assertEquals(-1, Store.i(rejected, "status2"));
        assertEquals("照片未体现整改效果", Store.s(rejected, "remark2"));
        assertEquals(1, Store.i(server.store().find("questions", Store.i(rejected, "question_id")), "status"));

        // The same tab view, loaded before the rejection, still lists the second rectification.
        ProblemRectificationDetailsActivity p = open(a, tab, passed);
        click(p.findViewById(R.id.tv_rectification_through));
        confirm("确定通过整改吗?");
        waitFor(() -> logs(p) == 3);
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, p.findViewById(R.id.ll_bottom_btn).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_dismissed_suggestions).getVisibility());
        // Passing sets the question to status 3.
        assertEquals(3, Store.i(server.store().find("questions", Store.i(passed, "question_id")), "status"));
    }

    @Test
    public void unitResubmitsARejectedRectificationAndItAwaitsReviewAgain() throws Exception {
        // r starts rejected once; waiting has no verdict yet.
        JsonObject r = rectification(9, "重新提交测试", -1), waiting = rectification(10, "待复核只读测试");
        RectificationListActivity a = menu(home("danwei"), R.id.rv_my_desk, "整改清单", RectificationListActivity.class);
        ProblemRectificationDetailsActivity w = open(a, tab(a, 1), waiting);
        // a unit can't review
        assertEquals(View.GONE, w.findViewById(R.id.ll_bottom_btn).getVisibility());
        ProblemRectificationDetailsActivity d = open(a, tab(a, 2), r);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_rectification_submit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_rectification_through).getVisibility());
        // The rejection field shows the note that the helper's verdict stored.
        assertEquals("照片不清晰", text(d, R.id.et_dismissed_suggestions));
        assertTrue(d.findViewById(R.id.et_feedback).isEnabled());
        QuestionTest.photo(d);
        PicturePickerLayoutView photos = d.findViewById(R.id.ppl_rectification);
        // Two photos: the one stored at submission plus the one just picked.
        waitFor(() -> photos.getSelectImg().size() == 2);
        // shown is the stored photo's path; uploaded is the path the picker got back for the new
        // photo.
        String shown = r.getAsJsonArray("images").get(0).getAsString(), uploaded = photos.getSelectImg().get(1).filepath;
        assertTrue(uploaded, uploaded.endsWith(".jpg")); // the compressed photo went up, not the picked png
        ((EditText) d.findViewById(R.id.et_feedback)).setText("已重新清理并拍照");
        click(d.findViewById(R.id.tv_rectification_submit));
        confirm("确定提交整改吗?");
        // The rejected rectification had three records; the resubmission adds the fourth.
        waitFor(() -> logs(d) == 4);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom_btn).getVisibility());
        // After submitting, the bottom buttons hide and the feedback field is locked.
        assertFalse(d.findViewById(R.id.et_feedback).isEnabled());
        // status2 of 0 means it awaits review again, and its question returns to status 2.
        assertEquals(0, Store.i(r, "status2"));
        // the photos the form showed are kept, with the new one
        assertEquals("[\"" + shown + "\",\"" + uploaded + "\"]", r.getAsJsonArray("images").toString());
        assertEquals(2, Store.i(server.store().find("questions", Store.i(r, "question_id")), "status"));
        // The awaiting-review tab now lists the resubmitted rectification again.
        View review = tab(a, 1);
        search(review.findViewById(R.id.et_search), "重新提交测试");
        waitFor(() -> data(review.findViewById(R.id.rv_data)).size() == 1
                && ((RectificationEntity.DataDTO) data(review.findViewById(R.id.rv_data)).get(0)).id == Store.i(r, "id"));
    }
}
