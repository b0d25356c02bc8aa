/*
 * Adapter over OnHttpStateListener whose callbacks do nothing and whose onFinish returns false, so
 * subclasses need to implement only onUpdateFinish, which receives a current and a total count.
 */
package com.evvator.djx.http;

import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;

import retrofit2.Call;

/**
 * App更新过程中回调监听类
 */

public abstract class OnAppUpdateListener<T> implements OnHttpStateListener<T> {

    public abstract void onUpdateFinish(int current, int total);

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Call<T> call, T o) {
    }

    @Override
    public void onFailure(Call<T> call, HttpErrorBean error) {
    }

    @Override
    public boolean onFinish() {
        return false;
    }
}
