/*
 * Turns Retrofit service interfaces into proxied instances and supplies the Rx transformers that
 * unwrap ApiResult replies into beans. createService gets the shared Retrofit, building it on
 * first use with an OkHttp client of cookie, logging and header interceptors and a Gson made
 * lenient by the adapters from createGson. It then wraps the Retrofit implementation in a dynamic
 * proxy whose handler also receives this client. Both transformers subscribe on the io scheduler
 * and flatMap each ApiResult through toObservable, which emits one bean on success or an
 * ApiException otherwise; they differ only in the thread that delivers the result.
 */
package com.cloud.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.config.UrlProvider;
import com.cloud.api.converter.JsonConverterFactory;
import com.cloud.api.converter.adapter.DoubleAdapter;
import com.cloud.api.converter.adapter.FloatAdapter;
import com.cloud.api.converter.adapter.IntAdapter;
import com.cloud.api.converter.adapter.LongAdapter;
import com.cloud.api.converter.adapter.StringAdapter;
import com.cloud.api.exception.ApiException;
import com.cloud.api.http.CookieInterceptor;
import com.cloud.api.http.HeaderInterceptor;
import com.cloud.api.http.PersistentCookieJar;
import com.cloud.api.proxy.ServiceInvocationHandler;
import com.cloud.api.response.ApiResult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds service instances whose calls all go through ServiceInvocationHandler. Every instance
 * shares one static Retrofit.
 */
public class BaseApiClient implements ServiceProvider {

    /**
     * Goes to each proxy's ServiceInvocationHandler; it reaches UrlProvider and the OkHttp
     * interceptors only for the instance whose createService call builds the shared Retrofit.
     */
    private final Context context;
    /**
     * Static and built lazily, so every BaseApiClient uses the Retrofit made by the first
     * createService call.
     */
    private static Retrofit retrofit;

