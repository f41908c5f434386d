/*
 * Drives the parking-fee list and the payment-record list end to end under Robolectric, against a
 * stub server that is started and logged into before each test. Each test opens MainActivity and
 * clicks a row of its business container to get the next screen's intent. It then builds that
 * activity from the intent and uses awaitMain to wait until the asynchronously loaded list has the
 * expected number of rows. The fee test ticks records, pays by balance and expects one row fewer
 * after a pause and resume. The record test first edits the stub server's records so their start
 * times fall in the current and previous month.
 */
package com.hikvision.park.user.park;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.rows;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.testing.TestServer;
import com.hikvision.park.testing.Views;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ParkingBillsTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The server is kept in a field so a test can edit its JSON state through getState before
        // any screen requests data.
        server = TestServer.start(app);
        TestServer.login(app, "13800000001", "123456");
    }

    /**
     * Builds a fresh MainActivity, clicks the child at index row of the business container and
     * returns the intent that the click started, which is null if nothing started. The tests
     * assert that row 0 leads to the fee list and row 1 to the record list.
     */
    private Intent openFromMine(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.business_container)).getChildAt(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theFeeListHoldsEveryUnpaidRecordAndPaysTheTickedOnes() {
        Intent intent = openFromMine(0);
        assertEquals(ParkingPayListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ParkingPayListActivity> controller = Robolectric.buildActivity(ParkingPayListActivity.class, intent).setup();
        ParkingPayListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.bill_list_recycler_view);
        // Rows are read only after the adapter exists, because the list is filled asynchronously.
        awaitMain(() -> list.getAdapter() != null);
        List<View> rows = rows(list);
        assertEquals(23, rows.size());

        // Ticking only the row at index 22 must leave the pay bar hidden. Adding the row at index
        // 1 then shows the bar with a total of ¥3.10.
        rows.get(22).findViewById(R.id.item_check_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_pay_layout).getVisibility());
        rows.get(1).findViewById(R.id.item_check_layout).performClick();
        assertEquals("合计：¥3.10", text(activity, R.id.pay_amount_tv));
        // Views.pay is called with the balance radio button and returns the intent it started,
        // which must be the order-check screen.
        Intent check = Views.pay(activity, R.id.balance_rb);

        assertEquals(BillOrderCheckActivity.class.getName(), check.getComponent().getClassName());
        // Pausing and resuming makes the screen read the list again. Afterwards it holds 22 rows,
        // and the row at index 1 shows a different plate.
        controller.pause().resume();
        awaitMain(() -> rows(list).size() == 22);
        assertEquals("桂B67890", text(rows(list).get(1), R.id.plate_num_tv));
    }

    @Test
    public void theRecordsOfAMonthPageInAndAnotherMonthCanBeChosen() {
        // LocalDate.toString gives ISO yyyy-MM-dd, so substring(0, 7) is the yyyy-MM prefix.
        LocalDate now = LocalDate.now();
        String thisMonth = now.toString().substring(0, 7);
        String lastMonth = now.minusMonths(1).toString().substring(0, 7);
        // Only records with parkState 3 are rewritten. Those whose start time begins with the one
        // prefix the code tests for move to the current month, and all others move to the previous
        // month. The rest of the time string from index 7 is kept. This runs before the screen
        // opens, so its first request sees the new times.
        for (var element : server.getState().getAsJsonArray("parkRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("parkState").getAsInt() == 3) {
                String time = record.get("parkStartTime").getAsString();
                record.addProperty("parkStartTime", (time.startsWith("2026-12") ? thisMonth : lastMonth) + time.substring(7));
            }
        }
        Intent intent = openFromMine(1);
        assertEquals(ParkingPayRecordListActivity.class.getName(), intent.getComponent().getClassName());
        ParkingPayRecordListActivity activity = Robolectric.buildActivity(ParkingPayRecordListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.parking_record_list_rv);
        // The date button starts on the current month. The first page holds 22 records plus a last
        // row whose load_more_tv reports no more.
        assertEquals("本月", text(activity, R.id.btn_choose_date));
        awaitMain(() -> list.getAdapter() != null && rows(list).size() == 23);
        assertEquals("没有更多了", text(rows(list).get(22), R.id.load_more_tv));
        assertEquals("免费", text(rows(list).get(0), R.id.fee_tv));

        // The picker's wheels are collected in layout order, year first and then month. The month
        // wheel counts from 1, so getMonthValue can be set directly.
        activity.findViewById(R.id.btn_choose_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        Views.collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(now.minusMonths(1).getYear());
        wheels.get(1).setValue(now.minusMonths(1).getMonthValue());
        picker.findViewById(R.id.btn_confirm_date).performClick();
        // The label shows the month alone when it falls in the current year, and year plus month
        // otherwise. For example, when the current month is the first of the year, the previous
        // month's label carries last year's number.
        String label = now.minusMonths(1).getYear() == now.getYear() ? now.minusMonths(1).getMonthValue() + "月"
                : now.minusMonths(1).getYear() + "年" + now.minusMonths(1).getMonthValue() + "月";
        assertEquals(label, text(activity, R.id.btn_choose_date));
        awaitMain(() -> rows(list).size() == 3);

        // Clicking the first record of the chosen month starts the detail screen, with the
        // record's unique_id inside the "bundle" extra.
        rows(list).get(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R0046", detail.getBundleExtra("bundle").getString("unique_id"));
        ParkRecordDetailActivity detailScreen = Robolectric.buildActivity(ParkRecordDetailActivity.class, detail).setup().get();
        // The state text stays empty until the detail data arrives, so the test waits for it
        // before checking it.
        awaitMain(() -> !text(detailScreen, R.id.park_state_tv).isEmpty());
        assertEquals("已完成", text(detailScreen, R.id.park_state_tv));
    }
}
