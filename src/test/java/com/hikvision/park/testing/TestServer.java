/*
 * Keeps one StubServer per test process and prepares each test to talk to it. It also gives tests
 * two blocking helpers: awaitMain, which pumps the Robolectric main looper until a condition
 * holds, and first, which turns an RxJava request into its value by way of awaitMain. Call start
 * before login or any screen, because start clears the app's singletons and only then gives the
 * new CloudSdk the server's base URL.
 */
package com.hikvision.park.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudSdk;
import com.hikvision.park.common.util.UserManager;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * The server stand-in for tests: one per run, reset to its seed before each test, with the app's
 * singletons (which outlive a test under Robolectric) dropped and pointed at it.
 */
public final class TestServer {

    /**
     * Created on the first start call and never stopped; later calls only reset it.
     */
    private static StubServer server;

    private TestServer() {
    }

    public static StubServer start(Context context) {
        try {
            if (server == null) {
                server = new StubServer(0);
                server.start();
            }
            server.reset();
            // Clears the static instance field of each singleton, so no object built with an
            // earlier test's context or login is reused.
            for (Class<?> type : new Class<?>[]{ApiClient.class, CloudSdk.class, UserManager.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            // ButterKnife ignores clicks until a posted runnable turns them on again; Robolectric
            // drops that runnable when a test ends right after a click.
            Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicksEnabled.setAccessible(true);
            clicksEnabled.set(null, true);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Done after the fields are cleared, so the base URL lands on the CloudSdk instance the
        // test will use.
        CloudSdk.getInstance(context).setBaseUrl(server.getBaseUrl());
        return server;
    }

    /**
     * Logs the account in, as the login screen does.
     */
    public static void login(Context context, String phone, String password) {
        CloudSdk.getInstance(context).saveLoginInfo(first(ApiClient.getInstance(context)
                .loginByCode(phone, password, 1, "", 1, "device", "model")));
    }

    /**
     * Runs the main looper, its clock moving on with real time, until the condition holds (answers
     * arrive from other threads).
     */
    public static void awaitMain(BooleanSupplier condition) {
        // Ten seconds of wall time. The condition is checked before the deadline, so one that
        // becomes true in the last round still passes.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                // The real sleep gives the network threads time to post their answers before the
                // next 50 ms of looper time runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The first value of a request, or its error thrown.
     */
    public static <T> T first(Observable<T> request) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // RxJava never delivers null, so the wait below ends only on a value, an error or the
        // timeout; a request that completes with no value times out.
        Disposable disposable = request.subscribe(value::set, error::set);
        awaitMain(() -> value.get() != null || error.get() != null);
        disposable.dispose();
        // Unchecked errors are rethrown unchanged so tests see the original type; checked ones are
        // wrapped.
        if (error.get() instanceof RuntimeException) {
            throw (RuntimeException) error.get();
        } else if (error.get() != null) {
            throw new IllegalStateException(error.get());
        }
        return value.get();
    }
}
