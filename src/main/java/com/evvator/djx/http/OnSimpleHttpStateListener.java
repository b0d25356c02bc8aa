package com.evvator.djx.http;

import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;

/**
 * 类描述：接口简单版，onStart() 和 onFinish() 已有默认实现，只需要实现 onSuccess() 和 onFailure() 就行了
 */
public abstract class OnSimpleHttpStateListener<T> implements OnHttpStateListener<T> {
    /**
     * No-op, so subclasses only need onSuccess and onFailure.
     */
    @Override
    public void onStart() {
    }

    /**
     * Default finish result is false, the same one the proxy returns when no listener is given.
     */
    @Override
    public boolean onFinish() {
        return false;
    }
}
