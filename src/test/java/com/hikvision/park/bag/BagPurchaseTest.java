/*
 * Drives buying and renewing a parking package under Robolectric against the stub server: the
 * group list, the order screen, the pay step and the check screen. startCreate builds the order
 * screen from a hand-made parking group and a bag id, which is empty for a new package and an
 * existing id for a renewal. openCreate then waits until packages and pay methods have loaded. pay
 * clicks the pay button and waits for whichever outcome comes first: a started screen, a new toast
 * or a confirm dialog. Results are checked both on screen and in the server's bags and accounts
 * state.
 */
package com.hikvision.park.bag;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.collect;
import static com.hikvision.park.testing.Views.fragment;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagableParkingGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hikvision.park.bag.arrears.ArrearsPayListActivity;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.checkorder.BagOrderCheckFragment;
import com.hikvision.park.bag.create.BagOrderCreateActivity;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.activity.CommonWebViewFragment;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BagPurchaseTest {

    private Application app;
    private StubServer server;

    /**
     * The server starts with three bags, so index 3 is the first bag a test creates; lastBag reads
     * only that entry.
     */
    private static final int SEEDED_BAGS = 3;

    private JsonObject lastBag() {
        return server.getState().getAsJsonArray("bags").get(SEEDED_BAGS).getAsJsonObject();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        TestServer.login(app, "13800000001", "123456");
    }

    private BagOrderCreateActivity openCreate(String plateNo, int plateColor, String bagId) {
        BagOrderCreateActivity create = startCreate(plateNo, plateColor, bagId).get();
        // Both conditions are needed. The pay area becomes visible once packages load, but a
        // method must also be checked before paying can use one.
        awaitMain(() -> create.findViewById(R.id.pay_layout).getVisibility() == View.VISIBLE
                && ((RadioGroup) create.findViewById(R.id.pay_method_rg)).getCheckedRadioButtonId() != View.NO_ID);
        return create;
    }

    private ActivityController<BagOrderCreateActivity> startCreate(String plateNo, int plateColor, String bagId) {
        // Group 101 and its name match the first seeded parking group on the server, whose
        // packages the screen then loads.
        BagableParkingGroup group = new BagableParkingGroup();
        group.setParkingGroupId(101);
        group.setParkingGroupName("城区路段月卡");
        group.setProfitParkId(1001);
        group.setPlateNo(plateNo);
        group.setPlateColor(plateColor);
        // An empty bag_id means a new purchase; a non-empty one makes the screen a renewal of that
        // bag.
        Intent intent = new Intent(app, BagOrderCreateActivity.class).putExtra("parking_group", group).putExtra("bag_id", bagId);
        return Robolectric.buildActivity(BagOrderCreateActivity.class, intent).setup();
    }

    @Test
    public void aGroupWithoutPackagesShowsNoPackage() {
        // Emptying the first group's packages before the screen starts makes the server answer
        // with none.
        server.getState().getAsJsonArray("parkingGroups").get(0).getAsJsonObject().add("packages", new JsonArray());
        BagOrderCreateActivity create = startCreate("桂B12345", 0, "").get();
        // Waits for the loading dialog to close, which marks the end of the packages request.
        awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing());

        // An empty package list is not treated as an error: no toast appears, and both the package
        // choice and the pay area stay hidden.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.GONE, create.findViewById(R.id.package_01_rb).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.pay_layout).getVisibility());
    }

    private Intent pay(Activity activity) {
        // The toast count is taken before the click so that only a toast raised by this payment
        // ends the wait.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.pay_btn).performClick();
        awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts
                || fragment((FragmentActivity) activity, ConfirmDialog.class) != null);
        // getNextStartedActivity consumes the intent, and returns null when the wait ended on a
        // toast or a dialog.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theGroupsListEachPlateAndATapOpensPurchaseOrTheArrearsOffer() {
        BagableParkingListActivity list = Robolectric.buildActivity(BagableParkingListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.bagable_parking_group_list_rv);
        awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        // RecyclerView creates no child views until it is measured and laid out, and nothing lays
        // it out here, so both are forced by hand.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals("城区路段月卡", text(rv.getChildAt(0), R.id.parking_group_name_tv));
        assertEquals("车牌：桂B·12345", text(rv.getChildAt(0), R.id.bagable_plate_no_tv));

        // Row 0's plate has no arrears, so the tap goes straight to the order screen with an empty
        // bag id.
        rv.getChildAt(0).performClick();
        awaitMain(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(BagOrderCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("", create.getStringExtra("bag_id"));
        assertEquals("桂B12345", ((BagableParkingGroup) create.getSerializableExtra("parking_group")).getPlateNo());

        // Row 2 holds the plate with arrears. A confirm dialog comes first, and confirming opens
        // the arrears list for that plate.
        rv.getChildAt(2).performClick();
        awaitMain(() -> fragment(list, ConfirmDialog.class) != null);
        fragment(list, ConfirmDialog.class).requireView().findViewById(R.id.confirm_btn).performClick();
        Intent arrears = shadowOf(list).getNextStartedActivity();
        assertEquals(ArrearsPayListActivity.class.getName(), arrears.getComponent().getClassName());
        assertEquals(List.of("桂B67890"), arrears.getSerializableExtra("plateNoList"));
    }

    @Test
    public void anAccountWithoutPlatesSeesTheEmptyView() {
        // Signing in as the second account, which has no plates, replaces the login from setUp.
        TestServer.login(app, "13800000002", "654321");
        BagableParkingListActivity list = Robolectric.buildActivity(BagableParkingListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.bagable_parking_group_list_rv);
        awaitMain(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The empty state is bound as the single row; its first child holds the message text.
        assertEquals("暂无可办理月卡包的停车场", ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void buyingAPackageWithBalanceMakesItAndTheCheckShowsSuccess() {
        BagOrderCreateActivity create = openCreate("桂B12345", 0, "");
        String today = LocalDate.now().toString();
        // The first package is selected by default: one month for 150.00.
        assertEquals("1个月\n150.00元", ((RadioButton) create.findViewById(R.id.package_01_rb)).getText().toString());
        assertEquals(today, text(create.getWindow().getDecorView(), R.id.start_time_tv));
        // The end date is the start plus the package length minus one day, so the start day counts
        // as the first day.
        assertEquals(LocalDate.now().plusMonths(1).minusDays(1).toString(), text(create.getWindow().getDecorView(), R.id.end_time_tv));
        assertEquals("¥150.00", text(create.getWindow().getDecorView(), R.id.fee_tv));

        // Package two lasts three months, which moves the end date out and raises the price.
        create.findViewById(R.id.package_02_rb).performClick();
        assertEquals(LocalDate.now().plusMonths(3).minusDays(1).toString(), text(create.getWindow().getDecorView(), R.id.end_time_tv));
        Intent check = pay(create);

        assertEquals(BagOrderCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("桂B12345", check.getBundleExtra("bundle").getString("plate_num"));
        JsonObject account = server.getState().getAsJsonArray("accounts").get(0).getAsJsonObject();
        // The balance is in hundredths: 100000 less 40000, the price of the three-month package.
        assertEquals(100000 - 40000, account.get("balance").getAsInt());
        JsonObject bag = lastBag();
        assertEquals(LocalDate.now().plusMonths(3).minusDays(1).toString(), bag.get("endTime").getAsString());

        ActivityController<BagOrderCheckActivity> controller = Robolectric.buildActivity(BagOrderCheckActivity.class, check).setup();
        BagOrderCheckActivity checkScreen = controller.get();
        awaitMain(() -> text(checkScreen.getWindow().getDecorView(), R.id.state_tv).equals("月卡包办理成功"));
        assertEquals(today, text(checkScreen.getWindow().getDecorView(), R.id.start_time_tv));
        // After recreation the check screen must hold exactly one check fragment, so restoring
        // must not add a second one.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BagOrderCheckFragment).count());
    }

    @Test
    public void aRecreatedOrderScreenHasOnePayAreaAndPays() {
        ActivityController<BagOrderCreateActivity> controller = startCreate("桂B12345", 0, "");
        // Recreating once the pay method fragment is attached tests that restoring does not stack
        // a second one.
        awaitMain(() -> fragment(controller.get(), ChoosePayMethodFragment.class) != null);
        controller.recreate();
        BagOrderCreateActivity create = controller.get();
        awaitMain(() -> ((RadioGroup) create.findViewById(R.id.pay_method_rg)).getCheckedRadioButtonId() != View.NO_ID);

        // One child in the pay container means the restored fragment was reused, and paying still
        // reaches the check screen.
        assertEquals(1, ((ViewGroup) create.findViewById(R.id.choose_method_pay_layout)).getChildCount());
        assertEquals(BagOrderCheckActivity.class.getName(), pay(create).getComponent().getClassName());
    }

    @Test
    public void theOrderScreenPicksPackageAndStartAndLinksTheLotsAndRules() {
        BagOrderCreateActivity create = openCreate("桂B12345", 0, "");
        View root = create.getWindow().getDecorView();

        create.findViewById(R.id.more_package_btn).performClick();
        awaitMain(() -> fragment(create, ChoosePackageDialog.class) != null);
        RadioGroup packages = fragment(create, ChoosePackageDialog.class).requireView().findViewById(R.id.package_rg);
        // The more-packages dialog lists all three packages; the third is one year at 1500.00.
        assertEquals(3, packages.getChildCount());
        packages.getChildAt(2).performClick();
        assertTrue(text(root, R.id.bag_package_tv).startsWith("1年（"));
        assertEquals("¥1500.00", text(root, R.id.fee_tv));

        create.findViewById(R.id.start_time_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate chosen = LocalDate.now().plusDays(10);
        List<NumberPicker> wheels = new ArrayList<>();
        // The picker's NumberPicker wheels are collected in view order: year, month, day.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(chosen.getYear());
        // NumberPicker clamps a value to its current maximum, so the month and day ranges are
        // widened first to make the chosen values stick.
        wheels.get(1).setMaxValue(12);
        wheels.get(1).setValue(chosen.getMonthValue());
        wheels.get(2).setMaxValue(31);
        wheels.get(2).setValue(chosen.getDayOfMonth());
        picker.findViewById(R.id.confirm_btn).performClick();
        assertEquals(chosen.toString(), text(root, R.id.start_time_tv));
        // With the one-year package, a start ten days from today ends one year later, less one
        // day.
        assertEquals(chosen.plusYears(1).minusDays(1).toString(), text(root, R.id.end_time_tv));

        shadowOf(create).clickMenuItem(R.id.rule);
        Intent rules = shadowOf(create).getNextStartedActivity();
        // The rules page URL is built on the server's base URL with business type 2.
        assertEquals(server.getBaseUrl() + "v1/mobile/note?busiType=2&id=0", rules.getStringExtra("web_url"));
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, rules).setup().get();
        WebView webView = (WebView) fragment(web, CommonWebViewFragment.class).requireView();
        // The web fragment's root is the WebView, and it loads the URL from the intent unchanged.
        assertEquals(rules.getStringExtra("web_url"), shadowOf(webView).getLastLoadedUrl());

        create.findViewById(R.id.associated_parking_tv).performClick();
        Intent lots = shadowOf(create).getNextStartedActivity();
        // The lots screen is opened for group 101 and lists the two lots in that group.
        assertEquals(101, lots.getLongExtra("group_id", 0));
        SuitableParkingListActivity lotList = Robolectric.buildActivity(SuitableParkingListActivity.class, lots).setup().get();
        RecyclerView rv = lotList.findViewById(R.id.list_rv);
        awaitMain(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getChildCount());
        assertEquals("建设路路段", text(rv.getChildAt(1), R.id.parking_name_tv));
    }

    @Test
    public void aRenewalStartsTheDayAfterThePackageEnds() {
        // Buys the default one-month package, so the new bag ends one month from today, less one
        // day.
        pay(openCreate("桂B12345", 0, ""));
        String bagId = lastBag().get("bagId").getAsString();

        BagOrderCreateActivity renew = openCreate("桂B12345", 0, bagId);
        String start = LocalDate.now().plusMonths(1).toString();
        // A renewal starts the day after that end, and the start arrow is hidden because the start
        // cannot be changed.
        assertEquals(start, text(renew.getWindow().getDecorView(), R.id.start_time_tv));
        assertEquals(View.INVISIBLE, renew.findViewById(R.id.start_time_next_img).getVisibility());
        Intent check = pay(renew);

        assertTrue(check.getBundleExtra("bundle").getBoolean("is_renew"));
        // The bag count stays at one past the seed, so a renewal extends the existing bag rather
        // than adding one. Its end moves out by another month.
        assertEquals(SEEDED_BAGS + 1, server.getState().getAsJsonArray("bags").size());
        assertEquals(LocalDate.now().plusMonths(2).minusDays(1).toString(),
                lastBag().get("endTime").getAsString());
    }

    @Test
    public void aPlateWithArrearsIsOfferedTheArrearsList() {
        BagOrderCreateActivity create = openCreate("桂B67890", 1, "");
        // A plate with arrears starts nothing on pay; the wait ends on the confirm dialog instead.
        assertEquals(null, pay(create));

        ConfirmDialog dialog = fragment(create, ConfirmDialog.class);
        assertTrue(text(dialog.requireView(), R.id.message_tv).contains("欠费"));
        dialog.requireView().findViewById(R.id.confirm_btn).performClick();
        Intent arrears = shadowOf(create).getNextStartedActivity();
        assertEquals(ArrearsPayListActivity.class.getName(), arrears.getComponent().getClassName());
        // The arrears list receives the plate colour 1 alongside the plate number.
        assertEquals(List.of(1), arrears.getSerializableExtra("plateColorList"));
    }
}
