/*
 * Robolectric tests of the home screen for three kinds of user. They check which entries each
 * user's my-desk grid lists, whether the data-centre section shows, and that each cell starts the
 * expected screen. A test opens home as one user and reads the grid titles from the adapter.
 * opens() then taps each cell in order and builds the started activity to confirm it launches. The
 * overview user's test also waits for the banner and the message flipper to load, and follows a
 * message into its detail page.
 */
package com.garvinex.inspector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvinex.inspector.adapter.HomeMenuAdapter;
import com.garvinex.inspector.entity.HomeMenuEntity;
import com.garvinex.inspector.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Depth-first search for the first ViewPager under v, v included; returns null if there is
     * none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    private static List<String> titles(HomeActivity home, int id) {
        HomeMenuAdapter adapter = (HomeMenuAdapter) ((RecyclerView) home.findViewById(id)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (HomeMenuEntity e : adapter.getData()) titles.add(e.title);
        return titles;
    }

    /** Taps each cell of the grid and checks the screen each opens, and that it starts. */
    private static void opens(HomeActivity home, int id, Class<?>... screens) {
        RecyclerView rv = home.findViewById(id);
        // Measures with unspecified specs and lays out at 1080×1000 so the grid's cells have view
        // holders to tap.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1000);
        for (int i = 0; i < screens.length; i++) {
            // Cells are tapped in adapter order, so screens must list the expected screens in that
            // order; cells beyond that list are not tapped.
            click(rv.findViewHolderForAdapterPosition(i).itemView);
            android.content.Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // setup() runs the new screen through create, start and resume, so a screen that fails
            // to start fails the test.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
        }
    }

    @Test
    public void overviewUserSeesBannerMessagesAndOverviewMenus() {
        HomeActivity home = home("zonglan");
        ViewFlipper flipper = home.findViewById(R.id.m_view_flipper);
        // Waits until both the messages and the banner pager's adapter have arrived.
        waitFor(() -> flipper.getChildCount() > 0 && pager(home.findViewById(R.id.mz_banner_view)).getAdapter() != null);
        assertTrue(pager(home.findViewById(R.id.mz_banner_view)).getAdapter().getCount() > 0);
        assertEquals("督查总览", text(home, R.id.tv_model_title));
        assertEquals(Arrays.asList("督查任务", "督查进度", "点位", "随手拍", "设置"), titles(home, R.id.rv_my_desk));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_data_center).getVisibility());
        android.widget.TextView first = (android.widget.TextView) flipper.getChildAt(0);
        click(first);
        android.content.Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("消息详情", detail.getStringExtra("title"));
        // The detail page carries the stored content of the message whose title the flipper shows.
        assertEquals(inspectorserver.Store.s(server.store().find("messages", "title", first.getText().toString()), "content"),
                detail.getStringExtra("content"));
        opens(home, R.id.rv_my_desk, TaskRecordActivity.class, InspectionScheduleActivity.class,
                CheckPointActivity.class, TakePicturesActivity.class, SystemSettingActivity.class);
        opens(home, R.id.rv_data_center, QuestionPointActivity.class, AssignedActivity.class,
                RectificationListActivity.class, DataAnalysisReportActivity.class);
        click(home.findViewById(R.id.tv_message));
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unitUserSeesItsDeskAndNoDataCentre() {
        HomeActivity home = home("danwei");
        assertEquals("我的工作台", text(home, R.id.tv_model_title));
        assertEquals(Arrays.asList("点位任务", "问题清单", "交（督）办", "整改清单", "随手拍", "设置"), titles(home, R.id.rv_my_desk));
        // The unit user gets no data-centre section, so all of its entries are on the desk.
        assertEquals(View.GONE, home.findViewById(R.id.ll_data_center).getVisibility());
        opens(home, R.id.rv_my_desk, CheckPointActivity.class, QuestionPointActivity.class, AssignedActivity.class,
                RectificationListActivity.class, TakePicturesActivity.class, SystemSettingActivity.class);
    }

    @Test
    public void inspectorSeesTasksAndPointSupervision() {
        HomeActivity home = home("duchayuan");
        assertEquals("我的工作台", text(home, R.id.tv_model_title));
        assertEquals(Arrays.asList("督查任务", "点位督查", "随手拍", "设置"), titles(home, R.id.rv_my_desk));
        // The inspector keeps the data-centre section that the unit user lacks.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_data_center).getVisibility());
        opens(home, R.id.rv_my_desk, TaskRecordActivity.class, PointSupervisionActivity.class,
                TakePicturesActivity.class, SystemSettingActivity.class);
    }
}
