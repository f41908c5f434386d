/*
 * Covers the monthly packages of the account logged in by setUp. It tests the list opened from the
 * main screen, renewing and rebuying, cancellation with its refund preview, the detail screen, and
 * the vehicle screen where plates are added from the plate list and removed. openList and
 * openVehicles build the screens and wait for their first data. choosePlate replays the round trip
 * to PlateListActivity and back, including the activity result, in the order Android delivers it.
 * Server state is read directly to check the balance after a cancellation.
 */
package com.hikvision.park.user.bag;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.fragment;
import static com.hikvision.park.testing.Views.rows;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagableParkingGroup;
import com.hikvision.park.bag.arrears.ArrearsPayListActivity;
import com.hikvision.park.bag.create.BagOrderCreateActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.TestServer;
import com.hikvision.park.user.bag.adminvehicle.AdminBagVehicleActivity;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyBagsTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        TestServer.login(app, "13800000001", "123456");
    }

    private UserBagListActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.business_container)).getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserBagListActivity.class.getName(), intent.getComponent().getClassName());
        UserBagListActivity list = Robolectric.buildActivity(UserBagListActivity.class, intent).setup().get();
        // Returns once the adapter is set; checks that follow still wait wherever the rows change.
        awaitMain(() -> ((RecyclerView) list.findViewById(R.id.bag_month_list_recycler_view)).getAdapter() != null);
        return list;
    }

    private static List<View> bags(Activity activity) {
        // Lays the list out fully on each call, so counts reflect the latest data.
        return rows(activity.findViewById(R.id.bag_month_list_recycler_view));
    }

    @Test
    public void thePackagesShowWithTheirPlatesAndStateAndRenewOrRebuyOpenPurchase() {
        UserBagListActivity list = openList();
        List<View> bags = bags(list);
        assertEquals(3, bags.size());
        GridView plates = bags.get(0).findViewById(R.id.plate_num_gv);
        // The first plate cell is built straight from the grid's adapter rather than looked up
        // among laid-out children.
        assertEquals("桂B12345", text(plates.getAdapter().getView(0, null, plates), R.id.plate_no_tv));
        assertEquals("火车站月卡", text(bags.get(0), R.id.parking_name_tv));
        // Row 0 can be renewed, while row 2 offers only a rebuy.
        assertEquals(View.VISIBLE, bags.get(0).findViewById(R.id.renew_btn).getVisibility());
        assertEquals(View.GONE, bags.get(2).findViewById(R.id.renew_btn).getVisibility());
        assertEquals(View.VISIBLE, bags.get(2).findViewById(R.id.rebag_btn).getVisibility());

        bags.get(0).findViewById(R.id.renew_btn).performClick();
        Intent renew = shadowOf(list).getNextStartedActivity();
        assertEquals(BagOrderCreateActivity.class.getName(), renew.getComponent().getClassName());
        // Renewing carries the package id S1 and its parking group 102 into the purchase screen.
        assertEquals("S1", renew.getStringExtra("bag_id"));
        assertEquals(102, ((BagableParkingGroup) renew.getSerializableExtra("parking_group")).getParkingGroupId());
        bags.get(2).findViewById(R.id.rebag_btn).performClick();
        assertEquals("", shadowOf(list).getNextStartedActivity().getStringExtra("bag_id"));
    }

    @Test
    public void anAccountWithoutPackagesSeesTheEmptyView() {
        // Logging in again replaces the setUp account before the list is built.
        TestServer.login(app, "13800000002", "654321");
        UserBagListActivity list = openList();
        // The empty view takes row 0 of the list, and its first child holds the message.
        assertEquals("暂无月卡包", ((android.widget.TextView) ((ViewGroup) bags(list).get(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aPackageNotStartedIsCancelledAfterItsPreviewAndAStartedOneCannotBe() {
        UserBagListActivity list = openList();
        // Row 1 is the package not yet in force; the preview dialog must come before any
        // cancellation.
        bags(list).get(1).findViewById(R.id.cancel_btn).performClick();
        awaitMain(() -> fragment(list, OrderCancelPreviewDialog.class) != null);
        View preview = fragment(list, OrderCancelPreviewDialog.class).requireView();
        // Uses startsWith because the message goes on after the refundable amount.
        assertTrue(text(preview, R.id.message_tv).startsWith("可退金额：¥200.00"));
        preview.findViewById(R.id.confirm_btn).performClick();
        // The list reloading to two rows is the sign that the cancellation went through.
        awaitMain(() -> bags(list).size() == 2);
        assertEquals("月卡包已取消", ShadowToast.getTextOfLatestToast());
        // The first account's balance is read straight from the server state after the refund.
        assertEquals(120000, server.getState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsInt());

        // Row 0 is already in force, so the server refuses and the list keeps two rows.
        bags(list).get(0).findViewById(R.id.cancel_btn).performClick();
        awaitMain(() -> "该月卡包已生效，不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, bags(list).size());
    }

    @Test
    public void theDetailListsTheLotsAndPurchasesAndALotOpensItsDetail() {
        UserBagListActivity list = openList();
        bags(list).get(0).findViewById(R.id.detail_btn).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BagDetailActivity.class.getName(), intent.getComponent().getClassName());
        BagDetailActivity detail = Robolectric.buildActivity(BagDetailActivity.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.bag_detail_recycler_view);
        awaitMain(() -> rv.getAdapter() != null);
        // Row 0 is a parking lot and row 1 a purchase record.
        List<View> rows = rows(rv);

        assertEquals("火车站停车场", text(rows.get(0), R.id.parking_name_tv));
        assertEquals("订单号：B9001", text(rows.get(1), R.id.order_no_tv));
        assertEquals("支付方式：余额", text(rows.get(1), R.id.pay_method_tv));
        rows.get(0).performClick();
        Intent lot = shadowOf(detail).getNextStartedActivity();
        // The lot id travels as a Long extra, hence 1003L.
        assertEquals(1003L, lot.getSerializableExtra("park_id"));
        ParkingDetailActivity lotScreen = Robolectric.buildActivity(ParkingDetailActivity.class, lot).setup().get();
        // Waiting for the lot name shows that the detail screen loads from the id it was passed.
        awaitMain(() -> text(lotScreen, R.id.parking_name_tv).equals("火车站停车场"));
    }

    private ActivityController<AdminBagVehicleActivity> openVehicles(String bagId) {
        // Both extras are set; park id 1003 matches the lot shown in the package detail.
        Intent intent = new Intent(app, AdminBagVehicleActivity.class).putExtra("bag_id", bagId).putExtra("park_id", 1003L);
        ActivityController<AdminBagVehicleActivity> controller = Robolectric.buildActivity(AdminBagVehicleActivity.class, intent).setup();
        awaitMain(() -> ((RecyclerView) controller.get().findViewById(R.id.bag_vehicle_list_recycler_view)).getAdapter() != null);
        return controller;
    }

    /**
     * Chooses the plate in the plate list and comes back to the vehicles, as the user does.
     */
    private void choosePlate(ActivityController<AdminBagVehicleActivity> controller, int row) {
        AdminBagVehicleActivity activity = controller.get();
        // Pausing first mirrors the vehicle screen going to the background when the plate list
        // opens.
        controller.pause();
        activity.findViewById(R.id.add_vehicle_layout).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlateListActivity.class.getName(), choose.getComponent().getClassName());
        PlateListActivity plates = Robolectric.buildActivity(PlateListActivity.class, choose).setup().get();
        RecyclerView rv = plates.findViewById(R.id.list_rv);
        awaitMain(() -> rv.getAdapter() != null);
        // Ticks the checkbox of the given row and then confirms, which sets the plate list's
        // result intent.
        rows(rv).get(row).findViewById(R.id.plate_chk).performClick();
        plates.findViewById(R.id.confirm_btn).performClick();
        // The result is delivered before resume, the order Android uses, so the vehicle screen
        // handles the chosen plate as it comes back to the front.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(plates).getResultIntent());
        controller.resume();
    }

    @Test
    public void aPackagesVehiclesAreListedDeletedAndAdded() {
        // Package S2 starts with one vehicle.
        ActivityController<AdminBagVehicleActivity> controller = openVehicles("S2");
        AdminBagVehicleActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.bag_vehicle_list_recycler_view);
        assertEquals("桂B·67890", text(rows(rv).get(0), R.id.plate_no_tv));

        choosePlate(controller, 0);
        // Two rows appear once the chosen plate has been added on the server.
        awaitMain(() -> rows(rv).size() == 2);
        assertEquals("车辆已添加", ShadowToast.getTextOfLatestToast());

        // Clicking a vehicle asks for confirmation before removing it.
        rows(rv).get(0).performClick();
        awaitMain(() -> fragment(activity, ConfirmDialog.class) != null);
        fragment(activity, ConfirmDialog.class).requireView().findViewById(R.id.confirm_btn).performClick();
        awaitMain(() -> rows(rv).size() == 1);
        // Removing row 0 leaves only the plate added above.
        assertEquals("桂B·12345", text(rows(rv).get(0), R.id.plate_no_tv));
    }

    @Test
    public void addingAPlateWithArrearsOffersTheArrearsList() {
        ActivityController<AdminBagVehicleActivity> controller = openVehicles("S1");
        AdminBagVehicleActivity activity = controller.get();
        // For S1, choosing row 1 leads to a confirm dialog instead of the added toast.
        choosePlate(controller, 1);
        awaitMain(() -> fragment(activity, ConfirmDialog.class) != null);
        fragment(activity, ConfirmDialog.class).requireView().findViewById(R.id.confirm_btn).performClick();

        Intent arrears = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrearsPayListActivity.class.getName(), arrears.getComponent().getClassName());
        // The extra holds the plate without the middle dot shown in the vehicle list.
        assertEquals(List.of("桂B67890"), arrears.getSerializableExtra("plateNoList"));
    }
}
