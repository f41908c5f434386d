/*
 * Ties a presenter to its view and its requests. attachView stores the view and resolves an
 * application context and the ApiClient; request subscribes and keeps the subscription; detachView
 * drops the view and cancels everything still running. The request overloads add loading-dialog
 * handling and default error display on top of a plain subscribe.
 */
package com.hikvision.park.common.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cloud.api.ApiClient;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.common.logging.PLog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the presenters: holds the view between attachView and detachView, reaches the server
 * through apiClient, and keeps its requests so that detaching cancels them. A failed request is
 * shown through the view (MvpFragmentBaseView) unless the caller handles it.
 */
public class BasePresenter<V> {

    /**
     * Set by attachView; any use before then hits a null reference.
     */
    protected ApiClient apiClient;

    private V view;
    private Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void attachView(V view) {
        this.view = view;
        if (view instanceof Fragment) {
            // The application context is stored so the presenter does not keep an activity alive.
            // A fragment that is not yet attached makes requireContext throw.
            context = ((Fragment) view).requireContext().getApplicationContext();
        } else if (view instanceof Context) {
            context = ((Context) view).getApplicationContext();
        }
        apiClient = ApiClient.getInstance(context);
    }

    public void detachView() {
        // The view is dropped before the requests are cancelled, and onDetach runs last, so
        // subclasses see neither a view nor live requests there.
        view = null;
        // clear() keeps the container usable, so the presenter can be attached again.
        disposables.clear();
        onDetach();
    }

    public void onPause() {
    }

    /**
     * Called after the view is detached.
     */
    protected void onDetach() {
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    protected <T> void request(Observable<T> observable, Consumer<T> onSuccess) {
        request(observable, true, onSuccess);
    }

    protected <T> void request(Observable<T> observable, boolean showLoading, Consumer<T> onSuccess) {
        // The loading dialog is shown only for MvpFragmentBaseView views; other views just get the
        // callbacks. The view is captured now, so the same view that showed the dialog is the one
        // that hides it.
        MvpFragmentBaseView baseView = view instanceof MvpFragmentBaseView ? (MvpFragmentBaseView) view : null;
        if (showLoading && baseView != null) {
            baseView.showLoading(true);
        }
        request(observable, data -> {
            // The dialog is hidden before the caller's callback on both the success and the error
            // path, so it never outlives the request.
            if (showLoading && baseView != null) {
                baseView.showLoading(false);
            }
            onSuccess.accept(data);
        }, throwable -> {
            if (showLoading && baseView != null) {
                baseView.showLoading(false);
            }
            handleError(throwable);
        });
    }

    protected <T> void request(Observable<T> observable, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        // Every subscription is kept, so detachView can cancel it and no callback runs after
        // detaching.
        disposables.add(observable.subscribe(onSuccess, onError));
    }

    /**
     * Shows a failure on the view: the server's message, no network, or a server error.
     */
    protected void handleError(Throwable throwable) {
        PLog.e(throwable);
        // Views of any other type get only the log entry.
        if (!(view instanceof MvpFragmentBaseView)) {
            return;
        }
        MvpFragmentBaseView baseView = (MvpFragmentBaseView) view;
        if (throwable instanceof ApiException) {
            baseView.showErrorMsg(((ApiException) throwable).getErrorMessage());
        } else if (throwable instanceof NetworkException) {
            baseView.showNetworkError();
        } else {
            baseView.showServerError();
        }
    }
}
