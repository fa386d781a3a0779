/*
 * Drives sign-in and the Me tab from the launcher under Robolectric against the local test API
 * server. It covers the lawyer grid on home, phone login with a code the server prints, QQ and
 * WeChat login, and the checks on phone, code and agreement. Helpers open the login dialog from
 * the Me tab, follow it to LoginActivity and read the SMS code from captured standard output.
 * Asynchronous results are awaited with waitFor.
 */
package com.yc.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yc.basis.utils.SPUtils;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.ui.LoginActivity;
import com.yc.contract.ui.MainActivity;
import com.yc.contract.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3, 9 and 10 against the web API stand-in: lawyers on home, login, the Me tab.
 */
public class AccountTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void start() {
        main = launch(MainActivity.class, null);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private LoginDialog openLoginFromMeTab() {
        main.findViewById(R.id.tv_main_me).performClick();
        // Asserts the signed-out name first, so the button tapped next is the login entry and not
        // the logout that the same view becomes once signed in.
        assertEquals("未登录", text(com.yc.basis.R.id.tv_me_name));
        main.findViewById(com.yc.basis.R.id.tv_me_login).performClick();
        return (LoginDialog) ShadowDialog.getLatestDialog();
    }

    private LoginActivity phoneLogin() {
        openLoginFromMeTab().findViewById(R.id.iv_login_sj).performClick();
        // The dialog's phone icon starts LoginActivity through the main activity; Robolectric only
        // records that intent, so the test launches it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return launch(LoginActivity.class, intent);
    }

    /** Asks the stand-in for a code and reads it off its console. */
    private static String sendCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        // Standard output is swapped for a buffer while the code is requested, because the server
        // writes the code to its console. The finally block restores it even when the wait times
        // out.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            login.findViewById(R.id.tv_login_send).performClick();
            waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(console);
        }
        assertFalse(login.findViewById(R.id.tv_login_send).isEnabled());
        // Only a six-digit code printed for this exact phone number counts, so output about other
        // numbers in the same buffer cannot match.
        Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(out.toString());
        assertTrue(code.find());
        return code.group(1);
    }

    private static void tapLogin(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_login_yzm)).setText(code);
        login.findViewById(R.id.tv_login_dl).performClick();
    }

    @Test
    public void lawyersFromTheApiShowOnHomeAndCopyTheirWeChatId() throws Exception {
        // The expected lawyer is the first entry of the same data file the server serves, so these
        // assertions follow any edit to that file.
        JSONObject first = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/apiserver/api-data.json")),
                StandardCharsets.UTF_8)).getJSONArray("lawyers").getJSONObject(0);
        GridView grid = main.findViewById(R.id.gv_one_data);
        // The grid fills asynchronously from the API, so the test waits for four cells before
        // reading the first one.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(first.getString("name"), ((TextView) cell.findViewById(R.id.tv_one_data_item_name)).getText().toString());
        assertEquals("专长领域：" + first.getString("field"),
                ((TextView) cell.findViewById(R.id.tv_one_data_item_desc)).getText().toString());
        cell.findViewById(R.id.tv_one_data_item_fz).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.getString("wx"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void phoneLoginWithTheSentCodeShowsTheUserOnMeUntilLogout() {
        LoginActivity login = phoneLogin();
        String code = sendCode(login, "13800138000");
        // Tapping the agreement text gives consent; without it the login is refused, as the last
        // test shows.
        login.findViewById(R.id.tv_login_xy).performClick();
        tapLogin(login, code);
        waitFor(login::isFinishing);
        // The Me tab masks the middle four digits of the phone number, so 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", text(com.yc.basis.R.id.tv_me_name));
        assertEquals("退出登录", text(com.yc.basis.R.id.tv_me_login));
        assertEquals("会员中心", text(com.yc.basis.R.id.tv_me_vip));

        main.findViewById(com.yc.basis.R.id.tv_me_login).performClick();
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(com.yc.basis.R.id.tv_me_name));
        assertEquals("登录", text(com.yc.basis.R.id.tv_me_login));
    }

    @Test
    public void qqAndWeChatLoginReachTheSameEnd() {
        // The QQ path completes on its own here. WeChat is not installed, so its button only
        // toasts, and the test then hands a granted SendAuth response straight to WXEntryActivity.
        openLoginFromMeTab().findViewById(R.id.iv_login_qq).performClick();
        waitFor(() -> "QQ用户".equals(text(com.yc.basis.R.id.tv_me_name)));
        assertTrue(SPUtils.isLogin());
        main.findViewById(com.yc.basis.R.id.tv_me_login).performClick();

        openLoginFromMeTab().findViewById(R.id.iv_login_wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "granted-code";
        launch(WXEntryActivity.class, null).onResp(resp);
        waitFor(() -> "微信用户".equals(text(com.yc.basis.R.id.tv_me_name)));
    }

    @Test
    public void loginChecksPhoneCodeAndAgreement() {
        LoginActivity login = phoneLogin();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("1380013");
        login.findViewById(R.id.tv_login_send).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String code = sendCode(login, "13900139000");
        // A five-digit code is refused locally, while the real code fails only on the agreement,
        // so the code check comes before the agreement check.
        tapLogin(login, "12345");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        tapLogin(login, code);
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_login_xy).performClick();
        // A wrong six-digit code, picked to differ from the real one, passes the local checks and
        // is refused by the server, which leaves the user signed out.
        tapLogin(login, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.isLogin());

        TextView agreement = login.findViewById(R.id.tv_login_xy);
        // The agreement text carries two clickable spans, user agreement first and privacy policy
        // second, and each opens a URL ending in its own path.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().getDataString().endsWith("agreement/user"));
        links[1].onClick(agreement);
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().getDataString().endsWith("agreement/privacy"));
    }
}
