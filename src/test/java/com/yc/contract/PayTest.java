/*
 * Drives the paid paths through real screens: MainActivity's 精品 tab lists the templates found
 * under src/main/assets/精品合同, a tap asks for QQ login and then opens PayDialog, and PayTask's
 * status decides whether Alipay succeeds. Results are read from the PayEntity flags this test
 * collects over EventBus, from toasts and from started activities. start and stop pair the
 * EventBus registration so each test sees only its own events, and stop puts PayTask back to 6001
 * so a test that forced success does not leak it.
 */
package com.yc.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.dialog.PayDialog;
import com.yc.contract.ui.MainActivity;
import com.yc.contract.ui.VipActivity;
import com.yc.contract.ui.WebLookFileActivity;
import com.yc.contract.wxapi.WXPayEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 8, 11 and 12: premium purchase, the VIP centre and the payment results.
 */
public class PayTest extends AppTestBase {

    /**
     * Flags of every PayEntity posted while this test is registered, in posting order.
     */
    private final List<String> payments = new ArrayList<>();
    private MainActivity main;

    @Subscribe
    public void onPay(PayEntity entity) {
        payments.add(entity.flag);
    }

    @Before
    public void start() {
        EventBus.getDefault().register(this);
    }

    private void launchMain() {
        main = launch(MainActivity.class, null);
        waitForImport();
    }

    @After
    public void stop() {
        PayTask.setResultStatus("6001");
        EventBus.getDefault().unregister(this);
    }

    /** Logs in through QQ from the login dialog that the screen showed. */
    private static void loginFromDialog() {
        ((LoginDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.iv_login_qq).performClick();
        // Login completes after the click returns, so this polls until SPUtils reports it.
        waitFor(SPUtils::isLogin);
    }

    @Test
    public void premiumTemplateIsBoughtThenOpenedAndShared() {
        launchMain();
        main.findViewById(R.id.tv_main_boutique).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_data_list);
        // One row per file in the asset folder, read from the source tree, so adding a template
        // there changes the expected count.
        assertEquals(new File("src/main/assets/精品合同").list().length, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("未购买", ((TextView) first.findViewById(R.id.tv_two_item_bought)).getText().toString());

        // The first tap, logged out, only shows the login dialog; the second, after login, shows
        // PayDialog.
        first.performClick();
        loginFromDialog();
        first.performClick();
        // Forces status 9000 so the Alipay call reports a payment.
        PayTask.setResultStatus("9000");
        ((PayDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_dialog_zfb).performClick();
        // Waits for both the success flag and a started activity, since either may come after the
        // click returns.
        waitFor(() -> payments.contains("支付成功") && shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebLookFileActivity.class.getName(), open.getComponent().getClassName());
        // The bought template exists as a real file at the path handed to the reader.
        assertTrue(new File(open.getStringExtra("path")).exists());
        assertEquals(View.GONE, launch(WebLookFileActivity.class, open).findViewById(R.id.tv_identify_ok_sc).getVisibility());
        // The row is read again, so this checks the list was refreshed to 已购买.
        assertEquals("已购买", ((TextView) row(list, 0).findViewById(R.id.tv_two_item_bought)).getText().toString());

        row(list, 0).findViewById(R.id.iv_two_item_share).performClick();
        // The chooser is started from the application context, so it is taken from the
        // application's shadow, not main's.
        Intent share = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void unpaidPurchaseFailsAndBuysNothing() {
        launchMain();
        main.findViewById(R.id.tv_main_boutique).performClick();
        RecyclerView list = main.findViewById(R.id.rlv_data_list);
        // Share on an unbought row also leads to purchase: login first, then PayDialog on the
        // second tap.
        row(list, 1).findViewById(R.id.iv_two_item_share).performClick();
        loginFromDialog();
        row(list, 1).findViewById(R.id.iv_two_item_share).performClick();
        ((PayDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_dialog_zfb).performClick();
        // No status is forced here, so PayTask answers 6001 and the app posts 支付失败.
        waitFor(() -> payments.contains("支付失败"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("未购买", ((TextView) row(list, 1).findViewById(R.id.tv_two_item_bought)).getText().toString());
        String name = ((TextView) row(list, 1).findViewById(R.id.tv_two_item_name)).getText().toString();
        // A failed payment leaves no file under the 精品合同 folder for that template.
        assertFalse(new File(File10Util.getFilePath("精品合同", name)).exists());
    }

    @Test
    public void vipCentreListsPlansAndPaysBothWaysAfterLogin() {
        launchMain();
        // The banner only requests VipActivity; the intent is taken from main's shadow and
        // launched here.
        main.findViewById(R.id.iv_one_banner).performClick();
        VipActivity vip = launch(VipActivity.class, shadowOf(main).getNextStartedActivity());
        loginFromDialog();
        // Login on this screen ends with the 登录成功 toast, waited on before the VIP time is read.
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未开通会员", ((TextView) vip.findViewById(R.id.tv_vip_time)).getText().toString());

        GridView plans = vip.findViewById(R.id.gv_vip);
        // The plans arrive after launch, so their count of three is polled.
        waitFor(() -> plans.getAdapter().getCount() == 3);
        // getView builds fresh views, so the checks below read the adapter's own selection rather
        // than a recycled view.
        plans.performItemClick(null, 1, 1);
        assertTrue(plans.getAdapter().getView(1, null, plans).findViewById(R.id.ll_vip_item).isSelected());
        assertFalse(plans.getAdapter().getView(0, null, plans).findViewById(R.id.ll_vip_item).isSelected());

        vip.findViewById(R.id.tv_vip_zfb).performClick();
        // With the default 6001 status the Alipay payment fails.
        waitFor(() -> payments.contains("支付失败"));
        vip.findViewById(R.id.tv_vip_wx).performClick();
        // Without WeChat installed the app toasts instead of starting a payment.
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The launcher stays open beneath the payment, its 精品 tab seen but no template tapped. */
    @Test
    public void weChatPayCallbackPostsTheResult() throws InterruptedException {
        // An exception thrown on another thread would not fail the test, so a default handler
        // collects them and the check below requires the list to be empty.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            launchMain();
            main.findViewById(R.id.tv_main_boutique).performClick();
            PayResp paid = new PayResp();
            paid.errCode = 0;
            launch(WXPayEntryActivity.class, null).onResp(paid);
            // Gives any background work started by onResp time to throw before the crash list is
            // read.
            Thread.sleep(500);
            assertEquals("[]", crashes.toString());
        } finally {
            // Restored in finally so later tests keep the previous handler even when an assertion
            // throws.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals("支付成功", payments.get(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        // errCode -2 shows 取消支付 but posts no PayEntity, so the list stays at one entry.
        launch(WXPayEntryActivity.class, null).onResp(cancelled);
        assertEquals(1, payments.size());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }
}
