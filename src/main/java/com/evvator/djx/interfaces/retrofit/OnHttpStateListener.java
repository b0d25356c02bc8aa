package com.evvator.djx.interfaces.retrofit;

import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.interfaces.BaseListener;

import retrofit2.Call;

/**
 * 描述：定义一个HttpState 接口 {@link OnHttpStateListener}
 *
 * @param <T> 具体的model
 * @ClassName {@link OnHttpStateListener}
 */
public interface OnHttpStateListener<T> extends BaseListener {

    /**
     * 开始请求
     */
    void onStart();

    /**
     * 成功请求
     *
     * @param call Call
     * @param model XXBean
     */
    void onSuccess(Call<T> call, T model);

    /**
     * 请求失败
     *
     * @param call Call
     * @param response 错误信息
     */
    void onFailure(Call<T> call, HttpErrorBean response);

    /**
     * 请求完成
     */
    boolean onFinish();
}
