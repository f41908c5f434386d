/*
 * Exercises the arrears payment list under Robolectric against a stub server seeded with one
 * account and park records for one plate. Each test logs in, opens a list screen with plate and
 * colour extras, waits for its rows, ticks bills and pays through the shared pay helper. It then
 * checks both the screen and the server's JSON state. The server state is the ground truth:
 * unpaidCount counts records still in park state 2, which starts at 22, so each successful payment
 * lowers it by the number of bills ticked. The WeChat test also fakes an installed client and its
 * reply before paying.
 */
package com.hikvision.park.bag;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.fragment;
import static com.hikvision.park.testing.Views.pay;
import static com.hikvision.park.testing.Views.rows;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.bag.arrears.ArrearsPayListActivity;
import com.hikvision.park.bag.arrears.BagArrearsPayListActivity;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.luzhai.wxapi.WXPayEntryActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.testing.TestServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArrearsPayListTest {

    private Application app;
    /**
     * Stub backend started for each test; its getState JSON is read and edited directly to check
     * or change what the app sees.
     */
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        // The list and payment calls go to the signed-in account, so every test starts logged in.
        TestServer.login(app, "13800000001", "123456");
    }

    /**
     * Starts the given list screen with both extras as ArrayLists. It returns only once the
     * adapter holds more than one item, so callers never act on the first, empty bind.
     */
    private <T extends FragmentActivity> T open(Class<T> type) {
        Intent intent = new Intent(app, type)
                .putExtra("plateNoList", new ArrayList<>(List.of("桂B67890")))
                .putExtra("plateColorList", new ArrayList<>(List.of(1)));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.arrears_list_rv);
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return activity;
    }

    /**
     * Waits until the list has bound at least count rows, since records arrive in pages and later
     * ones are bound after the first wait ends. The rows are read again afterwards because the
     * lambda's list is not returned.
     */
    static List<View> allRows(RecyclerView list, int count) {
        awaitMain(() -> {
            List<View> rows = rows(list);
            return rows.size() >= count;
        });
        return rows(list);
    }

    private int unpaidCount() {
        int unpaid = 0;
        // Counts on the server, not on the screen, so a payment that updated the UI but not the
        // backend would still fail the assertions.
        for (var record : server.getState().getAsJsonArray("parkRecords")) {
            unpaid += record.getAsJsonObject().get("parkState").getAsInt() == 2 ? 1 : 0;
        }
        return unpaid;
    }

    @Test
    public void theRecordsPageInAndTickedBillsArePaidWithBalance() {
        ArrearsPayListActivity activity = open(ArrearsPayListActivity.class);
        RecyclerView list = activity.findViewById(R.id.arrears_list_rv);
        // There are 23 rows: 22 finished unpaid bills, then one ongoing record at index 22.
        List<View> rows = allRows(list, 23);
        assertEquals("桂B67890", text(rows.get(0), R.id.plate_num_tv));
        assertEquals("停车中", text(rows.get(22), R.id.park_state_tv));

        rows.get(0).findViewById(R.id.item_check_layout).performClick();
        rows.get(1).findViewById(R.id.item_check_layout).performClick();
        assertEquals("已选 2 笔", text(activity, R.id.bill_count_tv));
        // Two ticked bills add up to 6.10; the same amount travels as 610 in the pay_amount extra
        // below, so amounts are kept in hundredths.
        assertEquals("合计：¥6.10", text(activity, R.id.pay_amount_tv));

        Intent check = pay(activity, R.id.balance_rb);
        assertEquals(BillOrderCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(610, check.getBundleExtra("bundle").getInt("pay_amount"));
        // 22 unpaid minus the 2 just paid leaves 20.
        assertEquals(20, unpaidCount());
        JsonObject account = server.getState().getAsJsonArray("accounts").get(0).getAsJsonObject();
        // The balance also counts in hundredths: 100000 less the 610 paid.
        assertEquals(100000 - 610, account.get("balance").getAsInt());
        BillOrderCheckActivity result = Robolectric.buildActivity(BillOrderCheckActivity.class, check).setup().get();
        awaitMain(() -> text(result, R.id.state_tv).equals("缴费成功"));

        // Rows are fetched again because paying rebinds the list. A plain tap on a row, not on its
        // tick area, opens the record detail.
        rows(list).get(5).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        ParkRecordDetailActivity detailScreen = Robolectric.buildActivity(ParkRecordDetailActivity.class, detail).setup().get();
        awaitMain(() -> text(detailScreen, R.id.plate_num_tv).equals("桂B67890"));
        assertEquals("建设路路段", text(detailScreen, R.id.park_name_tv));
    }

    @Test
    public void selectAllTicksOnlyFinishedBillsAndAnOngoingRecordCannotBeTicked() {
        ArrearsPayListActivity activity = open(ArrearsPayListActivity.class);
        List<View> rows = allRows(activity.findViewById(R.id.arrears_list_rv), 23);

        // Ticking the ongoing record has no effect, so nothing is selected and the pay bar stays
        // hidden.
        rows.get(22).findViewById(R.id.item_check_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_pay_layout).getVisibility());

        rows.get(0).findViewById(R.id.item_check_layout).performClick();
        // With row 0 already ticked, select-all brings the count to 22. Only the finished bills
        // are counted, and row 22 stays unticked.
        activity.findViewById(R.id.check_all_layout).performClick();
        assertEquals("已选 22 笔", text(activity, R.id.bill_count_tv));
        rows = rows(activity.findViewById(R.id.arrears_list_rv));
        assertFalse(((CheckBox) rows.get(22).findViewById(R.id.item_chk)).isChecked());
        // Unticking and re-ticking one bill must bring the select-all box back to checked, so that
        // box follows the individual ticks both ways.
        rows.get(3).findViewById(R.id.item_check_layout).performClick();
        rows.get(3).findViewById(R.id.item_check_layout).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.all_chk)).isChecked());
    }

    @Test
    public void payingWithNothingTickedShowsTheTipAndAlipayLeavesTheBillsUnpaid() {
        ArrearsPayListActivity activity = open(ArrearsPayListActivity.class);
        // Paying with nothing ticked stops at a tip instead of opening the method choice.
        activity.findViewById(R.id.batch_pay_btn).performClick();
        assertEquals("请选择要缴费的账单", ShadowToast.getTextOfLatestToast());

        allRows(activity.findViewById(R.id.arrears_list_rv), 23).get(0).findViewById(R.id.item_check_layout).performClick();
        // Cleared so that the next toast read is the one from the Alipay attempt, not the earlier
        // tip.
        ShadowToast.reset();
        // Alipay starts no screen here and the payment ends unfinished, so all 22 bills stay
        // unpaid.
        assertNull(pay(activity, R.id.alipay_rb));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(22, unpaidCount());
    }

    @Test
    public void theOtherVersionOfTheScreenWorksWithTheSameExtras() {
        // BagArrearsPayListActivity is driven with the same plate extras and the same row and
        // button ids as ArrearsPayListActivity.
        BagArrearsPayListActivity activity = open(BagArrearsPayListActivity.class);
        List<View> rows = allRows(activity.findViewById(R.id.arrears_list_rv), 23);
        rows.get(0).findViewById(R.id.item_check_layout).performClick();

        Intent check = pay(activity, R.id.balance_rb);
        assertEquals(BillOrderCheckActivity.class.getName(), check.getComponent().getClassName());
        // One bill paid: 22 becomes 21.
        assertEquals(21, unpaidCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * WeChat, installed as its SDK checks it: its signature and its pay entry.
     */
    private void installWeChat() throws ReflectiveOperationException {
        // The signature the SDK compares against is read from its private static field, so the
        // faked package matches whatever value the SDK holds.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK reads this metadata key when deciding whether the client supports payment.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Installing into the shadow package manager lets the SDK's installed and signature checks
        // pass inside the test process.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * WeChat's answer to a payment, sent through the SDK's channel as WeChat sends it, reaching
     * the app's pay entry.
     */
    private void answerFromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        // The response is written into the bundle in the SDK's own format, so the app's pay entry
        // parses it as a reply from the client.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // Sending through the SDK channel starts the app's pay entry. The assertion builds that
        // started intent and checks that the entry finishes right after handling it.
        MMessageActV2.send(app, args);
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
    }

    @Test
    public void aWeChatPaymentEndsWithWeChatsAnswer() throws Exception {
        installWeChat();
        ArrearsPayListActivity activity = open(ArrearsPayListActivity.class);
        allRows(activity.findViewById(R.id.arrears_list_rv), 23).get(0).findViewById(R.id.item_check_layout).performClick();

        // With the client installed, choosing WeChat starts an activity in the client's package
        // rather than an app screen.
        Intent toWeChat = pay(activity, R.id.wxpay_rb);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Code 0 is handled as success: the list then opens the bill check screen. That screen
        // starts asynchronously, hence the wait.
        answerFromWeChat(0);
        awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BillOrderCheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ShadowToast.reset();
        assertEquals("com.tencent.mm", pay(activity, R.id.wxpay_rb).getComponent().getPackageName());
        // A non-zero code such as -2 leaves the payment unfinished and shows the same tip as the
        // Alipay case.
        answerFromWeChat(-2);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
