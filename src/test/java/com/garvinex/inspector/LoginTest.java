/*
 * Drives the login screen under Robolectric through the AppTest helpers. It covers the
 * first-launch consent dialog and its exit prompt, the agreement links, field checks, and a round
 * trip to the test server with a bad and a good password. The isFirst preference decides whether
 * the consent dialog appears. Tests that skip the dialog set isFirst to false before starting the
 * screen, and fill does so for every login case. Dialog checks always read the latest dialog, so
 * each press acts on whichever dialog the previous step left on top.
 */
package com.garvinex.inspector;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.ui.HomeActivity;
import com.garvinex.inspector.ui.WebContentActivity;
import com.garvinex.inspector.ui.my.LoginActivity;
import com.inspector.common.net.NetUtils;
import com.inspector.common.uitls.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Reads the title of the most recently shown dialog, so after a click it reflects the dialog
     * that click opened.
     */
    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.widget_dialog_title)).getText().toString();
    }

    private static void press(int buttonId) {
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    @Test
    public void firstLaunchAsksConsentAndRefusalAsksToLeave() {
        // Clears any RxJava error handler left by earlier tests, so a non-null handler after
        // consent can only come from this launch.
        io.reactivex.plugins.RxJavaPlugins.reset();
        LoginActivity a = start(LoginActivity.class);
        assertEquals("用户协议与隐私政策", dialogTitle());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message);
        // Collects every clickable span in the consent message; the loop expects the user
        // agreement span first and the privacy policy span second.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) message.getText())
                .getSpans(0, message.getText().length(), android.text.style.ClickableSpan.class);
        String[] pages = {"userAgreement.html", "privacyPolicy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            // Each span starts a page whose linkUrl extra is the base URL, then api/ducha/, then
            // the page file; for i = 0 that ends in api/ducha/userAgreement.html.
            assertEquals(NetUtils.getBaseUrl() + "api/ducha/" + pages[i],
                    shadowOf(a).getNextStartedActivity().getStringExtra("linkUrl"));
        }
        press(R.id.widget_dialog_positive); // 不同意
        // Refusing does not close the screen; it opens a second dialog asking whether to leave.
        assertEquals("退出", dialogTitle());
        Dialog exit = ShadowDialog.getLatestDialog();
        press(R.id.widget_dialog_positive); // 否
        assertEquals("用户协议与隐私政策", dialogTitle());
        // Declining to leave reopens consent as a new dialog rather than showing the exit dialog
        // again.
        assertNotSame(exit, ShadowDialog.getLatestDialog());
        press(R.id.widget_dialog_negative); // 同意
        // Agreeing stores isFirst as false, so the next launch skips the consent dialog.
        assertFalse(SharedPreferencesHelper.getInstance().getBoolean("isFirst", true));
        assertTrue(io.reactivex.plugins.RxJavaPlugins.getErrorHandler() != null); // the start-up tasks ran
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leavingFromTheConsentDialogClosesTheApp() {
        LoginActivity a = start(LoginActivity.class);
        press(R.id.widget_dialog_positive); // 不同意
        press(R.id.widget_dialog_negative); // 是
        assertTrue(a.isFinishing());
        // Leaving without agreeing leaves isFirst unset or true, so consent is asked again on the
        // next launch.
        assertTrue(SharedPreferencesHelper.getInstance().getBoolean("isFirst", true));
    }

    @Test
    public void agreementLinksOpenTheServersPages() {
        // Marks consent as given, so no dialog covers the screen's own views.
        SharedPreferencesHelper.getInstance().put("isFirst", false);
        LoginActivity a = start(LoginActivity.class);
        // Ticks the agreement box before opening the pages, so the icon checks below show that the
        // tick survives both trips.
        click(a.findViewById(R.id.iv_agreement));
        click(a.findViewById(R.id.tv_user_agreement));
        WebContentActivity page = next(a, WebContentActivity.class);
        assertEquals(NetUtils.getBaseUrl() + "api/ducha/userAgreement.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.common_content)).getLastLoadedUrl());
        // reading a page leaves the consent as the user ticked it
        assertEquals(R.mipmap.icon_login_agreement, agreementIcon(a));
        click(a.findViewById(R.id.tv_privacy_policy));
        page = next(a, WebContentActivity.class);
        assertEquals(NetUtils.getBaseUrl() + "api/ducha/privacyPolicy.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.common_content)).getLastLoadedUrl());
        assertEquals(R.mipmap.icon_login_agreement, agreementIcon(a));
    }

    private static int agreementIcon(LoginActivity a) {
        // Identifies the icon by the resource its drawable was created from, compared against the
        // image shown once the box is ticked.
        return shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_agreement)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Starts the login screen past consent with both fields filled in. The agreement box starts
     * unticked, which the third case of emptyFieldsAndNoTickAreRefused relies on, and tick taps it
     * once.
     */
    static LoginActivity fill(String user, String password, boolean tick) {
        SharedPreferencesHelper.getInstance().put("isFirst", false);
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        if (tick) click(a.findViewById(R.id.iv_agreement));
        return a;
    }

    @Test
    public void emptyFieldsAndNoTickAreRefused() {
        // Checks run in the order account, password, agreement; each case fails exactly one of
        // them and shows that check's toast.
        click(fill("", "123456", true).findViewById(R.id.btn_login));
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused like an empty one.
        click(fill("zonglan", " ", true).findViewById(R.id.btn_login));
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        click(fill("zonglan", "123456", false).findViewById(R.id.btn_login));
        assertEquals("请阅读协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity a = fill("zonglan", "wrong", true);
        click(a.findViewById(R.id.btn_login));
        // The toast text comes from the server's reply, so the test polls for it rather than
        // reading it at once.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void goodPasswordOpensHome() {
        LoginActivity a = fill("zonglan", "123456", true);
        click(a.findViewById(R.id.btn_login));
        // A good login finishes the login screen once the server replies.
        waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The logged-in account is kept in UserInfoManager with the role id returned for it.
        assertEquals("zonglan", UserInfoManager.getUser().userLogin);
        assertEquals(2, UserInfoManager.getUser().roleId);
        next(a, HomeActivity.class);
    }
}
