/*
 * Drives the report screens from the home grid against the stub server and checks what reaches the
 * user. The first test walks the three chart rows of the analysis menu. For each WebChartActivity
 * it checks the title and the bundled HTML page, and that the stored Authorization token is handed
 * to the page's script only after that same page finishes loading. The second test seeds extra
 * export records so the report list needs a second page. It then opens one file twice: with
 * storage refused nothing is downloaded, and once granted the downloaded bytes match the server's
 * copy, with the added records removed in a finally block.
 */
package com.garvinex.inspector;

import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvinex.inspector.adapter.HomeMenuAdapter;
import com.garvinex.inspector.entity.ExportFileEntity;
import com.garvinex.inspector.ui.DataAnalysisReportActivity;
import com.garvinex.inspector.ui.DataReportActivity;
import com.garvinex.inspector.ui.FilePreviewActivity;
import com.garvinex.inspector.ui.HomeActivity;
import com.garvinex.inspector.ui.WebChartActivity;
import com.google.gson.JsonObject;
import com.inspector.common.base.IBaseView;
import com.inspector.common.uitls.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import inspectorserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends AppTest {

    @Test
    public void eachChartPageGetsTheTokenOnceItHasLoadedAndNoOtherPageDoes() throws Exception {
        HomeActivity home = home("zonglan");
        RecyclerView grid = home.findViewById(R.id.rv_data_center);
        // Measuring and laying out the grid is what creates view holders; without it
        // findViewHolderForAdapterPosition returns null for the tile.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        int i = 0;
        while (!((HomeMenuAdapter) grid.getAdapter()).getData().get(i).title.equals("数据报表")) i++;
        click(grid.findViewHolderForAdapterPosition(i).itemView);
        DataAnalysisReportActivity menu = next(home, DataAnalysisReportActivity.class);
        // Read after login so it is the token the chart pages are expected to pass into their
        // script.
        String token = SharedPreferencesHelper.getInstance().getString("Authorization");
        // rows, pages and titles are parallel arrays indexed by the same i, one entry per chart
        // page.
        int[] rows = {R.id.ll_situation_data_analysis, R.id.ll_data_point_supervision, R.id.ll_community_data_analysis};
        String[] pages = {"situation_data_analysis", "point_supervision", "community_data_analysis"};
        String[] titles = {"交（督）办情况数据分析", "点位督查及问题整改情况数据分析", "街道和乡镇、社区情况数据分析"};
        for (i = 0; i < rows.length; i++) {
            click(menu.findViewById(rows[i]));
            WebChartActivity chart = next(menu, WebChartActivity.class);
            assertEquals(titles[i], text(chart, R.id.tv_base_title));
            WebView web = chart.findViewById(R.id.common_content);
            String url = "file:///android_asset/data/" + pages[i] + ".html";
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
            // Confirms the asset defines the function that the later javascript: URL calls, so the
            // injected call has a target.
            try (InputStream in = chart.getAssets().open("data/" + pages[i] + ".html")) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("function createMpieChart(token)"));
            }
            WebViewClient client = shadowOf(web).getWebViewClient();
            // (i + 1) % 3 names a different chart page, e.g. i = 2 gives index 0; neither it nor
            // about:blank may trigger the token call, so the last loaded URL must still be the
            // page itself.
            client.onPageFinished(web, "file:///android_asset/data/" + pages[(i + 1) % 3] + ".html");
            client.onPageFinished(web, "about:blank");
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // Only the finished load of the page's own URL injects the call, with the token quoted
            // as a string argument.
            client.onPageFinished(web, url);
            assertEquals("javascript:createMpieChart('" + token + "');", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void exportedReportsPageAndARowDownloadsTheFileForTheReader() throws Exception {
        home("zonglan");
        Store st = server.store();
        List<JsonObject> added = new ArrayList<>();
        synchronized (st) { // enough older copies of the first report for a second page
            for (int i = 0; i < 15; i++) {
                // deepCopy leaves the seeded record untouched; each copy gets a fresh id from
                // nextId and a create_time differing by one second per copy.
                JsonObject copy = st.find("export_files", 1).deepCopy();
                copy.addProperty("id", st.nextId("export_files"));
                copy.addProperty("create_time", "2026-01-01 08:00:" + (10 + i));
                st.list("export_files").add(copy);
                added.add(copy);
            }
        }
        try {
            DataReportActivity list = start(DataReportActivity.class);
            assertEquals("数据报表", text(list, R.id.common_tv_title));
            RecyclerView rv = list.findViewById(R.id.rv_data);
            @SuppressWarnings("unchecked")
            BaseQuickAdapter<ExportFileEntity.DataDTO, ?> ad = (BaseQuickAdapter<ExportFileEntity.DataDTO, ?>) rv.getAdapter();
            // 15 rows is the first page; with the copies the store holds more than 15 records, so
            // a second page must exist.
            waitFor(() -> ad.getData().size() == 15);
            assertEquals("背街小巷督查11月通报.docx", new File(ad.getItem(0).file).getName());
            assertEquals("2026-12-02 10:20:00", ad.getItem(0).createTime);
            // Passes the store's full count, copies included, so paging goes on until every record
            // is in the adapter.
            MessageCenterTest.pageToEnd(list, rv, st.list("export_files").size());
            // Scrolling back to the top and laying out again rebinds the first row, so the task
            // name read next is that row's.
            rv.scrollToPosition(0);
            MessageCenterTest.layout(list);
            assertEquals("背街小巷常态化督查（2026年11月）", text(list, R.id.tv_task_name));

            String name = "第三季度测评汇总表.xlsx";
            int row = 0;
            while (!ad.getItem(row).file.endsWith(name)) row++;
            rv.scrollToPosition(row);
            MessageCenterTest.layout(list);
            click(rv.findViewHolderForAdapterPosition(row).itemView);
            // storage refused: the preview asks for it and downloads nothing
            FilePreviewActivity refused = next(list, FilePreviewActivity.class);
            String[] storage = IBaseView.needPermissions;
            // Delivers a denial of every requested permission for request code 2 straight to the
            // activity, as the system would after the prompt.
            refused.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertEquals("权限申请", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_title)).getText().toString());
            // Path where the granted download is expected later; it must not exist after the
            // refusal.
            File target = new File(refused.getFilesDir(), "Download/public/" + name);
            assertFalse(target.exists());

            // With storage granted, the second click opens a fresh preview that gets past the
            // permission check.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            click(rv.findViewHolderForAdapterPosition(row).itemView);
            FilePreviewActivity preview = next(list, FilePreviewActivity.class);
            assertEquals(name, text(preview, R.id.common_tv_title));
            // The dialog comes up once the preview gives up on showing the file, so waiting for it
            // also waits for the download to end.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && "无法预览此文件，确定使用其他方式浏览文件吗？".equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message)).getText().toString()));
            // Comparing with the stub server's file makes a partial or altered download fail.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/reports/" + name)), Files.readAllBytes(target.toPath()));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative)); // 确定: QbSdk.openFileReader
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Removes the copies by identity under the same lock, so the export list returns to
            // its seeded content for other tests.
            synchronized (st) {
                for (JsonObject o : added) st.list("export_files").remove(o);
            }
        }
    }
}
