/*
 * Exercises the settings screen reached from the home grid: the profile, cache clearing, the
 * agreement and privacy pages, system messages, password change, logout, the version check with
 * its download service, and the forgot-password page. newUser clones the zonglan account in the
 * stub server's store under a fresh id and login and records it in users. removeUsers deletes
 * those accounts after each test, and both hold the store's monitor while editing the user list.
 * The password test swaps RxJava's computation scheduler for a TestScheduler so the submit
 * button's throttle can be stepped through by hand. The version test edits the server's
 * app_version record in place and restores a seed copy in finally.
 */
package com.garvinex.inspector;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvinex.inspector.adapter.HomeMenuAdapter;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.service.update.DownloadAppService;
import com.garvinex.inspector.ui.HomeActivity;
import com.garvinex.inspector.ui.SystemSettingActivity;
import com.garvinex.inspector.ui.WebContentActivity;
import com.garvinex.inspector.ui.my.ForgotPasswordActivity;
import com.garvinex.inspector.ui.my.LoginActivity;
import com.garvinex.inspector.ui.my.SystemMessageActivity;
import com.garvinex.inspector.ui.my.UpdatePasswordActivity;
import com.garvinex.inspector.ui.my.VersionNumberActivity;
import com.google.gson.JsonObject;
import com.inspector.common.base.IBaseView;
import com.inspector.common.net.NetUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import inspectorserver.Store;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * JUnit creates a new instance for each test, so this list holds only the accounts added by
     * the running test.
     */
    private final List<JsonObject> users = new ArrayList<>();

    /** A new account (a copy of zonglan, removed after the test) with its own login and nickname. */
    String newUser(String nickname) {
        // Only id, login and nickname are replaced; every other field, password included, comes
        // from zonglan, which is why the password test can submit zonglan's password as the old
        // one.
        Store st = server.store();
        synchronized (st) {
            JsonObject u = st.find("users", "user_login", "zonglan").deepCopy();
            int id = st.nextId("users");
            u.addProperty("id", id);
            // The login is built from the id nextId hands out, e.g. an id of 7 gives "user7", and
            // that login is what the caller uses to sign in.
            u.addProperty("user_login", "user" + id);
            u.addProperty("user_nickname", nickname);
            st.list("users").add(u);
            users.add(u);
            return "user" + id;
        }
    }

    @After
    public void removeUsers() {
        // Removes by identity the exact objects newUser added, and runs even when the test failed
        // midway.
        synchronized (server.store()) {
            for (JsonObject u : users) server.store().list("users").remove(u);
        }
    }

    /** Home grid 设置. */
    static SystemSettingActivity settings(HomeActivity home) {
        // Gives the grid a real size so the tile's holder exists; the loop below fails with an
        // index error if no tile carries that title.
        RecyclerView rv = home.findViewById(R.id.rv_my_desk);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1000);
        int i = 0;
        while (!((HomeMenuAdapter) rv.getAdapter()).getData().get(i).title.equals("设置")) i++;
        click(rv.findViewHolderForAdapterPosition(i).itemView);
        return next(home, SystemSettingActivity.class);
    }

    /**
     * Reads a text view from the most recently shown dialog, so callers must have just opened the
     * dialog they mean.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheProfileAskBeforeClearingAndOpenPages() {
        String login = newUser("测评员赵六");
        SystemSettingActivity s = settings(home(login));
        // The profile arrives asynchronously, so the test waits for the nickname before reading
        // the avatar.
        waitFor(() -> text(s, R.id.tv_user_name).equals("测评员赵六"));
        // The image view's tag holds the avatar URL: the server base URL plus the seeded upload
        // path.
        assertEquals(NetUtils.getBaseUrl() + "uploads/avatar1.png", s.findViewById(R.id.iv_head_img).getTag());
        click(s.findViewById(R.id.ll_clear_cache));
        assertEquals("清空所有缓存吗？", dialogText(R.id.widget_dialog_message));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(s.findViewById(R.id.ll_user_agreement));
        WebContentActivity page = next(s, WebContentActivity.class);
        assertEquals("用户协议", text(page, R.id.common_tv_title));
        assertEquals(NetUtils.getBaseUrl() + "api/ducha/userAgreement.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.common_content)).getLastLoadedUrl());
        // The settings screen is still the one starting pages, so the next page is again looked up
        // from s.
        click(s.findViewById(R.id.ll_privacy_policy));
        page = next(s, WebContentActivity.class);
        assertEquals("隐私政策", text(page, R.id.common_tv_title));
        assertEquals(NetUtils.getBaseUrl() + "api/ducha/privacyPolicy.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.common_content)).getLastLoadedUrl());
        click(s.findViewById(R.id.ll_system_message));
        SystemMessageActivity m = next(s, SystemMessageActivity.class);
        assertEquals("系统消息", text(m, R.id.common_tv_title));
        // Four is the number of seeded system messages the list shows.
        assertEquals(4, ((RecyclerView) m.findViewById(R.id.rv_system_message)).getAdapter().getItemCount());
    }

    /**
     * All three fields are set on every call so a case never inherits text left by the previous
     * one.
     */
    private static void submit(UpdatePasswordActivity p, TestScheduler clock, String old, String pw, String again) {
        ((EditText) p.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) p.findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) p.findViewById(R.id.et_tow_password)).setText(again);
        click(p.findViewById(R.id.tv_submit));
        // Without this, the next submit would fall inside the throttle window and be dropped,
        // leaving the previous toast in place.
        clock.advanceTimeBy(1, TimeUnit.SECONDS); // past the button's one-second throttle
    }

    @Test
    public void passwordChangeChecksTheFieldsAndOnlyTheNewPasswordLogsIn() {
        TestScheduler clock = new TestScheduler();
        // With the handler returning clock, time-based RxJava work on the computation scheduler
        // only moves when advanceTimeBy is called; the finally block passes null to restore the
        // default.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            String login = newUser("改密用户");
            SystemSettingActivity s = settings(home(login));
            click(s.findViewById(R.id.ll_update_password));
            UpdatePasswordActivity p = next(s, UpdatePasswordActivity.class);
            assertEquals("修改密码", text(p, R.id.common_tv_title));
            // Each row is old password, new password, repeat, expected toast. The single space in
            // the first row shows that a whitespace-only old password counts as missing, and the
            // last row differs in one digit between new and repeat.
            String[][] refused = {{" ", "654321", "654321", "请输入旧密码"}, {"123456", "", "654321", "请输入新密码"},
                    {"123456", "654321", "", "请再次输入新密码"}, {"123456", "654321", "654322", "两次输入新密码不一致"}};
            for (String[] c : refused) {
                submit(p, clock, c[0], c[1], c[2]);
                assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            }
            // A wrong old password passes the local checks and is refused by the server; the
            // screen stays open so the user can try again.
            submit(p, clock, "111111", "654321", "654321");
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(p.isFinishing());
            // On success the stored user is cleared, both the password and settings screens
            // finish, and the login screen is started.
            submit(p, clock, "123456", "654321", "654321");
            waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(UserInfoManager.getUser().userLogin);
            assertTrue(p.isFinishing() && s.isFinishing());
            LoginActivity loginScreen = next(p, LoginActivity.class);
            assertFalse(loginScreen.isFinishing());
            // The old password must now fail and only the new one logs in, which shows the server
            // record itself changed.
            LoginActivity a = LoginTest.fill(login, "123456", true);
            click(a.findViewById(R.id.btn_login));
            waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            a = LoginTest.fill(login, "654321", true);
            click(a.findViewById(R.id.btn_login));
            waitFor(a::isFinishing);
            assertEquals(login, UserInfoManager.getUser().userLogin);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void logoutAsksAndOnlyConfirmingClearsTheUser() {
        HomeActivity home = home("duchayuan");
        SystemSettingActivity s = settings(home);
        waitFor(() -> text(s, R.id.tv_user_name).length() > 0); // its user info answer came
        click(s.findViewById(R.id.tv_exit_login));
        assertEquals("确定退出登录吗?", dialogText(R.id.widget_dialog_message));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive)); // 取消
        // Cancelling leaves the stored login, the logged-in state and the settings screen as they
        // were.
        assertEquals("duchayuan", UserInfoManager.getUser().userLogin);
        assertTrue(UserInfoManager.isLogin());
        assertFalse(s.isFinishing());
        click(s.findViewById(R.id.tv_exit_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative)); // 确定
        // Confirming clears the stored user, finishes both home and settings, and starts the login
        // screen.
        assertNull(UserInfoManager.getUser().userLogin);
        assertFalse(UserInfoManager.isLogin());
        assertTrue(home.isFinishing() && s.isFinishing());
        next(s, LoginActivity.class);
    }

    @Test
    public void versionCheckSaysLatestThenOffersDownloadsAndInstallsANewerOne() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the check's request ends before the next idle
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IBaseView.needPermissions);
        HomeActivity home = home("zonglan");
        Dialog before = ShadowDialog.getLatestDialog();
        // With the seeded version no update is offered when home opens, so any dialog present must
        // lack the version title view.
        assertTrue(before == null || before.findViewById(R.id.title_version) == null); // the seed offers no update
        SystemSettingActivity first = settings(home);
        click(first.findViewById(R.id.ll_version_number));
        VersionNumberActivity v = next(first, VersionNumberActivity.class);
        waitFor(() -> text(v, R.id.tv_version_number).equals("最新版本"));
        assertEquals("1.0", text(v, R.id.tv_version_name));
        click(v.findViewById(R.id.ll_version_number));
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // version is the live record in the store, so edits apply to the next request; seed is a
        // deep copy kept for the restore in finally.
        JsonObject version = server.store().db.getAsJsonObject("app_version"), seed = version.deepCopy();
        // Raising version_code to 2 makes the server offer 1.1 as newer than the installed 1.0
        // shown above.
        version.addProperty("version_code", 2);
        version.addProperty("versions", "1.1");
        try {
            // Opening home again runs the launch check, which now shows the update dialog at once.
            home = home("zonglan");
            assertEquals("APP版本更新：1.1", dialogText(R.id.title_version));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.no_update));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            SystemSettingActivity s = settings(home);
            click(s.findViewById(R.id.ll_version_number));
            VersionNumberActivity nv = next(s, VersionNumberActivity.class);
            waitFor(() -> text(nv, R.id.tv_version_number).equals("有新版本：1.1"));
            click(nv.findViewById(R.id.ll_version_number));
            // Clicking the version row with an update available opens the same update dialog
            // instead of a toast.
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title_version) != null);
            assertTrue(dialogText(R.id.update_content).contains("优化消息中心加载速度"));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_update));
            assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
            // Confirming hands the download to DownloadAppService, with the apk URL as an extra.
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(NetUtils.getBaseUrl() + "app/inspector-update.apk", start.getStringExtra("apkurl"));

            // handleIntent runs the service's intent handling on this thread, so the download has
            // finished when get returns.
            DownloadAppService service = Robolectric.buildIntentService(DownloadAppService.class, start).create().handleIntent().get();
            // The private builder keeps the last progress state; building it shows the final
            // values even though the notification itself is gone.
            Field builder = DownloadAppService.class.getDeclaredField("mBuilder");
            builder.setAccessible(true);
            Notification progress = ((NotificationCompat.Builder) builder.get(service)).build();
            assertEquals("正在下载 100%", progress.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(0, shadowOf(nm).size()); // cancelled once the file is complete
            Intent install = shadowOf(service).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent points through the app's FileProvider at a file in the cache dir,
            // whose bytes must equal the server's apk.
            assertEquals("content://com.garvinex.inspector.fileProvider/cache/" + install.getData().getLastPathSegment(), install.getDataString());
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/app/inspector-update.apk")),
                    Files.readAllBytes(new File(service.getCacheDir(), install.getData().getLastPathSegment()).toPath()));

            // below Android 7 the installer reads the file itself: other apps may read it, not change it
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
            try {
                // The same intent handled again at API level 23, where the install intent carries
                // a plain file path instead of a content URI.
                service = Robolectric.buildIntentService(DownloadAppService.class, start).create().handleIntent().get();
            } finally {
                // Restored in finally so later code does not run at level 23 even if the service
                // throws.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
            }
            java.nio.file.Path apk = Paths.get(shadowOf(service).getNextStartedActivity().getData().getPath());
            // the permissions are set by a separate process
            for (int i = 0; i < 500 && !Files.getPosixFilePermissions(apk).contains(PosixFilePermission.OTHERS_READ); i++) Thread.sleep(10);
            // Then checks 50 more times over about half a second that read access stays and write
            // access never shows up.
            for (int i = 0; i < 50; i++, Thread.sleep(10)) {
                assertTrue(Files.getPosixFilePermissions(apk).contains(PosixFilePermission.OTHERS_READ));
                assertFalse(Files.getPosixFilePermissions(apk).contains(PosixFilePermission.OTHERS_WRITE));
            }
        } finally {
            // JsonObject.add replaces the existing app_version member, putting the seeded record
            // back for later tests.
            server.store().db.add("app_version", seed);
        }
    }

    @Test
    public void forgotPasswordOpensWithItsTitle() {
        // Opened directly, without logging in first.
        ForgotPasswordActivity a = start(ForgotPasswordActivity.class);
        assertEquals("忘记密码", text(a, R.id.common_tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.common_tv_title).getVisibility());
    }
}
