/*
 * Covers choosing bills for an invoice, submitting it and viewing issued invoices, under
 * Robolectric against the stub server. The chooser is reached from the main screen's first menu
 * entry and lists the server's invoiceable orders. Bills can be combined only when they share an
 * invoicing subject. A submitted invoice returns RESULT_OK, which makes the chooser reload, so
 * invoiced bills drop out of the list. openDetail opens an invoice's detail screen from an id and
 * a mode, and the mode decides whether resending goes by email or by a web page.
 */
package com.hikvision.park.invoice;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.fragment;
import static com.hikvision.park.testing.Views.rows;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hikvision.park.invoice.hikinvoice.InvoiceWebViewActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;
import com.hikvision.park.invoice.ningguoinvoice.admininvoice.NingGuoInvoiceViewActivity;
import com.hikvision.park.invoice.ningguoinvoice.chooseoder.NingGuoInvoiceOrderChooseActivity;
import com.hikvision.park.invoice.ningguoinvoice.chooseoder.NingGuoInvoiceOrderChooseFragment;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        TestServer.login(app, "13800000001", "123456");
    }

    @Test
    public void billsOfOneSubjectAreChosenInvoicedAndLeaveTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(0).performClick();
        // The first menu entry opens the order chooser.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NingGuoInvoiceOrderChooseActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NingGuoInvoiceOrderChooseActivity> controller = Robolectric.buildActivity(NingGuoInvoiceOrderChooseActivity.class, intent).setup();
        NingGuoInvoiceOrderChooseActivity chooser = controller.get();
        RecyclerView list = chooser.findViewById(R.id.park_record_list_rv);
        awaitMain(() -> list.getAdapter() != null);
        // Four invoiceable orders are seeded: rows 0, 1 and 3 share one subject, and row 2 has
        // another.
        assertEquals(4, rows(list).size());

        rows(list).get(0).performClick();
        assertEquals("已选1笔", text(chooser, R.id.count_tv));
        rows(list).get(1).performClick();
        assertEquals("已选2笔", text(chooser, R.id.count_tv));
        // Rows 0 and 1 add up to 14.00.
        assertEquals("合计¥14.00", text(chooser, R.id.amount_tv));
        rows(list).get(2).performClick();
        // A bill of a different subject is refused with a tip, and the selection stays at two.
        assertEquals("只能选择同一开票主体的账单", ShadowToast.getTextOfLatestToast());
        assertEquals("已选2笔", text(chooser, R.id.count_tv));
        // Select-all adds only row 3, the remaining bill of the same subject, which brings the
        // total to 19.00.
        chooser.findViewById(R.id.check_all_layout).performClick();
        assertEquals("已选3笔", text(chooser, R.id.count_tv));
        assertEquals("合计¥19.00", text(chooser, R.id.amount_tv));

        chooser.findViewById(R.id.next_btn).performClick();
        Intent view = shadowOf(chooser).getNextStartedActivity();
        // The chosen bills go to the invoice screen as a comma-joined list of bill numbers, in
        // list order.
        assertEquals("BILL0001,BILL0002,BILL0004", view.getStringExtra("bill_no"));
        NingGuoInvoiceViewActivity invoice = Robolectric.buildActivity(NingGuoInvoiceViewActivity.class, view).setup().get();
        assertEquals("¥19.00", text(invoice, R.id.invoice_amount_tv));
        ((EditText) invoice.findViewById(R.id.invoice_title_et)).setText("张三");
        ((EditText) invoice.findViewById(R.id.phone_et)).setText("13800000001");
        invoice.findViewById(R.id.submit_btn).performClick();
        awaitMain(invoice::isFinishing);
        // Submitting finishes the invoice screen with RESULT_OK once the server accepts it.
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());

        // The chooser is paused while the result is delivered and resumed afterwards, the order it
        // follows when another screen sits on top of it.
        controller.pause();
        shadowOf(chooser).receiveResult(view, Activity.RESULT_OK, shadowOf(invoice).getResultIntent());
        controller.resume();
        // The chooser reloads, and only the package bill of the other subject is left.
        awaitMain(() -> rows(list).size() == 1);
        assertEquals("月卡包", text(rows(list).get(0), R.id.invoice_type_tv));
    }

    @Test
    public void ordersThatComeAfterAnEmptyListAreShown() {
        // The seeded orders are taken out and replaced with an empty array, so the chooser first
        // loads nothing and shows its empty view.
        JsonArray orders = server.getState().remove("invoiceableOrders").getAsJsonArray();
        server.getState().add("invoiceableOrders", new JsonArray());
        ActivityController<NingGuoInvoiceOrderChooseActivity> controller = Robolectric.buildActivity(NingGuoInvoiceOrderChooseActivity.class).setup();
        NingGuoInvoiceOrderChooseActivity chooser = controller.get();
        awaitMain(() -> chooser.findViewById(R.id.empty_view_fl).getVisibility() == View.VISIBLE);

        // The restored orders are seen only after a reload, which a successful invoice result
        // triggers.
        server.getState().add("invoiceableOrders", orders);
        controller.pause();
        // Calling the fragment's onActivityResult directly with invoice_result true triggers the
        // same reload a submitted invoice would.
        fragment(chooser, NingGuoInvoiceOrderChooseFragment.class).onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("invoice_result", true));
        controller.resume();
        RecyclerView list = chooser.findViewById(R.id.park_record_list_rv);
        awaitMain(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && rows(list).size() == 4);
        // Once rows load, the empty view must be hidden again, so the list does not stay behind it
        // after an empty first load.
        assertEquals(View.GONE, chooser.findViewById(R.id.empty_view_fl).getVisibility());
    }

    private InvoiceDetailActivity openDetail(String invoiceId, int mode) {
        Bundle bundle = new Bundle();
        // Only invoiceId is set; the detail screen loads everything else from the server for that
        // id.
        bundle.putSerializable("invoiceInfo", new Gson().fromJson("{\"invoiceId\":\"" + invoiceId + "\"}", InvoiceInfo.class));
        bundle.putInt("invoice_mode", mode);
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class,
                new Intent(app, InvoiceDetailActivity.class).putExtra("bundle", bundle)).setup().get();
        // Waits for the state text, which is filled once that load returns.
        awaitMain(() -> text(detail, R.id.invoice_state_tv).length() > 0);
        return detail;
    }

    @Test
    public void anIssuedInvoiceShowsItsDetailAndIsSentAgainByEmailOrWebPage() {
        // Mode 1 shows the email address and resends by email.
        InvoiceDetailActivity detail = openDetail("INV001", 1);
        assertEquals("已开票", text(detail, R.id.invoice_state_tv));
        assertEquals("12.00元", text(detail, R.id.invoice_amount_tv));
        assertEquals("zhangsan@example.com", text(detail, R.id.invoice_email_tv));
        detail.findViewById(R.id.send_invoice_again_btn).performClick();
        awaitMain(() -> fragment(detail, SendInvoiceAgainFragment.class) != null && detail.findViewById(R.id.email_et) != null);
        ((EditText) detail.findViewById(R.id.email_et)).setText("other@example.com");
        detail.findViewById(R.id.send_btn).performClick();
        // The resend form in SendInvoiceAgainFragment posts the new address, and the server
        // records it as sentTo on the first invoice.
        awaitMain(() -> "发票已重新发送".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject invoice = server.getState().getAsJsonArray("invoices").get(0).getAsJsonObject();
        assertEquals("other@example.com", invoice.get("sentTo").getAsString());

        // Mode 2 hides the email, and resending instead opens the server's invoice page for that
        // id.
        InvoiceDetailActivity byPlate = openDetail("INV001", 2);
        assertEquals(View.GONE, byPlate.findViewById(R.id.invoice_email_tv).getVisibility());
        byPlate.findViewById(R.id.send_invoice_again_btn).performClick();
        Intent web = shadowOf(byPlate).getNextStartedActivity();
        assertEquals(InvoiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "v1/mobile/invoicePage?invoiceId=INV001", web.getStringExtra("invoice_url"));
    }

    @Test
    public void anInvoiceBeingIssuedCannotBeSentAgain() {
        // INV002 is still being issued, so the resend button is not shown; its title type is a
        // company.
        InvoiceDetailActivity detail = openDetail("INV002", 1);
        assertEquals("开票中", text(detail, R.id.invoice_state_tv));
        assertFalse(detail.findViewById(R.id.send_invoice_again_btn).getVisibility() == View.VISIBLE);
        assertTrue(text(detail, R.id.invoice_title_type_tv).equals("企业"));
    }
}