    /**
     * Same as ioTransformer, plus one extra step before each ApiResult is mapped through
     * toObservable.
     */
    private final ObservableTransformer ioToMainTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // observeOn sits before flatMap, so toObservable is subscribed and its bean or error
            // is delivered on the Android main thread, while the request itself runs on an io
            // thread.
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) {
                            // An upstream item that is not an ApiResult fails this cast with
                            // ClassCastException, which flatMap passes downstream as onError.
                            return BaseApiClient.this.toObservable((ApiResult) o);
                        }
                    });
        }
    };

    /**
     * Maps each ApiResult through toObservable, so a non-success result turns into an ApiException
     * error.
     */
    private final ObservableTransformer ioTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // With no observeOn, toObservable runs on the io thread that emitted the ApiResult, so
            // subscribers must switch threads themselves before touching views.
            return upstream
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) {
                            return BaseApiClient.this.toObservable((ApiResult) o);
                        }
                    });
        }
    };

    BaseApiClient(Context context) {
        this.context = context;
    }

    <T extends BaseBean> ObservableTransformer<ApiResult<T>, T> getIoToMainTransformer() {
        // One raw instance serves every T. The transformer only casts to ApiResult, so it never
        // depends on T.
        return ioToMainTransformer;
    }

    <T extends BaseBean> ObservableTransformer<ApiResult<T>, T> getIoTransformer() {
        return ioTransformer;
    }

    /**
     * Observable.create runs the check only at subscription, and each branch first asks
     * isDisposed, so a subscriber that has already left receives nothing.
     */
    private <T extends BaseBean> Observable<T> toObservable(final ApiResult<T> apiResult) {
        // The branches are exclusive. A success passes the data on; anything else raises
        // ApiException with the server's code and message.
        return Observable.create((ObservableOnSubscribe<T>) emitter -> {
            if (apiResult.isSuccess()) {
                // 请求成功但没有返回实体时，用空的 BaseBean 代替
                if (!emitter.isDisposed()) {
                    // Example: a success whose data is null and whose message is done reaches the
                    // subscriber as a new BaseBean with successMsg done.
                    T data = apiResult.getData();
                    // This also keeps setSuccessMsg below from failing on null data.
                    if (null == data) data = (T) new BaseBean();
                    // The message is copied onto the bean so subscribers that only receive T still
                    // see it.
                    data.setSuccessMsg(apiResult.getMessage());
                    // onComplete right after the single onNext means each ApiResult yields exactly
                    // one bean or exactly one error.
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            } else if (!emitter.isDisposed()) {
                // The error carries the ApiResult's own code and message, which subscribers read
                // back through getErrorCode and getErrorMessage.
                emitter.onError(new ApiException(apiResult.getCode(), apiResult.getMessage()));
            }
        });
    }

    /**
     * Built once and never rebuilt, so a later change in UrlProvider's base URL is not picked up.
     */
    private static Retrofit createRetrofit(Context context) {
        if (retrofit == null) {
            // UrlProvider returns its default when nothing is stored and appends a missing final
            // slash, which Retrofit's baseUrl demands.
            String baseUrl = UrlProvider.getBaseUrl(context);
            // The RxJava2 call adapter lets service methods return Observable, and the converter
            // built from createGson applies the lenient adapters to every response body.
            retrofit = new Retrofit.Builder()
                    .client(createHttpClient(context))
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create(createGson()))
                    .build();
        }
        return retrofit;
    }

    private static OkHttpClient createHttpClient(Context context) {
        try {

            // Three 10-second timeouts and three interceptors are registered in this order:
            // cookies, logging (bodies only in a debuggable build, cookies redacted), then headers.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Only a debuggable build logs, and then it logs bodies too; in any other build the
            // NONE level prints nothing.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            loggingInterceptor.redactHeader("Cookie");
            loggingInterceptor.redactHeader("Set-Cookie");

            HeaderInterceptor headerInterceptor = new HeaderInterceptor(context);

            CookieInterceptor<PersistentCookieJar> interceptor = new CookieInterceptor<>(new PersistentCookieJar(context));

            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            // OkHttp runs application interceptors in this order on the way out and in reverse on
            // the way back, so the logger prints the Cookie header that CookieInterceptor added
            // but nothing HeaderInterceptor changes afterwards.
            builder.addInterceptor(interceptor);
            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(headerInterceptor);
            return builder.build();

        } catch (Exception e) {
            // Any setup failure surfaces as an unchecked exception from createService.
            throw new RuntimeException(e);
        }
    }

    /**
     * Primitive and boxed types are both registered because the beans use both, for example long
     * parkingGroupId and Integer price.
     */
    public static Gson createGson() {
        // Gson matches an adapter to the exact declared type, which is why int.class and
        // Integer.class each need their own registration.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringAdapter());
        builder.registerTypeAdapter(int.class, new IntAdapter());
        builder.registerTypeAdapter(Integer.class, new IntAdapter());
        builder.registerTypeAdapter(long.class, new LongAdapter());
        builder.registerTypeAdapter(Long.class, new LongAdapter());
        builder.registerTypeAdapter(float.class, new FloatAdapter());
        builder.registerTypeAdapter(Float.class, new FloatAdapter());
        builder.registerTypeAdapter(double.class, new DoubleAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleAdapter());
        return builder.create();
    }

    /**
     * Each call builds a new Retrofit implementation, proxy and handler. The proxy implements only
     * the given interface, so service must be an interface, as Retrofit.create also requires.
     */
    @Override
    public <T> T createService(Class<T> service) {
        // Returns the cached Retrofit; the context only matters on the very first call.
        Retrofit retrofit = createRetrofit(context);

        // 创建接口的实例
        T apiService = retrofit.create(service);

        // 用代理包装上面创建的实例，所有调用都经过 ServiceInvocationHandler 分发
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service},
                new ServiceInvocationHandler(context, apiService, this));
    }
}
