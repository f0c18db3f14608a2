/*
 * Builds the single HTTP stack that the repositories share: one OkHttpClient with 15-second
 * connect and read timeouts, whose cookies live in PersistentCookieStore, wrapped in one Retrofit
 * that parses JSON with Gson and returns RxJava2 types. Callers get the instance from getInstance
 * and turn an API interface into a proxy with newClassInsance. They then compose io_main so the
 * request runs on an io thread and results arrive on the Android main thread.
 */
package com.android.core.connection;

import com.android.core.connection.cookie.PersistentCookieStore;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：Retrofit + Gson + RxJava2，cookie 持久化
 */
public class ConnectionManager {

    /**
     * The Holder class is only initialized on the first call, so the client is built lazily, and
     * JVM class initialization makes that single construction thread-safe.
     */
    public static ConnectionManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static ConnectionManager instance = new ConnectionManager();
    }

    private final Retrofit retrofit;

    private ConnectionManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // A fresh store is opened for each response and each request, and it reads
                        // LifeCircleApplication.getInstance(), so no request may start before
                        // Application.onCreate has set that instance.
                        PersistentCookieStore cookieStore = new PersistentCookieStore(LifeCircleApplication.getInstance());
                        for (Cookie cookie : cookies) {
                            cookieStore.add(url, cookie);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return new PersistentCookieStore(LifeCircleApplication.getInstance()).get(url);
                    }
                })
                .build();
        // The trailing slash is needed because Retrofit rejects a base URL whose path does not end
        // in '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddressConstants.BASE_HOST + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T newClassInsance(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * io 线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
