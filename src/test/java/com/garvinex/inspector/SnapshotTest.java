/*
 * Covers the snapshot feature end to end against the stub server. One test submits a new snapshot
 * with text, area, location and two photos, then finds it in the status-tabbed records and in the
 * data upload list under settings. The others page the records by status and open an uploaded
 * snapshot's details. Private helpers lay RecyclerViews out at a fixed size so rows have holders,
 * read adapter data, pick entries from the photo sheet, switch record tabs and open details
 * screens. The clock field replaces RxJava's computation scheduler only in the submit test, and
 * resetClock clears that handler after every test.
 */
package com.garvinex.inspector;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.entity.SnapshotLogEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.ui.*;
import com.garvinex.inspector.ui.fragment.PhotographicRecordFragment;
import com.garvinex.inspector.ui.my.DataUploadActivity;
import com.garvinex.inspector.ui.my.DataUploadDetailsActivity;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.garvinex.inspector.TaskPointTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SnapshotTest extends AppTest {
    /**
     * One TestScheduler per test instance; it only has an effect once installed through
     * RxJavaPlugins.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static RecyclerView laid(RecyclerView rv) {
        // Exact specs of 1080 by 30000 give enough height for rows far down a list to be laid out
        // and get holders; laying out the full list also reaches its end, which the paging test
        // relies on to load page 2.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv;
    }

    private static View row(View root, int pos) {
        // Lays the list out before every lookup, since rows added after the last layout would
        // otherwise have no holder for the position.
        return laid(root.findViewById(R.id.rv_data)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(View root) {
        // The cast is unchecked: T is whatever row type the caller expects from this list.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(R.id.rv_data)).getAdapter()).getData();
    }

    private void submitSays(MyPicturesActivity pics, String msg) {
        // Advancing the test clock first puts time between this click and the previous submit, so
        // the click is not swallowed by the button's time window.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        click(pics.findViewById(R.id.tv_submit));
        // The toast names the first field that is still missing, so each call checks one step of
        // the validation.
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    /** The choose-photo sheet's entry (0 拍照, 1 从相册选择), then the request the screen started. */
    private static ShadowActivity.IntentForResult choose(MyPicturesActivity pics, View add, int entry) {
        click(add);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's own list is laid out before picking, so the entry has a holder; the started
        // request is read from the shadow, not run.
        click(laid(sheet.findViewById(R.id.rv_data)).findViewHolderForAdapterPosition(entry).itemView);
        return shadowOf(pics).getNextStartedActivityForResult();
    }

    private static PhotographicRecordFragment tab(PhotographicRecordActivity a, int index, int status) {
        ((ViewPager) a.findViewById(R.id.m_view_pager)).setCurrentItem(index);
        // Idling the main looper lets the pager create and attach the selected tab's fragment
        // before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Finds the fragment by its status argument; the tests pair index 0 with 101, 1 with 0, 2
        // with -1 and 3 with 1.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof PhotographicRecordFragment && f.getArguments().getInt("status") == status) return (PhotographicRecordFragment) f;
        throw new AssertionError("no tab " + status);
    }

    private static DataUploadDetailsActivity details(Activity from, View row) {
        click(row);
        DataUploadDetailsActivity d = next(from, DataUploadDetailsActivity.class);
        // Details load asynchronously, so a non-empty title marks that the record has been shown.
        waitFor(() -> text(d, R.id.tv_title_text).length() > 0);
        return d;
    }

    @Test
    public void submitSnapshotThenSeeItPendingInRecordsAndDataUpload() throws Exception {
        // Installs the test clock so submitSays controls when each submit click is accepted.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TakePicturesActivity take = menu(home("lingdao"), "随手拍", TakePicturesActivity.class);
        int before = server.store().list("snapshots").asList().stream() // lingdao's records on the server
                .mapToInt(e -> inspectorserver.Store.i(e.getAsJsonObject(), "user_id") == 4 ? 1 : 0).sum();
        // The count shown must match the store before submitting; after the submission it must be
        // one more.
        waitFor(() -> text(take, R.id.tv_take_count).equals(String.valueOf(before)));
        click(take.findViewById(R.id.iv_add_take));
        ShootTaskActivity tasks = next(take, ShootTaskActivity.class);
        View taskList = tasks.getWindow().getDecorView();
        // The task list for this user has two tasks, and the first one is used.
        waitFor(() -> rows(taskList).size() == 2);
        assertEquals("开始时间：2026-01-01", text(row(taskList, 0), R.id.tv_start_time));
        click(row(taskList, 0));
        MyPicturesActivity pics = next(tasks, MyPicturesActivity.class);

        // The calls below walk the validation in order: title, area, address, coordinates,
        // description, photos; each field is filled only after its message appears.
        submitSays(pics, "请输入标题");
        ((EditText) pics.findViewById(R.id.et_title)).setText("路灯不亮");
        submitSays(pics, "请选择区域");
        // Clicks again on every poll until a showing dialog holds the picker's submit button,
        // since earlier clicks may not open the picker yet.
        waitFor(() -> {
            click(pics.findViewById(R.id.tv_area_text));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.widget_picker_submit) != null;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.widget_picker_wheels)).getChildAt(0)).setValue(1);
        click(picker.findViewById(R.id.widget_picker_submit));
        assertEquals("西城街道", text(pics, R.id.tv_area_text));
        submitSays(pics, "请输入地址");
        ((EditText) pics.findViewById(R.id.et_address)).setText("文化巷");
        // A typed address alone is not enough; coordinates must come from a location fix.
        submitSays(pics, "未获取坐标");
        // the fix as utils/LocationUtil posts it from AMap
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(23.7381);
        fix.setLongitude(114.6915);
        fix.setAddress("示范市西城街道文化巷6号");
        // The event carries coordinates and an address, and the screen replaces the typed address
        // with the fix's.
        EventBus.getDefault().post(new InspectorEvent.LocationEvent(1, fix, fix.getLatitude(), fix.getLongitude(), fix.getAddress()));
        assertEquals("示范市西城街道文化巷6号", text(pics, R.id.et_address));
        submitSays(pics, "请输入描述问题");
        ((EditText) pics.findViewById(R.id.et_describe_problem)).setText("文化巷6号门前路灯连续三晚不亮");
        submitSays(pics, "请拍摄图片");

        // The same PNG bytes serve as the camera's output and the album pick.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/uploads/snapshot/s3.png"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicturePickerLayoutView photos = pics.findViewById(R.id.picture_picker);
        // camera: it writes the picture to EXTRA_OUTPUT and answers RESULT_OK without data
        ShadowActivity.IntentForResult camera = choose(pics, pics.findViewById(R.id.ll_add_take_image), 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the camera would, in the app's pictures dir under the output
        // URI's last segment, before the result is delivered.
        Files.write(pics.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toPath().resolve(output.getLastPathSegment()), png);
        shadowOf(pics).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The photo only counts once the picker lists it, so the test waits rather than asserting
        // right away.
        waitFor(() -> photos.getSelectImg().size() == 1);
        // album: it answers with the picked image's content uri
        laid((RecyclerView) photos.getChildAt(0));
        ShadowActivity.IntentForResult album = choose(pics, photos.findViewById(R.id.ll_select_img), 1);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/31");
        // Registers the stream so reading the picked content URI returns the PNG bytes.
        shadowOf(pics.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        shadowOf(pics).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> photos.getSelectImg().size() == 2);
        for (SelectImgEntity img : photos.getSelectImg()) assertTrue(img.name.startsWith("luban_")); // the compressed files went up

        // Advanced again so the final submit, now with every field and two photos, is accepted.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        click(pics.findViewById(R.id.tv_submit));
        waitFor(pics::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // back on 随手拍: it resumes
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(take);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(take);
        waitFor(() -> text(take, R.id.tv_take_count).equals(String.valueOf(before + 1)));

        // 拍摄记录 → 待审核: the new record first; its details carry both photos and the text
        click(take.findViewById(R.id.ll_take));
        PhotographicRecordActivity records = next(take, PhotographicRecordActivity.class);
        PhotographicRecordFragment pending = tab(records, 1, 0);
        waitFor(() -> rows(pending.getView()).size() > 0);
        // Row 0 of the pending tab is this submission, so its id is kept to compare with the
        // upload list.
        SnapshotLogEntity.DataDTO mine = (SnapshotLogEntity.DataDTO) rows(pending.getView()).get(0);
        assertEquals("路灯不亮", mine.title);
        assertEquals("待审核", ((TextView) row(pending.getView(), 0).findViewById(R.id.tv_status)).getText().toString());
        DataUploadDetailsActivity d = details(records, row(pending.getView(), 0));
        assertEquals("路灯不亮", text(d, R.id.tv_title_text));
        assertEquals("西城街道", text(d, R.id.tv_area_text));
        assertEquals("示范市西城街道文化巷6号", text(d, R.id.tv_address_text));
        assertEquals("文化巷6号门前路灯连续三晚不亮", text(d, R.id.tv_describe_problem));
        // The record has not been reviewed, so the status text shows the placeholder.
        assertEquals("暂无", text(d, R.id.tv_status_text));
        List<SelectImgEntity> shown = ((PicturePickerLayoutView) d.findViewById(R.id.picture_picker)).getSelectImg();
        assertEquals(2, shown.size());
        // Photo previews are served by the stub server on its own port.
        assertTrue(shown.get(0).previewUrl.startsWith("http://127.0.0.1:" + server.port() + "/uploads/"));

        // 设置 → 数据上传 lists it too
        SystemSettingActivity settings = menu(home("lingdao"), "设置", SystemSettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_data_upload).getVisibility());
        click(settings.findViewById(R.id.ll_data_upload));
        DataUploadActivity upload = next(settings, DataUploadActivity.class);
        waitFor(() -> rows(upload.getWindow().getDecorView()).size() > 0);
        // The same record, matched by id, heads the upload list.
        assertEquals(mine.id, ((SnapshotLogEntity.DataDTO) rows(upload.getWindow().getDecorView()).get(0)).id);
    }

    @Test
    public void recordsByStatusArePagedAndARowOpensItsDetails() {
        TakePicturesActivity take = menu(home("duchayuan"), "随手拍", TakePicturesActivity.class);
        // duchayuan has 17 snapshots in the seeded data.
        waitFor(() -> text(take, R.id.tv_take_count).equals("17"));
        click(take.findViewById(R.id.ll_take));
        PhotographicRecordActivity records = next(take, PhotographicRecordActivity.class);
        PhotographicRecordFragment all = tab(records, 0, 101);
        // The first page holds 15 rows; laying the list out reaches its end and loads page 2,
        // giving 17.
        waitFor(() -> rows(all.getView()).size() == 15);
        laid(all.getView().findViewById(R.id.rv_data)); // scrolled to the end: page 2
        waitFor(() -> rows(all.getView()).size() == 17);
        // The status tabs split the same records: 6 pending, 5 rejected and 6 passed add up to the
        // 17 in the all tab.
        PhotographicRecordFragment pending = tab(records, 1, 0);
        waitFor(() -> rows(pending.getView()).size() == 6);
        assertEquals("待审核", text(row(pending.getView(), 0), R.id.tv_status));
        // Pending rows hide the dismiss-reason section, while rejected rows show it with the
        // reason.
        assertEquals(View.GONE, row(pending.getView(), 0).findViewById(R.id.ll_dismiss_reason).getVisibility());
        PhotographicRecordFragment rejected = tab(records, 2, -1);
        waitFor(() -> rows(rejected.getView()).size() == 5);
        View r = row(rejected.getView(), 0);
        assertEquals("已驳回", text(r, R.id.tv_status));
        assertEquals("问题已于上报前处理完毕", text(r, R.id.tv_dismiss_reason));
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_dismiss_reason).getVisibility());
        PhotographicRecordFragment passed = tab(records, 3, 1);
        waitFor(() -> rows(passed.getView()).size() == 6);
        View p = row(passed.getView(), 0);
        assertEquals("已通过", text(p, R.id.tv_status));
        assertEquals("南湖综合市场", text(p, R.id.tv_point_name));
        assertEquals("督查员王明", text(p, R.id.tv_user_name));
        // Opening a passed record shows its point, address, time, reply and single photo.
        DataUploadDetailsActivity d = details(records, p);
        assertEquals("占道经营", text(d, R.id.tv_title_text));
        assertEquals("南湖街道", text(d, R.id.tv_area_text));
        assertEquals("示范市南湖街道南湖大道98号", text(d, R.id.tv_address_text));
        assertEquals("2026-11-17 09:52:00", text(d, R.id.tv_problem_time));
        assertEquals("已转交责任单位处理，感谢您的反馈", text(d, R.id.tv_status_text));
        assertEquals(1, ((PicturePickerLayoutView) d.findViewById(R.id.picture_picker)).getSelectImg().size());
    }

    @Test
    public void dataUploadListsTheUsersSnapshotsAndOpensOne() {
        SystemSettingActivity settings = menu(home("zonglan"), "设置", SystemSettingActivity.class);
        click(settings.findViewById(R.id.ll_data_upload));
        DataUploadActivity upload = next(settings, DataUploadActivity.class);
        View list = upload.getWindow().getDecorView();
        // zonglan has three uploaded snapshots.
        waitFor(() -> rows(list).size() == 3);
        // Row 0 carries a remark; row 2 has none, so its remark section is hidden.
        assertEquals("照片未能反映问题，请补充清晰照片", text(row(list, 0), R.id.tv_remark));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_remark).getVisibility());
        View passed = row(list, 1);
        assertEquals("西城街道", text(passed, R.id.tv_area));
        // The passed row's details show its title, description and two photos.
        DataUploadDetailsActivity d = details(upload, passed);
        assertEquals("井盖缺失", text(d, R.id.tv_title_text));
        assertEquals("文化巷口井盖缺失，存在安全隐患", text(d, R.id.tv_describe_problem));
        assertEquals(2, ((PicturePickerLayoutView) d.findViewById(R.id.picture_picker)).getSelectImg().size());
    }
}
