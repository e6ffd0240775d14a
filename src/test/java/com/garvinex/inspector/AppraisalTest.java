/*
 * End-to-end tests of point supervision against the local server. They filter the point list and
 * open a point, pass an item with a camera photo, and record a failed item as a problem with an
 * album photo. Helpers find rows on screen and read the results the server stored. appraisal()
 * installs a TestScheduler as the computation scheduler, resetClock removes it after each test,
 * and submit() advances it so that each tap counts.
 */
package com.garvinex.inspector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvinex.inspector.entity.AppraisalTaskEntity;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.SubmitProblemPresenter;
import com.garvinex.inspector.ui.CheckMeasurementActivity;
import com.garvinex.inspector.ui.PointSupervisionActivity;
import com.garvinex.inspector.ui.SubmitProblemActivity;
import com.garvinex.inspector.ui.dialog.SubmitUpStandardDialogFragment;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.garvinex.inspector.TaskPointTest.data;
import static com.garvinex.inspector.TaskPointTest.menu;
import static com.garvinex.inspector.TaskPointTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppraisalTest extends AppTest {
    /**
     * An image from the stub server's data, used both as the camera's output and as the album's
     * pick.
     */
    private static final String PHOTO = "stubs/server/data/uploads/appraisal/p3.png";
    /**
     * Virtual time that moves only when the test advances it, so the one-tap-a-second buttons
     * accept a tap exactly when the test allows.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        // Passing null restores the default computation scheduler, so the frozen clock does not
        // carry over into other tests.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static List<String> pointNames(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads the list's items in order as DataPointEntity, so a filter's effect can be checked
        // by the names left.
        for (Object p : data(rv)) out.add(((DataPointEntity) p).name);
        return out;
    }

    /** Picks the entry of that name in the filter tab's drop-down. */
    private static void choose(Activity a, int tab, String name) {
        waitFor(() -> { // the tab opens its drop-down once its list has loaded
            click(a.findViewById(tab));
            // Each round clicks the tab again and checks the latest popup, so a click made before
            // the list loaded is simply retried.
            android.widget.PopupWindow w = shadowOf(a.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
        RecyclerView list = (RecyclerView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // Reads the popup's data on every step and clicks each row whose name matches; a name that
        // is not in the list leads to no click.
        for (int i = 0; i < data(list).size(); i++)
            if (((com.garvinex.inspector.entity.PopupEntity) data(list).get(i)).name.equals(name)) click(row(list, i));
    }

    /** Home 点位督查 (the default task, 1) → that point: its appraisal screen, with its controller. */
    private ActivityController<CheckMeasurementActivity> appraisal(String point) {
        // Installed before any screen is built, so the throttles those screens create take this
        // clock when they ask for the computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock); // the one-tap-a-second buttons
        PointSupervisionActivity list = menu(home("duchayuan"), "点位督查", PointSupervisionActivity.class);
        RecyclerView points = list.findViewById(R.id.rv_data);
        // 13 is the size of the unfiltered list, the same count the first test starts from.
        waitFor(() -> data(points).size() == 13);
        // The row to click is the position of the point's name in the loaded list.
        click(row(points, pointNames(points).indexOf(point)));
        // Grants these permissions on the application before the appraisal screen exists, so any
        // check the screen makes for them passes.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Built from the intent the list started and returned as its controller, so a caller can
        // pause and resume the screen.
        ActivityController<CheckMeasurementActivity> c = Robolectric.buildActivity(CheckMeasurementActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_data);
        // Waits until the screen's groups have loaded.
        waitFor(() -> !data(rv).isEmpty());
        return c;
    }

    /** The row of the item (expanding its group), as laid out. */
    private static View item(CheckMeasurementActivity a, int itemId) {
        RecyclerView rv = a.findViewById(R.id.rv_data);
        // The size is read again on every step, so rows inserted by expanding a group are visited
        // by this same loop.
        for (int i = 0; i < data(rv).size(); i++) {
            Object o = data(rv).get(i);
            // A collapsed group that holds the item is clicked to expand it; its items then appear
            // after it, and the loop reaches the item's row.
            if (o instanceof AppraisalTaskEntity && !((AppraisalTaskEntity) o).isExpanded())
                for (AppraisalTaskEntity.TasksDTO t : ((AppraisalTaskEntity) o).tasks) if (t.id == itemId) click(row(rv, i));
            if (o instanceof AppraisalTaskEntity.TasksDTO && ((AppraisalTaskEntity.TasksDTO) o).id == itemId) return row(rv, i);
        }
        // Reached only when no row carries the id, even after the groups holding it were expanded.
        throw new AssertionError("no item " + itemId);
    }

    private static String status(CheckMeasurementActivity a, int itemId) {
        View v = item(a, itemId).findViewById(R.id.tv_status_text);
        // A hidden status view counts as no status and gives "".
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    /** The stored result of that task, point and item, or null. */
    private static JsonObject result(int task, int point, int item) {
        // Returns the first stored result that matches all three ids, or null if that item was
        // never submitted.
        for (JsonElement e : server.store().list("appraisal_results")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("task_id").getAsInt() == task && o.get("point_id").getAsInt() == point && o.get("appraisal_task_id").getAsInt() == item) return o;
        }
        return null;
    }

    /** Taps 拍照 or 相册 in the photo source list the screen shows. */
    private static void source(int index) {
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_data), index));
    }

    private static boolean uploaded(JsonObject result) {
        // True only when the result holds exactly one image name and the server store can resolve
        // that name to a file.
        return result != null && result.getAsJsonArray("images").size() == 1
                && server.store().file(result.getAsJsonArray("images").get(0).getAsString()) != null;
    }

    @Test
    public void pointSupervisionFiltersTheTasksPointsAndOpensAPoint() {
        PointSupervisionActivity a = menu(home("duchayuan"), "点位督查", PointSupervisionActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        waitFor(() -> data(rv).size() == 13);
        // Each filter narrows the list in turn: 13 points, then 5 in the area, 2 of the unit, none
        // of the school type, and 1 of type 公园广场.
        choose(a, R.id.ll_area, "东城街道");
        waitFor(() -> pointNames(rv).equals(Arrays.asList("东城农贸市场", "实验小学", "和平街", "人民公园", "市民服务中心")));
        choose(a, R.id.ll_unit, "城区管理局");
        waitFor(() -> pointNames(rv).equals(Arrays.asList("和平街", "人民公园")));
        choose(a, R.id.ll_point_type, "学校");
        waitFor(() -> data(rv).isEmpty()); // no school of that unit there
        choose(a, R.id.ll_point_type, "公园广场");
        waitFor(() -> pointNames(rv).equals(Arrays.asList("人民公园")));
        assertEquals("公园广场", ((TextView) a.findViewById(R.id.tv_point_type)).getText().toString());

        click(row(rv, 0));
        // Opening the one remaining point starts its appraisal screen.
        CheckMeasurementActivity m = next(a, CheckMeasurementActivity.class);
        RecyclerView items = m.findViewById(R.id.rv_data);
        // Five groups load, and the title shows the point's name.
        waitFor(() -> data(items).size() == 5 && "人民公园".equals(((TextView) m.findViewById(R.id.tv_title_text)).getText().toString()));
        assertEquals("东城街道", ((TextView) m.findViewById(R.id.tv_area_text)).getText().toString());
        assertEquals("郑浩(0762-3301233)", ((TextView) m.findViewById(R.id.tv_principal)).getText().toString());
        assertEquals("环境卫生", ((AppraisalTaskEntity) data(items).get(0)).contentName);
        // Both items sit inside groups, so status() reaches them through item(), which expands a
        // group first.
        assertEquals("测评状态：达标", status(m, 1));
        assertEquals("测评状态：未达标", status(m, 3));
    }

    @Test
    public void anItemPassesWithACameraPhoto() throws Exception {
        CheckMeasurementActivity a = appraisal("人民公园").get(); // point 9
        // tv_no_problem opens the pass dialog as a DialogFragment, which the next line reads as
        // the manager's first fragment.
        click(item(a, 9).findViewById(R.id.tv_no_problem));
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(f instanceof SubmitUpStandardDialogFragment);
        View v = f.getDialog().getWindow().getDecorView();
        click(v.findViewById(R.id.tv_submit_standard)); // no photo yet: nothing is sent
        assertTrue(f.getDialog().isShowing());
        assertEquals(null, result(1, 9, 9));

        click(v.findViewById(R.id.ll_add_img));
        source(0); // 拍照
        // The camera is started for a result, and the test plays the camera's part.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes there, answers without data
        // The test places the photo in the app's external Pictures folder under the output uri's
        // last path segment, which is where that uri's file lives.
        Files.copy(Paths.get(PHOTO), a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toPath().resolve(output.getLastPathSegment()));
        // RESULT_OK with no data, which is how a camera answers after writing to EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> v.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);
        assertEquals(1, new java.io.File(com.inspector.common.constant.ConstantValues.IMAGE_PATH).list().length); // compressed

        click(v.findViewById(R.id.tv_submit_standard));
        // Dismissing can also drop the fragment's dialog, so a null dialog counts as closed.
        waitFor(() -> f.getDialog() == null || !f.getDialog().isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(uploaded(result(1, 9, 9)));
        java.io.File compressed = new java.io.File(com.inspector.common.constant.ConstantValues.IMAGE_PATH).listFiles()[0];
        assertTrue(Arrays.equals(Files.readAllBytes(compressed.toPath()), // the compressed photo is the one sent
                Files.readAllBytes(server.store().file(result(1, 9, 9).getAsJsonArray("images").get(0).getAsString()))));
        // A passing item is stored with status 1, and the screen then shows 达标.
        assertEquals(1, result(1, 9, 9).get("status").getAsInt());
        waitFor(() -> status(a, 9).equals("测评状态：达标"));
    }

    @Test
    public void anItemFailsAsAProblemWithAnAlbumPhoto() throws Exception {
        ActivityController<CheckMeasurementActivity> c = appraisal("人民公园");
        CheckMeasurementActivity a = c.get();
        // tv_problem starts the problem screen rather than opening a dialog.
        click(item(a, 10).findViewById(R.id.tv_problem));
        SubmitProblemActivity p = next(a, SubmitProblemActivity.class);
        // Pauses the appraisal screen, as it would be while covered by the problem screen; it is
        // resumed at the end.
        c.pause();
        // The presenter is a private field of BaseActivity, so it is read by reflection to wait
        // for its category list.
        java.lang.reflect.Field presenter = com.inspector.common.base.BaseActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        SubmitProblemPresenter sp = (SubmitProblemPresenter) presenter.get(p);
        waitFor(() -> sp.getQuestionCategoryList() != null); // the question categories for its picker
        assertEquals(Arrays.asList("环境卫生", "市容秩序", "公益宣传", "文明行为", "便民设施"), sp.getQuestionCategoryOptions());

        // Each submit with a field missing shows a toast for the first missing one, in this order:
        // photo, frequency, then description.
        submit(p);
        assertEquals("请拍摄图片", ShadowToast.getTextOfLatestToast());
        // The picture picker's first child is its photo grid.
        RecyclerView photos = (RecyclerView) ((android.view.ViewGroup) p.findViewById(R.id.picture_picker)).getChildAt(0);
        click(row(photos, 0).findViewById(R.id.ll_select_img));
        source(1); // 相册
        ShadowActivity.IntentForResult album = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7"); // the album answers with the image's content uri
        // The shadow content resolver hands out the stub photo's bytes for that uri when the
        // screen reads the pick.
        shadowOf(p.getContentResolver()).registerInputStream(picked, Files.newInputStream(Paths.get(PHOTO)));
        shadowOf(p).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> data(photos).size() == 2); // the photo and the add slot
        assertTrue(((PicturePickerLayoutView) p.findViewById(R.id.picture_picker)).getSelectImg().get(0).name.startsWith("luban_")); // compressed

        submit(p);
        assertEquals("请输入频次", ShadowToast.getTextOfLatestToast());
        ((TextView) p.findViewById(R.id.et_number)).setText("3");
        submit(p);
        assertEquals("请输入描述问题", ShadowToast.getTextOfLatestToast());
        ((TextView) p.findViewById(R.id.et_describe_problem)).setText("无障碍通道被电动车占用");
        click(p.findViewById(R.id.tv_location));
        // The test posts the location answer itself; its third and fourth values end up as
        // latitude 23.749 and longitude 114.7003 in the stored question.
        EventBus.getDefault().post(new InspectorEvent.LocationEvent(1, null, 23.749, 114.7003, "示范市东城街道公园路1号"));
        assertEquals("示范市东城街道公园路1号", ((TextView) p.findViewById(R.id.et_address)).getText().toString());
        click(p.findViewById(R.id.tv_area_text));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.widget_picker_wheels)).getChildAt(0)).setValue(2);
        click(picker.findViewById(R.id.widget_picker_submit));
        assertEquals("南湖街道", ((TextView) p.findViewById(R.id.tv_area_text)).getText().toString());

        submit(p);
        // The problem screen finishes only after a successful submit.
        waitFor(p::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = result(1, 9, 10);
        assertTrue(uploaded(r));
        // A failed item is stored with status 2, and the result links to the new question through
        // question_id.
        assertEquals(2, r.get("status").getAsInt());
        JsonObject q = server.store().find("questions", r.get("question_id").getAsInt());
        assertNotNull(q);
        assertEquals("无障碍通道被电动车占用", q.get("description").getAsString());
        assertEquals(Arrays.asList("示范市东城街道公园路1号", "114.7003", "23.749"),
                Arrays.asList(q.get("address").getAsString(), q.get("longitude").getAsString(), q.get("latitude").getAsString()));
        // The question records task 1, point 9, item 10 and status 1, and it shares the result's
        // image list.
        assertEquals(Arrays.asList(1, 9, 10, 1), Arrays.asList(q.get("task_id").getAsInt(), q.get("point_id").getAsInt(),
                q.get("appraisal_task_id").getAsInt(), q.get("status").getAsInt()));
        assertEquals(r.get("images"), q.get("images"));
        c.resume(); // back on the appraisal screen
        // The wait checks that item 10 now reads 未达标 on the resumed screen.
        waitFor(() -> status(a, 10).equals("测评状态：未达标"));
    }

    /** 提交 and 确定 in the confirm dialog. */
    private void submit(SubmitProblemActivity p) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS); // the button takes one tap a second
        click(p.findViewById(R.id.tv_submit));
        assertEquals("确定提交吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message)).getText().toString());
        // In this dialog the button with the negative id is 确定, so clicking it sends the problem.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative));
    }
}
