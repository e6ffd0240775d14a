/*
 * Exercises the question list, grouped by point and task, and the rectification form against the
 * test server. It also holds helpers that RectificationTest imports: tapping a home grid cell by
 * title, laying out a row, reading adapter data, searching, picking a task, feeding a photo and
 * waiting out the tap throttle. Each test seeds its own question through QuestionRoutes under the
 * store's lock. It then opens the screens as the user whose role it checks and compares what is
 * shown with the store. Store objects are read again after the app acts, so the asserts see the
 * server's edits.
 */
package com.garvinex.inspector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvinex.inspector.adapter.HomeMenuAdapter;
import com.garvinex.inspector.entity.HomeMenuEntity;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.entity.QuestionPointEntity;
import com.garvinex.inspector.ui.HomeActivity;
import com.garvinex.inspector.ui.QuestionPointActivity;
import com.garvinex.inspector.ui.QuestionPointDetailsActivity;
import com.garvinex.inspector.ui.datacenter.SubmitCorrectiveActivity;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import inspectorserver.QuestionRoutes;
import inspectorserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuestionTest extends AppTest {

    /** Taps the cell of that title in a home grid and returns the screen it opens. */
    static <T extends Activity> T menu(HomeActivity home, int grid, String title, Class<T> cls) {
        // Finds the cell's index from the titles in the grid's adapter data; a title that is
        // absent gives -1, and there is then no row to click.
        RecyclerView rv = home.findViewById(grid);
        List<String> titles = new ArrayList<>();
        for (HomeMenuEntity e : ((HomeMenuAdapter) rv.getAdapter()).getData()) titles.add(e.title);
        click(row(rv, titles.indexOf(title)));
        return next(home, cls);
    }

    /** The laid-out row at that adapter position. */
    static View row(RecyclerView rv, int position) {
        // Two passes are needed because scrollToPosition only takes effect at the next layout; the
        // second measure and layout bind the row the first scroll asked for.
        for (int i = 0; i < 2; i++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            rv.scrollToPosition(position);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(View rv) {
        // Unchecked cast: the caller names the adapter's element type, and a wrong type fails only
        // when an element is used.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) rv).getAdapter()).getData();
    }

    static void search(EditText et, String keyword) {
        et.setText(keyword);
        // Sends the keyboard's search action after setting the text, as a user pressing search
        // would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks the option at that index in the task picker that is showing. */
    static void pick(int index) {
        // The first child of the wheels container is the task NumberPicker; setting its value and
        // pressing submit selects that option.
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.widget_picker_wheels);
        ((NumberPicker) ((ViewGroup) root).getChildAt(0)).setValue(index);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_picker_submit));
    }

    /** Hands the screen a photo as the album would (a file: uri of a seeded image). */
    static void photo(Activity a) throws Exception {
        // A new name on each call keeps Files.copy from failing on a target file that already
        // exists.
        File f = new File(a.getCacheDir(), "pick_" + System.nanoTime() + ".png");
        Files.copy(Paths.get("stubs/server/data/uploads/appraisal/p1.png"), f.toPath());
        // Calls the activity's public onActivityResult by reflection with RESULT_OK and a file:
        // uri, the way the album's result would arrive.
        a.getClass().getMethod("onActivityResult", int.class, int.class, Intent.class).invoke(a, 0x0C02, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The screens throttle taps on their buttons to one a second. */
    static void pause() throws InterruptedException {
        // 1100 ms is just over the one-second throttle, so the next tap is accepted.
        Thread.sleep(1100);
    }

    static JsonObject user(String login) {
        return server.store().find("users", "user_login", login);
    }

    /** A new 待整改 question raised by the inspector on a point of task 1. */
    static JsonObject question(int pointId, String description) {
        synchronized (server.store()) {
            // Created under the store lock as the inspector duchayuan on task 1, with one seeded
            // photo.
            return QuestionRoutes.create(server.store(), user("duchayuan"), 1, pointId, 1, description, "uploads/appraisal/p2.png");
        }
    }

    @Test
    public void problemListByPointWithTaskPickerSearchAndDetails() {
        // Point 9 is the point that the search and picker steps below narrow the list down to.
        JsonObject q = question(9, "问题清单测试");
        QuestionPointActivity a = menu(home("zonglan"), R.id.rv_data_center, "问题清单", QuestionPointActivity.class);
        View rv = a.findViewById(R.id.rv_data);
        waitFor(() -> data(rv).size() > 0);
        // The task button starts on the name of the first task.
        assertEquals("2026年第四季度文明城市实地测评", text(a, R.id.tv_search_down));
        List<String> names = new ArrayList<>();
        for (QuestionPointEntity.DataDTO p : QuestionTest.<QuestionPointEntity.DataDTO>data(rv)) names.add(p.name);
        assertTrue(names.containsAll(Arrays.asList("东城农贸市场", "实验小学", "和平街", "滨江广场")));
        // A keyword search narrows the points to the one whose name matches.
        search(a.findViewById(R.id.et_search), "公园");
        waitFor(() -> data(rv).size() == 1);
        assertEquals("人民公园", ((QuestionPointEntity.DataDTO) data(rv).get(0)).name);
        ((EditText) a.findViewById(R.id.et_search)).setText("");
        // Choosing the task at index 1 reloads the points for that task.
        click(a.findViewById(R.id.tv_search_down));
        pick(1);
        waitFor(() -> data(rv).size() == 2);
        assertEquals("农贸市场专项督查", text(a, R.id.tv_search_down));
        ((EditText) a.findViewById(R.id.et_search)).setText("人民公园");
        // With the keyword still in the box, picking task 0 reloads with both task and keyword,
        // leaving only point 9.
        click(a.findViewById(R.id.tv_search_down));
        pick(0);
        waitFor(() -> data(rv).size() == 1 && ((QuestionPointEntity.DataDTO) data(rv).get(0)).id == 9);
        click(row((RecyclerView) rv, 0));
        QuestionPointDetailsActivity d = next(a, QuestionPointDetailsActivity.class);
        View list = d.findViewById(R.id.rv_data);
        // Waits for both the question list and the point header, because they fill in separately.
        waitFor(() -> data(list).size() > 0 && !text(d, R.id.tv_details_title).isEmpty());
        assertEquals("人民公园", text(d, R.id.tv_details_title));
        assertEquals("城区管理局", text(d, R.id.tv_details_address));
        assertEquals("第一督查组", text(d, R.id.tv_details_team_name));
        View first = row((RecyclerView) list, 0);
        QuestionIndexEntity.DataDTO item = (QuestionIndexEntity.DataDTO) data(list).get(0);
        // The newly created question is the first row.
        assertEquals(Store.i(q, "id"), item.id);
        assertEquals("问题清单测试", ((android.widget.TextView) first.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("待整改", ((android.widget.TextView) first.findViewById(R.id.tv_status)).getText().toString());
        // The picture widget shows the single stored photo, and its URL ends with the stored path.
        assertEquals(1, ((PicturePickerLayoutView) first.findViewById(R.id.picture_picker)).getSelectImg().size());
        assertTrue(item.images.get(0).endsWith("uploads/appraisal/p2.png"));
        // only the unit may submit a rectification
        assertEquals(View.GONE, first.findViewById(R.id.tv_rectification_submit).getVisibility());
    }

    @Test
    public void unitSubmitsARectificationAndTheQuestionAwaitsReview() throws Exception {
        JsonObject q = question(10, "提交整改测试");
        // The unit reaches the same list from its desk grid rather than from the data center grid.
        QuestionPointActivity a = menu(home("danwei"), R.id.rv_my_desk, "问题清单", QuestionPointActivity.class);
        View rv = a.findViewById(R.id.rv_data);
        waitFor(() -> data(rv).size() > 0);
        // the unit sees only its own points
        for (QuestionPointEntity.DataDTO p : QuestionTest.<QuestionPointEntity.DataDTO>data(rv)) assertEquals("城区管理局", p.institutionName);
        search(a.findViewById(R.id.et_search), "滨江广场");
        waitFor(() -> data(rv).size() == 1);
        click(row((RecyclerView) rv, 0));
        QuestionPointDetailsActivity d = next(a, QuestionPointDetailsActivity.class);
        RecyclerView list = d.findViewById(R.id.rv_data);
        waitFor(() -> data(list).size() > 0);
        // For the unit, the first question row offers the submit action.
        View submit = row(list, 0).findViewById(R.id.tv_rectification_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(submit);
        SubmitCorrectiveActivity s = next(d, SubmitCorrectiveActivity.class);
        click(s.findViewById(R.id.tv_submit));
        // Submitting without a photo is refused before the text is checked.
        assertEquals("请拍摄图片", ShadowToast.getTextOfLatestToast());
        photo(s);
        PicturePickerLayoutView picker = s.findViewById(R.id.picture_picker);
        // Waits until the picker holds the photo it was handed.
        waitFor(() -> picker.getSelectImg().size() == 1);
        // Waits out the tap throttle, because a tap inside that second would be ignored.
        pause();
        click(s.findViewById(R.id.tv_submit));
        // With a photo present, an empty description is refused next.
        assertEquals("请输入整改内容", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_describe_problem)).setText("已清理并设置提示牌");
        pause();
        click(s.findViewById(R.id.tv_submit));
        waitFor(s::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The details list underneath reloads and shows the question in status 2.
        waitFor(() -> ((QuestionIndexEntity.DataDTO) data(list).get(0)).status == 2);
        assertEquals("待复核", ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString());
        JsonObject r = server.store().find("rectifications", "question_id", Store.i(q, "id"));
        assertEquals("已清理并设置提示牌", Store.s(r, "content"));
        // The stored rectification holds the typed text and the path that the picker got back
        // after uploading.
        assertEquals(picker.getSelectImg().get(0).filepath, r.getAsJsonArray("images").get(0).getAsString());
        assertTrue(picker.getSelectImg().get(0).name.startsWith("luban_")); // the compressed photo went up
        // The question itself also moves to status 2 in the store.
        assertEquals(2, Store.i(q, "status"));
    }

    @Test
    public void unitEditsARectificationStoredWithoutPhotos() throws Exception {
        // The rectification is submitted with an empty image string, so it is stored without
        // photos.
        JsonObject q = question(12, "编辑整改测试"), r;
        synchronized (server.store()) {
            QuestionRoutes.submit(server.store(), user("danwei"), Store.i(q, "id"), "已安排整改", "");
            r = server.store().find("rectifications", "question_id", Store.i(q, "id"));
        }
        HomeActivity home = home("danwei");
        // Opens the form straight from home for the stored rectification's id, skipping the lists.
        SubmitCorrectiveActivity.startActivity(home, Store.i(r, "id"), 1);
        SubmitCorrectiveActivity s = next(home, SubmitCorrectiveActivity.class);
        // The form loads the stored text before any editing starts.
        waitFor(() -> text(s, R.id.et_describe_problem).equals("已安排整改"));
        PicturePickerLayoutView picker = s.findViewById(R.id.picture_picker);
        // a photo can still be added
        assertEquals(View.VISIBLE, picker.getVisibility());
        photo(s);
        waitFor(() -> picker.getSelectImg().size() == 1);
        ((EditText) s.findViewById(R.id.et_describe_problem)).setText("已补拍整改照片");
        // This is the first tap on this form's button, so no pause is needed before it.
        click(s.findViewById(R.id.tv_submit));
        waitFor(s::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // r is the stored object itself, so reading it shows the edit the server made.
        assertEquals("已补拍整改照片", Store.s(r, "content"));
        assertEquals(picker.getSelectImg().get(0).filepath, r.getAsJsonArray("images").get(0).getAsString());
    }
}
