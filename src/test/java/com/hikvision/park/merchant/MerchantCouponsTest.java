/*
 * Exercises the merchant coupon screens against the stub server while logged in as a merchant
 * account. setUp logs in and opens the coupon list. Each test reads the givable or purchasable
 * list and follows the intent a click starts into the give, purchase, unusable-list or invoice
 * screen, building that screen from the recorded intent. It then checks the effect in the server's
 * JSON state. batch and givable are the shared lookups into that state and into the list.
 */
package com.hikvision.park.merchant;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.rows;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.merchant.coupon.MerchantCouponListActivity;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.merchant.coupon.purchase.MerchantCouponPurchaseActivity;
import com.hikvision.park.merchant.coupon.unusable.UnusableCouponListActivity;
import com.hikvision.park.merchant.invoice.MerchantInvoiceActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantCouponsTest {

    private StubServer server;
    /**
     * One test replaces this with a fresh list, because it must change the server data before the
     * list loads.
     */
    private MerchantCouponListActivity list;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        TestServer.login(app, "13800000003", "888888");
        list = Robolectric.buildActivity(MerchantCouponListActivity.class).setup().get();
    }

    /**
     * Batch ids count from 1 while the state array counts from 0, so batch(1) is element 0.
     */
    private JsonObject batch(int batchId) {
        return server.getState().getAsJsonArray("couponBatches").get(batchId - 1).getAsJsonObject();
    }

    private List<View> givable() {
        RecyclerView rv = list.findViewById(R.id.givable_coupon_list_recycler_view);
        // The adapter stays null until the list's first answer is bound, so the rows are read only
        // after it is set.
        awaitMain(() -> rv.getAdapter() != null);
        return rows(rv);
    }

    @Test
    public void aGivableBatchGivesOneCouponToAPlateUnlessNoneOrNoQuotaIsLeft() {
        List<View> rows = givable();
        // Row 0 has quota left. Rows 1 and 2 are an empty batch and one whose daily quota is used
        // up, and a click on either only brings up its toast.
        assertEquals("剩余10张", text(rows.get(0), R.id.remaining_qty_tv));

        rows.get(1).performClick();
        assertEquals("该优惠券已赠完，请先购买", ShadowToast.getTextOfLatestToast());
        rows.get(2).performClick();
        assertEquals("今日可赠送数量已用完", ShadowToast.getTextOfLatestToast());

        rows.get(0).performClick();
        // Robolectric only records the started intent, so the give screen is built from it to
        // carry the flow on.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantCouponGiveActivity.class.getName(), intent.getComponent().getClassName());
        MerchantCouponGiveActivity give = Robolectric.buildActivity(MerchantCouponGiveActivity.class, intent).setup().get();
        ((EditText) give.findViewById(R.id.plate_no_et)).setText("桂B12345");
        give.findViewById(R.id.give_btn).performClick();
        awaitMain(give::isFinishing);
        // Giving one coupon takes remainingQty from 10 to 9 and records the plate on the batch.
        assertEquals(9, batch(1).get("remainingQty").getAsInt());
        assertEquals("桂B12345", batch(1).get("lastGivenTo").getAsString());
    }

    @Test
    public void theEndOfTheGivableListLinksTheUnusableOnesAndTheMenuTheInvoices() {
        List<View> rows = givable();
        // Index 3 is the footer below the three batch rows. The rows are re-read on each poll
        // until the footer carries the link text.
        awaitMain(() -> text(rows(list.findViewById(R.id.givable_coupon_list_recycler_view)).get(3), R.id.load_more_tv).equals("查看不可赠送的优惠券"));
        rows(list.findViewById(R.id.givable_coupon_list_recycler_view)).get(3).findViewById(R.id.load_more_tv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(UnusableCouponListActivity.class.getName(), intent.getComponent().getClassName());
        UnusableCouponListActivity unusable = Robolectric.buildActivity(UnusableCouponListActivity.class, intent).setup().get();
        RecyclerView rv = unusable.findViewById(R.id.list_rv);
        awaitMain(() -> rv.getAdapter() != null);
        assertEquals("全天", text(rows(rv).get(0), R.id.coupon_name_tv));

        // The menu item starts the invoice screen, which is then built from the recorded intent.
        shadowOf(list).clickMenuItem(R.id.invoice);
        MerchantInvoiceActivity invoices = Robolectric.buildActivity(MerchantInvoiceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView invoiceRv = invoices.findViewById(R.id.list_rv);
        awaitMain(() -> invoiceRv.getAdapter() != null);
        assertEquals("¥50.00", text(rows(invoiceRv).get(0), R.id.invoice_amount_tv));
    }

    @Test
    public void theEndOfTheGivableListLinksTheUnusableOnesWhenThereAreNone() {
        // With batch 4 usable, the rebuilt list has four batch rows above the footer, so five rows
        // in all with the link at index 4.
        batch(4).addProperty("usable", true);
        list = Robolectric.buildActivity(MerchantCouponListActivity.class).setup().get();
        awaitMain(() -> givable().size() == 5 && text(givable().get(4), R.id.load_more_tv).equals("查看不可赠送的优惠券"));
    }

    @Test
    public void aPurchasableBatchIsBoughtWithBalance() {
        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView rv = list.findViewById(R.id.purchasable_coupon_list_recycler_view);
        awaitMain(() -> rv.getAdapter() != null);
        rows(rv).get(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantCouponPurchaseActivity.class.getName(), intent.getComponent().getClassName());
        MerchantCouponPurchaseActivity buy = Robolectric.buildActivity(MerchantCouponPurchaseActivity.class, intent).setup().get();
        ((EditText) buy.findViewById(R.id.count_et)).setText("2");
        // A count of 2 must give a fee of ¥10.00 with balance selected before paying, which is
        // 5.00 per coupon.
        awaitMain(() -> ((RadioButton) buy.findViewById(R.id.balance_rb)).isChecked() && text(buy, R.id.fee_tv).equals("¥10.00"));
        buy.findViewById(R.id.pay_btn).performClick();
        awaitMain(buy::isFinishing);

        assertEquals("优惠券购买成功", ShadowToast.getTextOfLatestToast());
        // Buying 2 lifts batch 1 from 10 to 12. The third account's balance is then read in raw
        // units, and it must be 19000.
        assertEquals(12, batch(1).get("remainingQty").getAsInt());
        assertEquals(19000, server.getState().getAsJsonArray("accounts").get(2).getAsJsonObject().get("balance").getAsInt());
    }
}
