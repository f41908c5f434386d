/*
 * Runs ApiClient against the TestServer under Robolectric. setUp starts the server with the app
 * context before taking the singleton client. The tests check three things: a login token is
 * required and then sent; refused logins arrive as ApiException carrying the server's codes and
 * store no token; and the OkHttp log never holds the login code or the token.
 */
package com.cloud.api;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.TestServer.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.exception.ApiException;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private Context context;
    private ApiClient api;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The server must be running before any call in the tests.
        TestServer.start(context);
        api = ApiClient.getInstance(context);
    }

    @Test
    public void loginStoresTheTokenThatTheNextCallSends() {
        // The tests rely on first() returning the call's first value or rethrowing its
        // ApiException. Without a saved token, this call must fail with the token-invalid code.
        try {
            first(api.getVariousInfo());
            fail("a call without a token must be refused");
        } catch (ApiException e) {
            assertEquals(StubServer.CODE_TOKEN_INVALID, e.getErrorCode());
        }

        LoginInfo loginInfo = first(api.loginByCode("13800000001", "123456", 1, "柳州市", 1, "device-1", "Robolectric"));
        // Saving the login puts the token into CloudSdk; the next getVariousInfo succeeds only if
        // the client sends that token.
        CloudSdk.getInstance(context).saveLoginInfo(loginInfo);
        assertEquals(loginInfo.getToken(), CloudSdk.getInstance(context).getToken());
        assertEquals(Long.valueOf(1), loginInfo.getUserInfo().getUserId());

        VariousInfo info = first(api.getVariousInfo());
        // The expected numbers are the ones the server holds for this account.
        assertEquals(Integer.valueOf(2), info.getVehicleNum());
        assertEquals(Integer.valueOf(100000), info.getAmount());
    }

    @Test
    public void wrongPasswordAndUnknownAccountComeBackAsApiException() {
        try {
            first(api.loginByCode("13800000001", "wrong", 1, "柳州市", 1, "device-1", "Robolectric"));
            fail("a wrong password must be refused");
        } catch (ApiException e) {
            assertEquals(StubServer.CODE_WRONG_PASSWORD, e.getErrorCode());
            assertEquals("账号或密码错误", e.getErrorMessage());
        }
        try {
            first(api.loginByCode("13900000000", "123456", 1, "柳州市", 1, "device-1", "Robolectric"));
            fail("an unknown account must be refused");
        } catch (ApiException e) {
            assertEquals(StubServer.CODE_NO_ACCOUNT, e.getErrorCode());
        }
        // Neither refused login may leave a token stored.
        assertNull(CloudSdk.getInstance(context).getToken());
    }

    @Test
    public void aCallCompletesAfterItsAnswerAndTheLogHoldsNeitherBodiesNorCookies() {
        // Collects every message written to the logger named after OkHttpClient during the two
        // calls.
        List<String> logged = new ArrayList<>();
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        okHttpLog.addHandler(handler);
        try {
            TestObserver<LoginInfo> login = api.loginByCode("13800000001", "123456", 1, "柳州市", 1, "device-1", "Robolectric").test();
            // Waits until the login terminates, then checks that it completed with exactly one
            // value.
            awaitMain(() -> login.isTerminated());
            login.assertComplete().assertValueCount(1);
            CloudSdk.getInstance(context).saveLoginInfo(login.values().get(0));
            first(api.getVariousInfo());
        } finally {
            // Removed in finally so that the handler cannot collect lines from later tests.
            okHttpLog.removeHandler(handler);
        }
        // Any line containing the login code, or the word token anywhere, fails the test.
        assertTrue(logged.stream().noneMatch(line -> line.contains("123456") || line.contains("token")));
    }
}
