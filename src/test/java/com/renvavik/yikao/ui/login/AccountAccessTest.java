/*
 * Covers the account screens against the test server: the first-run terms dialog, and password
 * login that posts a LoginEvent and sends the push registration id. It also covers SMS-code
 * registration and password reset, WeChat and QQ login with phone binding, logout, and the input
 * checks of each form. Codes are read from the server's record of what it sent, so the tests type
 * the real code or a deliberately wrong one. Helpers wait for views to show, tap clickable spans
 * and dialog buttons, and check that agreement pages load the server's HTML.
 */
package com.renvavik.yikao.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.ui.AgreementActivity;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.YinsiActivity;
import com.renvavik.yikao.ui.account.SettingFragment;
import com.renvavik.yikao.ui.register.RegisterShellActivity;
import com.renvavik.yikao.ui.register.RgtPhoneFragment;
import com.renvavik.yikao.utils.JGUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account access: terms, log in (which registers for push), register, reset password, third-party login, log out. */
public class AccountAccessTest extends AppDriver {

    /**
     * A phone the server has not registered, as the QQ test's 该手机号未注册 toast shows; the register
     * and QQ flows use it.
     */
    private static final String NEW_PHONE = "13712345678";

    /**
     * Set by onLogin. Only logsInWithPhoneAndPassword registers this instance on EventBus, so in
     * every other test it stays null.
     */
    private LoginEvent loginEvent;

