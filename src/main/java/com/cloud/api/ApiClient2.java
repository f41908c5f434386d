package com.cloud.api;

import android.content.Context;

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

import d.e.a.f_2;

import e.a.a0.b.a;
import e.a.d0.n;
import e.a.u;
import e.a.x;
import e.a.y;
import e.a.z;

import h.b0;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds service instances whose calls all go through ServiceInvocationHandler. Every instance
 * shares one static Retrofit.
 */
public class ApiClient2 implements ServiceProvider {

    private final Context context;
    /**
     * Static and built lazily, so every ApiClient2 uses the Retrofit made by the first
     * createService call.
     */
    private static Retrofit retrofit;

    /**
     * Same as ioTransformer, plus one extra step before each ApiResult is mapped through
     * toObservable.
     */
    private final z ioToMainTransformer = new z() {
        @Override
        public y a(u upstream) {
            return upstream
                    .b(e.a.j0.b.b())
                    .a(a.a())
                    .a(new n() {
                        @Override
                        public Object apply(Object o) {
                            return ApiClient2.this.toObservable((ApiResult) o);
                        }
                    });
        }
    };

    /**
     * Maps each ApiResult through toObservable, so a non-success result turns into an ApiException
     * error.
     */
    private final z ioTransformer = new z() {
        @Override
        public y a(u upstream) {
            return upstream
                    .b(e.a.j0.b.b())
                    .a(new n() {
                        @Override
                        public Object apply(Object o) {
                            return ApiClient2.this.toObservable((ApiResult) o);
                        }
                    });
        }
    };

    ApiClient2(Context context) {
        this.context = context;
    }

    <T extends BaseBean> z<ApiResult<T>, T> getIoToMainTransformer() {
        // One raw instance serves every T. The transformer only casts to ApiResult, so it never
        // depends on T.
        return ioToMainTransformer;
    }

    <T extends BaseBean> z<ApiResult<T>, T> getIoTransformer() {
        return ioTransformer;
    }

    private <T extends BaseBean> u<T> toObservable(final ApiResult<T> apiResult) {
        // The branches are exclusive. A success passes the data on; anything else raises
        // ApiException with the server's code and message.
        return u.a((x<T>) emitter -> {
            if (apiResult.isSuccess()) {
                // 请求成功但没有返回实体时，用空的 BaseBean 代替
                if (!emitter.b()) {
                    T data = apiResult.getData();
                    // This also keeps setSuccessMsg below from failing on null data.
                    if (null == data) data = (T) new BaseBean();
                    // The message is copied onto the bean so subscribers that only receive T still
                    // see it.
                    data.setSuccessMsg(apiResult.getMessage());
                    emitter.a(data);
                }
            } else if (!emitter.b()) {
                emitter.onError(new ApiException(apiResult.getCode(), apiResult.getMessage()));
            }
        });
    }

    /**
     * Built once and never rebuilt, so a later change in UrlProvider's base URL is not picked up.
     */
    private static Retrofit createRetrofit(Context context) {
        if (retrofit == null) {
            String baseUrl = UrlProvider.getBaseUrl(context);
            retrofit = new Retrofit.Builder()
                    .client(createHttpClient(context))
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create(createConverterFactory()))
                    .build();
        }
        return retrofit;
    }

    private static b0 createHttpClient(Context context) {
        try {

            // Three 10-second timeouts and three interceptors are registered in this order:
            // cookies, logging at BODY level, then headers.
            b0.a builder = new b0().r();

            h.m0.a loggingInterceptor = new h.m0.a();
            loggingInterceptor.a(h.m0.a.a_2.BODY);

            HeaderInterceptor headerInterceptor = new HeaderInterceptor(context);

            CookieInterceptor<PersistentCookieJar> interceptor = new CookieInterceptor<>(new PersistentCookieJar(context));

            builder.a(10L, TimeUnit.SECONDS);
            builder.c(10L, TimeUnit.SECONDS);
            builder.b(10L, TimeUnit.SECONDS);
            builder.a(interceptor);
            builder.a(loggingInterceptor);
            builder.a(headerInterceptor);
            return builder.a();

        } catch (Exception e) {
            // Any setup failure surfaces as an unchecked exception from createService.
            throw new RuntimeException(e);
        }
    }

    /**
     * Primitive and boxed types are both registered because the beans use both, for example long
     * parkingGroupId and Integer price.
     */
    public static f_2 createConverterFactory() {
        d.e.a.g_2 builder = new d.e.a.g_2();
        builder.a(String.class, new StringAdapter());
        builder.a(int.class, new IntAdapter());
        builder.a(Integer.class, new IntAdapter());
        builder.a(long.class, new LongAdapter());
        builder.a(Long.class, new LongAdapter());
        builder.a(float.class, new FloatAdapter());
        builder.a(Float.class, new FloatAdapter());
        builder.a(double.class, new DoubleAdapter());
        builder.a(Double.class, new DoubleAdapter());
        return builder.a();
    }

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
