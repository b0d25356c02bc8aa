/*
 * Reports the result of adding a live session to or removing it from the collection: its id,
 * whether it was an add, whether it succeeded, and the bean. The four-argument constructor leaves
 * message null and the refresh-cancel flag false until their setters run, and the no-argument
 * constructor leaves every field at its default.
 */
package com.evvator.djx.event.other;

import com.evvator.djx.bean.collect.LiveCollectBean;

/**
 * Description 直播收藏状态
 */

public class LiveCollectStateEvent {
    private String liveId;
    private boolean add;
    private LiveCollectBean bean;
    private boolean success;
    private String message;
    private boolean isRefreshCancel;

    public LiveCollectStateEvent() {
    }

    /**
     * Argument order is liveId, add, success, bean; add and success are both booleans, so swapping
     * them still compiles and silently inverts the meaning.
     */
    public LiveCollectStateEvent(String liveId, boolean add, boolean success, LiveCollectBean bean) {
        this.liveId = liveId;
        this.add = add;
        this.success = success;
        this.bean = bean;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public LiveCollectBean getBean() {
        return bean;
    }

    public void setBean(LiveCollectBean bean) {
        this.bean = bean;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRefreshCancel() {
        return isRefreshCancel;
    }

    public void setRefreshCancel(boolean refreshCancel) {
        isRefreshCancel = refreshCancel;
    }
}