    /**
     * EventBus calls this when the app posts a LoginEvent while this instance is registered.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvent = event;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void termsDialogAgreeLinksAndDisagree() throws Exception {
        // false clears the accepted-terms flag, so the next launch shows the terms dialog.
        LoginStatusUtils.setShowDialog(false);
        MainActivity main = launch();
        Dialog terms = dialog();
        TextView text = terms.findViewById(R.id.tv_fuwu);
        // Each link is a ClickableSpan inside tv_fuwu; tapLink fires it, and its page opens over
        // the dialog.
        tapLink(text, "《服务协议》");
        assertPage(main, AgreementActivity.class, "page/agreement.html", "服务协议");
        tapLink(text, "《隐私协议》");
        assertPage(main, YinsiActivity.class, "page/privacy.html", "隐私政策");
        click(terms.findViewById(R.id.tv_yes));
        assertFalse(terms.isShowing());
        // Agreeing sets the flag, so a fresh launch below shows no dialog.
        assertTrue(LoginStatusUtils.isShowDialog());
        launch();
        assertNull("the dialog does not come back", dialog());

        LoginStatusUtils.setShowDialog(false);
        MainActivity again = launch();
        click(dialog().findViewById(R.id.tv_no));
        // Disagreeing finishes the activity and leaves the flag false, so the dialog would show
        // again.
        assertTrue(again.isFinishing());
        assertFalse(LoginStatusUtils.isShowDialog());
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        // Registered only for this test and unregistered in finally, so a failed assertion does
        // not leave it subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            LoginActivity login = openLogin(launch());
            logIn(login, PHONE, PASSWORD);
            waitForToast("登录成功");
            assertTrue(LoginStatusUtils.isLogin());
            assertEquals(PHONE, LoginStatusUtils.getPhone());
            assertNotNull(loginEvent);
            // A successful login finishes LoginActivity and starts MainActivity.
            assertTrue(login.isFinishing());
            MainActivity main = next(login, MainActivity.class);
            // The server keeps the registration id sent for each phone. The wait ends when it
            // equals the id JGUtils reports, which proves the app sent it after login.
            waitFor("jgId sent", () -> JGUtils.getRegistrationID(login).equals(server.jgIdOf(PHONE)));
            click(main.findViewById(R.id.tvTabAccount));
            // The account page's profile name comes from a request made with the saved token.
            waitFor("the profile the token opens", () -> shows(main, "小乐同学"));
            assertNoPasswordInUrls();
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void registersWithSmsCode() {
        LoginActivity login = openLogin(launch());
        tap(login, R.id.tvRegister);
        RegisterShellActivity reg = next(login, RegisterShellActivity.class);
        type(reg, R.id.etPhone, NEW_PHONE);
        tap(reg, R.id.tvNext);
        // First types the sent code plus one, which is refused, then the real code, which moves on
        // to the password step.
        enterCode(reg, NEW_PHONE, "1", false);
        waitForToast("验证码错误");
        enterCode(reg, NEW_PHONE, "1", true);
        // A mismatched pair is refused before the matching pair registers.
        setPasswords(reg, "abc123", "abc124");
        waitForToast("两次密码输入不一致");
        setPasswords(reg, "abc123", "abc123");
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        assertFalse("registering does not log in", LoginStatusUtils.isLogin());

        LoginActivity again = openLogin(launch());
        // After registering, the login screen is filled in with the new phone.
        assertEquals("the phone prefills the login", NEW_PHONE, ((EditText) find(again, R.id.etPhone)).getText().toString());
        type(again, R.id.etPwd, "abc123");
        tap(again, R.id.tvNext);
        waitForToast("登录成功");
        assertNoPasswordInUrls();
    }

    @Test
    public void resetsForgottenPassword() {
        LoginActivity login = openLogin(launch());
        tap(login, R.id.tvForgetPwd);
        PwdForgetActivity forget = next(login, PwdForgetActivity.class);
        type(forget, R.id.etPhone, PHONE);
        tap(forget, R.id.tvNext);
        enterCode(forget, PHONE, "3", true);
        // The password fields appear only after the code is accepted. Tapping next with both
        // empty, then with only the first filled, gives one toast for each.
        waitShown(forget, R.id.etPwdAgain);
        tap(forget, R.id.tvNext);
        assertEquals("请先输入密码", lastToast());
        type(forget, R.id.etPwd, "new456");
        tap(forget, R.id.tvNext);
        assertEquals("请再次输入密码", lastToast());
        type(forget, R.id.etPwdAgain, "new456");
        tap(forget, R.id.tvNext);
        waitForToast("修改密码成功");

        LoginActivity relogin = next(forget, LoginActivity.class);
        logIn(relogin, PHONE, PASSWORD);
        // The old PASSWORD no longer works after the reset; only new456 logs in.
        waitForToast("手机号或密码错误");
        logIn(relogin, PHONE, "new456");
        waitForToast("登录成功");
        assertNoPasswordInUrls();
    }

    @Test
    public void wechatLoginBindsRegisteredPhone() {
        LoginActivity login = openLogin(launch());
        // The first WeChat login finds no bound phone, so the app toasts and opens
        // BindShellActivity.
        tap(login, R.id.ivLoginWX);
        waitForToast("未绑定手机号");
        BindShellActivity bind = next(login, BindShellActivity.class);
        type(bind, R.id.etPhone, PHONE);
        tap(bind, R.id.tvNext);
        enterCode(bind, PHONE, "2", true);
        // Binding a registered phone with its SMS code logs in at once and returns to
        // MainActivity.
        waitFor("login", LoginStatusUtils::isLogin);
        next(bind, MainActivity.class);
        assertTrue(bind.isFinishing());

        // After clearing the login, WeChat login finds the binding and logs in directly.
        LoginStatusUtils.clearLoginStatus();
        LoginActivity again = openLogin(launch());
        tap(again, R.id.ivLoginWX);
        waitForToast("登录成功");
        assertTrue(LoginStatusUtils.isLogin());
        next(again, MainActivity.class);
    }

    @Test
    public void qqLoginWithNewPhoneRegistersThenAutoBinds() {
        LoginActivity login = openLogin(launch());
        tap(login, R.id.ivLoginQQ);
        waitForToast("未绑定手机号");
        BindShellActivity bind = next(login, BindShellActivity.class);
        type(bind, R.id.etPhone, NEW_PHONE);
        tap(bind, R.id.tvNext);
        // An unregistered phone sends the bind flow into registration, carrying the phone over.
        // Once registered, the app binds and logs in with 绑定成功.
        waitForToast("该手机号未注册");
        RegisterShellActivity reg = next(bind, RegisterShellActivity.class);
        assertEquals(NEW_PHONE, ((EditText) find(reg, R.id.etPhone)).getText().toString());
        tap(reg, R.id.tvNext);
        enterCode(reg, NEW_PHONE, "1", true);
        setPasswords(reg, "abc123", "abc123");
        waitForToast("绑定成功");
        assertTrue(LoginStatusUtils.isLogin());
        next(bind, MainActivity.class);

        LoginStatusUtils.clearLoginStatus();
        LoginActivity again = openLogin(launch());
        // With the binding made, the next QQ login succeeds directly.
        tap(again, R.id.ivLoginQQ);
        waitForToast("登录成功");
    }

    @Test
    public void logsOutFromSettings() {
        loginAs(PHONE);
        MainActivity main = launch();
        click(main.findViewById(R.id.tvTabAccount));
        openSettings(main);
        tap(main, R.id.tvLogout);
        // tapButton picks 确定 by exact text, since the dialog may hold other text containing it.
        tapButton(dialog(), "确定");
        assertFalse(LoginStatusUtils.isLogin());
        // Logging out leaves the token as an empty string; a null token would fail this check with
        // an exception.
        assertTrue(LoginStatusUtils.getToken().isEmpty());
        waitFor("settings closed", () -> main.findFragment(SettingFragment.class) == null);
        // Settings close and the Home tab is selected again.
        assertTrue("back on Home", main.findViewById(R.id.tvTabHome).isSelected());

        click(main.findViewById(R.id.tvTabAccount));
        tap(main, R.id.llMyCourses);
        // Once logged out, the account tab's entries give the login toast and start LoginActivity
        // again.
        assertEquals("请先登录", lastToast());
        next(main, LoginActivity.class);
    }

    @Test
    public void agreementAndPrivacyFromLogin() throws Exception {
        LoginActivity login = openLogin(launch());
        tap(login, R.id.tvAgreement);
        assertPage(login, AgreementActivity.class, "page/agreement.html", "服务协议");
        tap(login, R.id.tv_yinsi);
        assertPage(login, YinsiActivity.class, "page/privacy.html", "隐私政策");
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void appInputChecks() {
        LoginActivity login = openLogin(launch());
        // The checks come in order: empty phone, then empty password, then a malformed phone.
        // 2380000000 is rejected on login, and the ten-digit 1380000000 on register.
        type(login, R.id.etPhone, "");
        tap(login, R.id.tvNext);
        assertEquals("请先输入手机号", lastToast());
        type(login, R.id.etPhone, PHONE);
        tap(login, R.id.tvNext);
        assertEquals("请先输入密码", lastToast());
        type(login, R.id.etPhone, "2380000000");
        type(login, R.id.etPwd, PASSWORD);
        tap(login, R.id.tvNext);
        assertEquals("请输入正确的手机号", lastToast());

        tap(login, R.id.tvRegister);
        RegisterShellActivity reg = next(login, RegisterShellActivity.class);
        type(reg, R.id.etPhone, "1380000000");
        tap(reg, R.id.tvNext);
        assertEquals("请输入正确的手机号", lastToast());
        // The forgot-password link is still tapped on the login activity, which stays under the
        // register screen.
        tap(login, R.id.tvForgetPwd);
        PwdForgetActivity forget = next(login, PwdForgetActivity.class);
        tap(forget, R.id.tvNext);
        assertEquals("请先输入手机号", lastToast());
    }

    @Test
    public void recreatedRegisterAndResetScreensKeepOneFirstStep() {
        // Each screen must hold exactly one first-step fragment after recreation: the restored
        // one, with none added on top.
        assertEquals(1, stepsAfterRecreate(RegisterShellActivity.class, RgtPhoneFragment.class));
        assertEquals(1, stepsAfterRecreate(PwdForgetActivity.class, PwdForgetFragment.class));
    }

    // ------------------------------------------------------------------ helpers

    /** Recreates the activity, as a rotation does, and counts the fragments of this step it then holds. */
    private static int stepsAfterRecreate(Class<? extends FragmentActivity> type, Class<?> step) {
        // setup runs the activity to resumed; recreate destroys it and builds a new one from its
        // saved state.
        ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(type).setup().recreate();
        // idle lets pending fragment transactions run before the fragments are counted.
        idle();
        int n = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            n += step.isInstance(f) ? 1 : 0;
        }
        // The rebuilt activity is paused, stopped and destroyed so it does not outlive the helper.
        c.pause().stop().destroy();
        return n;
    }

    /** A guest opens the Account tab: the server answers 102 and the app opens the login screen. */
    private LoginActivity openLogin(MainActivity main) {
        // The app shows the login toast and starts LoginActivity, which next returns.
        click(main.findViewById(R.id.tvTabAccount));
        waitForToast("请先登录");
        return next(main, LoginActivity.class);
    }

    private static void openSettings(MainActivity main) {
        // Settings open from the title bar's right view; tvLogout showing means the page is up.
        click(((TitleBar) find(main, R.id.titleBar)).getRightView());
        waitShown(main, R.id.tvLogout);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, password);
        tap(login, R.id.tvNext);
    }

    /**
     * On a code page: types the code the server sent (or another one) and goes on, after the page's
     * 300 ms double-tap guard.
     */
    private static void enterCode(Activity activity, String phone, String type, boolean right) {
        waitShown(activity, R.id.etCode);
        // Reads the last code the server sent to this phone for this type of request.
        String code = server.lastCode(phone, type);
        if (!right) {
            // A wrong code is the real six-digit code plus one, wrapped and padded back to six
            // digits. For example, 123456 becomes 123457 and 999999 becomes 000000.
            code = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        }
        // Moves the main looper's clock 400 ms and also sleeps 400 ms of real time. Both pass the
        // 300 ms guard, whichever clock it reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so the helper needs no throws clause.
            throw new IllegalStateException(e);
        }
        type(activity, R.id.etCode, code);
        tap(activity, R.id.tvNext);
    }

    private static void setPasswords(Activity activity, String password, String again) {
        waitShown(activity, R.id.etPwdAgain);
        type(activity, R.id.etPwd, password);
        type(activity, R.id.etPwdAgain, again);
        tap(activity, R.id.tvNext);
    }

    private static void tap(Activity activity, int id) {
        click(find(activity, id));
    }

    /** Taps the dialog's button with exactly this text. */
    private static void tapButton(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so each hit is checked for exact text.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                click(view);
                return;
            }
        }
        // Fails the test when no view in the dialog has exactly that text.
        throw new AssertionError("no button " + text);
    }

    private static void waitShown(Activity activity, int id) {
        // The wait is labelled with the id's resource entry name, such as etCode. A view counts
        // only when it exists and isShown, which needs it and every ancestor visible and attached.
        waitFor(activity.getResources().getResourceEntryName(id), () -> {
            View view = activity.findViewById(id);
            return view != null && view.isShown();
        });
    }

    private static void tapLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        // Locates the link's text in the spanned text. onClick of the first ClickableSpan over
        // that range is called directly, as a touch would; idle then lets the started activity be
        // recorded.
        int start = text.toString().indexOf(link);
        text.getSpans(start, start + link.length(), ClickableSpan.class)[0].onClick(view);
        idle();
    }

    /** The page opened next shows its title and loads the server's page, which holds that title. */
    private void assertPage(Activity from, Class<? extends AgreementActivity> type, String path, String title)
            throws Exception {
        AgreementActivity page = next(from, type);
        assertTrue(shows(page, title));
        // The page's WebView must have loaded the server's base URL plus path, as the next
        // assertion checks.
        String url = shadowOf((WebView) find(page, R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + path, url);
        // Fetches that URL over a real connection and reads the whole body. The \A delimiter
        // matches only at the start of input, so next returns everything, and the body must
        // contain the title.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains(title));
        }
    }
}
