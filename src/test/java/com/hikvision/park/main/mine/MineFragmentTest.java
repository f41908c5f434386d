/*
 * Checks the rows of the mine screen inside MainActivity against the stub server while logged in,
 * across resumes, and after logout. rows flattens each row container into "title value" strings so
 * that whole lists can be compared. The test logs in directly through ApiClient and CloudSdk
 * before the activity is built. It then edits the server state between resumes and clears the user
 * at the end.
 */
package com.hikvision.park.main.mine;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.TestServer.first;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudSdk;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static List<String> rows(MainActivity main, int containerId) {
        ViewGroup container = main.findViewById(containerId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            String title = ((TextView) container.getChildAt(i).findViewById(R.id.title_tv)).getText().toString();
            String value = ((TextView) container.getChildAt(i).findViewById(R.id.value_tv)).getText().toString();
            // An empty value leaves only the title. For example, the parking record row reads as
            // its title alone, while the balance row reads as title, a space, then the amount.
            rows.add(value.isEmpty() ? title : title + " " + value);
        }
        return rows;
    }

    @Test
    public void theRowsShowTheServersCountsWhileLoggedInAndClearAfterLogout() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = TestServer.start(app);
        ApiClient api = ApiClient.getInstance(app);
        CloudSdk.getInstance(app).saveAppConfig(first(api.fetchAppConfig()));
        // Config and login info are both stored before MainActivity is built, so the screen starts
        // already logged in.
        CloudSdk.getInstance(app).saveLoginInfo(first(api.loginByCode("13800000001", "123456", 1, "", 1, "d", "m")));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waiting for a vehicle count of 2 lets the first server answer land before the full lists
        // are compared.
        awaitMain(() -> rows(main, R.id.asset_container).contains("我的车辆 2"));

        assertEquals(List.of("我的车辆 2", "我的收藏 0", "活动码 22"), rows(main, R.id.asset_container));
        assertEquals(List.of("停车缴费 22", "停车记录", "月卡包管理"), rows(main, R.id.business_container));
        assertEquals(List.of("账户余额 1000.00元", "发票管理", "客服热线", "邀请好友", "系统设置"), rows(main, R.id.menu_container));

        // Two resumes with the balance unchanged on the server (a plate gone each time, to see
        // each answer land): the balance row keeps its figure.
        for (int vehicles = 1; vehicles >= 0; vehicles--) {
            // Each pass removes one plate from the first account, so the expected count goes from
            // 2 to 1 and then to 0. Meanwhile the balance on the server never changes.
            server.getState().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("plates").remove(0);
            controller.pause().resume();
            String vehicleRow = "我的车辆 " + vehicles;
            awaitMain(() -> rows(main, R.id.asset_container).contains(vehicleRow));
            assertEquals("账户余额 1000.00元", rows(main, R.id.menu_container).get(0));
        }

        // Logout goes through UserManager directly, and the following pause/resume makes the
        // screen reload its rows.
        UserManager.getInstance(app).clearUserInfo();
        controller.pause().resume();
        // The condition is already true, so this is a single pass through awaitMain before the
        // cleared rows are read.
        awaitMain(() -> true);

        // After logout every count falls back to 0 and the balance to 0.00, not to the last
        // figures the server sent.
        assertEquals(List.of("我的车辆 0", "我的收藏 0", "活动码 0"), rows(main, R.id.asset_container));
        assertEquals("账户余额 0.00元", rows(main, R.id.menu_container).get(0));
    }
}
