/*
 * Wraps Retrofit over OkHttp for the app. A single instance builds one shared client, whose
 * interceptor puts HeaderUtil's headers on every request, and hands out IRequestApis proxies bound
 * to ConfigValue.BASE_URL. The three async methods enqueue a Retrofit Call and turn its outcome
 * into listener callbacks in the order onStart, onFinish, then onSuccess or onFailure; when
 * onFinish returns true, the rest is skipped. asyncCall also checks connectivity first and logs
 * the user out on a token-expiry code. Download proxies use a separate client with no
 * interceptors.
 */
package com.evvator.djx.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.interfaces.BaseListener;
import com.evvator.djx.interfaces.retrofit.IRequestApis;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.ConfigValue;
import com.evvator.djx.support.utils.manager.UserStateUtil;
import com.evvator.djx.support.utils.system.SystemUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description:联网助手封装网络层,统一处理网络层
 */
public class HttpHelper {

    private static volatile HttpHelper mHttpHelper;
    private Context mContext;
    private HttpLoggingInterceptor mLoggingInterceptor;
    private Interceptor mJsonHeaderInterceptor;
    private OkHttpClient mHttpClient;
    /**
     * Seconds, applied alike to connect, read and write on both clients.
     */
    private final int TIME_OUT = 30;

    private HttpHelper(Context context) {
        mLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // Headers are fetched from HeaderUtil on each request, so changes from setCookie,
        // setAdcode or resetHeader take effect on the next call without rebuilding the client.
        mJsonHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (chain == null) {
                    return null;
                }
                Headers headers = Headers.of(HeaderUtil.getInstance(mContext).getHeaders());
                // headers() replaces the request's whole header set, so any headers it already
                // carried, such as ones declared on an IRequestApis method, are dropped in favour
                // of the HeaderUtil map.
                Request request = chain.request().newBuilder().headers(headers).build();
                return chain.proceed(request);
            }
        };
        // The interceptor reads mContext only when a request runs, so assigning it after the
        // interceptor is created is enough.
        mContext = context;
    }

    /**
     * As with HeaderUtil, only the first caller's context is kept.
     */
    public static HttpHelper getInstance(Context context) {
        if (mHttpHelper == null) {
            synchronized (HttpHelper.class) {
                if (mHttpHelper == null) {
                    mHttpHelper = new HttpHelper(context);
                }
            }
        }
        return mHttpHelper;
    }

    /**
     * Built once and reused by every proxy from getRequestApis. The header interceptor is added
     * before the logging one, so what gets logged includes the added headers.
     */
    private OkHttpClient generateHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(mJsonHeaderInterceptor)
                    .addInterceptor(mLoggingInterceptor)
                    .build();
        }
        return mHttpClient;
    }

    /**
     * A fresh client on every call, with neither interceptor, so download requests carry no app
     * headers and are not logged.
     */
    private OkHttpClient generateDownloadHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    public void logOut(Context context) {
        UserStateUtil.getInstance(context).logOut();
    }

    /**
     * A new Retrofit instance and proxy are made on each call, but they all share the one cached
     * client.
     */
    public IRequestApis getRequestApis() {
        return new Retrofit.Builder()
                .baseUrl(ConfigValue.BASE_URL)
                .client(generateHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IRequestApis.class);
    }
    public IRequestApis getDownloadRequestApis() {
        return new Retrofit.Builder()
                .baseUrl(ConfigValue.BASE_URL)
                .client(generateDownloadHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IRequestApis.class);
    }


    /**
     * okhttp3接口异步请求
     *
     * @param call retrofit的Call类型
     * @param listener
     */
    public <T extends InputStream> void asyncStreamCall(Call call, final OnHttpStateListener listener) {
        // onStart runs on the caller's thread before the call is enqueued, and the remaining
        // callbacks come later from Retrofit.
        if (!isNullListener(listener)) {
            listener.onStart();
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!isNullListener(listener)) {
                    if (listener.onFinish()) {
                        return;
                    } else {
                        // Retrofit leaves body() null on a non-2xx status, so for example a 404
                        // reaches onFailure here with code -1 and an empty message.
                        if (response == null || response.body() == null) {
                            listener.onFailure(call, new HttpErrorBean(CodeStatus.UN_KNOW_ERROR, ""));
                        } else {
                            // The listener receives the open stream and must read and close it,
                            // since the body is not closed here.
                            listener.onSuccess(call, response.body().byteStream());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isNullListener(listener)) {
                    if (listener.onFinish()) {
                        return;
                    } else {
                        // Unlike the other two methods, the Throwable's message is not passed on
                        // here.
                        listener.onFailure(call, new HttpErrorBean(CodeStatus.UN_KNOW_ERROR, ""));
                    }
                }
            }
        });
    }

    public void asyncResponseBodyCall(Call call, final OnHttpStateListener listener) {
        if (!isNullListener(listener)) {
            listener.onStart();
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!isNullListener(listener)) {
                    if (listener.onFinish()) {
                        return;
                    } else {
                        // Only a null response is checked, so a non-2xx status, whose body() is
                        // null, reaches onSuccess with a null body.
                        if (response == null) {
                            listener.onFailure(call, new HttpErrorBean(CodeStatus.UN_KNOW_ERROR, ""));
                        } else {
                            listener.onSuccess(call, response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isNullListener(listener)) {
                    if (listener.onFinish()) {
                        return;
                    } else {
                        listener.onFailure(call, new HttpErrorBean(CodeStatus.UN_KNOW_ERROR, t.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * okhttp3接口异步请求
     *
     * @param call retrofit的Call类型
     * @param listener
     */
    public <T extends BaseModel> void asyncCall(Call call, final OnHttpStateListener listener) {
        // With no connection, nothing is enqueued: the listener gets onStart, then onFailure with
        // NETWORK_ERROR unless onFinish returns true, all synchronously on the caller's thread.
        if (!SystemUtil.checkNetState(mContext.getApplicationContext())) {
            if (!isNullListener(listener)) {
                listener.onStart();
                if (!listener.onFinish()) {
                    listener.onFailure(call, new HttpErrorBean(CodeStatus.NETWORK_ERROR, ""));
                }
            }
            return;
        }
        if (!isNullListener(listener)) {
            listener.onStart();
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                // With a null listener, handling goes on, so a token-expiry code still logs the
                // user out.
                if (!isNullListener(listener) && listener.onFinish()) {
                    return;
                }
                T body = response.body();
                // Success needs both a 2xx status and a body that Gson parsed; anything else falls
                // to the final branch.
                if (response.isSuccessful() && body != null) {//请求成功
                    // On code 2, the user is logged out and shown a toast, and the listener gets
                    // neither onSuccess nor onFailure, only the earlier onFinish. Retrofit on
                    // Android delivers callbacks on the main thread by default, which the Toast
                    // needs.
                    if (body.getCode() == CodeStatus.TOKEN_UNLESS) {//token失效
                        logOut(mContext);//退出登录
                        Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.token_unless), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isNullListener(listener)) {
                            // Example: a body with code 0 goes to onSuccess, while code 112 goes
                            // to onFailure carrying 112 and the server's message.
                            if (body.getCode() == CodeStatus.SUCCESS) {
                                listener.onSuccess(call, body);
                            } else {
                                listener.onFailure(call, new HttpErrorBean(body.getCode(), body.getMessage()));
                            }
                        }
                    }
                } else {
                    // Covers non-2xx statuses and empty bodies, reported as UN_KNOW_ERROR (-1)
                    // with an empty message.
                    if (!isNullListener(listener)) {
                        listener.onFailure(call, new HttpErrorBean(CodeStatus.UN_KNOW_ERROR, ""));
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (!isNullListener(listener)) {
                    if (listener.onFinish()) {
                        return;
                    } else {
                        // Transport failures such as timeouts pass the exception message along
                        // with code -1.
                        listener.onFailure(call, new HttpErrorBean(CodeStatus.UN_KNOW_ERROR, t.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * 监听是否为空对象
     *
     * @param listener
     * @return
     */
    private boolean isNullListener(BaseListener listener) {
        return listener == null;
    }

    /**
     * 日志类
     */
    private class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // Receives each line the logging interceptor emits and writes it to Logcat at error
            // priority under a fixed tag.
            Log.e("Http日志", message);
        }
    }
}
