/*
 * Fetches a URL with one shared OkHttp client and turns the bytes into a type chosen by the caller
 * through the callback's convert, so the caller decides what a valid picture is.
 */
package com.hikvision.park.common.util;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Downloads a picture: fetches its bytes and converts them off the main thread, then hands the
 * result (or the failure) to the callback on the main thread.
 */
public class ImageDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public ImageDownloader(Context context) {
    }

    public interface DownloadCallback<T> {
        T convert(byte[] data);

        void onSuccess(T result);

        void onFailure(Throwable e);
    }

    public <T> void download(String url, DownloadCallback<T> callback) {
        Observable.fromCallable(() -> {
            // try-with-resources closes the response and its body on every path.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A status that is not a success becomes an IOException carrying the code, so it
                // reaches onFailure.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                T result = callback.convert(response.body().bytes());
                // convert returns null for bytes it can't use; that is turned into a failure
                // because an RxJava callable may not return null.
                if (result == null) {
                    throw new IOException("not a picture");
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);
    }
}
