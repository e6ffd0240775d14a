/*
 * Robolectric tests that open the inspection screens from the home grid and check what they show
 * against the server's store: task paging, the progress screen, the point map's tap, search and
 * filter, and a point's results. The helpers at the top tap list rows by forcing a RecyclerView
 * layout so that the row at a position is bound, and read adapter data directly. No markers are
 * drawn on the map, so the helpers find the marker listener by reflection and call it. Some tests
 * swap RxJava's io or computation scheduler for one shared TestScheduler to hold back or time
 * work, and resetClock restores the default handlers after each test.
 */
package com.garvinex.inspector;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvinex.inspector.adapter.HomeMenuAdapter;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.HomeMenuEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.ui.CheckPointActivity;
import com.garvinex.inspector.ui.HomeActivity;
import com.garvinex.inspector.ui.InspectionScheduleActivity;
import com.garvinex.inspector.ui.MeasurementDataActivity;
import com.garvinex.inspector.ui.PointSupervisionActivity;
import com.garvinex.inspector.ui.TaskRecordActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskPointTest extends AppTest {
    /**
     * One TestScheduler per test instance: work routed to it runs only when triggerActions or
     * advanceTimeBy is called on it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        // Clearing both handlers after each test means a test that swapped a scheduler cannot
        // leave later tests with a stopped clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /** Taps the home grid cell with that title and returns the screen it opens. */
    static <T extends Activity> T menu(HomeActivity home, String title, Class<T> cls) {
        RecyclerView rv = home.findViewById(R.id.rv_my_desk);
        List<String> titles = new ArrayList<>();
        // The position is found by title in the adapter's data, so the test does not depend on the
        // grid's order. A title that is missing gives -1, and row then returns no holder and fails
        // with a NullPointerException.
        for (HomeMenuEntity e : ((HomeMenuAdapter) rv.getAdapter()).getData()) titles.add(e.title);
        click(row(rv, titles.indexOf(title)));
        return next(home, cls);
    }

    /** The laid-out row view at that adapter position (scrolled into view). */
    static View row(RecyclerView rv, int position) {
        // A 1080x1920 pass is needed first so that scrollToPosition has a laid-out list to scroll.
        // The second pass then binds the holder at the new position. Binding the load-more row is
        // what makes the adapter request the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<?> data(View rv) {
        // Returns the adapter's own list, not a copy, so callers see later changes, and identity
        // checks can tell when setNewData has replaced the list.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) rv).getAdapter()).getData();
    }

    /** The marker listener the screen set on the map last: the map draws nothing here, markers are tapped through it. */
    static AMap.OnMarkerClickListener markers(CheckPointActivity a) {
        List<Object> found = new ArrayList<>();
        // Walks the map object's fields reflectively and collects every OnMarkerClickListener it
        // reaches. The last one found in traversal order is taken as the screen's latest.
        find(((MapView) a.findViewById(R.id.m_map_view)).getMap(), found, new IdentityHashMap<>(), 0);
        return found.isEmpty() ? null : (AMap.OnMarkerClickListener) found.get(found.size() - 1);
    }

    private static void find(Object o, List<Object> found, Map<Object, Object> seen, int depth) {
        // The identity map records each visited object so that cycles end the walk. The depth
        // limit of 8 bounds the walk through the map's object graph.
        if (o == null || depth > 8 || seen.put(o, o) != null) return;
        if (o instanceof AMap.OnMarkerClickListener) found.add(o);
        else if (o instanceof Iterable) for (Object x : (Iterable<?>) o) find(x, found, seen, depth + 1);
        else if (o instanceof Map) find(((Map<?, ?>) o).values(), found, seen, depth + 1);
        else if (o.getClass().getName().startsWith("com.amap"))
            for (Class<?> c = o.getClass(); c.getName().startsWith("com.amap"); c = c.getSuperclass())
                for (Field f : c.getDeclaredFields())
                    try {
                        // Only reference fields of classes whose names start with com.amap are
                        // followed, walking up the superclasses while they are still com.amap.
                        // Fields that cannot be made accessible are skipped silently.
                        if (!f.getType().isPrimitive() && f.trySetAccessible()) find(f.get(o), found, seen, depth + 1);
                    } catch (ReflectiveOperationException ignored) {
                    }
    }

    /** The points the screen put on the map last. */
    @SuppressWarnings("unchecked")
    static List<DataPointEntity> pointsOnMap(CheckPointActivity a) {
        AMap.OnMarkerClickListener l = markers(a);
        if (l == null) return null;
        try {
            // Reads the list that the listener's class holds as a captured variable. If that field
            // is absent, the test fails with a RuntimeException that wraps the lookup error.
            Field f = l.getClass().getDeclaredField("val$dataPointEntityList");
            f.setAccessible(true);
            return (List<DataPointEntity>) f.get(l);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static List<String> names(List<DataPointEntity> points) {
        List<String> out = new ArrayList<>();
        for (DataPointEntity p : points) out.add(p.name);
        return out;
    }

    static void tapMarker(CheckPointActivity a, int index) {
        // A fresh Marker carries the index as its z-index, since there is no drawn marker to tap.
        // Idling the main looper runs whatever the tap queued before the test asserts.
        markers(a).onMarkerClick(new Marker(null, new MarkerOptions().zIndex(index), "m" + index));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static CheckPointActivity mapOfFirstTask(String user) {
        CheckPointActivity map = menu(home(user), "点位", CheckPointActivity.class);
        // Thirteen points is the size of the first task's point list that the map waits for.
        waitFor(() -> pointsOnMap(map) != null && pointsOnMap(map).size() == 13);
        return map;
    }

    /** Questions the server holds at a point of a task with that status (0: any). */
    static int questions(int task, int point, int status) {
        int n = 0;
        for (JsonElement e : server.store().list("questions")) {
            JsonObject q = e.getAsJsonObject();
            // A status of 0 matches every status. For example, questions(2, p, 3) counts only the
            // task-2 questions at point p whose status is 3.
            if (q.get("task_id").getAsInt() == task && q.get("point_id").getAsInt() == point && (status == 0 || q.get("status").getAsInt() == status)) n++;
        }
        return n;
    }

    @Test
    public void tasksArePagedAndTheRowLeadsToPointsByRole() {
        TaskRecordActivity tasks = menu(home("duchayuan"), "督查任务", TaskRecordActivity.class);
        RecyclerView rv = tasks.findViewById(R.id.rv_task_record);
        // Fifteen rows is the first page. The load-more row is then position 15, one past the
        // data.
        waitFor(() -> data(rv).size() == 15);
        View first = row(rv, 0);
        assertEquals("2026年第四季度文明城市实地测评", text(first, R.id.tv_title));
        assertEquals("测评中", text(first, R.id.tv_status));
        assertEquals("项目名称:2026年全国文明城市创建测评", text(first, R.id.tv_project_name));
        assertEquals("任务周期：2026-10-08~2027-01-31", text(first, R.id.tv_start_time));
        assertEquals("未测评", text(row(rv, 3), R.id.tv_status));
        assertEquals("已完成", text(row(rv, 2), R.id.tv_status));
        row(rv, 15); // the load-more row asks for page 2
        // Binding the load-more row brings page 2, which adds 2 rows for 17 in all. Index 16 is
        // therefore the last task.
        waitFor(() -> data(rv).size() == 17);
        assertEquals("背街小巷常态化督查（2025年11月）", ((TaskRecordEntity.DataDTO) data(rv).get(16)).name);

        click(row(rv, 1).findViewById(R.id.tv_location)); // role 3: point supervision of that task (农贸市场专项督查)
        View points = next(tasks, PointSupervisionActivity.class).findViewById(R.id.rv_data);
        waitFor(() -> data(points).size() == 4);
        assertEquals("新港农贸市场", ((DataPointEntity) data(points).get(3)).name);

        TaskRecordActivity leader = menu(home("lingdao"), "督查任务", TaskRecordActivity.class);
        RecyclerView rv2 = leader.findViewById(R.id.rv_task_record);
        waitFor(() -> data(rv2).size() == 15);
        click(row(rv2, 1).findViewById(R.id.tv_location)); // role 4: the task's points on the map
        CheckPointActivity map = next(leader, CheckPointActivity.class);
        waitFor(() -> pointsOnMap(map) != null);
        assertEquals(Arrays.asList("东城农贸市场", "西城农贸市场", "南湖综合市场", "新港农贸市场"), names(pointsOnMap(map)));
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void progressShowsTheFirstTaskThenTheChosenOne() {
        HomeActivity home = home("zonglan");
        // The io scheduler is held before the screen opens, so its task-list request waits on the
        // clock. This lets the test tap 选择任务 while the list is still empty.
        RxJavaPlugins.setIoSchedulerHandler(s -> clock); // the task list is held back: 选择任务 before it has loaded does nothing
        InspectionScheduleActivity a = menu(home, "督查进度", InspectionScheduleActivity.class);
        click(a.findViewById(R.id.ll_select_task));
        // The handler is cleared before triggering so that requests made after the held work are
        // not stuck on the clock.
        RxJavaPlugins.setIoSchedulerHandler(null);
        clock.triggerActions();
        waitFor(() -> text(a, R.id.tv_point_num).equals("13个"));
        assertEquals("2026年第四季度文明城市实地测评", text(a, R.id.tv_select_task));
        // The expected day count is taken from today's date, so the test does not go stale. A
        // start date 10 days back gives "10天".
        assertEquals(ChronoUnit.DAYS.between(LocalDate.parse("2026-10-08"), LocalDate.now()) + "天", text(a, R.id.tv_task_days));
        assertTrue(((LineChart) a.findViewById(R.id.line_chart)).getData().getEntryCount() > 20);

        click(a.findViewById(R.id.ll_select_task));
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker lists all 17 tasks, both pages.
        assertEquals(17, data(d.findViewById(R.id.rv_data)).size());
        click(row(d.findViewById(R.id.rv_data), 1)); // 农贸市场专项督查
        waitFor(() -> text(a, R.id.tv_point_num).equals("4个"));
        assertEquals("农贸市场专项督查", text(a, R.id.tv_select_task));
        assertEquals("1人", text(a, R.id.tv_user_num));
        assertEquals("2个", text(a, R.id.tv_danger_point));
        int all = 0, done = 0;
        // Points 1, 2, 3 and 13 are task 2's four points. Totals are summed over them: all
        // questions, and those with status 3. The label reads done/all, and the progress bar must
        // equal done.
        for (int p : new int[]{1, 2, 3, 13}) {
            all += questions(2, p, 0);
            done += questions(2, p, 3);
        }
        assertEquals("问题处理数量(" + done + "/" + all + ")", text(a, R.id.tv_problem_num));
        assertEquals(done, ((ProgressBar) a.findViewById(R.id.m_progress_bar)).getProgress());
        assertEquals(4, ((LineChart) a.findViewById(R.id.line_chart)).getData().getEntryCount()); // 4 days with results
    }

    @Test
    public void pointsOnTheMapCanBeTappedSearchedAndFiltered() {
        // The computation scheduler is moved onto the clock because the 筛选 tap is rate-limited.
        // filter advances the clock 2 seconds before each tap.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        CheckPointActivity map = mapOfFirstTask("zonglan");
        tapMarker(map, 0);
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_point_data).getVisibility());
        assertEquals("东城农贸市场", text(map, R.id.tv_point_name));
        assertEquals("地址：示范市东城街道建设路18号", text(map, R.id.tv_point_address));
        assertEquals("发现问题：" + questions(1, 1, 0), text(map, R.id.tv_question_count));
        assertEquals("待整改：" + questions(1, 1, 1), text(map, R.id.tv_allot_count));

        EditText search = map.findViewById(R.id.et_point_search);
        search.setText("农贸");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = map.findViewById(R.id.rv_search_data);
        waitFor(() -> data(results).size() == 2);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_search_data).getVisibility());
        click(row(results, 1)); // centres the map on 西城农贸市场 and closes the list
        assertEquals(View.GONE, map.findViewById(R.id.rl_search_data).getVisibility());
        search.setText("不存在的点位");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match empties both the result list and the map's points, while the
        // result panel stays visible.
        waitFor(() -> data(results).isEmpty() && pointsOnMap(map).isEmpty());
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_search_data).getVisibility());
        search.setText(""); // an empty search drops the keyword (the filter keeps it otherwise)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> pointsOnMap(map).size() == 13);

        filter(map, 1, 1, 5); // 东城街道, 背街小巷
        waitFor(() -> names(pointsOnMap(map)).equals(Arrays.asList("和平街")));
        tapMarker(map, 0);
        assertEquals("和平街", text(map, R.id.tv_point_name));
        filter(map, 1, 3, 2); // 南湖街道 has no 学校
        waitFor(() -> pointsOnMap(map).isEmpty());
        // The refresh keeps the current filter: the map stays empty.
        click(map.findViewById(R.id.ll_task_refresh));
        waitFor(() -> pointsOnMap(map).isEmpty());

        // The permissions are granted before the location button is tapped. The check is then that
        // the map's my-location layer is on.
        shadowOf(map.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        click(map.findViewById(R.id.ll_location));
        assertTrue(((MapView) map.findViewById(R.id.m_map_view)).getMap().isMyLocationEnabled());
    }

    /** 筛选: picks the task, area and point type of those ids in the dialog (lists start with 全部) and applies. */
    private void filter(CheckPointActivity map, int task, int area, int type) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS); // 筛选 takes one tap a second
        click(map.findViewById(R.id.common_tv_right));
        androidx.fragment.app.DialogFragment f = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) map).getSupportFragmentManager().getFragments().get(0);
        View v = f.getDialog().getWindow().getDecorView();
        // More than 1 means each list holds real options besides its leading 全部. The task list
        // holds exactly the 17 tasks with no 全部 row, so it is picked by position task - 1.
        waitFor(() -> data(v.findViewById(R.id.rv_task_data)).size() == 17 && data(v.findViewById(R.id.rv_area_data)).size() > 1
                && data(v.findViewById(R.id.rv_point_type_data)).size() > 1 && data(v.findViewById(R.id.rv_unit_data)).size() > 1);
        assertEquals("全部", ((com.garvinex.inspector.entity.PopupEntity) data(v.findViewById(R.id.rv_unit_data)).get(0)).name);
        // The first lists are kept by reference. After a task is picked, each list must be a
        // different object, which shows the task's own options have arrived even when their
        // contents match.
        List<?> areas = data(v.findViewById(R.id.rv_area_data)), types = data(v.findViewById(R.id.rv_point_type_data)),
                units = data(v.findViewById(R.id.rv_unit_data));
        click(row(v.findViewById(R.id.rv_task_data), task - 1));
        waitFor(() -> data(v.findViewById(R.id.rv_area_data)) != areas && data(v.findViewById(R.id.rv_point_type_data)) != types
                && data(v.findViewById(R.id.rv_unit_data)) != units); // the task's lists have replaced the first ones
        // Areas and point types are picked by option id, not by position, because each list starts
        // with 全部.
        click(row(v.findViewById(R.id.rv_area_data), position(v.findViewById(R.id.rv_area_data), area)));
        click(row(v.findViewById(R.id.rv_point_type_data), position(v.findViewById(R.id.rv_point_type_data), type)));
        click(v.findViewById(R.id.tv_submit));
    }

    private static int position(View rv, int id) {
        List<?> items = data(rv);
        // This is a linear search by id. A missing id fails the test with the id in the message.
        for (int i = 0; i < items.size(); i++) if (((com.garvinex.inspector.entity.PopupEntity) items.get(i)).id == id) return i;
        throw new AssertionError("no option " + id);
    }

    @Test
    public void aPointsResultsListEachItem() {
        CheckPointActivity map = mapOfFirstTask("lingdao");
        tapMarker(map, 0);
        click(map.findViewById(R.id.tv_measurement_data));
        MeasurementDataActivity results = next(map, MeasurementDataActivity.class);
        assertEquals("东城农贸市场", text(results, R.id.common_tv_title));
        RecyclerView rv = results.findViewById(R.id.rv_data);
        // Ten rows are expected for the first point. Row 0 is unmet, row 1 is met and row 9 is not
        // yet measured.
        waitFor(() -> data(rv).size() == 10);
        View failed = row(rv, 0);
        assertEquals("环境卫生", text(failed, R.id.tv_title));
        assertEquals("未达标", text(failed, R.id.tv_status));
        assertEquals("测评人员：duchayuan", text(failed, R.id.tv_measurement_user));
        // The shown description must be the same as question 1's description in the server store.
        assertEquals("测评描述：" + server.store().find("questions", 1).get("description").getAsString(), text(failed, R.id.tv_measurement_content));
        assertEquals("已达标", text(row(rv, 1), R.id.tv_status));
        View open = row(rv, 9);
        assertEquals("未测评", text(open, R.id.tv_status));
        assertEquals("无障碍通道畅通，标识清楚。", text(open, R.id.tv_content));
        // A row that is not yet measured hides the block with the measurer and description.
        assertEquals(View.GONE, open.findViewById(R.id.ll_measurement_info).getVisibility());
    }
}
