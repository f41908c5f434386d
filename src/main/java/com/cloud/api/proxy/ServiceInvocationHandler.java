/*
 * Serves as a dynamic-proxy handler in front of a service object and forwards every call to it by
 * reflection. Calls that return Observable get an error Observable instead when no network is
 * connected.
 */
package com.cloud.api.proxy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cloud.api.ServiceProvider;
import com.cloud.api.exception.NetworkException;

import io.reactivex.Observable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sends each service call on to the Retrofit instance; a call made while the device has no
 * network fails with NetworkException instead of reaching the server.
 */
public class ServiceInvocationHandler implements InvocationHandler {

    private final Context context;
    private final Object service;

    public ServiceInvocationHandler(Context context, Object service, ServiceProvider provider) {
        this.context = context;
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Only methods declared to return Observable are checked; calls with any other return type
        // are always forwarded, even offline.
        if (method.getReturnType() == Observable.class && !isNetworkConnected()) {
            return Observable.error(new NetworkException());
        }
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            // Rethrows what the target threw rather than the reflection wrapper, so callers see
            // the same error as they would from a direct call.
            throw e.getCause();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
