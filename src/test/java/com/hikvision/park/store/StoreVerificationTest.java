/*
 * Drives the store's code verification screen end to end against the local StubServer, logged in
 * as a store account in setUp. Each test clicks through ActivityStoreManageActivity and waits with
 * awaitMain for the server's answers to reach the main looper. It then checks either the dialogs
 * and lists on screen or the server's JSON state, read through code(). verify() is the shared
 * entry path: it opens manual entry and submits a code, and the test then waits for the dialog
 * that the answer produces.
 */
package com.hikvision.park.store;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.fragment;
import static com.hikvision.park.testing.Views.rows;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.testing.TestServer;
import com.hikvision.park.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreVerificationTest {

    private StubServer server;
    private ActivityStoreManageActivity store;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        TestServer.login(app, "13800000003", "888888");
        store = Robolectric.buildActivity(ActivityStoreManageActivity.class).setup().get();
    }

    /**
     * Server state keeps activity codes in a zero-based array while ids start at 1, so activity 1
     * is element 0 and activity 24 is element 23. Gson hands back the element itself, so
     * properties added to it change what the server answers.
     */
    private JsonObject code(int activityId) {
        return server.getState().getAsJsonArray("activityCodes").get(activityId - 1).getAsJsonObject();
    }

    /**
     * Waits for the verification button because the manual entry view appears only after the click
     * is handled on the main looper. The disabled check before typing proves that an empty field
     * cannot be submitted.
     */
    private void verify(String code) {
        store.findViewById(R.id.enter_manually_btn).performClick();
        awaitMain(() -> store.findViewById(R.id.verification_btn) != null);
        EditText input = store.findViewById(R.id.activity_code_et);
        assertFalse(store.findViewById(R.id.verification_btn).isEnabled());
        input.setText(code);
        store.findViewById(R.id.verification_btn).performClick();
    }

    @Test
    public void aUsableCodeIsConfirmedWithItsActivityAndUsed() {
        verify("HD0001");
        awaitMain(() -> fragment(store, ConfirmDialog.class) != null);
        assertEquals("双十二停车优惠1", text(fragment(store, ConfirmDialog.class).requireView(), R.id.message_tv));
        fragment(store, ConfirmDialog.class).requireView().findViewById(R.id.confirm_btn).performClick();

        awaitMain(() -> "活动码核销成功".equals(ShadowToast.getTextOfLatestToast()));
        // After confirming, the server marks the code with status 2 and records the store of the
        // logged-in account as the place it was used.
        assertEquals(2, code(1).get("activityStatus").getAsInt());
        assertEquals("鹿寨百货", code(1).get("activityStore").getAsString());
    }

    @Test
    public void anUnusableCodeShowsWhyAndAnEmptyFieldCannotBeVerified() {
        verify("HD0025");
        awaitMain(() -> fragment(store, TipDialog.class) != null);
        assertEquals("该活动码已过期", text(fragment(store, TipDialog.class).requireView(), R.id.message_tv));

        ((EditText) store.findViewById(R.id.activity_code_et)).setText("");
        // Clearing the field after a refused code must disable the button again, not only on first
        // entry.
        assertFalse(store.findViewById(R.id.verification_btn).isEnabled());
    }

    @Test
    public void theCodesUsedInAMonthShowWithTheirTotal() {
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        // Gives codes 23 and 24 usage times in this month and last month, so each month's query
        // has exactly one row to find and tell apart.
        code(23).addProperty("chargeOffTime", LocalDate.now() + " 10:00:00");
        code(24).addProperty("chargeOffTime", lastMonth + " 11:00:00");

        store.findViewById(R.id.consumed_activity_code_btn).performClick();
        awaitMain(() -> store.findViewById(R.id.consumed_activity_code_rv) != null);
        RecyclerView rv = store.findViewById(R.id.consumed_activity_code_rv);
        awaitMain(() -> rv.getAdapter() != null);
        // Only code 23 falls in the current month, hence a total of one.
        assertEquals("共 1 条", text(store, R.id.total_count_tv));
        assertEquals("双十二停车优惠23", text(rows(rv).get(0), R.id.activity_name_tv));
        assertEquals("张三", text(rows(rv).get(0), R.id.nick_name_tv));

        store.findViewById(R.id.query_time_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The month picker is a plain Dialog, so its wheels are found by walking its window; the
        // first wheel is the year and the second the month.
        Views.collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(lastMonth.getYear());
        wheels.get(1).setValue(lastMonth.getMonthValue());
        picker.findViewById(R.id.confirm_btn).performClick();
        // Waiting on the first row's name, rather than a fixed delay, covers the reload after the
        // picker closes.
        awaitMain(() -> text(rows(rv).get(0), R.id.activity_name_tv).equals("双十二停车优惠24"));
        // The heading pads the month to two digits, so month 3 reads 03.
        assertEquals(String.format("%d年%02d月", lastMonth.getYear(), lastMonth.getMonthValue()), text(store, R.id.query_time_tv));
        assertTrue(text(rows(rv).get(0), R.id.charge_off_time_tv).startsWith(lastMonth.toString()));
    }
}
